/*
 * Shows a full-screen explore guide overlay that fades in, highlights one guide image with an
 * animated hand and a text bubble, and either hands off to another screen or ends the guide. The
 * overlay inflates its layout and starts its fade-in as soon as it is constructed. Callers must
 * call configure before showGuide, because positioning, bubble text, click wiring and every
 * tracking event branch on the stored guideType. The first release on the mask swaps in a "next"
 * bubble whose dialog can quit the guide. Quitting hides the overlay and cancels both animations
 * it holds.
 */
package com.lansavik.belroto.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import app.pay.ExploreGuideHelper

import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MapActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.cat.PetInfoActivity
import com.lansavik.belroto.diary.DiaryHomeActivity
import com.lansavik.belroto.stickynote.main.StickyNoteActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import kotlinx.android.synthetic.main.layout_view_new_guide.view.*

class MainExploreGuideView(private val hostContext: Context) : FrameLayout(hostContext) {

    // Selects the position offsets, the image and text, the click target and the tracking event.
    // Values without a branch in a given when block fall through there silently.
    private var guideType = 0
    private var guideStep = 0
    private var guideLevel = 0
    private var guideBaseY = 0f
    private var guideX = 0f
    // Starts true and is flipped once by onTouchEvent, so the mask reacts to a single release.
    private var canDismiss = true
    // The fade and bubble animations are kept so the quit path can cancel them and drop the
    // references.
    private var fadeAnimator: ObjectAnimator? = null
    private var bubbleAnimation: Animation? = null

    init {
        // Inflation must come first, because the synthetic view references below resolve against
        // this inflated layout.
        View.inflate(hostContext, R.layout.layout_view_new_guide, this)
        iv_guide_hand.loadAsset("long_click_guide.svga")
        iv_guide_person.loadAsset(ExploreGuideHelper.instance.getPairSvgaName())
        // The bubble stays hidden until this one-second fade ends, and the fade listener then
        // makes it visible.
        playFadeIn()
        bindNextButton()
    }

    // Only stores values and positions nothing; showGuide reads them later.
    fun configure(guideType: Int, guideStep: Int, guideLevel: Int, guideBaseY: Float, guideX: Float) {
        this.guideType = guideType
        this.guideStep = guideStep
        this.guideLevel = guideLevel
        this.guideBaseY = guideBaseY
        this.guideX = guideX
    }

    // start and end are character indices into the resolved string, end exclusive, so (2, 4)
    // colors the third and fourth characters.
    private fun buildHighlightText(textRes: Int, start: Int, end: Int): SpannableString {
        val spannable = SpannableStringUtils(hostContext, resources.getString(textRes))
        spannable.setTextColor(R.color.colorFF4F09, start, end)
        return spannable.spannable
    }

    private fun playFadeIn() {
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            duration = 1000
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    fl_guide_bubble.visible()
                }
            })
            start()
        }
    }

    private fun bindNextButton() {
        // "Continue" only records the click and leaves the overlay as it is. "Quit" records, hides
        // the overlay and cancels any running animations.
        iv_guide_bubble_next.setOnClickListener {
            DialogManager.createDialog(
                hostContext,
                "提示",
                resources.getString(R.string.string_next_guide_tips),
                "继续",
                "退出",
                okClick = {
                    trackContinueClick()
                },
                cancelClick = {
                    trackQuitClick()
                    gone()
                    bubbleAnimation?.cancel()
                    bubbleAnimation = null
                    fadeAnimator?.cancel()
                    fadeAnimator = null
                }
            ).show()
        }
    }

    // The first tap on the mask reveals the "next" bubble; later taps are swallowed.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event gives a null action, which matches none of the cases, so it is just
        // consumed.
        val action = event?.action
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            // Only ACTION_UP acts. Other actions outside down and move, such as cancel, are
            // consumed with no effect.
            if (action == MotionEvent.ACTION_UP && canDismiss) {
                trackMaskClick()
                // After this flip, later releases skip this branch, so the mask event is recorded
                // once and the bubble is not restarted.
                canDismiss = !canDismiss
                showNextBubble()
            }
        }
        // Returning true in every case consumes all touches, so views beneath the overlay never
        // receive them.
        return true
    }

    private fun trackMaskClick() {
        // Event names and labels depend only on guideType; types outside 8 to 14 send nothing.
        when (guideType) {
            8 -> Reporter.trackEvent("CatExplore.CK", "type", "蒙层", "page", "猫猫探索1")
            9 -> Reporter.trackEvent("CatnestExplore.CK", "type", "蒙层", "page", "猫窝探索1")
            10 -> Reporter.trackEvent("ChallengeExplore.CK", "type", "蒙层", "page", "默契挑战探索1")
            11 -> Reporter.trackEvent("MemoExplore.CK", "type", "蒙层", "page", "冰箱探索1")
            12 -> Reporter.trackEvent("LoctionExplore.CK", "type", "蒙层", "page", "地球仪探索1")
            13 -> Reporter.trackEvent("MovieExplore.CK", "type", "蒙层", "page", "电视探索1")
            14 -> Reporter.trackEvent("DiaryExplore.CK", "type", "蒙层", "page", "日记探索1")
        }
    }

    private fun trackContinueClick() {
        when (guideType) {
            8 -> Reporter.trackEvent("CatExplore.CK", "type", "继续", "page", "猫猫探索1")
            9 -> Reporter.trackEvent("CatnestExplore.CK", "type", "继续", "page", "猫窝探索1")
            10 -> Reporter.trackEvent("ChallengeExplore.CK", "type", "继续", "page", "默契挑战探索1")
            11 -> Reporter.trackEvent("MemoExplore.CK", "type", "继续", "page", "冰箱探索1")
            12 -> Reporter.trackEvent("LoctionExplore.CK", "type", "继续", "page", "地球仪探索1")
            13 -> Reporter.trackEvent("MovieExplore.CK", "type", "继续", "page", "电视探索1")
            14 -> Reporter.trackEvent("DiaryExplore.CK", "type", "继续", "page", "日记探索1")
        }
    }

    private fun trackQuitClick() {
        // Unlike the two trackers above, these event names carry a Quit segment.
        when (guideType) {
            8 -> Reporter.trackEvent("CatExplore.Quit.CK", "type", "退出", "page", "猫猫探索1")
            9 -> Reporter.trackEvent("CatnestExplore.Quit.CK", "type", "退出", "page", "猫窝探索1")
            10 -> Reporter.trackEvent("ChallengeExplore.Quit.CK", "type", "退出", "page", "默契挑战探索1")
            11 -> Reporter.trackEvent("MemoExplore.Quit.CK", "type", "退出", "page", "冰箱探索1")
            12 -> Reporter.trackEvent("LoctionExplore.Quit.CK", "type", "退出", "page", "地球仪探索1")
            13 -> Reporter.trackEvent("MovieExplore.Quit.CK", "type", "退出", "page", "电视探索1")
            14 -> Reporter.trackEvent("DiaryExplore.Quit.CK", "type", "退出", "page", "日记探索1")
        }
    }

    fun showGuide(guideIcon: String) {
        // The image position and content are set first, so the posted hand placement below sees
        // the final image coordinates.
        updateGuidePosition(guideType)
        setupGuideForType(guideType, guideIcon)
        // Place the hand next to the guide image, kept inside the screen.
        iv_guide_hand.post {
            if (guideType != 11) {
                iv_guide_hand.x = ExploreGuideHelper.instance.clampHandLeftToScreen(
                    iv_guide.x,
                    iv_guide.measuredWidth,
                    iv_guide_hand.measuredWidth,
                    AppUtil.getScreenWidth(context)
                )
                iv_guide_hand.y = ExploreGuideHelper.instance.clampHandTopToScreen(
                    iv_guide.y,
                    iv_guide.measuredHeight,
                    iv_guide_hand.measuredHeight,
                    AppUtil.getScreenHeight(context)
                )
            } else {
                // Type 11 puts the hand a quarter across and a third down the image, pulling it
                // back only at the right and bottom screen edges. For example, x=600 and width 200
                // give 650. A 150-wide hand on a 720 screen reaches 800, which is at least 720, so
                // handX becomes 570. The division is on ints, so odd sizes round down.
                var handX = iv_guide.x + iv_guide.measuredWidth / 4
                if (handX + iv_guide_hand.measuredWidth >= AppUtil.getScreenWidth(context)) {
                    handX = (AppUtil.getScreenWidth(context) - iv_guide_hand.measuredWidth).toFloat()
                }
                iv_guide_hand.x = handX
                var handY = iv_guide.y + iv_guide.measuredHeight / 3
                if (handY + iv_guide_hand.measuredHeight >= AppUtil.getScreenHeight(context)) {
                    handY = (AppUtil.getScreenHeight(context) - iv_guide_hand.measuredHeight).toFloat()
                }
                iv_guide_hand.y = handY
            }
        }
    }

    private fun updateGuidePosition(guideType: Int) {
        // This y is set right away. The posted blocks below run later, so the type 8 block
        // replaces it.
        iv_guide.y = ExploreGuideHelper.instance.computeScaledOffset(guideBaseY, hostContext)
        when (guideType) {
            // Each branch scales guideX to the screen width, then adds its own fixed offset. The
            // else branch adds no offset.
            8 -> iv_guide.post {
                iv_guide.x = ExploreGuideHelper.instance.scaleToScreenWidth(guideX, context) - 147f
                iv_guide.y = ExploreGuideHelper.instance.computeScaledOffset(guideX - 84f, hostContext)
            }
            9 -> iv_guide.post {
                iv_guide.x = ExploreGuideHelper.instance.scaleToScreenWidth(guideX, context) - 300f
            }
            11 -> iv_guide.post {
                iv_guide.x = ExploreGuideHelper.instance.scaleToScreenWidth(guideX, context) + 280f
            }
            else -> iv_guide.post {
                iv_guide.x = ExploreGuideHelper.instance.scaleToScreenWidth(guideX, context)
            }
        }
    }

    private fun setupGuideForType(type: Int, guideIcon: String) {
        // Types 9, 11, 12 and 14 hide this overlay and open another screen with the guide flag and
        // the type. Type 8 stays in place and passes control to cat_view. Other values leave the
        // image and bubble text as they were.
        when (type) {
            8 -> {
                iv_guide.loadImage(guideIcon, R.drawable.icon_cat_guide)
                val mainText = buildHighlightText(R.string.string_guide_main_cat, 2, 4)
                tv_guide_bubble.text = mainText
                iv_guide.setOnClickListener {
                    Reporter.trackEvent("CatExplore.CK", "type", "下一步", "page", "猫猫探索1")
                    iv_guide.gone()
                    iv_guide_hand.gone()
                    // Both the image and the hand are hidden before cat_view appears, so only the
                    // cat guide can be tapped.
                    cat_view.visible()
                    cat_view.startBubbleFadeIn()
                    if (iv_guide_bubble_next.visibility == View.VISIBLE) {
                        iv_guide_bubble_next.gone()
                    }
                    // Both exits from cat_view, its own gone callback and its click action, hide
                    // this overlay. The animator is cancelled only while the host is a live
                    // BaseActivity.
                    cat_view.setOnGoneListener(object : CatGuideView.GoneListener {
                        override fun onGone() {
                            if (hostContext is BaseActivity && !hostContext.isDestroyed && !hostContext.isFinishing) {
                                cat_view.cancelBubbleAnimator()
                            }
                            gone()
                        }
                    })
                    cat_view.setupClickActions(guideType, guideIcon) {
                        if (hostContext is BaseActivity && !hostContext.isDestroyed && !hostContext.isFinishing) {
                            cat_view.cancelBubbleAnimator()
                        }
                        gone()
                    }
                }
            }
            9 -> {
                iv_guide.loadImage(guideIcon, R.drawable.home_md_01_img)
                val mainText = buildHighlightText(R.string.string_guide_main_cat_cushion, 2, 4)
                tv_guide_bubble.text = mainText
                iv_guide.setOnClickListener {
                    Reporter.trackEvent("CatnestExplore.CK", "type", "下一步", "page", "猫窝探索1")
                    gone()
                    // The cast requires the host context to be a FragmentActivity. Any other
                    // context throws ClassCastException here.
                    PetInfoActivity.start(context as FragmentActivity, isGuide = true, guideType = guideType)
                }
            }
            11 -> {
                // An empty URL is passed, so this branch relies on the fixed drawable.
                iv_guide.loadImage("", R.drawable.sticky_dz)
                val mainText = buildHighlightText(R.string.string_guide_main_fridge, 2, 4)
                tv_guide_bubble.text = mainText
                iv_guide.setOnClickListener {
                    Reporter.trackEvent("MemoExplore.CK", "type", "下一步", "page", "冰箱探索1")
                    gone()
                    StickyNoteActivity.start(context, true, guideType)
                }
            }
            12 -> {
                iv_guide.loadImage("", R.drawable.air_dz)
                val mainText = buildHighlightText(R.string.string_guide_main_air, 2, 5)
                tv_guide_bubble.text = mainText
                iv_guide.setOnClickListener {
                    Reporter.trackEvent("LoctionExplore.CK", "type", "下一步", "page", "地球仪探索1")
                    gone()
                    MapActivity.start(context, true, guideType)
                }
            }
            14 -> {
                iv_guide.loadImage(guideIcon, R.drawable.diary_dz)
                val mainText = buildHighlightText(R.string.string_guide_main_diary, 2, 5)
                tv_guide_bubble.text = mainText
                iv_guide.setOnClickListener {
                    Reporter.trackEvent("DiaryExplore.CK", "type", "下一步", "page", "日记探索1")
                    gone()
                    DiaryHomeActivity.start(context, true, guideType)
                    // These flags are set after the diary screen has been started, not before.
                    AppSettings.apply {
                        markFromExplore()
                        setFromExploreId(guideType)
                    }
                }
            }
        }
    }

    private fun showNextBubble() {
        // Replaces the earlier bubble text and reveals the next button.
        iv_guide_bubble_next.visible()
        tv_guide_bubble.text = resources.getString(R.string.string_guide_bubble_next)
        // One Animation instance drives both views, and it is stored so the quit path can cancel
        // it.
        bubbleAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_0_to_1)
        iv_guide_bubble_next.startAnimation(bubbleAnimation)
        tv_guide_bubble.startAnimation(bubbleAnimation)
    }
}
