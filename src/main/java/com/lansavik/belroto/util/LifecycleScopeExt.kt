/*
 * Wraps a coroutine launch from a lifecycle scope or a ViewModel so that an optional LoadingDialog
 * shows first, block runs on Dispatchers.IO, and the dialog is dismissed before onSuccess or
 * onError runs on the main thread. runCatching catches exceptions thrown by block and passes them
 * to onError instead of letting them escape the launched coroutine.
 */
package com.lansavik.belroto.util

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.LoadingDialog
import com.lansavik.belroto.CloserApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 扩展协程，封装 ( 启动 loading + 在IO中处理 + 主线程中回调)
 *
 * @param block CoroutineScope.() -> Unit 协程体
 * @param onSuccess Function0<Unit> 成功回调
 * @param onError Function1<Throwable, Unit> 错误回调
 * @param showLoading 是否显示 loading
 */
fun LifecycleCoroutineScope.launchExt(
    block: suspend CoroutineScope.() -> Unit,
    onSuccess: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
    showLoading: Boolean = false // 默认不显示 loading
) {
    // Starting on Main lets the dialog be created and shown on the UI thread before the IO work
    // begins.
    launch(Dispatchers.Main) {
        var loading: LoadingDialog? = null
        if (showLoading) {
            loading = LoadingDialog(CloserApp.getContext()!!).also {
                it.show()
            }
        }
        // Both branches dismiss the dialog first, so it closes whether block returns or throws.
        runCatching {
            withContext(Dispatchers.IO) {  // 使用 withContext 启动协程并等待完成
                block()
            }
        }.onSuccess { // 当成功时
            withContext(Dispatchers.Main) { // 使用 withContext 启动协程并等待完成
                loading?.dismiss()
                onSuccess()
            }
        }.onFailure { // 当失败时
            withContext(Dispatchers.Main) {
                loading?.dismiss()
                onError(it) // 调用错误回调
            }
        }
    }
}

fun ViewModel.launchExt(
    block: suspend CoroutineScope.() -> Unit,
    onSuccess: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
    showLoading: Boolean = false // 默认不显示 loading
) {
    // viewModelScope dispatches on the main thread, so the dialog and the failure branch, which
    // has no withContext, also run on Main.
    viewModelScope.launch() {
        var loading: LoadingDialog? = null
        if (showLoading) {
            loading = LoadingDialog(CloserApp.getContext()!!).also {
                it.show()
            }
        }
        val data = runCatching {
            withContext(Dispatchers.IO) {  // 使用 withContext 启动协程并等待完成
                block()
            }
        }
        if (data.isSuccess) {
            withContext(Dispatchers.Main) { // 使用 withContext 启动协程并等待完成
                loading?.dismiss()
                onSuccess()
            }
        } else {
            loading?.dismiss()
            // When isSuccess is false, exceptionOrNull is non-null, so every failure reaches
            // onError.
            data.exceptionOrNull()?.let {
                onError(it) // 调用错误回调
            }
        }
    }
}
