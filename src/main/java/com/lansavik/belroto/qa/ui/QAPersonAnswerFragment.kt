/*
 * Shows one user's answers as a paged vertical list, loading pages of pageSize items from
 * getAnswerList by userId. initLogic sets up the list and refresh layout, then reads arguments,
 * registers the detail-result launcher and the delete observer, and starts the first fetch. Each
 * response goes through executeResponse into the adapter: page 1 replaces the data and later pages
 * append. page, isLoading and hasNoMore are shared by the scroll listener, the handler, the delete
 * observer and both failure paths. Tapping a row opens a delete or report menu, and returning from
 * the detail screen patches that row's counts in place.
 */
package com.lansavik.belroto.qa.ui

import android.app.Activity
import com.lansavik.belroto.util.CoroutineScopeKtx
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
import app.binding.FragmentQaPersonAnswerBinding
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.base.BaseFragmentVB
import com.lansavik.belroto.bean.AnswerBean
import com.lansavik.belroto.qa.adapter.QAPersonAnswerAdapter
import com.lansavik.belroto.qa.view.RedTextBottomDialog
import com.lansavik.belroto.qa.view.ReportDialog
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import qa.QAManager

/**
 * 个人回答列表Fragment
 */
class QAPersonAnswerFragment : BaseFragmentVB() {

    /**
     * Set by getBinding and cleared in onDestroy; binding throws a NullPointerException whenever
     * this is null.
     */
    private var _binding: FragmentQaPersonAnswerBinding? = null

    private val binding get() = _binding!!

    /**
     * Caches findViewById results by id, and is emptied in onDestroyView so views from a torn-down
     * hierarchy are not returned.
     */
    private val viewCache = HashMap<Int, View>()

    private lateinit var mAdapter: QAPersonAnswerAdapter

    /**
     * Stays null until initData registers it; onItemAction hands it to the detail screen.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    private var userId: String = ""
    private var isLoading = false
    /**
     * 1-based page sent to the API; it is incremented before each load-more request and
     * decremented on failure, so the same page is asked for again next time.
     */
    private var page = 1
    private var pageSize = 10
    /**
     * Once true, fetchPersonAnswers returns at once; only the delete observer resets it.
     */
    private var hasNoMore = false
    private val MSG_WHAT_LOAD_MORE = 1001
    private var firstVisiblePosition = -1
    private var lastVisiblePosition = -1
    private var showLoading = true
    private var isSelfProfile = true
    /**
     * Bound to the main looper; the refresh layout's load-more listener posts MSG_WHAT_LOAD_MORE
     * here, which advances page and fetches.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_WHAT_LOAD_MORE) {
                page++
                fetchPersonAnswers()
            }
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null without caching when the fragment has no view or the id is not found.
     */
    override fun getCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (null == view) {
            view = this.view?.findViewById<View>(viewId) ?: return null
            viewCache[viewId] = view
        }
        return view
    }

    override fun getBinding(): ViewBinding {
        // Each call inflates a fresh binding and replaces the previous one.
        _binding = FragmentQaPersonAnswerBinding.inflate(layoutInflater)
        return binding
    }

    override fun initLogic() {
        // initView runs first so mAdapter exists before initData starts the first fetch or
        // receives a detail result.
        initView()
        initData()
    }

    private fun initView() {
        initRecyclerView()
        initRefresh()
    }

    private fun initData() {
        // Without arguments, userId keeps any value given through setUserId and no initial fetch
        // is started here.
        if (null != arguments) {
            userId = requireArguments().getString("uid", "")
            val currentUserId = AppSettings.mainBean?.userId
            isSelfProfile = (currentUserId == userId)
            page = 1
            fetchPersonAnswers()
        }
        // Extras missing from the returned intent fall back to the row's current values, so only
        // the fields the detail screen sends back change.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (null != data && data.hasExtra("position")) {
                    val position = data.getIntExtra("position", 0)
                    // The row is found by the "position" extra, and a null item skips the update.
                    val answerBean = mAdapter.getItem(position)
                    if (null != answerBean) {
                        val answerNum = data.getIntExtra(
                            "reply_num",
                            answerBean.question_detail.answer_num
                        )
                        val isThumb = data.getBooleanExtra(
                            "is_thumbed",
                            answerBean.question_detail.is_thumbed
                        )
                        val thumbedNum = data.getIntExtra(
                            "thumbed_num",
                            answerBean.question_detail.thumb_num
                        )
                        answerBean.question_detail?.run {
                            this.answer_num = answerNum
                            this.is_thumbed = isThumb
                            this.thumb_num = thumbedNum
                        }
                        // Redraws only the changed row.
                        mAdapter.notifyItemChanged(position)
                    }
                }
            }
        }

        // A delete signal resets paging and reloads page 1, but an empty first page leaves the old
        // items because setData is skipped.
        HiDataBus.with<Boolean>("qa_answer_delete").observe(this) { isDelete ->
            if (isDelete) {
                page = 1
                hasNoMore = false
                fetchPersonAnswers()
            }
        }
    }

    private fun initRecyclerView() {
        val rvAnswer = binding.answerList
        val layoutManager = LinearLayoutManager(rvAnswer.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvAnswer.layoutManager = layoutManager

        // The adapter and its click listener are created only while the fragment is attached to a
        // host.
        if (isAdded && !isDetached) {
            mAdapter = QAPersonAnswerAdapter(requireContext())
            rvAnswer.adapter = mAdapter

            mAdapter.setListener(object : QAPersonAnswerAdapter.AnswerActionListener {
                override fun onItemClick(t: AnswerBean) {
                    showAnswerMenu(t)
                }

                // pos is passed to the detail screen; the result callback in initData later looks
                // the row up by the "position" extra.
                override fun onItemAction(pos: Int, t: AnswerBean, isReply: Boolean) {
                    QAAnswerDetailActivity.startForQuestionResult(
                        requireActivity(),
                        resultLauncher,
                        t.question_detail.id,
                        pos,
                        isReply
                    )
                }
            })
        }

        // Load the next page when the last visible item gets close to the end of the list
        rvAnswer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (null != rvAnswer.layoutManager) {
                    firstVisiblePosition =
                        (rvAnswer.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    lastVisiblePosition =
                        (rvAnswer.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                    if (isLoading) {
                        return
                    }

                    // Prefetches when fewer than 8 items remain: with 20 items, a last visible
                    // index of 12 gives 20 > 20 (no load), while 13 gives 21 > 20 and requests the
                    // next page.
                    if (lastVisiblePosition + 8 > mAdapter.itemCount) {
                        if (hasNoMore) {
                            return
                        }
                        page++
                        fetchPersonAnswers()
                    }
                }
            }
        })
    }

    /**
     * Pull refresh and load-more are both disabled, so the scroll listener drives paging; the
     * load-more listener only posts to the handler.
     */
    private fun initRefresh() {
        val refreshLayout = binding.refreshLayout
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setHeaderHeight(0f)
        refreshLayout.setEnableNestedScroll(true)
        refreshLayout.setOnLoadMoreListener {
            handler.sendEmptyMessage(MSG_WHAT_LOAD_MORE)
        }
    }

    private fun fetchPersonAnswers() {
        // Skips the request when there is no user id, the fragment is detached, the host activity
        // is closing, or the end of the list was reached.
        if (userId.isEmpty()) return

        if (!isAdded || isDetached || (activity?.isDestroyed == true) || (activity?.isFinishing == true)) {
            return
        }

        if (hasNoMore) return

        // showLoading stays true until the first success, so only requests made before that call
        // refreshIfActivityAlive.
        if (showLoading) {
            refreshIfActivityAlive()
        }

        // Every completion path clears this flag, and the scroll listener checks it to avoid
        // overlapping requests.
        isLoading = true

        // The first lambda undoes the request state in the same way as the API failure callback
        // below, then shows a generic error toast.
        CoroutineScopeKtx.launchIO(lifecycleScope, {
            isLoading = false
            if (page > 1) page--
            if (isAdded && !isDetached) {
                dispatchIfActivityAlive()
                ToastUtil.showToast("请求失败，请稍后重试")
            }
        }) {
            val data = ApiManager.getApi().getAnswerList(page, pageSize, userId)
            // The success lambda gets the parsed body as it, and its list may be null.
            HttpResponseUtil.executeResponse(data, {
                dispatchIfActivityAlive()
                showLoading = false
                isLoading = false

                if (binding.answerList.adapter == null) {
                    binding.answerList.adapter = mAdapter
                }

                // Page 1 replaces the adapter contents, and later pages stop the footer load-more
                // animation and append.
                if (page == 1) {
                    if (null != it.list && it.list.isNotEmpty()) {
                        mAdapter.setData(it.list)
                    }
                } else {
                    binding.refreshLayout.finishLoadMore()
                    if (null != it.list && it.list.isNotEmpty()) {
                        mAdapter.addAll(it.list)
                    }
                }

                // A short page ends paging only when at least 3 items are shown: 4 results with
                // pageSize 10 and 14 items set hasNoMore and show the footer, but a first page of
                // 2 items does not, so scrolling can still request page 2.
                if ((it.list == null || it.list.size < pageSize) && mAdapter.itemCount >= 3) {
                    hasNoMore = true
                    mAdapter.showFooter()
                }
            }, {
                isLoading = false
                if (page > 1) page--
                if (isAdded && !isDetached) {
                    dispatchIfActivityAlive()
                    ToastUtil.showToast(it)
                }
            })
        }
    }

    private fun showAnswerMenu(t: AnswerBean) {
        // The author is compared with AppSettings.userId, so the user's own answers offer delete
        // and all other answers offer report.
        if (t.answer_detail.user_id == AppSettings.userId) {
            RedTextBottomDialog(requireContext(), "删除") {
                QAManager.getInstance().showDeleteAnswerDialog(requireContext(), t.answer_detail.id) {
                    mAdapter.removeItem(t)
                    // This posts on a different bus key from the one observed in initData, so it
                    // does not trigger this fragment's own reload.
                    HiDataBus.with<Boolean>("qa_person_delete").postValue(true)
                }
            }.show()
        } else {
            RedTextBottomDialog(requireContext(), "举报") {
                // The report reasons are cached in QAManager and are fetched only when the cache
                // is still null.
                if (null != QAManager.getInstance().reportList) {
                    ReportDialog(requireContext(), QAManager.getInstance().reportList!!, 3, t.answer_detail.id).show()
                } else {
                    QAManager.getInstance().fetchReportList(
                    ) { list ->
                        ReportDialog(requireContext(), list, 3, t.answer_detail.id).show()
                    }
                }
            }.show()
        }
    }

    /**
     * This only stores the id without fetching; the initial load in initData runs only when
     * arguments exist.
     */
    fun setUserId(userId: String) {
        this.userId = userId
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here rather than in onDestroyView, while the view cache is
        // cleared in onDestroyView.
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
