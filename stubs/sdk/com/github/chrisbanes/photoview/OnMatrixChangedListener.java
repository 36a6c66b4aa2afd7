/* Stand-in for com.github.chrisbanes.photoview.OnMatrixChangedListener: told the image's shown rectangle after each zoom or pan. */
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
