package com.garvora.flowfit.ui.sleep

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.entity.MessageEvent
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** sleep calendar of the year: a day posts event_sleep_change_date to SleepHistoryActivity and closes */
class SleepCalendarActivity : BaseVMActivity<SleepViewModel>() {

    override fun getLayoutResId() = R.layout.activity_health_calendar

    override fun initVM() = getViewModel<SleepViewModel>()

    override fun initView() {
        setBarColor(R.color.color_sleep, false)
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_sleep)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
    }

    override fun initData() = mViewModel.loadHeartRateHistoryCalendar()

    override fun startObserve() {
        mViewModel.sleepHistoryCalendarLiveData.observe(this) {
            val months = it.data ?: return@observe
            findViewById<RecyclerView>(R.id.recyclerCalendar).adapter =
                SleepCalendarAdapter(months.keys.toList(), months.values.toMutableList())
        }
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        if (event.type == "event_sleep_change_date") finish()
    }
}
