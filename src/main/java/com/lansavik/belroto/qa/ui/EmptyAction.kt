/*
 * A singleton no-op function value: invoking it just calls doNothing, which does nothing.
 */
package com.lansavik.belroto.qa.ui

object EmptyAction : () -> Unit {
    fun doNothing() { /* nothing */
    }

    override fun invoke() {
        EmptyAction.doNothing()
    }
}
