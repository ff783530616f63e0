/*
 * Turns app-level device settings and data requests into commands for a wristband and hands them
 * to a view model for sending. Each method is a wrapper in the companion object with no state of
 * its own. It asks the shared BleCmd singleton to build one command from the given arguments, then
 * passes the result straight to FlowFitViewModel.sendCommon. No argument is checked or converted
 * here, so valid ranges and encodings are whatever BleCmd expects. The only shared state touched
 * is the custom-wallpaper flag in BleContants. No method returns a value, the get methods
 * included.
 */
package com.garvora.flowfitsdk.ble.control

import com.garvora.flowfitsdk.ble.cmd.BleCmd
import com.garvora.flowfitsdk.ble.viewmodels.FlowFitViewModel
import com.garvora.flowfitsdk.util.BleContants

/**
 * Holds no instance data and has only the companion object, so callers use CmdHelper.method(...)
 * without creating an instance.
 */
class CmdHelper {
    /**
     * Every method takes the view model that owns the send path as a parameter, so the helper
     * works with whichever view model instance the caller holds.
     */
    companion object {

        //闹钟设置
        fun setAlarmClock(
            flowFitViewModel: FlowFitViewModel,
            index: Int,
            isOpen: Int,
            repeat: Int,
            hour: Int,
            minute: Int,
            label: Int
        ) {
            // All six values reach setAlarmClockReminder in the same order they arrive, so a call
            // site's positional order must match that builder's.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance()
                    .setAlarmClockReminder(index, isOpen, repeat, hour, minute, label)
            )
        }

        //基础设置
        fun setBaseInfo1(
            flowFitViewModel: FlowFitViewModel,
            sex: Int,
            age: Int,
            height: Int,
            weight: Int,
            language: Int,
            timeFormat: Int,
            unitFormat: Int,
            system: Int, hand: Int, temperatureFormat: Int, stepsTarget: Int
        ) {
            // Eleven user and display settings go out in one command, in declaration order. A
            // caller changing only one setting still has to supply current values for all eleven.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().setBaseInfo1(
                    sex,
                    age,
                    height,
                    weight,
                    language,
                    timeFormat,
                    unitFormat,
                    system,
                    hand,
                    temperatureFormat,
                    stepsTarget
                )
            )
        }

        //获取设备基础信息
        fun getBaseInfo0(flowFitViewModel: FlowFitViewModel) {
            // The request is built by getDeviceInfo0. This method returns nothing, so a device
            // reply does not come back through this call.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().getDeviceInfo0()
            )
        }

        //获取闹钟设置
        fun getAlarmClockReminder(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().getAlarmClockReminder()
            )
        }

        //设置实时上传
        fun setRTUpload(flowFitViewModel: FlowFitViewModel, method: Int) {
            // method is forwarded unchanged to setRTUpload, and no allowed values are enforced at
            // this level.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().setRTUpload(method)
            )
        }

        //设置夜间模式
        fun setNightMode(
            flowFitViewModel: FlowFitViewModel,
            isOpen: Int,
            startHour: Int,
            startMinute: Int,
            endHour: Int,
            endMinute: Int,
        ) {
            // A single time window whose start and end are passed as separate hour and minute
            // values, not combined into minutes of the day.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance()
                    .setNightMode(isOpen, startHour, startMinute, endHour, endMinute)
            )
        }

        //设置久坐提醒
        fun setSedentaryReminder(
            flowFitViewModel: FlowFitViewModel,
            isOpen: Int,
            repeat: Int,
            startHour1: Int,
            startMinute1: Int,
            endHour1: Int,
            endMinute1: Int,
            startHour2: Int,
            startMinute2: Int,
            endHour2: Int,
            endMinute2: Int,
            startHour3: Int,
            startMinute3: Int,
            endHour3: Int,
            endMinute3: Int,
            interval: Int,
        ) {
            // Three start/end windows plus repeat and interval are forwarded by position. Swapping
            // any two of the fifteen Int arguments at a call site still compiles but sends a
            // different setting, so named arguments at call sites keep them apart.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().setSedentaryReminder(
                    isOpen,
                    repeat,
                    startHour1,
                    startMinute1,
                    endHour1,
                    endMinute1,
                    startHour2,
                    startMinute2,
                    endHour2,
                    endMinute2,
                    startHour3,
                    startMinute3,
                    endHour3,
                    endMinute3,
                    interval
                )
            )
        }

        //设置喝水提醒
        fun setDrinkReminder(
            flowFitViewModel: FlowFitViewModel,
            isOpen: Int,
            repeat: Int,
            startHour1: Int,
            startMinute1: Int,
            endHour1: Int,
            endMinute1: Int,
            startHour2: Int,
            startMinute2: Int,
            endHour2: Int,
            endMinute2: Int,
            startHour3: Int,
            startMinute3: Int,
            endHour3: Int,
            endMinute3: Int,
            interval: Int,
        ) {
            // Uses the same fifteen-argument layout as setSedentaryReminder. The two methods
            // differ only in which builder they call: setDrinkWaterReminder here.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().setDrinkWaterReminder(
                    isOpen,
                    repeat,
                    startHour1,
                    startMinute1,
                    endHour1,
                    endMinute1,
                    startHour2,
                    startMinute2,
                    endHour2,
                    endMinute2,
                    startHour3,
                    startMinute3,
                    endHour3,
                    endMinute3,
                    interval
                )
            )
        }

        //查找手环
        fun findBracelet(flowFitViewModel: FlowFitViewModel) {
            // Takes no parameters, so each call sends whatever findBraceletSwitch builds, with no
            // caller input.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().findBraceletSwitch()
            )
        }

        //恢复手环出厂设置
        fun resetFactorySetting(flowFitViewModel: FlowFitViewModel) {
            // The factory-reset command is handed to sendCommon immediately, with no confirmation
            // step in this method.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().setFactorySetting()
            )
        }

        //其他设置  低电提醒/防丢提醒/自动检测心率开关/抬腕亮屏/自动检测心率频率设置/动作切屏/体温自检/抖动提醒
        fun setOtherSetting(
            flowFitViewModel: FlowFitViewModel,
            lowBattery: Int,
            bright: Int,
            antiLost: Int,
            heartRateDetectionInterval: Int,
            heartRateDetection: Int,
            cutScreen: Int,
            bodyTemperature: Int,
            shake: Int,
        ) {
            // The values reach setOther in the order lowBattery, bright, antiLost,
            // heartRateDetection, cutScreen, heartRateDetectionInterval, bodyTemperature, shake.
            // This is not the order of this method's own parameters. For example, interval 30,
            // detection 1 and cutScreen 0 arrive as the fourth to sixth values 1, 0, 30.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().setOther(
                    lowBattery,
                    bright,
                    antiLost,
                    heartRateDetection,
                    cutScreen,
                    heartRateDetectionInterval,
                    bodyTemperature,
                    shake
                )
            )

        }

        //打开或者关闭相机开关
        fun setCameraSwitch(flowFitViewModel: FlowFitViewModel, state: Int) {
            // state is forwarded unchanged to cameraSwitch; this method does not itself tell
            // opening from closing.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().cameraSwitch(state)
            )
        }

        /**
         * 设置勿扰模式
         * @param isOpen 1 打开  0 关闭
         * @param startHour 起始时分
         * @param startMinute
         * @param endHour 结束时分
         * @param endMinute
         */
        fun setDoNotDisturb(
            flowFitViewModel: FlowFitViewModel,
            isOpen: Int,
            startHour: Int,
            startMinute: Int,
            endHour: Int,
            endMinute: Int
        ) {
            // Takes the same five values as setNightMode but goes to a separate builder,
            // setDoNotDisturb, so the two modes are distinct commands.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance()
                    .setDoNotDisturb(isOpen, startHour, startMinute, endHour, endMinute)
            )
        }

        //设置推送APP，other 固定下发 0
        fun setPushSupportApp(
            flowFitViewModel: FlowFitViewModel,
            other: Int,
            email: Int,
            facebook: Int,
            wechat: Int,
            line: Int,
            weibo: Int,
            linkedIn: Int,
            qq: Int,
            whatsApp: Int,
            viber: Int,
            instagram: Int,
            kakaotalk: Int,
        ) {
            // The first value sent is the literal 0, so whatever is passed as other never reaches
            // the command. The remaining eleven flags keep their parameter order.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().setPushSupportApp(
                    0,
                    email,
                    facebook,
                    wechat,
                    line,
                    weibo,
                    linkedIn,
                    qq,
                    whatsApp,
                    viber,
                    instagram,
                    kakaotalk,
                )
            )
        }

        //设置消息提醒
        fun setReminder(flowFitViewModel: FlowFitViewModel, isPhone: Int, isSMS: Int,isReminder:Int) {
            // Three flags are forwarded in the order phone, SMS, reminder.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance()
                    .setReminder(isPhone, isSMS,isReminder)
            )
        }

        //获取实时数据
        fun getRealTimeSportData(flowFitViewModel: FlowFitViewModel) {
            // Builds its request with getRealTimeSportBigData.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().getRealTimeSportBigData()
            )
        }

        //获取计步距离消耗大数据
        fun getPedometerDistanceCaloriesBigData(flowFitViewModel: FlowFitViewModel) {
            // This getter and the big-data getters below each send one fixed request with no
            // parameters. Calling one twice sends the request twice.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().getPedometerDistanceCaloriesBigData()
            )
        }

        //获取睡眠大数据
        fun getSleepBigData(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().getSleepBigData()
            )
        }

        //获取心率大数据
        fun getHeartRateBigData(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().getHeartRateBigData()
            )
        }

        //获取体温大数据
        fun getBodyTemperatureBigData(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().getBodyTemperatureBigData()
            )
        }

        //获取运动模式大数据
        fun getSportBigData(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().getSportBigData()
            )
        }

        //打开实时体温数据
        fun openBodyTemperatureSwitch(flowFitViewModel: FlowFitViewModel) {
            // Each open/close pair passes 1 and 0 respectively to the same builder. The same 1/0
            // pattern applies below for heart rate, blood oxygen and blood pressure.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().bodyTemperatureSwitch(1)
            )
        }

        //关闭实时体温数据
        fun closeBodyTemperatureSwitch(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().bodyTemperatureSwitch(0)
            )
        }

        //打开实时心率数据
        fun openHeartRateSwitch(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().heartRateSwitch(1)
            )
        }

        //关闭实时心率数据
        fun closeHeartRateSwitch(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().heartRateSwitch(0)
            )
        }

        //打开实时血氧数据
        fun openBloodOxygenSwitch(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().bloodOxygenSwitch(1)
            )
        }

        //关闭实时血氧数据
        fun closeBloodOxygenSwitch(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().bloodOxygenSwitch(0)
            )
        }

        //打开实时血压数据
        fun openBPSwitch(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().bpSwitch(1)
            )
        }

        //关闭实时血压数据
        fun closeBPSwitch(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().bpSwitch(0)
            )
        }

        //设置表盘序号
        fun setDialIndex(flowFitViewModel: FlowFitViewModel, index: Int) {
            // index is forwarded unchanged; getDialIndex below only sends the read request.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().setDialIndex(index)
            )
        }

        //获取表盘序号
        fun getDialIndex(flowFitViewModel: FlowFitViewModel) {
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().getDialIndex()
            )
        }

        /**
         *校对时间
         */
        fun setDeviceTime(
            flowFitViewModel: FlowFitViewModel,
            year: Int,
            month: Int,
            day: Int,
            hour: Int,
            minute: Int,
            second: Int,
        ) {
            // Date and time parts are sent exactly as given. The caller must split them
            // beforehand, and no month-base or time-zone adjustment happens here.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().setTime(year, month, day, hour, minute, second)
            )
        }

        /**
         * 天气设置信息下发
         * weatherType 天气类型
         * temperatureFormat 华氏摄氏度
         * temperature 温度
         * highestTemperature 最高温度
         * lowestTemperature 最低温度
         * airQuality 空气质量
         * ultraviolet 紫外线强度
         * humidity 湿度
         * date 未来天气天数
         * timestamp 时间戳
         */
        fun setDeviceWeather(
            flowFitViewModel: FlowFitViewModel,
            weatherType: Int,
            temperatureFormat: Int,
            temperature: Int,
            highestTemperature: Int,
            lowestTemperature: Int,
            airQuality: Int,
            ultraviolet: Int,
            humidity: Int,
            date: Int,
            timestamp: Long,
        ) {
            // Ten values are forwarded in declaration order. timestamp is the only Long and is
            // passed without any unit conversion.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().setWeather(
                    weatherType,
                    temperatureFormat,
                    temperature,
                    highestTemperature,
                    lowestTemperature,
                    airQuality,
                    ultraviolet,
                    humidity,
                    date,
                    timestamp
                )
            )
        }

        //获取网络表盘序号
        fun getNetWorkDialIndex(flowFitViewModel: FlowFitViewModel) {
            // Reads through getDownloadDialIndexData, a separate command from getDialIndex above.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().getDownloadDialIndexData()
            )
        }


        //设置网络表盘序号
        fun setNetWorkDialIndex(index: Int, flowFitViewModel: FlowFitViewModel) {
            // Parameter order is reversed here: index comes first and the view model second,
            // unlike every other method in this object.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().setDownloadDialIndexData(index)
            )
        }

        //标记进入自定义壁纸流程后下发打开指令
        fun openCustomWallPageData(flowFitViewModel: FlowFitViewModel) {
            // The custom-wallpaper flag is set before the open command is handed to sendCommon, so
            // it is already true when the send path runs. Nothing in this object sets it back to
            // false.
            BleContants.setRunCustom(true)
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().openCustomWallPageData()
            )
        }

        //获取自定义屏幕信息
        fun readCustomWallPageData(flowFitViewModel: FlowFitViewModel) {
            val readData = BleCmd.getInstance().getWallpaperScreenInfo()
            // The builder's result is nullable. The !! throws NullPointerException when it is
            // null, so nothing is sent and the exception reaches the caller.
            flowFitViewModel.sendCommon(readData!!)
        }

        //获取屏幕尺寸
        fun getWallpaperScreenSize(flowFitViewModel: FlowFitViewModel) {
            val readData = BleCmd.getInstance().getWallpaperScreenSize()
            // Same null handling as readCustomWallPageData: a null result from
            // getWallpaperScreenSize throws before sendCommon.
            flowFitViewModel.sendCommon(readData!!)
        }

        //读取FRK OTA版本
        fun getReadFrkOtaVersion(flowFitViewModel: FlowFitViewModel) {
            val readData = BleCmd.getInstance().readFrkOtaVersion()
            // Same null handling: a null result from readFrkOtaVersion throws instead of being
            // sent.
            flowFitViewModel.sendCommon(readData!!)
        }

        //添加亮屏提醒
        fun addBrightScreenReminder(flowFitViewModel: FlowFitViewModel) {
            // Takes no parameters, so the command content is decided entirely by
            // addBrightScreenReminder.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().addBrightScreenReminder()
            )
        }

        //设置天气城市
        fun addWeathCity(flowFitViewModel: FlowFitViewModel, cityName: String) {
            // cityName is passed straight to sendWeathCity, with no encoding or length check at
            // this level.
            flowFitViewModel.sendCommon(
                BleCmd.getInstance().sendWeathCity(cityName)
            )
        }
    }
}
