package com.lansavik.belroto.view

import android.content.Context
import android.util.AttributeSet
import com.hyphenate.easeui.modules.chat.EaseChatLayout

/**
 * The chat screen's layout: the message list and the input menu of EaseChatLayout.
 */
class CloserChatLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EaseChatLayout(context, attrs, defStyleAttr)
