/*
 * Switches between the emoji panel and the soft keyboard. The activity's ignoreKeyboard flag
 * records which one is open, and the emoji button's icon follows that flag.
 */
package com.lansavik.belroto.diary.editDiary

import android.view.View
import app.binding.AddOrEditDiaryBinding
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil

class EmojiPanelToggleListener(
    private val binding: AddOrEditDiaryBinding,
    private val activity: AddOrEditDiaryNewActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!activity.ignoreKeyboard) {
            binding.emojiButton.setBackgroundResource(R.drawable.icon_chat_emoji_selected)
            activity.ignoreKeyboard = true
            // The layout is adjusted for the panel only when expandedHeight is over 100. The text
            // field keeps focus while the keyboard hides.
            if (activity.expandedHeight > 100) activity.adjustLayoutForKeyboard(true)
            binding.etContent.requestFocus()
            AppUtil.hideKeyboard(activity, binding.etContent)
        } else {
            binding.emojiButton.setBackgroundResource(R.drawable.icon_chat_emoji_unselelct)
            activity.ignoreKeyboard = false
            AppUtil.showKeyboard(activity, binding.etContent)
        }
    }
}
