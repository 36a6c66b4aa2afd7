/*
 * A RecyclerView whose parent-level interception of move events is decided by an outside callback.
 * Down and up events are never intercepted.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class SexyRecordRecyclerView(ctx: Context, attributeSet: AttributeSet) : RecyclerView(ctx, attributeSet) {
    private var interceptCallback: (() -> Boolean)? = null

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        var x = e?.x
        var y = e?.y
        e?.let {
            return when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    // With no callback set, moves are not intercepted, so children keep the
                    // gesture.
                    interceptCallback?.invoke() ?: false
                }
                MotionEvent.ACTION_UP -> {
                    false
                }
                else -> {
                    false
                }
            }
        }
        // Reached only when the event is null; every non-null event returns from the when above.
        return super.onInterceptTouchEvent(e)
    }

    fun setIntercept(intercept: () -> Boolean) {
        interceptCallback = intercept
    }
}
