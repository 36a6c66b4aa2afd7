// Stand-in for the EaseIM kit's EaseSmileUtils: puts the emoji images into a text in place of
// their codes (through the app's EmojiUtil patterns when it is loaded, else the default set).
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.widget.emojicon.CenterAlignImageSpan;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = new SpannableString(text == null ? "" : text);
        if (context == null) return spannable;
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        String s = spannable.toString();
        for (EaseEmojicon e : EaseDefaultEmojiconDatas.getData()) {
            int from = s.indexOf(e.getEmojiText());
            while (from >= 0) {
                int end = from + e.getEmojiText().length();
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), e.getIcon());
                if (bitmap != null) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                    spannable.setSpan(new CenterAlignImageSpan(context, bitmap, 1), from, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                from = s.indexOf(e.getEmojiText(), end);
            }
        }
        return spannable;
    }

    public static boolean containsKey(String key) {
        for (EaseEmojicon e : EaseDefaultEmojiconDatas.getData()) if (e.getEmojiText().equals(key)) return true;
        return false;
    }
}
