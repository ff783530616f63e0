// Stand-in for play-services-fitness (com.google.android.gms.fitness.data, not served): one field's value of a DataPoint.
package com.google.android.gms.fitness.data

class Value {
    var intValue = 0
        private set

    fun setInt(value: Int) {
        intValue = value
    }
}
