package com.garvora.flowfit.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.garvora.flowfit.R

/** marker over the selected chart point showing its value */
class MyMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
    override fun refreshContent(e: Entry, highlight: Highlight) {
        findViewById<AppCompatTextView>(R.id.textMarker).text = e.y.toInt().toString()
        super.refreshContent(e, highlight)
    }
}
