/*
 * An ImageView whose measured height follows its width through a width:height ratio, 1125:176
 * unless the ratioW and ratioH attributes override it.
 */
package com.solnevik.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solnevik.core.R;

public class RatioImageView extends ImageView {
    public float ratioWidth = 1125;
    public float ratioHeight = 176;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getResources().obtainAttributes(attrs,
                R.styleable.RatioImageView);
        ratioWidth = a.getInteger(R.styleable.RatioImageView_ratioW, 1125);
        ratioHeight = a.getInteger(R.styleable.RatioImageView_ratioH, 176);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ImageView's own measuring runs first, and its result is then replaced by
        // setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 720 gives 720 / 1125 * 176 = 112.64, which rounds to 113. The height spec
        // from the parent is ignored.
        int height = Math.round(width / ratioWidth * ratioHeight);
        setMeasuredDimension(width, height);
    }
}
