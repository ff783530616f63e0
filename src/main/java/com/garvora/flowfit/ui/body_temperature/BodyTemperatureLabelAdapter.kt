/*
 * Shows a list of strings, one item_x row each, writing every string into textXValue in the color
 * chosen when the adapter is built.
 */
package com.garvora.flowfit.ui.body_temperature

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R

class BodyTemperatureLabelAdapter(val textColor: Int, data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_x, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // textColor is a color resource id that ContextCompat.getColor resolves on every bind.
        helper.setTextColor(
            R.id.textXValue,
            ContextCompat.getColor(context, textColor)
        )
        helper.setText(R.id.textXValue, item)
    }

}
