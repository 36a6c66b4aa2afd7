/*
 * Contract for entry effects: return the animators to play on a view.
 */
package app.animation

import android.animation.Animator
import android.view.View

/**
 * 视图进入动画
 */
interface ViewAnimator {
    fun createAnimators(  view: View): Array<Animator>
}
