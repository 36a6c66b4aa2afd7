/*
 * A function object: invoking it sets ChatHelper's historyLoading flag to true.
 */
package com.lansavik.belroto.chat.ui

import app.chat3.ChatHelper

object EnableRecoverAction : () -> Unit {

    fun enableRecover() {
        ChatHelper.instance.historyLoading = true
    }

    override fun invoke() = enableRecover()
}
