/*
 * Draws the same one-degree-segment ring as ProgressRing from the same ProgressRing attributes,
 * but animates value changes and shades the unfilled part. setProgressValue runs a one-second
 * animator whose frames write a rounded value into curProgress and request a redraw, and each
 * onDraw takes the filled angle as curProgress times unitAngle. Progress segments blend from the
 * start progress color to the end progress color. Background segments blend outward from the
 * middle color, toward the end color near the end of the sweep and toward the start color near its
 * beginning.
 */
package com.garvora.flowfit.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.garvora.flowfit.R;

import java.math.BigDecimal;

public class ProgressRing2 extends View {

    private float valueWidth = 0;
    private float unitWidth = 0;

    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG); // 背景圆环画笔
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG); //进度圆环画笔
    private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    private int mWidth = 0; //当前view的宽 左右padding不一致 会有偏差
    private int mHeight = 0;//当前view的高 上下padding不一致 会有偏差
    private int mMeasureWidth;//当前view的测量宽
    private int mMeasureHeight;//当前view的测量高

    private int progressStartColor;//进度条开始颜色
    private int progressEndColor;//进度条结束颜色
    private int bgStartColor;//背景开始颜色
    private int bgMidColor;//背景中间颜色
    private int bgEndColor;//背景结束颜色
    private float progressWidth;//进度条宽度
    private float progress;//进度值
    private int sweepAngle;//弧形角度
    private int startAngle;//起始角度
    private boolean showAnim;
    private float unitAngle;
    private float curProgress = 0;//当前值
    private RectF pRectF;

    public ProgressRing2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
        progressStartColor = array.getColor(R.styleable.ProgressRing_progress_start_color, Color.YELLOW);
        progressEndColor = array.getColor(R.styleable.ProgressRing_progress_end_color, progressStartColor);
        bgStartColor = array.getColor(R.styleable.ProgressRing_bg_start_color, Color.TRANSPARENT);
        // Middle and end background colors fall back to the start background color, which itself
        // defaults to transparent, so setting only bg_start_color gives a flat background.
        bgMidColor = array.getColor(R.styleable.ProgressRing_bg_mid_color, bgStartColor);
        bgEndColor = array.getColor(R.styleable.ProgressRing_bg_end_color, bgStartColor);
        progress = array.getInt(R.styleable.ProgressRing_progress, 0);
        progressWidth = array.getDimension(R.styleable.ProgressRing_progress_width, 4);
        startAngle = array.getInt(R.styleable.ProgressRing_start_angle, 270);
        sweepAngle = array.getInt(R.styleable.ProgressRing_sweep_angle, 360);
        showAnim = array.getBoolean(R.styleable.ProgressRing_show_anim, true);
        array.recycle();

        // Degrees per progress unit assume a maximum of 5000 until setMaxValue replaces it; a
        // 360-degree sweep gives 0.072.
        unitAngle = (float) (sweepAngle / 5000.0);

        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(progressWidth);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.SQUARE);
        progressPaint.setStrokeWidth(progressWidth);

        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(56.0F);
        valuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        valuePaint.setColor(Color.parseColor("#79F5FC"));


        unitPaint.setStyle(Paint.Style.STROKE);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setTextSize(36.0F);
        unitPaint.setColor(Color.parseColor("#79F5FC"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasureWidth = getMeasuredWidth();
        mMeasureHeight = getMeasuredHeight();

        // The rectangle is reset on every measure pass, so size or padding changes after the first
        // layout are picked up; the half-stroke inset keeps the centred stroke inside the padding.
        if (pRectF == null) {
            pRectF = new RectF();
        }
        float halfProgressWidth = progressWidth / 2;
        pRectF.set(getPaddingLeft() + halfProgressWidth,
                getPaddingTop() + halfProgressWidth,
                mMeasureWidth - halfProgressWidth - getPaddingRight(),
                mMeasureHeight - halfProgressWidth - getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w - (int) progressWidth;
        mWidth = mWidth / 2;
        mHeight = h;
        mHeight = mHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawProgress(canvas);
    }

    private void drawBg(Canvas canvas) {
        int sweep = sweepAngle;
        // The division is done on ints before widening, so a 359-degree sweep gives a center of
        // 179, not 179.5.
        float center = sweep / 2;//中间角度
        int curUnitAngle = (int) (curProgress * unitAngle);
        while (sweep > curUnitAngle) {
            // Above the middle the ratio grows toward the end color, and below it toward the start
            // color; with a 360 sweep and center 180, the segment at 270 gets a half blend of
            // middle and end, and the one at 90 a half blend of middle and start.
            if (sweep - center > 0) {
                bgPaint.setColor(getGradient((sweep - center) / center, bgMidColor, bgEndColor));
            } else {
                bgPaint.setColor(getGradient((center - sweep) / center, bgMidColor, bgStartColor));
            }
            canvas.drawArc(pRectF, startAngle + sweep, 1, false, bgPaint);
            sweep--;
        }
    }

    private void drawProgress(Canvas canvas) {
        int curUnitAngle = (int) (curProgress * unitAngle);
        int index = 0;
        // Index runs through curUnitAngle inclusive, so the last segment gets exactly
        // progressEndColor and the blend stretches across whatever is currently filled, shifting
        // as the animation grows the arc.
        while (index <= curUnitAngle) {
            progressPaint.setColor(
                    getGradient((float) index / (float) curUnitAngle, progressStartColor,
                            progressEndColor));
            canvas.drawArc(pRectF, startAngle + index, 1, false, progressPaint);
            index++;
        }
    }

    public void setProgressValue(float value) {
        // progress takes the target at once, so getProgress returns it while the animation is
        // still running.
        this.progress = value;
        // The animation starts from the value currently drawn rather than from zero.
        ValueAnimator addAnim = ValueAnimator.ofFloat(curProgress, value);
        addAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        addAnim.setDuration(1000);
        addAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame rounds the animated value half-up to two decimals, so 1234.5678
                // becomes 1234.57, and postInvalidate schedules onDraw with it.
                curProgress = new BigDecimal(
                        (Float) animation.getAnimatedValue()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                postInvalidate();
            }
        });
        addAnim.start();
    }

    public float getProgress() {
        return progress;
    }


    public void setMaxValue(int max) {
        // Only unitAngle changes, so a redraw maps the current value onto the new range;
        // setMaxValue(100) with a 360 sweep makes 3.6 degrees per unit.
        unitAngle = (float) sweepAngle / Float.valueOf(max);
        postInvalidate();
    }

    /**
     * 获取渐变色
     *
     * @param ratio 0-1
     * @param startValue 开始颜色
     * @param endValue 结束颜色
     */
    public int getGradient(float ratio, int startValue, int endValue) {
        if (ratio > 1f) {
            ratio = 1f;
        }
        int startInt = startValue;
        int startA = Color.alpha(startInt);
        int startR = Color.red(startInt);
        int startG = Color.green(startInt);
        int startB = Color.blue(startInt);

        int endInt = endValue;
        int endA = Color.alpha(endInt);
        int endR = Color.red(endInt);
        int endG = Color.green(endInt);
        int endB = Color.blue(endInt);

        // Channels are blended linearly and truncated; only ratios above 1 are clamped, and a
        // ratio of 0 returns the channels of startValue unchanged.
        int sdValue = (int) (startA + ratio * (endA - startA));
        int siValue = (int) (startR + ratio * (endR - startR));
        int ciValue = (int) (startG + ratio * (endG - startG));
        int cdValue = (int) (startB + ratio * (endB - startB));

        return Color.argb(sdValue, siValue, ciValue, cdValue);
    }

    private void drawValueText(Canvas canvas) {
    }
}
