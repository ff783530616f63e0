package com.garvora.flowfit.utilities

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项左右、上下间距
 */
class ListPaddingDecoration(context: Context, private val paddingLR: Int, private val paddingTB: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(paddingLR, paddingTB, paddingLR, paddingTB)
    }
}
