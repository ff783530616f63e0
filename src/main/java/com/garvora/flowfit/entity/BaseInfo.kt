/*
 * Serializable record pairing an id and type with an integer value and unit.
 */
package com.garvora.flowfit.entity

import java.io.Serializable

data class BaseInfo(
    val id:Int,
    var type: String,
    var value: Int,
    var unit: String

):Serializable
