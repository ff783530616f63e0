/*
 * Constructor parameters aren't kept as properties, so instances hold no data.
 */
package com.garvora.flowfitsdk.ble.data

class AppMsg(msg: String, byteArray: ByteArray) {
}
