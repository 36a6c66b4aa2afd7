package com.lansavik.belroto.qa.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ViewQaReportBinding
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.loadCircle
import qa.QAManager

/**
 * Stands in for an answer or reply that many users reported: who wrote it and when, a "view"
 * button that shows it anyway, and for the author a delete button.
 */
class QAReportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewQaReportBinding.inflate(LayoutInflater.from(context), this, true)

    fun showAnswerDetail(bean: QAReplayBean, onShow: () -> Unit, onDeleted: () -> Unit) {
        bind(bean, onShow) { QAManager.getInstance().showDeleteAnswerDialog(context, bean.id, onDeleted) }
    }

    fun showReplayDetail(bean: QAReplayBean, onShow: () -> Unit, onDeleted: () -> Unit) {
        val reply = bean.orign_reply_detail ?: bean
        bind(reply, onShow) { QAManager.getInstance().showDeleteReplyDialog(context, reply.id, onDeleted) }
    }

    private fun bind(bean: QAReplayBean, onShow: () -> Unit, delete: () -> Unit) {
        binding.avatar.loadCircle(bean.user_info?.avatar)
        binding.answererName.text = bean.user_info?.nick_name
        binding.answerTime.text = DateUtil.formatTimeAgo(bean.create_time ?: 0L)
        binding.answerText.text = "该内容已被多人举报"
        binding.checkText.text = "仍要查看"
        binding.checkText.setOnClickListener { onShow() }
        val mine = bean.user_id == UserSession.userId
        binding.moreImage.visibility = if (mine) VISIBLE else GONE
        binding.moreImage.setOnClickListener { delete() }
    }
}
