/*
 * Wraps one page of DialInfo items with paging counts, and is Serializable.
 */
package com.garvora.flowfit.base.model.bean

import java.io.Serializable

data class DialBean(
    var curPage: Int,
    var dataList: List<DialInfo>,
    var lastPage: Boolean,
    var limit: Int,
    var total: Int,
    var totalPage: Int
):Serializable
