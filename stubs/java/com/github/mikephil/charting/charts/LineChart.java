// Stand-in for MPAndroidChart's LineChart (library not served): draws each data set as a straight or
// horizontally smoothed polyline, with its fill, circles, values and highlight lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet s : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) s;
            List<Entry> entries = new ArrayList<>();
            for (Entry e : set.getValues()) if (e != null) entries.add(e);
            entries = entries.subList(0, (int) Math.ceil(entries.size() * mPhaseX));
            if (entries.isEmpty()) continue;
            Path line = new Path();
            float px = 0f;
            float py = 0f;
            for (int i = 0; i < entries.size(); i++) {
                float x = xPx(entries.get(i).getX());
                float y = yPx(entries.get(i).getY() * mPhaseY);
                if (i == 0) line.moveTo(x, y);
                else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) line.cubicTo((px + x) / 2f, py, (px + x) / 2f, y, x, y);
                else line.lineTo(x, y);
                px = x;
                py = y;
            }
            if (set.isDrawFilledEnabled()) drawFill(canvas, set, line, xPx(entries.get(0).getX()), px);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            for (Entry e : entries) {
                float x = xPx(e.getX());
                float y = yPx(e.getY() * mPhaseY);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                    mPaint.setColor(Color.WHITE);
                    if (set.isDrawCircleHoleEnabled()) canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, mPaint);
                }
                drawValue(canvas, set, e, x, y);
            }
        }
    }

    private void drawFill(Canvas canvas, LineDataSet set, Path line, float firstX, float lastX) {
        Path fill = new Path(line);
        fill.lineTo(lastX, mContent.bottom);
        fill.lineTo(firstX, mContent.bottom);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int saved = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
            drawable.draw(canvas);
            canvas.restoreToCount(saved);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mPaint);
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, DataSet<?> set, float x, float y) {
        LineDataSet line = (LineDataSet) set;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setColor(set.getHighLightColor());
        if (line.isVerticalHighlightIndicatorEnabled()) canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        if (line.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
    }
}
