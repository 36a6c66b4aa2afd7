/*
 * Stand-in for com.haibin.calendarview.Calendar (CalendarView library), served only as a JitPack
 * build: one day of the calendar (month 1-12) with the record the app hangs on it (schemeObj).
 * Days are equal when their dates are; toString() is yyyyMMdd, the key of scheme data.
 */
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable, Comparable<Calendar> {

    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean currentDay;
    private Object schemeObj;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public Object getSchemeObj() {
        return schemeObj;
    }

    public void setSchemeObj(Object schemeObj) {
        this.schemeObj = schemeObj;
    }

    /** Whether the app has hung a record on this day. */
    public boolean hasScheme() {
        return schemeObj != null;
    }

    /** Local midnight of this day. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    /** Days from the other day to this one (positive when this one is later). */
    public int differ(Calendar other) {
        if (other == null) {
            return Integer.MIN_VALUE;
        }
        return CalendarUtil.dayNumber(this) - CalendarUtil.dayNumber(other);
    }

    public static Calendar getTodayCalendar() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = CalendarUtil.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        today.setCurrentMonth(true);
        return today;
    }

    /** A day from a date text such as "2024-03-05" or "20240305"; null when it has no date. */
    public static Calendar getCalendarByDate(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.trim().split("\\D+");
        try {
            if (parts.length >= 3) {
                return CalendarUtil.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            }
            if (parts.length == 1 && parts[0].length() == 8) {
                String s = parts[0];
                return CalendarUtil.of(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)),
                        Integer.parseInt(s.substring(6)));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    @Override
    public int compareTo(Calendar other) {
        return other == null ? 1 : Integer.compare(CalendarUtil.dayNumber(this), CalendarUtil.dayNumber(other));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Calendar)) return false;
        Calendar c = (Calendar) o;
        return year == c.year && month == c.month && day == c.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
