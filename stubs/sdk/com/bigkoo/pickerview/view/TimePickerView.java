/*
 * Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView), served only as a
 * JitPack build. Year, month, day, hour, minute and second wheels (those setType shows) within
 * the range set, in the Gregorian calendar or, with setLunarCalendar(true), the Chinese lunar
 * calendar (android.icu's ChineseCalendar does the conversion). The wheels are the WheelViews
 * with ids year, month, day, hour, min and second in the custom layout, or a plain layout made in
 * code. returnData() hands the chosen date to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.icu.util.ChineseCalendar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final String[] NAMES = {"year", "month", "day", "hour", "min", "second"};
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final PickerOptions options;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private boolean lunar;
    // what each wheel's rows stand for: Gregorian numbers, or lunar (year, month code, day)
    private final List<List<Integer>> values = new ArrayList<>();

    public TimePickerView(PickerOptions options) {
        super(options.context, options.outSideCancelable);
        this.options = options;
        start = options.startDate != null ? (Calendar) options.startDate.clone() : yearStart(1900);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : yearStart(2100);
        lunar = options.lunar;
        View layout;
        if (options.layoutRes != 0) {
            layout = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
        } else {
            layout = defaultLayout();
        }
        contentContainer.addView(layout);
        layout.setBackgroundColor(options.bgColor);
        for (int i = 0; i < 6; i++) {
            int id = context.getResources().getIdentifier(NAMES[i], "id", context.getPackageName());
            View found = id != 0 ? layout.findViewById(id) : null;
            if (found == null) {
                found = layout.findViewWithTag(NAMES[i]);
            }
            wheels[i] = found instanceof WheelView ? (WheelView) found : new WheelView(context);
            values.add(new ArrayList<>());
            WheelView wheel = wheels[i];
            wheel.setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setTextSize(options.textSizeContent);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setItemsVisibleCount(options.itemsVisibleCount);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setDividerColor(options.dividerColor);
            wheel.setCyclic(options.cyclic);
            final int index = i;
            wheel.setOnItemSelectedListener(position -> {
                if (index < 2) {
                    refill(selected());
                }
            });
        }
        if (options.customListener != null) {
            options.customListener.customLayout(layout);
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, year == 2100 ? Calendar.DECEMBER : Calendar.JANUARY, year == 2100 ? 31 : 1);
        return c;
    }

    private View defaultLayout() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setGravity(Gravity.END);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(pad, pad, pad, pad);
        submit.setPadding(pad, pad, pad, pad);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (String name : NAMES) {
            WheelView wheel = new WheelView(context);
            wheel.setTag(name);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        return root;
    }

    /** Moves the wheels to the date (kept within the range). */
    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) c = (Calendar) start.clone();
        if (c.after(end)) c = (Calendar) end.clone();
        refill(c);
    }

    /** Switches between the Gregorian and the lunar calendar, keeping the chosen day. */
    public void setLunarCalendar(boolean lunar) {
        Calendar current = selected();
        this.lunar = lunar;
        refill(current);
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    /** Hands the chosen date to the OnTimeSelectListener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(selected().getTime(), null);
        }
    }

    private int value(int wheel) {
        List<Integer> list = values.get(wheel);
        return list.isEmpty() ? 0 : list.get(Math.min(wheels[wheel].getCurrentItem(), list.size() - 1));
    }

    /** The date the wheels show now. */
    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        if (values.get(0).isEmpty()) {
            return (Calendar) start.clone();
        }
        if (lunar) {
            ChineseCalendar cc = new ChineseCalendar();
            cc.clear();
            int month = value(1);
            cc.set(ChineseCalendar.EXTENDED_YEAR, value(0) + 2637);
            cc.set(ChineseCalendar.MONTH, Math.abs(month) - 1);
            cc.set(ChineseCalendar.IS_LEAP_MONTH, month < 0 ? 1 : 0);
            cc.set(ChineseCalendar.DAY_OF_MONTH, value(2));
            c.setTimeInMillis(cc.getTimeInMillis());
        } else {
            c.set(value(0), value(1) - 1, 1);
            c.set(Calendar.DAY_OF_MONTH, Math.min(value(2), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        c.set(Calendar.HOUR_OF_DAY, value(3));
        c.set(Calendar.MINUTE, value(4));
        c.set(Calendar.SECOND, value(5));
        return c;
    }

    /** Refills every wheel's rows for the date's year and month and points them at the date. */
    private void refill(Calendar date) {
        List<String> yearText = new ArrayList<>();
        List<String> monthText = new ArrayList<>();
        List<String> dayText = new ArrayList<>();
        List<Integer> years = values.get(0);
        List<Integer> months = values.get(1);
        List<Integer> days = values.get(2);
        years.clear();
        months.clear();
        days.clear();
        int year;
        int month;
        int day;
        if (lunar) {
            ChineseCalendar cc = new ChineseCalendar(date.getTime());
            year = cc.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
            month = (cc.get(ChineseCalendar.MONTH) + 1) * (cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? -1 : 1);
            day = cc.get(ChineseCalendar.DAY_OF_MONTH);
            int startYear = new ChineseCalendar(start.getTime()).get(ChineseCalendar.EXTENDED_YEAR) - 2637;
            int endYear = new ChineseCalendar(end.getTime()).get(ChineseCalendar.EXTENDED_YEAR) - 2637;
            for (int y = startYear; y <= endYear; y++) {
                years.add(y);
                yearText.add(String.valueOf(y));
            }
            // walk the lunar year month by month: leap months come right after their month
            ChineseCalendar walk = new ChineseCalendar();
            walk.clear();
            walk.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
            walk.set(ChineseCalendar.MONTH, 0);
            walk.set(ChineseCalendar.DAY_OF_MONTH, 1);
            while (walk.get(ChineseCalendar.EXTENDED_YEAR) == year + 2637) {
                int m = walk.get(ChineseCalendar.MONTH) + 1;
                boolean leap = walk.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
                months.add(leap ? -m : m);
                monthText.add((leap ? "闰" : "") + LUNAR_MONTHS[m - 1] + "月");
                if ((leap ? -m : m) == month) {
                    int length = walk.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
                    for (int d = 1; d <= length; d++) {
                        days.add(d);
                        dayText.add(d == 10 ? "初十" : d == 20 ? "二十" : d == 30 ? "三十"
                                : LUNAR_TENS[d / 10] + LUNAR_UNITS[(d - 1) % 10]);
                    }
                }
                walk.add(ChineseCalendar.MONTH, 1);
            }
        } else {
            year = date.get(Calendar.YEAR);
            month = date.get(Calendar.MONTH) + 1;
            day = date.get(Calendar.DAY_OF_MONTH);
            for (int y = start.get(Calendar.YEAR); y <= end.get(Calendar.YEAR); y++) {
                years.add(y);
                yearText.add(String.valueOf(y));
            }
            int firstMonth = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
            int lastMonth = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
            month = Math.max(firstMonth, Math.min(lastMonth, month));
            for (int m = firstMonth; m <= lastMonth; m++) {
                months.add(m);
                monthText.add(String.valueOf(m));
            }
            Calendar monthStart = Calendar.getInstance();
            monthStart.clear();
            monthStart.set(year, month - 1, 1);
            boolean startMonth = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1;
            boolean endMonth = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1;
            int firstDay = startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
            int lastDay = endMonth ? end.get(Calendar.DAY_OF_MONTH) : monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
            day = Math.max(firstDay, Math.min(lastDay, day));
            for (int d = firstDay; d <= lastDay; d++) {
                days.add(d);
                dayText.add(String.valueOf(d));
            }
        }
        setRows(0, yearText, years.indexOf(year));
        setRows(1, monthText, months.indexOf(month));
        setRows(2, dayText, Math.max(0, Math.min(days.size() - 1, days.indexOf(day) < 0 ? day - 1 : days.indexOf(day))));
        int[] limits = {24, 60, 60};
        int[] fields = {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        for (int i = 0; i < 3; i++) {
            List<Integer> list = values.get(3 + i);
            List<String> text = new ArrayList<>();
            list.clear();
            for (int v = 0; v < limits[i]; v++) {
                list.add(v);
                text.add(v < 10 ? "0" + v : String.valueOf(v));
            }
            setRows(3 + i, text, date.get(fields[i]));
        }
    }

    private void setRows(int wheel, List<String> text, int index) {
        WheelView view = wheels[wheel];
        view.setAdapter(new ArrayWheelAdapter<>(text));
        view.setLabel(lunar && wheel > 0 && wheel < 3 ? null : options.labels[wheel]);
        view.setCurrentItem(Math.max(0, index));
    }
}
