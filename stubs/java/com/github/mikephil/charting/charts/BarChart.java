// Stand-in for MPAndroidChart's BarChart (library not served): draws each entry as a bar from 0 to its value,
// in the set's colour or gradient, with its value above.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow;
    private boolean mFitBars;

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
        invalidate();
    }

    @Override
    protected float xPadding() { return mFitBars ? mData.getBarWidth() / 2f : 0f; }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = yPx(Math.max(0f, getAxisLeft().mAxisMinimum));
        for (IBarDataSet s : mData.getDataSets()) {
            BarDataSet set = (BarDataSet) s;
            List<GradientColor> gradients = set.getGradientColors();
            List<BarEntry> entries = set.getValues();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                if (e == null) continue;
                float left = xPx(e.getX() - half);
                float right = xPx(e.getX() + half);
                float top = yPx(e.getY() * mPhaseY);
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawBarShadow) {
                    mPaint.setColor(0x33000000);
                    canvas.drawRect(left, mContent.top, right, base, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                if (!gradients.isEmpty()) {
                    GradientColor g = gradients.get(i % gradients.size());
                    mPaint.setShader(new LinearGradient(0f, top, 0f, base, g.getStartColor(), g.getEndColor(), Shader.TileMode.CLAMP));
                }
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                mPaint.setShader(null);
                drawValue(canvas, set, e, (left + right) / 2f, Math.min(top, base));
            }
        }
    }
}
