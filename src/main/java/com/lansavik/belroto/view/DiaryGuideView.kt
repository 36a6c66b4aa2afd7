/*
 * Overlays a guide screen: it inflates its layout into itself, loads the SVGA animation named by
 * ExploreGuideHelper, and fades in from transparent to opaque over one second. When the fade ends,
 * the visible helper is called on the bubble and person views. A completed tap calls the gone
 * helper on the whole overlay.
 */
package com.lansavik.belroto.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.pay.ExploreGuideHelper
import com.lansavik.belroto.R
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.opensource.svgaplayer.SVGAImageView

class DiaryGuideView : FrameLayout {

    private var fadeAnimator: ObjectAnimator? = null

    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet){
        View.inflate(ctx, R.layout.layout_view_diary_guide,this)

        findViewById<SVGAImageView>(R.id.iv_guide_person).loadAsset(
                ExploreGuideHelper.instance.getPairSvgaName())
        startFadeIn()
    }

    fun startFadeIn() {
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            duration = 1000
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<RelativeLayout>(R.id.rl_bubble).visible()
                    findViewById<SVGAImageView>(R.id.iv_guide_person).visible()
                }
            })
        }
        fadeAnimator?.start()
    }

    /**
     * Returning true for every event consumes the whole gesture, so views beneath never receive
     * touches; consuming ACTION_DOWN is what lets ACTION_UP arrive here.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {}
            MotionEvent.ACTION_UP -> {
                gone()
            }
        }
        return true
    }
}
