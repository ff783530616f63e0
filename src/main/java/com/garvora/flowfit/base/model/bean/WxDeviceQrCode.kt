/*
 * Holds a device ID, licence and QR ticket, each a nullable string.
 */
package com.garvora.flowfit.base.model.bean

data class WxDeviceQrCode(
    val deviceid: String?,
    val devicelicence: String?,
    val qrticket: String?
)
