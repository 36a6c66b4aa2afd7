/*
 * Scales ViewPager2 pages from maxScale at the centre down to minScale one page away, shifting
 * side pages slightly toward the centre.
 */
package com.lansavik.belroto.util

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class PageScaleTransformer(val minScale: Float, val maxScale: Float) :
    ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (abs(position) <= 1) {
            // Linear interpolation: with minScale 0.8, maxScale 1 and position 0.5, the scale is
            // 0.8 + 0.5 × 0.2 = 0.9.
            val scaleFactor = minScale + (1 - abs(position)) * (maxScale - minScale)
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
            if (position > 0) {
                page.translationX = (-scaleFactor * 2)
            } else if (position < 0) {
                page.translationX = (scaleFactor * 2)
            }
        } else {
            page.scaleX = minScale
            page.scaleY = minScale
        }
    }
}
