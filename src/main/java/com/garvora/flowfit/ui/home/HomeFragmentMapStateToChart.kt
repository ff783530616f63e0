/*
 * Maps state 0, 1 and 2 to 1, 2 and 0; any other state throws RuntimeException.
 */
package com.garvora.flowfit.ui.home

var mapStateToChart = { state: Int ->
    when (state) {
        0 -> 1
        1 -> 2
        2 -> 0
        else -> throw RuntimeException("no state named $state")
    }
}
