package com.garvora.flowfit.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import android.view.KeyEvent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.garvora.flowfit.db.FlowFitDatabase
import com.garvora.flowfit.db.data.device.DeviceInfoRepository
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygen
import com.garvora.flowfit.db.data.health.blood_oxygen.BloodOxygenRepository
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressure
import com.garvora.flowfit.db.data.health.blood_pressure.BloodPressureRepository
import com.garvora.flowfit.db.data.health.heart_rate.HeartRate
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistory
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateHistoryRepository
import com.garvora.flowfit.db.data.health.heart_rate.HeartRateRepository
import com.garvora.flowfit.db.data.health.temperature.BodyTemperature
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureHistory
import com.garvora.flowfit.db.data.health.temperature.BodyTemperatureRepository
import com.garvora.flowfit.db.data.sleep.Sleep
import com.garvora.flowfit.db.data.sleep.SleepRepository
import com.garvora.flowfit.db.data.sport_mode.SportMode
import com.garvora.flowfit.db.data.step.Step
import com.garvora.flowfit.db.data.step.StepHistory
import com.garvora.flowfit.db.data.step.StepHistoryRepository
import com.garvora.flowfit.db.data.step.StepRepository
import com.garvora.flowfit.db.data.step.StepTimeSharing
import com.garvora.flowfit.entity.MessageEvent
import com.garvora.flowfit.utilities.AppPreferences
import com.garvora.flowfit.utilities.ContactsUtil
import com.garvora.flowfit.utilities.MusicControlUtil
import com.garvora.flowfit.utilities.TimeUtil
import com.garvora.flowfitsdk.BaseApplication
import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.control.CmdHelper
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleData
import com.garvora.flowfitsdk.ble.data.BleDataHelper
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.entity.BodyTemperatureBigData
import com.garvora.flowfitsdk.entity.DeviceBaseInfoData0
import com.garvora.flowfitsdk.entity.HistoryHeartRateBigData
import com.garvora.flowfitsdk.entity.SleepDateData
import com.garvora.flowfitsdk.entity.SleepDetailData
import com.garvora.flowfitsdk.entity.SportDataBigData
import com.garvora.flowfitsdk.util.Injection
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * 蓝牙中枢：持有共享的 FlowFitViewModel，把页面发出的 ACTION_*_TO_BLE 广播写给手表，
 * 把手表上报的数据存入数据库和 AppPreferences，并用 EventBus 通知页面
 */
class LifeFitService : LifecycleService(), LifeFitInterface {

    companion object {
        private const val EXTRA_DATA = "com.garvora.flowfit.EXTRA_SEND_DATA_TO_BLE"
        private const val EXTRA_TITLE = "com.garvora.flowfit.EXTRA_SEND_TITLE_TO_BLE"
        private const val EXTRA_CONTENT = "com.garvora.flowfit.EXTRA_SEND_CONTENT_TO_BLE"
        private const val EXTRA_TYPE = "com.garvora.flowfit.EXTRA_SEND_TYPE_TO_BLE"
        private const val ACTION_SEND_DATA = "com.garvora.flowfit.ACTION_SEND_DATA_TO_BLE"
        private const val ACTION_SEND_MULTIPLE = "com.garvora.flowfit.ACTION_SEND_MULTIPLE_TO_BLE"
        private const val ACTION_SEND_ARRAY = "com.garvora.flowfit.ACTION_SEND_ARRAY_DATA_TO_BLE"
        private const val ACTION_SEND_SMS = "com.garvora.flowfit.ACTION_SEND_SMS_TO_BLE"
        private const val ACTION_SEND_MESSAGE = "com.garvora.flowfit.ACTION_SEND_MESSAGE_TO_BLE"
        private const val ACTION_SYNC_BIG_DATA = "com.garvora.flowfit.ACTION_SYNC_BIG_DATA_TO_BLE"

        /** 最近一条转发给手表的通知内容 */
        private var lastSendMsg = ""

        fun setLastSendMsg(msg: String) {
            lastSendMsg = msg
        }
    }

    private lateinit var flowFitViewModel: FlowFitViewModel
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var ringtone: Ringtone? = null
    /** 连接后第一次收到设备信息时自动同步 */
    private var autoSync = false

    // 同步中的大数据，收到同步完成后入库
    private val stepData = sortedMapOf<Int, IntArray>()
    private var sleepDate: SleepDateData? = null
    private val sleepDetails = mutableListOf<SleepDetailData>()
    private val heartRates = mutableListOf<HistoryHeartRateBigData>()
    private val temperatures = mutableListOf<BodyTemperatureBigData>()
    private val sports = mutableListOf<SportDataBigData>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_SEND_DATA -> intent.getByteArrayExtra(EXTRA_DATA)?.let { send(it) }
                ACTION_SEND_MULTIPLE -> (intent.getSerializableExtra(EXTRA_DATA) as? List<*>)
                    ?.filterIsInstance<ByteArray>()?.let { flowFitViewModel.sendManyCommon(it) }
                ACTION_SEND_ARRAY -> intent.getStringExtra(ACTION_SEND_ARRAY)?.let {
                    flowFitViewModel.sendManyCommon(GsonUtils.fromJson<ArrayList<ByteArray>>(it, object : TypeToken<ArrayList<ByteArray>>() {}.type))
                }
                ACTION_SEND_SMS -> flowFitViewModel.sendManyCommon(
                    BleCmd.getInstance().noticeMSMMessage(intent.getStringExtra(EXTRA_TITLE) ?: "", intent.getStringExtra(EXTRA_CONTENT) ?: "")
                )
                ACTION_SEND_MESSAGE -> flowFitViewModel.sendManyCommon(
                    BleCmd.getInstance().noticeAppMessage(
                        intent.getStringExtra(EXTRA_TITLE) ?: "", intent.getStringExtra(EXTRA_CONTENT) ?: "",
                        intent.getByteExtra(EXTRA_TYPE, 0)
                    )
                )
                ACTION_SYNC_BIG_DATA -> startSync()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        flowFitViewModel = ViewModelProvider(application as BaseApplication, Injection.provideViewModelFactory(application))
            .get(FlowFitViewModel::class.java)
        flowFitViewModel.connectionState.observe(this) { onConnectionState(it) }
        // notifyState 为进程内共享，服务启动前收到的那一帧不是新数据
        val before = flowFitViewModel.notifyState.value
        flowFitViewModel.notifyState.observe(this) { if (it !== before) onNotify(it) }
        val filter = IntentFilter()
        listOf(ACTION_SEND_DATA, ACTION_SEND_MULTIPLE, ACTION_SEND_ARRAY, ACTION_SEND_SMS, ACTION_SEND_MESSAGE, ACTION_SYNC_BIG_DATA)
            .forEach { filter.addAction(it) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            // 只有持有本应用签名权限的发送方（本应用）能送达
            registerReceiver(receiver, filter, "$packageName.permission.SEND_TO_WATCH", null)
        }
        // 重新连接已绑定的手表
        val address = AppPreferences.bluetoothAddress
        if (!address.isNullOrEmpty() && !flowFitViewModel.isConnected) {
            flowFitViewModel.connect(null, AppPreferences.bluetoothName, address)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        ringtone?.stop()
        scope.cancel()
        super.onDestroy()
    }

    override fun send(data: ByteArray) {
        flowFitViewModel.sendCommon(data)
    }

    private fun post(type: String, bean: Any? = null, expan: Any? = null) {
        EventBus.getDefault().post(MessageEvent(type, bean, expan))
    }

    private fun onConnectionState(state: ConnectionState) {
        when (state.state) {
            ConnectionState.State.READY -> {
                autoSync = true
                post("event_connected_ble_device")
                CmdHelper.getBaseInfo0(flowFitViewModel)
            }
            ConnectionState.State.DISCONNECTED -> post("event_disconnected_ble_device")
            else -> {}
        }
    }

    private fun onNotify(data: BleData) {
        val bytes = data.data.value ?: return
        val index = if (bytes.size > 3) bytes[3].toInt() and 0xFF else 0
        val today = System.currentTimeMillis()
        when (data.type) {
            BleCommandType.GET_DEVICE_BASE_INFO_0 -> BleDataHelper.parseBaseInfo0(this, bytes)?.let { info ->
                val json = Gson().toJson(info)
                AppPreferences.baseInfo0 = json
                AppPreferences.broadcastID = info.broadcastID.toString()
                val expan = autoSync
                autoSync = false
                scope.launch {
                    DeviceInfoRepository().updateBaseInfo0(json)
                    post("event_receive_base_info0", info, expan)
                }
            }
            BleCommandType.GET_DEVICE_ALARM_REMINDER -> BleDataHelper.parseAlarmClockReminder(bytes)?.let { list ->
                scope.launch {
                    val dao = FlowFitDatabase.getInstance(this@LifeFitService).alarmClockDao()
                    // 全为 0 的闹钟位是空位 (删除闹钟时写给手表的也是全 0)
                    list.forEach { dao.update(it.id, it.hour, it.minute, it.repeat, it.isOpen, if (it.isOpen + it.repeat + it.hour + it.minute + it.label > 0) 1 else 0, it.time) }
                    post("event_device_alarm_info", list)
                }
            }
            BleCommandType.RECEIVE_REALTIME_DATA -> saveRealTimeHealth(bytes)
            BleCommandType.NOTIFY_REAL_TIME_SPORT_DATA -> BleDataHelper.parseRealTimeStep(bytes)?.let {
                val step = Step(BleDataHelper.getDayEarliestTime(today), it.calorie, it.distance, it.step, it.sportTime, today)
                scope.launch {
                    StepRepository().insertRealTimeStep(step)
                    post("event_real_time_sport_data", it)
                }
            }
            BleCommandType.GET_STEP_BIG_DATA -> stepData.getOrPut(index) { IntArray(3) }[0] =
                BleDataHelper.parseStepBigData(bytes, today, index)!!.totalStep
            BleCommandType.GET_DISTANCE_BIG_DATA -> stepData.getOrPut(index) { IntArray(3) }[1] =
                BleDataHelper.parseDistanceBigData(bytes, today)!!.totalDistance
            BleCommandType.GET_CALORIES_BIG_DATA -> stepData.getOrPut(index) { IntArray(3) }[2] =
                BleDataHelper.parseCalorieBigData(bytes, today)!!.calories
            BleCommandType.RECEIVE_STEP_SYNC_SUCCESS -> saveSteps(today)
            BleCommandType.GET_SLEEP_BIG_DATA -> if (index == 0) {
                sleepDate = BleDataHelper.parseSleepDate(bytes)
                sleepDetails.clear()
            } else {
                val start = sleepDetails.lastOrNull()?.endTime ?: sleepDate?.fallASleepTime
                sleepDetails += BleDataHelper.parseSleepDetail(bytes, start).orEmpty()
            }
            BleCommandType.RECEIVE_SLEEP_SYNC_SUCCESS -> saveSleep()
            BleCommandType.GET_HEART_RATE_DATA -> heartRates += BleDataHelper.parseHeartRateBigData(bytes, today, index).orEmpty()
            BleCommandType.RECEIVE_HEART_RATE_SYNC_SUCCESS -> saveHeartRates(today)
            BleCommandType.GET_BODY_TEMPERATURE_BIG_DATA -> temperatures += BleDataHelper.parseBodyTemperatureBigData(bytes, today, index).orEmpty()
            BleCommandType.RECEIVE_BODY_TEMPERATURE_SYNC_SUCCESS -> saveTemperatures(today)
            BleCommandType.GET_SPORT_BIG_DATA -> BleDataHelper.parseSportBigData(bytes)?.let { sports += it }
            BleCommandType.SPORT_MODE_HEART_RATE_BIG_DATA -> sports.lastOrNull()?.let {
                it.heartRateList = it.heartRateList.orEmpty() + BleDataHelper.parseSportHeartRateBigData(bytes, it.timePoint, index).orEmpty()
            }
            BleCommandType.RECEIVE_SPORT_SYNC_SUCCESS -> saveSports()
            BleCommandType.DEVICE_FEATURES_FIND_PHONE -> findPhone(index)
            BleCommandType.DEVICE_FEATURES_MUSIC -> controlMusic(index)
            BleCommandType.DEVICE_FEATURES_MUSIC_VOLUME -> controlVolume(index)
            BleCommandType.MUSIC_BLUETOOTH_MAC -> if (bytes.size > 8) AppPreferences.deviceRealMac =
                bytes.copyOfRange(3, 9).joinToString(":") { "%02X".format(it) }
            BleCommandType.REMINDER_MESSAGE -> Logger.i("消息已推送到手表: $lastSendMsg")
            BleCommandType.CALL_HANDING -> if (index == 2) ContactsUtil.endPhoneCall(this) // 1 接听, 2 挂断 (BleCmd.callHandle)
            else -> {}
        }
    }

    /** 实时测量：心率、血氧、血压、体温，同一帧里有值的项才更新 */
    private fun saveRealTimeHealth(bytes: ByteArray) {
        val now = System.currentTimeMillis()
        val heartRate = BleDataHelper.parseRealTimeHeartRate(bytes)
        val bloodOxygen = BleDataHelper.parseRealTimeBloodOxygen(bytes)
        val dbp = BleDataHelper.parseRealTimeDBP(bytes)
        val sbp = BleDataHelper.parseRealTimeSBP(bytes)
        val temperature = BleDataHelper.parseRealTimeBodyTemperature(bytes)
        if (heartRate > 0) {
            AppPreferences.heartRate = heartRate
            AppPreferences.heartRateTime = now
        }
        if (bloodOxygen > 0) {
            AppPreferences.bloodOxygen = bloodOxygen
            AppPreferences.bloodOxygenTime = now
        }
        if (dbp > 0 && sbp > 0) {
            AppPreferences.sbp = sbp
            AppPreferences.dbp = dbp
            AppPreferences.bloodPressureTime = now
        }
        if (temperature > 0) {
            AppPreferences.bodyTemperature = temperature
            AppPreferences.bodyTemperatureTime = now
        }
        scope.launch {
            if (heartRate > 0) {
                HeartRateRepository().insertHeartRate(HeartRate(now, heartRate))
                post("event_real_heart_rate_data", heartRate)
            }
            if (bloodOxygen > 0) {
                BloodOxygenRepository().addBloodOxygen(BloodOxygen(now, bloodOxygen))
                post("event_real_blood_oxygen_data", bloodOxygen)
            }
            if (dbp > 0 && sbp > 0) {
                BloodPressureRepository().addBloodPressure(BloodPressure(now, dbp, sbp))
                post("event_real_blood_pressure_data", intArrayOf(sbp, dbp))
            }
            if (temperature > 0) {
                BodyTemperatureRepository().addBodyTemperature(BodyTemperature(now, temperature))
                post("event_real_body_temperature_data", temperature)
            }
        }
    }

    /** 同步：计步 → 睡眠 → 心率 → 体温 → 运动，每项收到同步完成后入库、通知页面，再取下一项 */
    private fun startSync() {
        stepData.clear()
        CmdHelper.getPedometerDistanceCaloriesBigData(flowFitViewModel)
    }

    private fun baseInfo0(): DeviceBaseInfoData0 =
        Gson().fromJson(AppPreferences.baseInfo0.takeUnless { it.isNullOrEmpty() } ?: "{}", DeviceBaseInfoData0::class.java)

    private fun syncAfterSleep() {
        heartRates.clear()
        if (baseInfo0().isSupportHeartRateBigData()) CmdHelper.getHeartRateBigData(flowFitViewModel) else syncAfterHeartRate()
    }

    private fun syncAfterHeartRate() {
        temperatures.clear()
        if (baseInfo0().isSupportBodyTemperatureBigData()) CmdHelper.getBodyTemperatureBigData(flowFitViewModel) else syncAfterTemperature()
    }

    private fun syncAfterTemperature() {
        sports.clear()
        if (baseInfo0().isSupportSportsBigData()) CmdHelper.getSportBigData(flowFitViewModel) else syncFinished()
    }

    private fun syncFinished() {
        AppPreferences.lastSyncTime = System.currentTimeMillis()
    }

    /** 入库后通知页面，再回主线程取下一项 */
    private fun saveThen(event: String, next: () -> Unit, save: suspend () -> Unit) {
        scope.launch {
            save()
            post(event)
            withContext(Dispatchers.Main) { next() }
        }
    }

    private fun saveSteps(today: Long) {
        val day = BleDataHelper.getDayEarliestTime(today)
        val shares = stepData.map { (index, v) -> StepTimeSharing(day + index * 4 * 3600_000L, v[2], v[1], v[0]) }
        saveThen("event_step_big_data_sync_success", { CmdHelper.getSleepBigData(flowFitViewModel) }) {
            val steps = shares.sumOf { it.steps }
            val distances = shares.sumOf { it.distances }
            val calories = shares.sumOf { it.calories }
            StepRepository().insertStepTimeSharing(shares)
            StepHistoryRepository().insertStepHistory(StepHistory(day, steps, distances, calories))
            StepRepository().insertRealTimeStep(Step(day, calories, distances, steps, 0, today))
        }
    }

    private fun saveSleep() {
        val date = sleepDate
        val details = sleepDetails.toList()
        saveThen("event_sleep_big_data", { syncAfterSleep() }) {
            if (date == null) return@saveThen
            val day = BleDataHelper.getDayEarliestTime(date.wakeUpDate)
            val repository = SleepRepository()
            repository.deleteDaySleep(day, day + 24 * 3600_000L - 1)
            repository.insertSleep(
                Sleep(
                    day, date.fallASleepTime, date.wakeUpDate,
                    deepTotal = details.filter { it.sleepStatus == 1 }.sumOf { it.sleepTime },
                    lightTotal = details.filter { it.sleepStatus == 0 }.sumOf { it.sleepTime },
                    soberTotal = details.filter { it.sleepStatus == 2 }.sumOf { it.sleepTime },
                    sleepDetails = Gson().toJson(details)
                )
            )
        }
    }

    private fun saveHeartRates(today: Long) {
        val list = heartRates.toList()
        saveThen("event_heart_rate_big_data", { syncAfterHeartRate() }) {
            val measured = list.filter { it.heartRate > 0 }
            if (measured.isEmpty()) return@saveThen
            HeartRateRepository().insertAllHeartRate(measured.map { HeartRate(it.time, it.heartRate) })
            HeartRateHistoryRepository().insertHeartRateHistory(
                HeartRateHistory(TimeUtil.getInstance().getDayLatestTime(today), measured.sumOf { it.heartRate } / measured.size, Gson().toJson(list))
            )
        }
    }

    private fun saveTemperatures(today: Long) {
        val list = temperatures.toList()
        saveThen("event_body_temperature_big_data", { syncAfterTemperature() }) {
            val measured = list.filter { it.bodyTemperature > 0 }
            if (measured.isEmpty()) return@saveThen
            val repository = BodyTemperatureRepository()
            measured.forEach { repository.addBodyTemperature(BodyTemperature(it.time, it.bodyTemperature)) }
            repository.insertBodyTemperatureHistory(
                BodyTemperatureHistory(
                    BleDataHelper.getDayEarliestTime(today), measured.map { it.bodyTemperature }.average().toFloat(), Gson().toJson(list)
                )
            )
        }
    }

    private fun saveSports() {
        val list = sports.toList()
        saveThen("event_sport_big_data", { syncFinished() }) {
            FlowFitDatabase.getInstance(this).sportModeDao().insertAll(list.map {
                SportMode(
                    it.timePoint, it.sportMode, it.time, it.step, it.distance, it.calorie,
                    it.maxHeartRate, it.minHeartRate, it.avgHeartRate, Gson().toJson(it.heartRateList.orEmpty())
                )
            })
        }
    }

    /** 手表找手机：响铃，再次收到停止指令时停止 */
    private fun findPhone(state: Int) {
        ringtone?.stop()
        if (state != 0) {
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
            ringtone?.play()
        }
    }

    /** 手表控制音乐：0 播放/暂停，1 上一首，2 下一首 */
    private fun controlMusic(command: Int) {
        val keyCode = when (command) {
            1 -> KeyEvent.KEYCODE_MEDIA_PREVIOUS
            2 -> KeyEvent.KEYCODE_MEDIA_NEXT
            else -> KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
        }
        MusicControlUtil.sendKeyEvents(this, keyCode)
        send(BleCmd.getInstance().musicControl(command))
    }

    /** 手表调音量：1 加，0 减 */
    private fun controlVolume(command: Int) {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val direction = if (command == 1) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0)
        send(BleCmd.getInstance().musicVolumeControl(command))
    }
}
