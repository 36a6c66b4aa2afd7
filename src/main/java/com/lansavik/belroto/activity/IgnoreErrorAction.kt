/*
 * Takes an error message and does nothing with it.
 */
package com.lansavik.belroto.activity

internal object IgnoreErrorAction : (String) -> Unit {
    override fun invoke(msg: String) {
        ignoreResult(msg)
    }

    private fun ignoreResult(msg: String) {
    }
}
