/*
 * Supplies one shared exception callback that discards every exception passed in.
 */
package com.lansavik.belroto.plan365.ui

object NoOpErrorHandler : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        // 忽略异常，不向上抛出
    }
}
