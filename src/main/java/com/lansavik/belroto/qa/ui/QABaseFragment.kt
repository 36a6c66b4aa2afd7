/*
 * Caches views by id, so each id is searched in the fragment's root view only once while that view
 * exists, and empties the cache in onDestroyView. Subclasses supply data binding, event wiring and
 * pull-to-refresh setup.
 */
package com.lansavik.belroto.qa.ui

import android.view.View
import com.lansavik.belroto.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class QABaseFragment : BaseFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        view2Cache?.clear()
    }

    var view2Cache: HashMap<Int, View?>? = null
    override fun getCachedView(id: Int): View? {
        if (view2Cache == null) {
            view2Cache = HashMap()
        }
        var view = view2Cache?.get(id)
        if (view == null) {
            // Before the fragment has a view, nothing is cached and null is returned.
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            view2Cache?.put(id, view)
        }
        return view
    }

    /**
     * 绑定数据
     */
    abstract fun loadData()

    /**
     * 绑定事件
     */
    abstract fun initEvents()

    /**
     * 初始化下拉刷新控件
     */
    abstract fun initRefreshLayout(refreshLayout: SmartRefreshLayout)

}
