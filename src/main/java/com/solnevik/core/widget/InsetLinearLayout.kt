/*
 * LinearLayout that zeroes the left and top system window insets before the default fitting, so
 * only right and bottom insets reach it.
 */
package com.solnevik.core.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout

open class InsetLinearLayout(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    override fun fitSystemWindows(insets: Rect): Boolean {
        insets.left = 0
        insets.top = 0
        return super.fitSystemWindows(insets)
    }

}
