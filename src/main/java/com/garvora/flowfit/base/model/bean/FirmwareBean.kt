/*
 * Holds one firmware record as mutable fields and is Serializable, so it can be passed whole as an
 * Intent extra.
 */
package com.garvora.flowfit.base.model.bean

import java.io.Serializable

/**
 * Only name is nullable and has a default.
 */
data class FirmwareBean(
    var id: Int,
    var name: String? = "",
    var productID: Int,
    var version: String,
    var url: String,
    var platform: Int,
    var remark: String,
    var enforce: Int,
    var addTime: Long,
    var addTimeStr: String,
    var updateTime: Long,
    var updateTimeStr: String,
    var isDelete: Int,
    var broadcastID: String,
    var type: String
) : Serializable
