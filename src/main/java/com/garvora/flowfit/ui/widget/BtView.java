/*
 * Draws a vertical scale: a white rounded frame in the middle, labels from 200 down to 0 in steps
 * of 20 on the left, labels from 26 down to 0 in steps of 2 on the right, and tick marks that
 * alternate long and short beside each label column. onSizeChanged measures the label text and
 * derives all spacing from the view height, so the first and last rows reach the top and bottom.
 * onDraw places the labels and the left ticks, then draws the right ticks by repeating the left
 * pattern on a canvas rotated 180 degrees.
 */
package com.garvora.flowfit.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

public class BtView extends View {

    //画笔 paint-边框的画笔 textPaint-文字的画笔 rectPaint-均匀矩形的画笔
    private Paint paint, textPaint, rectPaint;
    private RectF rect;//用于画边框
    private float lineWidth;//边框宽度
    private float maxTextWidth;//文字宽度
    private float textHeight; //文字高度
    private float textGap; //文字间距
    private float textGap2;//文字间距
    private float height;//视图高
    private float width;//视图宽

    private float rectGap;//均匀矩形间隙
    private float rectGap2;

    private float longCol; //刻度区预留宽度
    private float colHeight;//色块高度
    private float longColWidth;//长色块宽度
    private float sortColWidth;//短色块宽度

    public BtView(Context context) {
        this(context, null);
    }

    public BtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        lineWidth = ConvertUtils.dp2px(2f);
        longCol = ConvertUtils.dp2px(12f);//左右预留位置
        // This value is in raw pixels, unlike the other sizes, which are converted from dp.
        colHeight = 6f;
        longColWidth = ConvertUtils.dp2px(8f);
        sortColWidth = ConvertUtils.dp2px(4f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(Color.WHITE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(1f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(ConvertUtils.dp2px(10));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        Rect rect = new Rect();
        // "200" is taken as the widest left label, and its size sets the width of the left label
        // column and the row height.
        textPaint.getTextBounds("200", 0, "200".length(), rect); // 计算"200"的宽高
        maxTextWidth = rect.width();
        textHeight = rect.height();
        // Spreads the 11 labels so the first baseline sits at textHeight and the last at the
        // bottom; with height 600 and textHeight 20, each gap is (600 − 220) / 10 = 38.
        textGap = (height - textHeight * 11) / (11 - 1); //均匀分布文字和数字 11组文字数字 10个间隔

        textGap2 = (height - textHeight * 14) / (14 - 1); //均匀分布文字和数字 14组文字数字

        //均匀分布刻度 21个刻度 20个间隔
        rectGap = (height - (textHeight - colHeight) - colHeight * 21) / (21 - 1);
        //均匀分布刻度 27个刻度 26个间隔
        rectGap2 = (height - (textHeight - colHeight) - colHeight * 27) / (27 - 1);

        // The frame starts after the label column, the 12dp tick area and the stroke width, and
        // its right edge mirrors that inset.
        float left = maxTextWidth + longCol + lineWidth;
        float top = lineWidth;
        float right = width - left;
        float bottom = height - top;
        this.rect = new RectF(left, top, right, bottom);//绘制边框矩形

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(rect, 8, 8, paint);//绘制圆角矩形

        // The alignment is reset on every draw because the right labels below switch it to LEFT.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < 11; i++) {//绘制左侧文字
            float y = textHeight * (i + 1) + textGap * i;
            // Right alignment at maxTextWidth makes shorter labels end flush with "200".
            canvas.drawText(String.valueOf(200 - i * 20), maxTextWidth, y, textPaint);
        }

        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < 14; i++) {//绘制右侧文字
            float y = textHeight * (i + 1) + textGap2 * i;
            // The right labels start 2dp past the 12dp area to the right of the frame.
            canvas.drawText(String.valueOf(26 - i * 2), rect.right + longCol + ConvertUtils.dp2px(2f), y, textPaint);
        }

        //绘制左侧刻度
        for (int i = 0; i < 21; i++) {
            // Ticks run from the middle of the first label row to the middle of the last; with
            // height 600, textHeight 20 and colHeight 6, rectGap is (600 − 14 − 126) / 20 = 23, so
            // tick 0 spans 7 to 13.
            float top = i  * (colHeight + rectGap)+(textHeight-colHeight)/2;
            float left = maxTextWidth + ConvertUtils.dp2px(2f);
            //次行只是宽度短了一点
            if (i % 2 != 0) {
                // Odd ticks are shortened from the left, so long and short ticks share a right
                // edge next to the frame.
                left = left + longColWidth - sortColWidth;
            }
            float right = maxTextWidth + longColWidth + ConvertUtils.dp2px(2f);
            float bottom = top + colHeight;
            canvas.drawRect(left, top, right, bottom, rectPaint);
        }

        //绘制右侧刻度，画布旋转180度后按左侧方式绘制
        canvas.save();
        // Rotating about the centre moves the left tick area onto the right side and flips it
        // vertically, so tick 0 of this loop lands at the bottom.
        canvas.rotate(180, width / 2, height / 2); //旋转基点为中心点
        for (int i = 0; i < 27; i++) {
            float top = i  * (colHeight + rectGap2)+(textHeight-colHeight)/2;
            float left = maxTextWidth + ConvertUtils.dp2px(2f);
            if (i % 2 != 0) {
                left = left + longColWidth - sortColWidth;
            }
            float right = maxTextWidth + longColWidth + ConvertUtils.dp2px(2f);
            float bottom = top + colHeight;
            canvas.drawRect(left, top, right, bottom, rectPaint);
        }
        canvas.restore();
    }

    private void drawRect(Canvas canvas) {
    }
}
