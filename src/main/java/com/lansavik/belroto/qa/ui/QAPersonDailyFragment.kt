/*
 * Shows one user's moments as a paged vertical list and lets the viewer open, delete or report
 * each one. A caller sets the user ID with updateUserId before initLogic runs, because loadData
 * sends no request while the ID is empty. Loading starts at page 1 in initData, and later pages
 * are requested by ScrollListener, which advances page and calls loadData as the end of the list
 * comes near. The isLoading and noMore flags are shared between loadData and ScrollListener so
 * that only one request runs at a time and paging stops after the last page. The result launcher
 * copies counts back into a list item when the detail screen returns.
 */
package com.lansavik.belroto.qa.ui

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.QaPersonDailyBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import qa.QAManager
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.MomentBean
import com.lansavik.belroto.qa.adapter.QAPersonMomentAdapter
import com.lansavik.belroto.qa.view.RedTextBottomDialog
import com.lansavik.belroto.qa.view.ReportDialog
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.launchIO

/**
 * 个人主页动态列表Fragment
 */
class QAPersonDailyFragment : BaseFragmentVB() {

    private var qaBinding: QaPersonDailyBinding? = null

    /**
     * Non-null access to the binding; the !! throws if this is read before getBinding or after
     * onDestroy has cleared it.
     */
    private val requireQaBinding get() = qaBinding!!
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private var adapter: QAPersonMomentAdapter? = null

    /**
     * While this stays empty, loadData returns at once and nothing is fetched.
     */
    private var userId: String = ""
    /**
     * Pages start at 1. Callers advance this before calling loadData, and a failed request on page
     * 2 or later moves it back so the same page is asked for again.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Set for the whole life of a request so the scroll listener cannot start a second one at the
     * same time.
     */
    private var isLoading = false
    /**
     * Once set, loadData and the scroll listener both stop paging; nothing in this class sets it
     * back to false.
     */
    private var noMore = false
    private var firstLoad = true

    private var firstVisible = -1
    private var lastVisible = -1

    override fun getBinding(): ViewBinding {
        qaBinding = QaPersonDailyBinding.inflate(layoutInflater)
        return requireQaBinding
    }

    override fun initLogic() {
        initView()
        initData()
    }

    /**
     * 更新用户ID
     */
    fun updateUserId(userId: String) {
        this.userId = userId
    }

    private fun initView() {
        setupRecyclerView()
        setupRefreshLayout()
    }

    private fun setupRecyclerView() {
        adapter = QAPersonMomentAdapter(requireContext())
        requireQaBinding.rvDaily.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // The item listener is attached only while the fragment is attached to its activity,
            // because its callbacks call requireContext.
            if (isAdded && !isDetached) {
                this@QAPersonDailyFragment.adapter?.setListener(object : QAPersonMomentAdapter.MomentActionListener {
                    override fun onItemAction(position: Int, moment: MomentBean, isThumb: Boolean) {
                        QAAnswerDetailActivity.startForMomentResult(
                            requireContext(), resultLauncher, moment.id, position, isThumb
                        )
                    }

                    override fun onItemClick(moment: MomentBean) {
                        showMomentMenu(moment)
                    }
                })
            }
            addOnScrollListener(ScrollListener(this, this@QAPersonDailyFragment))
        }
    }

    private fun setupRefreshLayout() {
        requireQaBinding.refreshLayout.apply {
            // Pull-to-refresh and load-more are both turned off, so the scroll listener alone
            // drives paging.
            setEnableLoadMore(false)
            setEnableRefresh(false)
            setHeaderHeight(0.0f)
            setEnableNestedScroll(true)
        }
    }

    private fun initData() {
        // When the detail screen returns RESULT_OK with a "position" extra, the item at that
        // position gets its counts updated. Any extra that is missing falls back to the item's
        // current value, so an intent that carries only "is_thumbed" leaves comment_num and
        // thumb_num as they were.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                if (intent != null && intent.hasExtra("position")) {
                    val position = intent.getIntExtra("position", 0)
                    val moment = adapter?.getItem(position)
                    if (moment != null) {
                        val commentCount = intent.getIntExtra("reply_num", moment.comment_num)
                        val isThumbed = intent.getBooleanExtra("is_thumbed", moment.is_thumbed)
                        val thumbCount = intent.getIntExtra("thumbed_num", moment.thumb_num)
                        moment.comment_num = commentCount
                        moment.is_thumbed = isThumbed
                        moment.thumb_num = thumbCount
                        adapter?.notifyItemChanged(position)
                    }
                }
            }
        }
        loadData()
    }

    private fun loadData() {
        if (userId.isEmpty()) return

        // 页面已移除或Activity已销毁时不再请求
        if (!isAdded || isDetached) return
        if (activity?.isDestroyed == true || activity?.isFinishing == true) return

        // After the last page has been reached, no further requests are sent.
        if (noMore) return

        if (firstLoad) {
            refreshIfActivityAlive()
        }
        isLoading = true
        // This runs if the request throws. Rolling page back means that if page 3 fails, page
        // becomes 2, and the next scroll asks for page 3 again.
        lifecycleScope.launchIO(onError = {
            isLoading = false
            if (page > 1) page--
            if (isAdded && !isDetached) {
                dispatchIfActivityAlive()
                ToastUtil.showToast("请求失败，请稍后重试")
            }
        }) {
            val baseBean = ApiManager.getApi().getMyMoments(page, pageSize, userId)
            
            HttpResponseUtil.executeResponse(baseBean, successBlock = { data ->
                dispatchIfActivityAlive()
                firstLoad = false
                isLoading = false
                if (requireQaBinding.rvDaily.adapter == null) {
                    requireQaBinding.rvDaily.adapter = adapter
                }
                if (page == 1) {
                    requireQaBinding.refreshLayout.finishRefresh()
                    // An empty first page leaves the adapter's existing data in place.
                    if (!data.list.isNullOrEmpty()) {
                        adapter?.setData(data.list!!)
                    }
                } else {
                    requireQaBinding.refreshLayout.finishLoadMore()
                    if (!data.list.isNullOrEmpty()) {
                        adapter?.addAll(data.list!!)
                    }
                }
                
                if (data.list == null || data.list!!.size < pageSize) {
                    if (adapter != null && adapter?.getItemCount()!! >= 3) {
                        noMore = true
                        adapter?.showFooter()
                    }
                }
            }, failBlock = { msg ->
                isLoading = false
                if (page > 1) page--
                if (isAdded && !isDetached) {
                    dispatchIfActivityAlive()
                    ToastUtil.showToast(msg)
                }
            })
        }
    }

    /**
     * Runs on the main thread. A message whose what equals requestCode advances page and loads the
     * next page.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == requestCode) {
                page++
                loadData()
            }
        }
    }

    private val requestCode = 1001

    /**
     * A nested class, so it can read and write the fragment's private paging fields.
     */
    class ScrollListener(private val view: RecyclerView, private val fragment: QAPersonDailyFragment) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (view.layoutManager != null) {
                // findFirstCompletelyVisibleItemPosition and findLastCompletelyVisibleItemPosition
                // return RecyclerView.NO_POSITION (-1) when no item is fully visible.
                fragment.firstVisible = (view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                fragment.lastVisible = (view.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

                // 距离列表底部不足8条时加载下一页
                if (!fragment.isLoading && fragment.adapter != null && fragment.lastVisible + 8 > fragment.adapter!!.getItemCount()) {
                    // The check comes before the increment, so page does not advance once the end
                    // of the list is reached.
                    if (fragment.noMore) return
                    fragment.page++
                    fragment.loadData()
                }
            }
        }
    }

    /**
     * Hides the empty-state group and shows the list. showNoData does the reverse.
     */
    private fun showData() {
        ViewHelper.setGone(requireQaBinding.group)
        ViewHelper.setVisible(requireQaBinding.rvDaily)
    }

    private fun showNoData() {
        ViewHelper.setVisible(requireQaBinding.group)
        ViewHelper.setGone(requireQaBinding.rvDaily)
    }

    private fun showMomentMenu(moment: MomentBean) {
        // A moment belongs to the viewer when its user_id matches the logged-in session's ID.
        if (moment.user_id == UserSession.userId) {
            // 自己的动态，显示删除
            val dialog = RedTextBottomDialog(requireContext(), "删除") {
                // The item is removed from the list only in the success callback, and the event
                // bus channel "qa_person_delete" then tells any observers.
                QAManager.getInstance().showDeleteContentDialog(requireContext(), moment.id, 1) {
                    // 删除成功，移出列表并通知
                    adapter?.removeItem(moment)
                    HiDataBus.with<Boolean>("qa_person_delete").postValue(true)
                }
            }
            dialog.show()
        } else {
            // 别人的动态，显示举报
            val dialog = RedTextBottomDialog(requireContext(), "举报") {
                // A report list already cached in QAManager is used at once; otherwise it is
                // fetched first and the dialog opens in the callback.
                if (QAManager.getInstance().reportList != null) {
                    val reportDialog = ReportDialog(
                        requireContext(),
                        QAManager.getInstance().reportList!!,
                        4,
                        moment.id
                    )
                    reportDialog.show()
                } else {
                    QAManager.getInstance().fetchReportList { data ->
                        val reportDialog = ReportDialog(
                            requireContext(),
                            data,
                            4,
                            moment.id
                        )
                        reportDialog.show()
                    }
                }
            }
            dialog.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here, so requireQaBinding throws from this point on.
        qaBinding = null
    }
}
