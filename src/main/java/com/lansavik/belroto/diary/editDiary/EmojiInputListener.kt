/*
 * Links the emoji panel to the diary text field. The panel's delete button is sent as a
 * soft-keyboard backspace. A chosen emoji is turned into spannable text and inserted at the
 * cursor. The expression, more-icon, activity and report callbacks do nothing here.
 */
package com.lansavik.belroto.diary.editDiary

import listener.ChatEmojiClickListener
import android.text.Spannable
import android.text.TextUtils
import android.view.KeyEvent
import com.hyphenate.easeui.domain.EaseEmojicon
import com.hyphenate.easeui.utils.EmojiUtil
import app.binding.AddOrEditDiaryBinding
import com.lansavik.belroto.bean.ChatActivityBean
import com.lansavik.belroto.bean.ChatMoreIconBean
import com.lansavik.belroto.bean.ChatMoreReportBean

class EmojiInputListener(
    private val binding: AddOrEditDiaryBinding,
    private val activity: AddOrEditDiaryNewActivity
) : ChatEmojiClickListener {
    override fun onDeleteClick() {
        if (!TextUtils.isEmpty(binding.etContent.text.toString())) {
            // A KEYCODE_DEL down event makes the EditText delete as a keyboard backspace would,
            // one character or a whole emoji span. Nothing is sent when the field is empty.
            val event = KeyEvent(
                0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
            )
            binding.etContent.dispatchKeyEvent(event)
        }
    }

    override fun onEmojiClick(emoji: EaseEmojicon) {
        // If no spannable text comes back for the emoji, the method returns and nothing is
        // inserted.
        val smiledText: Spannable =
            EmojiUtil.instance.getSmiledText(activity, emoji.emojiText) ?: return
        // Inserts at selectionStart, so any selected text stays and the emoji goes in front of it.
        val start = binding.etContent.selectionStart
        binding.etContent.editableText?.insert(start, smiledText)
    }

    override fun onExpressionClick(emoji: EaseEmojicon) {

    }

    override fun onMoreIconClick(chatMoreIconBean: ChatMoreIconBean) {
    }

    override fun onActivityClick(activityBean: ChatActivityBean) {}

    override fun onReportClick(reportBean: ChatMoreReportBean) {}
}
