/*
 * Shows a four-column grid of report entries taken from ChatEmojiHelper when the view is built.
 * Tapping an entry passes its ChatMoreReportBean to the registered ChatMoreReportClickListener and
 * then logs a "Chat.Messages.Sent" analytics event. The list is read only once, so entries added
 * to the helper later do not appear until a new view is created.
 */
package com.lansavik.belroto.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ChatMoreReportBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.loadImage
import decoration.GridSpacingDecoration
import app.chat3.ChatEmojiHelper
import kotlinx.android.synthetic.main.item_chat_more_report_icon.view.*
import kotlinx.android.synthetic.main.layout_chat_more_report.view.*
import listener.ChatMoreReportClickListener
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder

/**
 * 聊天页更多菜单下的汇报
 */
class ChatMoreReportView(val ctx: Context, attributeSet: AttributeSet) :
    FrameLayout(ctx, attributeSet) {

    /**
     * Null until setChatMoreReportClickListener is called; taps before then still log the event
     * but select nothing.
     */
    private var chatMoreReportClickListener: ChatMoreReportClickListener? = null
    private val adapter = CommonAdapter().register(
            ReportAdapter()
        )

    init {
        View.inflate(ctx, R.layout.layout_chat_more_report, this)
        setupViews()
    }

    private fun setupViews() {
        rv_report.layoutManager = GridLayoutManager(ctx, 4)
        rv_report.addItemDecoration(
            GridSpacingDecoration(
                4, DimenUtil.dpToPxInt(10), DimenUtil.dpToPxInt(14), DimenUtil.dpToPxInt(16),
                true
            )
        )
        rv_report.adapter = adapter

        // setData fills the adapter once from the helper, and notifyDataSetChanged redraws the
        // grid with it.
        adapter.setData(ChatEmojiHelper.instance.getReportList())
        adapter.notifyDataSetChanged()

        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(item: Any?, position: Int) {
                // The cast relies on the adapter holding only ChatMoreReportBean items.
                val report = item as ChatMoreReportBean

                // The listener is called before tracking, and the event is logged whether or not a
                // listener is set.
                chatMoreReportClickListener?.onReportSelected(report)

                Analytics.trackEvent(
                    "Chat.Messages.Sent",
                    "type",
                    "汇报"
                )
            }
        })
    }

    fun setChatMoreReportClickListener(mChatMoreItemClickListener: ChatMoreReportClickListener) {
        chatMoreReportClickListener = mChatMoreItemClickListener
    }

    /**
     * Binds each report bean to an icon loaded from its image field and a label from its content.
     */
    class ReportAdapter : BaseItemAdapter<ChatMoreReportBean>() {
        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_chat_more_report_icon
        }

        override fun convert(holder: ViewHolder, data: ChatMoreReportBean) {
            holder.itemView.apply {
                iv_icon.loadImage(data.image)
                tv_text.text = data.content
            }
        }
    }

}
