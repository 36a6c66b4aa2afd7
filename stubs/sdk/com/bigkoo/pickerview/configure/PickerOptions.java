/* Stand-in for com.bigkoo.pickerview.configure.PickerOptions (Android-PickerView): what TimePickerBuilder sets for a TimePickerView. */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public float lineSpacingMultiplier = 1.6f;
    public int textSizeContent = 18;
    public int itemsVisibleCount = 7;
    public int bgColor = 0xFFFFFFFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public boolean outSideCancelable = true;
    public int dividerColor = 0xFFD5D5D5;
    public boolean cyclic;
    public boolean lunar;
}
