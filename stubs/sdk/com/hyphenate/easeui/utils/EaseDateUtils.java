// Stand-in for the EaseIM kit's EaseDateUtils: the time label of a chat row.
package com.hyphenate.easeui.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EaseDateUtils {
    /** "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" this year, else "yyyy年M月d日 HH:mm". */
    public static String getTimestampString(Context context, Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy年M月d日 HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Whether two times are close enough (30 s) to share one time label. */
    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < 30 * 1000;
    }
}
