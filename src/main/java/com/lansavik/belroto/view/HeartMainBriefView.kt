/*
 * Shows a row of five heart items derived from one fractional value. Each setHeartValue call
 * clears layout_heart and inflates five new items, choosing for each index a filled, a partly
 * filled or an unfilled look. Only the partly filled item loads the wave GIF and passes its
 * fraction to setPercent on iv_animation.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.lansavik.belroto.R
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.loadImageWithFlagsDefaults

import kotlinx.android.synthetic.main.item_home_brief_heart_view.view.*
import kotlinx.android.synthetic.main.layout_main_brief_heart.view.*

class HeartMainBriefView(val ctx: Context, val attributes: AttributeSet) : FrameLayout(ctx, attributes) {

    init {
        inflate(ctx, R.layout.layout_main_brief_heart, this)
    }

    fun setHeartValue(t: Float) {
        // Posting defers the rebuild until after pending layout, and clearing first keeps the row
        // at five items however often this is called.
        post { //重新添加所有的心形
            layout_heart.removeAllViews()
            for (i in 0..4) {
                val view = inflate(context, R.layout.item_home_brief_heart_view, null)

                // Example with t = 2.4: hearts 0 and 1 are full, heart 2 is partial with
                // setPercent(0.4), and hearts 3 and 4 are empty.
                if (t >= i + 1) {
                    view.iv_white_heart.setImageResource(R.drawable.home_jjb_wzx_img)
                    ViewHelper.setGone(view.iv_animation)
                    ViewHelper.setGone(view.iv_border_heart)
                } else if (i + 1 - t < 1) {
                    view.iv_white_heart.setImageResource(R.drawable.home_jjb_bsx_img)
                    ViewHelper.setVisible(view.iv_animation)
                    ViewHelper.setVisible(view.iv_border_heart)
                    view.iv_animation.loadImageWithFlagsDefaults(R.drawable.heart_wave_home_brief, asGif = true)
                    view.iv_animation.setPercent(t - i)
                } else {
                    view.iv_white_heart.setImageResource(R.drawable.home_jjb_bsx_img)
                    ViewHelper.setVisible(view.iv_animation)
                    ViewHelper.setVisible(view.iv_border_heart)
                }

                layout_heart.addView(view)
            }
        }
    }

}
