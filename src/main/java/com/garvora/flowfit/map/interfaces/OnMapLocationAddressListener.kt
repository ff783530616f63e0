/*
 * Callback for an address lookup, which gets either the address text or an integer error code.
 */
package com.garvora.flowfit.map.interfaces

interface OnMapLocationAddressListener {
    fun onLocationAddress(address: String)

    /**
     * 获取地址失败
     */
    fun onLocationAddressFailed(error: Int)
}
