/*
 * Asks the database helper to delete diary data stored under the activity's date, from a
 * suspending call.
 */
package com.lansavik.belroto.diary.editDiary

import app.message.DataBaseHelper

class DelayedTextCheck(
    private val activity: AddOrEditDiaryNewActivity
) {
    suspend fun run() {
        DataBaseHelper.instance.deleteDiaryDataByTime(activity.date)
    }
}
