package com.lansavik.belroto.activity

object NoOpAction : () -> Unit {
    override fun invoke() {
        return Unit
    }
}
