/*
 * Draws a horizontal meter of 50 rounded bars: all 50 in light grey as a background, then the
 * first progressCount of them again with a diagonal gradient on top. setProgressCount turns a
 * percentage into a bar count and redraws. onSizeChanged derives the bar width from the view width
 * and builds the gradient.
 */
package com.garvora.flowfit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

public class BarProgressView extends View {
    private int maxCount = 50;//每次绘制的矩形数量固定50个
    private int progressCount = 0;//要绘制数量
    private Paint paint;
    private Paint bgPaint;//背景画笔

    private int[] colors = {Color.parseColor("#34AAFF"),//起始颜色
            Color.parseColor("#51AEE5")};//结束颜色
    private int gapWidth;//每个条形之间间距 默认4dp
    private int barWidth; //每个条形宽度
    private LinearGradient linearGradient; //颜色渐变
    private float height;
    private float width;


    public BarProgressView(Context context) {
        this(context, null);
    }

    public BarProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        gapWidth = ConvertUtils.dp2px(4f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#EBEBEB"));
        bgPaint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Maps a percentage to a bar count by truncation: 37 gives 18.5, stored as 18; 150 gives 75,
     * capped at 50; any negative value becomes 0.
     */
    public void setProgressCount(int progressCount) {
        if (progressCount < 0) {
            this.progressCount = 0;
        } else {//数量上不能大于50
            int pro = (int) (maxCount * (progressCount / 100f));
            this.progressCount = (pro > maxCount) ? (maxCount) : pro;
        }
        invalidate();
    }

    /**
     * The colors are read only when onSizeChanged builds the gradient, so a new array takes effect
     * after the next size change; LinearGradient with null positions needs at least two colors.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        // Splits the width into 50 bars and 49 gaps; for example, 1000 px with a 12 px gap gives
        // (1000 − 588) / 50 = 8.24, truncated to 8.
        barWidth = (int) ((width - (maxCount - 1) * gapWidth) / maxCount);

        // The gradient runs from the top-left corner of the view to the bottom-right corner.
        linearGradient = new LinearGradient(0, 0, width, height, colors, null, Shader.TileMode.MIRROR);
        paint.setShader(linearGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background goes first so the progress bars paint over the same slots.
        drawBar(canvas, maxCount,true);
        drawBar(canvas, progressCount,false);
    }


    private void drawBar(Canvas canvas, int count,boolean isBg) {

        for (int i = 0; i < count; i++) {
            // Bar i starts at i times (bar + gap), and a corner radius equal to barWidth rounds
            // its ends fully.
            float left = (barWidth+gapWidth)*i;
            float top = 0;
            float right = left+barWidth;
            float bottom = height - top;
            canvas.drawRoundRect(
                    left, top, right, bottom, //左 上 右 下
                    barWidth,//x半径 按barWidth 画出圆形
                    barWidth,//y半径 按barWidth 画出圆形
                    isBg?bgPaint:paint);
        }
    }


}
