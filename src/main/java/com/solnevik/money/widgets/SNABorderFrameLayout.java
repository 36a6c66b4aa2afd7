package com.solnevik.money.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame around an ad in a splash: a rounded border in the given colour. */
public class SNABorderFrameLayout extends FrameLayout {
    public SNABorderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorder(float radius, int color) {
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(radius);
        border.setStroke(2, color);
        setBackground(border);
    }
}
