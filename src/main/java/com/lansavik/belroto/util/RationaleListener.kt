package com.lansavik.belroto.util

import android.content.Context
import app.dialog.PermissionDialog
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

/**
 * For permissions denied for good: explains them in the app's permission dialog on the given
 * context.
 */
class RationaleListener(private val context: Context) : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        PermissionDialog(context, true) {}.showPermissionArray(*deniedList.toTypedArray())
    }
}
