/*
 * Binds each string to a single text view drawn in the color passed to the adapter.
 */
package com.garvora.flowfit.ui.step

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R

/**
 * textColor is a color resource id that ContextCompat.getColor resolves on every bind, not a
 * packed color value.
 */
class StepLabelAdapter(val textColor:Int,data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_x, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setTextColor(
            R.id.textXValue,ContextCompat.getColor(context, textColor))
            .setText(R.id.textXValue, item)

    }
}
