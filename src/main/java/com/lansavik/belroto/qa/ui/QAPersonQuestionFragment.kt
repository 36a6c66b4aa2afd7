/*
 * Shows one user's questions as an endlessly scrolling list, fetched ten at a time, with a
 * per-item menu to delete one's own question or report someone else's. initLogic builds the list
 * and refresh layout first, then reads the user id from the arguments and fetches page 1. The
 * shared fields page, requesting and noMoreData drive paging: the scroll listener advances page
 * and calls getPersonQuestionData, whose callbacks clear requesting, roll page back on failure and
 * set noMoreData on a short page. Deletions, whether made here or announced over HiDataBus, reset
 * page to 1 and reload. Results from the detail screen patch the counts of the row it was opened
 * from.
 */
package com.lansavik.belroto.qa.ui

import android.app.Activity
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.PersonQuestionBean
import com.lansavik.belroto.bean.Question
import com.lansavik.belroto.bean.QuestionListBean
import com.lansavik.belroto.qa.adapter.QAPersonQuestionAdapter
import com.lansavik.belroto.qa.view.RedTextBottomDialog
import com.lansavik.belroto.qa.view.ReportDialog
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.launchIOWithErrorText
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.binding.FragmentQaPersonQuestionBinding
import app.dialog.ConfirmDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import qa.QAManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class QAPersonQuestionFragment : BaseFragmentVB() {
    private var binding: FragmentQaPersonQuestionBinding? = null
    /**
     * Non-null view of binding; it throws if read before getBinding inflates it or after onDestroy
     * clears it.
     */
    private val vb get() = binding!!

    private var questions: MutableList<Question> = ArrayList<Question>()
    private var userId: String = ""
    private var isSelf: Boolean = true
    /**
     * One-based index of the last page requested. It is incremented before each next-page fetch
     * and decremented again when that fetch fails, so a retry asks for the same page.
     */
    private var page: Int = 1
    private val pageSize: Int = 10
    private lateinit var adapter: QAPersonQuestionAdapter
    private val refreshWhat: Int = 1001
    private var firstVisiblePos: Int = -1
    private var lastVisiblePos: Int = -1
    /**
     * True while a fetch is in flight. Only the scroll listener checks it, so
     * getPersonQuestionData itself does not refuse overlapping calls.
     */
    private var requesting: Boolean = false
    /**
     * Set once a response comes back short. getPersonQuestionData returns early while it is true,
     * and only the delete paths reset it.
     */
    private var noMoreData: Boolean = false
    /**
     * Starts true, so only fetches before the first successful response call
     * refreshIfActivityAlive; that response clears it for good.
     */
    private var showingLoading: Boolean = true

    /**
     * Assigned in initData and handed to the detail screen from the adapter's action callback.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    // Loads the next page when the refresh layout asks for more
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Posting through the main-looper handler runs the page increment and fetch on the
            // main thread, after the load-more callback has returned.
            if (msg.what == refreshWhat) {
                page++
                getPersonQuestionData()
            }
        }
    }

    override fun getBinding(): ViewBinding {
        binding = FragmentQaPersonQuestionBinding.inflate(layoutInflater)
        return vb
    }

    /**
     * initView must run before initData, because the first fetch in initData reads the adapter
     * that initRecyclerView creates.
     */
    override fun initLogic() {
        initView()
        initData()
    }

    /**
     * initData overwrites this with the "uid" argument whenever arguments are present, so the
     * value set here only lasts when the fragment has no arguments.
     */
    fun updateUserId(userId: String) {
        this.userId = userId
    }

    private fun initView() {
        QAManager.getInstance().loadQaList {}
        initRecyclerView()
        initRefreshLayout()
    }

    private fun initData() {
        // Without arguments, no user id is read and no first page is fetched, though the result
        // launcher and delete observer are still registered.
        if (arguments != null) {
            userId = requireArguments().getString("uid", "")
            val mainBean: com.lansavik.belroto.bean.MainBean? = AppSettings.mainBean
            // isSelf is true only when the logged-in user's id equals the requested uid. A missing
            // mainBean gives null, which never equals a String, so isSelf becomes false.
            isSelf = mainBean?.userId == userId
            getPersonQuestionData()
        }
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    val resultCode: Int = result.getResultCode()
                    if (resultCode == Activity.RESULT_OK) {
                        val data: Intent? = result.getData()
                        // The detail screen reports back which row it was opened for. Without the
                        // position extra nothing is updated, so a missing extra cannot patch row 0
                        // by default.
                        if (data != null && data.hasExtra("position")) {
                            val position: Int = data.getIntExtra("position", 0)
                            val item: PersonQuestionBean? =
                                adapter.getItem(position)
                            if (item != null) {
                                // Missing extras default to 0 or false, so an incomplete result
                                // zeroes the row's counts rather than leaving them unchanged.
                                val answerNum: Int = data.getIntExtra("reply_num", 0)
                                val isThumbed: Boolean = data.getBooleanExtra("is_thumbed", false)
                                val thumbedNum: Int = data.getIntExtra("thumbed_num", 0)
                                item.setAnswer_num(answerNum)
                                item.set_thumbed(isThumbed)
                                item.setThumb_num(thumbedNum)
                                // Redraws only the changed row instead of reloading the page.
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
            })
        // A true posted here from elsewhere restarts the list from page 1 with the end-of-data
        // flag cleared; false is ignored. Observing with the fragment as lifecycle owner stops
        // delivery once the fragment is destroyed.
        HiDataBus.with<Boolean>("qa_question_delete").observe(this, object :
            Observer<Boolean> {
            override fun onChanged(deleted: Boolean) {
                if (deleted) {
                    page = 1
                    noMoreData = false
                    getPersonQuestionData()
                }
            }
        })
    }

    private fun initRecyclerView() {
        val recyclerView = vb.questionList
        val layoutManager = LinearLayoutManager(recyclerView.context)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        recyclerView.setLayoutManager(layoutManager)
        // The adapter is created only while the fragment is attached. The scroll listener and
        // fetch callbacks read it unconditionally, so they assume this branch ran.
        if (isAdded && !isDetached) {
            adapter = QAPersonQuestionAdapter(requireContext())
            recyclerView.adapter = adapter
            adapter.setListener(object :  QAPersonQuestionAdapter.QuestionActionListener {
                // Tapping an item opens the delete-or-report menu. The separate action callback
                // opens the detail screen through resultLauncher and passes the row index i, so
                // the result can find the row again.
                override fun onItemClick(t: PersonQuestionBean) {
                    showPersonQuestionMenu(t)
                }
                override fun onItemAction(i: Int, t: PersonQuestionBean, isAnswer: Boolean) {
                    val mActivity = requireActivity()
                    val id = t.id
                    QAAnswerDetailActivity.startForQuestionResult(
                        mActivity, resultLauncher, id, i, isAnswer
                    )
                }
            })
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.getLayoutManager() != null) {
                    val completedPosition: Int =
                        (recyclerView.getLayoutManager() as LinearLayoutManager)
                            .findFirstCompletelyVisibleItemPosition()
                    firstVisiblePos = completedPosition
                    lastVisiblePos =
                        (recyclerView.getLayoutManager() as LinearLayoutManager)
                            .findLastCompletelyVisibleItemPosition()
                    // Fetch the next page once the last visible item is within 8 of the end
                    if (!requesting && (lastVisiblePos + 8 > adapter.getItemCount())) {
                        // Checking noMoreData before page++ keeps the page number from running
                        // past the last page.
                        if (noMoreData) {
                            return
                        }
                        page++
                        getPersonQuestionData()
                    }
                }
            }
        })
    }

    fun getPersonQuestionData() {
        // Stops when the fragment is not attached or its activity is going away, because the
        // callbacks touch views and requireContext.
        if (!isAdded || isDetached || (activity != null && (activity?.isDestroyed == true) || activity?.isFinishing == true)) {
            return
        }
        if (noMoreData) {
            return
        }
        if (showingLoading) {
            refreshIfActivityAlive()
        }
        requesting = true
        // The first lambda repeats the steps of the failure callback below: it clears requesting,
        // rolls page back if it was advanced, and shows a toast only while attached. The trailing
        // block requests the current page, pageSize and userId.
        CoroutineScopeKtx.launchIOWithErrorText(lifecycleScope, {
            requesting = false
            if (page > 1) page--
            if (isAdded && !isDetached) {
                dispatchIfActivityAlive()
                ToastUtil.showToast("请求失败，请稍后重试")
            }
        }) {
            val data = ApiManager.getApi().getQuestionList(page, pageSize, userId)
            HttpResponseUtil.executeResponse(data, { questionListBean: QuestionListBean ->
                dispatchIfActivityAlive()
                showingLoading = false
                requesting = false
                // Reattaches the adapter if the list has lost it, so the data set below becomes
                // visible.
                if (vb.questionList.adapter == null) {
                    vb.questionList.adapter = adapter
                }
                // Page 1 replaces the adapter's contents. Later pages append and also end the
                // layout's load-more state.
                if (page == 1) {
                    if (questionListBean.list != null && !questionListBean.list.isEmpty()) {
                        adapter.setData(questionListBean.list)
                    }
                } else {
                    vb.refreshLayout.finishLoadMore()
                    if (questionListBean.list != null && !questionListBean.list.isEmpty()) {
                        adapter.addAll(questionListBean.list)
                    }
                }
                // End of data means a response shorter than pageSize, but only once at least 3
                // items are shown. A 4-item page 2 after 10 items (14 in total) sets noMoreData
                // and shows the footer, while a first page of 2 items leaves the flag false.
                if ((questionListBean.list == null || questionListBean.list.size < pageSize) && adapter.getItemCount() >= 3) {
                    noMoreData = true
                    adapter.showFooter()
                }
            }, { msg: String ->
                requesting = false
                // Undoes the page++ made before this request, so the next scroll asks for the same
                // page again.
                if (page > 1) page--
                if (isAdded && !isDetached) {
                    dispatchIfActivityAlive()
                    ToastUtil.showToast(msg)
                }
            })
        }
    }

    private fun showListView() {
        ViewHelper.setGone(vb.emptyGroup)
        ViewHelper.setVisible(vb.questionList)
    }

    private fun showEmptyView() {
        ViewHelper.setVisible(vb.emptyGroup)
        ViewHelper.setGone(vb.questionList)
    }

    private fun initRefreshLayout() {
        val refreshLayout: SmartRefreshLayout = vb.refreshLayout
        // Pull-to-refresh and load-more are both switched off, so paging comes from the scroll
        // listener; the zero header height hides the header.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setHeaderHeight(0f)
        refreshLayout.setEnableNestedScroll(true)
        val onRefreshListener: OnLoadMoreListener = object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Passes the page advance to handler instead of doing it inside the layout's
                // callback.
                handler.sendEmptyMessage(refreshWhat)
            }
        }
        refreshLayout.setOnLoadMoreListener(onRefreshListener)
    }

    private fun showPersonQuestionMenu(t: PersonQuestionBean) {
        // Owners get only a delete option, behind a confirmation; everyone else gets only a report
        // option.
        if (t.user_id == AppSettings.userId) {
            RedTextBottomDialog(requireContext(), "删除", {
                ConfirmDialog(
                    requireContext(),
                    "确定要删除该问题吗",
                    "删除该问题后，已支付的悬赏金将不会退还，望知晓",
                    "删除",
                    {
                        // On success, the row is removed at once and the list reloads from page 1
                        // with noMoreData cleared. Posting true on "qa_person_delete" tells other
                        // observers that a question is gone.
                        QAManager.getInstance().deleteComment(
                            t.id, {
                                adapter.removeItem(t)
                                page = 1
                                noMoreData = false
                                getPersonQuestionData()
                                HiDataBus.with<Boolean>("qa_person_delete").postValue(true)
                            })
                    },
                    "取消",
                    {}
                ).show()
            },).show()
        } else {
            RedTextBottomDialog(requireContext(), "举报", {
                // The report reasons are cached in QAManager. When they are absent they are
                // fetched first and the dialog opens in the callback; otherwise the cached list is
                // used straight away.
                if (null == QAManager.getInstance().reportList) {
                    QAManager.getInstance().fetchReportList { reportBeans: List<JSONObject> ->
                        val dialog: ReportDialog =
                            ReportDialog(requireContext(), reportBeans, 2, t.id)
                        dialog.show()
                    }
                } else {
                    val reportDialog: ReportDialog =
                        ReportDialog(
                            requireContext(),
                            QAManager.getInstance().reportList!!,
                            2,
                            t.id
                        )
                    reportDialog.show()
                }
            },).show()
        }
    }

    private fun showReportMenu(question: Question) {
        val mActivity = activity ?: return
        val menuDialog: RedTextBottomDialog = RedTextBottomDialog(mActivity, "举报", {
            val reportsList: List<JSONObject>? = QAManager.getInstance().reportList
            if (reportsList != null) {
                val reportDialog: ReportDialog =
                    ReportDialog(mActivity, reportsList, 1, question.id)
                // Dialogs are queued only when the host is a BaseActivity that is neither
                // finishing nor destroyed and the fragment is attached; otherwise nothing is
                // shown.
                if (mActivity is BaseActivity && !mActivity.isFinishing && !mActivity.isDestroyed && isAdded) {
                    mActivity.dialogQueue.addDialog(reportDialog)
                }
            }
        }
        )
        if (mActivity is BaseActivity && !mActivity.isFinishing && !mActivity.isDestroyed && isAdded) {
            mActivity.dialogQueue.addDialog(menuDialog)
        }
    }

    private fun showDeleteMenu(question: Question, position: Int) {
        val mActivity: FragmentActivity? = activity
        if (mActivity == null) {
            return
        }
        val deleteMenuDialog: RedTextBottomDialog = RedTextBottomDialog(mActivity, "删除", {
            // The confirm action calls deleteQuestion with the same question and position; the
            // cancel action does nothing.
            val deleteConfirmDialog = DialogManager.createDialog(
                    mActivity,
                    "确定删除该提问吗？",
                    null,
                    "确定",
                    "取消",
                    null,false, null, null, null, null,
                     { deleteQuestion(question, position) },
                     {}
                )
             if (mActivity is BaseActivity && !mActivity.isFinishing && !mActivity.isDestroyed && isAdded) {
                mActivity.dialogQueue.addDialog(deleteConfirmDialog)
            }
        }
        )
        if (mActivity is BaseActivity && !mActivity.isFinishing && !mActivity.isDestroyed && isAdded) {
            mActivity.dialogQueue.addDialog(deleteMenuDialog)
        }
    }

    private fun deleteQuestion(question: Question, position: Int) {
        // Every outcome below follows this call with dispatchIfActivityAlive.
        refreshIfActivityAlive()
        CoroutineScopeKtx.launchIOWithErrorText(lifecycleScope, {
            dispatchIfActivityAlive()
            ToastUtil.showToast("操作失败，请稍后重试")
        }) {
            val data = ApiManager.getApi().deleteQuestion(question.id)
            HttpResponseUtil.executeResponse(data, { t ->
                dispatchIfActivityAlive()
                // A successful delete reloads the list from page 1.
                page = 1
                getPersonQuestionData()
            }, { msg: String ->
                dispatchIfActivityAlive()
                ToastUtil.showToast(msg)
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any read of vb after this throws. lifecycleScope, which runs the fetches, is cancelled
        // when the fragment is destroyed.
        binding = null
    }
}
