/*
 * When a permission request is denied, shows a PermissionDialog for coarse location on the stored
 * activity. Both callback arguments are ignored and the dialog's lambda is empty.
 */
package com.lansavik.belroto.chat.ui

import android.Manifest
import androidx.fragment.app.FragmentActivity
import app.dialog.PermissionDialog
import permission.PermissionDeniedCallback
import permissionscope.PermissionRequestHolder

class LocationPermissionRequester(private val activity: FragmentActivity) : PermissionDeniedCallback {
    override fun onResult(deniedPermission: PermissionRequestHolder?, granted: List<String?>?) {
        PermissionDialog(activity, true) {
        }.showPermissionArray(Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
