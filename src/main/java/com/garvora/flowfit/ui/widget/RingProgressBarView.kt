package com.garvora.flowfit.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/** ring of a calendar day / daily standard: the share (0..100) of the day's goal reached */
class RingProgressBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }
    private var progress = 0f
    private var text = ""

    fun setProgress(progress: Float, text: String) {
        this.progress = progress.coerceIn(0f, 100f)
        this.text = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = min(width, height) / 2f - paint.strokeWidth
        val oval = RectF(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
        paint.color = Color.LTGRAY
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#FFFFA000")
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, paint)
        canvas.drawText(text, width / 2f, height / 2f, paint)
    }
}
