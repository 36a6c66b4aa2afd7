/*
 * Shared callback that ignores the code and toasts the message.
 */
package app.dialog

import com.lansavik.belroto.util.ToastUtil

val toast: (Int, String) -> Unit = { code, msg ->
    ToastUtil.showToast(msg)
}
