/*
 * Turns a Gregorian date into a Chinese lunar calendar label. It reads year, month and day from a
 * Calendar, converts them with LunarConverter, and joins year, month and day text. Both methods
 * share this path and differ only in how the year is written.
 */
package com.lansavik.belroto.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lunar.LunarConverter;
import lunar.LunarText;

public class LunarDateFormat {

    /**
     * Index 0 is empty so that lunar months 1 to 12 index the array directly.
     */
    public static final String[] CHINESE_MONTHS = {"", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    public static String formatLunarDate(Date date, boolean everyYear) {
        Calendar calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added before the conversion.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int[] re = LunarConverter.solarToLunar(year, month, day);
        StringBuilder sb = new StringBuilder();
        // For a yearly repeat the year is replaced by 每年. The leap-month prefix is also dropped,
        // because the branch below requires !everyYear.
        if (everyYear) {
            sb.append("每年");
        } else {
            sb.append(String.format("%d(%s)", re[0], LunarText.yearName(re[0])));
        }
        if (re[3] != 0 && !everyYear) {

            sb.append("闰" + CHINESE_MONTHS[re[1]] + "月");
        } else {
            sb.append(CHINESE_MONTHS[re[1]] + "月");
        }
        sb.append(LunarText.dayName(re[2]));
        return sb.toString();
    }

    public static String formatLunarDateNumeric(Date date, boolean everyYear) {
        Calendar calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int[] re = LunarConverter.solarToLunar(year, month, day);
        StringBuilder sb = new StringBuilder();
        if (everyYear) {
            sb.append("每年");
        } else {
            // Writes the plain year number, unlike formatLunarDate, which adds the year name in
            // brackets.
            sb.append(re[0]);
        }
        if (re[3] != 0 && !everyYear) {

            sb.append("闰" + CHINESE_MONTHS[re[1]] + "月");
        } else {
            sb.append(CHINESE_MONTHS[re[1]] + "月");
        }
        sb.append(LunarText.dayName(re[2]));
        return sb.toString();
    }
}
