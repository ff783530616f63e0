/*
 * Pairs a count with an optional sport mode, which defaults to null, and is serializable.
 */
package com.garvora.flowfit.entity

import com.garvora.flowfit.db.data.sport_mode.SportMode
import java.io.Serializable

data class LastSport(
    var count: Int,
    var sportMode: SportMode? = null
) : Serializable
