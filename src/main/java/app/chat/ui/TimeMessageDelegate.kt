/*
 * Binds a separator row whose only content is a formatted time. The label gets more detail as the
 * message gets older. convert compares the message's day and year with the current moment to
 * choose one of three patterns. createViewHolder inflates item_time_message.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MsgDBBean
import ui.adapter.BaseItemDelegate
import java.text.SimpleDateFormat
import java.util.Date

class TimeMessageDelegate : BaseItemDelegate<MsgDBBean, MessageViewHolder>() {
    override fun convert(holder: MessageViewHolder, item: MsgDBBean) {
        try {
            // SimpleDateFormat uses the device's default time zone and locale, so "today" means
            // the local calendar day.
            val dayFormat = SimpleDateFormat("yyyy-MM-dd")
            // Both dates are formatted to the day and compared as strings. A match means the same
            // calendar day, so only the hour and minute are shown.
            if (dayFormat.format(Date()) == dayFormat.format(Date(item.date * 1000))) {
                val timeFormat = SimpleDateFormat("HH:mm")
                (holder.itemView.findViewById<TextView>(R.id.tv_time)).text =
                    timeFormat.format(Date(item.date * 1000))
            } else {
                val yearFormat = SimpleDateFormat("yyyy")
                // For an earlier day in the same year, the month, day and time are shown. Any
                // older message also gets its year.
                if (yearFormat.format(Date()) == yearFormat.format(Date(item.date * 1000))) {
                    val monthDayFormat = SimpleDateFormat("MM月dd日 HH:mm")
                    (holder.itemView.findViewById<TextView>(R.id.tv_time)).text =
                        monthDayFormat.format(Date(item.date * 1000))
                } else {
                    val fullDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
                    (holder.itemView.findViewById<TextView>(R.id.tv_time)).text =
                        fullDateFormat.format(Date(item.date * 1000))
                }
            }
        } catch (e: Exception) {
            // If formatting fails, the error is printed and the label is left as it was.
            e.printStackTrace()
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageViewHolder {
        return MessageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_time_message, parent, false)
        )
    }
}
