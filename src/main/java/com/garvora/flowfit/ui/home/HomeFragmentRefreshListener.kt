/*
 * Handles a pull-to-refresh on the home screen by pushing the phone's clock and the user's base
 * settings to the band, then reloading every home-screen section. The preference flag "synTime" is
 * set true at the start and cleared only by a delayed task. The order is: send the commands
 * through the fragment, wait one second, reload the fragment's data, then branch on connection
 * state. When connected, a sync broadcast goes out and the spinner holds for eight seconds.
 * Otherwise the spinner holds for five seconds and the device time is sent again.
 */
package com.garvora.flowfit.ui.home

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SPStaticUtils
import com.garvora.flowfit.R
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.LanguageUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData1
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.util.Calendar
import java.util.TimeZone

class HomeFragmentRefreshListener(val  fragment: HomeFragment) : OnRefreshListener  {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        SPStaticUtils.put("synTime", true)
        fragment.requireView().findViewById<AppCompatTextView>(R.id.textDate)?.text = TimeUtil.instance.formatDate(System.currentTimeMillis(),"MM/dd，EEEE")
        val datas = java.util.ArrayList<ByteArray>()
        // This one reading of the calendar is reused by the delayed setDeviceTime call, so that
        // call sends the time as of the refresh start, not the time of sending.
        val calendar: Calendar = Calendar.getInstance(TimeZone.getDefault())
        // Calendar.MONTH counts from zero, so March reads as 2 and is sent as 3.
        datas.add(
            BleCmd.instance.setTime(
                calendar.get(Calendar.YEAR), calendar.get(
                    Calendar.MONTH
                ) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(
                    Calendar.MINUTE
                ), calendar.get(Calendar.SECOND)
            )
        )

        // A null is replaced with a default instance, so the base-info command is always added
        // after the time command.
        if (fragment.deviceBaseInfoData1 == null) {
            fragment.deviceBaseInfoData1 = DeviceBaseInfoData1()
        }
        fragment.deviceBaseInfoData1?.let {
            datas.add(
                BleCmd.instance.setBaseInfo1(
                    it.sex, it.age, it.height, it.weight,
                    LanguageUtil.getLocalLanguageCode().toInt() and 0xff, AppPreferences.timeUnit,
                    AppPreferences.distanceUnit, it.system,
                    it.hand, AppPreferences.temperatureUnit, AppPreferences.targetStepCount
                )
            )
        }
        Logger.e("deviceBaseInfoData1--->${fragment.deviceBaseInfoData1}")
        fragment.broadcastData(datas)

        // The reloads wait one second after the commands are broadcast.
        Handler(Looper.getMainLooper()).postDelayed({
            fragment.loadProductInfo()
            fragment.getRealTimeDate()

            fragment.showRealTimeHeartRate()
            fragment.showBodyTemperature()
            fragment.showBloodPressure()
            fragment.showBloodOxygen()

            fragment.loadDaySleep()
            fragment.loadDayBodyTemperature()
            fragment.loadDayRunning()
            fragment.loadLastSport()
            fragment.initLocation()
            fragment.loadDayHeartRate()
            //刷新数据完成，主动同步健康数据
            if (fragment.flowFitViewModel.isConnected) {
                Logger.i("发送同步广播")
                val intent = Intent("com.garvora.flowfit.ACTION_SYNC_BIG_DATA_TO_BLE")
                intent.setPackage(fragment.requireContext().packageName)
                // Any exception from sending is discarded, so the end-of-refresh tasks below are
                // still scheduled.
                try {
                    fragment.requireContext().sendBroadcast(intent)
                } catch (e: Exception) {
                }


                // The follow-up runs 100 ms after the eight-second spinner ends; it clears the
                // flag, records the sync time and checks for an update.
                refreshLayout.finishRefresh(8000)
                Handler(Looper.getMainLooper()).postDelayed({
                    SPStaticUtils.put("synTime", false)
                    AppPreferences.lastSyncTime = System.currentTimeMillis()
                    fragment.checkOtaUpdate()
                }, 8000 + 100)
            } else {
                // This branch uses a five-second spinner with a 50 ms margin before the flag is
                // cleared and the time is resent.
                refreshLayout.finishRefresh(5000)
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    SPStaticUtils.put("synTime", false)
                    CmdHelper.setDeviceTime(
                        fragment.flowFitViewModel,
                        calendar.get(Calendar.YEAR),
                        calendar.get(
                            Calendar.MONTH
                        ) + 1,
                        calendar.get(Calendar.DATE),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(
                            Calendar.MINUTE
                        ),
                        calendar.get(Calendar.SECOND)
                    )
                }, 5000 + 50)
            }
        }, 1000)

    }

}
