/*
 * Holds one dial record as plain data, with a few required strings, an id and many nullable
 * fields.
 */
package com.garvora.flowfit.base.model.bean

/**
 * Only isSelected is a var, so selection can change in place while the other fields stay fixed.
 */
data class Dial(
    val cover: String,
    val createBy: String?,
    val createTime: String?,
    val debug: String?,
    val delFlag: String?,
    val dialNo: String?,
    val height: String?,
    val icType: String?,
    val id: Int,
    val name: String,
    val remark: String,
    val searchValue: Any?,
    val status: String?,
    val style: String,
    val styleNames: Any?,
    val updateBy: String?,
    val updateTime: String?,
    val uploader: Any?,
    val url: String,
    val width: String?,
    var isSelected:Boolean

)
