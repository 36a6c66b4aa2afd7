/*
 * Calls Reporter.trackEventOnce("Gold.Slide") on every scroll change of the view; the scroll
 * offsets are ignored.
 */
package com.lansavik.belroto.activity

import androidx.core.widget.NestedScrollView
import com.lansavik.belroto.util.Reporter

class TaskScrollListener : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        Reporter.trackEventOnce("Gold.Slide")
    }
}
