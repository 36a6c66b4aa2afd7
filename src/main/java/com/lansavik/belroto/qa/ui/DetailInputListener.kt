/*
 * Submits the text typed in the answer input as either a question answer or a moment reply.
 * QAAnswerDetailActivity.sourceType picks both the request keys and the QAManager call. A loading
 * dialog is shown first and is dismissed on both success and failure. On success the returned item
 * is added to the page with QAAnswerDetailActivity.addAnswer, and then onSuccess tells the input
 * that the submit went through.
 */
package com.lansavik.belroto.qa.ui

import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.qa.view.QAAnswerInput
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.UserSession

class DetailInputListener(
    val detail: QADetailBean,
    val callback: DetailResultCallback,
    // 以下参数几乎没作用
    val flag: Boolean?,
    val extraDetail: QADetailBean
) : QAAnswerInput.InputListener {
    override fun onSubmit(content: String, anonymous: Boolean, onSuccess: () -> Unit) {
        Analytics.trackEvent(
            "XDQ.Details.CK", "type",
            if (QAAnswerDetailActivity.isQuestionMode) "问答" else "日常",
            "pt", "互动"
        )
        callback.activity.showDefaultLoading()
        // The cast fixes the map's value type to Any, so the id and content entries added below
        // fit beside the first two entries.
        val params = (mutableMapOf(
            "user_id" to UserSession.userId,
            "anonymous" to anonymous
        ) as MutableMap<String, Any>).also {
            // When sourceType is 1 the keys are question_id and answer, and any other value uses
            // moment_id and content. A missing question_detail sends id 0.
            if (QAAnswerDetailActivity.sourceType == 1) {
                it["question_id"] = detail.question_detail?.id ?: 0
                it["answer"] = content
            } else {
                it["moment_id"] = detail.question_detail?.id ?: 0
                it["content"] = content
            }
        }
        // 提交后，返回成功刷新
        if (QAAnswerDetailActivity.sourceType == 1) {
            qa.QAManager.getInstance().fetchAnswerDetail(params, {
                callback.activity.dismissLoadingDialog()
                QAAnswerDetailActivity.addAnswer(callback.activity, it, detail)
                onSuccess()
            }) {
                callback.activity.dismissLoadingDialog()
            }
        } else {
            // This branch dismisses the loading dialog after addAnswer and onSuccess, while the
            // answer branch dismisses it before them. In both branches a failure only dismisses
            // the dialog and never calls onSuccess.
            qa.QAManager.getInstance().fetchReplyDetail(params, {
                QAAnswerDetailActivity.addAnswer(callback.activity, it, detail)
                onSuccess()
                callback.activity.dismissLoadingDialog()
            }) {
                callback.activity.dismissLoadingDialog()
            }
        }
    }
}
