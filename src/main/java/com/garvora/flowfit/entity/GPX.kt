/*
 * Holds one track point: elevation, latitude, longitude and a Long time, serializable through
 * java.io.Serializable.
 */
package com.garvora.flowfit.entity

import java.io.Serializable

data class GPX(var elevation: Double, var lat: Double, var lon: Double, var time: Long) :
    Serializable
