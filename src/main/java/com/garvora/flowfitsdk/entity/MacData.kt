/*
 * A Serializable wrapper around a single mutable MAC string.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class MacData(
    var mac:String
) : Serializable
