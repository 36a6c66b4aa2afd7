/*
 * Handles PermissionX's forward-to-settings step for coarse location by showing a PermissionDialog
 * that lists only that permission and whose action does nothing.
 */
package app.mainpage

import android.Manifest
import android.content.Context
import app.dialog.PermissionDialog
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

/**
 * 粗略位置权限处理器
 * 从 MainPageHelper 的匿名内部类提取
 */
internal class CoarseLocationPermissionHandler(
    private val context: Context
) : ForwardToSettingsCallback {
    /**
     * deniedList is not checked.
     */
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        // The scope and denied list are not used, so the dialog names ACCESS_COARSE_LOCATION
        // whatever was denied.
        val dialog = PermissionDialog(context, true, NoOpAction)
        dialog.showPermissionArray(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * 空操作Action
     */
    internal object NoOpAction : () -> Unit {
        override fun invoke() {
            // No-op
        }
    }
}
