/*
 * Maps state 0, 1 or 2 to a color int parsed from a hex string, and throws RuntimeException for
 * any other state.
 */
package com.garvora.flowfit.ui.home

import android.graphics.Color

var mapStateToEndColor = { state: Int ->
    when (state) {
        0 -> Color.parseColor("#bd4de9")
        1 -> Color.parseColor("#6326ff")
        2 -> Color.parseColor("#e96dad")
        else -> throw RuntimeException("no state named $state")
    }
}
