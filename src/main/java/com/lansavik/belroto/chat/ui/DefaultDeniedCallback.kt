/*
 * A permission-denied callback that ignores both arguments and does nothing.
 */
package com.lansavik.belroto.chat.ui

import permission.PermissionDeniedCallback

val DefaultDeniedCallback = PermissionDeniedCallback { _, _ -> }
