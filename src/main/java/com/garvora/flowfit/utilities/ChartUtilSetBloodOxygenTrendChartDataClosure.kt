/*
 * Labels chart values by truncating the float to an index into bloodOxygenList and printing that
 * element as a whole percent, with "0%" for out-of-range indices.
 */
package com.garvora.flowfit.utilities

import com.github.mikephil.charting.formatter.ValueFormatter

class ChartUtilSetBloodOxygenTrendChartDataClosure(private val bloodOxygenList: List<*>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val index = value.toInt()
        if (index < 0 || index >= bloodOxygenList.size) {
            return "0%"
        }
        return "${(bloodOxygenList[index] as Number).toInt()}%"
    }
}
