/*
 * Hosts one TextView that shows text either cut to maxLines with a trailing expand label or in
 * full with a trailing collapse label. Setters store fullText and maxLines, show the raw text and
 * set pendingLayout. The next onLayout reads the TextView's line count, rebuilds the text with
 * spans through buildSpannable and emoji replacement, and clears the flag. Tapping the label calls
 * updateLayoutState, which picks the other display from the current line count and requests layout
 * again, while tapping the body only calls the registered listener.
 */
package com.lansavik.belroto.diary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hyphenate.easeui.utils.EmojiUtil;
import com.lansavik.belroto.R;

public class CollapsibleTextView extends LinearLayout {
    /**
     * These span instances are reused by every buildSpannable call and replaced only by
     * readAttributes or setTextWithColors.
     */
    public ForegroundColorSpan linkColorSpan;

    public ForegroundColorSpan textColorSpan;

    public TextView textView;

    /**
     * Plain text without spans; textLength is its char count and marks where the collapse label
     * starts when expanded.
     */
    public String fullText;

    public int textLength;
    /**
     * switch for expand or collapse text
     */
    public boolean showFullText;
    /**
     * the maxLines setting for TextView's valid when text is collapse default maxLine is 1
     */
    public int maxLines;
    /**
     * indicate the show text is in toggle process
     */
    public boolean pendingLayout;

    /**
     * Set once onLayout has appended a toggle label; until then setters cap the TextView at
     * maxLines, and updateLayoutState only toggles when it is true.
     */
    public boolean hasToggleSpan;

    public ClickNormalTextListener clickNormalTextListener;

    /**
     * Reads no XML attributes: colors are fixed, maxLines is 1 and the text is empty.
     */
    public CollapsibleTextView(Context context) {
        super(context);
        View view = inflate(context, R.layout.layout_collapsible_textview, this);
        textView = view.findViewById(R.id.mCollapsibleTextView);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        linkColorSpan = new ForegroundColorSpan(Color.parseColor("#3b76ec"));
        textColorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));

        maxLines = 1;
        fullText = "";
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = inflate(context, R.layout.layout_collapsible_textview, this);
        textView = view.findViewById(R.id.mCollapsibleTextView);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        readAttributes(context, attrs);
    }

    public final void updateLayoutState() {
        pendingLayout = true;
        if (hasToggleSpan) {
            // Compares the TextView's current line count with maxLines: at most maxLines means the
            // next layout expands, more means it collapses.
            showFullText = textView.getLineCount() <= maxLines;
            requestLayout();
        }
    }

    /**
     * Covers only the toggle label, so a tap on the label switches between the two displays.
     */
    public class ExpandClickSpan extends ClickableSpan implements OnClickListener {

        @Override
        public void onClick(@NonNull View widget) {
            updateLayoutState();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // at least set false , remove underline.
            ds.setUnderlineText(false);
        }
    }


    /**
     * Covers the body text, and a tap is ignored when no listener is set.
     */
    public class NormalTextClickSpan extends ClickableSpan implements OnClickListener {

        @Override
        public void onClick(@NonNull View widget) {
            if (clickNormalTextListener != null) {
                clickNormalTextListener.onNormalTextClick();
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }


    public interface ClickNormalTextListener {
        void onNormalTextClick();
    }

    /**
     * read attributes from xml
     *
     * @param context
     * @param attrs
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleTextView);
        // indices: 0 link color, 1 collapsed max lines, 2 text, 3 text color
        fullText = typedArray.getString(2);
        // Defaults to 1 and is clamped to at least 1, so maxLines - 1 is always a valid line index
        // in onLayout.
        int maxLines = typedArray.getInteger(1, 1);
        this.maxLines = Math.max(maxLines, 1);

        textColorSpan = new ForegroundColorSpan(
                typedArray.getColor(3, Color.parseColor("#414148")));
        linkColorSpan = new ForegroundColorSpan(
                typedArray.getColor(0, Color.parseColor("#85A0B3")));

        // The TypedArray must be recycled after the last read; the null check follows because
        // getString returns null when the attribute is absent.
        typedArray.recycle();
        if (fullText != null) {
            textLength = fullText.length();
        } else {
            fullText = "";
            textLength = 0;
        }
        pendingLayout = true;
        // Before any toggle label exists, capping lines lets onLayout compare the measured line
        // count with maxLines; afterwards onLayout controls the cap.
        if (!hasToggleSpan) {
            textView.setMaxLines(this.maxLines);
        }
        textView.setText(fullText);
    }

    /**
     * reset text content
     *
     * @param content
     */
    public void setTextWithColors(String content, int maxLines, int textColor, int linkColor) {
        // content must be non-null because length() is called on it; the new colors take effect at
        // the next onLayout, not in the setText below.
        fullText = content;
        this.maxLines = Math.max(maxLines, 1);
        textLength = fullText.length();
        pendingLayout = true;
        if (!hasToggleSpan) {
            textView.setMaxLines(this.maxLines);
        }
        textView.setText(fullText);
        textColorSpan = new ForegroundColorSpan(textColor);
        linkColorSpan = new ForegroundColorSpan(linkColor);
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Returns early on layout passes not preceded by a setter or toggle, leaving the already
        // styled text untouched.
        if (!pendingLayout) {
            return;
        }
        pendingLayout = false;
        if (showFullText) {
            textView.setMaxLines(Integer.MAX_VALUE);
            // Expanded form: the 3-char suffix " 收起" follows the text, and since maxLines is now
            // Integer.MAX_VALUE, buildSpannable links chars textLength to textLength+3, so a
            // 10-char text gets a body span of 0–10 and a link of 10–13.
            String expandedText = fullText + " 收起";
            SpannableString spannable =
                    buildSpannable(textLength, expandedText);
            textView.setText(EmojiUtil.Companion.getInstance().getSmiledText(getContext(), spannable));
            hasToggleSpan = true;
        } else {
            int lineCount = textView.getLineCount();
            if (lineCount > maxLines) {
                textView.setMaxLines(maxLines);
                // Char offset just past the last char shown within the collapsed lines.
                int lastVisibleLineEnd = textView.getLayout().getLineEnd(maxLines - 1);
                Spannable spannable = EmojiUtil.Companion.getInstance().getSmiledText(getContext(), fullText);
                if (spannable != null) {
                    // The trimmed text, "…" and the 4-char label are joined and the full length is
                    // passed; with the TextView capped at maxLines, buildSpannable links the last
                    // 4 chars, so a 20-char trimmed text gives a length of 25 and a link over
                    // 21–25.
                    String modifiedFullText =
                            EmojiUtil.Companion.getInstance().removeLastEmojiContent(fullText, spannable, lastVisibleLineEnd, 5) + "…" + "查看全文";
                    SpannableString spannableString = buildSpannable(modifiedFullText.length(), modifiedFullText);
                    textView.setText(EmojiUtil.Companion.getInstance().getSmiledText(getContext(), spannableString));
                    hasToggleSpan = true;
                } else {
                    // Keeps lastVisibleLineEnd - 5 chars and appends 5, so the length equals
                    // lastVisibleLineEnd; for an offset of 40, 35 chars plus "…查看全文" give 40, and
                    // the link covers 36–40.
                    String showContent = fullText.substring(0, lastVisibleLineEnd - 5) + "…" + "查看全文";
                    SpannableString spannableString = buildSpannable(lastVisibleLineEnd, showContent);
                    textView.setText(EmojiUtil.Companion.getInstance().getSmiledText(getContext(), spannableString));
                    hasToggleSpan = true;
                }
            } else {
                // The text fits, so offset 0 tells buildSpannable to add no label and make the
                // whole text body-clickable.
                SpannableString spannable = buildSpannable(0, fullText);
                textView.setText(EmojiUtil.Companion.getInstance().getSmiledText(getContext(), spannable));
            }
        }
    }

    public final SpannableString buildSpannable(int lastVisibleLineEnd, String finalFullText) {
        SpannableString spannableString = new SpannableString(finalFullText);
        // Offset 0 means no toggle label: body span and text color cover the whole string.
        if (lastVisibleLineEnd == 0) {
            spannableString.setSpan(new NormalTextClickSpan(), 0, finalFullText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(textColorSpan, 0, finalFullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // A TextView cap equal to maxLines marks the collapsed form, where the label is the 4
            // chars before the offset; otherwise, when expanded, the label is the 3 chars starting
            // at the offset.
            if (textView.getMaxLines() == maxLines) {
                spannableString.setSpan(new NormalTextClickSpan(), 0, lastVisibleLineEnd - 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(textColorSpan, 0, lastVisibleLineEnd - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ExpandClickSpan(), lastVisibleLineEnd - 4, lastVisibleLineEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(linkColorSpan, lastVisibleLineEnd - 4, lastVisibleLineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new NormalTextClickSpan(), 0, lastVisibleLineEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(textColorSpan, 0, lastVisibleLineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ExpandClickSpan(), lastVisibleLineEnd, lastVisibleLineEnd + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(linkColorSpan, lastVisibleLineEnd, lastVisibleLineEnd + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }


    public void setIClickNormalText(ClickNormalTextListener clickNormalTextListener) {
        this.clickNormalTextListener = clickNormalTextListener;
    }


    /**
     * 设置标题内容
     *
     * @param title
     */
    public void setText(Spannable title) {

        // Always returns to the collapsed state; only the string is kept, so the title's own spans
        // are lost once onLayout rebuilds the text from fullText.
        showFullText = false;
        fullText = title.toString();

        textLength = title.length();
        pendingLayout = true;
        if (!hasToggleSpan) {
            textView.setMaxLines(maxLines);
        }
        textView.setText(title);
        requestLayout();
    }


}
