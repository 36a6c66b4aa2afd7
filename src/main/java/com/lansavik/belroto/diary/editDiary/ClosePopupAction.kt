/*
 * Sends one analytics event recording that the add-content popup was closed with the cancel
 * action.
 */
package com.lansavik.belroto.diary.editDiary

import com.lansavik.belroto.util.Analytics

object ClosePopupAction : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        Analytics.trackEvent("Diary.Add.Content.ClosePopup.CK", "action", "cancel")
    }
}
