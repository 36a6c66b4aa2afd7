/*
 * Shows the long-press guide as a dress item, made of a finger SVGA animation and a bubble image.
 * For a bean whose action is "first_img" both stay as the layout defines them. For any other
 * action the bubble switches to a second drawable and the finger is hidden.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.util.ViewHelper
import com.opensource.svgaplayer.SVGAImageView

class LongClickGuideView(context: Context, attributeSet: AttributeSet?) : DressItemViewHolder(context, attributeSet) {
    override fun createItemView(): View {
        // Inflated against this view for its layout params but not attached here.
        return LayoutInflater.from(context).inflate(R.layout.layout_long_click_guide, this, false)
    }

    override fun bind(dress: DressBean) {
        super.bind(dress)

        // 加载长按引导的svga
        findViewById<SVGAImageView>(R.id.iv_finger).loadAsset("long_click_guide.svga")
        // Note that the finger animation is loaded before this check, so it is loaded even when it
        // ends up hidden.
        if (dress.action != "first_img") {
            findViewById<ImageView>(R.id.iv_bubble).setImageResource(R.drawable.home_guide_longclick_2)
            ViewHelper.setGone(findViewById(R.id.iv_finger))
        }
    }
}
