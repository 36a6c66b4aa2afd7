/*
 * A Function0 that does nothing when invoked, for any () -> Unit callback slot.
 */
package com.lansavik.belroto.album.ui

object NoOpFunction : Function0<Unit> {
    fun noOp() {

    }

    override fun invoke() {
        noOp()
    }
}
