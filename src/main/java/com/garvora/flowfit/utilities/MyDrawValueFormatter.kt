package com.garvora.flowfit.utilities

import com.github.mikephil.charting.formatter.ValueFormatter

/** value drawn above a blood-pressure bar: whole mmHg, nothing for an empty bar */
class MyDrawValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = if (value > 0) value.toInt().toString() else ""
}
