package com.garvora.flowfit.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.garvora.flowfit.R

/**
 * 搜索设备时的水波纹图片
 */
class WaveImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = ContextCompat.getColor(context, R.color.colorAccent)
    }
    private var waveStart = false
    private var wave = 0f

    fun setWaveStart(start: Boolean) {
        waveStart = start
        wave = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!waveStart) return
        val max = minOf(width, height) / 2f
        paint.alpha = (255 * (1 - wave)).toInt()
        canvas.drawCircle(width / 2f, height / 2f, max * wave, paint)
        wave = (wave + 0.02f) % 1f
        postInvalidateDelayed(30)
    }
}
