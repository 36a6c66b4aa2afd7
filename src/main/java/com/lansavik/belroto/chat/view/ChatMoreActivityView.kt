package com.lansavik.belroto.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ChatActivityBean
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.launchIO
import kotlinx.android.synthetic.main.item_chat_more_report_icon.view.*
import kotlinx.android.synthetic.main.layout_chat_more_report.view.*
import kotlinx.coroutines.GlobalScope
import listener.ChatMoreReportClickListener

/**
 * The 'more' panel's grid of the server's chat activities (/talk/getActivityList); a pick is
 * handed to the listener.
 */
class ChatMoreActivityView(val ctx: Context, attributeSet: AttributeSet) : FrameLayout(ctx, attributeSet) {

    private var listener: ChatMoreReportClickListener? = null
    private val adapter = CommonAdapter().register(ActivityAdapter())

    init {
        View.inflate(ctx, R.layout.layout_chat_more_report, this)
        rv_report.layoutManager = GridLayoutManager(ctx, 4)
        rv_report.adapter = adapter
        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(item: Any?, position: Int) {
                listener?.onActivitySelected(item as ChatActivityBean)
            }
        })
        GlobalScope.launchIO {
            HttpResponseUtil.executeResponse(ApiManager.getApi().getChatActivityList(), { adapter.setData(it) })
        }
    }

    fun setChatMoreReportClickListener(listener: ChatMoreReportClickListener) {
        this.listener = listener
    }

    class ActivityAdapter : BaseItemAdapter<ChatActivityBean>() {
        override fun getItemLayout(viewType: Int): Int = R.layout.item_chat_more_report_icon

        override fun convert(holder: ViewHolder, data: ChatActivityBean) {
            holder.itemView.apply {
                iv_icon.loadImage(data.activity_img_url)
                tv_text.text = data.activity_detail
            }
        }
    }
}
