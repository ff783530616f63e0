package com.garvora.flowfit.ui.heartrate

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** 24 h heart-rate calendar of the year: a day opens HeartRateHistoryActivity on that day */
class HeartRateCalendarActivity : BaseVMActivity<HeartRateViewModel>() {

    override fun getLayoutResId() = R.layout.activity_health_calendar

    override fun initVM() = getViewModel<HeartRateViewModel>()

    override fun initView() {
        setBarColor(R.color.color_heart24, false)
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_24_heart_rate)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
    }

    override fun initData() = mViewModel.loadHeartRateHistoryCalendar()

    override fun startObserve() {
        mViewModel.heartRateHistoryCalendarLiveData.observe(this) {
            val months = it.data ?: return@observe
            findViewById<RecyclerView>(R.id.recyclerCalendar).adapter =
                HeartRateCalendarAdapter(months.keys.toList(), months.values.toMutableList())
        }
    }
}
