package com.garvora.flowfitsdk.ble.control

/**
 * 解析运动模式数据
 */
class SportModeDecodeHelper {

}
