/*
 * A FrameLayout whose height is computed from its given width and a width:height ratio. The ratio
 * is read from the RatioImageView attributes and defaults to 1125:176.
 */
package com.solnevik.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solnevik.core.R;

public class RatioFramelayout extends FrameLayout {
    public float ratioWidth = 1125;
    public float ratioHeight = 176;

    public RatioFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getResources().obtainAttributes(attrs,
                R.styleable.RatioImageView);
        ratioWidth = a.getInteger(R.styleable.RatioImageView_ratioW, 1125);
        ratioHeight = a.getInteger(R.styleable.RatioImageView_ratioH, 176);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The ratio fields are floats, so the division is not truncated. For example, a width of
        // 1080 gives 1080 / 1125 * 176 = 168.96, which rounds to 169.
        int height = Math.round(width / ratioWidth * ratioHeight);
        // An EXACTLY spec makes the frame and its children measure against the computed height,
        // whatever height the parent asked for.
        int heightMS = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMS);
    }
}
