package com.garvora.flowfit.ui.heartrate

import com.garvora.flowfitsdk.entity.HistoryHeartRateBigData

/** orders the day's heart-rate points by measuring time */
class HeartRateHistoryDetailComparator : Comparator<HistoryHeartRateBigData> {
    override fun compare(o1: HistoryHeartRateBigData, o2: HistoryHeartRateBigData): Int = o1.time.compareTo(o2.time)
}
