/*
 * Exception callback that accepts the exception and does nothing with it.
 */
package com.lansavik.belroto.activity

object ExceptionIgnoreAction : (Exception) -> Unit {
    override fun invoke(it: Exception) {
    }
}
