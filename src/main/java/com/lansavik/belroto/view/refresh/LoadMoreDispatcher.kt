/*
 * Forwards SmartRefreshLayout load-more events to a LoadMoreCallback and drops the layout; with a
 * null callback it does nothing.
 */
package com.lansavik.belroto.view.refresh

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kc.LoadMoreCallback

class LoadMoreDispatcher(private val callback: LoadMoreCallback?) : OnLoadMoreListener {
    override fun onLoadMore(layout: RefreshLayout) {
        callback?.onLoadMore()
    }
}
