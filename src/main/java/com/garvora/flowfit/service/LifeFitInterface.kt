/*
 * Declares a single send operation that takes a raw byte array.
 */
package com.garvora.flowfit.service

interface LifeFitInterface {

    fun send(data: ByteArray)

}
