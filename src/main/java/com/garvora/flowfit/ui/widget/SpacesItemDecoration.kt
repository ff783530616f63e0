package com.garvora.flowfit.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项间距：space 为下间距
 */
class SpacesItemDecoration(
    private val space: Int,
    private val space_left: Int,
    private val space_top: Int,
    private val space_right: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space_left, space_top, space_right, space)
    }
}
