// Stand-in for MPAndroidChart's AxisBase (library not served): range, labels, grid and axis line of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private static final ValueFormatter PLAIN = new ValueFormatter() { };

    /** The range drawn; set by the chart from its data unless fixed with setAxisMinimum / setAxisMaximum. */
    public float mAxisMinimum;
    public float mAxisMaximum;
    private boolean mCustomMinimum;
    private boolean mCustomMaximum;
    private boolean mDrawLabels = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mCenterAxisLabels;
    private int mLabelCount = 6;
    private float mGranularity;
    private float mAxisLineWidth = 1f; // dp
    private int mAxisLineColor = Color.GRAY;
    private int mGridColor = Color.GRAY;
    private float[] mGridDash; // line, space, phase in dp
    private ValueFormatter mValueFormatter;

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }
    public int getLabelCount() { return mLabelCount; }
    public void setLabelCount(int count) { mLabelCount = count; }
    public float getGranularity() { return mGranularity; }
    public void setGranularity(float granularity) { mGranularity = granularity; }
    public float getAxisLineWidth() { return mAxisLineWidth; }
    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public int getGridColor() { return mGridColor; }
    public void setGridColor(int color) { mGridColor = color; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new float[] {lineLength, spaceLength, phase};
    }

    public float[] getGridDash() { return mGridDash; }
    public ValueFormatter getValueFormatter() { return mValueFormatter != null ? mValueFormatter : PLAIN; }
    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }
    public float getAxisMinimum() { return mAxisMinimum; }

    public void setAxisMinimum(float min) {
        mCustomMinimum = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() { return mAxisMaximum; }

    public void setAxisMaximum(float max) {
        mCustomMaximum = true;
        mAxisMaximum = max;
    }

    /** Takes the range of the data where no fixed bound was set, never an empty range. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 1f;
        }
        if (!mCustomMinimum) mAxisMinimum = dataMin;
        if (!mCustomMaximum) mAxisMaximum = dataMax;
        if (mAxisMaximum <= mAxisMinimum) mAxisMaximum = mAxisMinimum + 1f;
    }

    /** The values where labels and grid lines go: labelCount values spread over the range. */
    public float[] getLabelValues() {
        int n = Math.max(mLabelCount, 0);
        float[] values = new float[n];
        float range = mAxisMaximum - mAxisMinimum;
        for (int i = 0; i < n; i++) {
            float v = mCenterAxisLabels ? mAxisMinimum + range * (i + 0.5f) / n
                    : mAxisMinimum + (n == 1 ? 0f : range * i / (n - 1));
            values[i] = mGranularity > 0f ? Math.round(v / mGranularity) * mGranularity : v;
        }
        return values;
    }
}
