package com.garvora.flowfit.ui.clock

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.clock.AlarmClock
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.ui.DialogUtil
import com.garvora.flowfit.utilities.ClockUtil
import com.garvora.flowfit.utilities.TimeUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Calendar

/**
 * 新增闹钟：选时间和重复，保存到 args_alarm_count 指定的闹钟位
 */
open class AlarmClockAddActivity : BaseVMActivity<AlarmClockViewModel>() {

    protected lateinit var alarmClock: AlarmClock

    override fun initVM(): AlarmClockViewModel = getViewModel()

    override fun getLayoutResId(): Int = R.layout.activity_alarm_clock_edit

    override fun initView() {
        val now = Calendar.getInstance()
        alarmClock = AlarmClock(
            id = intent.getIntExtra("args_alarm_count", 0), repeat = 0, isOpen = 1,
            hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE), isShow = 1
        )
        findViewById<AppCompatTextView>(R.id.textTitle).text = getString(R.string.title_alarm_clock)
        findViewById<AppCompatImageView>(R.id.imageBack).setOnClickListener { finish() }
        findViewById<ConstraintLayout>(R.id.layoutTime).setOnClickListener {
            DialogUtil.getInstance().showEffectiveTimeDialog(this, getString(R.string.title_alarm_clock), alarmClock.hour, alarmClock.minute) { hour, minute ->
                alarmClock.hour = hour
                alarmClock.minute = minute
                showAlarmClock()
            }
        }
        findViewById<ConstraintLayout>(R.id.layoutRepeat).setOnClickListener {
            DialogUtil.getInstance().showRepeatDialog(this, alarmClock.repeat) { repeat ->
                alarmClock.repeat = repeat
                showAlarmClock()
            }
        }
        findViewById<AppCompatTextView>(R.id.textSave).setOnClickListener {
            alarmClock.time = nextAlarmTime(alarmClock.hour, alarmClock.minute)
            saveAlarmClock(alarmClock)
        }
    }

    override fun initData() {
        showAlarmClock()
    }

    override fun startObserve() {
        mViewModel.insertResult().observe(this) { if (it.status == Status.SUCCESS) finish() }
        mViewModel.updateResult().observe(this) { if (it.status == Status.SUCCESS) finish() }
    }

    protected open fun saveAlarmClock(clock: AlarmClock) {
        mViewModel.addAlarmClock(clock)
    }

    private fun showAlarmClock() {
        findViewById<AppCompatTextView>(R.id.textTime).text =
            "${TimeUtil.getInstance().format(alarmClock.hour)}:${TimeUtil.getInstance().format(alarmClock.minute)}"
        findViewById<AppCompatTextView>(R.id.textRepeat).text = ClockUtil.getRepeatName(this, alarmClock.repeat)
    }

    // 设定时间已过则顺延到明天
    private fun nextAlarmTime(hour: Int, minute: Int): Long {
        val calendar = Calendar.getInstance()
        if (hour < calendar.get(Calendar.HOUR_OF_DAY) || (hour == calendar.get(Calendar.HOUR_OF_DAY) && minute < calendar.get(Calendar.MINUTE))) {
            calendar.add(Calendar.DATE, 1)
        }
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        return calendar.timeInMillis
    }
}
