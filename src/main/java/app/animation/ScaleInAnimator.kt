/*
 * Returns two 300 ms decelerating animators, one for scaleX and one for scaleY, that grow a view
 * from mFrom (0.5 by default) to full size.
 */
package app.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * 缩放进入
 */
class ScaleInAnimator @JvmOverloads constructor(private val mFrom: Float =defaultFrom): ViewAnimator {

    companion object {
        const val defaultFrom = 0.5f
    }

    /**
     * Both animators share duration and interpolator, so when played together the view keeps its
     * proportions throughout.
     */
    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf(ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        },
            ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
            })
    }

}
