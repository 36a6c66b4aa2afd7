/*
 * Shows a paged, vertically scrolling list of moments for the user id given to setUserId, fetched
 * from getThumbedMoments ten at a time. initLogic runs initView, which builds the list, its
 * adapter and its scroll listener, and then initData, which registers the result callback,
 * configures the adapter and requests page 1. ScrollListener requests later pages as the user
 * nears the end of the list, and it shares page, loading and noMore with loadData. The binding is
 * cleared in onDestroyView, so asynchronous callbacks check it before they touch views.
 */
package com.lansavik.belroto.qa.ui

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.MomentBean
import com.lansavik.belroto.qa.adapter.MomentDataAdapter
import com.lansavik.belroto.qa.view.RedTextBottomDialog
import com.lansavik.belroto.qa.view.ReportDialog
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import app.binding.ThumbMomentBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import qa.QAManager

class QAPersonThumbMomentFragment : BaseFragmentVB() {

    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    private var binding: ThumbMomentBinding? = null
    private var viewCache: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache?.clear()
    }
    /**
     * Looks the id up in the map, which is created on first use, and falls back to findViewById on
     * the root. It returns null while the fragment has no view. A null lookup result is stored,
     * but it is searched again on the next call.
     */
    override fun getCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var cachedView = viewCache!![viewId]
        if (cachedView == null) {
            val root = view ?: return null
            cachedView = root.findViewById<View>(viewId)
            viewCache!![viewId] = cachedView
        }
        return cachedView
    }

    /**
     * This throws once binding is cleared in onDestroyView.
     */
    private val vb: ThumbMomentBinding get() = binding!!

    /**
     * Assigned in initRecyclerView only when the fragment is added. initData, loadData and the
     * listeners read it afterwards, so reading it before that point throws.
     */
    private lateinit var adapter: MomentDataAdapter

    /**
     * One-based page number sent to the server. It is incremented before a request for a later
     * page and decremented when that request fails, so the same page is retried.
     */
    private var page = 1
    private val pageSize = 10

    private var userId = ""

    /**
     * loading keeps ScrollListener from starting a second request while one is running. noMore
     * makes loadData return at once. showLoading stays true until the first successful response.
     */
    private var loading = false
    private var noMore = false
    private var showLoading = true
    private val loadMessageWhat = 1001

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == loadMessageWhat) {
                page++
                loadData()
            }
        }
    }

    private var firstVisiblePosition = -1
    private var lastVisiblePosition = -1

    fun setUserId(userId: String) {
        this.userId = userId
    }

    private fun loadData() {
        // Returns without a request when no user id is set, when the fragment is not attached,
        // when its activity is going away, or when the end of the data was reached.
        if (userId.isEmpty()) return
        if (!isAdded || isDetached) return
        if (activity?.isDestroyed == true || activity?.isFinishing == true) return
        if (noMore) return
        if (showLoading) {
            refreshIfActivityAlive()
        }
        loading = true
        lifecycleScope.launchIO({ e ->
            loading = false
            if (page > 1) page--
            if (isAdded && !isDetached) {
                dispatchIfActivityAlive()
                ToastUtil.showToast("请求失败，请稍后重试")
            }
        }) {
            val response = ApiManager.getApi().getThumbedMoments(page, pageSize, userId)
            HttpResponseUtil.executeResponse(response, {
                dispatchIfActivityAlive()
                showLoading = false
                loading = false
                // The response can arrive after onDestroyView has cleared the binding. The flags
                // above are still updated, but views and adapter data are left alone.
                if (binding == null) return@executeResponse
                // The adapter is attached to the list only on the first successful response.
                if (vb.thumbMomentList.adapter == null) vb.thumbMomentList.adapter = adapter
                adapter.setUserId(userId)
                // Page 1 replaces the adapter's contents, and any later page appends to them.
                if (page == 1) {
                    vb.refreshLayout.finishRefresh()
                    if (it.list != null) adapter.updateData(it.list!!)
                } else {
                    vb.refreshLayout.finishLoadMore()
                    if (it.list != null) adapter.appendData(it.list!!)
                }
                // A short or missing page marks the end. With pageSize 10, a page of 4 items sets
                // noMore and shows the footer, but only once the adapter holds at least 3 items.
                // Below that, noMore stays false and scrolling can request again.
                if (it.list == null || it.list!!.size < pageSize) {
                    if (adapter.itemCount >= 3) {
                        noMore = true
                        adapter.showFooter()
                    }
                }
            }, { msg ->
                loading = false
                if (page > 1) page--
                if (isAdded && !isDetached) {
                    dispatchIfActivityAlive()
                    ToastUtil.showToast(msg)
                }
            })
        }
    }

    fun initRecyclerView() {
        vb.thumbMomentList.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            if (isAdded && !isDetached) {
                adapter = MomentDataAdapter(requireContext()).also {
                    this@QAPersonThumbMomentFragment.adapter = it
                }
                this@QAPersonThumbMomentFragment.adapter.setListener(AdapterListener(this, this@QAPersonThumbMomentFragment))
            }
            addOnScrollListener(ScrollListener(this, this@QAPersonThumbMomentFragment))
        }
    }

    fun initRefreshLayout() {
        vb.refreshLayout.apply {
            // Pull-to-refresh and load-more gestures are both off, so ScrollListener alone drives
            // paging. The zero header height hides the refresh header.
            setEnableLoadMore(false)
            setEnableRefresh(false)
            setHeaderHeight(0.0f)
            setEnableNestedScroll(true)
        }
    }

    class ScrollListener(private val listView: RecyclerView, private val fragment: QAPersonThumbMomentFragment) : RecyclerView.OnScrollListener() {

        /**
         * Records the first and last completely visible positions, then requests the next page
         * unless a request is running, the end is not near, or noMore is set.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            listView.layoutManager ?: return
            fragment.firstVisiblePosition = (listView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            fragment.lastVisiblePosition = (listView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

            if (fragment.loading) {
                return
            }
            // Load the next page once the last visible item is within 8 items of the end
            if (fragment.lastVisiblePosition + 8 <= fragment.adapter.itemCount) {
                return
            }
            if (fragment.noMore) {
                return
            }
            // Example: with 20 items, a last visible position of 12 gives 20, which is not greater
            // than 20, so nothing loads; at 13 it gives 21 and the page advances. When no item is
            // completely visible the position is -1, so any list of fewer than 7 items triggers a
            // load.
            fragment.page++
            fragment.loadData()
        }
    }

    class AdapterListener(private val recyclerView: RecyclerView, private val fragment: QAPersonThumbMomentFragment) : MomentDataAdapter.MomentActionListener {
        override fun onItemClick(position: Int, bean: MomentBean, continueReply: Boolean) {
            // Opens the detail screen through the launcher registered in initData and passes the
            // position, which the result callback later reads back.
            QAAnswerDetailActivity.startForMomentResult(fragment.requireContext(), fragment.activityLauncher, bean.id, position, continueReply)
        }

        override fun onItemDelete(bean: MomentBean) {
            fragment.showMomentMenu(bean)
        }

        override fun onItemReport(bean: MomentBean) {
            if (bean.anonymous) {
                ToastUtil.showToast("该用户不想透露他的消息~")
                return
            }
            val userInfo = bean.user_info ?: return
            var userType: Int
            userInfo.let {
                // Sets 1 when the moment's user_id matches the session user, 2 when its
                // other_user_id matches, and 3 otherwise.
                userType = if (it.user_id == UserSession.mainBean?.userId) 1 else if (it.other_user_id == UserSession.mainBean?.userId) 2 else 3
            }
            QAPersonInfoActivity.start(recyclerView.context, userType, userInfo.user_id)
        }

    }

    private fun showMomentMenu(bean: MomentBean) {
        if (userId.isEmpty()) return
        // Own moments offer deletion, and only on the signed-in user's own list. Moments by others
        // offer reporting instead.
        if (bean.user_id == UserSession.userId) {
            if (userId != UserSession.userId) return
            RedTextBottomDialog(requireContext(), "删除", {
                QAManager.getInstance().showDeleteContentDialog(requireContext(), bean.id, 1, {
                    // After deletion is confirmed, the item leaves the list and true is posted on
                    // the "qa_person_delete" channel for other listeners.
                    adapter.removeItem(bean)
                    HiDataBus.with<Boolean>("qa_person_delete").postValue(true)
                })
            }).show()
        } else {
            RedTextBottomDialog(requireContext(), "举报", {
                // Reuses the report reasons that QAManager holds, and fetches them first only when
                // none are held.
                if (QAManager.getInstance().reportList != null) {
                    ReportDialog(requireContext(), QAManager.getInstance().reportList!!, 1, bean.id).show()
                } else {
                    QAManager.getInstance().fetchReportList {
                        ReportDialog(requireContext(), it, 1, bean.id).show()
                    }
                }
            }).show()
        }
    }

    /**
     * Switches between the empty-state group and the list, so that each hides the other.
     */
    fun hideNoData() {
        RollTextUtil.setGone(vb.group)
        RollTextUtil.setVisible(vb.thumbMomentList)
    }

    fun showNoData() {
        RollTextUtil.setVisible(vb.group)
        RollTextUtil.setGone(vb.thumbMomentList)
    }

    fun initData() {
        // Overwrites the comment count, thumb state and thumb count of the item at the returned
        // position with the returned extras, keeping each current value when its extra is absent.
        // Results other than RESULT_OK are ignored, as are results with no position or with a
        // position that has no item.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val data = it.data
            if (data == null || !data.hasExtra("position")) return@registerForActivityResult
            val position = data.getIntExtra("position", 0)
            val bean = adapter.getItem(position)
            bean ?: return@registerForActivityResult
            val commentNum = data.getIntExtra("reply_num", bean.comment_num)
            val isThumbed = data.getBooleanExtra("is_thumbed", bean.is_thumbed)
            val thumbedNum = data.getIntExtra("thumbed_num", bean.thumb_num)
            bean.comment_num = commentNum
            bean.is_thumbed = isThumbed
            bean.thumb_num = thumbedNum
            adapter.notifyItemChanged(position)
        }
        adapter.setPersonal(true)
        adapter.setAdEnabled(false)
        loadData()
    }

    override fun getBinding(): ViewBinding {
        // Stores the inflated binding so that vb works until onDestroyView or onDestroy clears it.
        binding = ThumbMomentBinding.inflate(layoutInflater)
        return vb
    }

    override fun initLogic() {
        // initView must run first, because initData reads adapter, which initRecyclerView assigns.
        initView()
        initData()
    }

    fun initView() {
        initRecyclerView()
        initRefreshLayout()
    }
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view hierarchy, so the map is emptied along with
        // the binding.
        clearViewCache()
        binding = null
    }
}
