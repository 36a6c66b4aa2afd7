// Stand-in for the EaseIM kit's EImageView: a plain image view (used for indicator dots).
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class EImageView extends AppCompatImageView {
    public EImageView(Context context) {
        super(context);
    }

    public EImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
