package com.garvora.flowfit.ui.blood_pressure

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R

/** values under the blood-pressure trend chart, one per column */
class BPLabelAdapter(data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_x, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.textXValue, item)
    }
}
