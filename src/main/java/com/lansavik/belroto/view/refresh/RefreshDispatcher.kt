package com.lansavik.belroto.view.refresh

import kc.RefreshCallback

/**
 * Forwards to the callback. A null callback makes it do nothing.
 */
class RefreshDispatcher(private val callback: RefreshCallback?) : ld.d {
    override fun e(layout: hd.j) {
        callback?.onRefresh()
    }
}
