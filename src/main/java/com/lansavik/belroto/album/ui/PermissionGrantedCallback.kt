/*
 * A permission-granted listener whose callback ignores the scope and the granted permissions and
 * does nothing.
 */
package com.lansavik.belroto.album.ui

import callback.PermissionGrantedListener
import scope.GrantedScope

@Suppress("UNUSED_PARAMETER")
object PermissionGrantedCallback : PermissionGrantedListener {
    override fun onGranted(permissionGrantedScope: GrantedScope, grantedPermissions: List<String>) {

    }
}
