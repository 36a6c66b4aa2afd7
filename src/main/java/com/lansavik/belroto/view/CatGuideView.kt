/*
 * Full-screen guide overlay for the cat-explore flow. It inflates its layout, loads two SVGA
 * animations, shows a hint bubble and opens PlayWithPetActivity when the cat or play image is
 * tapped. The first touch-up on the overlay swaps in a second hint whose image opens a
 * continue/quit dialog; quitting notifies the GoneListener and hides the view. Callers wire the
 * taps through setupClickActions, may fade the bubble in with startBubbleFadeIn and register a
 * listener with setOnGoneListener. bubbleAnimation and bubbleAnimator are kept in fields so each
 * exit path can cancel whichever one is running.
 */
package com.lansavik.belroto.view

import android.animation.AnimatorListenerAdapter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lansavik.belroto.R
import com.lansavik.belroto.cat.PlayWithPetActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.opensource.svgaplayer.SVGAImageView
import app.pay.ExploreGuideHelper
import pet.PetManager

class CatGuideView : FrameLayout {

    /**
     * Notified only from the dialog's quit choice, not when the cat or play image is tapped.
     */
    interface GoneListener {
        fun onGone()
    }

    private var goneListener:GoneListener? = null
    /**
     * True until the first touch-up on the overlay, so the second bubble is shown and logged once.
     */
    private var hintPending = true
    private var bubbleAnimation: Animation? = null
    private var bubbleAnimator: ObjectAnimator? = null

    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet) {

        View.inflate(ctx, R.layout.layout_view_cat_guide, this)

        findViewById<SVGAImageView>(R.id.iv_lm_hand).loadAsset(
                "long_click_guide.svga")
        // Colors the range 2 to 4 of the hint text with colorFF4F09 through SpannableStringUtils.
        SpannableStringUtils(ctx, "点击撸猫开始撸猫吧~").let {
            it.setTextColor(R.color.colorFF4F09, 2, 4)
            findViewById<TextView>(R.id.tv_bubble).text = it.spannable
        }
        // ExploreGuideHelper supplies the file name of the guide figure's animation.
        findViewById<SVGAImageView>(R.id.iv_guide_person).loadAsset(
            ExploreGuideHelper.instance.getPairSvgaName())
        // The dialog handler reads goneListener at tap time, so a listener set after construction
        // still applies.
        setupQuitDialog()
    }

    /**
     * Both taps cast the view's context to FragmentActivity, which throws if the view sits in any
     * other context. dismiss runs before the view hides and the activity starts. Only the cat
     * image passes guideIcon and cancels the second-bubble animation.
     */
    fun setupClickActions(pageIndex: Int, guideIcon: String, dismiss: () -> Unit) {
        findViewById<ImageView>(R.id.iv_cat).setOnClickListener {
            Analytics.trackEvent("CatExplore.CK", "type", "下一步", "page", "猫猫探索2")
            dismiss()
            ViewHelper.setGone(this)
            bubbleAnimation?.run {
                cancel()
            }
            PlayWithPetActivity.start(
                context as FragmentActivity,
                PetManager.instance.motion,
                fromExplore = true,
                guideId = pageIndex,
                guideIcon = guideIcon
            )
        }
        findViewById<ImageView>(R.id.iv_play).setOnClickListener {
            Analytics.trackEvent("CatExplore.CK", "type", "下一步", "page", "猫猫探索2")
            dismiss()
            ViewHelper.setGone(this)
            PlayWithPetActivity.start(
                context as FragmentActivity,
                PetManager.instance.motion,
                fromExplore = true,
                guideId = pageIndex
            )
        }
    }

    fun startBubbleFadeIn() {
        // Fades tv_bubble from transparent to opaque over 1 s.
        bubbleAnimator = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tv_bubble), "alpha", 0f, 1f)
        bubbleAnimator?.run {
            duration = 1000
            addListener(object : AnimatorListenerAdapter() {
                // onAnimationEnd also fires after a cancel, so cancelBubbleAnimator makes
                // fl_bubble visible as well.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<FrameLayout>(R.id.fl_bubble).visible()
                }
            })
            start()
        }
    }

    fun showNextBubble() {
        findViewById<ImageView>(R.id.iv_guide_bubble_next).visible()
        findViewById<TextView>(R.id.tv_bubble).text = resources.getString(R.string.string_guide_bubble_next)
        // One Animation instance drives both views, so cancelling it stops both.
        bubbleAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_0_to_1)
        val bubbleImageView = findViewById<ImageView>(R.id.iv_guide_bubble_next)
        bubbleImageView.startAnimation(bubbleAnimation)
        val bubbleTextView = findViewById<TextView>(R.id.tv_bubble)
        bubbleTextView.startAnimation(bubbleAnimation)
    }

    fun cancelBubbleAnimator() {
        // Cancels only a running animator; a finished or never-started one is left as is.
        if (bubbleAnimator?.isRunning == true) {
            bubbleAnimator?.cancel()
        }
    }

    fun setOnGoneListener(listener: GoneListener){
        goneListener = listener
    }

    fun setupQuitDialog(){
        // Continue only logs the choice. Quit logs it, notifies the listener, hides the overlay,
        // then cancels and drops both animations.
        findViewById<ImageView>(R.id.iv_guide_bubble_next).setOnClickListener{
            DialogManager.createDialog(context, "提示",
                resources.getString(R.string.string_next_guide_tips),
                "继续",
                "退出", okClick = {
                    Analytics.trackEvent("CatExplore.Quit.CK", "type", "继续", "page", "猫猫探索2")
            }, cancelClick = {
                    Analytics.trackEvent("CatExplore.Quit.CK", "type", "退出", "page", "猫猫探索2")
                goneListener?.onGone()
                ViewHelper.setGone(this)
                bubbleAnimation?.run{
                    cancel()
                    bubbleAnimation = null
                }
                bubbleAnimator?.run{
                    cancel()
                    bubbleAnimator = null
                }
            }).show()
        }
    }

    /**
     * Returns true for every event, so touches never pass through the overlay to views beneath it;
     * children with their own click listeners still take their taps first.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action){
            MotionEvent.ACTION_DOWN ->{

            }
            MotionEvent.ACTION_MOVE ->{

            }
            MotionEvent.ACTION_UP ->{
                if(hintPending){
                    hintPending = !hintPending
                    Analytics.trackEvent("CatExplore.CK", "type", "蒙层", "page", "猫猫探索2")
                    showNextBubble()
                }
            }

        }
        return true
    }
}
