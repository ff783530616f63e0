/*
 * Labels chart values by truncating the float to an index into bodyTemperatureList and showing
 * that reading converted by UnitUtil plus its unit name. Out-of-range indices show 0 with the unit
 * name.
 */
package com.garvora.flowfit.utilities

import com.github.mikephil.charting.formatter.ValueFormatter

class ChartUtilSetBodyTemperatureTrendChartDataClosure(private val bodyTemperatureList: List<*>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val index = value.toInt()
        if (index < 0 || index >= bodyTemperatureList.size) {
            return "0${UnitUtil.getInstance().getTemperatureName()}"
        }
        return "${UnitUtil.getInstance().getTemperatureValue(
            (bodyTemperatureList[index] as Number).toFloat())}${UnitUtil.getInstance().getTemperatureName()}"
    }
}
