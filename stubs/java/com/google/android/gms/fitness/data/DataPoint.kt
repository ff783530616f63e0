// Stand-in for play-services-fitness (com.google.android.gms.fitness.data, not served): a time interval with field values.
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

class DataPoint {
    var startTimeMillis = 0L
        private set
    var endTimeMillis = 0L
        private set
    val values = LinkedHashMap<Field, Value>()

    fun setTimeInterval(startTime: Long, endTime: Long, timeUnit: TimeUnit): DataPoint {
        startTimeMillis = timeUnit.toMillis(startTime)
        endTimeMillis = timeUnit.toMillis(endTime)
        return this
    }

    fun getValue(field: Field): Value = values.getOrPut(field) { Value() }
}
