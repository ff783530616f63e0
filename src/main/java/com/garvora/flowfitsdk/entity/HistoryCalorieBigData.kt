package com.garvora.flowfitsdk.entity

data class HistoryCalorieBigData(var time: Long, var calories: Int)
