/*
 * Closes the emoji panel: clears the activity's ignoreKeyboard flag, has the activity lay the
 * screen out for no keyboard, and sets the emoji button back to its unselected icon.
 */
package com.lansavik.belroto.diary.editDiary

import android.view.View
import app.binding.AddOrEditDiaryBinding
import com.lansavik.belroto.R

class EmojiPanelCloseListener(
    private val binding: AddOrEditDiaryBinding,
    private val activity: AddOrEditDiaryNewActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.ignoreKeyboard = false
        activity.adjustLayoutForKeyboard(false)
        binding.emojiButton.setBackgroundResource(R.drawable.icon_chat_emoji_unselelct)
    }
}
