/*
 * Shows a list of label strings in item_x rows, shading the rows alternately by position.
 */
package com.garvora.flowfit.ui.sleep

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R

class SleepLabelAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_x, data) {
    override fun convert(helper: BaseViewHolder, item: String) {

        // Even layout positions (0, 2, 4) use colorFontBlack and odd ones use colorFontGary. The
        // colour is set on every bind because a recycled row may still carry the other colour.
        when (helper.layoutPosition % 2 == 0) {
            true -> helper.setTextColor(
                R.id.textXValue,
                ContextCompat.getColor(context, R.color.colorFontBlack)
            )
            false -> helper.setTextColor(
                R.id.textXValue,
                ContextCompat.getColor(context, R.color.colorFontGary)
            )
        }

        helper.setText(R.id.textXValue, item)


    }


}
