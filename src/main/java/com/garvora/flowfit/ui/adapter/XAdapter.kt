/*
 * Binds each string to the item_x text view, styling it with the adapter's fixed color and size
 * before setting the text.
 */
package com.garvora.flowfit.ui.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R

class XAdapter(
    val textColor: Int,
    val textSize: Float,
    data: MutableList<String>?,
) :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_x,
        data
    ) {

    override fun convert(helper: BaseViewHolder, item: String) {
        // textColor is treated as a color resource id and resolved on every bind, while textSize
        // is set in sp.
        helper.setTextColor(
            R.id.textXValue,
            ContextCompat.getColor(context, textColor)
        ).getView<AppCompatTextView>(R.id.textXValue).textSize = textSize
        helper.setText(R.id.textXValue, item)
    }

}
