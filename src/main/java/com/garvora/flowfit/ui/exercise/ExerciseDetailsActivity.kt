/*
 * Shows the detail screen for one exercise type. initView reads an optional "modeType" int from
 * the launching intent and turns it into the header title through getPageName. It then sets up a
 * day/week/month TabLayout that drives a ViewPager2 backed by ExerciseViewPagerAdapter. Tab
 * positions 0 to 2 must line up with the adapter's page keys, because the tab listener copies the
 * tab position straight into currentItem. startObserve and initData do nothing here.
 */
package com.garvora.flowfit.ui.exercise

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.entity.SportType
import com.garvora.flowfit.ui.sport.SportViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ExerciseDetailsActivity : BaseVMActivity<SportViewModel>() {
    override fun initVM(): SportViewModel {
        return getViewModel()
    }

    public override fun startObserve() {

    }

    public override fun initView() {
        val bundle = intent.extras

        // Without the key the title is left untouched, so getInt's default of 0 never reaches
        // getPageName from here.
        if (bundle != null && bundle.containsKey("modeType")) {
            val modeType = bundle.getInt("modeType")
            findViewById<AppCompatTextView>(R.id.textTitle).text = getPageName(modeType)
        }
        setBarColor(R.color.color_exercise_header,false)

        findViewById<AppCompatImageView>(R.id.imageShare).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
        //分享
        findViewById<AppCompatImageView>(R.id.imageShare).setOnClickListener { ToastUtils.showLong("分享") }
        //TabLayout
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setText(R.string.step_day), true)
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setText(R.string.step_week), false)
        findViewById<TabLayout>(R.id.tabLayout).addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setText(R.string.step_month), false)
        // Swiping is turned off so pages change only through tab taps; nothing feeds page changes
        // back to the tabs, so this keeps the selected tab and the shown page in step.
        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.viewPager).adapter = ExerciseViewPagerAdapter(this)
        //预加载3个页面
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 3

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab position 0, 1 or 2 selects the day, week or month page with the same index.
                findViewById<ViewPager2>(R.id.viewPager).currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun initData() {

    }

    override fun getLayoutResId(): Int = R.layout.activity_exercise_details

    /**
     * Maps the numeric sport code to a title through SportType.signal, e.g. 4 gives
     * SPORT_BCYCLING's text, while any code outside 1 to 15 falls back to the generic record
     * title; ExerciseRecordAdapter picks its icons from the same 1 to 15 codes.
     */
    private fun getPageName(modeType: Int): String {
        return when (modeType) {
            1 -> SportType.SPORT_WALKING.signal(this@ExerciseDetailsActivity)
            2 -> SportType.SPORT_RUNING.signal(this@ExerciseDetailsActivity)
            3 -> SportType.SPORT_MOUNTAIN_ALPINISM.signal(this@ExerciseDetailsActivity)
            4 -> SportType.SPORT_BCYCLING.signal(this@ExerciseDetailsActivity)
            5 -> SportType.SPORT_BASKETBALL.signal(this@ExerciseDetailsActivity)
            6 -> SportType.SPORT_FOOTBALL.signal(this@ExerciseDetailsActivity)
            7 -> SportType.SPORT_BADMINTON.signal(this@ExerciseDetailsActivity)
            8 -> SportType.SPORT_TENNIS.signal(this@ExerciseDetailsActivity)
            9 -> SportType.SPORT_PINGPONG.signal(this@ExerciseDetailsActivity)
            10 -> SportType.SPORT_BILLIARDS.signal(this@ExerciseDetailsActivity)
            11 -> SportType.SPORT_ROPE.signal(this@ExerciseDetailsActivity)
            12 -> SportType.SPORT_BOATING.signal(this@ExerciseDetailsActivity)
            13 -> SportType.SPORT_ELLIPTICAL_ELLIPSE.signal(this@ExerciseDetailsActivity)
            14 -> SportType.SPORT_OTHER.signal(this@ExerciseDetailsActivity)
            15 -> SportType.SPORT_YOGA.signal(this@ExerciseDetailsActivity)
            else -> {
                getString(R.string.title_exercise_record)
            }
        }
    }
}
