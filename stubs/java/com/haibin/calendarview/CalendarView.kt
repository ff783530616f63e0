// Stand-in for haibin CalendarView (com.haibin.calendarview, not served): one month shown as a plain grid of days, paged by
// scrollToPre/Next/Current within the range; keeps the selected day and the scheme marks; a tapped day is selected.
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar?)
        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean)
    }

    interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    val curYear get() = java.util.Calendar.getInstance().get(YEAR)
    val curMonth get() = java.util.Calendar.getInstance().get(MONTH) + 1
    val curDay get() = java.util.Calendar.getInstance().get(DAY_OF_MONTH)

    private var shownMonth = curYear * 12 + curMonth - 1 // months since year 0
    private var minDate = 0 // yyyyMMdd as numbers
    private var maxDate = Int.MAX_VALUE
    private var schemes: Map<String, Calendar> = emptyMap()
    private var selected: Calendar? = null
    private var selectListener: OnCalendarSelectListener? = null
    private var monthListener: OnMonthChangeListener? = null
    private val cellHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, resources.displayMetrics)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener) { selectListener = listener }
    fun setOnMonthChangeListener(listener: OnMonthChangeListener) { monthListener = listener }

    fun setRange(minYear: Int, minYearMonth: Int, minYearDay: Int, maxYear: Int, maxYearMonth: Int, maxYearDay: Int) {
        minDate = minYear * 10000 + minYearMonth * 100 + minYearDay
        maxDate = maxYear * 10000 + maxYearMonth * 100 + maxYearDay
        invalidate()
    }

    /** Days to mark, keyed by Calendar.toString(). */
    fun setSchemeDate(map: Map<String, Calendar>) {
        schemes = map
        invalidate()
    }

    // the month pager: one page per month, the current item being the shown month
    val monthViewPager = MonthViewPager()

    inner class MonthViewPager {
        fun getCurrentItem() = shownMonth
        fun setCurrentItem(item: Int, smoothScroll: Boolean) = showMonth(item)
    }

    fun scrollToPre() = showMonth(shownMonth - 1)
    fun scrollToNext() = showMonth(shownMonth + 1)

    fun scrollToCurrent() {
        showMonth(curYear * 12 + curMonth - 1)
        select(curDay, false)
    }

    private fun monthOf(date: Int) = date / 10000 * 12 + date / 100 % 100 - 1

    private fun showMonth(month: Int) {
        if (month < monthOf(minDate) || month > monthOf(maxDate)) return
        shownMonth = month
        invalidate()
        monthListener?.onMonthChange(month / 12, month % 12 + 1)
    }

    private fun day(day: Int) = Calendar().apply {
        year = shownMonth / 12
        month = shownMonth % 12 + 1
        this.day = day
        scheme = schemes[toString()]?.scheme
    }

    private fun inRange(c: Calendar) = c.year * 10000 + c.month * 100 + c.day in minDate..maxDate

    private fun select(day: Int, isClick: Boolean) {
        val calendar = day(day)
        if (!inRange(calendar)) {
            selectListener?.onCalendarOutOfRange(calendar)
            return
        }
        selected = calendar
        invalidate()
        selectListener?.onCalendarSelect(calendar, isClick)
    }

    private fun firstCell() = java.util.Calendar.getInstance().apply { clear(); set(shownMonth / 12, shownMonth % 12, 1) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize((cellHeight * 6).toInt(), heightMeasureSpec))

    override fun onDraw(canvas: Canvas) {
        val first = firstCell()
        val offset = first.get(DAY_OF_WEEK) - 1
        val cellWidth = width / 7f
        val radius = minOf(cellWidth, cellHeight) * 0.4f
        for (d in 1..first.getActualMaximum(DAY_OF_MONTH)) {
            val calendar = day(d)
            val x = ((offset + d - 1) % 7 + 0.5f) * cellWidth
            val y = ((offset + d - 1) / 7 + 0.5f) * cellHeight
            if (calendar.scheme != null) canvas.drawCircle(x, y, radius, paint.apply { color = 0x40FF4081; style = Paint.Style.FILL })
            if (calendar.toString() == selected?.toString()) canvas.drawCircle(x, y, radius, paint.apply { color = Color.DKGRAY; style = Paint.Style.STROKE })
            paint.apply { color = if (inRange(calendar)) Color.BLACK else Color.LTGRAY; style = Paint.Style.FILL }
            canvas.drawText(d.toString(), x, y - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val first = firstCell()
            val d = (event.y / cellHeight).toInt() * 7 + (event.x / (width / 7f)).toInt() - (first.get(DAY_OF_WEEK) - 1) + 1
            if (d in 1..first.getActualMaximum(DAY_OF_MONTH)) select(d, true)
        }
        return true
    }
}
