package com.garvora.flowfit.ui.exercise

import com.garvora.flowfit.utilities.TimeUtil

/** month page of ExerciseDetailsActivity: this month's watch workouts */
class ExerciseMonthFragment : ExerciseDayFragment() {
    override fun period(now: Long) = TimeUtil.getInstance().getMonthEarliestTime(now) to TimeUtil.getInstance().getMonthLatestTime(now)
}
