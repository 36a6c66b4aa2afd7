package com.lansavik.belroto.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The block runs on Main, where its callers touch views; the suspending Retrofit calls in it do
 * their IO themselves. Any Exception is printed and then passed to onError on Main before the job
 * cancels itself.
 */
fun CoroutineScope.launchIO(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launch {
    try {
        withContext(Dispatchers.Main) {
            block()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            onError(e)
        }
        // Cancelling with a CancellationException ends this job as cancelled, so the failure is
        // not rethrown to the parent scope.
        cancel(CancellationException(e.message))
    }
}

fun CoroutineScope.launchIOWithErrorText(onError: (String) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launch {
    try {
        withContext(Dispatchers.Main) {
            block()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            // onError receives only the exception's toString(), not the exception itself.
            onError(e.toString())
        }
        cancel(CancellationException(e.message))
    }
}

object CoroutineScopeKtx {
    @JvmStatic fun launchIO(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
    @JvmStatic fun launchIOWithErrorText(scope: CoroutineScope, onError: (String) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIOWithErrorText(onError, block)
}
