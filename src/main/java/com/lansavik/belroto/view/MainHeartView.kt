/*
 * Shows a heart gauge for a numeric value. The constructor inflates the layout and may apply a
 * background from an attribute to the value text. setHeartValue writes the number and chooses
 * between a full-heart image and an animated wave. Values of 3000 or more show the full heart;
 * below that, the wave view is shown and given the fraction of 3000 as its percent.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.loadImageWithOptions

class MainHeartView @JvmOverloads constructor(
    ctx: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx, attributeSet, defStyleAttr) {

    init {
        View.inflate(ctx, R.layout.layout_main_heart_view, this)

        // Index 0 of the HomeHeartView attributes is read as a resource id, where 0 means none was
        // given and the text keeps its layout background. The typed array is recycled after
        // reading.
        ctx.obtainStyledAttributes(attributeSet, R.styleable.HomeHeartView, defStyleAttr, 0).run {
            getResourceId(0, 0).also {
                if (it != 0) {
                    findViewById<TextView>(R.id.tv_value)
                        .setBackgroundResource(it)
                }
            }
            recycle()
        }
    }

    fun hideAddIcon() {
        findViewById<ImageView>(R.id.iv_add).run {
            ViewHelper.setGone(this)
        }
    }

    fun setHeartValue(value: Int) {
        findViewById<TextView>(R.id.tv_value).run {
            text = value.toString()
        }

        // Small positive values are raised to 300 so the wave still shows some fill, while 0 and
        // negative values stay as given.
        val heartValue = if ((value in 1..299)) {
            300
        } else {
            value
        }

        val factor = heartValue * 1.0f / 3000

        // factor.toInt() reaches 1 only from 3000 upward. For example, 4500 gives 1.5 and the full
        // image, while 150 becomes 300 and gives a factor of 0.1.
        if (factor.toInt() >= 1) {
            findViewById<ImageView>(R.id.iv_white_heart)
                .setImageResource(R.drawable.home_tx_all_img)
            findViewById<HeartSingleView>(R.id.iv_animation).run {
                ViewHelper.setGone(this)
            }
            findViewById<ImageView>(R.id.iv_border_heart).run {
                ViewHelper.setGone(this)
            }
        } else {
            findViewById<ImageView>(R.id.iv_white_heart)
                .setImageResource(R.drawable.home_jjb_bsx_img)
            findViewById<HeartSingleView>(R.id.iv_animation).run {
                ViewHelper.setVisible(this)
            }
            findViewById<ImageView>(R.id.iv_border_heart).run {
                ViewHelper.setVisible(this)
            }
            // The wave GIF is loaded into the animation view before its fill fraction is set from
            // factor.
            findViewById<HeartSingleView>(R.id.iv_animation)
                .loadImageWithOptions(R.drawable.heart_wave, isGif = true)
            findViewById<HeartSingleView>(R.id.iv_animation).run {
                setPercent(factor)
            }
        }
    }
}
