package com.garvora.flowfitsdk.ble.control

/**
 * 健康数据解析
 */
class HealthDataDecodeHelper {

}
