/*
 * When PermissionX forwards denied permissions to settings, shows its settings dialog for them,
 * with a message asking the user to enable storage permission and confirm and cancel labels.
 */
package com.lansavik.belroto.util

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

object StorageSettingsRationale : ForwardToSettingsCallback {
    override fun onForwardToSettings(request: ForwardScope, deniedPermissions: List<String>) {
        request.showForwardToSettingsDialog(deniedPermissions,
            "需要去应用程序设置开启存储权限",
            "确定",
            "取消"
        )
    }
}
