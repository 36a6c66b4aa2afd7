/*
 * Text view with the same PressHelper wiring as PressFrameLayout: pressed state and size changes
 * go to the helper after super handles them.
 */
package com.solnevik.core.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import press.PressHelper

class PressTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val pressHelper = PressHelper(this)
    override fun dispatchSetPressed(pressed: Boolean) {
        super.dispatchSetPressed(pressed)
        pressHelper.updatePressed(pressed)
    }

    override fun onDraw(canvas: Canvas?) {
        // The press effect is drawn before super.onDraw, so the text is painted over it.
        pressHelper.drawPress(canvas)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        pressHelper.updateSize(w, h, oldw, oldh)
    }


}
