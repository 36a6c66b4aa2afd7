/*
 * Flips the activity's private-diary flag on each click, shows the new value on the anonymous
 * checkbox and saves the draft right away.
 */
package com.lansavik.belroto.diary.editDiary

import android.view.View
import app.binding.AddOrEditDiaryBinding

class AnonymousToggleClickListener(
    private val binding: AddOrEditDiaryBinding,
    private val activity: AddOrEditDiaryNewActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.privateDiary = !activity.privateDiary
        binding.cbAnonymous.isChecked = activity.privateDiary
        activity.saveToDataBase()
    }
}
