/*
 * A PermissionX forward-to-settings callback that ignores its scope and the denied permissions and
 * does nothing.
 */
package app.mainpage

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

object NoOpPermissionDeniedListener : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, permissions: List<String>) {
    }
}
