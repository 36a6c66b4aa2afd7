/*
 * Slides a view up into place, starting translationY at its own measured height and decelerating
 * to 0 over 400 ms.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * 从底部向上滑动进入
 */
class SlideUpAnimator : ViewAnimator {

    override fun createAnimators(view: View): Array<Animator> {
        // With an unmeasured view this offset is 0.
        return arrayOf(ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f).apply {
            duration = 400
            interpolator = DecelerateInterpolator(1.3f)
        })
    }

}
