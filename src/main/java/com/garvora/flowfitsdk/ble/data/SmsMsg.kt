/*
 * Built from a string and a byte array, neither stored as a property.
 */
package com.garvora.flowfitsdk.ble.data

class SmsMsg(msg: String, byteArray: ByteArray) {
}
