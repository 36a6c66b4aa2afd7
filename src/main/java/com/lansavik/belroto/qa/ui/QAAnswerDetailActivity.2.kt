package com.lansavik.belroto.qa.ui

import app.binding.AnswerDetailBinding
import com.lansavik.belroto.bean.QAAnswerDetailBean
import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.qa.view.QAAnswerDetailView
import com.lansavik.belroto.util.Reporter
import qa.QAManager

class QAAnswerDetailActivity {

    /**
     * Handles reply actions for the accepted answer. A missing answer id is sent as 0 in both
     * network calls.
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
            // Does nothing if the view model has no detail yet.
            val bean = activity.viewModel.getDetail()
            if (bean != null) {
                activity.showAcceptedAnswerOf(bean, tag, auditing)
            }
        }

        override fun onReplyDeleted(position: Int) {
            val bean = activity.viewModel.getDetail()
            if (bean != null) {
                // Flags the accepted answer as deleted before re-rendering, so the redraw reflects
                // the removal.
                bean.accept_answer_detail?._del = true
                activity.showAcceptedAnswerOf(bean, tag, auditing)
            }
        }

        override fun onThumbClick(
            position: Int,
            like: Boolean,
            auditing: Boolean,
            onSuccess: () -> Unit,
            onFail: (code:Int) -> Unit
        ) {
            Reporter.trackEvent("XDQ.Details.CK", "type", "问答", "pt", "点赞")
            QAManager.getManagerLazy().updateAnswerState(
                answerBean.id ?: 0,
                like,
                { onSuccess.invoke() },
                {
                    onFail.invoke(it)
                    // On failure the view is redrawn from detailBean with auditing false, whatever
                    // flag this listener was built with.
                    activity.showAcceptedAnswerOf(detailBean, tag, false)
                }
            )
        }

        override fun onReplySend(
            answer_id: Int,
            content: String,
            isAnonymous: Boolean,
            onSuccess: (reply: QAReplayBean) -> Unit,
            reply_id: Int?
        ) {
            QAManager.getManagerLazy().postAnswer(
                answerBean.id ?: 0,
                content,
                isAnonymous,
                reply_id,
                {
                    // A reply without reply_id answers nobody in particular, so any responded-to
                    // user info on the result is dropped.
                    if (reply_id == null){
                        it.be_responsed_user_info = null
                    }

                    var recentReplyList = activity.viewModel.getDetail()?.accept_answer_detail?.recently_reply_list
                    // Creates the list on the first reply so the insert below has a target. New
                    // replies go in at index 0, newest first.
                    if (recentReplyList == null){
                        activity.viewModel.getDetail()?.accept_answer_detail?.recently_reply_list = arrayListOf()
                    }
                    activity.viewModel.getDetail()?.accept_answer_detail?.recently_reply_list?.add(0, it)
                    onSuccess.invoke(it)
                    activity.showAcceptedAnswerOf(detailBean, tag, false)
                })
        }
    }
}
