/*
 * Moves its content below the status bar by adding the status bar height to its top padding once,
 * at construction. The height comes from the platform's internal status_bar_height dimension,
 * found by reflection. Both the resource id and the pixel height are cached in static fields
 * shared by every instance. If any step of the lookup throws, 20dp is used instead.
 */
package com.solnevik.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.lansavik.belroto.util.DimenUtil;

/**
 * 设置透明状态时 给自身添加高度
 */
public class StatusBarLayout extends FrameLayout {

    /**
     * -1 marks the height as not yet known. Any value below 1 triggers a fresh lookup.
     */
    public static int statusBarHeight = -1;

    /**
     * @param context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // A result of 0 does not stick, so it is looked up again on the next call.
        if (statusBarHeight < 1) {
            statusBarHeight = getStatusBarHeightPx(context);
        }
        return statusBarHeight;
    }


    public static int getStatusBarHeightPx(Context context) {
        //获取status_bar_height资源的ID
        try {
            // Once the id is found it is reused, and the reflective lookup is skipped after that.
            if (statusBarHeightResId < 1) {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                // The static field's value is read through its string form and parsed back into an
                // int resource id.
                statusBarHeightResId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            }
        } catch (Throwable e) {
            // Any Throwable, such as a missing class or field, yields 20dp. In that case no
            // resource id is cached.
            return DimenUtil.dp2px(context, 20);
        }
        return context.getResources().getDimensionPixelSize(statusBarHeightResId);
    }

    public static int statusBarHeightResId = -1;

    /**
     * Guards against stacking the status bar height onto the padding again if the method is called
     * more than once.
     */
    public boolean paddingApplied = false;
    public StatusBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStatusBarPadding();
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // Only delegates, so insets are handled the same way as in FrameLayout.
        return super.dispatchApplyWindowInsets(insets);
    }

    /**
     * Adds the status bar height to the top padding, only once.
     */
    public void applyStatusBarPadding() {
        if (!paddingApplied) {
            paddingApplied = true;
            setPadding(getPaddingLeft(), getPaddingTop() + getStatusBarHeight(getContext()), getPaddingRight(),getPaddingBottom()
            );
        }
    }
}
