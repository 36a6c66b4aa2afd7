/*
 * Supplies a fragment skeleton: onCreateView inflates the subclass's layout id without attaching
 * it to the container, and then onViewCreated calls initView before initData each time a view is
 * created. getCachedView remembers findViewById results per id in a lazily created map, which
 * onDestroyView empties.
 */
package com.lansavik.belroto.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base fragment that inflates [getLayoutId] and then runs [initView] and [initData].
 */
abstract class BaseFragment : Fragment() {

    private var viewCache: HashMap<Int, View?>? = null

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()

    /**
     * Optional hook for subclasses; empty here.
     */
    open fun onPostViewCreated() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both hooks run before super.onViewCreated, so they already see the new view but run
        // ahead of anything the superclass does there.
        initView()
        initData()
        super.onViewCreated(view, savedInstanceState)
    }

    open fun getCachedView(viewId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cachedView = cache[viewId]
        // A null entry, whether absent or from an earlier failed lookup, triggers a fresh search;
        // with no view yet, the method returns null and caches nothing.
        if (cachedView == null) {
            val root = view ?: return null
            cachedView = root.findViewById(viewId)
            cache[viewId] = cachedView
        }
        return cachedView
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Optional hook for subclasses; empty here.
     */
    open fun onDetachHook() {}

}
