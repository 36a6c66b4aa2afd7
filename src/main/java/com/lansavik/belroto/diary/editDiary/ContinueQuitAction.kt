/*
 * Dialog continue callback that only logs a continue event, mirroring the quit event's name and
 * page.
 */
package com.lansavik.belroto.diary.editDiary

import com.lansavik.belroto.util.Analytics

object ContinueQuitAction: () -> Unit {

    override fun invoke() {
        logContinue()
    }

    fun logContinue() {
        Analytics.trackEvent("DiaryExplore.Quit.CK", "type", "继续", "page", "返回")
    }

}
