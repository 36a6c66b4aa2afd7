/*
 * A permission-denied listener whose callback ignores the scope and the denied permissions and
 * does nothing.
 */
package com.lansavik.belroto.album.ui

import callback.PermissionDeniedListener
import scope.DeniedScope

@Suppress("UNUSED_PARAMETER")
object PermissionDeniedCallback : PermissionDeniedListener {
    override fun onDenied(permissionDeniedScope: DeniedScope, deniedPermissions: List<String>) {

    }
}
