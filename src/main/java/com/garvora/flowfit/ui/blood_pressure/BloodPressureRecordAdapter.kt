/*
 * Binds each BloodPressure record to an item_bp_record row, showing the systolic/diastolic reading
 * and a two-line date whose time format follows the user's clock preference. A private helper also
 * builds a styled heart-rate string.
 */
package com.garvora.flowfit.ui.blood_pressure

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressure
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.TimeUtil

class BloodPressureRecordAdapter(data: MutableList<BloodPressure>?) : BaseQuickAdapter<BloodPressure, BaseViewHolder>(R.layout.item_bp_record, data) {
    override fun convert(helper: BaseViewHolder, item: BloodPressure) {
        // A timeUnit of 0 selects 24-hour "HH:mm". Any other value gives "ahh:mm", a 12-hour time
        // prefixed by the AM/PM marker.
        val unit = if (AppPreferences.timeUnit == 0) {
            "HH:mm"
        } else {
            "ahh:mm"
        }

        // setText returns the holder, so the calls chain. A reading of 120 over 80 shows "120/80".
        // The date shows month-day, then the time on the next line, e.g. "03-14\n08:30".
        helper
                .setText(com.garvora.lifefit.R.id.textBP, "${item.bloodSystolic}/${item.bloodDiastolic}")
                .setText(com.garvora.lifefit.R.id.textDate, TimeUtil.getInstance().formatDate(item.date, "MM-dd").plus("\n").plus(TimeUtil.getInstance().formatDate(item.date, unit)))
    }

    /**
     * Produces text like "72BMP" in which only the digits are styled. Each span ends at the
     * number's string length, so for 72 the spans cover indices 0 to 2 and "BMP" keeps the default
     * style.
     */
    private fun getHeartRateSpannable(heartRate: Int): SpannableString {
        val str = "${heartRate}BMP"
        val span = SpannableString(str)
        // The size is in pixels because the span's dip flag is not set.
        span.setSpan(AbsoluteSizeSpan(72), 0, heartRate.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)   //设置字号
        span.setSpan(StyleSpan(Typeface.BOLD), 0, heartRate.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)   //设置样式
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_red)), 0, heartRate.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)  //设置颜色
        return span
    }
}
