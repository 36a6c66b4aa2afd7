/*
 * Placeholder highlighter: highlight takes a message, keyword and TextView, and leaves the view
 * exactly as it was.
 */
package app.pay

import android.content.Context
import android.widget.TextView
import com.hyphenate.chat.EMMessage

object MessageKeywordHighlighter{

    fun highlight(context:Context, item: EMMessage,keyWord:String,textView: TextView){
        // 暂不做关键字高亮处理
    }

}
