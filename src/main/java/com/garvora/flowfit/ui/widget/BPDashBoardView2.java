/*
 * Draws a single-ring blood-pressure gauge that sweeps 270 degrees and carries two dots on the
 * same ring, one for the high value and one for the low. setBPProgress starts two ObjectAnimators,
 * which drive setProgress1 and setProgress2 from 0 to their targets over two seconds. Each step
 * stores a value and invalidates the view, so the dots slide along the ring. onSizeChanged caches
 * the size and builds a rotated sweep gradient for the ring. onDraw paints the ring first and the
 * dots over it, with the low dot drawn last.
 */
package com.garvora.flowfit.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.blankj.utilcode.util.ConvertUtils;

public class BPDashBoardView2 extends View {

    private Paint paint;//绘制圆弧的paint
    private Paint pointPaint1;//绘制指示点的paint
    private Paint pointPaint2;//绘制指示点的paint

    /**
     * Starting at 135 degrees (clockwise from 3 o'clock) and sweeping 270 ends at 405 (that is,
     * 45), leaving a 90-degree opening centred on the bottom.
     */
    private static final float START_ANGLE = 135; //起始角度
    private static final float MAX_ANGLE = 270;//角度范围
    private float width; //圆环宽
    private float height;//圆环高
    private float centerX;
    private float centerY;
    private SweepGradient sweepGradient; //颜色渐变
    private float highProgress;//高压进度
    private float lowProgress;//低压进度

    private int lineWidth;//线宽

    private int pointWidth;//点宽度

    /**
     * With null positions these nine colors spread evenly around a full circle, one every 45
     * degrees, before the rotation applied in onSizeChanged.
     */
    private int[] colors = {Color.parseColor("#FF9C9C"),//起始颜色
            Color.parseColor("#FF9C9C"),
            Color.parseColor("#FF9C9C"),
            Color.parseColor("#F8A0A2"),
            Color.parseColor("#A1D1F8"),
            Color.parseColor("#59A2FF"),
            Color.parseColor("#3586FF"),
            Color.parseColor("#3586FF"),
            Color.parseColor("#3586FF")};//结束颜色

    public BPDashBoardView2(Context context) {
        this(context, null);
    }

    public BPDashBoardView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BPDashBoardView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        highProgress = 0;//高压进度
        lowProgress = 0;//低压进度

        lineWidth = ConvertUtils.dp2px(8f); //线宽
        pointWidth = ConvertUtils.dp2px(2f);//点宽度

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(lineWidth);

        pointPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint1.setColor(Color.WHITE);
        pointPaint1.setStyle(Paint.Style.STROKE);
        pointPaint1.setStrokeWidth(pointWidth);

        pointPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint2.setColor(Color.WHITE);
        pointPaint2.setStyle(Paint.Style.STROKE);
        pointPaint2.setStrokeWidth(pointWidth);
    }


    //由ObjectAnimator通过属性名"progress1"反射调用
    public void setProgress1(float progress1) {
        // The animator calls this on every frame for two seconds, so each call triggers a redraw.
        highProgress = progress1;
        invalidate();
    }

    //由ObjectAnimator通过属性名"progress2"反射调用
    public void setProgress2(float progress2) {
        lowProgress = progress2;
        invalidate();
    }

    public void setBPProgress(float high, float low) {
        // Each call restarts both animations from 0 rather than from the current values, and both
        // share the same duration and easing, so the two dots leave the start of the ring
        // together.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this,"progress1",0,high);
        animator1.setDuration(2000);
        animator1.setInterpolator(new FastOutSlowInInterpolator());
        animator1.start();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this,"progress2",0,low);
        animator2.setDuration(2000);
        animator2.setInterpolator(new FastOutSlowInInterpolator());
        animator2.start();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        centerX = (float) getWidth() / 2;
        centerY = (float) getHeight() / 2;
        sweepGradient = new SweepGradient(centerX, centerY, colors, null);
        //改变颜色的起始位置
        Matrix matrix = new Matrix();
        // Rotating 90 degrees about the centre moves the gradient's first color from 3 o'clock to
        // 6 o'clock, inside the bottom opening; the ring's start at 135 is then 45 degrees into
        // the gradient (the second color) and its end is 315 degrees in (the eighth color).
        matrix.setRotate(90, centerX, centerY);
        sweepGradient.setLocalMatrix(matrix);

        paint.setShader(sweepGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
        drawPoint(canvas);
    }

    private void drawArc(Canvas canvas) {

        // Insetting by the stroke width plus the dot outline width keeps the rounded stroke and
        // the dots inside the view.
        int padding = lineWidth + pointWidth;
        canvas.drawArc(
                padding,
                padding,
                width - 1 * padding,
                height - 1 * padding,
                START_ANGLE,
                MAX_ANGLE,
                false, paint);
    }


    private void drawPoint(Canvas canvas) {
        int padding = lineWidth + pointWidth;
        // Both dots use the same inset, so they share the ring; where they overlap, the low dot is
        // drawn second and covers the high one.
        float[] pointHigh = getPos(highProgress, padding);
        float[] pointLow = getPos(lowProgress, padding);
        drawPoint(canvas, pointHigh, Color.parseColor("#3586FF"));
        drawPoint(canvas, pointLow, Color.parseColor("#FF9C9C"));
    }

    private float[] getPos(float progress, int padding) {
        // 初始化一个路径
        Path mPath = new Path();
        // The sweep is the progress share of 270 degrees; for example, 50 gives 135 degrees ending
        // at 270, the top, and the method returns the point 1 px before that end, measured along
        // the path.
        mPath.addArc(padding, padding, width - padding, height - padding, START_ANGLE, 1f * MAX_ANGLE * progress / 100);
        PathMeasure mPathMeasure = new PathMeasure(mPath, false);
        float mCurrentPosition = mPathMeasure.getLength();//进度终点，弧线的总长度
        float[] pos = new float[2];
        mPathMeasure.getPosTan(mCurrentPosition - 1, pos, null);
        return pos;
    }

    private void drawPoint(Canvas canvas, float[] pos, int color) {

        pointPaint1.setColor(color);
        pointPaint1.setStyle(Paint.Style.FILL);
        // The fill radius is 8dp − 2dp = 6dp, and the same circle is then outlined with a white
        // 2dp stroke; color and style are reset on every call because this paint draws both dots.
        canvas.drawCircle(pos[0], pos[1], (lineWidth - pointWidth), pointPaint1);

        pointPaint1.setColor(Color.WHITE);
        pointPaint1.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(pos[0], pos[1], (lineWidth - pointWidth), pointPaint1);
    }
}
