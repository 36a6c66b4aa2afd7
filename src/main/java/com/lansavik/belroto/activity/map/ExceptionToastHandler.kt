/*
 * Exception handler that shows the exception's toString() text as a toast.
 */
package com.lansavik.belroto.activity.map

import com.lansavik.belroto.util.ToastUtil

internal val ExceptionToastHandler = { e: Exception ->
    ToastUtil.showToast(e.toString())
}
