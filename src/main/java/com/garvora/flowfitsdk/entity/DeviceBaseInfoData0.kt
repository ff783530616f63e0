/*
 * Carries a device's base info as raw integers, set through the constructor or its mutable
 * properties. Getters each decode one part of supportFeature, broadcastID or deviceBatteryStatus.
 * Every flag getter shifts its field right by a bit index and masks with 1, so it is true only
 * when that single bit is set. The getters only read state and can be called in any order.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class DeviceBaseInfoData0(
    var deviceID: Int = 0, //手环是否接收查询命令：0：不接收，1：接收
    var firmwareVersion: Int = 0, //固件版本号
    var batteryStatus: Int = 0, //是否充电中：0：未充电，1：充电中
    var batteryPower: Int = 0, //电池电量，1~100：电池电量，255：未知电量
    var customerID: Int = 0, //用户自定义ID
    var supportFeature: Int = 0, //bit0:为1，表示支持心率大数据传输;
    // bit1:为1，表示支持血压大数据传输;
    // bit2:为1，表示支持血氧大数据传输;
    // bit3:为1，表示支持运动大数据传输;
    // bit4:为1，表示支持体温大数据传输；
    // bit5:为1，表示支持手表表盘大数据传输；
    // bit6:为1，表示支持自定义手表显示；
    var deviceBatteryStatus: Int = 0, // 设备是否有电池：0：无电池，1：m有电池;
    // bit1~bit3:存储手表电池数量;
    // bit4~ bit7:电量数量
    var broadcastID: Int = 0, //广播id ,bit0表示心率广播，
    // bit1表示体温广播
    // bit2表示血氧广播,
    // bit3表示血压广播,
    // bit4表示消息推送广播，
    // bit5表示心电广播，当bit置1则该项有广播。
    var cm3Ver: Int = 0,//CM3固件版本号
    var dspVer: Int = 0//DSP固件版本号
) : Serializable {
    //支持心率大数据
    fun isSupportHeartRateBigData(): Boolean {
        // Named infix calls run left to right, so this is (supportFeature ushr 0) and 1. With
        // supportFeature = 0x29 (bits 0, 3 and 5), this getter, the sports getter and the dial
        // getter return true.
        return (supportFeature ushr 0 and 0x1) ==1
    }
    //支持血压大数据
    fun isSupportBloodPressureBigData(): Boolean {
        return (supportFeature ushr 1 and 0x1) == 1
    }
    //支持血氧大数据
    fun isSupportBloodOxygenBigData(): Boolean {
        return (supportFeature ushr 2 and 0x1) == 1
    }
    //支持运动大数据
    fun isSupportSportsBigData(): Boolean {
        return (supportFeature ushr 3 and 0x1) == 1
    }
    //支持体温大数据
    fun isSupportBodyTemperatureBigData(): Boolean {
        return (supportFeature ushr 4 and 0x1) == 1
    }
    //支持表盘数数据
    fun isSupportClockDialBigData(): Boolean {
        return (supportFeature ushr 5 and 0x1) == 1
    }
    //支持自定义
    fun isSupportCustomWatchFace(): Boolean {
        return (supportFeature ushr 6 and 0x1) == 1
    }

    //是否有心率广播
    fun haveHeartRate(): Boolean {
        // With broadcastID = 0x21 (bits 0 and 5 set), haveHeartRate and haveECG return true and
        // the other four broadcast getters return false.
        return (broadcastID ushr 0 and 0x1) == 1
    }

    //是否有体温广播
    fun haveBodyTemperature(): Boolean {
        return (broadcastID ushr 1 and 0x1) == 1
    }
    //是否有血氧广播
    fun haveBloodOxygen(): Boolean {
        return (broadcastID ushr 2 and 0x1) == 1
    }
    //是否有血压广播
    fun haveBloodPressure(): Boolean {
        return (broadcastID ushr 3 and 0x1) == 1
    }
    //是否有消息推送广播
    fun havePush(): Boolean {
        return (broadcastID ushr 4 and 0x1) == 1
    }
    //是否有心电广播
    fun haveECG(): Boolean {
        return (broadcastID ushr 5 and 0x1) == 1
    }
    //获取设备电池电量
    fun getDevicePowerNumber(): Int {
        // Returns bit 0 alone, so the result is only 0 or 1 whatever the higher bits hold.
        return deviceBatteryStatus and 0x1
    }
    //获取设备支持电池电量
    fun getDeviceSupportPowerNumber(): Int {
        // Evaluates as ((deviceBatteryStatus and 0x70) shr 4) and 7, plus 1, so it reads bits 4 to
        // 6 and returns 1 to 8. For 0x35 that is 0x30 shr 4 = 3, giving 4.
        return (deviceBatteryStatus and 0x70 shr 4 and 0x07) + 1
    }
}
