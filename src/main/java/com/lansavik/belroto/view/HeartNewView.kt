/*
 * Builds a row of five heart items from one fractional value, with each item after the first
 * spaced 3dp apart. Each setHeartValue call clears layout_heart and rebuilds it. The partial heart
 * loads a wave GIF into iv_animation and pushes it down by a top margin proportional to its
 * unfilled part.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.lansavik.belroto.R
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.loadImageWithFlagsDefaults

import kotlinx.android.synthetic.main.item_heart_view.view.*
import kotlinx.android.synthetic.main.layout_main_heart_new.view.*

class HeartNewView(val ctx: Context, val attributes: AttributeSet) : FrameLayout(ctx, attributes) {
    init {
        inflate(ctx, R.layout.layout_main_heart_new, this)
    }

    fun setHeartValue(t: Float) {
        post {
            //重新添加所有的心形
            layout_heart.removeAllViews()
            for (i in 0..4) {
                val view = inflate(context, R.layout.item_heart_view, null)
                // Only items after the first get left padding, so the gaps fall between hearts and
                // not before the row.
                if (i > 0) {
                    view.setPadding(DensityUtil2.dp2px(context, 3f), 0, 0, 0)
                }
                if (t >= i + 1) {
                    view.iv_heart.setImageResource(R.drawable.home_wzx_img)
                } else if (i + 1 - t < 1) {
                    val v = view.iv_animation
                    v.loadImageWithFlagsDefaults(R.drawable.wave_heart, asGif = true)
                    val totalHeight = height
                    // height is this view's own height, which is known once post runs after
                    // layout. With t = 2.5 and a height of 50 px, heart 2 gets a top margin of 50
                    // × 0.5 = 25 px.
                    val totalMoveY = totalHeight * (i + 1 - t)
                    val marginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.topMargin = totalMoveY.toInt()
                    v.layoutParams = marginLayoutParams
                    view.iv_heart.setImageResource(R.drawable.home_tx_mb_img)
                } else {
                    view.iv_heart.setImageResource(R.drawable.home_tx_mb_img)
                }

                layout_heart.addView(view)
            }
        }
    }
}
