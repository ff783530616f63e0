package com.garvora.flowfit.ui.step

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** step calendar of the year: one month a row, a day opens StepDetailActivity on that day */
class StepCalendarActivity : BaseVMActivity<StepHistoryViewModel>() {

    override fun getLayoutResId() = R.layout.activity_health_calendar

    override fun initVM() = getViewModel<StepHistoryViewModel>()

    override fun initView() {
        setBarColor(R.color.color_sport, false)
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_step)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
    }

    override fun initData() = mViewModel.loadStepHistoryCalendar()

    override fun startObserve() {
        mViewModel.stepHistoryCalendarLiveData.observe(this) {
            val months = it.data ?: return@observe
            findViewById<RecyclerView>(R.id.recyclerCalendar).adapter =
                StepCalendarAdapter(months.keys.toMutableList(), months.values.map { days -> days.toMutableList() }.toMutableList())
        }
    }
}
