package com.garvora.flowfit.ui.firmware

import android.util.Log
import androidx.lifecycle.Observer
import com.garvora.flowfitsdk.ble.data.BleCommandType
import com.garvora.flowfitsdk.ble.data.BleData

/**
 * OTA 通道的写入 / 读取结果：写完一个扇区或升级指令后读一次手表的应答，再交给 OTA 流程
 */
internal class OtaWriteStateObserver(private val activity: DeviceUpgradeActivity) : Observer<BleData> {
    override fun onChanged(data: BleData) {
        val value = data.data.value ?: byteArrayOf()
        Log.i(activity.TAG, "${data.type}  status:${data.status}  actionType:${activity.actionType}")
        when (data.type) {
            // 0x02 写完一个扇区(ACTIONTYPE_CMD_FW_WRITE_END)，0x09 升级指令已发(ACTIONTYPE_CMD_FW_FINISH)
            BleCommandType.OTA_DATA_WRITE -> if (data.status == 0 && (activity.actionType == 0x02 || activity.actionType == 0x09)) {
                activity.flowFitViewModel.readOTAData()
            } else {
                activity.OTA_Process_doing(data.status, value)
            }
            BleCommandType.OTA_DATA_READ -> activity.OTA_Process_doing(activity.ERR_COMMAND_SUCCESS.toInt(), value)
            else -> {}
        }
    }
}
