/*
 * Inflates the cat-petting guide, builds the bubble text with a highlighted run from offset 4 to
 * 6, and plays the guide figure animation whose asset name ExploreGuideHelper supplies.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.lansavik.belroto.R
import com.lansavik.belroto.util.SpannableStringUtils
import com.opensource.svgaplayer.SVGAImageView

import app.pay.ExploreGuideHelper

class PlayWithCatGuideView(ctx: Context, attributeSet: AttributeSet) : FrameLayout(ctx, attributeSet) {
    init {
        inflate(ctx, R.layout.layout_view_play_cat_guide, this)
        val spannable = SpannableStringUtils(ctx, "跟随手势滑动撸猫，试着撸到舒适区吧~")
        spannable.setTextColor(R.color.colorFF4F09, 4, 6)
        val label = findViewById<TextView>(R.id.tv_bubble)
        label.text = spannable.spannable
        // The asset is chosen once at construction, so a later change in the helper is not shown
        // until the view is rebuilt.
        findViewById<SVGAImageView>(R.id.iv_guide_person).loadAsset(ExploreGuideHelper.instance.getPairSvgaName())
    }

}
