package com.lansavik.belroto.view.textWheel.changed

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a number; addCount rolls the shown number up (or down) to the new total.
 */
class CountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var total = 0

    private var animator: ValueAnimator? = null

    val count: Int
        get() = total

    fun setCount(value: Int) {
        animator?.cancel()
        total = value
        text = value.toString()
    }

    fun addCount(delta: Int) {
        val from = total
        total += delta
        animator?.cancel()
        animator = ValueAnimator.ofInt(from, total).apply {
            duration = 500
            addUpdateListener { text = (it.animatedValue as Int).toString() }
            start()
        }
    }
}
