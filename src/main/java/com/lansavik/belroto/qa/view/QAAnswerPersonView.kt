/*
 * Renders one answer row, or one reply row in a popup list, on a question or moment detail screen:
 * avatar, frame, achievement badge, name, time with location, content and a questioner label. It
 * also wires long-press menus that pin or unpin an entry, delete it or report it. The view shares
 * the host activity's DetailViewModel and reads targetId, momentId and hasTop from it only when a
 * menu action runs. Mode flags come from static fields on QAAnswerDetailActivity (isQuestionMode,
 * sourceType, isKeyboardShown), read at the moment each bind or click happens. Network calls and
 * confirmation dialogs go through the QAManager singleton, and results return to the caller
 * through the onTopClick and onDeleteInvoke lambdas. The caller should assign answerAuthorId
 * before binding, because both bind methods compare user ids against it while they run.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.QAAnswerDetailBean
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.qa.ui.QAAnswerDetailActivity
import com.lansavik.belroto.qa.ui.QAPersonInfoActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.loadCircle
import com.lansavik.belroto.util.loadImage
import app.binding.QaAnswerPersonBinding
import qa.DetailViewModel
import qa.QAManager
import qa.QaType
import java.util.Objects

/**
 * Only a two-argument constructor with a non-null AttributeSet exists, so the view is meant to be
 * created by layout inflation or with explicit attributes.
 */
class QAAnswerPersonView(ctx: Context, attr: AttributeSet) : FrameLayout(ctx, attr) {
    /**
     * Assigned once in init with attachToParent true, so the inflated layout becomes this
     * FrameLayout's child; later uses go through ?. or let.
     */
    private var binding: QaAnswerPersonBinding? = null
    /**
     * Kept as a Lazy so the ViewModel is resolved on first use, inside a menu action, rather than
     * during construction; being activity-scoped it is the same instance the detail screen holds.
     */
    private val viewModel: Lazy<DetailViewModel>
    /**
     * Each read goes through the Lazy, so the first read creates or fetches the ViewModel from the
     * activity's store and later reads return that instance.
     */
    private val mViewModel get() = viewModel.value
    /**
     * Author id that rows are compared against for the questioner label and for menu contents;
     * while it stays empty it matches no non-empty user id.
     */
    var answerAuthorId = ""

    init {
        // The host is whatever activity is on top when this view is constructed; if that activity
        // is not a BaseActivity the cast throws ClassCastException and construction fails.
        val activity = ActivityUtils.getTopActivity() as BaseActivity
        viewModel = activity.viewModels()
        binding = QaAnswerPersonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Opens the profile of the replying user in a popup-list row. Comparisons use != true, so a
     * null anonymity flag on the reply or on its original detail counts as not anonymous; if
     * either is true, a toast is shown instead.
     */
    private fun openUserInfo(bean: QAReplayBean) {
        if (bean.anonymous != true && bean.orign_reply_detail?.anonymous != true) {
            val targetId = bean.response_user_info?.user_id
            if (Objects.nonNull(targetId)) {
                // Type is 1 when the target is the current user and 3 for anyone else. With a null
                // target id nothing opens and no toast appears.
                val type =
                    if (targetId == AppSettings.userId) 1 else 3
                QAPersonInfoActivity.start(context, type, targetId!!)
                val category = if (QAAnswerDetailActivity.isQuestionMode) "问答" else "日常"
                // The analytics event is logged only after navigation has started, with its
                // category chosen by question mode.
                Reporter.trackEvent("XDQ.Details.CK", "type", category, "pt", "用户信息")
            }
        } else {
            ToastUtil.showToast("该用户不想透露他的信息~")
        }
    }

    var isAt = false
    
    /**
     * Binds an answer row. Every call replaces the long-press and avatar listeners, so a recycled
     * view keeps only the closures over the latest data. onDeleteInvoke runs from the
     * delete-dialog callbacks, and onTopClick is the completion lambda given to the QAManager
     * toggle calls.
     */
    fun setData(
        data: QAAnswerDetailBean,
        onDeleteInvoke: () -> Unit, onTopClick: () -> Unit
    ) {
        binding?.let {
            it.tvContentAnswerer.setTextSize(15f)
            // Long-press builds a list of menu ids and opens QaOperationDialog. Elvis binds
            // tighter than ==, so the test is (user_id ?: "") == AppSettings.userId, and a null
            // user id compares as the empty string. Returning true consumes the event.
            it.tvContentAnswerer.setOnLongClickListener {
                if (data.user_id ?: "" == AppSettings.userId) {
                    val operations = ArrayList<Int>()
                    operations.add(QaMenuItem.REPORT.id)
                    // In this branch both pin entries are offered when the current user is not
                    // answerAuthorId. Otherwise exactly one is offered: is_top true adds TO_TOP,
                    // and false or null adds CANCEL_TOP.
                    if (answerAuthorId != AppSettings.userId) {
                        operations.add(QaMenuItem.CANCEL_TOP.id)
                        operations.add(QaMenuItem.TO_TOP.id)
                    } else {
                        if (data.is_top == true) {
                            operations.add(QaMenuItem.TO_TOP.id)
                        } else {
                            operations.add(QaMenuItem.CANCEL_TOP.id)
                        }
                    }
                    // Nickname and answer text fall back to empty strings when null.
                    QaOperationDialog(
                        context,
                        data.user_info?.nick_name ?: "",
                        data.answer ?: "",
                        operations,
                        object : ReportActionListener {
                            // onShow does nothing in this listener, so the report entry opens no
                            // report dialog from this branch.
                            override fun onShow() {}
                            // In this listener onHide sends the request with is_top true and
                            // onCancel sends it with false. Question mode uses toggleTopAnswer
                            // with answer_id/question_id keys, and every other mode uses
                            // toggleTopComment with comment_id/moment_id keys. A null id is sent as
                            // 0.
                            override fun onHide() {
                                val category =
                                    if (QAAnswerDetailActivity.isQuestionMode) "问答" else "日常"
                                Reporter.trackEvent("XDQ.Details.CK", "type", category, "pt", "置顶")
                                // The local viewModel and mViewModel resolve to the same Lazy
                                // instance, so targetId and the later mViewModel.hasTop come from
                                // one object.
                                val viewModel = mViewModel
                                if (QAAnswerDetailActivity.isQuestionMode) {
                                    val params = mutableMapOf<String, Any>(
                                        "answer_id" to (data.id ?: 0),
                                        "question_id" to viewModel.targetId,
                                        "is_top" to true
                                    )
                                    // hasTop is read from the shared ViewModel at click time, not
                                    // at bind time.
                                    QAManager.getInstance().toggleTopAnswer(
                                        context,
                                        params,
                                        mViewModel.hasTop
                                    ) {
                                        onTopClick.invoke()
                                    }
                                } else {
                                    val params = mutableMapOf<String, Any>(
                                        "comment_id" to (data.id ?: 0),
                                        "moment_id" to mViewModel.momentId,
                                        "is_top" to true
                                    )
                                    QAManager.getInstance().toggleTopComment(
                                        context,
                                        params,
                                        mViewModel.hasTop
                                    ) {
                                        onTopClick.invoke()
                                    }
                                }
                            }

                            // Delete routing checks sourceType against QaType.QUESTION.status,
                            // while pinning checks isQuestionMode. In question mode
                            // showDeleteAnswerDialog is used with the answer id; otherwise
                            // showDeleteContentDialog is called with a fixed 2, where popup
                            // replies pass 3.
                            override fun onConfirm() {
                                if (QAAnswerDetailActivity.sourceType == QaType.QUESTION.status) {
                                    QAManager.getInstance().showDeleteAnswerDialog(
                                        context,
                                        data.id ?: 0
                                    ) {
                                        // The local counter is decremented before the caller is
                                        // notified. A null count is treated as 1, so it becomes 0;
                                        // 5 becomes 4. Nothing stops it going below zero, so 0
                                        // becomes -1.
                                        data.reply_num = (data.reply_num ?: 1) - 1
                                        onDeleteInvoke.invoke()
                                    }
                                } else {
                                    QAManager.getInstance().showDeleteContentDialog(
                                        context,
                                        data.id ?: 0,
                                        2
                                    ) {
                                        data.reply_num = (data.reply_num ?: 1) - 1
                                        onDeleteInvoke.invoke()
                                    }
                                }
                            }

                            override fun onCancel() {
                                if (QAAnswerDetailActivity.isQuestionMode) {
                                    val params = mutableMapOf<String, Any>(
                                        "answer_id" to (data.id ?: 0),
                                        "question_id" to mViewModel.targetId,
                                        "is_top" to false
                                    )
                                    QAManager.getInstance().toggleTopAnswer(
                                        context,
                                        params,
                                        mViewModel.hasTop
                                    ) {
                                        onTopClick.invoke()
                                    }
                                } else {
                                    val params = mutableMapOf<String, Any>(
                                        "comment_id" to (data.id ?: 0),
                                        "moment_id" to mViewModel.momentId,
                                        "is_top" to false
                                    )
                                    QAManager.getInstance().toggleTopComment(
                                        context,
                                        params,
                                        mViewModel.hasTop
                                    ) {
                                        onTopClick.invoke()
                                    }
                                }
                            }
                        }).show()
                } else {
                    // This is the branch for an answer whose user id differs from the current
                    // user. When the ids differ, the menu offers both pin entries plus DELETE;
                    // otherwise one pin entry is chosen by is_top, as in the first branch.
                    val operations = ArrayList<Int>()
                    if (data.user_id != AppSettings.userId) {
                        operations.add(QaMenuItem.CANCEL_TOP.id)
                        operations.add(QaMenuItem.TO_TOP.id)
                        operations.add(QaMenuItem.DELETE.id)
                    } else {
                        if (data.is_top == true) {
                            operations.add(QaMenuItem.TO_TOP.id)
                        } else {
                            operations.add(QaMenuItem.CANCEL_TOP.id)
                        }
                    }
                    QaOperationDialog(
                        context,
                        data.user_info?.nick_name ?: "",
                        data.answer ?: "",
                        operations,
                        object : ReportActionListener {
                            // onShow opens the report dialog keyed by the answer id, with source
                            // type 2 in question mode and 5 otherwise. The report reasons are
                            // fetched once if the cached list is null, and the dialog opens from
                            // the fetch callback; later calls use the cached list directly.
                            override fun onShow() {
                                val sourceType =
                                    if (QAAnswerDetailActivity.isQuestionMode) 2 else 5
                                if (QAManager.getInstance().reportList == null) {
                                    QAManager.getInstance().fetchReportList {
                                        ReportDialog(context, it, sourceType, data.id ?: 0).show()
                                    }
                                } else {
                                    val list = QAManager.getInstance().reportList
                                    ReportDialog(context, list!!, sourceType, data.id ?: 0).show()
                                }
                            }

                            override fun onHide() {
                                val category =
                                    if (QAAnswerDetailActivity.isQuestionMode) "问答" else "日常"
                                Reporter.trackEvent("XDQ.Details.CK", "type", category, "pt", "置顶")
                                // Same pin request as in the first listener: is_top true, with
                                // keys chosen by question mode.
                                val viewModel = mViewModel
                                if (QAAnswerDetailActivity.isQuestionMode) {
                                    val params = mutableMapOf<String, Any>(
                                        "answer_id" to (data.id ?: 0),
                                        "question_id" to viewModel.targetId,
                                        "is_top" to true
                                    )
                                    QAManager.getInstance().toggleTopAnswer(
                                        context,
                                        params,
                                        mViewModel.hasTop
                                    ) {
                                        onTopClick.invoke()
                                    }
                                } else {
                                    val params = mutableMapOf<String, Any>(
                                        "comment_id" to (data.id ?: 0),
                                        "moment_id" to mViewModel.momentId,
                                        "is_top" to true
                                    )
                                    QAManager.getInstance().toggleTopComment(
                                        context,
                                        params,
                                        mViewModel.hasTop
                                    ) {
                                        onTopClick.invoke()
                                    }
                                }
                            }

                            // Confirm triggers nothing from this listener.
                            override fun onConfirm() {}

                            // Sends the unpin request with is_top false, using the same key choice
                            // by question mode.
                            override fun onCancel() {
                                if (QAAnswerDetailActivity.isQuestionMode) {
                                    val params = mutableMapOf<String, Any>(
                                        "answer_id" to (data.id ?: 0),
                                        "question_id" to mViewModel.targetId,
                                        "is_top" to false
                                    )
                                    QAManager.getInstance().toggleTopAnswer(
                                        context,
                                        params,
                                        mViewModel.hasTop
                                    ) {
                                        onTopClick.invoke()
                                    }
                                } else {
                                    val params = mutableMapOf<String, Any>(
                                        "comment_id" to (data.id ?: 0),
                                        "moment_id" to mViewModel.momentId,
                                        "is_top" to false
                                    )
                                    QAManager.getInstance().toggleTopComment(
                                        context,
                                        params,
                                        mViewModel.hasTop
                                    ) {
                                        onTopClick.invoke()
                                    }
                                }
                            }
                        }).show()
                }
                true
            }
            // Visibility of the questioner label depends on keyboard state. With the keyboard
            // shown, it is visible only for an anonymous answer whose user id equals
            // answerAuthorId; with it hidden, only for a non-anonymous one. A null anonymity flag
            // hides it in both cases. Example: anonymous false and matching id gives visible with
            // the keyboard hidden and gone with it shown.
            if (QAAnswerDetailActivity.isKeyboardShown) {
                if (data.anonymous == true) {
                    if (data.user_id == answerAuthorId) {
                        RollTextUtil.setVisible(it.tvReplierQuestioner)
                    } else {
                        RollTextUtil.setGone(it.tvReplierQuestioner)
                    }
                } else {
                    RollTextUtil.setGone(it.tvReplierQuestioner)
                }
            } else {
                if (data.anonymous == false) {
                    if (data.user_id == answerAuthorId) {
                        RollTextUtil.setVisible(it.tvReplierQuestioner)
                    } else {
                        RollTextUtil.setGone(it.tvReplierQuestioner)
                    }
                } else {
                    RollTextUtil.setGone(it.tvReplierQuestioner)
                }
            }
            // A null user_info leaves avatar, frame, badge and name as they were last bound, which
            // matters when the view is recycled.
            data.user_info?.let { userInfo ->
                userInfo.avatar?.let { url ->
                    it.ivAvatarAnswerer.loadCircle(url)
                }
                RollTextUtil.setGone(it.animHeadAnswerer)
                // The frame view is shown and loaded only for a non-blank URL; a null or blank URL
                // hides it.
                if (userInfo.avatar_frame.isNullOrBlank()) {
                    RollTextUtil.setGone(it.animHeadAnswerer)
                } else {
                    userInfo.avatar_frame?.let { url ->
                        RollTextUtil.setVisible(it.animHeadAnswerer)
                        it.animHeadAnswerer.loadImage(url)
                    }
                }
                // The achievement badge follows the same rule: shown and loaded only for a
                // non-blank icon URL.
                if (userInfo.achievement?.icon.isNullOrBlank()) {
                    RollTextUtil.setGone(it.ivAchiveQuestioner)
                } else {
                    userInfo.achievement?.icon?.let { url ->
                        RollTextUtil.setVisible(it.ivAchiveQuestioner)
                        it.ivAchiveQuestioner.loadImage(url)
                    }
                }
                it.tvNameAnswerer.text = userInfo.nick_name
            }
            // create_time is compared with string2Millis(...) / 1000, so it is treated as seconds.
            // A null create_time leaves the time text unchanged.
            data.create_time?.toLong()?.let { time ->
                var address: String? = null
                // entries created before 2022-07-22 show the default origin instead of the stored address
                if (data.address.isNullOrBlank()) {
                    // A blank stored address falls back to QAManager's origin; the same fallback
                    // applies to entries created before the cutoff.
                    address = QAManager.getInstance().origin
                } else if (time < TimeUtils.string2Millis(
                        "2022-07-22",
                        "yyyy-MM-dd"
                    ) / 1000
                ) {
                    address = QAManager.getInstance().origin
                } else {
                    address = data.address
                }
                // The text is the relative time, a space, then the chosen address.
                it.tvTimeAnswerer.text = "${DateUtil.formatTimeAgo(time)} $address"
            }
            it.tvContentAnswerer.setTextSize(15f)
            // A null answer is shown as empty content rather than keeping the old text.
            it.tvContentAnswerer.setContent(data.answer ?: "")
            // Avatar tap checks only the answer's own anonymity flag, unlike openUserInfo, which
            // also checks an original detail. Type is 1 for self and 3 for others, and nothing
            // happens when user_id is null.
            it.ivAvatarAnswerer.setOnClickListener {
                if (data.anonymous == true) {
                    ToastUtil.showToast("对方不想展示他的信息哦~")
                } else {
                    val targetId = data.user_id
                    if (Objects.nonNull(targetId)) {
                        val type =
                            if (targetId == AppSettings.userId) 1 else 3
                        QAPersonInfoActivity.start(context, type, targetId!!)
                        val category = if (QAAnswerDetailActivity.isQuestionMode) "问答" else "日常"
                        Reporter.trackEvent("XDQ.Details.CK", "type", category, "pt", "用户信息")
                    }
                }
            }
        }
    }

    /**
     * Binds a reply row of the popup list. orign_reply_detail carries the reply's id, content,
     * time, address and anonymity; response_user_info is the replier; be_responsed_user_info is
     * the user replied to. This row has no pin callback.
     */
    fun setPopRecyclerData(data: QAReplayBean, onDeleteInvoke: () -> Unit) {
        binding?.let {
            it.tvContentAnswerer.setTextSize(15f)
            it.tvContentAnswerer.setOnLongClickListener {
                // With a null orign_reply_detail no dialog opens, but the lambda still returns
                // true and consumes the long press.
                data.orign_reply_detail?.let { detail ->
                    if (detail.user_id ?: "" == AppSettings.userId) {
                        val operations = ArrayList<Int>()
                        operations.add(QaMenuItem.REPORT.id)
                        operations.add(QaMenuItem.CANCEL_TOP.id)
                        operations.add(QaMenuItem.TO_TOP.id)
                        QaOperationDialog(
                            context,
                            data.response_user_info?.nick_name ?: "",
                            detail.content ?: "",
                            operations,
                            object : ReportActionListener {
                                override fun onShow() {}
                                override fun onHide() {}

                                override fun onConfirm() {
                                    // In question mode the reply is deleted by the
                                    // orign_reply_detail id through showDeleteReplyDialog;
                                    // otherwise showDeleteContentDialog is called with 3.
                                    if (QAAnswerDetailActivity.sourceType == QaType.QUESTION.status) {
                                        QAManager.getInstance().showDeleteReplyDialog(
                                            context,
                                            data.orign_reply_detail?.id ?: 0
                                        ) {
                                            // The reply count on the detail is decremented before
                                            // the caller is notified; null becomes 0, and 0
                                            // becomes -1.
                                            data.orign_reply_detail?.let { replay ->
                                                replay.reply_num = (replay.reply_num ?: 1) - 1
                                            }
                                            onDeleteInvoke.invoke()
                                        }
                                    } else {
                                        QAManager.getInstance().showDeleteContentDialog(
                                            context,
                                            detail.id ?: 0,
                                            3
                                        ) {
                                            data.orign_reply_detail?.let { replay ->
                                                replay.reply_num = (replay.reply_num ?: 1) - 1
                                            }
                                            onDeleteInvoke()
                                        }
                                    }
                                }

                                override fun onCancel() {
                                }
                            }).show()
                    } else {
                        val operations = ArrayList<Int>()
                        // DELETE is added only when neither the reply's author nor answerAuthorId
                        // is the current user; both pin entries are always added after it.
                        if (detail.user_id != AppSettings.userId && answerAuthorId != AppSettings.userId) {
                            operations.add(QaMenuItem.DELETE.id)
                        }
                        operations.add(QaMenuItem.CANCEL_TOP.id)
                        operations.add(QaMenuItem.TO_TOP.id)
                        QaOperationDialog(
                            context,
                            data.response_user_info?.nick_name ?: "",
                            detail.content ?: "",
                            operations,
                            object : ReportActionListener {
                                // Report source type is 3 in question mode and 6 otherwise, keyed
                                // by the reply detail id, with the same cached-or-fetch handling
                                // of the reason list.
                                override fun onShow() {
                                    val sourceType =
                                        if (QAAnswerDetailActivity.isQuestionMode) 3 else 6
                                    if (QAManager.getInstance().reportList == null) {
                                        QAManager.getInstance().fetchReportList {
                                            ReportDialog(
                                                context,
                                                it,
                                                sourceType,
                                                detail.id ?: 0
                                            ).show()
                                        }
                                    } else {
                                        val list = QAManager.getInstance().reportList
                                        ReportDialog(
                                            context,
                                            list!!,
                                            sourceType,
                                            detail.id ?: 0
                                        ).show()
                                    }
                                }

                                override fun onHide() {}

                                // Same delete routing and counter update as in the own-reply
                                // branch.
                                override fun onConfirm() {
                                    if (QAAnswerDetailActivity.sourceType == QaType.QUESTION.status) {
                                        QAManager.getInstance().showDeleteReplyDialog(
                                            context,
                                            data.orign_reply_detail?.id ?: 0
                                        ) {
                                            data.orign_reply_detail?.let { replay ->
                                                replay.reply_num = (replay.reply_num ?: 1) - 1
                                            }
                                            onDeleteInvoke.invoke()
                                        }
                                    } else {
                                        QAManager.getInstance().showDeleteContentDialog(
                                            context,
                                            detail.id ?: 0,
                                            3
                                        ) {
                                            data.orign_reply_detail?.let { replay ->
                                                replay.reply_num = (replay.reply_num ?: 1) - 1
                                            }
                                            onDeleteInvoke()
                                        }
                                    }
                                }

                                override fun onCancel() {
                                }
                            }).show()
                    }
                }
                true
            }
            // A null response_user_info skips setting these five click listeners and the avatar,
            // frame, badge and name, so a recycled view keeps its previous ones.
            data.response_user_info?.let { userInfo ->
                userInfo.avatar?.let { url ->
                    it.ivAvatarAnswerer.loadCircle(url)
                }
                // All header views route to openUserInfo, so a tap anywhere on the header runs the
                // same anonymity check.
                it.ivAvatarAnswerer.setOnClickListener { openUserInfo(data) }
                it.tvReplierQuestioner.setOnClickListener { openUserInfo(data) }
                it.tvNameAnswerer.setOnClickListener { openUserInfo(data) }
                it.tvTimeAnswerer.setOnClickListener { openUserInfo(data) }
                it.ivAchiveQuestioner.setOnClickListener { openUserInfo(data) }

                if (userInfo.avatar_frame.isNullOrBlank()) {
                    RollTextUtil.setGone(it.animHeadAnswerer)
                } else {
                    userInfo.avatar_frame?.let { url ->
                        RollTextUtil.setVisible(it.animHeadAnswerer)
                        it.animHeadAnswerer.loadImage(url)
                    }
                }
                if (userInfo.achievement?.icon.isNullOrBlank()) {
                    RollTextUtil.setGone(it.ivAchiveQuestioner)
                } else {
                    userInfo.achievement?.icon?.let { url ->
                        RollTextUtil.setVisible(it.ivAchiveQuestioner)
                        it.ivAchiveQuestioner.loadImage(url)
                    }
                }
                it.tvNameAnswerer.text = userInfo.nick_name
            }
            // The time line uses the same cutoff and blank-address fallback as setData, but a
            // stored address gets a fixed prefix.
            data.orign_reply_detail?.let { detail ->
                detail.create_time?.toLong()?.let { time ->
                    var address: String? = null
                    if (detail.address.isNullOrBlank()) {
                        address = QAManager.getInstance().origin
                    } else if (time < TimeUtils.string2Millis(
                            "2022-07-22",
                            "yyyy-MM-dd"
                        ) / 1000
                    ) {
                        address = QAManager.getInstance().origin
                    } else {
                        // Reads the address through data.orign_reply_detail again, which is the
                        // same object as detail here.
                        address = "来自${data.orign_reply_detail?.address}"
                    }
                    it.tvTimeAnswerer.text = "${DateUtil.formatTimeAgo(time)} $address"
                }
            }
            // A null reply content leaves the content view with its previous text.
            data.orign_reply_detail?.let { detail ->
                val replyContent = detail.content
                if (Objects.nonNull(replyContent)) {
                    val beResponsedUserId = data.be_responsed_user_info?.user_id
                    val responseUserId = data.response_user_info?.user_id
                    // If either user id is null or blank, the reply is shown as plain content
                    // without a reply-to prefix.
                    if (beResponsedUserId.isNullOrBlank() || responseUserId.isNullOrBlank()) {
                        it.tvContentAnswerer.setTextSize(15f)
                        it.tvContentAnswerer.setContent(replyContent!!)
                    } else {
                        val splitSignWord = "："
                        val originalSign = "回复@"
                        val behandResponseName = data.be_responsed_user_info?.nick_name ?: ""
                        // Text is sign, space, name, separator, content; for example, with name
                        // "Ann" and content "ok" this is 3 + 1 + 3 + 1 + 2 = 10 characters.
                        val text = "$originalSign $behandResponseName$splitSignWord$replyContent"
                        val ssu = SpannableStringUtils(context, text)
                        // the name starts after the sign and the following space
                        ssu.setTextColor(
                            R.color.color92775C,
                            originalSign.length + 1,
                            originalSign.length + 1 + behandResponseName.length
                        )
                        it.tvContentAnswerer.setTextSize(15f)
                        it.tvContentAnswerer.setSpannableString(ssu)
                    }
                }
            }

            // Same label rule as setData, but anonymity and user id come from orign_reply_detail.
            // A null detail makes both == checks false, so the label is gone, and a null detail id
            // compares as the empty string.
            if (QAAnswerDetailActivity.isKeyboardShown) {
                if (data.orign_reply_detail?.anonymous == true) {
                    if (data.orign_reply_detail?.user_id ?: "" == answerAuthorId) RollTextUtil.setVisible(
                        it.tvReplierQuestioner
                    ) else RollTextUtil.setGone(it.tvReplierQuestioner)
                } else {
                    RollTextUtil.setGone(it.tvReplierQuestioner)
                }
            } else {
                if (data.orign_reply_detail?.anonymous == false) {
                    if (data.orign_reply_detail?.user_id ?: "" == answerAuthorId) RollTextUtil.setVisible(
                        it.tvReplierQuestioner
                    ) else RollTextUtil.setGone(it.tvReplierQuestioner)
                } else {
                    RollTextUtil.setGone(it.tvReplierQuestioner)
                }
            }
        }
    }

    /**
     * Replaces any earlier content click handler with the given one; binding is set in init, so
     * the listener is attached whenever this is called.
     */
    fun setTextClickEvent(event: () -> Unit) {
        binding?.tvContentAnswerer?.setOnClickListener { event.invoke() }
    }
}
