/*
 * Gives ViewPager2 four day-view pages, building each fragment on demand from a map of creators
 * keyed by position. getItemCount is the map's size.
 */
package com.garvora.flowfit.ui.sport

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SportViewPagerAdapter(
    activity: AppCompatActivity
) : FragmentStateAdapter(activity) {

    /**
     * Lambdas rather than instances, so each createFragment call returns a new fragment, as
     * FragmentStateAdapter expects.
     */
    private val pagerFragmentsCreators = mapOf<Int, () -> Fragment>(
        0 to { SportDayFragment0() },
        1 to { SportDayFragment1() },
        2 to { SportDayFragment2() },
        3 to { SportDayFragment3() }
    )

    override fun getItemCount(): Int {
        return pagerFragmentsCreators.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragmentCreator = pagerFragmentsCreators[position]
        // A position with no creator, such as 4, throws IndexOutOfBoundsException instead of
        // returning null.
        return fragmentCreator?.invoke() ?: throw IndexOutOfBoundsException()
    }

}
