package com.garvora.flowfit.ui.body_temperature

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** 24 h temperature calendar of the year: a day opens BodyTemperatureHistoryActivity on that day */
class BodyTemperatureCalendarActivity : BaseVMActivity<BodyTemperatureViewModel>() {

    override fun getLayoutResId() = R.layout.activity_health_calendar

    override fun initVM() = getViewModel<BodyTemperatureViewModel>()

    override fun initView() {
        setBarColor(R.color.color_bt24, false)
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.label_body_temperature)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
    }

    override fun initData() = mViewModel.loadBodyTemperatureHistoryCalendar()

    override fun startObserve() {
        mViewModel.bodyTemperatureHistoryCalendarLiveData.observe(this) {
            val months = it.data ?: return@observe
            findViewById<RecyclerView>(R.id.recyclerCalendar).adapter =
                BodyTemperatureCalendarAdapter(months.keys.toMutableList(), months.values.map { days -> days.toMutableList() }.toMutableList())
        }
    }
}
