package com.garvora.flowfitsdk.ble.control

/**
 * 运动数据解析
 */
class SportDataDecodeHelper {

}
