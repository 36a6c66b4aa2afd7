/*
 * A zero-argument action that does nothing, for places that require a callback.
 */
package com.lansavik.belroto.diary.editDiary

object NoOpAction : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
    }
}
