/*
 * Binds each AreaSelect to an area row showing the country name and a status icon. The icon is a
 * drill-down arrow for areas with sub-regions, or a tick for a selected leaf area.
 */
package com.garvora.flowfit.ui.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.base.model.bean.AreaSelect

class CountryAdapter(data: MutableList<AreaSelect>?) : BaseQuickAdapter<AreaSelect, BaseViewHolder>(R.layout.item_area, data) {

    override fun convert(helper: BaseViewHolder, item: AreaSelect) {
        helper.setText(R.id.tvArea,item.area.country)
        // The icon is reset to visible first because a recycled row may have had it hidden by the
        // selection branch.
        helper.setGone(R.id.ivStatus,false)
        // An area with a state or city code leads to a further level, so it shows the more arrow
        // and returns before any selection styling.
        if (!item.area.stateCode.isNullOrEmpty()||!item.area.cityCode.isNullOrEmpty()){
            helper.setImageResource(R.id.ivStatus,R.mipmap.i_more)
            return
        }
        helper.setImageResource(R.id.ivStatus,R.mipmap.yes_blue)
        // A leaf area shows the blue tick and green text only when selected; otherwise the tick is
        // hidden and the text is black.
        helper.setGone(R.id.ivStatus,!item.select)
        if (item.select){
            helper.setTextColor(R.id.tvArea,ContextCompat.getColor(context,R.color.colorFontGreen))
        }else{
            helper.setTextColor(R.id.tvArea,ContextCompat.getColor(context,R.color.colorFontBlack))
        }
    }
}
