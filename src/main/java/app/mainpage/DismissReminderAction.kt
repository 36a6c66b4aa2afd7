/*
 * Handles the popup's 不再提醒 choice by logging a click event with that label, then saving an
 * AppSettings flag.
 */
package app.mainpage

import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Reporter

// 不再提醒
internal object DismissReminderAction : () -> Unit {
    override fun invoke() {
        Reporter.trackEvent("Home.KillbackstagePopup.CK", "pt", "不再提醒")
        AppSettings.setMainPageBackLocationDialog()
    }
}
