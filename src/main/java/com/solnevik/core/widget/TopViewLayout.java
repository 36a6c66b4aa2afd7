/*
 * A FrameLayout that adds the status bar height, taken from StatusBarUtil, to its top padding when
 * it is constructed. It also holds pixel sizes for a 44dp and a 59dp top bar.
 */
package com.solnevik.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lansavik.belroto.util.DimenUtil;
import statusbar.StatusBarUtil;

public class TopViewLayout extends FrameLayout {
    /**
     * Field initializers run after super(context, attrs) returns, so getContext() is already set
     * here.
     */
    public final int topBarHeight = DimenUtil.dp2px(getContext(), 44);
    public final int tallTopBarHeight = DimenUtil.dp2px(getContext(), 59);

    public TopViewLayout(Context context) {
        this(context, null);
    }

    public TopViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStatusBarPadding();
    }

    /**
     * Adds the status bar height to the top padding.
     */
    public void applyStatusBarPadding() {
        // There is no guard here, so each extra call adds the height to the top padding once more.
        setPadding(getPaddingLeft(), getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
    }
}
