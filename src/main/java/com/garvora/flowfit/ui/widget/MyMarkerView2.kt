package com.garvora.flowfit.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.garvora.flowfit.R
import java.text.DecimalFormat

/**
 * 运动速度图上选中点的数值（保留两位小数）
 */
class MyMarkerView2(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
    override fun refreshContent(e: Entry, highlight: Highlight) {
        findViewById<AppCompatTextView>(R.id.textMarker).text = DecimalFormat("0.00").format(e.y)
        super.refreshContent(e, highlight)
    }
}
