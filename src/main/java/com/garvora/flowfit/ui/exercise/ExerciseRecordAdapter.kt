/*
 * Binds each SportMode record into an item_exercise_record row: a two-line date and time, the
 * duration in minutes, and an icon picked from modeType using the same 1 to 15 sport codes that
 * ExerciseDetailsActivity uses for its titles.
 */
package com.garvora.flowfit.ui.exercise

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvora.flowfit.R
import com.garvora.flowfit.db.data.sport_mode.SportMode
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.TimeUtil

class ExerciseRecordAdapter(data: MutableList<SportMode>) : BaseQuickAdapter<SportMode, BaseViewHolder>(R.layout.item_exercise_record, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: SportMode) {
        // A timeUnit of 0 selects the 24-hour pattern; any other value uses "ahh:mm", whose "a"
        // puts an am/pm marker before a 12-hour clock.
        val timeFormat = if (AppPreferences.timeUnit == 0) "HH:mm" else "ahh:mm"
        // Both lines format the same timePoint, with month-day on top and the time below, joined
        // by a newline.
        holder.setText(com.garvora.lifefit.R.id.textDate, TimeUtil.getInstance().formatDate(item.timePoint, "MM-dd") + "\n" + TimeUtil.getInstance().formatDate(item.timePoint, timeFormat))
        // Duration is the raw time value with "min" appended, e.g. 45 becomes "45min".
        holder.setText(R.id.textExerciseDuration, item.time.toString() + "min")

        // Unknown codes, including 0, fall back to the walking icon, so a recycled row never keeps
        // the image from its previous item.
        when (item.modeType) {
            1 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_walking)
            2 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_runing)
            3 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_alpinism)
            4 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_bcycling)
            5 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_basketball)
            6 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_football)
            7 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_badminton)
            8 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_tennis)
            9 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_pingpong)
            10 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_billiards)
            11 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_rope)
            12 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_boating)
            13 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_elliptical_ellipse)
            14 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_other)
            15 -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_yoga)
            else -> holder.setImageResource(R.id.ivSportImg, R.mipmap.icon_exercise_walking)
        }
    }
}
