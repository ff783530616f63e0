package com.garvora.flowfit.db.data.health.heart_rate

/**
 * 心率详情
 *
 */
data class HeartRateReport(
    var maxvalue: Int = 0,
    var minvalue: Int = 0,
    var avgvalue: Int = 0
)
