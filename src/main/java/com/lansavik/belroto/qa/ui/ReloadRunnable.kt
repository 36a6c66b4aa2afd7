package com.lansavik.belroto.qa.ui

/** Opens the answer input once it is laid out, for screens started to answer at once. */
class ReloadRunnable(private val callback: DetailResultCallback) : Runnable {
    override fun run() {
        callback.activity.binding.viewInput.showKeyboardAfterLogin()
    }
}
