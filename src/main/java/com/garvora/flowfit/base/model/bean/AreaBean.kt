/*
 * Serializable wrapper for a list of AreaInfo, where dataList is null when absent.
 */
package com.garvora.flowfit.base.model.bean

import java.io.Serializable

data class AreaBean (
    var dataList: List<AreaInfo>?= null
        ):Serializable
