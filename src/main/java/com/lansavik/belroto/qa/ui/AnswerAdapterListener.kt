/*
 * Connects row actions from the answer detail adapter to the accepted answer stored in a
 * QADetailBean and to the host activity. Deletes, edits and successful likes update or redraw that
 * answer through showAcceptedAnswerOf, using the question author's id, or an empty string when it
 * is missing. Replies are posted through QAManager, and each new reply is added to the front of
 * the accepted answer's recent replies.
 */
package com.lansavik.belroto.qa.ui

import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.bean.QAReplayBean
import qa.QAManager
import com.lansavik.belroto.qa.adapter.QAAnswerDetailAdapter
import com.lansavik.belroto.util.Analytics

internal class AnswerAdapterListener(
    private val activity: QAAnswerDetailActivity,
    private val bean: QADetailBean
) : QAAnswerDetailAdapter.AnswerActionListener {
    override fun onItemClicked(pos: Int) { }
    override fun onItemDeleted(pos: Int) {
        val id = bean.accept_answer_detail?.id
        // The incoming pos is compared with the accepted answer's id, not with a list index, so
        // any other position is ignored.
        if (id != null && pos == id) {
            bean.accept_answer_detail?.is_del = true
            val userid = bean.question_detail?.user_id ?: ""
            QAAnswerDetailActivity.showAcceptedAnswerOf(activity, bean, userid, true)
        }
    }
    override fun onItemChanged(pos: Int) {
        val userid = bean.question_detail?.user_id ?: ""
        QAAnswerDetailActivity.showAcceptedAnswerOf(activity, bean, userid, true)
    }

    override fun onItemAccused(pos: Int) { }
    override fun onItemAvatarClicked(pos: Int) { }
    override fun clickThumb(
        id: Int,
        goodOrNot: Boolean,
        position: Int,
        onSuccess: () -> Unit,
        onFail: (err: Int) -> Unit
    ) {
        // The analytics label follows the activity's current mode at click time.
        val type = if (QAAnswerDetailActivity.isQuestionMode) "问答" else "日常"
        Analytics.trackEvent("XDQ.Details.CK", "type", type, "pt", "点赞")
        // The accepted answer is redrawn only after the server reports success; a failure passes
        // its error code straight to onFail.
        QAManager.getInstance().updateAnswerState(id, goodOrNot, {
            onSuccess()
            val userid = bean.question_detail?.user_id ?: ""
            QAAnswerDetailActivity.showAcceptedAnswerOf(activity, bean, userid, true)
        }, {
            onFail(it)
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
        Analytics.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "互动")
        QAManager.getInstance().postAnswer(answerId, content, isAnonymous, replyId) {
            // A top-level reply, one with no replyId, has its responded-to user info cleared.
            if (replyId == null) it.be_responsed_user_info = null
            val acceptAnswerDetail = bean.accept_answer_detail
            // A null reply_num counts as 0, so the first reply sets it to 1.
            if (acceptAnswerDetail != null) acceptAnswerDetail.reply_num = (acceptAnswerDetail.reply_num ?: 0) + 1
            // Index 0 puts the newest reply first; nothing is added when the list is null.
            bean.accept_answer_detail?.recently_reply_list?.add(0, it)
            onSuccess(it)
        }
    }
}
