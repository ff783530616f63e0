/*
 * Long-click listener that always returns true, consuming every long press.
 */
package com.garvora.flowfit.ui.home

import android.view.View

internal object ConsumeLongClick5 : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        return true
    }
}
