/*
 * Initialises the OTA manager held by the callback's FlowFitManager and stores the init result in
 * BleContants.IC_BT.
 */
package com.garvora.flowfitsdk.ble

import com.garvora.flowfitsdk.ble.control.btota.BTBleOtaManager
import com.garvora.flowfitsdk.util.BleContants
import com.orhanobut.logger.Logger

// 初始化中科蓝汛 初始化 ota 信息
internal fun initBtOtaManager(callback: FlowFitManager.LifeFitManagerGattCallback) {
    val init = callback.flowFitManager.btOtaManagerBT?.init(callback.flowFitManager)
    Logger.i("中科蓝汛  开启通知 " + init)
    // This throws if btOtaManagerBT is null, because init then yields null.
    BleContants.IC_BT = init!!
}
