package com.garvora.flowfitsdk.ble.control

/**
 * 设备环境信息
 */
class EnvironmentInfoDataHelper {

}
