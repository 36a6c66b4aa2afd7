/*
 * Handles what a user does to answers or comments on the detail screen: accepting, deleting,
 * pinning and unpinning, liking and replying. Each handler reads the question state in detail,
 * calls QAManager or adoptAnswerAction, and then refreshes the screen through
 * QAAnswerDetailActivity helpers on callback.activity. Question mode and the other mode are told
 * apart by isQuestionMode or by comparing sourceType with QaType.QUESTION.status. Question mode
 * uses the answer calls; the other mode uses the comment and moment calls. onAnswerDeleted changes
 * detail's counts and accepted flag in place, so later handlers see the updated values.
 */
package com.lansavik.belroto.qa.ui

import android.annotation.SuppressLint
import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.qa.adapter.QAAnswerDetailAdapter
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import qa.QAManager
import qa.QaType
import qa.adoptAnswerAction

/**
 * detail supplies the question id, reward, acceptance state and answer count; otherDetail only
 * supplies the id that postReply receives outside question mode.
 */
class AnswerActionListener(
    private val detail: QADetailBean,
    private val callback: DetailResultCallback,
    private val flag: Boolean?,
    private val otherDetail: QADetailBean
) :
    QAAnswerDetailAdapter.OnAnswerActionListener {

    /**
     * There are three cases. With no accepted answer, a confirm dialog is shown. With an accepted
     * answer that may be changed, a re-pay confirm dialog is shown. Otherwise an info dialog
     * appears only while the one-day wait is still running; after it, or when
     * last_accept_answer_time is null, nothing happens.
     */
    override fun acceptAnswer(t: Int) {
        Analytics.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "采纳")
        if (detail.accept_answer_detail != null) {
            if (detail.question_detail?.can_change_accept_answer == true) {
                // The amount shown is 80% of the reward, truncated: a reward of 25 gives 20.0,
                // which shows as 20. Confirming runs adoptAnswerAction through launchIO and
                // reloads the answer list in its completion.
                DialogManager.createDialog(callback.activity, "确定要采纳该回答吗",
                    "采纳新答案，你将重新支付悬赏金${((detail.question_detail?.reward ?: 0) * 0.8).toInt()}金币给新的回答者，该回答将成为新的采纳答案",
                    "采纳", "取消", null, false, null, null, null,
                    null,
                    { callback.activity.lifecycleScope.launchIO { adoptAnswerAction(t) {
                        QAAnswerDetailActivity.loadAnswersOf(callback.activity)
                    } } }
                ).show()
            } else {
                // ll is declared before createDialog so that the confirm lambda can reach the
                // dialog it belongs to. If the dialog is not a ConfirmDialog, the safe cast makes
                // dismiss do nothing.
                var ll: Dialog? = null
                // Times are in seconds. With a last acceptance at 1000 and now at 50000, 1000 +
                // 86400 = 87400 is later than 50000, so the wait dialog is shown.
                detail.question_detail?.last_accept_answer_time?.toInt()?.let {
                    // a new answer can only be accepted one day after the last acceptance
                    if (it + 86400 > System.currentTimeMillis() / 1000) {
                        // The span runs from the unlock moment (last acceptance plus one day,
                        // widened to Long) to now.
                        val timeSpan =
                            DateUtils.formatTimeSpan(it + 86400L, System.currentTimeMillis() / 1000)
                        ll = DialogManager.createDialog(
                            callback.activity, "暂时不能选取该答案为采纳答案",
                            "${timeSpan}才可以选择新的采纳答案", "确定", null, null,
                            false, null, null, null, null,
                            { (ll as? DialogManager.ConfirmDialog)?.dismiss() }
                        )
                        ll?.show()
                    }
                }
            }

        } else {
            // The same 80% rule applies as in the re-pay case; confirming adopts the answer and
            // then reloads the list.
            DialogManager.createDialog(callback.activity, "确定要采纳该回答吗",
                "你的悬赏金${((detail.question_detail?.reward ?: 0) * 0.8).toInt()}金币将由回答者获得，该回答讲成为采纳答案",
                "采纳", "取消", null, false, null, null, null,
                null,
                { callback.activity.lifecycleScope.launchIO { adoptAnswerAction(t) {
                    QAAnswerDetailActivity.loadAnswersOf(callback.activity)
                } } }
            ).show()

        }
    }

    /**
     * The label count is worked out from answer_num before it is lowered. With a live accepted
     * answer it is answer_num minus 2, otherwise minus 1. For example, answer_num 5 with a live
     * accepted answer gives a label of 3 and a stored count of 4.
     */
    @SuppressLint("SetTextI18n")
    override fun onAnswerDeleted(t: Int) {
        val num =
            if (detail.accept_answer_detail?.is_del == false) {
                // When the deleted answer is the accepted one, it is marked deleted so that the
                // later showAcceptedAnswerOf call sees it as removed.
                if (t == (detail.accept_answer_detail?.id ?: 0)) {
                    detail.accept_answer_detail?.is_del = true
                }
                (detail.question_detail?.answer_num ?: 0) - 2
            } else {
                (detail.question_detail?.answer_num ?: 0) - 1
            }
        // The stored total always drops by exactly one, whichever branch was taken above.
        detail.question_detail?.answer_num = (detail.question_detail?.answer_num ?: 0) - 1

        // The label value and the stored count are each clamped at zero on their own.
        val size = if (num < 0) 0 else num
        if ((detail.question_detail?.answer_num ?: 0) <= 0) {
            detail.question_detail?.answer_num = 0
        }
        if (QAAnswerDetailActivity.isQuestionMode) {
            QAAnswerDetailActivity.getBindingOf(callback.activity).tvAnswerNum.text =
                "全部回答 · $size"
        } else {
            QAAnswerDetailActivity.getBindingOf(callback.activity).tvAnswerNum.text =
                "全部评论 · $size"
        }
        // The menu gets the stored total, not the label number, so the two can differ.
        QAAnswerDetailActivity.getBindingOf(callback.activity).answerMenu.setReplyNum(
            detail.question_detail?.answer_num ?: 0)
        // When there is no accepted answer, its id is null and never equals t, so this redraw only
        // runs after the accepted answer is deleted.
        if (t == detail.accept_answer_detail?.id) {
            QAAnswerDetailActivity.showAcceptedAnswerOf(
                callback.activity,
                detail,
                detail.question_detail?.user_id ?: "",
                false
            )
        }
    }

    override fun onReport(t: Int) {
    }

    @SuppressLint("SetTextI18n")
    override fun cancelTop(t: Int) {
        // Question mode sends answer_id and question_id to toggleTopAnswer. Other modes send
        // comment_id and moment_id to toggleTopComment.
        if (QAAnswerDetailActivity.isQuestionMode) {
            // LinkedHashMap keeps the keys in the order they are inserted here.
            val map = LinkedHashMap<String, Any>()
            map["answer_id"] = t
            map["question_id"] = detail.question_detail?.id ?: 0
            map["is_top"] = false
            // The view model's hasTop is passed along, and the list is reloaded once the toggle
            // finishes.
            QAManager.getInstance().toggleTopAnswer(callback.activity, map,QAAnswerDetailActivity.viewModelOf(callback.activity).hasTop) {
                QAAnswerDetailActivity.loadAnswersOf(callback.activity)
            }
        } else {
            // An id of -1 sends no request and only reloads the list.
            if (t != -1) {
                val map = LinkedHashMap<String, Any>()
                map["comment_id"] = t
                map["moment_id"] = detail.question_detail?.id ?: 0
                map["is_top"] = false
                QAManager.getInstance().toggleTopComment(callback.activity, map,QAAnswerDetailActivity.viewModelOf(callback.activity).hasTop) {
                    QAAnswerDetailActivity.loadAnswersOf(callback.activity)
                }
            } else {
                QAAnswerDetailActivity.loadAnswersOf(callback.activity)
            }
        }

    }

    /**
     * Mirrors cancelTop with is_top set to true: question mode pins through toggleTopAnswer, other
     * modes through toggleTopComment, and -1 only reloads.
     */
    @SuppressLint("SetTextI18n")
    override fun setTop(t: Int) {
        if (QAAnswerDetailActivity.isQuestionMode) {
            val map = LinkedHashMap<String, Any>()
            map["answer_id"] = t
            map["question_id"] = detail.question_detail?.id ?: 0
            map["is_top"] = true
            QAManager.getInstance().toggleTopAnswer(callback.activity, map,QAAnswerDetailActivity.viewModelOf(callback.activity).hasTop) {
                QAAnswerDetailActivity.loadAnswersOf(callback.activity)
            }
        } else {
            if (t != -1) {
                val map = LinkedHashMap<String, Any>()
                map["comment_id"] = t
                map["moment_id"] = detail.question_detail?.id ?: 0
                map["is_top"] = true
                QAManager.getInstance().toggleTopComment(callback.activity, map,QAAnswerDetailActivity.viewModelOf(callback.activity).hasTop) {
                    QAAnswerDetailActivity.loadAnswersOf(callback.activity)
                }
            } else {
                QAAnswerDetailActivity.loadAnswersOf(callback.activity)
            }
        }
    }

    override fun onLike(t: Int, isZan: Boolean, position: Int, onSuccess: () -> Unit, onFail: (Int) -> Unit) {
        // The tracking label follows isQuestionMode, while the request branch below follows
        // sourceType.
        Analytics.trackEvent("XDQ.Details.CK","type",if (QAAnswerDetailActivity.isQuestionMode) "问答" else "日常","pt","点赞")
        if (QAAnswerDetailActivity.sourceType == QaType.QUESTION.status) {
            // The answer path passes isZan as it is, while the moment path sends its negation as
            // is_thumbed along with type 2.
            QAManager.getInstance().updateAnswerState(t, isZan, { onSuccess.invoke() }) { onFail.invoke(it) }
        } else {
            val mp = LinkedHashMap<String, Any>()
            mp["id"] = t
            mp["type"] = 2
            mp["is_thumbed"] = !isZan
            QAManager.getInstance().updateMomentState(mp, { onSuccess.invoke() }) {
                onFail.invoke(it)
            }
        }
    }

    override fun onReply(
        answerId: Int,
        content: String,
        id1: Int,
        isAnonymous: Boolean,
        onSuccess: (QAReplayBean) -> Unit,
        answerid: Int?
    ) {
        // The toast is shown before the request, whatever its result.
        ToastUtil.showToast("正在回复......")
        if (QAAnswerDetailActivity.sourceType == QaType.QUESTION.status) {
            Analytics.trackEvent("XDQ.Details.CK","type","问答","pt","互动")
            QAManager.getInstance().postAnswer(answerId, content, isAnonymous, answerid) {
                // The new reply is inserted into detail first, then the whole adapter is
                // refreshed, and only then does the caller's onSuccess run.
                QAAnswerDetailActivity.insertReply(callback.activity, detail, it, answerid, id1)
                QAAnswerDetailActivity.getAnswerAdapterOf(callback.activity).notifyDataSetChanged()
                onSuccess.invoke(it)
            }
        } else {
            //日常
            Analytics.trackEvent("XDQ.Details.CK","type","日常","pt","互动")
            // Outside question mode the first argument comes from otherDetail, not detail, and
            // falls back to 0 when its id is missing.
            QAManager.getInstance().postReply(
                otherDetail.question_detail?.id ?: 0,
                answerId,
                content,
                isAnonymous,
                answerid
            ) {
                QAAnswerDetailActivity.insertReply(callback.activity, detail, it, answerid, id1)
                QAAnswerDetailActivity.getAnswerAdapterOf(callback.activity).notifyDataSetChanged()
                onSuccess.invoke(it)
            }
        }

    }
}
