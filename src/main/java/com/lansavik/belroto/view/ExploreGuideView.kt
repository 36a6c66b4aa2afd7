/*
 * Shows the explore guide layout as an overlay that swallows every touch and passes itself to
 * ViewHelper.setGone when a finger lifts.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.util.ViewHelper

class ExploreGuideView(ctx: Context, attributeSet: AttributeSet) :
    FrameLayout(ctx, attributeSet) {
    init {
        View.inflate(ctx, R.layout.layout_view_explore_guide, this)
    }

    /**
     * Returning true for every event, including the empty DOWN and MOVE branches, keeps touches
     * from reaching the views beneath.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
            }

            MotionEvent.ACTION_MOVE -> {
            }

            MotionEvent.ACTION_UP -> {
                ViewHelper.setGone(this)
            }
        }
        return true
    }
}
