package com.lansavik.belroto.qa.ui

/**
 * A no-op to pass wherever a () -> Unit callback is required.
 */
object EmptyActionOne : () -> Unit {
    fun doNothing() { /* nothing */
    }

    override fun invoke() {
        EmptyActionOne.doNothing()
    }
}
