/*
 * FrameLayout that forwards its pressed state and size to a PressHelper and lets the helper draw
 * before the layout's own content. dispatchSetPressed and onSizeChanged feed the helper after the
 * framework has handled them, and onDraw calls drawPress first.
 */
package com.solnevik.core.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import press.PressHelper

class PressFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val pressHelper = PressHelper(this)
    override fun dispatchSetPressed(pressed: Boolean) {
        super.dispatchSetPressed(pressed)
        pressHelper.updatePressed(pressed)
    }

    override fun onDraw(canvas: Canvas?) {
        pressHelper.drawPress(canvas)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        pressHelper.updateSize(w, h, oldw, oldh)
    }
}
