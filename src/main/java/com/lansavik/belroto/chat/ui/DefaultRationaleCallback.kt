/*
 * A permission-rationale callback that ignores both arguments and does nothing.
 */
package com.lansavik.belroto.chat.ui

import permission.PermissionRationaleCallback

val DefaultRationaleCallback = PermissionRationaleCallback { _, _ -> }
