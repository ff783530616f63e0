package com.garvora.flowfit.settings

import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.garvora.flowfit.R
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.ui.clock.AlarmClockActivity
import com.garvora.flowfit.ui.clock.AlarmClockAddActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmClockTest {

    @Before
    fun manifestOnly() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun `an alarm added to the list, then toggled`() {
        settle("the seeded alarm slots") { fromDb { it.alarmClockDao().getAll() }.size == 5 }
        val alarms = Robolectric.buildActivity(AlarmClockActivity::class.java).setup()
        EventBus.getDefault().post(MessageEvent("event_device_alarm_info", null)) // the hub: the watch's alarms are read
        val list = alarms.get().findViewById<RecyclerView>(R.id.recyclerAlarmClock)
        settle("the empty list") { list.adapter!!.itemCount == 0 && fromDb { it.alarmClockDao().getAll() }.none { it.isShow == 1 } }

        alarms.get().findViewById<View>(R.id.imageAdd).performClick()
        val started = shadowOf(alarms.get()).nextStartedActivity
        assertEquals(0, started.getIntExtra("args_alarm_count", -1))
        val add = Robolectric.buildActivity(AlarmClockAddActivity::class.java, started).setup().get()
        add.findViewById<View>(R.id.textSave).performClick()
        settle("the add screen closed") { add.isFinishing }
        alarms.pause().resume()
        settle("the alarm listed") { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        assertEquals(1, fromDb { it.alarmClockDao().getAll() }[0].isOpen)
        settle("the list settled") { Thread.sleep(50); list.findViewHolderForAdapterPosition(0)?.itemView?.isAttachedToWindow == true }

        val switch = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<Switch>(R.id.switchAlarm)
        val shownOn = switch.isChecked // a one-off alarm whose time has passed shows off
        switch.performClick()
        settle("the alarm toggled") { fromDb { it.alarmClockDao().getAll() }[0].isOpen == if (shownOn) 0 else 1 }
    }
}
