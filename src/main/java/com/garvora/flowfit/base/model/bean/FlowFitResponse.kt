/*
 * Generic envelope with a status code, a message, typed data and an untyped list.
 */
package com.garvora.flowfit.base.model.bean

data class FlowFitResponse<T>(
    val code: Int,
    val msg:String,
    val data:T,
    val list:Any,
)
