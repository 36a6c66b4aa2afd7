package com.lansavik.belroto.activity

object NoopAction : () -> Unit {

    /**
     * Empty callback where a () -> Unit is required.
     */
    override fun invoke() {
    }
}
