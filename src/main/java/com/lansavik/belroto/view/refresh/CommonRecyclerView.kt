/*
 * Stacks a status view, a SmartRefreshLayout and a RecyclerView from one layout, switching between
 * loading, empty and content states. Every constructor inflates the layout and starts in the
 * loading state with load-more off. setAdapter registers a StatusObserver with this view as
 * updater, so adapter changes reach updateStatus. That method shows the empty state for zero items
 * and the content otherwise. Refresh and load-more callbacks are wrapped in dispatcher classes,
 * and finishLoading stops both spinners.
 */
package com.lansavik.belroto.view.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.internal.InternalClassics
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kc.LoadMoreCallback
import kc.RefreshCallback
import kc.StatusObserver

open class CommonRecyclerView : FrameLayout, StatusObserver.StatusUpdater {

    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var loadingFrameLayout: MultipleStatusView

    /**
     * Lazily created cache of findViewById results; call clearViewCache if child views are
     * replaced.
     */
    var viewCache: HashMap<Int, View?>? = null

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Like the pet view, a null lookup is stored but searched again on the next call.
     */
    open fun findViewCached(resId: Int): View? {
        var it = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return it[resId] ?: findViewById<View?>(resId).also { view ->
            it[resId] = view
        }
    }

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initialize(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initialize(context)
    }

    /**
     * The three lateinit views are assigned here, so every constructor must call this before any
     * other member is used.
     */
    private fun initialize(context: Context) {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.layout_common_refresh_list, this, true)
        loadingFrameLayout = view.findViewById<MultipleStatusView>(R.id.loadingFrameLayout)
        refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        refreshLayout.setEnableLoadMore(false)
        recyclerView.layoutManager = LinearLayoutManager(context)
        loadingFrameLayout.showLoading()
    }

    /**
     * Without an adapter, the status view is left as it is.
     */
    override fun updateStatus() {
        recyclerView.adapter?.let {
            if (it.itemCount == 0) {
                showEmpty()
            } else {
                loadingFrameLayout.showContent()
            }
        }
    }

    /**
     * The title TextView is looked up by InternalClassics.ID_TEXT_TITLE across the whole refresh
     * layout and may be null.
     */
    fun setupFooter() {
        val footerLayout = ClassicsFooter(context)
        refreshLayout.setRefreshFooter(footerLayout)
        val tvFinished: TextView? = refreshLayout.layout.findViewById(InternalClassics.ID_TEXT_TITLE)
        refreshLayout.setOnMultiListener(FinishedTextClearer(tvFinished))
    }

    open fun finishLoading() {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
    }

    fun finishLoadingAndShowContent() {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        loadingFrameLayout.showContent()
    }

    /**
     * These are static fields on ClassicsHeader, so the texts apply process-wide, not just to this
     * view.
     */
    fun setHeaderTexts() {
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉加载"
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "加载中"
        ClassicsHeader.REFRESH_HEADER_RELEASE = "松手加载"
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成"
    }

    fun showEmpty() {
        loadingFrameLayout.showEmpty()
    }

    fun showLoading() {
        loadingFrameLayout.showLoading()
    }

    /**
     * Mirrors the value into refreshLayout; it starts false to match initialize.
     */
    var moreEnable: Boolean = false
        get() = field
        set(value) {
            field = value
            refreshLayout.setEnableLoadMore(value)
        }

    var refreshEnable: Boolean = false
        get() = field
        set(value) {
            field = value
            refreshLayout.setEnableRefresh(value)
        }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // Restores a linear layout manager if it was cleared.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Each call registers a new observer, so passing the same adapter twice registers two.
        adapter.registerAdapterDataObserver(StatusObserver(this))
    }

    fun setOnLoadMoreListener(onLoadMoreListener: LoadMoreCallback?) {
        refreshLayout.setOnLoadMoreListener(LoadMoreDispatcher(onLoadMoreListener))
    }

    fun setOnLoadRetryClickListener(onLoadRetryClickListener: View.OnClickListener) {
        loadingFrameLayout.setOnRetryClickListener(onLoadRetryClickListener)
    }

    fun setOnRefreshListener(onRefreshListener: RefreshCallback?) {
        refreshLayout.setOnRefreshListener(RefreshDispatcher(onRefreshListener))
    }

    /**
     * Uses the same setter as setOnLoadMoreListener, so this listener is passed to the layout
     * unwrapped.
     */
    fun setOnRefreshLoadmoreListener(onRefreshLoadmoreListener: OnLoadMoreListener) {
        refreshLayout.setOnLoadMoreListener(onRefreshLoadmoreListener)
    }
}
