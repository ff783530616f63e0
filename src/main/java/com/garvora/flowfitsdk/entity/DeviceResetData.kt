package com.garvora.flowfitsdk.entity

import java.io.Serializable

/*
设备恢复出厂设置
reason 恢复出厂的原因
errorCode 错误码
* */
data class DeviceResetData(var reason:String,var errorCode:Int): Serializable
