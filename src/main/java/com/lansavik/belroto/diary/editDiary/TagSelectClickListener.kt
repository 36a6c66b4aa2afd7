/*
 * Hides the keyboard, then opens the event dialog with the current reason ids and the mood title
 * shown on screen. The callback replaces the ids with the selection, rebuilds the event icons and
 * saves the draft.
 */
package com.lansavik.belroto.diary.editDiary

import android.view.View
import app.binding.AddOrEditDiaryBinding
import com.lansavik.belroto.util.AppUtil
import belroto.mood.ChooseEventDialog

class TagSelectClickListener(
    private val binding: AddOrEditDiaryBinding,
    private val activity: AddOrEditDiaryNewActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        AppUtil.hideKeyboard(activity, activity.binding.etContent)
        val mood = binding.tvMood.text.toString()
        ChooseEventDialog(activity, activity.reasonIds, mood) {
            activity.reasonIds.clear()
            activity.reasonIds.addAll(it)
            // Old event views are removed first, so the rebuild starts from an empty layout.
            binding.diaryEventsLayout.removeAllViews()
            activity.updateReasonIcons()
            activity.saveToDataBase()
        }.show()
    }
}
