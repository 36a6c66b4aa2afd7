/*
 * Watches the feed's scrolling to drive MomentIndexFragment's paging and its activity's top
 * button, writing the fragment's scroll offset, visible range and page directly. Each scroll
 * updates the range and may request the next page; each stop decides whether the button shows.
 */
package com.lansavik.belroto.qa.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.util.AppUtil
import kotlin.math.abs

internal class PageScrollListener(
    private val view: RecyclerView,
    private val fragment: MomentIndexFragment,
) : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        fragment.scrollOffset += dy

        if (view.layoutManager != null) {
            fragment.firstVisibleItem = (view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            fragment.lastVisibleItem = (view.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            if (!fragment.loading && fragment.adapter != null) {
                // Prefetches when fewer than 8 rows remain: with 40 items, last visible 33 gives
                // 41 > 40 and loads. With no completely visible row the position is -1, so lists
                // under 7 items also trigger.
                if ((fragment.lastVisibleItem + 8) > fragment.adapter!!.itemCount) {
                    if (fragment.noMoreData) return
                    // page is raised before loadData reads it; the loading flag blocks repeats
                    // until the request ends.
                    fragment.page += 1
                    fragment.loadData(fragment.position+1)
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            // 滑动停止
            RecyclerView.SCROLL_STATE_IDLE -> {
                if (!fragment.isAdded) return
                // The top button shows once the net scroll distance reaches one screen height, and
                // hides below it.
                if (abs(fragment.scrollOffset) >= AppUtil.getScreenHeight(fragment.requireContext())) {
                    (fragment.activity as? QAIndexActivity)?.also {
                        if (it.isFinishing || it.isDestroyed || !fragment.isAdded) return@also
                        it.updateTopButton(true)
                    }
                } else {
                    (fragment.activity as? QAIndexActivity)?.also {
                        if (it.isFinishing || it.isDestroyed || !fragment.isAdded) return@also
                        it.updateTopButton(false)
                    }
                }
            }
        }
    }
}
