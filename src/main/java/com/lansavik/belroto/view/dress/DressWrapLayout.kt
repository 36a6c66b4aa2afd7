/*
 * Lets a MainDressView two levels up take over touches while it is in edit mode. In that mode the
 * layout intercepts every event, so its children receive none, and it then declines to consume
 * those events, so they return to its ancestors. Outside edit mode, or under any other
 * grandparent, LinearLayout's normal handling applies.
 */
package com.lansavik.belroto.view.dress

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import com.lansavik.belroto.view.MainDressView

/**
 * 接管view的交互事件
 */
class DressWrapLayout(ctx: Context, set: AttributeSet?) : LinearLayout(ctx, set) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Only the grandparent is checked, so this works only when exactly one view sits between
        // this layout and the MainDressView.
        if (parent.parent != null) {
            // 判断是处于编辑状态，则事件全部拦截
            if (parent.parent is MainDressView) {
                if ((parent.parent as MainDressView).isEditMode()) {
                    return true
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (parent.parent != null) {
            // 处于编辑状态时不消费事件
            if (parent.parent is MainDressView) {
                if ((parent.parent as MainDressView).isEditMode()) {
                    // Returning false, including for the down event, leaves the gesture to the
                    // ancestors.
                    return false
                }
            }
        }

        return super.onTouchEvent(event)
    }

}
