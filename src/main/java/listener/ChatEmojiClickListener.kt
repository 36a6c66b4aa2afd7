package listener

import com.hyphenate.easeui.domain.EaseEmojicon
import com.lansavik.belroto.bean.ChatActivityBean
import com.lansavik.belroto.bean.ChatMoreIconBean
import com.lansavik.belroto.bean.ChatMoreReportBean

/**
 * Told of picks in the chat's emoji, GIF and 'more' panels: a text emoji to insert, an
 * expression to send, the delete key, a 'more' icon, an activity or a report.
 */
interface ChatEmojiClickListener {
    fun onEmojiClick(emoji: EaseEmojicon)

    fun onExpressionClick(emoji: EaseEmojicon)

    fun onDeleteClick()

    fun onMoreIconClick(chatMoreIconBean: ChatMoreIconBean)

    fun onActivityClick(activityBean: ChatActivityBean)

    fun onReportClick(reportBean: ChatMoreReportBean)
}
