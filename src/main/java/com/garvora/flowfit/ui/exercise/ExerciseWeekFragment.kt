package com.garvora.flowfit.ui.exercise

import com.garvora.flowfit.utilities.TimeUtil

/** week page of ExerciseDetailsActivity: this week's watch workouts */
class ExerciseWeekFragment : ExerciseDayFragment() {
    override fun period(now: Long) = TimeUtil.getInstance().getWeekStartTime(now) to TimeUtil.getInstance().getWeekEndTime(now)
}
