/*
 * Hides the keyboard, then opens the mood dialog with the current emotion id and date. The
 * callback receives the picked mood, stores its id, shows its icon and title, and saves the draft.
 */
package com.lansavik.belroto.diary.editDiary

import android.view.View
import app.binding.AddOrEditDiaryBinding
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.loadImage
import belroto.mood.ChooseMoodDialog

class MoodPickerClickListener(
    private val binding: AddOrEditDiaryBinding,
    private val activity: AddOrEditDiaryNewActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        AppUtil.hideKeyboard(activity, activity.binding.etContent)
        ChooseMoodDialog(activity, activity.emotionId, activity.date) {
            activity.emotionId = it.id
            binding.ivMood.loadImage(it.icon)
            binding.tvMood.text = it.title
            activity.saveToDataBase()
        }.show()
    }
}
