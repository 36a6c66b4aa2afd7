/*
 * Singleton `() -> Unit` callback whose invocation does nothing and returns Unit.
 */
package com.lansavik.belroto.activity

object NoOpAction : () -> Unit {

    override fun invoke() {
        return Unit
    }
}
