/*
 * Error handler that ignores the error code and shows the message as a toast.
 */
package com.lansavik.belroto.activity.map

import com.lansavik.belroto.util.ToastUtil

internal val ToastMessageHandler = { errorCode: Int, message: String ->
    ToastUtil.showToast(message)
}
