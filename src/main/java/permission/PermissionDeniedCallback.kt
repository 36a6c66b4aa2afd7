package permission

import permissionscope.PermissionRequestHolder

/** Told which permissions stay denied, with the request that can send the user to the settings. */
fun interface PermissionDeniedCallback {
    fun onResult(deniedPermission: PermissionRequestHolder?, granted: List<String?>?)
}
