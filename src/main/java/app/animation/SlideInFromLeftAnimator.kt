/*
 * Slides a view in from the left, starting translationX at minus the root view's width and
 * decelerating to 0 over 400 ms.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * 从左侧向→进入
 */
class SlideInFromLeftAnimator : ViewAnimator {

    override fun createAnimators(view: View): Array<Animator> {
        // The width is read when this is called, so it is 0 before layout.
        return arrayOf(ObjectAnimator.ofFloat(view, "translationX", -view.rootView.width.toFloat(), 0f).apply {
            duration = 400
            interpolator = DecelerateInterpolator(1.8f)
        })
    }

}
