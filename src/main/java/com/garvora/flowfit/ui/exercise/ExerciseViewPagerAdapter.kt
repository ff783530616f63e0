/*
 * Supplies the three pages of ExerciseDetailsActivity's pager, keyed by position: 0 is day, 1 is
 * week, 2 is month.
 */
package com.garvora.flowfit.ui.exercise

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ExerciseViewPagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

    /**
     * Values are factories, so each createFragment call builds a new fragment rather than reusing
     * one.
     */
    private val pagerFragmentsCreators = mapOf<Int, () -> Fragment>(
        //每一项的创建逻辑
        0 to { ExerciseDayFragment() },
        1 to { ExerciseWeekFragment() },
        2 to { ExerciseMonthFragment() }
    )

    override fun getItemCount(): Int = pagerFragmentsCreators.size //根据创建逻辑的Map长度确定页面数量

    override fun createFragment(position: Int): Fragment {
        // getItemCount follows the map size, so only a position with no key reaches the throw.
        return pagerFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
        //如果position在允许范围内，返回对应的Fragment，否则抛出异常
    }
}
