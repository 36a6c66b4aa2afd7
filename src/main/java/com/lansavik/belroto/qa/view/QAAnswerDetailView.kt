/*
 * A custom view that shows one answer (or comment) in a Q&A detail screen: its author, time,
 * origin, text, pin badge, like and reply controls, and recent replies. bind sets the data.
 * updateUI fills the inflated binding and wires listeners that either open dialogs here or hand
 * the action to a ReplyActionListener or an adopt-view AnswerActionListener. Across these paths,
 * when an adopt-view listener is set it takes precedence, and ReplyActionListener is the fallback.
 * Reply, like and delete callbacks change the passed bean directly (reply_num, thumb_num,
 * is_thumbed, recently_reply_list), so that object stays in step with what the view shows.
 */
package com.lansavik.belroto.qa.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.binding.QaAnswerDetailBinding
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.bean.QAAnswerDetailBean
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.bean.QAUserInfo
import com.lansavik.belroto.qa.adapter.QAAnswerDetailAdapter
import com.lansavik.belroto.qa.ui.QAAnswerDetailActivity
import com.lansavik.belroto.qa.ui.QAPersonInfoActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadCircle
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import app.http.ApiManager
import app.http.HttpResponseUtil
import qa.QAManager
import qa.QaType

/**
 * Has only the (Context, AttributeSet) constructor, so it is built by layout inflation; the
 * behaviour depends on static flags in QAAnswerDetailActivity (isQuestionMode, isKeyboardShown,
 * sourceType) read on each bind or action.
 */
class QAAnswerDetailView : FrameLayout {

    constructor(ctx: Context, attr: AttributeSet) : super(ctx, attr) {
        // Inflates with attachToRoot true, so the answer layout becomes this FrameLayout's child;
        // the property initializer for binding runs before this body, so the assignment here is
        // not overwritten.
        LayoutInflater.from(ctx).let { inflater ->
            binding = QaAnswerDetailBinding.inflate(inflater, this, true)
        }
    }

    private var binding: QaAnswerDetailBinding? = null
    /**
     * The question's author; the questioner tag, the adopt button, the long-click menus and the
     * reply-view setup all compare against its user_id, and loadReplyList asserts it is non-null.
     */
    var questionerInfo: QAUserInfo? = null
    /**
     * Despite the name, only ivLine visibility follows this flag, applied at the end of every
     * updateUI.
     */
    var hideMenuAndLine: Boolean = false
    private var listener: ReplyActionListener? = null
    private var adoptViewListener: QAAnswerDetailAdapter.AnswerActionListener? = null
    /**
     * Start margin in pixels applied to tvAnswer on each bind; changing it takes effect on the
     * next bind, not immediately.
     */
    var margin = DimenUtil.dpToPxInt(50)

    fun setListener(listener: ReplyActionListener) {
        this.listener = listener
    }

    fun setAdoptViewListener(listener: QAAnswerDetailAdapter.AnswerActionListener) {
        adoptViewListener = listener
    }

    /**
     * bean is the item replied to, and bean1 is the answer whose reply list and count are updated;
     * both callers pass the same object. The optional onSuccess lets the menu's reply editor learn
     * that the reply was posted.
     */
    private fun showReplyDialog(
        bean: QAAnswerDetailBean,
        bean1: QAAnswerDetailBean,
        onSuccess: (() -> Unit)? = null
    ) {
        // Blocks replying to one's own content while its audit_level is 3, before any dialog
        // opens.
        if (bean.audit_level == 3 && bean.user_id == AppSettings.userId) {
            ToastUtil.showToast("该内容审核中，暂时无法回复~")
            return
        }
        ActivityStack.getTopActivity()?.let {
            // The dialog is attached to the top activity, not to this view's context; if no
            // activity is on the stack nothing is shown.
            QABottomInputDialog(
                it, "回复@${bean.user_info?.nick_name}"
            ) { content, isAnonymous ->
                listener?.clickReply(bean.id ?: 0, content, isAnonymous, {
                    // Runs only if the listener reports success with the new reply; clearing
                    // be_responsed_user_info marks it as a direct reply to the answer.
                    it.be_responsed_user_info = null
                    if (bean1.recently_reply_list == null) bean1.recently_reply_list = arrayListOf()
                    // The new reply is added only when the list was empty, so a reply list that
                    // already has entries keeps its existing preview.
                    if (bean1.recently_reply_list!!.size == 0) bean1.recently_reply_list?.add(it)
                    binding?.replyView?.apply {
                        setReplyNum(currentReplyNum + 1)
                    }
                    // Copies the count the reply view now shows back into the bean, e.g. 4 becomes
                    // 5; if the binding is gone the bean gets 0.
                    bean1.reply_num = binding?.replyView?.currentReplyNum ?: 0
                    onSuccess?.invoke()
                })
            }.show()
        }
    }

    /**
     * Picks the confirm dialog by the screen's sourceType, the answer dialog for questions and the
     * content dialog (with argument 2) otherwise; both success paths run the same update.
     */
    private fun deleteAnswer(bean: QAAnswerDetailBean) {
        binding?.apply {
            if (QAAnswerDetailActivity.sourceType == QaType.QUESTION.status) {
                QAManager.getInstance().showDeleteAnswerDialog(context, bean.id ?: 0) {
                    // After a confirmed delete, the reply count drops by one and is saved to the
                    // bean before listeners are told, so they see the updated reply_num.
                    replyView.setReplyNum(replyView.currentReplyNum - 1)
                    bean.reply_num = replyView.currentReplyNum
                    // Only one listener is notified: the adopt-view listener when set, otherwise
                    // ReplyActionListener.onReplyDeleted.
                    if (adoptViewListener != null) {
                        adoptViewListener?.onItemDeleted(bean.id ?: 0)
                    } else {
                        listener?.onReplyDeleted(bean.id ?: 0)
                    }
                }
            } else {
                QAManager.getInstance().showDeleteContentDialog(context, bean.id ?: 0, 2) {
                    replyView.setReplyNum(replyView.currentReplyNum - 1)
                    bean.reply_num = replyView.currentReplyNum
                    if (adoptViewListener != null) {
                        adoptViewListener?.onItemDeleted(bean.id ?: 0)
                    } else {
                        listener?.onReplyDeleted(bean.id ?: 0)
                    }
                }
            }

        }
    }

    /**
     * Opens the author's profile unless the answer is anonymous; an answer with no user_id does
     * nothing.
     */
    private fun openPersonInfo(bean: QAAnswerDetailBean) {
        if (bean.anonymous == true) {
            ToastUtil.showToast("该用户不想透露他的信息~")
            return
        }
        val answerUserId = bean.user_id
        if (answerUserId != null) {
            Reporter.trackEvent(
                "XDQ.Details.CK", "type",
                if (QAAnswerDetailActivity.isQuestionMode) "问答" else "日常",
                "pt", "用户信息"
            )
            // Uses 1 when the author is the signed-in user and 3 for anyone else.
            val type =
                if (answerUserId == AppSettings.userId) 1 else 3
            QAPersonInfoActivity.start(
                context, type, answerUserId
            )
        }
    }

    /**
     * Reply to a reply: the text is posted under the answer bean1, with the original reply's id as
     * replyId (0 when absent), and the audit check looks at that original reply rather than the
     * answer.
     */
    private fun showReplyReplyDialog(bean: QAReplayBean, bean1: QAAnswerDetailBean) {
        if (bean.orign_reply_detail?.audit_level == 3 && bean.orign_reply_detail?.user_id == AppSettings.userId) {
            ToastUtil.showToast("该内容审核中，暂时无法回复~")
            return
        }
        ActivityStack.getTopActivity()?.let {
            QABottomInputDialog(it,
                "回复@${bean.response_user_info?.nick_name}",
                submitInvoke = { content, isAnonymous ->
                    listener?.clickReply(bean1.id ?: 0, content, isAnonymous, {
                        // Same success update as showReplyDialog, except that the new reply's
                        // be_responsed_user_info is kept and no extra callback runs.
                        if (bean1.recently_reply_list == null) bean1.recently_reply_list =
                            arrayListOf()
                        if (bean1.recently_reply_list!!.size == 0) bean1.recently_reply_list?.add(it)
                        binding?.replyView?.apply {
                            setReplyNum(currentReplyNum + 1)
                        }
                        bean1.reply_num = binding?.replyView?.currentReplyNum ?: 0
                    }, bean.orign_reply_detail?.id ?: 0)
                }).show()
        }
    }

    /**
     * Entry point for adapters; isFirst is passed through but updateUI does not use it.
     */
    fun bind(data: QAAnswerDetailBean, isFirst: Boolean) {
        updateUI(data, isFirst)
    }

    private fun updateUI(bean: QAAnswerDetailBean, isFirst: Boolean) {
        // Skips binding when the host activity is finishing or destroyed, which keeps image loads
        // and dialogs off a dead activity.
        if (context is Activity && (context as Activity).isFinishing) return
        if (context is Activity && (context as Activity).isDestroyed) return
        binding?.apply {
            // The margin is written through a copy of the ConstraintLayout params and set back so
            // the change is applied to the view.
            val layoutParams =
                tvAnswer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = margin
            tvAnswer.layoutParams = layoutParams
            if (bean.is_top == true) {
                ivTop.visible()
            } else {
                ivTop.invisible()
            }
            // The questioner tag rule flips with the keyboard flag: while it is shown the tag
            // needs an anonymous answer by the questioner, otherwise a non-anonymous one.
            if (QAAnswerDetailActivity.isKeyboardShown) {
                if (bean.anonymous == true && bean.user_id == questionerInfo?.user_id ?: "") {
                    tvReplierQuestioner.visible()
                } else {
                    tvReplierQuestioner.gone()
                }
            } else {
                if (bean.anonymous == false && bean.user_id == questionerInfo?.user_id ?: "") {
                    tvReplierQuestioner.visible()
                } else {
                    tvReplierQuestioner.gone()
                }
            }
            // create_time is in seconds, compared with the cutoff converted from milliseconds by
            // dividing by 1000; a null create_time leaves the previous text in tvTimeAnswerer.
            bean.create_time?.toLong()?.let {
                var from = bean.address
                // the address is only shown for answers created after the cutoff date
                if (from.isNullOrBlank()) {
                    // A blank address and an old answer both fall back to the shared origin text
                    // from QAManager.
                    from = QAManager.getInstance().origin
                } else if (it < TimeUtils.string2Millis("2022-07-22", "yyyy-MM-dd") / 1000) {
                    from = QAManager.getInstance().origin
                } else {
                    from = "来自$from"
                }
                tvTimeAnswerer.text = DateUtils.formatTimeAgo(it) + " " + from
            }
            // answers with five or more unresolved reports get no content and no actions
            if ((bean.accuse_num ?: 0) >= 5 && !bean.ignore_accuse) {
                // No-op handlers and empty text replace anything left from a previous bind.
                ivAvatarAnswerer.setOnClickListener(EmptyClickListener)
                animHeadAnswerer.setOnClickListener(EmptyClickListener)
                tvNameAnswerer.setOnClickListener(EmptyClickListener)
                tvTimeAnswerer.setOnClickListener(EmptyClickListener)
                ivAchiveQuestioner.setOnClickListener(EmptyClickListener)
                tvReplierQuestioner.setOnClickListener(EmptyClickListener)
                tvAnswer.setOnClickListener(null)
                tvAnswer.setOnLongClickListener(null)
                tvAnswer.setContent("")
                tvNameAnswerer.text = ""
            } else {
                // A null user_info skips avatar, frame, badge and name updates, so those views
                // keep whatever they showed before.
                bean.user_info?.apply {
                    avatar?.let {
                        ivAvatarAnswerer.loadCircle(it)
                    }
                    animHeadAnswerer.visible()
                    // The frame is shown only for a non-blank avatar_frame; null and blank both
                    // hide it.
                    if (avatar_frame != null) {
                        if (avatar_frame.isNullOrBlank()) {
                            animHeadAnswerer.gone()
                        } else {
                            animHeadAnswerer.loadImage(avatar_frame)
                        }
                    } else {
                        animHeadAnswerer.gone()
                    }
                    // The badge needs a non-null icon; the null check and the let test the same
                    // value, so visible() and loadImage always run together.
                    if (achievement?.icon != null) {
                        achievement?.icon?.let {
                            ivAchiveQuestioner.visible()
                            ivAchiveQuestioner.loadImage(it)
                        }
                    } else {
                        ivAchiveQuestioner.gone()
                    }
                    tvNameAnswerer.text = nick_name
                }
                tvAnswer.setTextSize(15f)
                tvAnswer.setContent(bean.answer ?: "")
                // When the questioner or their user_id is null, this block is skipped, so the
                // reply view listener and tvAnswer's click and long-click handlers are not set in
                // this bind.
                questionerInfo?.user_id?.let { userId ->
                    replyView.apply {
                        setQuestionerUserId(userId)
                        setIReplyViewListener(object : QAAnswerDetailReplyView.ReplyViewListener {
                            override fun onReplyItemClick(data: QAReplayBean) {}
                            // A tap on a reply's comment action and the "more" action both fetch
                            // the first reply page and open the bottom popup; only "more" is
                            // debounced.
                            override fun onReplyCommentClick(data: QAReplayBean) {
                                loadReplyList(bean)
                            }

                            override fun onMoreClick() {
                                if (AppUtil.isRapidRepeat()) return
                                loadReplyList(bean)
                            }
                        })
                    }
                    // Tapping the answer text opens the reply dialog for this answer, debounced by
                    // AppUtil.isRapidRepeat.
                    tvAnswer.setOnClickListener {
                        if (AppUtil.isRapidRepeat()) return@setOnClickListener
                        showReplyDialog(bean, bean)
                    }
                    // Long-click menus depend on who wrote the answer and who is viewing. For
                    // one's own answer REPORT is added; for someone else's answer DELETE is added
                    // only when the viewer is not the questioner. In both cases a non-questioner
                    // gets both pin items, while the questioner gets one item chosen by is_top.
                    tvAnswer.setOnLongClickListener {
                        val uuid = bean.user_id ?: ""
                        if (uuid == AppSettings.userId) {
                            val menuList = arrayListOf<Int>()
                            menuList.add(QaMenuItem.REPORT.id)
                            if (questionerInfo?.user_id != AppSettings.userId) {
                                menuList.add(QaMenuItem.CANCEL_TOP.id)
                                menuList.add(QaMenuItem.TO_TOP.id)
                            } else {
                                if (bean.is_top == true) {
                                    menuList.add(QaMenuItem.TO_TOP.id)
                                } else {
                                    menuList.add(QaMenuItem.CANCEL_TOP.id)
                                }
                            }
                            // Menu callbacks as wired for one's own answer: onShow does nothing,
                            // onHide logs and calls onTop, onConfirm starts the delete
                            // confirmation, and onCancel forwards to onDelete.
                            QaOperationDialog(
                                context,
                                bean.user_info?.nick_name ?: "",
                                bean.answer ?: "",
                                menuList,
                                object : ReportActionListener {
                                    override fun onShow() {}
                                    override fun onHide() {
                                        Reporter.trackEvent("XDQ.Details.CK", "type", if (QAAnswerDetailActivity.isQuestionMode) "问答" else "日常", "pt", "置顶")
                                        listener?.onTop(bean.id ?: 0)
                                    }

                                    override fun onConfirm() {
                                        deleteAnswer(bean)
                                    }

                                    override fun onCancel() {
                                        listener?.onDelete(bean.id ?: 0)
                                    }
                                }).show()
                        } else {
                            val menuList = arrayListOf<Int>()
                            if (questionerInfo?.user_id != AppSettings.userId) {
                                menuList.add(QaMenuItem.CANCEL_TOP.id)
                                menuList.add(QaMenuItem.TO_TOP.id)
                                menuList.add(QaMenuItem.DELETE.id)
                            } else {
                                if (bean.is_top == true) {
                                    menuList.add(QaMenuItem.TO_TOP.id)
                                } else {
                                    menuList.add(QaMenuItem.CANCEL_TOP.id)
                                }
                            }
                            QaOperationDialog(
                                context, bean.user_info?.nick_name ?: "",
                                bean.answer ?: "", menuList, object : ReportActionListener {
                                    // For another user's answer, onShow opens the report dialog
                                    // with module type 2 in question mode and 5 otherwise, using
                                    // QAManager's cached report list or fetching it first when
                                    // that is null.
                                    override fun onShow() {
                                        val moduleType =
                                            if (QAAnswerDetailActivity.isQuestionMode) 2 else 5
                                        QAManager.getInstance().reportList?.apply {
                                            ReportDialog(
                                                this@QAAnswerDetailView.context,
                                                this,
                                                moduleType,
                                                bean.id ?: 0
                                            ).show()
                                        } ?: run {
                                            QAManager.getInstance().fetchReportList {
                                                ReportDialog(
                                                    this@QAAnswerDetailView.context,
                                                    it,
                                                    moduleType,
                                                    bean.id ?: 0
                                                ).show()
                                            }
                                        }
                                    }

                                    override fun onHide() {
                                        Reporter.trackEvent("XDQ.Details.CK", "type", if (QAAnswerDetailActivity.isQuestionMode) "问答" else "日常", "pt", "置顶")
                                        listener?.onTop(bean.id ?: 0)
                                    }

                                    override fun onConfirm() {
                                        deleteAnswer(bean)
                                    }

                                    override fun onCancel() {
                                        listener?.onDelete(bean.id ?: 0)
                                    }
                                }).show()
                        }
                        // Returning true consumes the long press so it does not also trigger the
                        // click listener.
                        return@setOnLongClickListener true
                    }
                }
                // Seeds the reply view's count before its list so later increments and decrements
                // start from the bean's reply_num (0 when null).
                replyView.currentReplyNum = bean.reply_num ?: 0
                replyView.setReplyList(bean.recently_reply_list)
                // Like callbacks compute the new count from the bean's current value, e.g.
                // 10 becomes 11 on a like.
                val thumbNum = bean.thumb_num ?: 0
                answerMenu.setData(
                    bean.is_thumbed ?: false,
                    thumbNum,
                    bean.reply_num ?: 0,
                    showAdopt = questionerInfo != null && (questionerInfo?.user_id ?: "") == AppSettings.userId && QAAnswerDetailActivity.isQuestionMode,
                    true,
                    false,
                    QaType.REPLY,
                    listener = object : QAAnswerMenu.MenuListener {
                        override fun onShareClick() {
                        }

                        // Likes are refused on one's own answer while its audit_level is 3, and a
                        // null id returns without calling onSuccess or onFail.
                        override fun requestLike(
                            isThumbed: Boolean, onSuccess: () -> Unit, onFail: (Int) -> Unit
                        ) {
                            if (bean.user_id == AppSettings.userId) {
                                if (bean.audit_level == 3) {
                                    ToastUtil.showToast("该内容审核中，暂时无法点赞~")
                                    return
                                }
                            }
                            if (bean.id == null) return
                            val answerId = bean.id ?: 0
                            // The adopt-view listener gets position -1 and ReplyActionListener
                            // gets isFlag false; either way, on success the bean flips, e.g.
                            // thumb_num 10 and is_thumbed true become 9 and false.
                            if (adoptViewListener != null) {
                                adoptViewListener?.clickThumb(answerId, isThumbed, -1, {
                                    if (isThumbed) {
                                        bean.thumb_num = (bean.thumb_num ?: 0) - 1
                                        bean.is_thumbed = false
                                        onSuccess()
                                    } else {
                                        bean.thumb_num = (bean.thumb_num ?: 0) + 1
                                        bean.is_thumbed = true
                                        onSuccess()
                                    }
                                }, onFail)
                            } else {
                                listener?.onThumbClick(answerId, isThumbed, false, {
                                    if (isThumbed) {
                                        bean.thumb_num = (bean.thumb_num ?: 0) - 1
                                        bean.is_thumbed = false
                                        onSuccess()
                                    } else {
                                        bean.thumb_num = (bean.thumb_num ?: 0) + 1
                                        bean.is_thumbed = true
                                        onSuccess()
                                    }
                                }, onFail)
                            }

                        }

                        // The adopt action is forwarded as onReport with the answer id, and only
                        // when the id is non-null.
                        override fun onAdoptClick() {
                            bean.id?.let {
                                listener?.onReport(it)
                            }
                        }

                        // Reuses the reply dialog and passes the menu's onSuccess through, so it
                        // runs only after the reply is posted.
                        override fun openReplyEditor(onSuccess: () -> Unit) {
                            showReplyDialog(bean, bean, onSuccess)
                        }

                    })
                // Every author-related view opens the same profile, so each gets the same handler.
                ivAvatarAnswerer.setOnClickListener {
                    openPersonInfo(bean)
                }
                animHeadAnswerer.setOnClickListener {
                    openPersonInfo(bean)
                }
                tvNameAnswerer.setOnClickListener {
                    openPersonInfo(bean)
                }
                tvTimeAnswerer.setOnClickListener {
                    openPersonInfo(bean)
                }
                ivAchiveQuestioner.setOnClickListener {
                    openPersonInfo(bean)
                }
                tvReplierQuestioner.setOnClickListener {
                    openPersonInfo(bean)
                }
            }

        }
        if (!hideMenuAndLine) {
            binding?.ivLine?.visible()
        } else {
            binding?.ivLine?.gone()
        }
    }

    /**
     * Loads the first page of 10 replies on the top activity's lifecycle scope, ignoring
     * exceptions, then shows the replies in a bottom popup. A null answer id ends the job at once.
     */
    private fun loadReplyList(bean: QAAnswerDetailBean) {
        ActivityStack.getTopActivity()?.lifecycleScope?.apply {
            this.launchIO(IgnoreExceptionCallback) {
                val answerId = bean.id ?: return@launchIO
                // Moment mode uses the moment comment endpoint and parses the raw result through
                // QAManager; question mode uses the answer endpoint, whose result already has list
                // and pagenator.
                if (!QAAnswerDetailActivity.isQuestionMode) {
                    val response = ApiManager.getApi().getMomentCommentReplyList(1, 10, answerId)
                    HttpResponseUtil.executeResponse(response, {
                        val replyDetail = QAManager.getInstance().parseReplyDetail(it)
                        // Replaces the bean's preview replies with the fetched page only when the
                        // list already exists; a null list stays null.
                        bean.recently_reply_list?.clear()
                        bean.recently_reply_list?.addAll(replyDetail.list ?: arrayListOf())
                        ActivityStack.getTopActivity()?.let {
                            // The popup needs questionerInfo and the pagenator to be non-null; the
                            // !! assertions throw otherwise.
                            QAAnswerBottomPopup(
                                it,
                                bean,
                                questionerInfo!!,
                                replyDetail.pagenator!!,
                                bottomPopupListener,
                                adoptViewListener
                            ).show()
                        }
                    })
                } else {
                    val response = ApiManager.getApi().getAnswerReplyList(answerId, mutableMapOf<String, Any>().apply {
                        put("page", 1)
                        put("limit", 10)
                    })
                    HttpResponseUtil.executeResponse(response, { replyDetail ->
                        bean.recently_reply_list?.clear()
                        bean.recently_reply_list?.addAll(replyDetail.list ?: arrayListOf())
                        ActivityStack.getTopActivity()?.let {
                            QAAnswerBottomPopup(
                                it,
                                bean,
                                questionerInfo!!,
                                replyDetail.pagenator!!,
                                bottomPopupListener,
                                adoptViewListener
                            ).show()
                        }
                    })
                }
            }
        }
    }

    /**
     * A getter, so each access builds a new forwarding object. Each callback forwards its int
     * argument to the ReplyActionListener method named in its body, e.g. onItemAvatarClicked goes
     * to onTop.
     */
    private val bottomPopupListener: QAAnswerDetailAdapter.AnswerActionListener get() = object : QAAnswerDetailAdapter.AnswerActionListener {
        override fun onItemDeleted(position: Int) {
            listener?.onReplyDeleted(position)
        }

        override fun onItemClicked(position: Int) {
            listener?.onReport(position)
        }

        override fun onItemChanged(position: Int) {
            listener?.onAnswerTapped(position)
        }

        override fun onItemAccused(position: Int) {
            listener?.onDelete(position)
        }

        override fun onItemAvatarClicked(position: Int) {
            listener?.onTop(position)
        }

        override fun clickThumb(
            answerId: Int,
            isThumbed: Boolean,
            position: Int,
            onSuccess: () -> Unit,
            onFail: (Int) -> Unit
        ) {
            // Likes from the popup reach ReplyActionListener with isFlag true, which separates
            // them from likes on this view, which pass false.
            listener?.onThumbClick(answerId, isThumbed, true, {
                onSuccess()
            }, { code ->
                onFail(code)
            })
        }

        override fun clickReply(
            answerId: Int,
            content: String,
            position: Int,
            isAnonymous: Boolean,
            onSuccess: (reply: QAReplayBean) -> Unit,
            replyId: Int?
        ) {
            // Reply requests keep the position only when going to the adopt-view listener;
            // ReplyActionListener's clickReply has no position parameter.
            if (adoptViewListener != null) {
                adoptViewListener?.clickReply(answerId, content, position, isAnonymous, onSuccess, replyId)
            } else {
                listener?.clickReply(answerId, content, isAnonymous, onSuccess, replyId)
            }
        }
    }

    /**
     * Passed to launchIO so a failed reply fetch ends quietly with no toast or retry.
     */
    private object IgnoreExceptionCallback : (Exception) -> Unit {
        override fun invoke(p1: Exception) {
        }
    }

    /**
     * A shared no-op handler; setting it replaces handlers from an earlier bind while keeping the
     * views clickable.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * Host callbacks. The ids passed are answer ids from this view, or the popup's int arguments
     * when coming through bottomPopupListener.
     */
    interface ReplyActionListener {
        fun onAnswerTapped(answerId: Int)
        fun onDelete(answerId: Int)
        fun onTop(answerId: Int)
        fun onReport(answerId: Int)
        fun onReplyDeleted(answerId: Int)
        /**
         * isFlag is false for likes on this view and true for likes from the reply popup; onFail
         * receives an int code from the host.
         */
        fun onThumbClick(
            answerId: Int,
            isThumbed: Boolean,
            isFlag: Boolean,
            onSuccess: () -> Unit,
            onFail: (Int) -> Unit
        )

        /**
         * replyId defaults to null for replies to the answer; replies to a reply pass the original
         * reply's id, or 0 when it is missing.
         */
        fun clickReply(
            answerId: Int,
            content: String,
            isAnonymous: Boolean,
            onSuccess: (reply: QAReplayBean) -> Unit,
            replyId: Int? = null
        )
    }
}
