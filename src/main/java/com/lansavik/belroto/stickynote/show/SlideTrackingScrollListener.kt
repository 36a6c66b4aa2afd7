/*
 * Reports "Memo.List.Slide" through Reporter.trackEventOnce whenever the attached RecyclerView
 * moves vertically, and ignores horizontal-only movement and calls where nothing moved vertically.
 */
package com.lansavik.belroto.stickynote.show

import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.util.Reporter

class SlideTrackingScrollListener: RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy != 0) {
            Reporter.trackEventOnce("Memo.List.Slide")
        }
    }
}
