package com.garvora.flowfit.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * 长按按钮：按住时外圈进度走满即完成，中途松开即取消
 */
open class LongClickProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LabelImageView(context, attrs, defStyleAttr) {

    interface OnLongClickStateListener {
        fun onFinish()
        fun onProgress(progress: Float)
        fun onCancel()
    }

    private var listener: OnLongClickStateListener? = null
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6 * resources.displayMetrics.density
        color = Color.WHITE
    }
    private val ringRect = RectF()
    private var progress = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        addUpdateListener {
            progress = it.animatedValue as Float
            listener?.onProgress(progress)
            invalidate()
        }
        addListener(object : AnimatorListenerAdapter() {
            private var canceled = false

            override fun onAnimationStart(animation: Animator) {
                canceled = false
            }

            override fun onAnimationCancel(animation: Animator) {
                canceled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!canceled) listener?.onFinish()
            }
        })
    }

    fun setRingColor(color: Int) {
        ringPaint.color = color
        invalidate()
    }

    fun setOnLongClickStateListener(listener: OnLongClickStateListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> animator.start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (animator.isRunning) {
                animator.cancel()
                listener?.onCancel()
                reset()
            }
        }
        return true
    }

    fun reset() {
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = ringPaint.strokeWidth / 2
        ringRect.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(ringRect, -90f, 360 * progress, false, ringPaint)
    }
}
