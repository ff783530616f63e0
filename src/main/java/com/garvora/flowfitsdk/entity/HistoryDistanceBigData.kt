/*
 * Holds a Long time with an Int distance total, and unlike the heart-rate record it is not
 * Serializable.
 */
package com.garvora.flowfitsdk.entity

data class HistoryDistanceBigData(var time:Long, var totalDistance:Int)
