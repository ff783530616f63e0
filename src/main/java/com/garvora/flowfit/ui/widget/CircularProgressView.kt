/*
 * Draws a filled disc ringed by an arc that shows progress as a share of a total. The constructor
 * reads size and colors from styled attributes and then builds the Paints from them, so initAttrs
 * must run before initVariable. Each onDraw centres on the view and paints the disc and a full
 * background ring, and then the progress arc, but only when progress is above zero.
 */
package com.garvora.flowfit.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.garvora.flowfit.R

class CircularProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var mRadius = 0f
    private var mCircleColor = 0
    private var mRingColor = 0
    private var mRingBgColor = 0
    private var mStrokeWidth = 0f
    private var mXCenter = 0
    private var mYCenter = 0
    private var mTotalProgress = 100
    private var mProgress = 0
    private lateinit var mContext: Context
    private var mCirclePaint: Paint? = null
    private var mRingPaint: Paint? = null
    private var mRingPaintBg: Paint? = null
    private var mTextPaint: Paint? = null
    /**
     * Holds only the night bits of uiMode, so it compares directly with UI_MODE_NIGHT_YES.
     */
    private var nightMode = 0//是否夜间模式

    //文字宽度
    private var mTxtWidth = 0f
    private var mTxtHeight = 0f

    // 进度圆的半径+ 圆环宽度一半
    private var mRingRadius = 0f

    init {
        mContext = context
        initAttrs(context, attrs!!)
        initVariable()
    }

    /**
     * Attributes are read by their position in the CircularProgressView styleable array, and unset
     * ones fall back to the given defaults.
     */
    private fun initAttrs(context: Context, attrs: AttributeSet) {
        val typeArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CircularProgressView, 0, 0)
        mRadius = typeArray.getDimension(
            1, 80f
        )
        mStrokeWidth = typeArray.getDimension(
            4, 10f
        )
        mCircleColor = typeArray.getColor(
            0, Color.WHITE
        )
        mRingColor = typeArray.getColor(
            3, Color.WHITE
        )
        mRingBgColor = typeArray.getColor(
            2, Color.WHITE
        )
        // The ring stroke is centred on this radius. With the defaults 80 and 10 it is 85, so the
        // ring covers 80 to 90 and sits flush outside the disc.
        mRingRadius = mRadius + mStrokeWidth / 2
        val res = mContext.resources
        nightMode = res.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }

    private fun initVariable() {
        mCirclePaint = Paint()
        mCirclePaint?.isAntiAlias = true
        //若夜间模式
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            // Context.getColor exists only from API 23, so older versions use the Resources call
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mCirclePaint?.color = mContext.getColor(R.color.dialog_bg)
            } else {
                mCirclePaint?.color = mContext.resources.getColor(R.color.dialog_bg)
            }
        } else {
            mCirclePaint?.color = mCircleColor
        }
        mCirclePaint?.style = Paint.Style.FILL

        mRingPaintBg = Paint()
        mRingPaintBg?.isAntiAlias = true
        mRingPaintBg?.color = mRingBgColor
        mRingPaintBg?.style = Paint.Style.STROKE
        mRingPaintBg?.strokeWidth = mStrokeWidth

        mRingPaint = Paint()
        mRingPaint?.isAntiAlias = true
        mRingPaint?.color = mRingColor
        mRingPaint?.style = Paint.Style.STROKE
        mRingPaint?.strokeWidth = mStrokeWidth

        mTextPaint = Paint()
        mTextPaint?.isAntiAlias = true
        mTextPaint?.style = Paint.Style.FILL
        mTextPaint?.color = mRingColor
        // The text size is half the disc radius, 40 by default. The line height below is rounded
        // up from ascent to descent.
        mTextPaint?.textSize = mRadius / 2

        val fm = mTextPaint!!.fontMetrics
        mTxtHeight = Math.ceil((fm.descent - fm.ascent).toDouble()).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        mXCenter = width / 2
        mYCenter = height / 2

        //画圆心
        canvas.drawCircle(mXCenter.toFloat(), mYCenter.toFloat(), mRadius, mCirclePaint!!)

        //画圆环
        val rectFBG = RectF()
        rectFBG.left = mXCenter - mRingRadius
        rectFBG.top = mYCenter - mRingRadius
        // Left plus twice the radius gives centre plus radius, a square box that makes drawArc
        // trace a circle.
        rectFBG.right = (mXCenter - mRingRadius) + 2 * mRingRadius
        rectFBG.bottom = (mYCenter - mRingRadius) + 2 * mRingRadius
        canvas.drawArc(
            rectFBG,
            0f,
            360f,
            false,
            mRingPaintBg!!
        )
        //画进度
        if (mProgress > 0) {
            val rectF = RectF()
            rectF.left = mXCenter - mRingRadius
            rectF.top = mYCenter - mRingRadius
            rectF.right = (mXCenter - mRingRadius) + 2 * mRingRadius
            rectF.bottom = (mYCenter - mRingRadius) + 2 * mRingRadius
            // A start angle of -90 is twelve o'clock. The sweep is the progress share of 360, so
            // 25 of 100 sweeps 90 degrees and ends at three o'clock.
            canvas.drawArc(
                rectF,
                -90f,
                mProgress.toFloat() / mTotalProgress * 360,
                false,
                mRingPaint!!
            )
            //画进度文字
            var txt = "" + mProgress.toString()
            mTxtWidth = mTextPaint!!.measureText(txt, 0, txt.length)
        }
    }
    /**
     * 设置进度
     */
    fun setProgress(progress: Int) {
        mProgress = progress
        // postInvalidate works from any thread, and the new value appears on the next onDraw.
        postInvalidate()
    }

    /**
     * 设置总进度
     */
    fun setTotalProgress(totalProgress: Int) {
        // No redraw is requested here, so a new total shows only after the next invalidation, such
        // as a later setProgress.
        mTotalProgress = totalProgress
    }
}
