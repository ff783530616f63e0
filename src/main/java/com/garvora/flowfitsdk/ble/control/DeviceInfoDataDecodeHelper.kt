package com.garvora.flowfitsdk.ble.control

/**
 * 设备信息获取和解析
 */
class DeviceInfoDataDecodeHelper {

}
