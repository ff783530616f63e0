package com.garvora.flowfit.ui.sport

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garvora.flowfit.db.data.sport_motion.SportMotionRecord

/**
 * 运动记录详情的页面：轨迹、图表
 */
class SportRecordDetailViewPagerAdapter(
    activity: AppCompatActivity,
    private val record: SportMotionRecord?
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) SportRecordDetailSmoothMarkerFragment(record!!) else SportRecordDetailChartFragment(record)
}
