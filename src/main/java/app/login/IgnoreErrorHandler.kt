/*
 * Provides an error callback that discards the exception and does nothing.
 */
package app.login

// 空处理器，忽略错误
object IgnoreErrorHandler {
    fun onError(e: Exception) {}
}
