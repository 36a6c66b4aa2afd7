/*
 * Chains span setters over one SpannableString built from the given text, each returning this so
 * calls can be strung together before getSpannable hands the result to a view. Colors are passed
 * as resource ids and resolved through the stored context. setAbsoluteSize scales a size from a
 * 750-unit design width to the real screen width. The two click spans remove the underline and the
 * shadow and report taps through SpanClickListener. Static helpers read and cache the screen size
 * in pixels, which SearchFoldLayout also uses.
 */
package com.lansavik.belroto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class SpannableStringUtils {
    public Context context;
    public String text;
    public SpannableString spannable;
    public SpannableStringBuilder builder;

    public SpannableStringUtils(Context context, String text) {
        this.context = context;
        this.text = text;
        // The start and end indexes in every setter refer to this text, and a range outside it
        // makes setSpan throw.
        spannable = new SpannableString(text);
    }

    //SpannableStringBuilder 方法
    public SpannableStringUtils appendBackspace(int type) {
        // A backspace character is appended only when the builder is non-null.
        if (builder != null) {
            builder.append('\b');
        }
        return this;
    }


    public SpannableStringUtils setPhoneLink(String phoneNumber, int start, int end) {
        // The tel: scheme turns the URLSpan into a phone link.
        spannable.setSpan(new URLSpan("tel:" + phoneNumber), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringUtils setUrl(String url, int start, int end) {
        spannable.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringUtils setStyle(int style, int start, int end) {
        spannable.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringUtils setTextColor(int colorId, int start, int end) {
        // colorId is a resource id resolved here, so a raw color value would fail the resource
        // lookup.
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringUtils setBackgroundColor(int colorId, int start, int end) {
        spannable.setSpan(new BackgroundColorSpan(context.getResources().getColor(colorId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringUtils setImage(Bitmap bitmap, int start, int end) {
        CenteredImageSpan imageSpan = new CenteredImageSpan(context, bitmap);
        spannable.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Returns this unchanged; read the result with getSpannable.
     */
    public SpannableStringUtils build() {
        return this;
    }

    /**
     * An inner rather than static class, so updateDrawState can resolve colorRes through the outer
     * context. A click ignores the URL and reports position 0.
     */
    public class CustomURLSpan extends URLSpan {

        public SpanClickListener callback;
        public int colorRes;

        public CustomURLSpan(String mUrl, int colorRes, SpanClickListener callback) {
            super(mUrl);
            this.colorRes = colorRes;
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            if (callback != null) {
                callback.onClick(0);
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // The base call first applies the link color and underline, and both are overridden
            // below.
            super.updateDrawState(textPaint);
            // 设置文本字体下划线
            textPaint.setUnderlineText(false);
            // 消除文本链接的阴影
            textPaint.clearShadowLayer();

            // A value of 0 means no resource, which keeps the link color set by the base call.
            if (colorRes != 0) {
                // 设置textpaint的颜色
                textPaint.setColor(context.getResources().getColor(colorRes));
            }
        }
    }

    /**
     * 字号，按 750 设计宽度随屏幕宽度缩放
     */
    public SpannableStringUtils setAbsoluteSize(int size, int start, int end) {
        // For example, size 28 on a 1080-pixel-wide screen gives 28 × 1080 / 750 = 40.32,
        // truncated to a 40-pixel span.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (scaleToScreen(context, size)));
        spannable.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return this;
    }

    public SpannableStringUtils setCancelUnderline(int start, int end) {
        spannable.setSpan(new CanncelUnderLine(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public class CanncelUnderLine extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // The base method is not called, so the only change to the paint is turning the
            // underline off.
            ds.setUnderlineText(false);
        }
    }

    public SpannableStringUtils setUnderline(int start, int end) {
        spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringUtils setStrikeOrUnderline(boolean isStrike, int start, int end) {
        spannable.setSpan(isStrike ? new StrikethroughSpan() : new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringUtils setUrlClick(int textColor, int start, int end, SpanClickListener listener) {
        // The empty URL is never opened, because CustomURLSpan's onClick only calls the listener.
        spannable.setSpan(new CustomURLSpan("", textColor, listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public interface SpanClickListener {
        void onClick(int position);
    }

    /**
     * spanIndex is passed back to callback, so one listener can tell several clickable ranges
     * apart.
     */
    public SpannableStringUtils setClickSpan(int start, int end, int textcolor, int spanIndex, SpanClickListener callback) {
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.onClick(spanIndex);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 设置文本字体下划线
                ds.setUnderlineText(false);
                // 消除文本链接的阴影
                ds.clearShadowLayer();
                // A textcolor of 0 keeps the link color from the base call.
                if (textcolor != 0) {
                    // 设置textpaint的颜色
                    ds.setColor(context.getResources().getColor(textcolor));
                }
            }
        };

        spannable.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//不包含start、包含end,左开右闭
        return this;
    }

    public final float scaleToScreen(Context context, float size) {
        // Scales a size from a 750-unit design width to the current screen width in pixels.
        return size * getScreenWidth(context) / 750f;
    }


    /**
     * A shared cache filled by the first getScreenSize call. After that it stays fixed, including
     * across rotations.
     */
    public static final Point SCREEN_SIZE = new Point();

    public static Point getScreenSize(Context context) {
        // Returns the cache once both of its sides are non-zero.
        if (SCREEN_SIZE.x != 0 && SCREEN_SIZE.y != 0) return SCREEN_SIZE;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        // getMetrics gives a fallback size, and getRealSize then writes the full display size
        // directly into the cache.
        display.getMetrics(realMetrics);
        int screenWidth = realMetrics.widthPixels;
        int screenHeight = realMetrics.heightPixels;
        try {
            display.getRealSize(SCREEN_SIZE);
            screenWidth = SCREEN_SIZE.x;
            screenHeight = SCREEN_SIZE.y;
        } catch (Exception e) {
        }

        // Stores whichever size was obtained, so if getRealSize fails the getMetrics values are
        // cached.
        SCREEN_SIZE.set(screenWidth, screenHeight);
        return SCREEN_SIZE;
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    public SpannableString getSpannable() {
        return spannable;
    }

    public SpannableStringBuilder getBuilder() {
        return builder;
    }

}
