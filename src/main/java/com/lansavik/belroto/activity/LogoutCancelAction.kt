package com.lansavik.belroto.activity

import com.lansavik.belroto.util.Analytics

/**
 * Acts as the logout dialog's cancel callback, sending two analytics events when the user backs
 * out.
 */
object LogoutCancelAction : () -> Unit {
    override fun invoke() {
        onCancelClicked()
    }

    private fun onCancelClicked() {
        Analytics.trackEvent("Setting.Logout.Alert.CK", "action", "cancel")
        Analytics.trackShuShuEvent("logout", "action", "再想想")
    }
}
