// Stand-in for the EaseIM kit's EaseEditTextUtils: marks a search keyword in a text.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class EaseEditTextUtils {
    /** Every occurrence of the keyword coloured; null when there is none. */
    public static SpannableStringBuilder highLightKeyword(Context context, String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword) || !text.contains(keyword)) return null;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int from = text.indexOf(keyword);
        while (from >= 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4081")), from, from + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(keyword, from + keyword.length());
        }
        return builder;
    }
}
