package app.mainpage

import cd.c_2
import ed.d_2

/**
 * Ignores the scope and permission list passed to it.
 */
object NoOpPermissionDeniedListener : c_2 {
    override fun a(scope: d_2, permissions: MutableList<String>) {
    }
}
