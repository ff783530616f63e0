/*
 * Builds the pager's three pages on demand: positions 0, 1 and 2 map to lambdas that create the
 * home, fit and user center fragments, and the page count is the size of the map.
 */
package com.garvora.flowfit.ui.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garvora.flowfit.ui.UserCenterFragment
import com.garvora.flowfit.ui.fit.FitFragment
import com.garvora.flowfit.ui.home.HomeFragment

class ViewPagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

    private val pagerFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to {
            HomeFragment()
        },
        1 to {
            FitFragment()
        },
        2 to {
            UserCenterFragment()
        }
    )

    override fun getItemCount(): Int {
        return pagerFragmentsCreators.size
    }

    override fun createFragment(position: Int): Fragment {
        if (pagerFragmentsCreators.containsKey(position)) {
            return pagerFragmentsCreators[position]!!()
        }
        // Any position without a key, such as 3 or -1, ends here with an exception.
        throw IndexOutOfBoundsException()
    }
}
