/*
 * Converts a step index to a fixed color int by parsing a hex string. Only steps 0, 1 and 2 have a
 * color.
 */
package com.garvora.flowfit.ui.home

import android.graphics.Color

internal object HomeFragmentMapStateToStartColorClosure : (Int) -> Int {
    override fun invoke(step: Int): Int {
        return when(step) {
            0 -> Color.parseColor("#d662b9")
            1 -> Color.parseColor("#9a54d3")
            2 -> Color.parseColor("#ff7a7e")
            else -> throw RuntimeException("no state named $step")
        }
    }
}
