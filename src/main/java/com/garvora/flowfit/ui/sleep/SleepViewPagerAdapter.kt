/*
 * Shows three sleep pages (day, week, month) in a ViewPager2, creating a new fragment from the
 * lambda keyed by the requested position.
 */
package com.garvora.flowfit.ui.sleep

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SleepViewPagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

    private val pagerFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { SleepDayFragment() },
        1 to { SleepWeekFragment() },
        2 to { SleepMonthFragment() },
    )

    override fun getItemCount(): Int = pagerFragmentsCreators.size


    /**
     * Positions outside 0..2 have no creator, so they throw instead of returning a fragment.
     */
    override fun createFragment(position: Int): Fragment =
        pagerFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()

}
