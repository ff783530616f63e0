// Stand-in for haibin CalendarView (com.haibin.calendarview, not served): one day of the calendar with its scheme mark.
package com.haibin.calendarview

class Calendar {
    var year = 0
    var month = 0 // 1..12
    var day = 0
    var scheme: String? = null

    /** Midnight of this day, local time. */
    val timeInMillis: Long
        get() = java.util.Calendar.getInstance().apply { clear(); set(year, month - 1, day) }.timeInMillis

    /** yyyyMMdd: the key of this day in the map given to CalendarView.setSchemeDate. */
    override fun toString() = "%d%02d%02d".format(year, month, day)
}
