/*
 * Shows one tab of a paged question-and-answer feed in a RecyclerView. It fetches 20 items per
 * page from getQaIndex and appends more pages as the user nears the bottom. loadPage is the single
 * fetch path: loadData and the first call in initData request page 1 and replace the list, while
 * ScrollListener bumps page and requests the next one. The paging fields are shared with the two
 * nested listeners, which read and write them directly. Results from the answer detail screen come
 * back through answerLauncher and patch the counts of the row that opened it.
 */
package com.lansavik.belroto.qa.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.ContactUsActivity
import com.lansavik.belroto.bean.QuestionAndAnswer
import com.lansavik.belroto.qa.adapter.QAIndexDataAdapter
import com.lansavik.belroto.qa.view.RedTextBottomDialog
import com.lansavik.belroto.qa.view.ReportDialog
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import qa.QAManager

class QAIndexFragment : QABaseFragment() {

    /**
     * Set once a page returns fewer than pageSize items, and it blocks further loads until
     * loadData clears it.
     */
    private var noMoreData = false
    private var scrollDistance = 0
    /**
     * True while a request is in flight, so ScrollListener does not start a second one.
     */
    private var loading = false
    /**
     * Completely visible rows as recorded by ScrollListener. They stay -1 until the first scroll
     * and bound the ad range touched in onPause and onResume.
     */
    private var firstVisiblePosition = -1
    private var lastVisiblePosition = -1
    private var adapter: QAIndexDataAdapter? = null
    private var answerLauncher: ActivityResultLauncher<Intent>? = null
    private var refreshLayout: SmartRefreshLayout? = null

    override fun initRefreshLayout(refresh: SmartRefreshLayout) {
        refreshLayout = refresh
    }

    /**
     * Taken from the "position" argument. Every request sends position + 1, so argument 0 asks the
     * server for 1.
     */
    private var position: Int = 0
    /**
     * Page to request next. ScrollListener increments it before calling loadPage, and a failed
     * request steps it back.
     */
    private var page: Int = 1
    private val pageSize: Int = 20
    private val firstRequestCode: Int = 1001
    private val secondRequestCode: Int = 1002

    /**
     * Requests the current page and merges it into the adapter. The position argument is forwarded
     * unchanged to getQaIndex.
     */
    private fun loadPage(position: Int) {
        if (!this.isAdded || this.activity?.isFinishing == true) return
        if (noMoreData) return
        this.onDetachHook()
        loading = true
        // Snapshot of the page this call is for, so the callbacks can tell whether a refresh has
        // reset page since.
        val requestPage = page
        this.lifecycleScope.launchIO({
            loading = false
            // Undo the increment only if nothing has changed page meanwhile. A failed page 3 sets
            // page back to 2, so the next scroll asks for 3 again, while a refresh that reset page
            // to 1 is left alone.
            if (requestPage > 1 && this@QAIndexFragment.page == requestPage) this@QAIndexFragment.page = requestPage - 1
            if (!this.isAdded) return@launchIO
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadMore()
            ToastUtil.showToast("获取失败，请稍后重试")
        }) {
            val response = ApiManager.getApi().getQaIndex(position, page, pageSize)
            // On success the block checks the freeze state, then replaces (page 1) or appends the
            // list. The fail block repeats the rollback above and shows the server's message.
            HttpResponseUtil.executeResponse(response, successBlock = {
                if (!this@QAIndexFragment.isAdded) return@executeResponse
                this@QAIndexFragment.onPostViewCreated()
                loading = false

                // 处理账号冻结
                if (it.freeze_recover_time > System.currentTimeMillis() / 1000) {
                    // freeze_recover_time is in seconds, hence the division above and the * 1000
                    // below. The stored flag makes the notice appear once per freeze, and the else
                    // branch clears it so a later freeze shows it again.
                    if (!AppSettings.getFreezeAccount()) {
                        val activity = this@QAIndexFragment.activity
                        if (activity != null) {
                            // The dialog needs a live activity window. The flag below is still
                            // saved even when the dialog is skipped.
                            if (!activity.isFinishing && !activity.isDestroyed && this@QAIndexFragment.isAdded) {
                                ConfirmDialog(activity, "封号通知", "由于你近期的不文明发言已被多人举报，现已被限制使用“提问、回答、回复”。\n" + DateUtils.formatDateTimeMinute(it.freeze_recover_time * 1000) + " 后可正常使用", "确定", {}, "联系客服", {
                                    activity.startActivity(Intent(activity, ContactUsActivity::class.java))
                                }).show()
                            }
                        }
                        AppSettings.updateFreezeAccount(true)
                    }
                } else {
                    AppSettings.updateFreezeAccount(false)
                }

                if (requestPage == 1) {
                    // Page 1 replaces the whole list, and a null list leaves the old rows in
                    // place.
                    refreshLayout?.finishRefresh()
                    val data = it.list // 获取数据
                    if (data != null) {
                        adapter?.setDataList(data) // 设置数据
                    }
                    // 处理未读通知显示
                    (this@QAIndexFragment.activity as? QAIndexActivity)?.apply {
                        // Only a QAIndexActivity host shows the interaction notice, and any other
                        // host skips it.
                        if (isFinishing || isDestroyed || !this@QAIndexFragment.isAdded) {
                            return@apply
                        }
                        showInteractNotice(it.unread_notice_num, it.lastest_interact_notice)
                    }

                } else {
                    // Later pages are appended after the existing rows.
                    refreshLayout?.finishLoadMore()
                    if (it.list != null) {
                        adapter?.addData(it.list) // 加载更多数据
                    }
                }
                if (it.list == null || it.list.size < pageSize) {
                    // A short or missing page marks the end. With pageSize 20, a page of 13 items
                    // sets noMoreData and shows the footer, so scrolling stops fetching.
                    noMoreData = true
                    adapter?.showFooter()
                }
            }, failBlock = {
                loading = false
                if (requestPage > 1 && this@QAIndexFragment.page == requestPage) this@QAIndexFragment.page = requestPage - 1
                if (this@QAIndexFragment.isAdded) {
                    this@QAIndexFragment.onPostViewCreated()
                    refreshLayout?.finishLoadMore()
                    ToastUtil.showToast(it)
                }
            })
        }
    }

    /**
     * Starts the first load from the arguments and registers the detail-screen result handler.
     * registerForActivityResult must run before the fragment is started.
     */
    override fun initData() {
        arguments?.let {
            position = it.getInt("position")
            // Without arguments nothing is loaded here and position stays 0.
            loadPage(position + 1)
        }
        answerLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Handle the returned Intent
                val intent = result.data
                intent?.let {
                    if (it.hasExtra("position")) {
                        // This is the row index passed to startForQuestionResult in onItemClick,
                        // so the counts land on the row that was opened.
                        val position = it.getIntExtra("position", 0)
                        val data = adapter?.getItem(position)
                        data?.let { data ->
                            val answerCount = intent.getIntExtra("reply_num", 0)
                            val isZan = intent.getBooleanExtra("is_thumbed", false)
                            val zanCount = intent.getIntExtra("thumbed_num", 0)
                            // Counts are written into the existing item in place, then only that
                            // row is rebound.
                            data.question_detail?.answer_num = answerCount
                            data.question_detail?.is_thumbed = isZan
                            data.question_detail?.thumb_num = zanCount
                            adapter?.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Ad placement id. The literal is the fallback when CloserApp has no QAPosId parameter.
     */
    private var posId: String = "b62de3db7400f0"
    override fun initView() {
        posId = CloserApp.getParameterString("QAPosId", "b62de3db7400f0")
        val view = this.requireView().findViewById<RecyclerView>(R.id.rv_qa_index)
        view.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // 滚动监听
            addOnScrollListener(ScrollListener(view, this@QAIndexFragment))
            // Also stored in the fragment field, so loadPage, the listeners and the lifecycle
            // hooks share this same adapter.
            adapter = QAIndexDataAdapter(requireContext()).apply {
                this@QAIndexFragment.adapter = this
            }
            // Ads are requested only for users without a valid VIP.
            if (!AppUtil.isVipValid()) {
                this@QAIndexFragment.adapter?.loadAd(requireActivity(), posId)
            }
            this@QAIndexFragment.adapter?.setListener(ItemActionListener(view, this@QAIndexFragment))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ads are released with the fragment, not with its view.
        adapter?.destroyAds()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Ads in the last recorded visible range are taken out while paused and put back in
        // onResume.
        adapter?.removeAdRange(firstVisiblePosition, lastVisiblePosition)
    }

    override fun onResume() {
        super.onResume()
        adapter?.insertAdRange(firstVisiblePosition, lastVisiblePosition)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_qa_index
    }

    /**
     * Refresh path. It resets paging and the end-of-list state so loadPage fetches page 1 and
     * replaces the list.
     */
    override fun loadData() {
        page = 1
        noMoreData = false
        adapter?.hideFooter()
        loadPage(position + 1)
    }

    override fun initEvents() {
        // Resets page and scrolls the list back to the top; it does not fetch by itself.
        if (!this.isAdded || this.activity?.isFinishing == true) return
        page = 1
        val view = this.requireView().findViewById<RecyclerView>(R.id.rv_qa_index)
        view.smoothScrollToPosition(0)
    }

    /**
     * Drives paging and the back-to-top button from scroll events.
     */
    class ScrollListener(private val view: RecyclerView, private val fragment: QAIndexFragment) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Net vertical distance summed over all scrolls, compared with the screen height when
            // scrolling stops.
            fragment.scrollDistance += dy

            if (view.layoutManager != null) {
                fragment.firstVisiblePosition = (view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                fragment.lastVisiblePosition = (view.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                // Positions are still recorded while a load runs; only the fetch is skipped.
                if (fragment.loading) {
                    return
                }
                val pos = fragment.lastVisiblePosition
                if (fragment.adapter != null) {
                    val count = fragment.adapter!!.itemCount
                    // Prefetches when fewer than 8 rows remain. With 40 items, last visible 33
                    // gives 41 > 40 and loads the next page, while 32 does not.
                    if (pos + 8 > count) {
                        if (!fragment.noMoreData) {
                            ++fragment.page
                            fragment.loadPage(fragment.position + 1)
                        }
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!fragment.isAdded) {
                    return
                }
                // Shows the top button once the net distance reaches a full screen height, and
                // hides it otherwise.
                if (Math.abs(fragment.scrollDistance) >= AppUtil.getScreenHeight(fragment.requireContext())) {
                    (fragment.activity as? QAIndexActivity)?.apply {
                        if (isFinishing || isDestroyed || !this@ScrollListener.fragment.isAdded) {
                            return@apply
                        }
                        updateTopButton(true)
                    }
                } else {
                    (fragment.activity as? QAIndexActivity)?.apply {
                        if (isFinishing || isDestroyed || !this@ScrollListener.fragment.isAdded) {
                            return@apply
                        }
                        updateTopButton(false)
                    }
                }
            }
        }
    }

    /**
     * Handles row gestures on the fragment's behalf, using its adapter and answerLauncher.
     */
    class ItemActionListener(private val view: RecyclerView, private val fragment: QAIndexFragment) : QAIndexDataAdapter.Listener {
        override fun onItemLongClick(entity: QuestionAndAnswer) {
            // The user's own questions get a delete option behind a confirmation, and anyone
            // else's get a report option.
            if (entity.question_detail?.user_id == AppSettings.userId) {
                RedTextBottomDialog(fragment.requireContext(), "删除") {
                    ConfirmDialog(fragment.requireContext(), "确定要删除该问题吗", "删除该问题后，已支付的悬赏金将不会退还，望知晓", "删除", {
                        QAManager.getInstance().deleteComment(entity.question_detail!!.id) {
                            // The row is removed only inside the deleteComment callback.
                            fragment.adapter?.removeItem(entity)
                        }
                    }, "取消", {}).show()
                }.show()
            } else {
                RedTextBottomDialog(fragment.requireContext(), "举报") {
                    // Uses the cached report reasons when present, otherwise fetches them first
                    // and opens the dialog from the callback.
                    QAManager.getInstance().reportList?.let {
                        ReportDialog(fragment.requireContext(), it, 1, entity.question_detail?.id ?: 0).show()
                    } ?: run {
                        QAManager.getInstance().fetchReportList {
                            ReportDialog(fragment.requireContext(), it, 1, entity.question_detail?.id ?: 0).show()
                        }
                    }
                }.show()
            }
        }

        override fun onItemClick(position: Int, entity: QuestionAndAnswer, showInput: Boolean) {
            entity.question_detail?.let {
                // Rows without question_detail are not opened, but the click is still tracked.
                QAAnswerDetailActivity.startForQuestionResult(fragment.requireActivity(), fragment.answerLauncher, it.id, position, showInput)
            }
            Reporter.trackEvent("XDQ.CK", "type", "问答", "pt", "详情")
        }

        override fun onItemDeleted(entity: QuestionAndAnswer) {
            // Opens the author's profile rather than deleting anything. Anonymous questions only
            // show a toast.
            if (entity.question_detail?.anonymous == true) {
                ToastUtil.showToast("该用户不想透露他的消息~")
                return
            }
            val userInfo = entity.question_detail?.user_info
            if (userInfo != null) {
                val currentUserId = AppSettings.mainBean?.userId
                val isOwnQuestion = userInfo.user_id == currentUserId
                // type is 1 for the current user's own question, 2 when other_user_id matches the
                // current user, else 3.
                val type = if (isOwnQuestion) 1 else {
                    if (userInfo.other_user_id == currentUserId) 2 else 3
                }
                QAPersonInfoActivity.start(view.context, type, userInfo.user_id)
            }
            Reporter.trackEvent("XDQ.CK", "type", "问答", "pt", "用户信息")
        }
    }
}
