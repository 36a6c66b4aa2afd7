package com.lansavik.belroto.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * ConstraintLayout that keeps only the right and bottom system window insets, like
 * InsetLinearLayout.
 */
open class InsertConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    override fun fitSystemWindows(insets: Rect): Boolean {
        insets.left = 0
        insets.top = 0
        return super.fitSystemWindows(insets)
    }
}
