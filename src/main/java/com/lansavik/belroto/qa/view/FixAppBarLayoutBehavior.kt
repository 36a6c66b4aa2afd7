package com.lansavik.belroto.qa.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class FixAppBarLayoutBehavior(ctx: Context, attr: AttributeSet) : AppBarLayout.Behavior(ctx, attr) {
    // Reads a field declared by the direct superclass of the target's class; null on any failure.
    fun readSuperField(target: Any, name: String): Any? {
        return try {
            // Only the direct superclass of the runtime class is searched, so a field declared any
            // higher up throws here and the caller gets null.
            val field = target.javaClass.superclass.getDeclaredField(name)
            field.isAccessible = true
            field[target]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    // Stops a running fling of the app bar as soon as a new touch starts.
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val field = readSuperField(this, "mScroller")
            // A failed lookup yields null, which fails this check, so the touch is passed on
            // without stopping anything.
            if (field is OverScroller) {
                field.abortAnimation()
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

}
