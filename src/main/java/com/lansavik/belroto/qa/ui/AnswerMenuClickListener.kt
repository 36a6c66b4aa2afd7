/*
 * Clicking the answer menu opens QAAuditReadDialog. Its countdown runs only while the activity is
 * not auditing, and confirming passes the dialog and the question id (0 when missing) to
 * speedVerifyOf.
 */
package com.lansavik.belroto.qa.ui

import android.view.View
import com.lansavik.belroto.bean.QADetailBean
import com.lansavik.belroto.qa.view.QAAuditReadDialog

class AnswerMenuClickListener(private val callback: DetailResultCallback,private val detail:QADetailBean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        QAAuditReadDialog(
            callback.activity,
            countDown = !QAAnswerDetailActivity.isAuditingOf(callback.activity),
            confirmClick = { dialog ->
                    QAAnswerDetailActivity.speedVerifyOf(
                        callback.activity,
                        dialog,
                        detail.question_detail?.id ?: 0
                    )

            }
        ).show()
    }

}
