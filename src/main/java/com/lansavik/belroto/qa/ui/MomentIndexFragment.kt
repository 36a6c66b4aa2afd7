/*
 * Shows a paged feed of moments in a RecyclerView, fetching pages of 20 from the API and keeping
 * paging state in internal fields that PageScrollListener and MomentItemListener read and change
 * directly. initData reads the position and topic arguments, starts the first load, chooses
 * between loading ads and disabling them, and registers the launcher that item clicks use.
 * loadData(Int) runs the request in a coroutine and replaces the list for page 1 or appends for
 * later pages, marking the end when a short page arrives. Results from the detail screen patch the
 * changed row in place.
 */
package com.lansavik.belroto.qa.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.ContactUsActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.MomentIndexBean
import com.lansavik.belroto.qa.adapter.MomentDataAdapter
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.dialog.ConfirmDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.android.synthetic.main.fragment_qa_index.*

class MomentIndexFragment : QABaseFragment() {

    // Sent with each request; a nonzero value also turns ads off in initData.
    private var topicId = 0
    // Page to request next; PageScrollListener increments it before calling loadData, and failed
    // later pages roll it back.
    internal var page = 1
    private val pageSize = 20

    // Read from arguments; requests send position+1 rather than this value.
    internal var position = 0
    internal var adapter: MomentDataAdapter? = null
    // True while a request is in flight, so PageScrollListener does not start a second one.
    internal var loading = false
    private var refreshLayout: com.scwang.smartrefresh.layout.SmartRefreshLayout? = null
    // Running sum of vertical scroll deltas, compared with the screen height to decide the top
    // button.
    internal var scrollOffset = 0
    // Set when a page comes back shorter than pageSize; blocks further loads until loadData()
    // clears it.
    internal var noMoreData = false
    // The loading dialog appears only until the first successful response.
    private var showLoading = true
    // Completely visible range written by PageScrollListener; -1 until the first scroll.
    internal var firstVisibleItem = -1
    internal var lastVisibleItem = -1
    internal var resultLauncher: ActivityResultLauncher<Intent>? = null
    // default ad position id, overridden by the "QAPosId" config value
    private var posId: String = "YOUR_QA_POS_ID"

    override fun getLayoutId(): Int = R.layout.fragment_qa_index

    override fun initView() {
        posId = CloserApp.getParameterString("QAPosId", "YOUR_QA_POS_ID")

        adapter = MomentDataAdapter(requireContext())
        rv_qa_index.run {
            layoutManager = LinearLayoutManager(context).also { it.orientation = LinearLayoutManager.VERTICAL }
            // Both listeners hold this fragment and reach back into its fields and adapter.
            addOnScrollListener(PageScrollListener(this, this@MomentIndexFragment))
            this@MomentIndexFragment.adapter?.setListener(MomentItemListener(this, this@MomentIndexFragment))
        }
    }

    override fun initEvents() {
        if (!isAdded) return
        if (activity?.isFinishing == true) return

        // Only resets the page counter and scrolls to the top; no request is made here.
        page = 1
        rv_qa_index.smoothScrollToPosition(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is a fragment field that outlives the view, so its ads are released here.
        adapter?.releaseAds()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume both pass the last recorded visible range to the adapter's ad handling.
        adapter?.refreshAdRange(firstVisibleItem, lastVisibleItem)
    }

    override fun onResume() {
        super.onResume()
        adapter?.resetAdRange(firstVisibleItem, lastVisibleItem)
    }

    // Full reload from page 1 with the end-of-list state and footer cleared, so an earlier short
    // page no longer blocks loading.
    override fun loadData() {
        page = 1
        noMoreData = false
        adapter?.hideFooter()
        loadData(position+1)
    }

    override fun initData() {
        if (arguments != null) {
            position = requireArguments().getInt("position")
            topicId = requireArguments().getInt("topicId")
            // Without arguments, no first load happens here.
            loadData(position+1)
        }
        // Ads are skipped for valid VIP users and for any topic-specific list.
        if (AppUtil.isVipValid() || topicId != 0) {
            adapter?.setAdEnabled(false)
        } else {
            adapter?.loadAds(requireActivity(), posId)
        }
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // Results without a position extra are ignored, since there is no row to patch.
                if (data == null || !data.hasExtra("position")) return@registerForActivityResult
                val position = data.getIntExtra("position", 0)
                val momentBean = adapter?.getItem(position)
                if (momentBean != null) {
                    // Each extra falls back to the item's current value, so a missing extra leaves
                    // that count unchanged.
                    val replyNum = data.getIntExtra("reply_num", momentBean.comment_num)
                    val isThumbed = data.getBooleanExtra("is_thumbed", momentBean.is_thumbed)
                    val thumbedNum = data.getIntExtra("thumbed_num", momentBean.thumb_num)
                    momentBean.comment_num = replyNum
                    momentBean.is_thumbed = isThumbed
                    momentBean.thumb_num = thumbedNum
                    adapter?.notifyItemChanged(position)
                }
            }
        }
    }

    internal fun loadData(position: Int) {
        if (!isAdded) return
        if (activity?.isFinishing == true) return
        if (noMoreData) return
        // onDetachHook shows the activity's loading dialog; onPostViewCreated dismisses it when
        // the request ends.
        if (showLoading) onDetachHook()
        loading = true
        // Captured so the callbacks act on the page this request asked for, even if page changes
        // meanwhile.
        val requestPage = page
        lifecycleScope.launchIO({
            loading = false
            // Failure path: if a later page failed and no newer page was requested, page steps
            // back so the next scroll retries it, e.g. page 3 fails, page becomes 2, and the next
            // prefetch asks for 3 again.
            if (requestPage > 1 && page == requestPage) page = requestPage - 1
            if (isAdded) {
                refreshLayout?.finishRefresh()
                // The adapter is attached on the first response, success or failure, so the list
                // stays empty until then.
                if (rv_qa_index.adapter == null) {
                    rv_qa_index.adapter = adapter
                }
                onPostViewCreated()
                ToastUtil.showToast("获取失败，请稍后重试")
            }
        }) {
            val bean = ApiManager.getApi().getMomentIndex(position, topicId, page, pageSize)
            HttpResponseUtil.handleResponse(bean, { momentIndexBean: MomentIndexBean ->
                loading = false
                if (!isAdded) return@handleResponse
                showLoading = false
                onPostViewCreated()
                // freeze_recover_time is in seconds, compared with the current time in seconds; a
                // value 600 seconds ahead means still restricted. It is multiplied by 1000 for
                // formatting.
                if (momentIndexBean.freeze_recover_time > System.currentTimeMillis() / 1000) {
                    // The stored flag makes the notice appear once per restriction; it is set
                    // after showing and cleared once the time has passed.
                    if (!UserSession.getFreezeAccount()) {
                        activity?.also {
                            if (it.isFinishing || it.isDestroyed || !this@MomentIndexFragment.isAdded) return@also
                            val time = DateUtil.formatDateTimeMinute(momentIndexBean.freeze_recover_time * 1000)
                            ConfirmDialog(it,
                                "封号通知",
                                "由于你近期的不文明发言已被多人举报，现已被限制使用“提问、回答、回复”。\n${time} 后可正常使用",
                                "确定",
                                {},
                                "联系客服",
                                {
                                    val intent = Intent(it, ContactUsActivity::class.java)
                                    it.startActivity(intent)
                                }).show()
                        }
                        UserSession.updateFreezeAccount(true)
                    }
                } else {
                    UserSession.updateFreezeAccount(false)
                }
                if (rv_qa_index.adapter == null) {
                    rv_qa_index.adapter = adapter
                }
                if (requestPage == 1) {
                    refreshLayout?.finishRefresh()
                    // A null list leaves the current rows in place.
                    if (momentIndexBean.list != null) adapter?.updateData(momentIndexBean.list!!)
                    (activity as? QAIndexActivity)?.also {
                        if (it.isFinishing || it.isDestroyed || !this@MomentIndexFragment.isAdded) return@also
                        it.showInteractNotice(momentIndexBean.unread_notice_num, momentIndexBean.lastest_interact_notice)
                    }
                } else {
                    refreshLayout?.finishLoadMore()
                    if (momentIndexBean.list != null) adapter?.appendData(momentIndexBean.list!!)
                }
                // A short or missing page marks the end: 12 items against pageSize 20 shows the
                // footer and stops loads. A final page of exactly 20 leaves paging open.
                if (momentIndexBean.list == null || momentIndexBean.list!!.size < pageSize) {
                    noMoreData = true
                    adapter?.showFooter()
                }
            }, {
                // Error from handleResponse: rolls back the page, ends the matching refresh or
                // load-more animation, and shows the message passed in.
                loading = false
                if (requestPage > 1 && page == requestPage) page = requestPage - 1
                if (isAdded) {
                    if (requestPage == 1) refreshLayout?.finishRefresh() else refreshLayout?.finishLoadMore()
                    onPostViewCreated()
                    ToastUtil.showToast(it)
                }
            })
        }
    }

    // Until this is called, the finishRefresh and finishLoadMore calls have no layout to act on.
    override fun initRefreshLayout(refreshLayout: SmartRefreshLayout) {
        this.refreshLayout = refreshLayout
    }

    // The dialog is dismissed only when the host is a BaseActivity.
    override fun onPostViewCreated() {
        val context = context
        if (isAdded && context is BaseActivity) {
            context.dismissLoadingDialog()
        }
    }

    override fun onDetachHook() {
        val context = context
        if (isAdded && context is BaseActivity) {
            context.showDefaultLoading()
        }
    }
}
