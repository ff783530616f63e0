/*
 * Shows the user's alarms from the local store through AlarmClockViewModel and keeps the watch in
 * step with them through CmdHelper. On start it asks the device for its alarms. The first
 * "event_device_alarm_info" event then triggers a local fetch. Each fetch result sends every
 * stored slot to the device and shows only the visible ones. Toggles and deletes are written back
 * through the view model, and their success observers fetch again, so each change ends in a full
 * resend. The `first` flag keeps onResume from fetching before the device has answered.
 */
package com.garvora.flowfit.ui.clock

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvora.flowfit.LifeFitApplication
import com.garvora.flowfit.R
import com.garvora.flowfit.base.BaseVMActivity
import com.garvora.flowfit.db.data.clock.AlarmClock
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.entity.Status
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ListPaddingDecoration
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.DeviceAlarmReminderData
import com.garvora.flowfitsdk.util.Injection
import com.garvora.flowfitsdk.util.ViewModelFactory
import com.jakewharton.rxbinding4.view.clicks
import com.orhanobut.logger.Logger
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_alarm_clock.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AlarmClockActivity : BaseVMActivity<AlarmClockViewModel>() {

    companion object {
        /**
         * Held in the companion, so it is shared by every instance. This class only ever sets it
         * to false: after each list load and after each delete.
         */
        var syncData: Boolean = false
    }

    private lateinit var flowFitViewModel: FlowFitViewModel

    private lateinit var viewModelFactory: ViewModelFactory

    /**
     * Stays true until the first device alarm event arrives. Until then, onResume does not reload
     * the list.
     */
    private var first: Boolean = true

    private lateinit var alarmAdapter: AlarmClockAdapter


    /**
     * Holds every stored slot, including hidden ones (isShow == 0). The adapter gets only the
     * visible ones. The add button takes its free slot id from this list.
     */
    private lateinit var alarmClockList: MutableList<AlarmClock>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immersionBar.statusBarDarkFont(true).transparentStatusBar().statusBarColor(R.color.wheel_white).init()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_alarm_clock
    }


    override fun initView() {
        alarmClockList = ArrayList<AlarmClock>()
        textTitle.text = getString(R.string.title_alarm_clock)
        imageBack.setOnClickListener {
            finish()
        }

        // The application is passed as the ViewModelStoreOwner, so the FlowFitViewModel lives at
        // application scope rather than with this activity.
        viewModelFactory = Injection.provideViewModelFactory(this.application as LifeFitApplication)
        flowFitViewModel =
            ViewModelProvider(this.application as LifeFitApplication, viewModelFactory).get(
                FlowFitViewModel::class.java
            )
        mViewModel.initAlarmClockList()

        // The connection state is read once, here. The switch's enabled state does not follow
        // later connection changes while this screen is open.
        alarmAdapter = AlarmClockAdapter(isConnected = AppPreferences.isConnected(), null)
        alarmAdapter.animationEnable = true

        recyclerAlarmClock.layoutManager = LinearLayoutManager(this)
        val paddingLR = recyclerAlarmClock.resources.getDimension(R.dimen.dp15).toInt()
        val paddingTB = recyclerAlarmClock.resources.getDimension(R.dimen.dp15).toInt()
        recyclerAlarmClock.addItemDecoration(ListPaddingDecoration(this, paddingLR, paddingTB))
        alarmAdapter.setOnItemChildClickListener { adapter, view, position ->
            val currentAlarm: AlarmClock = adapter.data[position] as AlarmClock
            when (view.id) {
                R.id.layoutAlarm -> {
                    // The alarm's id is passed as "args_alarm_code", next to its other fields.
                    startActivity<AlarmClockEditActivity>(
                        "args_alarm_repeat" to currentAlarm.repeat,
                        "args_alarm_code" to currentAlarm.id,
                        "args_alarm_hour" to currentAlarm.hour,
                        "args_alarm_minute" to currentAlarm.minute,
                        "args_alarm_is_open" to currentAlarm.isOpen
                    )
                }
                R.id.switchAlarm -> {
                    val calendar = Calendar.getInstance()
                    // Flips between 0 and 1. Any stored value other than 1 becomes 1.
                    currentAlarm.isOpen = if (currentAlarm.isOpen == 1) 0 else 1
                    // Sets the next fire time. At 14:30, an alarm at 09:15 (hour 9 < 14) moves to
                    // tomorrow at 09:15:00. An alarm at 14:10 (same hour, 10 < 30) also moves to
                    // tomorrow. An alarm at 14:30 stays today. Switching off keeps the old time.
                    if (currentAlarm.isOpen == 1) {
                        // 设定时间已过则顺延到明天
                        if ((currentAlarm.hour < calendar.get(Calendar.HOUR_OF_DAY)) or ((currentAlarm.hour == calendar.get(
                                Calendar.HOUR_OF_DAY
                            )) and (currentAlarm.minute < calendar.get(
                                Calendar.MINUTE
                            )))
                        ) {
                            calendar.add(Calendar.DATE, 1)
                        }
                        calendar[Calendar.HOUR_OF_DAY] = currentAlarm.hour
                        calendar[Calendar.MINUTE] = currentAlarm.minute
                        calendar[Calendar.SECOND] = 0
                        currentAlarm.time = calendar.timeInMillis
                    }
                    // The insert observer reloads the list, and that reload resends every slot to
                    // the device.
                    saveAlarmClock(currentAlarm)

                }
                // The row is not removed. Its fields are zeroed and isShow is set to 0, so it
                // becomes a free slot for the add button. The update observer then reloads, and
                // the cleared slot goes to the device switched off.
                R.id.menuDelete -> {
                    currentAlarm.isOpen = 0
                    currentAlarm.time = 0
                    currentAlarm.repeat = 0
                    currentAlarm.isShow = 0
                    currentAlarm.hour = 0
                    currentAlarm.minute =0
                    currentAlarm.label = 0
                    syncData = false
                    mViewModel.updateAlarmClock(currentAlarm)
                }
            }

        }



        recyclerAlarmClock.adapter = alarmAdapter
        // throttleFirst drops further taps for 3 seconds after an accepted one, so a double tap
        // opens only one add screen.
        imageAdd.clicks().throttleFirst(3L, TimeUnit.SECONDS).subscribe {
            // At most 5 alarms can be visible.
            if (alarmAdapter.data.size >= 5) {
                val toast = Toast.makeText(this, getString(R.string.label_clock_max), Toast.LENGTH_SHORT)
                toast.show()
            } else {

            // With no stored slots, the new alarm takes slot id 0.
            if (alarmClockList.isEmpty()) {
                startActivity<AlarmClockAddActivity>("args_alarm_count" to 0)
            } else {
                // 取第一个未使用的闹钟位
                val notAddList = alarmClockList.filter { it.isShow == 0 }

                notAddList.first()?.let { it1 ->
                    startActivity<AlarmClockAddActivity>("args_alarm_count" to it1.id)
                }
            }
            }
        }
    }

    override fun initData() {
        getDeviceAlarmClock()
    }

    override fun startObserve() {


        mViewModel.getAllAlarmClock().observe(this, Observer {
            // Only SUCCESS is handled. Other statuses leave the list as it was.
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { list ->
                            alarmClockList.clear()
                                list.forEach { clock ->
                                    if (clock.repeat == 0 && clock.time < System.currentTimeMillis()) {
                                        clock.isOpen = 0
                                    }
                                    alarmClockList.add(clock)
                                    // Sent for every slot, hidden ones included, one command each,
                                    // so the device mirrors the whole local table.
                                    setDeviceAlarmReminder(
                                        DeviceAlarmReminderData(
                                            clock.id,
                                            clock.isOpen,
                                            clock.repeat,
                                            clock.hour,
                                            clock.minute,
                                            clock.label
                                        )
                                    )
                                }
                                syncData = false
                                alarmAdapter.setList(alarmClockList.filter { alarmClock -> alarmClock.isShow == 1 })

                    }
                }
                else -> {}
            }
        })
        // A successful insert reloads the list, which resyncs the device and refreshes the
        // adapter.
        mViewModel.insertResult().observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    getLocalClockAlarm()
                }
                else -> {}
            }
        })
        // A successful update (toggle changes go through insert instead) reloads the list in the
        // same way.
        mViewModel.updateResult().observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    mViewModel.fetchAllAlarmClock()
                }
                else -> {}
            }
        })
    }

    private fun saveAlarmClock(alarmClock: AlarmClock?) {
        alarmClock?.let {
            mViewModel.addAlarmClock(it)
        }
    }

    private fun setDeviceAlarmReminder(alarmReminderData: DeviceAlarmReminderData?) {
        alarmReminderData?.let {
            // The alarm's code is used as the device slot number.
            CmdHelper.setAlarmClock(
                flowFitViewModel,
                it.code,
                it.isOpen,
                it.repeat,
                it.hour,
                it.minute,
                it.label
            )
        }
    }

    private fun getLocalClockAlarm() {
        mViewModel.fetchAllAlarmClock()
    }

    /**
     * 获取闹钟
     */
    private fun getDeviceAlarmClock() {
        // Only sends the request. The reply comes back as an "event_device_alarm_info" message
        // event.
        CmdHelper.getAlarmClockReminder(flowFitViewModel)
    }

    override fun onMessageEvent(event: MessageEvent) {
        super.onMessageEvent(event)
        Logger.i("收到 " + event.type + " ")
        when (event.type) {
            "event_device_alarm_info" -> {
                // Only the first device reply starts a local load. Later replies are logged and
                // ignored.
                if (first) {
                    getLocalClockAlarm()
                }
                first = false
            }

        }
    }


    override fun onResume() {
        super.onResume()
        // When returning from the add or edit screens, the list reloads so their changes appear
        // and are resent. Before the first device reply, this step is skipped.
        if (!first) {
            getLocalClockAlarm()
        }
    }

    override fun initVM(): AlarmClockViewModel = getViewModel()

}
