package app.mainpage

import cd.a_2
import ed.c_2

/**
 * Ignores the scope and permission list passed to it.
 */
object NoOpPermissionListener : a_2 {
    override fun a(scope: c_2, permissions: List<String>) {
    }
}
