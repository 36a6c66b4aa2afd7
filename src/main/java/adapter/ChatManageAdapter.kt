/*
 * Renders a fixed six-row chat settings page, where each holder's root LinearLayout is emptied and
 * refilled with one or more inflated entry views. Rows 2 and 3 expand into groups built fresh on
 * every bind, and the other rows show the matching bean from the init list. bindItem fills each
 * entry and wires its click to report the bean id to the listener, if one was set.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ChatManageBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import kotlinx.android.synthetic.main.layout_chat_manage_history.view.*

class ChatManageAdapter : RecyclerView.Adapter<ChatManageAdapter.ChatManageViewHolder>() {

    // Lateinit with no default; bindItem checks isInitialized, so taps before
    // setOnItemClickListener are ignored.
    private lateinit var mListener: onItemClickListener
    private val chatItems = arrayListOf<ChatManageBean>()

    // Six rows. Positions 2 and 3 are drawn as groups in onBindViewHolder, so their beans here
    // are never read; only the count and positions 0, 1, 4 and 5 use them.
    init {
        chatItems.add(ChatManageBean(1, "备注"))
        chatItems.add(ChatManageBean(3, "更换聊天背景"))
        chatItems.add(ChatManageBean(4, "聊天消息设置", "提示音、震动等"))
        chatItems.add(ChatManageBean(2, "查找聊天记录"))
        chatItems.add(ChatManageBean(10, "状态设置"))
        chatItems.add(ChatManageBean(9, "举报"))
    }

    override fun getItemCount(): Int {
        return chatItems.size
    }

    // Keeps the parent's context, which is used to inflate the entry views during binding.
    inner class ChatManageViewHolder(view: View, val context: Context) : RecyclerView.ViewHolder(view) {

        /**
         * This id comes from the com.solnevik.im R class, not this app's R.
         */
        val rootLayout: LinearLayout = view.findViewById(com.solnevik.im.R.id.layout_root)
    }

    interface onItemClickListener {
        fun onItemClick(itemId: Int)
    }

    fun setOnItemClickListener(listener: onItemClickListener) {
        this.mListener = listener
    }

    override fun onBindViewHolder(holder: ChatManageViewHolder, position: Int) {
        // Holders are recycled, so entries from an earlier bind are removed first; without this
        // step they would pile up.
        holder.rootLayout.removeAllViews()
        when (position) {
            2 -> {
                val groups = arrayListOf<ChatManageBean>()
                groups.add(ChatManageBean(4, "聊天消息设置", "提示音、震动等"))
                groups.add(ChatManageBean(5, "新消息通知提醒设置", "收不到通知?"))
                // The entry with id 11 is added only when AppUtil.isVipValid() returns false, so
                // this group has two or three entries.
                if (!AppUtil.isVipValid()) {
                    groups.add(ChatManageBean(11, "开启消息已读回执", ""))
                }
                groups.forEachIndexed { index, chatManageBean ->
                    val view = View.inflate(holder.context, R.layout.layout_chat_manage_history, null)
                    bindItem(view, chatManageBean)
                    // Only the group's last entry hides its divider: with three entries, index 2
                    // loses its line and indices 0 and 1 keep theirs.
                    view.view_line.visibility = if (index == groups.size - 1) View.GONE else View.VISIBLE
                    holder.rootLayout.addView(view)
                }
            }
            3 -> {
                val groups = arrayListOf<ChatManageBean>()
                groups.add(ChatManageBean(2, "查找聊天记录"))
                groups.add(ChatManageBean(6, "恢复漫游聊天记录", "最多180天"))
                groups.add(ChatManageBean(7, "备份/恢复历史聊天记录", "长期数据", true))
                groups.add(ChatManageBean(8, "删除聊天记录"))
                groups.forEachIndexed { index, chatManageBean ->
                    val view = View.inflate(holder.context, R.layout.layout_chat_manage_history, null)
                    bindItem(view, chatManageBean)
                    view.view_line.visibility = if (index == groups.size - 1) View.GONE else View.VISIBLE
                    holder.rootLayout.addView(view)
                }
            }
            else -> {
                // Positions 0, 1, 4 and 5 show ids 1, 3, 10 and 9. Their divider stays as the
                // layout inflates it.
                val view = View.inflate(holder.context, R.layout.layout_chat_manage_history, null)
                bindItem(view, chatItems[position])
                holder.rootLayout.addView(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatManageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_chat_manage, parent, false
        )
        return ChatManageViewHolder(view, parent.context)
    }

    // Fills one entry view from a bean. The VIP badge and the description become invisible rather
    // than gone, so they keep their space. The click reports bean.id, not the row position.
    fun bindItem(view: View, bean: ChatManageBean) {
        view.tv_history.text = bean.content
        if (bean.isNeedVip) {
            view.iv_chat_manage_vip.visible()
        } else {
            view.iv_chat_manage_vip.invisible()
        }
        if (bean.describe.isNullOrEmpty()) {
            view.tv_chat_manage_desc.invisible()
        } else {
            view.tv_chat_manage_desc.text = bean.describe
            view.tv_chat_manage_desc.visible()
        }
        view.setOnClickListener {
            if (::mListener.isInitialized) {
                mListener.onItemClick(bean.id)
            }
        }
    }
}
