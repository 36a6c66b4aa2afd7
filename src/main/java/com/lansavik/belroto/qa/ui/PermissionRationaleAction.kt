/*
 * Supplies the PermissionX forward-to-settings callback for denied permissions; its handler
 * receives the scope and denied list but uses neither.
 */
package com.lansavik.belroto.qa.ui

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

val PermissionRationaleAction: ForwardToSettingsCallback =
    object : ForwardToSettingsCallback {
        override fun onForwardToSettings(
            scope: ForwardScope,
            denied: List<String>
        ) {
        }
    }
