/*
 * Handles the actions of the detail page's menu for both questions and moments, with
 * QAAnswerDetailActivity.isQuestionMode choosing the endpoint and the text. Sharing builds a
 * title, content and image from the detail, falling back step by step, and passes them to
 * QAManager.shareQa. Liking goes through updateCommentState for questions and updateMomentState
 * for moments, and success and failure are passed straight back to the menu. The reply action
 * reuses the activity's input view.
 */
package com.lansavik.belroto.qa.ui

import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.qa.view.QAAnswerMenu
import com.lansavik.belroto.util.Analytics

class DetailMenuListener(
    val detail: QADetailBean,
    val callback: DetailResultCallback,
    // 以下参数几乎没作用
    val flag: Boolean?,
    val extraDetail: QADetailBean
) : QAAnswerMenu.MenuListener {
    /**
     * Adopting takes no action here.
     */
    override fun onAdoptClick() {
    }

    override fun onShareClick() {
        val qd = detail.question_detail
        // The question text is used when it is not blank, otherwise a fixed slogan for the current
        // mode.
        val shareTitle = if (qd?.question.isNullOrBlank().not()) {
            detail.question_detail?.question
        } else if (QAAnswerDetailActivity.isQuestionMode) {
            "心动恋爱问答聚集地"
        } else {
            "心动恋爱动态聚集地"
        }
        // The order is the accepted answer's text, then a fixed prompt when the answer list exists
        // but is empty, then "" when the list is null, then the first answer's text. For example,
        // no accepted answer and list [a1, a2] gives a1.answer.
        val shareContent = if (detail.accept_answer_detail != null) {
            detail.accept_answer_detail?.answer ?: ""
        } else {
            val ad = detail.answer_detail
            // 满足这一条，则没有答案
            if (ad?.list != null && ad.list?.size == 0) {
                "快点击打开看一看大家恋爱问题和回答吧，说不定对你有帮助哦~"
            } else {
                if (detail.answer_detail?.list == null) {
                    ""
                } else {
                    detail.answer_detail?.list?.get(0)?.answer ?: ""
                }
            }
        }
        // 分享图片取问题的第一张图片
        val shareImage = if ((detail.question_detail?.images?.size ?: 0) != 0) {
            detail.question_detail?.images?.get(0)
        } else if ((detail.question_detail?.image_objects?.size ?: 0) != 0) {
            detail.question_detail?.image_objects?.get(0)?.image
        } else ""
        val type = if (QAAnswerDetailActivity.isQuestionMode) 1 else 2
        val sourceTip = if (QAAnswerDetailActivity.isQuestionMode) 12 else 13
        qa.QAManager.getInstance().shareQa(
            callback.activity,
            shareTitle,
            shareContent,
            shareImage,
            type,
            detail.question_detail?.id ?: 0,
            detail.question_detail?.user_info?.avatar ?: "",
            detail.question_detail?.user_info?.nick_name ?: "",
            sourceTip
        )
    }

    /**
     * thumbed is the state before the click. The request sends its negation, and on success the
     * menu counts it (QAAnswerMenu.addLike/removeLike).
     */
    override fun requestLike(thumbed: Boolean, onSuccess: () -> Unit, onFail: (Int) -> Unit) {
        Analytics.trackEvent(
            "XDQ.Details.CK", "type",
            if (QAAnswerDetailActivity.isQuestionMode) "问答" else "日常",
            "pt", "点赞"
        )
        // 问题和动态，两个点赞接口不一样
        if (QAAnswerDetailActivity.isQuestionMode) {
            qa.QAManager.getInstance().updateCommentState(
                detail.question_detail?.id ?: 0, !thumbed,
                {
                    onSuccess()
                }, { onFail(it) }
            )
        } else {
            // The moment endpoint takes a map with type fixed at 1, where the question endpoint
            // takes the id and flag as arguments.
            val params = mutableMapOf<String, Any>(
                "id" to (detail.question_detail?.id ?: 0),
                "type" to 1,
                "is_thumbed" to !thumbed
            )
            qa.QAManager.getInstance().updateMomentState(params, {
                onSuccess()
            }, { onFail(it) })
        }
    }

    override fun openReplyEditor(onSuccess: () -> Unit) {
        // Only the keyboard is shown on the activity's viewInput, after login, and onSuccess is
        // not called here. The submit itself is handled by that input's listener.
        QAAnswerDetailActivity.getBindingOf(callback.activity).viewInput.showKeyboardAfterLogin()
    }
}
