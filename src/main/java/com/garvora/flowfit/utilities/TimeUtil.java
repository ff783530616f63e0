package com.garvora.flowfit.utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具：日/周/月/年的起止时间（毫秒）、格式化
 */
public class TimeUtil {

    public static final TimeUtil instance = new TimeUtil();

    public static TimeUtil getInstance() {
        return instance;
    }

    /** 两位数字，如 7 -> "07" */
    public String format(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public String formatDate(long timeInMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(timeInMillis);
    }

    /** 秒数 -> HH:mm:ss */
    public String formatseconds(long seconds) {
        return format((int) (seconds / 3600)) + ":" + format((int) (seconds % 3600 / 60)) + ":" + format((int) (seconds % 60));
    }

    public int getAgeFromBirthday(long birthdayInMillis) {
        Calendar now = Calendar.getInstance();
        Calendar birthday = getCalendar(birthdayInMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    public Calendar getCalendar(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date));
        } catch (java.text.ParseException ignored) {
        }
        return calendar;
    }

    private Calendar getCalendar(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    private long dayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private long dayEnd(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    public long getDayEarliestTime(Calendar calendar) {
        return getDayEarliestTime(calendar.getTimeInMillis());
    }

    public long getDayEarliestTime(long timeInMillis) {
        return dayStart(getCalendar(timeInMillis));
    }

    public long getDayLatestTime(Calendar calendar) {
        return getDayLatestTime(calendar.getTimeInMillis());
    }

    public long getDayLatestTime(long timeInMillis) {
        return dayEnd(getCalendar(timeInMillis));
    }

    public long getWeekStartTime() {
        return getWeekStartTime(System.currentTimeMillis());
    }

    /** 周一 00:00 */
    public long getWeekStartTime(long timeInMillis) {
        Calendar calendar = getCalendar(timeInMillis);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return dayStart(calendar);
    }

    public long getWeekEndTime() {
        return getWeekEndTime(System.currentTimeMillis());
    }

    /** 周日 23:59:59 */
    public long getWeekEndTime(long timeInMillis) {
        Calendar calendar = getCalendar(timeInMillis);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return dayEnd(calendar);
    }

    public long getMonthEarliestTime() {
        return getMonthEarliestTime(System.currentTimeMillis());
    }

    public long getMonthEarliestTime(Calendar calendar) {
        return getMonthEarliestTime(calendar.getTimeInMillis());
    }

    public long getMonthEarliestTime(long timeInMillis) {
        Calendar calendar = getCalendar(timeInMillis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return dayStart(calendar);
    }

    public long getMonthLatestTime() {
        return getMonthLatestTime(System.currentTimeMillis());
    }

    public long getMonthLatestTime(long timeInMillis) {
        Calendar calendar = getCalendar(timeInMillis);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dayEnd(calendar);
    }

    public long getYearEarliestTime() {
        Calendar calendar = getCalendar(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return dayStart(calendar);
    }

    public long getYearLatestTime() {
        Calendar calendar = getCalendar(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        return dayEnd(calendar);
    }

    /** 本月天数 */
    public int getDays() {
        return getDays(System.currentTimeMillis());
    }

    /** 本年第 month(0-11) 月的天数 */
    public int getDays(int month) {
        Calendar calendar = getCalendar(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getDays(long timeInMillis) {
        return getCalendar(timeInMillis).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
