/*
 * Forwards SmartRefreshLayout refresh events to a RefreshCallback and drops the layout; with a
 * null callback it does nothing.
 */
package com.lansavik.belroto.view.refresh

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kc.RefreshCallback

class RefreshDispatcher(private val callback: RefreshCallback?) : OnRefreshListener {
    override fun onRefresh(layout: RefreshLayout) {
        callback?.onRefresh()
    }
}
