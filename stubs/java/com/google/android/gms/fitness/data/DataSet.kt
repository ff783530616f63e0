// Stand-in for play-services-fitness (com.google.android.gms.fitness.data, not served): the data points to send to Google Fit.
package com.google.android.gms.fitness.data

class DataSet {
    val dataPoints = ArrayList<DataPoint>()

    fun createDataPoint() = DataPoint()

    fun add(dataPoint: DataPoint) {
        dataPoints.add(dataPoint)
    }
}
