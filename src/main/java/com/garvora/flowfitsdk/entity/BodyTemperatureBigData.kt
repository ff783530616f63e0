/*
 * Serializable, mutable record of a single body temperature reading; neither field has a default.
 */
package com.garvora.flowfitsdk.entity

import java.io.Serializable

data class BodyTemperatureBigData(
    var time: Long,//测量时间
    var bodyTemperature: Float //温度(摄氏度)
): Serializable
