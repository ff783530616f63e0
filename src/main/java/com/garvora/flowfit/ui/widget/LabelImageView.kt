package com.garvora.flowfit.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.garvora.flowfit.R

/**
 * 只有图片的按钮：把 contentDescription 写在图片上，占位图也能看出按钮做什么
 */
open class LabelImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val labelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorFontBlack)
        textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val label = contentDescription?.toString() ?: return
        labelPaint.textSize = labelSize
        val fit = width * 0.8f / labelPaint.measureText(label)
        if (fit < 1) labelPaint.textSize = labelSize * fit
        canvas.drawText(label, width / 2f, (height - labelPaint.descent() - labelPaint.ascent()) / 2, labelPaint)
    }
}
