/*
 * Closes the edit screen and publishes the diary date as a dashed year-month. When the session
 * came from Explore, it also posts a counter for that Explore id.
 */
package com.lansavik.belroto.diary.editDiary

import app.diary.DiaryHelper
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.UserSession

class UploadFinishCoroutine(private val activity: AddOrEditDiaryNewActivity) {
    fun run() {
        activity.finish()
        // The diary home reloads the saved diary's month
        DiaryHelper.getInstance().publishDate(DateUtil.formatYearMonthDash(activity.date))
        val us = UserSession
        if (us.isFromExplore) DiaryHelper.getInstance().postCounter(us.getFromExploreId())
    }
}
