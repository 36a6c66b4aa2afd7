/*
 * Shows a question or a daily moment with its accepted answer and a paged answer list that can be
 * sorted by hot or new. Launches go through the companion start methods, which set the shared
 * sourceType before the activity opens. initData copies the intent extras into DetailViewModel.
 * loadAnswers then has the view model reload, gives answerAdapter the list that matches
 * viewModel.sortType, and redraws the accepted answer through showAcceptedAnswer. Several listener
 * classes send user actions back into loadAnswers or showAcceptedAnswer, and KeyboardHelper
 * reports keyboard offsets to onTopOffsetChanged while the activity is resumed.
 */
package com.lansavik.belroto.qa.ui

import android.app.Activity
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AnswerDetailBinding
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.QAAnswerDetailBean
import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.qa.adapter.QAAnswerDetailAdapter
import com.lansavik.belroto.qa.adapter.QAAnswerPicAdapter
import com.lansavik.belroto.qa.view.QAAnswerDetailView
import com.lansavik.belroto.qa.view.QAGetMoreGoldDialog
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.visible
import decoration.GridSpacingDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.http.ApiManager
import app.http.HttpResponseUtil
import java.util.concurrent.TimeUnit
import keyboard.AnniversaryActionListener
import keyboard.KeyboardHelper
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import qa.DetailViewModel
import qa.QaType
import qa.SortMode
import com.lansavik.belroto.qa.view.QAAnswerBottomPopup
import qa.QAManager
import com.lansavik.belroto.util.Reporter

/**
 * Implements AnniversaryActionListener so KeyboardHelper can report keyboard offsets to
 * onTopOffsetChanged.
 */
class QAAnswerDetailActivity : BaseActivity(), AnniversaryActionListener {
    val viewModel by viewModels<DetailViewModel>()
    /**
     * Blocks the hot/new tab clicks and the load-more scroll listener. loadAnswers clears it once
     * the reload callback runs, and setLoading in the companion lets other classes set it.
     */
    private var loading = false
    private var presenter: KeyboardHelper? = null
    /**
     * Height of the input placeholder while the keyboard counts as closed. It is subtracted from
     * the keyboard height when the keyboard opens, so the placeholder grows only by the
     * difference.
     */
    private var placeholderHeight: Int = 0
    /**
     * Last topOffset that onTopOffsetChanged handled. It stays null until the first report, so the
     * first value is never skipped.
     */
    private var lastKeyboardHeight: Int? = null
    private var keyboardHeight: Int = 0
    var showKeyboard = false
    /**
     * Set once a speed-up verification succeeds; after that speedVerify only dismisses its dialog
     * and sends no further request.
     */
    var auditing = false
    override fun provideTopView() = binding.root

    /**
     * Builds the listener given to answerAdapter in loadAnswers and to the reply popup in
     * showReplyDialogDetail. A new one is made for each detail so it holds the latest question.
     */
    private fun createDetailListener(question: QADetailBean): QAAnswerDetailAdapter.AnswerActionListener {
        return AnswerAdapterListener(question = question)
    }

    /**
     * Listener for the accepted answer inside the reply popup. Avatar and report actions reload
     * the whole page, while change and delete only redraw the accepted answer with adapterFreeze
     * set to false.
     */
    private fun createAnswerListener(
        answer: QAAnswerDetailBean,
        question: QADetailBean
    ): QAAnswerDetailAdapter.AnswerActionListener {
        return object : QAAnswerDetailAdapter.AnswerActionListener {
            override fun onItemClicked(position: Int) {}

            override fun onItemAvatarClicked(position: Int) {
                loadAnswers()
            }

            override fun onItemAccused(position: Int) {
                loadAnswers()
            }

            override fun onItemChanged(position: Int) {
                showAcceptedAnswer(question, question.question_detail?.user_id ?: "", false)
            }

            override fun onItemDeleted(position: Int) {
                showAcceptedAnswer(question, question.question_detail?.user_id ?: "", false)
            }

            override fun clickReply(
                answerId: Int,
                content: String,
                position: Int,
                isAnonymous: Boolean,
                onSuccess: (QAReplayBean) -> Unit,
                beResponseId: Int?
            ) {
                // Counts the reply locally so the accepted answer view shows it without a reload;
                // a null count becomes 1.
                answer.reply_num = (answer.reply_num ?: 0) + 1
                binding.answerDetailView.bind(answer, true)
            }

            override fun clickThumb(
                position: Int,
                thumbed: Boolean,
                thumbNum: Int,
                onSuccess: () -> Unit,
                onFail: (Int) -> Unit
            ) {
            }

        }
    }

    override fun getLayoutId() = 0

    /**
     * answerAdapter shows whichever answer list matches sortType; picAdapter feeds the
     * three-column rvQuestion grid set up in initView.
     */
    val answerAdapter = QAAnswerDetailAdapter(this)
    val picAdapter = QAAnswerPicAdapter(this)
    override fun initData() {
        intent?.let {
            if (it.hasExtra(QUESTION_ID)) viewModel.targetId = it.getIntExtra(QUESTION_ID, 0)
            if (it.hasExtra(MOMENT_ID)) viewModel.momentId = it.getIntExtra(MOMENT_ID, 0)
            if (it.hasExtra(SHOW_KEYBOARD)) {
                showKeyboard = it.getBooleanExtra(SHOW_KEYBOARD, false)
            }
            if (it.hasExtra(POSITION)) {
                // POSITION defaults to -1 here, and finish only returns a result when commentId is
                // not -1, so only the ForResult starters produce a result.
                viewModel.commentId = it.getIntExtra(POSITION, -1)
            }
        }
        presenter = KeyboardHelper(this)
        // Starting KeyboardHelper is posted to rootLayout so it runs on a later pass of the main
        // thread, after the root layout is attached.
        binding.rootLayout.post {
            presenter?.start()
        }
        binding.ivCover.setOnClickListener {
            finish()
        }
        loadAnswers()
        // isQuestionMode reads the companion sourceType, so this tag follows whichever start
        // method ran last.
        if (isQuestionMode) {
            Analytics.trackEvent("XDQ.Details.IM", "type", "问答")

        } else {
            Analytics.trackEvent("XDQ.Details.IM", "type", "日常")
        }
    }

    /**
     * 将回答添加到答案列表的顶部。
     * 热门或最新列表已加载时，也插入到对应列表的顶部，并更新回答数
     *
     * @param answer 要添加的回答对象
     * @param question 提问对象
     */
    private fun addAnswerToList(answer: QAAnswerDetailBean, question: QADetailBean) {
        // Prepends only to lists whose first page has loaded, meaning the matching page field is
        // non-null.
        if (viewModel.hotPage != null) {
            viewModel.hotAnswers.add(0, answer)
        }

        if (viewModel.newPage != null) {
            viewModel.newAnswers.add(0, answer)
        }

        // The adapter gets the answer as well, and the list scrolls to the top so the new answer
        // is in view.
        answerAdapter.prependItem(answer)
        binding.rvAnswers.scrollToPosition(0)

        answerAdapter.notifyDataSetChanged()
        // The header count leaves out the accepted answer when there is one. With answer_num 10
        // and an accepted answer, answerNum is 9 and the header shows 10 after adding; with no
        // accepted answer it shows 11. answerNum is read before answer_num is incremented, so the
        // +1 below stands for the new answer.
        val answerNum = if (question.accept_answer_detail != null) {
            (question.question_detail?.answer_num ?: 0) - 1
        } else {
            question.question_detail?.answer_num ?: 0
        }

        // Keeps question_detail.answer_num in step, since finish returns it as REPLY_NUM; a null
        // count becomes 1.
        question.question_detail?.let { it.answer_num = (it.answer_num ?: 0) + 1 }

        if (isQuestionMode) {
            binding.tvAnswerNum.text = "全部回答 · ${answerNum + 1}"
        } else {
            binding.tvAnswerNum.text = "全部评论 · ${answerNum + 1}"
        }

        binding.answerMenu.setReplyNum(answerNum + 1)
    }


    /**
     * 将回复（QAReplayBean）插入到当前排序(热门/最新)列表中对应回答的回复列表中
     *
     * @param question 问答问题的详细信息
     * @param reply 要插入的回复
     * @param beResponseId 被回复的ID，为空时清除被回复用户信息
     * @param position 要插入回复的答案在列表中的位置
     */
    private fun insertReplyAt(question: QADetailBean, reply: QAReplayBean, beResponseId: Int? = null, position: Int) {
        // With no reply target, the responded-to user info is cleared, so the reply counts as a
        // reply to the answer itself.
        if (beResponseId == null) reply.be_responsed_user_info = null

        // The reply goes into the list of the current sort. getOrNull skips positions outside that
        // list, and an answer whose recently_reply_list is null gets nothing added.
        if (viewModel.sortType == SortMode.HOT.state) {
            viewModel.hotAnswers.getOrNull(position)?.recently_reply_list?.add(0, reply)

        } else {
            viewModel.newAnswers.getOrNull(position)?.recently_reply_list?.add(0, reply)
        }
        // Negative positions are not notified; a position past the end of the list still reaches
        // notifyItemChanged.
        if (position >= 0) answerAdapter.notifyItemChanged(position)
    }

    fun openUserProfile(question: QADetailBean?) {
        // An anonymous question only shows a toast and never opens the profile; a null question or
        // user id does nothing.
        if (question?.question_detail?.anonymous == true) {
            ToastUtil.showToast("该用户不想透露他的信息~")
        } else {
            question?.question_detail?.user_id?.let {
                if (isQuestionMode) {
                    Analytics.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "用户信息")
                } else {
                    Analytics.trackEvent("XDQ.Details.CK", "type", "日常", "pt", "用户信息")
                }
                // Passes 1 when the author is the signed-in user and 3 otherwise.
                QAPersonInfoActivity.start(
                    this,
                    if (it == UserSession.userId) {
                        1
                    } else {
                        3
                    }, it
                )
            }
        }
    }

    private fun loadAnswers() {
        // The reload callback first passes all four values to DetailResultCallback. It then resets
        // loading, enables load-more only while the view model has more pages, and shows the
        // adapter footer once everything is loaded.
        viewModel.reloadData { success, detail, loadAll, deleted ->
            DetailResultCallback(this).invoke(success, detail, loadAll, deleted)
            loading = false
            binding.viewRefresh.setEnableLoadMore(viewModel.hasMore())
            answerAdapter.footerVisible = !viewModel.hasMore()
            // When a detail arrives, the adapter listener is rebuilt for it and the accepted
            // answer is drawn with adapterFreeze left at true. With no accepted answer, that view
            // is left as it was.
            if (detail != null) {
                answerAdapter.setListener(createDetailListener(detail))
                if (detail.accept_answer_detail != null) {
                    showAcceptedAnswer(detail, detail.question_detail?.user_id ?: "")
                }
            }
            // The adapter receives the list for the current sortType even when detail is null, so
            // the list is redrawn from whatever the view model holds.
            answerAdapter.replaceData(
                if (viewModel.sortType == SortMode.HOT.state) viewModel.hotAnswers else viewModel.newAnswers
            )
            answerAdapter.notifyDataSetChanged()
        }
    }

    fun launchAcceptRequest(detail: QADetailBean) {
        CoroutineScopeKtx.launchIO(lifecycleScope, {}) {
        }
    }

    private fun speedVerify(dialog: Dialog, targetId: Int) {
        // While a verification is pending, no new request is sent; the dialog is only closed if it
        // is showing.
        if (auditing) {
            if (dialog.isShowing) dialog.dismiss()
            return
        }
        showDefaultLoading()
        // The lambda passed before the request block dismisses the loading dialog and shows a
        // generic failure toast.
        CoroutineScopeKtx.launchIO(lifecycleScope, {
            dismissLoadingDialog()
            ToastUtil.showToast("加速失败，请稍后再试")

        }) {
            HttpResponseUtil.executeResponse(
                if (isQuestionMode) {
                    ApiManager.getApi().verifyQuestion(targetId)
                } else {
                    ApiManager.getApi().verifyMoment(targetId)
                },
                {
                    dismissLoadingDialog()
                    ToastUtil.showToast("已提交加速审核，请耐心等待")
                    // The icon swap and the rule text happen on the first success only; the dialog
                    // is dismissed either way.
                    if (!auditing) {
                        binding.ivAuditSpeed.setImageResource(R.drawable.icon_qa_auditing)
                        auditing = true
                        binding.tvUserRule.visible()

                    }
                    dialog.dismiss()
                },
                {
                    dismissLoadingDialog()
                    // The message from the response handler is shown, and the dialog stays open.
                    ToastUtil.showToast(it)
                })
        }
    }


    override fun finish() {
        // A result is set only when a list position was passed in and the detail has loaded;
        // otherwise the caller gets the default result.
        if (viewModel.commentId != -1) {
            viewModel.questionDetail?.let {
                val intent = Intent().apply {
                    putExtra(POSITION, viewModel.commentId)
                    // Thumb count and liked state come from the on-screen answer menu, while the
                    // reply count is question_detail.answer_num as updated by addAnswerToList.
                    putExtra(THUMBED_NUM, binding.answerMenu.thumbNumber)
                    putExtra(REPLY_NUM, it.question_detail?.answer_num ?: 0)
                    putExtra(IS_THUMBED, binding.answerMenu.lockThumb.liked)
                }
                setResult(Activity.RESULT_OK, intent)
            }

        }
        super.finish()
    }


    private fun switchSort() {
        // The view model decides whether a switch happened. When it did, load-more and the footer
        // follow the new list's paging state and the selected tab is restyled.
        viewModel.switchReplyList { hasSwitched ->
            if (hasSwitched) {
                binding.viewRefresh.setEnableLoadMore(viewModel.hasMore())
                answerAdapter.footerVisible = !viewModel.hasMore()
                when (viewModel.sortType) {
                    // The selected tab gets the highlight text color and background drawable, the
                    // other tab gets the dimmed color and no background, and the adapter takes
                    // that sort's list.
                    SortMode.NEW.state -> {
                        binding.tvNew.setTextColor(Color.parseColor("#FF2E2D35"))
                        binding.tvNew.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.shape_ffffff_12rd,
                            null
                        )

                        binding.tvHot.setTextColor(Color.parseColor("#FF8E8E90"))
                        binding.tvHot.background = null
                        answerAdapter.replaceData(viewModel.newAnswers)
                    }

                    SortMode.HOT.state -> {
                        binding.tvHot.setTextColor(Color.parseColor("#FF2E2D35"))
                        binding.tvHot.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.shape_ffffff_12rd,
                            null
                        )
                        binding.tvNew.setTextColor(Color.parseColor("#FF8E8E90"))
                        binding.tvNew.background = null
                        answerAdapter.replaceData(viewModel.hotAnswers)
                    }
                }
                answerAdapter.notifyDataSetChanged()

            }
        }
    }



    override fun initView() {
        // sourceType 1 shows the gold and price views and 2 hides them. Any other value leaves the
        // title and those views as the layout set them.
        when (sourceType) {
            1 -> {
                binding.tvTitle.text = "问题详情"
                binding.tvQuestionGold.visible()
                binding.ivQuestionGoldBg.visible()
                binding.tvPrice.visible()

            }

            2 -> {
                binding.tvTitle.text = "日常详情"
                binding.tvQuestionGold.gone()
                binding.ivQuestionGoldBg.gone()
                binding.tvPrice.gone()
            }
        }
        binding.rvAnswers.apply {
            adapter = answerAdapter
            val linearLayoutManager = LinearLayoutManager(this@QAAnswerDetailActivity)
            layoutManager = linearLayoutManager
            // This scroll listener drives paging. The refresh layout's own load-more stays
            // disabled below until loadAnswers enables it.
            addOnScrollListener(LoadMoreScrollListener(linearLayoutManager))
        }
        binding.rvQuestion.apply {
            adapter = picAdapter
            this.layoutManager = GridLayoutManager(this@QAAnswerDetailActivity, 3)
            addItemDecoration(GridSpacingDecoration(3, 11.dpToPxInt(), 11.dpToPxInt()))
        }
        binding.viewRefresh.setEnableLoadMore(false)
        binding.viewRefresh.setEnableRefresh(true)
        binding.viewRefresh.setHeaderHeight(0f)
        binding.answerDetailView.hideMenuAndLine = true
        initListener()
    }

    fun initListener() {
        binding.tvHot.setOnClickListener {
            // A tab switches only when no load is running and it is not already selected, so
            // switchSort is never called for the current sort.
            if (!loading && viewModel.sortType != SortMode.HOT.state) {
                switchSort()
            }
        }
        binding.tvNew.setOnClickListener {
            if (!loading && viewModel.sortType != SortMode.NEW.state) {
                switchSort()
            }
        }
        binding.ivCover.setOnClickListener {
            finish()
        }
        binding.viewRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadAnswers()
            }
        })
        binding.bgBlack.setOnClickListener {
            // Tapping the dimmed backdrop closes the keyboard; onTopOffsetChanged then hides the
            // backdrop once the offset drops.
            binding.viewInput.hideKeyboard()
        }
        binding.tvPrice.setOnClickListener {
            QAGetMoreGoldDialog(this).show()
        }

        // The empty click listeners make these views clickable, so taps on them are consumed
        // instead of reaching the views beneath.
        binding.llExtra.setOnClickListener { }
        binding.llNoNet.setOnClickListener { }
    }

    companion object {
        /**
         * Shared by all instances. The start methods set it before launching, and initView and
         * isQuestionMode read it, so the most recent launch decides the mode for any instance that
         * reads it afterwards.
         */
        var sourceType = 1
        const val IS_THUMBED = "is_thumbed"
        const val THUMBED_NUM = "thumbed_num"
        const val REQUEST_CODE = 10010
        const val POSITION = "position"
        const val REPLY_NUM = "reply_num"
        /** Whether the question shown was asked anonymously. */
        var isKeyboardShown = false
        fun isAnonymousQuestion() = isKeyboardShown
        /**
         * These accessors give other classes reach to this activity's private state and methods.
         */
        fun getBindingOf(activity: QAAnswerDetailActivity) = activity.binding
        fun getAnswerAdapterOf(activity: QAAnswerDetailActivity) = activity.answerAdapter
        fun getViewModelOf(activity: QAAnswerDetailActivity) = activity.viewModel
        fun viewModelOf(activity: QAAnswerDetailActivity) = activity.viewModel
        fun loadAnswersOf(activity: QAAnswerDetailActivity) = activity.loadAnswers()
        fun isLoadingOf(activity: QAAnswerDetailActivity) = activity.loading
        fun setLoading(activity: QAAnswerDetailActivity, loading: Boolean) { activity.loading = loading }
        fun isAuditingOf(activity: QAAnswerDetailActivity) = activity.auditing
        fun speedVerifyOf(activity: QAAnswerDetailActivity, dialog: Dialog, targetId: Int) = activity.speedVerify(dialog, targetId)
        fun showAcceptedAnswerOf(activity: QAAnswerDetailActivity, question: QADetailBean, userId: String, adapterFreeze: Boolean) =
            activity.showAcceptedAnswer(question, userId, adapterFreeze)
        fun addAnswer(activity: QAAnswerDetailActivity, answer: QAAnswerDetailBean, question: QADetailBean) =
            activity.addAnswerToList(answer, question)
        fun insertReply(activity: QAAnswerDetailActivity, question: QADetailBean, reply: QAReplayBean, beResponseId: Int?, position: Int) =
            activity.insertReplyAt(question, reply, beResponseId, position)
        const val MOMENT_ID = "moment_id"
        const val QUESTION_ID = "question_id"
        const val SHOW_KEYBOARD = "show_keyboard"
        val isQuestionMode
            get() = sourceType == QaType.QUESTION.status

        fun startForMoment(momentId: Int, context: Context, showKeyboard: Boolean = false) {
            val intent = Intent(context, QAAnswerDetailActivity::class.java)
            intent.putExtra(MOMENT_ID, momentId)
            intent.putExtra(SHOW_KEYBOARD, showKeyboard)
            // sourceType is set before startActivity, so initView of the new screen sees moment
            // mode.
            sourceType = 2
            context.startActivity(intent)
        }

        fun startForQuestion(context: Context, questionId: Int, showKeyboard: Boolean = false) {
            val intent = Intent(context, QAAnswerDetailActivity::class.java)
            intent.putExtra(QUESTION_ID, questionId)
            intent.putExtra(SHOW_KEYBOARD, showKeyboard)
            sourceType = 1
            context.startActivity(intent)
        }

        /**
         * A null launcher launches nothing, but sourceType is still set to 2.
         */
        fun startForMomentResult(
            activity: Context,
            resultLauncher: ActivityResultLauncher<Intent>?,
            momentId: Int,
            position: Int,
            showKeyboard: Boolean = false
        ) {
            val intent = Intent(activity, QAAnswerDetailActivity::class.java)
            intent.putExtra(MOMENT_ID, momentId)
            intent.putExtra(SHOW_KEYBOARD, showKeyboard)
            intent.putExtra(POSITION, position)
            sourceType = 2
            resultLauncher?.launch(intent)
        }

        /**
         * The momentId parameter is stored under QUESTION_ID.
         */
        fun startForQuestionResult(
            activity: Activity,
            resultLauncher: ActivityResultLauncher<Intent>?,
            momentId: Int,
            position: Int,
            showKeyboard: Boolean = false
        ) {
            val intent = Intent(activity, QAAnswerDetailActivity::class.java)
            intent.putExtra(QUESTION_ID, momentId)
            intent.putExtra(SHOW_KEYBOARD, showKeyboard)
            intent.putExtra(POSITION, position)
            sourceType = 1
            resultLauncher?.launch(intent)
        }
    }

    val binding: AnswerDetailBinding by lazy {
        AnswerDetailBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.close()
    }

    override fun onPause() {
        super.onPause()
        // Keyboard callbacks are received only between onResume and onPause, so offsets reported
        // while paused are not applied.
        presenter?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        presenter?.setListener(this)

    }

    override fun onTopOffsetChanged(topOffset: Int, bottomOffset: Int) {
        // Repeated reports of the same offset are ignored.
        if (lastKeyboardHeight != null && topOffset == lastKeyboardHeight) return
        lastKeyboardHeight = topOffset
        val params = binding.viewInputPlaceholder.layoutParams as ConstraintLayout.LayoutParams
        // 高度不超过100视为键盘已收起
        if (topOffset <= 100) {
            // A zero offset leaves a 1dp placeholder. For example, an offset of 60 keeps a 60px
            // placeholder, and a later 800px keyboard report with the input focused sets the
            // placeholder to 800 - 60 = 740px, so both together fill the keyboard height.
            placeholderHeight = if (topOffset == 0) 1.dpToPxInt() else topOffset
            binding.viewInput.setExpanded(false)
            params.height = placeholderHeight
            binding.bgBlack.gone()
        } else {
            keyboardHeight = topOffset
            // Without focus in the input, a keyboard offset only records keyboardHeight and leaves
            // the placeholder height unchanged.
            if (binding.viewInput.mEtContext?.hasFocus() == true) {
                binding.viewInput.setExpanded(true)
                params.height = keyboardHeight - placeholderHeight
                binding.bgBlack.visible()
            }
        }
        // Reassigning layoutParams makes the view lay out again with the new height.
        binding.viewInputPlaceholder.layoutParams = params
    }


    private class AnswerAdapterListener(
        private val question: QADetailBean,
    ) :
        QAAnswerDetailAdapter.AnswerActionListener {
        override fun clickReply(
            answerId: Int,
            content: String,
            position: Int,
            isAnonymous: Boolean,
            onSuccess: (QAReplayBean) -> Unit,
            replyId: Int?
        ) {
        }


        override fun clickThumb(
            position: Int,
            thumbed: Boolean,
            thumbNum: Int,
            onSuccess: () -> Unit,
            onFail: (Int) -> Unit
        ) {
        }


        override fun onItemChanged(position: Int) {
        }

        override fun onItemClicked(position: Int) {
        }

        override fun onItemAccused(position: Int) {
        }

        override fun onItemAvatarClicked(position: Int) {
        }

        override fun onItemDeleted(position: Int) {
        }
    }

    /**
     * First shows tvError with the auto-accept hint. It then replaces the hint with the accepted
     * answer when one exists and is neither deleted nor reported five or more times; adapterFreeze
     * is passed on to the listener attached to that answer view.
     */
    fun showAcceptedAnswer(question: QADetailBean, userId: String, adapterFreeze: Boolean = true) {
        binding.answerDetailView.gone()
        binding.tvError.visible()

        // create_time is compared in seconds with currentTimeMillis / 1000. For example, a
        // question created at 1,000,000 has a deadline of 1,604,800; before that the text shows
        // the remaining span from formatTimeSpan, and after it a prompt to pick an answer.
        val createTime = question.question_detail?.create_time ?: 0L
        // 提问7天后系统自动采纳
        val duration = createTime + TimeUnit.DAYS.toSeconds(7)
        val now = System.currentTimeMillis() / 1000L

        binding.tvError.text = if (duration > now) {
            "在${DateUtil.formatTimeSpan(createTime + TimeUnit.DAYS.toSeconds(7), System.currentTimeMillis() / 1000L)}后系统将自动采纳答案，快去选取你心仪的答案吧"
        } else {
            "暂未采纳答案，去选一条中意的回答采纳吧~"
        }

        binding.answerDetailView.hideMenuAndLine = true

        // Without accept_answer_detail, the hint stays visible and the answer view stays hidden.
        question.accept_answer_detail?.let { accept ->
            if (accept.is_del == true) {
                binding.tvError.visible()
                // The deleted message changes when the userId argument equals the signed-in user.
                binding.tvError.text = if (userId == UserSession.userId) {
                    "采纳答案被删除，请重新选择"
                } else {
                    "采纳答案被删除，等待题主重新选择"
                }
            } else if ((accept.accuse_num ?: 0) >= 5) {
                binding.tvError.visible()
                binding.tvError.text = "采纳答案已被举报，无法查看"
            } else {
                binding.tvError.gone()
                binding.answerDetailView.visible()

                question.question_detail?.user_info?.let {
                    // The questioner info goes to the view with id adopt_answer_person, found with
                    // findViewById on each call.
                    findViewById<QAAnswerDetailView>(R.id.adopt_answer_person).questionerInfo = it
                }

                binding.answerDetailView.bind(accept, true)
                // A new listener is attached on each call, so it carries the current question,
                // userId and adapterFreeze.
                binding.answerDetailView.setAdoptViewListener(AnswerActionListenerImpl(
                    answerItem = accept,
                    binding,
                    context = this,
                    question = question,
                    userId = userId,
                    adapterFreeze = adapterFreeze
                ))
            }
        }
    }

    private inner class LoadMoreScrollListener(
        private val linearLayoutManager: LinearLayoutManager,
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // More data loads only while scrolling down, with no load running and the last item
            // visible. Each further scroll event at the bottom asks again for as long as loading
            // stays false.
            if (dy > 0 && !loading &&
                linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.itemCount - 1
            ) {
                // Results go through the same DetailResultCallback as a reload, with the last
                // argument fixed to true.
                viewModel.loadMoreData { ok, detail, loadAll -> DetailResultCallback(this@QAAnswerDetailActivity).invoke(ok, detail, loadAll, true) }
            }
        }
    }

    /**
     * Listener attached to the accepted answer view. Replies only rebind answerItem, reports and
     * avatar taps reload the page, and change or delete redraw the accepted answer with
     * adapterFreeze false.
     */
    private class AnswerActionListenerImpl(
        private val answerItem: QAAnswerDetailBean,
        private val binding: AnswerDetailBinding,
        private val context: QAAnswerDetailActivity,
        private val question: QADetailBean,
        private val userId: String,
        private val adapterFreeze: Boolean,
    ) : QAAnswerDetailAdapter.AnswerActionListener {

        override fun clickThumb(
            position: Int,
            thumbed: Boolean,
            thumbNum: Int,
            onSuccess: () -> Unit,
            onFail: (Int) -> Unit
        ) {
        }

        override fun clickReply(
            answerId: Int,
            content: String,
            position: Int,
            isAnonymous: Boolean,
            onSuccess: (QAReplayBean) -> Unit,
            beResponseId: Int?
        ) {
            // Only rebinds the accepted answer; no reply content is sent from here.
            binding.answerDetailView.bind(answerItem, true)
        }

        override fun onItemClicked(position: Int) {
        }

        override fun onItemChanged(position: Int) {
            context.showAcceptedAnswer(question, userId, false)

        }

        override fun onItemAccused(position: Int) {
            context.loadAnswers()

        }

        override fun onItemAvatarClicked(position: Int) {
            context.loadAnswers()
        }

        override fun onItemDeleted(position: Int) {
            context.showAcceptedAnswer(question, userId, false)
        }
    }


    private suspend fun showReplyDialogDetail(bean: QADetailBean) {
        // Does nothing without an accepted answer; a null answer id becomes 0.
        val tempBean = bean.accept_answer_detail ?: return
        val commentId = tempBean.id ?: 0
        if (isQuestionMode) {
            // Question replies request page 1 with 10 items through a parameter map.
            val params: MutableMap<String, Any> = mutableMapOf()
            params["page"] = 1
            params["limit"] = 10
            val result = ApiManager.getApi().getAnswerReplyList(commentId, params)
            HttpResponseUtil.handleResponse(result, {
                // The accepted answer's recent replies are replaced by the first page before the
                // popup opens; a null list stays null and gets nothing.
                tempBean.recently_reply_list?.clear()
                tempBean.recently_reply_list?.addAll(it.list ?: arrayListOf())
                // The !! on user_info and pagenator throws if either is null, so both must be
                // present for the popup to open.
                QAAnswerBottomPopup(
                    this@QAAnswerDetailActivity,
                    tempBean,
                    bean.question_detail?.user_info!!,
                    it.pagenator!!,
                    createAnswerListener(tempBean, bean),
                    createDetailListener(bean)
                ).show()
            })
        } else {
            // This endpoint returns raw JSON, so the reply detail is parsed here
            val result = ApiManager.getApi().getMomentCommentReplyList(1, 10, commentId)
            // Moment replies also request page 1 with 10 items and follow the same
            // replace-then-show steps.
            HttpResponseUtil.handleResponse(result, {
                val detail = QAManager.getInstance().parseReplyDetail(it)
                tempBean.recently_reply_list?.clear()
                tempBean.recently_reply_list?.addAll(detail.list ?: arrayListOf())
                QAAnswerBottomPopup(
                    this@QAAnswerDetailActivity,
                    tempBean,
                    bean.question_detail?.user_info!!,
                    detail.pagenator!!,
                    createAnswerListener(tempBean, bean),
                    createDetailListener(bean)
                ).show()
            })
        }
    }


    /**
     * ReplyActionListener for the accepted answer. tag is passed to showAcceptedAnswer as the
     * userId, and the auditing value is used as adapterFreeze on tap and delete.
     */
    class AnswerActionListener(
        private val answerBean: QAAnswerDetailBean,
        private val binding: AnswerDetailBinding?,
        private val activity: QAAnswerDetailActivity,
        private val detailBean: QADetailBean,
        private val tag:String?,
        private val auditing:Boolean
    ) : QAAnswerDetailView.ReplyActionListener {

        override fun onTop(position: Int) {
        }

        override fun onDelete(position: Int) {
        }

        override fun onReport(position: Int) {
        }

        override fun onAnswerTapped(position: Int) {
            // Each action reads the current questionDetail from the view model, so nothing happens
            // before the detail has loaded.
            val bean = activity.viewModel.questionDetail
            if (bean != null) {
                activity.showAcceptedAnswer(bean, tag ?: "", auditing)
            }
        }

        override fun onReplyDeleted(position: Int) {
            val bean = activity.viewModel.questionDetail
            if (bean != null) {
                // Marking the accepted answer as deleted makes showAcceptedAnswer show the deleted
                // message instead of the answer.
                bean.accept_answer_detail?.is_del = true
                activity.showAcceptedAnswer(bean, tag ?: "", auditing)
            }
        }

        override fun onThumbClick(
            position: Int,
            like: Boolean,
            auditing: Boolean,
            onSuccess: () -> Unit,
            onFail: (code:Int) -> Unit
        ) {
            // The tracked type value is fixed here and does not follow isQuestionMode.
            Reporter.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "点赞")
            // The answer id falls back to 0. On failure, the code is forwarded and the accepted
            // answer is redrawn from detailBean.
            QAManager.getInstance().updateAnswerState(
                answerBean.id ?: 0,
                like,
                { onSuccess.invoke() },
                {
                    onFail.invoke(it)
                    activity.showAcceptedAnswer(detailBean, tag ?: "", false)
                }
            )
        }

        override fun clickReply(
            answerId: Int,
            content: String,
            isAnonymous: Boolean,
            onSuccess: (reply: QAReplayBean) -> Unit,
            replyId: Int?
        ) {
            val reply_id = replyId
            // A null replyId posts a reply to the answer itself.
            QAManager.getInstance().postAnswer(
                answerBean.id ?: 0,
                content,
                isAnonymous,
                reply_id,
                {
                    if (reply_id == null){
                        it.be_responsed_user_info = null
                    }

                    var recentReplyList = activity.viewModel.questionDetail?.accept_answer_detail?.recently_reply_list
                    // The list is created when missing so the new reply can be put first; if
                    // questionDetail or its accepted answer is null, nothing is stored.
                    if (recentReplyList == null){
                        activity.viewModel.questionDetail?.accept_answer_detail?.recently_reply_list = arrayListOf()
                    }
                    activity.viewModel.questionDetail?.accept_answer_detail?.recently_reply_list?.add(0, it)
                    // The caller's onSuccess runs before the accepted answer is redrawn with
                    // adapterFreeze false.
                    onSuccess.invoke(it)
                    activity.showAcceptedAnswer(detailBean, tag ?: "", false)
                })
        }
    }
}
