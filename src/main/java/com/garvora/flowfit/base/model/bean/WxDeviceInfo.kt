package com.garvora.flowfit.base.model.bean

/** 微信运动设备绑定状态上传体 */
data class WxDeviceInfo(
    val device_list: List<Device_list>,
    val device_num: String,
    val op_type: String
)
