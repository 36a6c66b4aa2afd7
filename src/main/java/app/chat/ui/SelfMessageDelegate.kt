/*
 * Fills a row for a message the user sent: their circular avatar from the session, the text, a
 * failure icon, and an optional timestamp. createViewHolder inflates item_my_message. convert
 * resets every varying property on each bind, because rows are recycled between messages.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MsgDBBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.getTimeString
import com.lansavik.belroto.util.loadImageDefaults
import ui.adapter.BaseItemDelegate
import java.util.Date

class SelfMessageDelegate : BaseItemDelegate<MsgDBBean, MessageViewHolder>() {
    override fun convert(holder: MessageViewHolder, item: MsgDBBean) {
        holder.itemView.findViewById<ImageView>(R.id.iv_my_header).loadImageDefaults(
            UserSession.mainBean?.avatarSelf,
            isCircle = true
        )
        // Sent messages leave 164dp of the screen outside the bubble and hide the failure icon.
        // Failed ones leave 134dp and show the icon. Each branch sets both properties, so a reused
        // row carries no state from the last message.
        if (item.sendSuccess) {
            holder.itemView.findViewById<TextView>(R.id.tv_msg).maxWidth =
                AppUtil.getScreenWidth(holder.itemView.context) - 164.dpToPxInt()
            holder.itemView.findViewById<ImageView>(R.id.iv_fail).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_msg).maxWidth =
                AppUtil.getScreenWidth(holder.itemView.context) - 134.dpToPxInt()
            holder.itemView.findViewById<ImageView>(R.id.iv_fail).visibility = View.VISIBLE
        }
        holder.itemView.findViewById<TextView>(R.id.tv_msg).text = item.content
        (holder.itemView.findViewById<TextView>(R.id.tv_time)).apply {
            // Seconds are multiplied by 1000 into the milliseconds that Date expects.
            text = Date(item.date * 1000).getTimeString()
            visibility = if (item.showTime) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }


    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageViewHolder {
        return MessageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_message, parent, false)
        )
    }
}
