/*
 * Stand-in for com.haibin.calendarview.CalendarView (the app's build of the CalendarView
 * library), served only as a JitPack build. It shows a WeekBar over one month, drawn by the
 * MonthView subclass the layout names (app:month_view, else DefaultMonthView; app:week_bar_view
 * and app:week_view name the others). Flinging sideways or scrollToPre/scrollToNext pages months within the range; a
 * tapped day becomes the selection and is reported. The app hangs records on days through
 * addSchemeDate, keyed by Calendar.toString().
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnMonthScrollDirectionListener {
        /** previous is true when the earlier month was paged in. */
        void onScrollDirection(boolean previous);
    }

    private static final String[] ATTRS = {"month_view", "week_view", "week_bar_view", "calendar_height",
            "week_start_with", "min_year", "max_year"};

    int itemHeight;
    private int weekStart = 1;
    private int shownYear;
    private int shownMonth;
    private int minDay;
    private int maxDay;
    private Calendar selected;
    private final Calendar today = Calendar.getTodayCalendar();
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final WeekBar weekBar;
    private final MonthView monthView;
    private final WeekView weekView;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnMonthScrollDirectionListener directionListener;
    private final GestureDetector pager;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Object[] values = readAttrs(context, attrs);
        itemHeight = values[3] != null ? (Integer) values[3]
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        if (values[4] != null) {
            weekStart = (Integer) values[4];
        }
        int minYear = values[5] != null ? (Integer) values[5] : 1971;
        int maxYear = values[6] != null ? (Integer) values[6] : 2055;
        minDay = CalendarUtil.dayNumber(CalendarUtil.of(minYear, 1, 1));
        maxDay = CalendarUtil.dayNumber(CalendarUtil.of(maxYear, 12, 31));
        weekBar = create((String) values[2], WeekBar.class, context);
        MonthView named = create((String) values[0], MonthView.class, context);
        monthView = named != null || values[1] != null ? named : new DefaultMonthView(context);
        weekView = create((String) values[1], WeekView.class, context);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (monthView != null) {
            addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (weekView != null) {
            weekView.setVisibility(monthView != null ? GONE : VISIBLE);
            addView(weekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        weekBar.onWeekStartChange(weekStart);
        pager = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy) * 1.5f) {
                    if (vx < 0) scrollToNext(true);
                    else scrollToPre(true);
                    return true;
                }
                return false;
            }
        });
        refresh();
    }

    /** The app's own attribute values by name: class names as String, sizes and numbers as Integer. */
    private static Object[] readAttrs(Context context, AttributeSet attrs) {
        Object[] out = new Object[ATTRS.length];
        if (attrs == null) {
            return out;
        }
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        int[] sorted = Arrays.stream(ids).filter(id -> id != 0).sorted().toArray();
        if (sorted.length == 0) {
            return out;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        for (int i = 0; i < ATTRS.length; i++) {
            int index = Arrays.binarySearch(sorted, ids[i]);
            if (ids[i] == 0 || index < 0 || !a.hasValue(index)) continue;
            if (i < 3) out[i] = a.getString(index);
            else if (i == 3) out[i] = a.getDimensionPixelSize(index, 0);
            else out[i] = a.getInt(index, 0);
        }
        a.recycle();
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(String className, Class<T> type, Context context) {
        if (className == null || className.isEmpty()) {
            return type == WeekBar.class ? (T) new WeekBar(context) : null;
        }
        try {
            Constructor<?> constructor = Class.forName(className).getConstructor(Context.class);
            return type.cast(constructor.newInstance(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + className, e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        pager.onTouchEvent(ev);
        return false;
    }

    private boolean inRange(Calendar c) {
        int n = CalendarUtil.dayNumber(c);
        return n >= minDay && n <= maxDay;
    }

    private List<Calendar> monthDays(int year, int month) {
        List<Calendar> days = new ArrayList<>();
        int count = CalendarUtil.getMonthDaysCount(year, month);
        for (int d = 1; d <= count; d++) {
            days.add(withScheme(CalendarUtil.of(year, month, d), true));
        }
        return days;
    }

    private Calendar withScheme(Calendar c, boolean currentMonth) {
        c.setCurrentMonth(currentMonth);
        Calendar scheme = schemes.get(c.toString());
        if (scheme != null) {
            c.setSchemeObj(scheme.getSchemeObj());
        }
        return c;
    }

    /** Rebuilds the shown month's cells and redraws. */
    private void refresh() {
        int lead = CalendarUtil.column(shownYear, shownMonth, 1, weekStart);
        int count = CalendarUtil.getMonthDaysCount(shownYear, shownMonth);
        int lines = (lead + count + 6) / 7;
        Calendar first = CalendarUtil.of(shownYear, shownMonth, 1);
        List<Calendar> cells = new ArrayList<>();
        for (int i = 0; i < lines * 7; i++) {
            Calendar c = CalendarUtil.getNextDaysCalendar(first, i - lead);
            cells.add(withScheme(c, c.getMonth() == shownMonth));
        }
        if (monthView != null) {
            monthView.setup(this, cells, lines);
        }
        if (weekView != null) {
            Calendar focus = selected != null && selected.getMonth() == shownMonth ? selected : first;
            int start = cells.indexOf(focus) / 7 * 7;
            weekView.setup(this, new ArrayList<>(cells.subList(start, start + 7)), 1);
        }
    }

    void onDayClicked(Calendar calendar) {
        if (!inRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        select(calendar, true);
        if (calendar.getYear() != shownYear || calendar.getMonth() != shownMonth) {
            showMonth(calendar.getYear(), calendar.getMonth(), calendar.compareTo(CalendarUtil.of(shownYear, shownMonth, 1)) < 0);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = withScheme(CalendarUtil.of(calendar.getYear(), calendar.getMonth(), calendar.getDay()),
                calendar.getYear() == shownYear && calendar.getMonth() == shownMonth);
        refresh();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    private void showMonth(int year, int month, boolean previous) {
        if (year == shownYear && month == shownMonth) {
            return;
        }
        shownYear = year;
        shownMonth = month;
        refresh();
        if (directionListener != null) {
            directionListener.onScrollDirection(previous);
        }
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    public void scrollToPre(boolean smoothScroll) {
        Calendar prev = CalendarUtil.getLastMonthCalendar(CalendarUtil.of(shownYear, shownMonth, 1));
        Calendar prevEnd = CalendarUtil.of(prev.getYear(), prev.getMonth(), CalendarUtil.getMonthDaysCount(prev.getYear(), prev.getMonth()));
        if (CalendarUtil.dayNumber(prevEnd) >= minDay) {
            showMonth(prev.getYear(), prev.getMonth(), true);
        }
    }

    public void scrollToNext(boolean smoothScroll) {
        Calendar next = CalendarUtil.getNextMonthCalendar(CalendarUtil.of(shownYear, shownMonth, 1));
        if (CalendarUtil.dayNumber(next) <= maxDay) {
            showMonth(next.getYear(), next.getMonth(), false);
        }
    }

    /** Pages to the day's month and selects it (reported as not a click). */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = CalendarUtil.of(year, month, day);
        if (!inRange(target)) {
            return;
        }
        showMonth(year, month, target.compareTo(CalendarUtil.of(shownYear, shownMonth, 1)) < 0);
        select(target, false);
    }

    /** The stand-in pages without animation, so smoothScroll changes nothing. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        scrollToCalendar(year, month, day);
    }

    public void scrollToCurrent() {
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    /** Selects the day without paging or reporting it. */
    public void setSelectCalendar(Calendar calendar) {
        if (calendar != null && inRange(calendar)) {
            selected = withScheme(CalendarUtil.of(calendar.getYear(), calendar.getMonth(), calendar.getDay()), true);
            refresh();
        }
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minDay = CalendarUtil.dayNumber(CalendarUtil.of(minYear, minMonth, minDay));
        this.maxDay = CalendarUtil.dayNumber(CalendarUtil.of(maxYear, maxMonth, maxDay));
        Calendar shown = CalendarUtil.of(shownYear, shownMonth, 1);
        if (CalendarUtil.dayNumber(shown) > this.maxDay) {
            showMonth(maxYear, maxMonth, true);
        } else if (CalendarUtil.dayNumber(CalendarUtil.of(shownYear, shownMonth,
                CalendarUtil.getMonthDaysCount(shownYear, shownMonth))) < this.minDay) {
            showMonth(minYear, minMonth, false);
        }
        refresh();
    }

    /**
     * The listener is told the current selection (today when none), as not a click, once the
     * caller's setup has run (the period home builds its rows after setting the listener).
     */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) {
            post(() -> {
                Calendar current = getSelectedCalendar();
                if (selectListener == listener && inRange(current)) {
                    listener.onCalendarSelect(current, false);
                }
            });
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnMonthScrollDirectionListener(OnMonthScrollDirectionListener listener) {
        directionListener = listener;
    }

    public void setWeekStarWithMon() {
        weekStart = 2;
        weekBar.onWeekStartChange(weekStart);
        refresh();
    }

    public int getWeekStart() {
        return weekStart;
    }

    /** Colours the week bar's day names: weekdays in one colour, Saturday and Sunday in another. */
    public void setWeekTextColor(int weekdayColor, int weekendColor, int weekStart) {
        for (int i = 0; i < weekBar.getChildCount(); i++) {
            View child = weekBar.getChildAt(i);
            if (child instanceof TextView) {
                int dayOfWeek = (i + weekStart - 1) % 7; // 0 Sunday ... 6 Saturday
                ((TextView) child).setTextColor(dayOfWeek == 0 || dayOfWeek == 6 ? weekendColor : weekdayColor);
            }
        }
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    /** Today, with the record hung on it. */
    public Calendar getCurCalendar() {
        return withScheme(today, true);
    }

    /** The selected day, or today when none was selected. */
    public Calendar getSelectedCalendar() {
        return selected != null ? selected : getCurCalendar();
    }

    public List<Calendar> getCurrentMonthCalendars() {
        return monthDays(shownYear, shownMonth);
    }

    public List<Calendar> getLastMonthCalendars() {
        Calendar prev = CalendarUtil.getLastMonthCalendar(CalendarUtil.of(shownYear, shownMonth, 1));
        return monthDays(prev.getYear(), prev.getMonth());
    }

    public List<Calendar> getNextMonthCalendars() {
        Calendar next = CalendarUtil.getNextMonthCalendar(CalendarUtil.of(shownYear, shownMonth, 1));
        return monthDays(next.getYear(), next.getMonth());
    }

    /** Hangs the day's record (its schemeObj) on that day, replacing what was there. */
    public void addSchemeDate(Calendar calendar) {
        if (calendar != null) {
            schemes.put(calendar.toString(), calendar);
            refresh();
        }
    }

    /** Hangs several days' records at once. */
    public void addSchemeDate(Map<String, Calendar> days) {
        if (days != null) {
            schemes.putAll(days);
            refresh();
        }
    }

    /** Every day from start to end, both included, with its record. */
    public List<Calendar> getRangeCalendar(Calendar start, Calendar end) {
        List<Calendar> days = new ArrayList<>();
        for (Calendar c = CalendarUtil.getNextDaysCalendar(start, 0); c.compareTo(end) <= 0; c = CalendarUtil.getNextDaysCalendar(c, 1)) {
            days.add(withScheme(c, c.getMonth() == shownMonth));
        }
        return days;
    }

    public Calendar getSchemeDataByKey(String key) {
        return schemes.get(key);
    }

    public Map<String, Calendar> getSchemeDataMap() {
        return schemes;
    }

    public void clearSchemeDate() {
        schemes.clear();
        refresh();
    }

    /** Redraws after records changed. */
    public void update() {
        refresh();
    }
}
