package com.lansavik.belroto.view.refresh

import kc.LoadMoreCallback

/**
 * Forwards to the callback. A null callback makes it do nothing.
 */
class LoadMoreDispatcher(private val callback: LoadMoreCallback?) : ld.b {
    override fun j(layout: hd.j) {
        callback?.onLoadMore()
    }
}
