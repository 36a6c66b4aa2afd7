/* Stand-in for com.haibin.calendarview.CalendarUtil (CalendarView library): date arithmetic on calendar days. */
package com.haibin.calendarview;

public final class CalendarUtil {

    private CalendarUtil() {
    }

    static Calendar of(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        Calendar today = todayDate();
        c.setCurrentDay(today.getYear() == year && today.getMonth() == month && today.getDay() == day);
        return c;
    }

    private static Calendar todayDate() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar c = new Calendar();
        c.setYear(now.get(java.util.Calendar.YEAR));
        c.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        c.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        return c;
    }

    /** Days since 1970-01-01 (time-zone free). */
    static int dayNumber(Calendar c) {
        return (int) java.time.LocalDate.of(c.getYear(), c.getMonth(), 1).plusDays(c.getDay() - 1L).toEpochDay();
    }

    static Calendar fromDayNumber(long dayNumber) {
        java.time.LocalDate d = java.time.LocalDate.ofEpochDay(dayNumber);
        return of(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }

    public static int getMonthDaysCount(int year, int month) {
        return java.time.YearMonth.of(year, month).lengthOfMonth();
    }

    /** The first day of the month before the day's month. */
    public static Calendar getLastMonthCalendar(Calendar calendar) {
        int year = calendar.getMonth() == 1 ? calendar.getYear() - 1 : calendar.getYear();
        int month = calendar.getMonth() == 1 ? 12 : calendar.getMonth() - 1;
        return of(year, month, 1);
    }

    /** The first day of the month after the day's month. */
    public static Calendar getNextMonthCalendar(Calendar calendar) {
        int year = calendar.getMonth() == 12 ? calendar.getYear() + 1 : calendar.getYear();
        int month = calendar.getMonth() == 12 ? 1 : calendar.getMonth() + 1;
        return of(year, month, 1);
    }

    /** The day that many days after the given one (before it when negative). */
    public static Calendar getNextDaysCalendar(Calendar calendar, int days) {
        return fromDayNumber((long) dayNumber(calendar) + days);
    }

    /** Column (0-6) of the day in a week that starts on weekStart (1 Sunday, 2 Monday, 7 Saturday). */
    static int column(int year, int month, int day, int weekStart) {
        int dayOfWeek = java.time.LocalDate.of(year, month, day).getDayOfWeek().getValue() % 7 + 1; // 1 = Sunday
        return (dayOfWeek - weekStart + 7) % 7;
    }
}
