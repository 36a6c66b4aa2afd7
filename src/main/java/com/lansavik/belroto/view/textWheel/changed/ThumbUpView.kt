package com.lansavik.belroto.view.textWheel.changed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/**
 * Holds the rolling reward count.
 */
class ThumbUpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val countView = CountView(context)

    init {
        gravity = Gravity.CENTER
        addView(countView)
    }

    fun setCount(count: Int) = countView.setCount(count)
}
