/*
 * Stand-in for com.haibin.calendarview.WeekBar (CalendarView library): the row of weekday names
 * above the month; the app's subclass fills it and relabels it in onWeekStartChange. Without a
 * subclass it shows 日 一 二 三 四 五 六 itself.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {

    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** weekStart is 1 for Sunday, 2 for Monday, 7 for Saturday. */
    protected void onWeekStartChange(int weekStart) {
        if (getClass() != WeekBar.class) {
            return;
        }
        if (getChildCount() == 0) {
            for (int i = 0; i < 7; i++) {
                TextView text = new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                int pad = (int) (8 * getResources().getDisplayMetrics().density);
                text.setPadding(0, pad, 0, pad);
                addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
        for (int i = 0; i < 7; i++) {
            ((TextView) getChildAt(i)).setText(NAMES[(i + weekStart - 1) % 7]);
        }
    }
}
