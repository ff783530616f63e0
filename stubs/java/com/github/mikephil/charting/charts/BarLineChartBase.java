// Stand-in for MPAndroidChart's BarLineChartBase (library not served): the x/y chart area with its axes,
// grid, labels, highlight and marker, and the interaction switches (only taps/drags that highlight are handled).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    /** The area the data is drawn in. */
    protected final RectF mContent = new RectF();
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isScaleEnabled() { return mScaleXEnabled || mScaleYEnabled; }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() { return mScaleXEnabled; }
    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoomEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }

    /** Extra x range on each side of the data (bars: half a bar). */
    protected float xPadding() { return 0f; }

    protected float xPx(float x) {
        return mContent.left + (x - mXAxis.mAxisMinimum) / (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * mContent.width();
    }

    protected float yPx(float y) {
        return mContent.bottom - (y - mAxisLeft.mAxisMinimum) / (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum) * mContent.height();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled() || mData == null || mContent.width() <= 0f) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP && isHighlightPerTapEnabled()
                || action == MotionEvent.ACTION_MOVE && mHighlightPerDragEnabled) {
            float x = mXAxis.mAxisMinimum + (event.getX() - mContent.left) / mContent.width() * (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);
            highlightValue(x, 0);
        }
        return true;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        mXAxis.calculate(mData.getXMin() - xPadding(), mData.getXMax() + xPadding());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mPaint.getTextSize() + dp(4f) : 0f;
        float yLabels = 0f;
        boolean leftLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        if (leftLabels) {
            mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            for (float v : mAxisLeft.getLabelValues()) {
                yLabels = Math.max(yLabels, mPaint.measureText(mAxisLeft.getValueFormatter().getFormattedValue(v)) + dp(4f));
            }
        }
        mContent.set(getPaddingLeft() + dp(5f) + yLabels, getPaddingTop() + dp(5f), getWidth() - getPaddingRight() - dp(5f),
                getHeight() - getPaddingBottom() - dp(mExtraBottomOffset) - xLabels);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(mContent, mPaint);
        }
        if (mAxisLeft.isEnabled()) {
            for (float v : mAxisLeft.getLabelValues()) {
                if (mAxisLeft.isDrawGridLinesEnabled()) line(canvas, mAxisLeft, true, mContent.left, yPx(v), mContent.right, yPx(v));
                if (leftLabels) label(canvas, mAxisLeft, v, mContent.left - dp(2f), yPx(v) + mPaint.getTextSize() / 3f, Paint.Align.RIGHT);
            }
            if (mAxisLeft.isDrawAxisLineEnabled()) line(canvas, mAxisLeft, false, mContent.left, mContent.top, mContent.left, mContent.bottom);
        }
        if (mXAxis.isEnabled()) {
            for (float v : mXAxis.getLabelValues()) {
                if (mXAxis.isDrawGridLinesEnabled()) line(canvas, mXAxis, true, xPx(v), mContent.top, xPx(v), mContent.bottom);
                if (xLabels > 0f) label(canvas, mXAxis, v, xPx(v), mContent.bottom + xLabels - dp(2f), Paint.Align.CENTER);
            }
            if (mXAxis.isDrawAxisLineEnabled()) line(canvas, mXAxis, false, mContent.left, mContent.bottom, mContent.right, mContent.bottom);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawRect(mContent, mPaint);
        }
        drawData(canvas);
        Entry e = mHighlight == null ? null : mData.getEntryForX(mHighlight.getX(), mHighlight.getDataSetIndex());
        if (e == null || !mData.getDataSets().get(mHighlight.getDataSetIndex()).isHighlightEnabled()) return;
        DataSet<?> set = (DataSet<?>) mData.getDataSets().get(mHighlight.getDataSetIndex());
        float x = xPx(e.getX());
        float y = yPx(e.getY() * mPhaseY);
        drawHighlight(canvas, set, x, y);
        if (mMarker != null) {
            mMarker.refreshContent(e, mHighlight);
            mMarker.draw(canvas, x, y);
        }
    }

    private void line(Canvas canvas, AxisBase axis, boolean grid, float x0, float y0, float x1, float y1) {
        float[] dash = grid ? axis.getGridDash() : null;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(grid ? axis.getGridColor() : axis.getAxisLineColor());
        mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        mPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] {dp(dash[0]), dp(dash[1])}, dp(dash[2])));
        canvas.drawLine(x0, y0, x1, y1, mPaint);
        mPaint.setPathEffect(null);
    }

    private void label(Canvas canvas, AxisBase axis, float value, float x, float y, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(align);
        canvas.drawText(axis.getValueFormatter().getFormattedValue(value), x, y, mPaint);
    }

    /** Writes the value of an entry centred above (x, y) when the set draws values. */
    protected void drawValue(Canvas canvas, DataSet<?> set, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled()) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), x, y - dp(4f), mPaint);
    }

    protected abstract void drawData(Canvas canvas);

    /** Marks the highlighted entry at (x, y); nothing by default. */
    protected void drawHighlight(Canvas canvas, DataSet<?> set, float x, float y) {
    }
}
