// Stand-in for zyyoona7 WheelView (com.zyyoona7.wheel, not served): a vertical wheel that keeps its data and selection,
// draws the visible items as plain text around the selected one, turns when dragged, and fires its listeners on selection.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WheelView<T> extends View {
    public static final int TEXT_ALIGN_LEFT = 0;
    public static final int TEXT_ALIGN_CENTER = 1;
    public static final int TEXT_ALIGN_RIGHT = 2;

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        /** state: 0 idle, 1 dragging */
        void onWheelScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<? extends T> data = new ArrayList<>();
    private int selectedItemPosition;
    private int visibleItems = 5;
    private boolean cyclic;
    private int textAlign = TEXT_ALIGN_CENTER;
    private float dividerHeight = 1;
    private float textBoundaryMargin;
    private float lineSpacing;
    private int dividerColor = 0xFFCCCCCC;
    private int normalItemTextColor = 0xFF999999;
    private int selectedItemTextColor = 0xFF000000;
    private float scrollOffsetY;
    private float lastY;
    private OnItemSelectedListener<T> onItemSelectedListener;
    private OnWheelChangedListener onWheelChangedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(px(15, TypedValue.COMPLEX_UNIT_SP));
    }

    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private float px(float value, boolean scaled, int unit) {
        return scaled ? px(value, unit) : value;
    }

    private void restyle() {
        requestLayout();
        invalidate();
    }

    public List<? extends T> getData() {
        return data;
    }

    /** Keeps the list itself (not a copy); the selection stays on a valid item. */
    public void setData(List<? extends T> data) {
        this.data = data;
        selectedItemPosition = Math.max(0, Math.min(selectedItemPosition, data.size() - 1));
        restyle();
    }

    /** The same, for a wheel held as WheelView<?> (as a view from a layout is). */
    @SuppressWarnings("unchecked")
    public void setData(Collection<?> data) {
        setData(data instanceof List ? (List<? extends T>) data : new ArrayList<>((Collection<? extends T>) data));
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /** Selects position (ignored when outside the data); the wheel is moved at once, smooth or not. */
    public void setSelectedItemPosition(int position, boolean smooth) {
        if (position >= 0 && position < data.size()) select(position);
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(Math.min(selectedItemPosition, data.size() - 1));
    }

    private void select(int position) {
        int old = selectedItemPosition;
        selectedItemPosition = position;
        invalidate();
        if (onWheelChangedListener != null) {
            if (old != position) onWheelChangedListener.onWheelItemChanged(old, position);
            onWheelChangedListener.onWheelSelected(position);
        }
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(this, data.get(position), position);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        restyle();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
        invalidate();
    }

    public void setTextSize(float textSize, boolean isSp) {
        paint.setTextSize(px(textSize, isSp, TypedValue.COMPLEX_UNIT_SP));
        restyle();
    }

    public void setDividerHeight(float dividerHeight, boolean isDp) {
        this.dividerHeight = px(dividerHeight, isDp, TypedValue.COMPLEX_UNIT_DIP);
        invalidate();
    }

    public void setTextBoundaryMargin(float margin, boolean isDp) {
        textBoundaryMargin = px(margin, isDp, TypedValue.COMPLEX_UNIT_DIP);
        restyle();
    }

    public void setLineSpacing(float lineSpacing, boolean isDp) {
        this.lineSpacing = px(lineSpacing, isDp, TypedValue.COMPLEX_UNIT_DIP);
        restyle();
    }

    public void setDividerColorRes(int colorRes) {
        dividerColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setNormalItemTextColorRes(int colorRes) {
        normalItemTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        selectedItemTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        onItemSelectedListener = listener;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        onWheelChangedListener = listener;
    }

    private float itemHeight() {
        return paint.getFontSpacing() * 1.5f + lineSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (T item : data) textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        setMeasuredDimension(resolveSize((int) (textWidth + 2 * textBoundaryMargin), widthMeasureSpec),
                resolveSize((int) (itemHeight() * visibleItems), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerHeight);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        if (data.isEmpty()) return;
        int steps = Math.round(scrollOffsetY / h);
        float rest = scrollOffsetY - steps * h;
        float x = textAlign == TEXT_ALIGN_LEFT ? textBoundaryMargin
                : textAlign == TEXT_ALIGN_RIGHT ? getWidth() - textBoundaryMargin : getWidth() / 2f;
        paint.setTextAlign(textAlign == TEXT_ALIGN_LEFT ? Paint.Align.LEFT
                : textAlign == TEXT_ALIGN_RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER);
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selectedItemPosition - steps + i;
            if (cyclic) index = Math.floorMod(index, data.size());
            else if (index < 0 || index >= data.size()) continue;
            paint.setColor(i == 0 ? selectedItemTextColor : normalItemTextColor);
            canvas.drawText(String.valueOf(data.get(index)), x, centerY + i * h + rest + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onWheelChangedListener != null) onWheelChangedListener.onWheelScrollStateChanged(1);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffsetY += event.getY() - lastY;
                if (onWheelChangedListener != null) onWheelChangedListener.onWheelScroll((int) scrollOffsetY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int position = selectedItemPosition - Math.round(scrollOffsetY / itemHeight());
                scrollOffsetY = 0;
                position = cyclic ? Math.floorMod(position, data.size()) : Math.max(0, Math.min(position, data.size() - 1));
                if (onWheelChangedListener != null) onWheelChangedListener.onWheelScrollStateChanged(0);
                select(position);
                break;
        }
        lastY = event.getY();
        return true;
    }
}
