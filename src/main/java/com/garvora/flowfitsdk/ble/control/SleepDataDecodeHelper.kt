package com.garvora.flowfitsdk.ble.control

/**
 * 睡眠数据解析
 */
class SleepDataDecodeHelper {

}
