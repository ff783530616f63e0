package com.garvora.flowfit.ui.home

import android.view.View

// Swallows long clicks so they trigger nothing
internal object ConsumeLongClick2 : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        return true
    }
}
