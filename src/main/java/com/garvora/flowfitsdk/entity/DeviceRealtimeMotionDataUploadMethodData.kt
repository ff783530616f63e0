package com.garvora.flowfitsdk.entity

import java.io.Serializable

/*
通知实时开启运动数据信息的上传方式
status 上传方式，默认0
* */
data class DeviceRealtimeMotionDataUploadMethodData(
    var status:Int=0
): Serializable
