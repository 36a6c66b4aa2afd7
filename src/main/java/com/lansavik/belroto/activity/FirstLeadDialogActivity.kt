/*
 * Runs a one-time guide screen that animates nine image views one after another, then opens
 * MainActivity when the background is tapped. The animations and imageViews lists are paired by
 * position, and currentIndex points into both. Each finished animation's listener advances
 * currentIndex and starts the next pair. The last animation never ends, so the index stays at 8
 * and the tap handler becomes active. initView must fill both lists before the first
 * playCurrentFrame call.
 */
package com.lansavik.belroto.activity

import android.content.Intent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.UserSession

class FirstLeadDialogActivity : BaseActivity() {

    /**
     * Shared position in both lists; it runs from 0 to 8 and never goes past 8.
     */
    private var currentIndex = 0
    private val animations = ArrayList<Animation>()
    private val imageViews = ArrayList<ImageView>()

    // Each finished animation starts the next view's animation in sequence
    private val animationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        // Only animations 0 to 7 carry this listener. So when index 7 ends, the index becomes 8
        // and the pulsing animation starts. That animation has no listener, so the chain stops
        // there.
        override fun onAnimationEnd(animation: Animation?) {
            if (currentIndex < 9) {
                currentIndex++
                playCurrentFrame()
            }
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    }

    override fun getLayoutId(): Int = R.layout.dialog_first_lead_home

    override fun initData() {
        // Runs before the views are built.
        ActivityStack.finishAllButTop()
        resetMatchEnabled(false)
    }

    override fun initView() {
        // Swaps the images before they are collected and animated, so the chosen artwork is what
        // plays.
        applyCoupleImages()
        initAnimations()

        // The order here must match initAnimations. Even positions (boy_1, girl_1, boy_2, cat) get
        // the loaded head animation, odd positions (the talk views) get the alpha fade, and
        // position 8 (enter) gets the pulse.
        imageViews.add(findViewById(R.id.home_lead_boy_1))
        imageViews.add(findViewById(R.id.home_lead_talk_1))
        imageViews.add(findViewById(R.id.home_lead_girl_1))
        imageViews.add(findViewById(R.id.home_lead_talk_2))
        imageViews.add(findViewById(R.id.home_lead_boy_2))
        imageViews.add(findViewById(R.id.home_lead_talk_3))
        imageViews.add(findViewById(R.id.home_lead_cat))
        imageViews.add(findViewById(R.id.home_lead_talk_4))
        imageViews.add(findViewById(R.id.home_lead_enter))

        // Only the last step of the guide lets the user continue
        findViewById<ImageView>(R.id.home_lead_bg).setOnClickListener {
            // Index 8 is reached only once the enter view's pulse has started, so taps during the
            // earlier steps are ignored.
            if (currentIndex == 8) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }

        playCurrentFrame()
    }

    /**
     * Left empty, so Back cannot skip the guide.
     */
    override fun onBackPressed() {}

    private fun applyCoupleImages() {
        val sessionBean = UserSession.mainBean
        // Changes nothing when there is no session bean or when sexSelf differs from sexOther; the
        // layout's own images stay. When they match, sexSelf == 1 picks one drawable set and any
        // other value picks the other.
        if (sessionBean != null && sessionBean.sexSelf == sessionBean.sexOther) {
            if (sessionBean.sexSelf == 1) {
                findViewById<ImageView>(R.id.home_lead_boy_1).setImageResource(R.drawable.lead_home_boy_gay_left)
                findViewById<ImageView>(R.id.home_lead_girl_1).setImageResource(R.drawable.lead_home_boy_gay_right)
                findViewById<ImageView>(R.id.home_lead_boy_2).setImageResource(R.drawable.lead_home_boy_gay_left)
                findViewById<ImageView>(R.id.home_lead_talk_1).setImageResource(R.drawable.lead_home_boy_gay_talk_1)
                findViewById<ImageView>(R.id.home_lead_talk_2).setImageResource(R.drawable.lead_home_boy_gay_talk_2)
                findViewById<ImageView>(R.id.home_lead_talk_3).setImageResource(R.drawable.lead_home_boy_gay_talk_3)
                findViewById<ImageView>(R.id.home_lead_talk_4).setImageResource(R.drawable.lead_home_boy_gay_talk_4)
                findViewById<ImageView>(R.id.iv_bg).setImageResource(R.drawable.lead_home_bg_gay)
            } else {
                findViewById<ImageView>(R.id.home_lead_boy_1).setImageResource(R.drawable.lead_home_girl_lesbian_left)
                findViewById<ImageView>(R.id.home_lead_girl_1).setImageResource(R.drawable.lead_home_girl_lesbian_right)
                findViewById<ImageView>(R.id.home_lead_boy_2).setImageResource(R.drawable.lead_home_girl_lesbian_left)
                findViewById<ImageView>(R.id.home_lead_talk_1).setImageResource(R.drawable.lead_home_girl_lesbian_talk_1)
                findViewById<ImageView>(R.id.home_lead_talk_2).setImageResource(R.drawable.lead_home_girl_lesbian_talk_2)
                findViewById<ImageView>(R.id.home_lead_talk_3).setImageResource(R.drawable.lead_home_girl_lesbian_talk_3)
                findViewById<ImageView>(R.id.home_lead_talk_4).setImageResource(R.drawable.lead_home_girl_lesbian_talk_4)
                findViewById<ImageView>(R.id.iv_bg).setImageResource(R.drawable.lead_home_bg_lesbian)
            }
        }
    }

    private fun initAnimations() {
        // Four rounds of head animation plus fade give indices 0 to 7, alternating in that order.
        for (i in 0 until 4) {
            // Loaded inside the loop so each view gets its own Animation object with its own
            // listener.
            val fadeIn = AnimationUtils.loadAnimation(this, R.anim.anim_lead_home_head)
            fadeIn.interpolator = LinearInterpolator()
            fadeIn.setAnimationListener(animationListener)
            animations.add(fadeIn)

            // Fades from 10% to full opacity over 400 ms. fillAfter keeps the view at full opacity
            // afterwards.
            val alphaIn = AlphaAnimation(0.1f, 1.0f)
            alphaIn.duration = 400
            alphaIn.fillAfter = true
            alphaIn.setAnimationListener(animationListener)
            animations.add(alphaIn)
        }

        // Shrinks to 90% around the view's centre over 1000 ms, then reverses, forever. That is
        // one 1.0 → 0.9 → 1.0 cycle every 2 s.
        val scaleFit = ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        scaleFit.duration = 1000
        scaleFit.repeatCount = Animation.INFINITE
        scaleFit.repeatMode = Animation.REVERSE
        animations.add(scaleFit)
    }

    private fun playCurrentFrame() {
        // Guards against indexing past the nine entries.
        if (currentIndex < 9) {
            imageViews[currentIndex].startAnimation(animations[currentIndex])
        }
    }

    override fun onDestroy() {
        // Drops the view and animation references before the base class teardown.
        animations.clear()
        imageViews.clear()
        super.onDestroy()
    }
}
