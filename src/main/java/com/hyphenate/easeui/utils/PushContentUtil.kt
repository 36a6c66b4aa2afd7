/*
 * Replaces each default emoji text code found in a string with the icon at the same index, through
 * one shared instance.
 */
package com.hyphenate.easeui.utils

import app.config.EventReporter
import com.hyphenate.easeui.domain.EaseEmojicon
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas

class PushContentUtil private constructor() {

    fun replaceEmoji(context: String): String {
        var result = context
        val emojicons = EaseDefaultEmojiconDatas.getData()
        // The icon list must line up index for index with getData(), and every occurrence of a
        // matched code is replaced.
        for (i in emojicons.indices) {
            if (result.contains(emojicons[i].emojiText)) {
                result = result.replace(emojicons[i].emojiText, EaseCommonUtils.icons[i])
            }
        }
        return result
    }

    fun isEmojiCharacter(code: Char): Boolean {
        return true
    }

    companion object {
        val instance = PushContentUtil()
    }
}
