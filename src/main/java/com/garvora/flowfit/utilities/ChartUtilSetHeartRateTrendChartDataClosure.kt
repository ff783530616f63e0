/*
 * Labels chart values by truncating the float to an index into dataList and printing that element
 * as a whole number, or "0" when out of range.
 */
package com.garvora.flowfit.utilities

import com.github.mikephil.charting.formatter.ValueFormatter

class ChartUtilSetHeartRateTrendChartDataClosure(private val dataList: List<*>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val index = value.toInt()
        if (index < 0 || index >= dataList.size) {
            return "0"
        }
        return "${(dataList[index] as Number).toInt()}"
    }
}
