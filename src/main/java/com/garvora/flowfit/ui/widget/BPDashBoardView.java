/*
 * Draws a blood-pressure gauge as two concentric gradient rings, each sweeping 300 degrees with a
 * gap at the bottom, and puts a colored dot on each ring to mark a percentage. setBPProgress
 * stores the high and low values and asks for a redraw. onSizeChanged caches the view size and
 * builds the sweep gradient that both rings share. onDraw paints the rings first and then the
 * dots, so the dots sit on top, with high on the outer ring and low on the inner one.
 */
package com.garvora.flowfit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

public class BPDashBoardView extends View {

    private Paint paint;//绘制圆弧的paint
    private Paint pointPaint;//绘制指示点的paint
    /**
     * Canvas angles run clockwise from 3 o'clock, so starting at 120 and sweeping 300 ends at 420
     * (that is, 60), leaving a 60-degree opening centred on the bottom at 90.
     */
    private static final float START_ANGLE = 120; //起始角度
    private static final float MAX_ANGLE = 300;//角度范围
    private float width; //圆环宽
    private float height;//圆环高
    private float centerX;
    private float centerY;
    private SweepGradient sweepGradient; //颜色渐变
    private float highProgress;//外环进度
    private float lowProgress;//内环进度

    private int lineWidth;//线宽
    private int ringGap;//圆环间距

    private int pointWidth;//点宽度

    /**
     * With null positions the ten colors spread evenly over the full circle starting at 3 o'clock,
     * one every 40 degrees, so each ring shows whatever part of that circle it passes through.
     */
    private int[] colors = {Color.parseColor("#FF8564"),//起始颜色
            Color.parseColor("#FF8564"),
            Color.parseColor("#FF8564"),
            Color.parseColor("#33E7EE"),
            Color.parseColor("#33E7EE"),
            Color.parseColor("#6CED56"),
            Color.parseColor("#6CED56"),
            Color.parseColor("#F9E60D"),
            Color.parseColor("#F9E60D"),
            Color.parseColor("#FF8564")};//结束颜色

    public BPDashBoardView(Context context) {
        this(context, null);
    }

    public BPDashBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BPDashBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        highProgress = 0;//外环进度
        lowProgress = 0;//内环进度

        lineWidth = ConvertUtils.dp2px(4f); //线宽
        ringGap = ConvertUtils.dp2px(8f);//圆环间距
        pointWidth = ConvertUtils.dp2px(1f);//点宽度

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(lineWidth);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(pointWidth);
    }

    /**
     * Both values are percentages of the full 300-degree sweep and are not clamped here, so values
     * outside 0–100 move a dot past the ends of its ring.
     */
    public void setBPProgress(float high, float low) {
        highProgress = high;
        lowProgress = low;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // The gradient is centred on the view and is rebuilt on each size change, because a
        // SweepGradient fixes its centre when it is constructed.
        sweepGradient = new SweepGradient(centerX,centerY,colors,null);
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
        // the dots inside the view bounds.
        int padding = lineWidth + pointWidth;
        canvas.drawArc(
                padding,
                padding,
                width - 1 * padding,
                height - 1 * padding,
                START_ANGLE,
                MAX_ANGLE,
                false, paint);

        // The inner ring sits a further ringGap inside the outer one on every side.
        int paddingRing = padding + ringGap;
        canvas.drawArc(
                paddingRing,
                paddingRing,
                width - 1 * paddingRing,
                height - 1 * paddingRing,
                START_ANGLE,
                MAX_ANGLE,
                false, paint);
    }


    private void drawPoint(Canvas canvas) {
        int padding = lineWidth + pointWidth;
        // Each dot uses the same inset as its ring, so high lands on the outer arc and low on the
        // inner one.
        float[] pointHigh = getPos(highProgress, padding);
        float[] pointLow = getPos(lowProgress, padding + ringGap);
        drawPoint(canvas, pointHigh, Color.parseColor("#35E7E5"));
        drawPoint(canvas, pointLow, Color.parseColor("#F66565"));
    }

    /**
     * Builds an arc from the start angle whose sweep is the progress share of 300 degrees, then
     * returns the point 1 px before the end of that arc, measured along the path; for example, 50
     * gives a 150-degree sweep ending at 270, the top.
     */
    private float[] getPos(float progress, int padding) {
        // 初始化一个路径
        Path mPath = new Path();
        mPath.addArc(padding, padding, width - padding, height - padding, START_ANGLE, 1f * MAX_ANGLE * progress / 100);
        PathMeasure mPathMeasure = new PathMeasure(mPath, false);
        float mCurrentPosition = mPathMeasure.getLength();//进度终点，弧线的总长度
        float[] pos = new float[2];
        mPathMeasure.getPosTan(mCurrentPosition - 1, pos, null);
        return pos;
    }

    private void drawPoint(Canvas canvas, float[] pos, int color) {

        pointPaint.setColor(color);
        pointPaint.setStyle(Paint.Style.FILL);
        // The fill radius is lineWidth minus pointWidth (4dp − 1dp = 3dp), and a white pointWidth
        // stroke then outlines the same circle; color and style are set on every call because this
        // one paint draws both dots.
        canvas.drawCircle(pos[0], pos[1],  (lineWidth-pointWidth), pointPaint);

        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(pos[0], pos[1], (lineWidth-pointWidth), pointPaint);
    }
}
