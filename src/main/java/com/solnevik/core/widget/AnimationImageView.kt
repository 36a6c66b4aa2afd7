/*
 * Image view that remembers its last animation in mAnimation so it can restart it after being
 * reattached or shown again. The public setters and clearAnimation update mAnimation. The
 * lifecycle callbacks call super directly, so stopping the animation on detach or hide keeps the
 * remembered one.
 */
package com.solnevik.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView

class AnimationImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var mAnimation: Animation? = null

    override fun clearAnimation() {
        mAnimation = null
        super.clearAnimation()
    }

    override fun setAnimation(animation: Animation) {
        mAnimation = animation
        super.setAnimation(animation)
    }

    override fun startAnimation(animation: Animation) {
        mAnimation = animation
        super.startAnimation(animation)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mAnimation?.let {
            super.clearAnimation()
            super.startAnimation(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        super.clearAnimation()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Any visibility change stops the running animation; it restarts only for VISIBLE, so
        // INVISIBLE or GONE leave it stopped.
        super.clearAnimation()
        if (visibility == View.VISIBLE) {
            mAnimation?.let {
                super.startAnimation(it)
            }
        }
    }
}
