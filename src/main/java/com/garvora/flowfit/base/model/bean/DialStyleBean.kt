/*
 * Pairs a list of rows with a nullable total count.
 */
package com.garvora.flowfit.base.model.bean

data class DialStyleBean(
    val rows: List<Row>,
    val total: Int?
)
