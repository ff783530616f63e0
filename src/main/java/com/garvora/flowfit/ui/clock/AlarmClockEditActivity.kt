package com.garvora.flowfit.ui.clock

import com.garvora.flowfit.db.data.clock.AlarmClock

/**
 * 编辑闹钟：用 AlarmClockActivity 传来的闹钟位、时间、重复、开关初始化，保存时更新该闹钟
 */
class AlarmClockEditActivity : AlarmClockAddActivity() {

    override fun initView() {
        super.initView()
        alarmClock = AlarmClock(
            id = intent.getIntExtra("args_alarm_code", 0),
            repeat = intent.getIntExtra("args_alarm_repeat", 0),
            isOpen = intent.getIntExtra("args_alarm_is_open", 1),
            hour = intent.getIntExtra("args_alarm_hour", 0),
            minute = intent.getIntExtra("args_alarm_minute", 0),
            isShow = 1
        )
    }

    override fun saveAlarmClock(clock: AlarmClock) {
        mViewModel.updateAlarmClock(clock)
    }
}
