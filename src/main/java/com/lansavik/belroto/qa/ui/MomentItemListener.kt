/*
 * Handles taps on feed items for MomentIndexFragment: opening a detail screen, opening a user's
 * profile, or offering delete or report, using the fragment's result launcher and adapter.
 */
package com.lansavik.belroto.qa.ui

import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.bean.MomentBean
import com.lansavik.belroto.qa.adapter.MomentDataAdapter
import com.lansavik.belroto.qa.view.RedTextBottomDialog
import com.lansavik.belroto.qa.view.ReportDialog
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import qa.QAManager

internal class MomentItemListener(
    private val view: RecyclerView,
    private val fragment: MomentIndexFragment,
) : MomentDataAdapter.MomentActionListener {

    override fun onItemClick(position: Int, item: MomentBean, isReply: Boolean) {
        item.run {
            // The row position and the fragment's launcher let the detail screen return counts
            // that the fragment writes back into this row.
            QAAnswerDetailActivity.startForMomentResult(fragment.requireActivity(), fragment.resultLauncher, id, position, isReply)
            Reporter.trackEvent(
                "XDQ.CK",
                "type", "日常",
                "pt", "详情"
            )
        }
    }

    override fun onItemReport(item: MomentBean) {
        // Anonymous posts never open a profile.
        if (item.anonymous) {
            ToastUtil.showToast("该用户不想透露他的消息~")
            return
        }
        item.user_info?.also { userInfo ->
            val targetUserType =
                if (userInfo.user_id == UserSession.mainBean?.userId) 1 else if (userInfo.other_user_id == UserSession.mainBean?.userId) 2 else 3
            QAPersonInfoActivity.start(
                view.context,
                targetUserType,
                userInfo.user_id
            )
        }
        Reporter.trackEvent(
            "XDQ.CK",
            "type", "日常",
            "pt", "用户信息"
        )
    }

    override fun onItemDelete(item: MomentBean) {
        item.run {
            // The author is offered delete, which removes the item from the adapter in the delete
            // dialog's callback; anyone else is offered report.
            if (user_id == UserSession.userId) {
                RedTextBottomDialog(fragment.requireContext(), "删除", {
                    QAManager.getInstance().showDeleteContentDialog(fragment.requireContext(), id, 1) {
                        fragment.adapter?.removeItem(item)
                    }
                }).show()
            } else {
                RedTextBottomDialog(fragment.requireContext(), "举报", {
                    // A cached report list is used when present; otherwise it is fetched first and
                    // the dialog opens in the callback.
                    if (QAManager.getInstance().reportList != null) {
                        ReportDialog(fragment.requireContext(), QAManager.getInstance().reportList!!, 4, id).show()
                    } else {
                        QAManager.getInstance().fetchReportList {
                            ReportDialog(fragment.requireContext(), it, 4, id).show()
                        }
                    }
                }).show()
            }
        }
    }
}
