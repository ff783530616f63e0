/*
 * Lists three FRK channel kinds: CM3, DSP and DIAL.
 */
package com.garvora.flowfitsdk.ble.control

enum class FRKChannelType {
    CM3,
    DSP,
    DIAL,
}
