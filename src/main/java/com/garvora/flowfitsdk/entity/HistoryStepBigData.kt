/*
 * Holds a Long time with an Int step total, and unlike the heart-rate record it is not
 * Serializable.
 */
package com.garvora.flowfitsdk.entity

data class HistoryStepBigData(var time:Long, var totalStep:Int)
