package com.lansavik.belroto.activity

/**
 * Shared callback that does nothing, for callers needing a Function0.
 */
object NoOpTask : Function0<Unit> {
    override fun invoke() {}
}
