/*
 * Holds one dial's metadata as a mutable data class. Serializable lets whole instances go through
 * Java object serialization.
 */
package com.garvora.flowfit.base.model.bean

import java.io.Serializable

/**
 * Only version has a default value (0) and may be null, so every other field must be passed.
 */
data class DialInfo(
    var id: Int,
    var name: String,
    var dialNo: Int,
    var productIDs: String,
    var remark: String,
    var cover: String,
    var version: Int? = 0,
    var style: String,
    var uploader: Int,
    var url: String,
    var addTime: Long,
    var addTimeStr: String,
    var updateTime: Long,
    var updateTimeStr: String,
    var status: Int,
    var isDelete: Int,
    var isSelected: Boolean,
    var code: String,
    var url2: String,
    var des: String
):Serializable
