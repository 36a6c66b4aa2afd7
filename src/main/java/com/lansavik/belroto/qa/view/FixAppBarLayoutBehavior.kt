package com.lansavik.belroto.qa.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class FixAppBarLayoutBehavior(ctx: Context, attr: AttributeSet) : AppBarLayout.Behavior(ctx, attr) {
    // Reads a field declared by a superclass of the target's class; null on any failure.
    fun readSuperField(target: Any, name: String): Any? {
        return try {
            // The superclasses are searched upwards from the direct one, as the field may be
            // declared higher up; a field declared by none of them throws and the caller gets null.
            var owner: Class<*> = target.javaClass.superclass
            while (owner.declaredFields.none { it.name == name }) owner = owner.superclass
            val field = owner.getDeclaredField(name)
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
            // HeaderBehavior, three classes up, declares the fling's scroller.
            val field = readSuperField(this, "scroller")
            // A failed lookup yields null, which fails this check, so the touch is passed on
            // without stopping anything.
            if (field is OverScroller) {
                field.abortAnimation()
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

}
