/*
 * Shows the user's and the other person's round avatars and slides a heart toward the higher of
 * two scores. Avatars load through Glide in the constructor from UserSession.mainBean, or later
 * through loadAvatars, with boy or girl placeholders chosen from sex values. updateScores stores
 * the scores and, once onLayout has set laidOut, runs the heart animation; before that it re-posts
 * itself after 200 ms within a retry limit, since the travel distance depends on the view's width.
 * animateHeart moves the heart by changing one ConstraintLayout margin.
 */
package com.lansavik.belroto.view.pet

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.dpToPxInt
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import kotlin.math.roundToInt

class PetFriendlinessView : LinearLayout {

    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet) {
        LayoutInflater.from(context).inflate(
            R.layout.view_pet_friendliness,
            this, true
        )
        val mainBean = UserSession.mainBean
        // When mainBean is null no avatar request is made and the layout's own images stay.
        mainBean?.let {
            val defaultSelf: Int
            val defaultOther: Int
            // sexSelf 1 gives the user the boy placeholder and the other side the girl one; any
            // other value swaps them.
            if (it.sexSelf == 1) {
                defaultSelf = R.drawable.default_boy
                defaultOther = R.drawable.default_girl
            } else {
                defaultSelf = R.drawable.default_girl
                defaultOther = R.drawable.default_boy
            }
            Glide.with(this)
                .load(it.avatarSelf)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(defaultSelf)
                .into(findViewById<ImageView>(R.id.iv_self))
            Glide.with(this)
                .load(it.avatarOther)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(defaultOther)
                .into(findViewById<ImageView>(R.id.iv_other))
        }
    }

    /**
     * Set by the first onLayout and never cleared; updateScores waits on it because width is 0
     * before layout.
     */
    private var laidOut = false

    fun maybeAnimateHeart() {
        // animateHeart divides by the score sum, so both zero would give 0/0; returning leaves the
        // heart where it is.
        if (selfScore == 0 && otherScore == 0) {
            return
        }
        animateHeart()
    }

    /**
     * Loads only when mainBean exists, even though the URLs come from the arguments. When sex
     * equals the user's sexSelf both sides get the same placeholder; otherwise they get opposite
     * ones, with the user's side following sexSelf.
     */
    fun loadAvatars(selfHead: String, otherHead: String, sex: Int) {
        val mainBean = UserSession.mainBean
        mainBean?.let {
            val defaultSelf: Int
            val defaultOther: Int
            if (it.sexSelf == sex) {
                if (it.sexSelf == 1) {
                    defaultOther = R.drawable.default_boy
                    defaultSelf = R.drawable.default_boy
                } else {
                    defaultOther = R.drawable.default_girl
                    defaultSelf = R.drawable.default_girl
                }
            } else {
                if (it.sexSelf == 1) {
                    defaultSelf = R.drawable.default_boy
                    defaultOther = R.drawable.default_girl
                } else {
                    defaultSelf = R.drawable.default_girl
                    defaultOther = R.drawable.default_boy
                }
            }
            Glide.with(this)
                .load(selfHead)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(defaultSelf)
                .into(findViewById<ImageView>(R.id.iv_self))
            Glide.with(this)
                .load(otherHead)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(defaultOther)
                .into(findViewById<ImageView>(R.id.iv_other))
        }
    }

    private var selfScore = 0
    private var otherScore = 0

    /**
     * Starts at 3 and is reset to 0 only by a call made after layout, so a retry is posted only
     * while the incremented count stays at or below 3.
     */
    private var retryCount = 3
    fun updateScores(left: Int, right: Int) {
        selfScore = left
        otherScore = right
        if (laidOut) {
            retryCount = 0
            maybeAnimateHeart()
        } else {
            postInvalidate()
            if (++retryCount <= 3) {
                postDelayed(object : Runnable {
                    override fun run() {
                        updateScores(left, right)
                    }
                }, 200)
            }
        }
    }

    fun animateHeart() {
        val heart = findViewById<ImageView>(R.id.iv_heart)
        (heart.layoutParams as ConstraintLayout.LayoutParams).also { params ->
            val distance = (width - dpToPxInt(
                60
            )).let {
                // Travel is the width minus 60 dp, times how far the larger share exceeds one
                // half: width minus 60 dp = 300 px, self 3 and other 1 give 300 * (0.75 - 0.5) =
                // 75 px; equal scores give 0.
                if (otherScore > selfScore) it * (otherScore / (otherScore + selfScore).toFloat() - 0.5f) else it * (selfScore / (otherScore + selfScore).toFloat() - 0.5f)
            }
            // The margin grows from 0 to the distance over 1500 ms after a 500 ms delay.
            ValueAnimator.ofInt(0, distance.roundToInt()).apply {
                duration = 1500
                addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(anim: ValueAnimator) {
                        // A higher other score moves the heart through the right margin, a higher
                        // self score through the left margin. Equal scores reset both margins.
                        if (otherScore > selfScore) {
                            params.leftMargin = 0
                            params.rightMargin = anim.animatedValue as Int
                        } else if (otherScore < selfScore) {
                            params.rightMargin = 0
                            params.leftMargin = anim.animatedValue as Int
                        } else {
                            params.leftMargin = 0
                            params.rightMargin = 0
                        }
                        // Reassigning layoutParams requests a new layout so the changed margin
                        // takes effect.
                        findViewById<ImageView>(R.id.iv_heart).layoutParams = params
                    }
                })
                startDelay = 500
            }.start()
        }
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // super runs first so children are placed before laidOut lets updateScores animate.
        laidOut = true
    }


}
