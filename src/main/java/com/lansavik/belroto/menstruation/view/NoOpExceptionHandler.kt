/*
 * Kotlin function object that accepts any Exception and does nothing.
 */
package com.lansavik.belroto.menstruation.view

object NoOpExceptionHandler : (Exception) -> Unit {
    override fun invoke(p1: Exception) {

    }
}
