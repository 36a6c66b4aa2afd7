/*
 * Builds one 300 ms linear alpha animator that fades a view from mFrom, 0 by default and so
 * invisible, up to fully opaque at 1.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 渐现
 */
class FadeInAnimator @JvmOverloads constructor(private val mFrom: Float=defaultFrom):
    ViewAnimator {

    companion object {
        const val defaultFrom = 0f
    }

    override fun createAnimators(view: View): Array<Animator> {
        // A mFrom above 1 would make the view fade down instead.
        return arrayOf(ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        })
    }
}
