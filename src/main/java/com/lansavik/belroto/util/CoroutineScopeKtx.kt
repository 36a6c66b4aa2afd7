package com.lansavik.belroto.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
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

fun CoroutineScope.launchIOLazy(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launch {
    try {
        withContext(Dispatchers.Main) {
            block()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            onError(e)
        }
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

// The names callers use for launchIO / launchIOLazy / launchIOWithErrorText, as extensions and in
// the static form f(scope, onError) { ... }.

fun CoroutineScope.launchWithErrorHandler(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchIOWithErrorHandler(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchIOWithHandler(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchWithHandler(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchWithError(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchWithExceptionHandler(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchWithErrorLogging(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchWithErrorCallback(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchWithCatch(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchCatching(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchSafe(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchSafely(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.safeLaunch(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchScoped(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchOn(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchJob(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.launchTask(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIO(onError, block)
fun CoroutineScope.tryCatchIOLazy(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIOLazy(onError, block)
fun CoroutineScope.ioLaunch(errorText: (String) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launchIOWithErrorText(errorText, block)

@JvmName("launchWithErrorHandlerIn")
fun launchWithErrorHandler(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
@JvmName("launchIOWithErrorHandlerIn")
fun launchIOWithErrorHandler(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
@JvmName("launchWithHandlerIn")
fun launchWithHandler(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
@JvmName("launchWithErrorCallbackIn")
fun launchWithErrorCallback(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
@JvmName("launchCatchingIn")
fun launchCatching(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
fun launch(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
@JvmName("launchIOIn")
fun launchIO(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
@JvmName("launchIOWithErrorTextIn")
fun launchIOWithErrorText(scope: CoroutineScope, onError: (String) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIOWithErrorText(onError, block)

object CoroutineScopeKtx {
    @JvmStatic fun launchIO(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
    @JvmStatic fun launchIOLazy(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIOLazy(onError, block)
    @JvmStatic fun launchIOWithErrorText(scope: CoroutineScope, onError: (String) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIOWithErrorText(onError, block)
    @JvmStatic fun launchWithHandler(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
    @JvmStatic fun launchWithErrorHandler(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
    @JvmStatic fun launchWithErrorCallback(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
    @JvmStatic fun launchCatching(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
    @JvmStatic fun launchSafe(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
    @JvmStatic fun launchIOWithHandler(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
    @JvmStatic fun launch(scope: CoroutineScope, onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = scope.launchIO(onError, block)
}

typealias CoroutineLauncher = CoroutineScopeKtx
