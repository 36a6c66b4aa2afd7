/*
 * Shows the more-options action for a detail page's post, which differs by who owns the post. The
 * owner gets a delete entry, followed by a confirm dialog whose wording depends on
 * QAAnswerDetailActivity.isQuestionMode. Everyone else gets a report entry that opens ReportDialog
 * with the report reasons. Deleting a question finishes the activity and posts true on the
 * qa_question_delete bus channel. Deleting a moment is handed to
 * QAManager.showDeleteContentDialog, which finishes the activity in its callback.
 */
package com.lansavik.belroto.qa.ui

import android.view.View
import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.qa.view.RedTextBottomDialog
import com.lansavik.belroto.qa.view.ReportDialog
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.UserSession
import app.dialog.ConfirmDialog

class DetailReportClickListener(
    val detail: QADetailBean,
    val callback: DetailResultCallback,
    // 以下参数几乎没作用
    val flag: Boolean?,
    val extraDetail: QADetailBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 点中提问者Id
        if ((detail.question_detail?.user_id ?: "").equals(UserSession.userId)) {
            // A lookup in a map keyed by the Boolean gives a nullable result, which is why
            // tipContent is defaulted with ?: below. The moment tip is an empty string.
            val questionString = mapOf(
                true to "问题",
                false to "动态"
            )[QAAnswerDetailActivity.isQuestionMode]
            val tipContent = mapOf(
                true to "删除该问题后，已支付的悬赏金将不会退还，望知晓",
                false to ""
            )[QAAnswerDetailActivity.isQuestionMode]
            RedTextBottomDialog(callback.activity, "删除",
                {
                    ConfirmDialog(
                        callback.activity, "确定要删除该${questionString}吗",
                        tipContent ?: "", "删除",
                        {
                            // Only the question path posts to the bus after deletion, and the
                            // moment path just finishes the activity.
                            if (QAAnswerDetailActivity.isQuestionMode) {
                                qa.QAManager.getInstance().deleteComment(detail.question_detail?.id ?: 0,
                                    {
                                        callback.activity.finish()
                                        HiDataBus.with<Boolean>("qa_question_delete").postValue(true)
                                    })
                            } else {
                                qa.QAManager.getInstance().showDeleteContentDialog(callback.activity, detail.question_detail?.id ?: 0, 1) {
                                    callback.activity.finish()
                                }
                            }
                        },
                        "取消", {}).show()
                }
            ).show()
        } else {
            RedTextBottomDialog(callback.activity, "举报",
                {
                    // Report type 1 is used for questions and 4 for moments, with the post id
                    // defaulting to 0.
                    val reportType = if (QAAnswerDetailActivity.isQuestionMode) 1 else 4
                    // A cached reportList is used right away, otherwise it is fetched first and
                    // the dialog is shown from the fetch callback.
                    val cacheList = qa.QAManager.getInstance().reportList
                    if (cacheList != null) {
                        ReportDialog(callback.activity, cacheList, reportType, detail.question_detail?.id ?: 0).show()
                    } else {
                        qa.QAManager.getInstance().fetchReportList {
                            ReportDialog(callback.activity, it, reportType, detail.question_detail?.id ?: 0).show()
                        }
                    }
                }).show()
        }
    }
}
