/*
 * Pads a FrameLayout's top by the status bar height so its children sit below the bar. The height
 * is looked up once per process and kept in static fields: the resource id is read by reflection
 * from the platform's internal dimension class and then turned into pixels. If reflection throws,
 * 20 dp is used instead.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import com.lansavik.belroto.util.DimenUtil;

public class StatusBarLayout extends FrameLayout {

    /**
     * Guards against adding the height twice, because it is added to the current top padding
     * rather than replacing it.
     */
    public boolean paddingApplied = false;

    public static int statusBarHeight = -1;
    public static int statusBarResId = -1;

    public StatusBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyStatusBarPadding();
    }

    public void applyStatusBarPadding() {
        if (paddingApplied) return;

        paddingApplied = true;
        setPadding(getPaddingLeft(), getPaddingTop() + getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        // Values below 1 count as unresolved, so a zero result is looked up again on the next
        // call, while the 20 dp fallback stays cached.
        if (statusBarHeight < 1) {
            statusBarHeight = resolveStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    public static int resolveStatusBarHeight(Context context) {
        try {
            if (statusBarResId < 1) {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                statusBarResId = Integer.parseInt(field.get(o).toString());
            }
        } catch (Throwable ignore) {
            return DimenUtil.dp2px(context, 20.0F);
        }
        return context.getResources().getDimensionPixelSize(statusBarResId);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        return super.dispatchApplyWindowInsets(insets);
    }
}
