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

/**
 * 心率表盘
 */
public class HeartDashBoardView extends View {

    private ObjectAnimator animator;//动画
    private float progress = 0.0f;//进度值
    private static final float MAX_ANGLE = 270;//绘制的最大角度
    private static final float START_ANGLE = 135;//起始角度
    private int lineWidth = ConvertUtils.dp2px(8f);//圆环宽度
    private int pointWidth = ConvertUtils.dp2px(2f);//指示环宽度
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);    //圆弧画笔
    private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//指示环画笔
    private float width, height;//View的宽和高
    private float centerX, centerY;//圆心
    private int[] colors = new int[]{
            Color.parseColor("#09F5E6"), Color.parseColor("#09F5E6"),
            Color.parseColor("#23F2A4"), Color.parseColor("#40EF59"),
            Color.parseColor("#7EED26"), Color.parseColor("#B7EC15"),
            Color.parseColor("#FFE300"), Color.parseColor("#FF0B00"),
            Color.parseColor("#FF0000")};
    private SweepGradient sweepGradient;//渐变色


    public HeartDashBoardView(Context context) {
        this(context, null);
    }

    public HeartDashBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartDashBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(lineWidth);

        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(pointWidth);

    }

    /**
     * 设置Progress
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // Called by name through reflection from the "progress" animator in setHeartProgress. A
        // rename breaks the animation.
        this.progress = progress;
        invalidate();

    }

    /**
     * 心率进度
     *
     * @param progress
     */
    public void setHeartProgress(float progress) {
        // Restarts from 0 on every call and runs 2 s. The target is a percentage of the 270° arc.
        animator = ObjectAnimator.ofFloat(this, "progress", 0.0f, progress);
        animator.setDuration(2000);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // Nine colours with no positions give eight equal 45° steps around the circle.
        sweepGradient = new SweepGradient(centerX, centerY, colors, null);
        Matrix matrix = new Matrix();
        // After the 90° turn the seam sits at the bottom, in the uncovered gap. The arc starts 45°
        // past the seam, at the second colour, and ends at 315°, the eighth colour.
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

    /**
     * 进度圆环
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        // The 10dp inset fits the 8dp round-capped stroke and the 6dp indicator with its 1dp ring
        // half-width within the view bounds.
        float offset = lineWidth + pointWidth;
        canvas.drawArc(offset, offset,
                width - offset, height - offset,
                START_ANGLE, MAX_ANGLE, false, paint);
    }


    /**
     * 指示点
     *
     * @param canvas
     */
    private void drawPoint(Canvas canvas) {
        Path path = new Path();
        // e.g. 80 percent gives 216° of sweep. Anything over 100 runs past the drawn arc.
        float sweepAngle = progress * MAX_ANGLE / 100f;
        float offset = lineWidth + pointWidth;
        path.addArc(offset, offset, width - offset, height - offset, START_ANGLE, sweepAngle);
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2];

        // Uses the point 1px short of the arc end. An empty path at progress 0 makes getPosTan
        // return false. The fallback then computes the start point at 135° directly.
        if (!measure.getPosTan(measure.getLength() - 1, pos, null)) {
            double rad = Math.toRadians(START_ANGLE);
            pos[0] = (float) (width / 2f + (width / 2f - offset) * Math.cos(rad));
            pos[1] = (float) (height / 2f + (height / 2f - offset) * Math.sin(rad));
        }

        // Filled dot first, then the white outline over it. The shared paint is left as white
        // stroke afterwards.
        pointPaint.setColor(Color.parseColor("#FF7968"));
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(pos[0], pos[1], lineWidth - pointWidth, pointPaint);

        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(pos[0], pos[1], lineWidth - pointWidth, pointPaint);
    }

}
