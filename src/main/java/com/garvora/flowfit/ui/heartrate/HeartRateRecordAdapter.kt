/*
 * Lists individual heart-rate readings, each showing an emphasized beats value and a two-line date
 * and time. The time pattern follows the user's time-unit preference, which is read again for
 * every bound row.
 */
package com.garvora.flowfit.ui.heartrate

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.heart_rate.HeartRate
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.TimeUtil

class HeartRateRecordAdapter(data: MutableList<HeartRate>?) : BaseQuickAdapter<HeartRate, BaseViewHolder>(
    R.layout.item_heart_rate_record, data
) {
    override fun convert(helper: BaseViewHolder, item: HeartRate) {
        // A timeUnit of 0 selects 24-hour "HH:mm"; any other value selects "ahh:mm", which in the
        // standard date-pattern letters puts the AM/PM marker before a 12-hour hour.
        val timeFormat = if (AppPreferences.timeUnit == 0) "HH:mm" else "ahh:mm"
        helper.setText(R.id.textHeartRate,getHeartRateSpannable(item.heartRate))
        helper.setText(com.garvora.lifefit.R.id.textDate,"${TimeUtil.getInstance().formatDate(item.date,"MM-dd")}\n${TimeUtil.getInstance().formatDate(item.date, timeFormat)}")
    }

    /**
     * All three spans cover only the digits. A reading of 72 yields "72BMP", with characters 0 to
     * 2 set at 72px absolute size, bold and in the heart color, while the suffix keeps the view's
     * default style.
     */
    private fun getHeartRateSpannable(mHeartRate:Int):SpannableString{
        val heartRateSpan = SpannableString("${mHeartRate}BMP")
        heartRateSpan.setSpan(
            AbsoluteSizeSpan(72),
            0,
            mHeartRate.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        heartRateSpan.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            mHeartRate.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        heartRateSpan.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_heart)),
            0,
            mHeartRate.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return heartRateSpan
    }
}
