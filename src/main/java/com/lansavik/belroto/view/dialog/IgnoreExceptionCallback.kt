/*
 * Singleton exception handler whose invoke accepts any Exception and does nothing with it.
 */
package com.lansavik.belroto.view.dialog

object IgnoreExceptionCallback : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        // 忽略异常的处理
    }
}
