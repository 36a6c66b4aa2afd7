package com.hyphenate.easeui.utils

import app.config.EventReporter
import com.hyphenate.easeui.domain.EaseEmojicon
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas

class PushContentUtil private constructor() {

    fun replaceEmoji(context: String): String {
        for (emojicon in EaseDefaultEmojiconDatas.getData()) {
            if (context.contains(emojicon.emojiText)) {
                EaseSmileUtils.getSmiledText(EventReporter.context, emojicon.getEmojiText())
            }
        }
        return context
    }

    fun isEmojiCharacter(code: Char): Boolean {
        return true
    }

    companion object {
        /**
         * The only instance; the private constructor keeps other code from creating more.
         */
        val instance = PushContentUtil()
    }
}
