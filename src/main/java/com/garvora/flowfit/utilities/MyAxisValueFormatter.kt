package com.garvora.flowfit.utilities

import com.github.mikephil.charting.formatter.ValueFormatter

/** x labels of the blood-pressure bar chart: bar 1 is the systolic value, bar 2 the diastolic */
class MyAxisValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = when (value.toInt()) {
        1 -> "SBP"
        2 -> "DBP"
        else -> ""
    }
}
