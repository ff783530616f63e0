/*
 * Binds each per-kilometre speed value into a row with an index, a speed text and a progress bar.
 * Every row except the last shows its 1-based kilometre number in white with a scaled bar. The
 * last row is treated as the remaining partial distance: its bar is hidden when the value is 0.0,
 * and otherwise it gets the less-than-one-kilometre label with its speed in grey, an empty speed
 * text and an empty bar. mType 2 selects getSpeedConvert2 for both text and bar scaling.
 */
package com.garvora.flowfit.ui.sport

import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.CalorieUtils

class SportRecordDetailChartListAdapter (data: MutableList<Double>, var mType: Int) :
    BaseQuickAdapter<Double, BaseViewHolder>(R.layout.item_sport_record_detail_chart_speed, data){

    override fun convert(helper: BaseViewHolder, item: Double) {

        if (helper.adapterPosition == data.size - 1){
            if (item == 0.0){
                // Only the bar is hidden here; the two text views keep whatever text they already
                // hold.
                helper.getView<ProgressBar>(com.garvora.lifefit.R.id.progressBar).visibility = View.GONE
            }else{
                if (mType == 2){
                    helper.setText(R.id.tvPosition, StringUtils.getString(R.string.less_than_one_kilometer) + " " + CalorieUtils.getInstance().getSpeedConvert2(item))
                }else{
                    helper.setText(R.id.tvPosition, StringUtils.getString(R.string.less_than_one_kilometer) + " " + CalorieUtils.getInstance().getSpeedConvert(item))
                }

                helper.setTextColor(R.id.tvPosition, ContextCompat.getColor(context, R.color.colorFontGary2))
                helper.setText(com.garvora.lifefit.R.id.tvSpeed, "")
                helper.getView<ProgressBar>(com.garvora.lifefit.R.id.progressBar).progress = 0
                // Visibility is set back to visible because a recycled holder may still carry GONE
                // from the zero case.
                helper.getView<ProgressBar>(com.garvora.lifefit.R.id.progressBar).visibility = View.VISIBLE
            }


        }else{
            helper.setText(R.id.tvPosition, (helper.adapterPosition + 1).toString())
            helper.setTextColor(R.id.tvPosition, ContextCompat.getColor(context, R.color.white))
            if (mType == 2){
                helper.setText(com.garvora.lifefit.R.id.tvSpeed, CalorieUtils.getInstance().getSpeedConvert2(item))
                // Parses the converted text back to a number and scales it against 30, so a text
                // of 15.0 gives 50; non-numeric text throws NumberFormatException.
                helper.getView<ProgressBar>(com.garvora.lifefit.R.id.progressBar).progress = ( CalorieUtils.getInstance().getSpeedConvert2(item).toDouble() / 30 * 100).toInt()
            }else{
                helper.setText(com.garvora.lifefit.R.id.tvSpeed, CalorieUtils.getInstance().getSpeedConvert(item))
                // Scales the raw value against 1200, so 600 gives 50; values above 1200 are capped
                // by the ProgressBar at its maximum.
                helper.getView<ProgressBar>(com.garvora.lifefit.R.id.progressBar).progress =  ( item / 1200 * 100).toInt()
            }
            helper.getView<ProgressBar>(com.garvora.lifefit.R.id.progressBar).visibility = View.VISIBLE
        }
    }
}
