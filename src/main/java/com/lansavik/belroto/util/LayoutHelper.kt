package com.lansavik.belroto.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import app.animation.ScaleInAnimator

/**
 * The pop-in of dialogs and home panels: content scales in, a light behind a reward turns, and a
 * closed panel fades out and is gone.
 */
object LayoutHelper {
    fun startContentAnim(content: View) {
        AnimatorSet().apply {
            playTogether(*ScaleInAnimator().createAnimators(content))
            start()
        }
    }

    fun startLightAnim(light: View) {
        val anim = ObjectAnimator.ofFloat(light, View.ROTATION, 0f, 360f).apply {
            duration = 3000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
        light.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (!anim.isStarted) anim.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                anim.cancel()
            }
        })
    }

    fun dismiss(panel: View) {
        panel.animate().alpha(0f).setDuration(200).withEndAction {
            panel.visibility = View.GONE
            panel.alpha = 1f
        }.start()
    }
}
