/*
 * Draws a circular gauge: a light grey 270-degree track that starts at 135 degrees, where Android
 * angles run clockwise from three o'clock, then a gradient arc whose sweep follows progress, then
 * a round marker at the arc's end. setSleepProgress animates progress from 0 to the target through
 * an ObjectAnimator, whose setProgress calls store each value and invalidate so onDraw repaints.
 * The draw methods read the size, centre and shader fields that onSizeChanged fills in.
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

public class SleepDashBoardView extends View {
    private static final float START_ANGLE = 135;
    private static final float MAX_ANGLE = 270;
    /**
     * Percentage: 100 fills the whole 270-degree track, 50 fills 135 degrees.
     */
    private float progress = 0;
    private int lineWidth = ConvertUtils.dp2px(8);
    private int pointWidth = ConvertUtils.dp2px(2);
    private int rectangleWidth = ConvertUtils.dp2px(1);
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float width;
    private float height;
    private float centerX;
    private float centerY;
    private ObjectAnimator animator;
    /**
     * Passing null positions to SweepGradient spaces these eight stops evenly around the full
     * circle.
     */
    private int[] colors = {Color.parseColor("#C6BCFF"), Color.parseColor("#C6BCFF"), Color.parseColor("#C6BCFF"),
            Color.parseColor("#C6BBFF"), Color.parseColor("#AEA0F6"), Color.parseColor("#9A8AEF"), Color.parseColor("#9888EF"), Color.parseColor("#9888EF")};
    private SweepGradient sweepGradient;

    public SleepDashBoardView(Context context) {
        this(context, null);
    }

    public SleepDashBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepDashBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(lineWidth);
        bgPaint.setColor(Color.parseColor("#F6F6F6"));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(lineWidth);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(pointWidth);
        rectPaint.setColor(Color.WHITE);
    }

    // Invoked by name through the "progress" property animator
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSleepProgress(float progress) {
        // The animation always restarts from 0, so each call replays the fill from empty to the
        // new value over two seconds.
        animator = ObjectAnimator.ofFloat(this, "progress", 0, progress);
        animator.setDuration(2000);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        // getWidth() / 2 is integer division, so an odd width such as 301 gives a centre of 150.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        sweepGradient = new SweepGradient(centerX, centerY, colors, null);
        Matrix matrix = new Matrix();
        // A sweep gradient starts at three o'clock; rotating it 90 degrees moves its first colours
        // to the bottom, near the gauge's start at 135 degrees.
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
        // Example: a progress of 50 gives 50 * 270 / 100 = 135 degrees, ending at 270, straight
        // up.
        float sweepAngle = progress * MAX_ANGLE / 100;
        // Insets the oval by the stroke width plus the point width, 10dp, so both the 4dp
        // half-stroke and the 6dp marker radius stay inside the view.
        float left = lineWidth + pointWidth;
        canvas.drawArc(left, left, width - left, height - left, START_ANGLE, MAX_ANGLE, false, bgPaint);
        canvas.drawArc(left, left, width - left, height - left, START_ANGLE, sweepAngle, false, paint);
    }

    private void draRectangle(Canvas canvas) {
        float sweepAngle = progress * MAX_ANGLE / 100;
        if (sweepAngle > 70) {
            canvas.save();
            canvas.rotate(-80, centerX, centerY);
            canvas.drawRect(centerX - rectangleWidth, rectangleWidth,
                    centerX + rectangleWidth, ConvertUtils.dp2px(20), rectPaint);
            canvas.restore();
        }
        if (sweepAngle > 150) {
            canvas.drawRect(centerX - rectangleWidth, 0,
                    centerX + rectangleWidth, ConvertUtils.dp2px(20), rectPaint);

        }
        if (sweepAngle > 230) {
            canvas.save();
            canvas.rotate(80, centerX, centerY);
            canvas.drawRect(centerX - rectangleWidth, 0,
                    centerX + rectangleWidth, ConvertUtils.dp2px(20), rectPaint);
            canvas.restore();
        }
    }

    private void drawPoint(Canvas canvas) {
        Path path = new Path();
        float sweepAngle = progress * MAX_ANGLE / 100;
        float left = lineWidth + pointWidth;
        // Rebuilds the same arc as drawArc so the marker lands exactly on the coloured arc's end.
        path.addArc(left, left, width - left, height - left, START_ANGLE, sweepAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float[] pos = new float[2];
        // Samples one pixel before the end of the arc; when getPosTan reports no position, the
        // marker is placed at the start angle on the same inset radius instead.
        if (!pathMeasure.getPosTan(pathMeasure.getLength() - 1, pos, null)) {
            double startRad = Math.toRadians(START_ANGLE);
            // cos(135°) is about -0.707, so the fallback point sits lower left of the centre.
            pos[0] = (float) (width / 2 + (width / 2 - left) * Math.cos(startRad));
            pos[1] = (float) (height / 2 + (height / 2 - left) * Math.sin(startRad));
        }
        // Fills a purple disc, then strokes a white ring of the same radius; the paint is reset to
        // white stroke afterwards, matching the constructor's setup.
        pointPaint.setColor(Color.parseColor("#7F43FB"));
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(pos[0], pos[1], lineWidth - pointWidth, pointPaint);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(pos[0], pos[1], lineWidth - pointWidth, pointPaint);
    }
}
