/*
 * Works the same way as TagSelectClickListener: it hides the keyboard and opens the event dialog
 * with the current reason ids and mood title. The selection then replaces the ids, the event
 * layout is cleared, icons are rebuilt and the draft is saved.
 */
package com.lansavik.belroto.diary.editDiary

import android.view.View
import app.binding.AddOrEditDiaryBinding
import com.lansavik.belroto.util.AppUtil
import belroto.mood.ChooseEventDialog

class TagSelectRefreshClickListener(
    private val binding: AddOrEditDiaryBinding,
    private val activity: AddOrEditDiaryNewActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        AppUtil.hideKeyboard(activity, activity.binding.etContent)
        val mood = binding.tvMood.text.toString()
        ChooseEventDialog(activity, activity.reasonIds, mood) {
            // reasonIds is the activity's own list, emptied and refilled in place rather than
            // replaced.
            activity.reasonIds.clear()
            activity.reasonIds.addAll(it)
            binding.diaryEventsLayout.removeAllViews()
            activity.updateReasonIcons()
            activity.saveToDataBase()
        }.show()
    }
}
