/*
 * A permission callback that does nothing when asked to send the user to settings.
 */
package com.lansavik.belroto.diary.editDiary

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

object EmptyDismissCallback : ForwardToSettingsCallback {
    override fun onForwardToSettings(dismissed: ForwardScope, list: List<String>) {}
}
