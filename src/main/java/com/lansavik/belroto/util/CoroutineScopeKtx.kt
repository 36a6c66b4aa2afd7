package com.lansavik.belroto.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The block runs on IO. Any Exception is printed and then passed to onError on Main before the job
 * cancels itself.
 */
fun CoroutineScope.launchIO(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launch {
    try {
        withContext(Dispatchers.IO) {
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

/**
 * With LAZY start, nothing runs until start() or join() is called on the returned Job.
 */
fun CoroutineScope.launchIOLazy(onError: (Exception) -> Unit = {}, block: suspend CoroutineScope.() -> Unit) = launch(start = CoroutineStart.LAZY) {
    try {
        withContext(Dispatchers.IO) {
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
        withContext(Dispatchers.IO) {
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
