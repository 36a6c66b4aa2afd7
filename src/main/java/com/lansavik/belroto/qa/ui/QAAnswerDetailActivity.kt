package com.lansavik.belroto.qa.ui

import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.qa.view.QAAnswerBottomPopup
import app.http.ApiManager
import app.http.HttpResponseUtil
import qa.QAManager

class QAAnswerDetailActivity : BaseActivity() {

    companion object {

    }

    private suspend fun showReplyDialogDetail(bean: QADetailBean) {
        // Without an accepted answer, nothing is fetched or shown.
        val tempBean = bean.accept_answer_detail ?: return
        // A missing answer id falls back to 0, and the request is still sent.
        val commentId = tempBean.id ?: 0
        if (useQaReplyApi()) {
            val params: MutableMap<String, Any> = mutableMapOf()
            // Both branches request page 1 with ten replies.
            params["page"] = 1
            params["limit"] = 10
            val result = ApiManager.instance.getQaAnswerReplies(commentId, params)
            HttpResponseUtil.handleResponse(result, {
                // The cached replies are replaced by this first page rather than appended to; a
                // null list stays null.
                tempBean.recently_reply_list?.clear()
                tempBean.recently_reply_list?.addAll(it.list ?: arrayListOf())
                // Throws if the question has no user info or the response has no pagenator, so the
                // popup is never shown.
                QAAnswerBottomPopup(
                    this@QAAnswerDetailActivity,
                    tempBean,
                    bean.question_detail?.user_info!!,
                    it.pagenator!!,
                    getAnswerListener(tempBean, bean),
                    getDetailListener(bean)
                ).show()
            })
        } else {
            // This endpoint returns raw JSON, so the reply detail is parsed here
            val result = ApiManager.instance.getMomentCommentReplies(1, 10, commentId)
            HttpResponseUtil.handleResponse(result, {
                val detail = QAManager.managerLazy.parseReplyDetail(it)
                tempBean.recently_reply_list?.clear()
                tempBean.recently_reply_list?.addAll(detail.list ?: arrayListOf())
                QAAnswerBottomPopup(
                    this@QAAnswerDetailActivity,
                    tempBean,
                    bean.question_detail?.user_info!!,
                    detail.pagenator!!,
                    getAnswerListener(tempBean, bean),
                    getDetailListener(bean)
                ).show()
            })
        }
    }

}
