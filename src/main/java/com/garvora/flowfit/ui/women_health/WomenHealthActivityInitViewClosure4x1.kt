/*
 * Moves the calendar's month pager to the month holding a given timestamp, offsetting the current
 * page by its month distance from the shown month.
 */
package com.garvora.flowfit.ui.women_health

import com.garvora.flowfitsdk.util.DateUtil
import kotlinx.android.synthetic.main.activity_women_health.*

class WomenHealthActivityInitViewClosure4x1 internal constructor(private val owner: WomenHealthActivityInitViewClosure4) : (Long) -> Unit {

    override fun invoke(p1: Long) {
        val year = DateUtil.getYear(p1)
        val month = DateUtil.getMonth(p1)
        val yearInterval = year - owner.activity.calendarShowYear
        // For example, shown 2023/11 and target 2024/2 give 12*1 + 2 - 11 = 3 pages forward.
        val monthInterval = 12 * yearInterval + month - owner.activity.calendarShowMonth
        val s1 = owner.activity.calendarView.monthViewPager.getCurrentItem()

        // Passing false jumps without a scroll animation.
        owner.activity.calendarView.monthViewPager.setCurrentItem(s1 + monthInterval, false)
    }

}
