/*
 * Adds load-more paging to a RecyclerView whose adapter is a HiAdapter. addLoadMoreListener
 * attaches an inner scroll listener. When the user starts dragging, that listener shows a loading
 * footer, inflated on first use. When scrolling stops within prefetchSize items of the end, it
 * sets the shared loading flag and invokes the callback. The caller must then call onLoadFinished
 * to clear the flag and, if nothing remains, drop the footer. removeFooter detaches the listener
 * and resets all of this state. The adapter must be set before addLoadMoreListener, because every
 * method returns early for any other adapter type.
 */
package com.lansavik.belroto.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lansavik.belroto.R
import kotlin.jvm.JvmOverloads
import org.devio.hi.ui.item.HiAdapter

class HiRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var scrollListener: OnScrollListener? = null

    private var footerView: View? = null

    private var loading = false


    /**
     * Each call adds another listener to the view, but only the latest one is kept in
     * scrollListener for later removal by removeFooter.
     */
    fun addLoadMoreListener(callback: () -> Unit, prefetchSize: Int) {
        if (adapter !is HiAdapter) return
        val scrollListener = LoadMoreScrollListener(prefetchSize, callback)
        this.scrollListener = scrollListener
        addOnScrollListener(scrollListener)
    }

    fun isLoading(): Boolean {
        return loading
    }

    /**
     * Clearing loading lets the next idle scroll fire the callback again. With hasMore true the
     * footer stays in place; with false it is taken out of the adapter, but the listener stays
     * attached.
     */
    fun onLoadFinished(hasMore: Boolean) {
        if (adapter !is HiAdapter) return
        loading = false
        if (!hasMore) {
            footerView?.let {
                if (it.parent != null) {
                    (adapter as HiAdapter).removeFooterView(it)
                }
            }
        }
    }

    /**
     * Footer removal runs even without a listener, but the field reset below only happens when a
     * listener was registered.
     */
    fun removeFooter() {
        if (adapter !is HiAdapter) return

        (adapter as HiAdapter).apply {
            footerView?.let {
                if (footerView!!.parent != null) {
                    this.removeFooterView(it)
                }
            }
        }

        scrollListener?.let {
            removeOnScrollListener(it)
            scrollListener = null
            footerView = null
            loading = false
        }
    }

    /**
     * An inner class, so it reads and writes the outer loading and footerView fields that
     * onLoadFinished and removeFooter also use.
     */
    inner class LoadMoreScrollListener(
        val prefetchSize: Int,
        val callback: () -> Unit,
    ) : OnScrollListener() {

        val adapter: HiAdapter

        /**
         * The cast holds because addLoadMoreListener checks the adapter type first; this reference
         * is not refreshed if setAdapter is called afterwards.
         */
        init {
            adapter = getAdapter() as HiAdapter
        }

        private fun showFooter() {
            val footerView = ensureFooterView()
            //footer还在父布局中，等下一帧再添加
            if (footerView.parent != null) {
                footerView.post { this.showFooter() }
            } else {
                adapter.addFooterView(footerView)
            }
        }

        private fun findFirstVisiblePosition(recyclerView: RecyclerView): Int {
            val layoutManager = recyclerView.layoutManager

            if (layoutManager is LinearLayoutManager) {
                return layoutManager.findFirstVisibleItemPosition()
            }
            if (layoutManager is StaggeredGridLayoutManager) {
                // For staggered grids only the first span's position is used.
                return layoutManager.findFirstVisibleItemPositions(null)[0]
            }
            // Returning -1 for other layout managers makes onScrollStateChanged stop at its <= 0
            // check.
            return -1
        }

        private fun findLastVisiblePosition(recyclerView: RecyclerView): Int {
            val layoutManager = recyclerView.layoutManager

            if (layoutManager is LinearLayoutManager) {
                return layoutManager.findLastVisibleItemPosition()
            }
            if (layoutManager is StaggeredGridLayoutManager) {
                return layoutManager.findLastVisibleItemPositions(null)[0]
            }
            return -1
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (loading) return
            val itemCount = adapter.itemCount
            if (itemCount <= 0) return
            val canScrollDown = recyclerView.canScrollVertically(1)
            val lastVisibleItemPosition = findLastVisiblePosition(recyclerView)
            val firstVisibleItemPosition = findFirstVisiblePosition(recyclerView)
            // Covers both an unknown layout manager and a list showing only its first item.
            if (lastVisibleItemPosition <= 0) return

            // No footer appears when every item fits on screen: canScrollDown is false and the
            // first visible position is 0.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (canScrollDown
                    || (lastVisibleItemPosition >= itemCount - 1 && firstVisibleItemPosition > 0)
                ) {
                    showFooter()
                }
            }

            if (newState != RecyclerView.SCROLL_STATE_IDLE) return

            // Example with prefetchSize 5 and itemCount 20: last visible 15 gives 5, which loads;
            // last visible 14 gives 6, which returns.
            if (itemCount - lastVisibleItemPosition > prefetchSize) {
                return
            }

            // Set before the callback so further scroll-state events are ignored until
            // onLoadFinished clears it.
            loading = true
            callback()
        }

        // 懒加载底部加载中的视图
        private fun ensureFooterView(): View {
            if (footerView == null) {
                // attachToRoot is false so the view gets this RecyclerView's layout params while
                // the adapter decides where it is added.
                footerView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_footer_loading, this@HiRecyclerView, false)
            }
            return footerView!!
        }

    }
}
