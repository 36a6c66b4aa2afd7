/*
 * Keeps the first inflated root view and hands it back on every later onCreateView. A flag records
 * when that view exists while the user-visible hint is true. The check reruns after view creation,
 * after visibility-hint changes and after hidden-state changes; once set, the flag is never
 * cleared.
 */
package com.lansavik.belroto.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment that keeps its inflated root view and marks itself loaded
 * once the view exists and it is visible to the user.
 */
abstract class BaseLazyFragment : BaseFragment() {

    private var isLazyDataLoaded: Boolean = false
    private var viewCache: HashMap<Int, View?>? = null
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because rootView is reused, the superclass's initView and initData run again on the same
        // view objects each time the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyLoadIfReady()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lazyLoadIfReady()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        lazyLoadIfReady()
    }

    fun lazyLoadIfReady() {
        // Acts only the first time all three conditions hold. For example, a hint of true arriving
        // before inflation does nothing, and the later onViewCreated call then sets the flag.
        if (rootView != null && userVisibleHint && !isLazyDataLoaded) {
            isLazyDataLoaded = true
        }
    }

    override fun getCachedView(viewId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cachedView = cache[viewId]
        if (cachedView == null) {
            val root = view ?: return null
            cachedView = root.findViewById(viewId)
            cache[viewId] = cachedView
        }
        return cachedView
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        // super clears the base class's own private map, and then this class's separate map is
        // cleared.
        super.onDestroyView()
        clearViewCache()
    }
}
