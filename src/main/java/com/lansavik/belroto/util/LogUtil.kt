package com.lansavik.belroto.util

import android.util.Log

/**
 * Log output through android.util.Log; the short and long names write at the same level.
 */
object LogUtil {
    const val TAG = "LogUtil"

    @JvmStatic fun logInfo(tag: String? = TAG, msg: String?) { Log.i(tag, msg ?: "null") }
    @JvmStatic fun logDebug(tag: String? = TAG, msg: String?) { Log.d(tag, msg ?: "null") }
    @JvmStatic fun logError(tag: String? = TAG, msg: String?) { Log.e(tag, msg ?: "null") }
    @JvmStatic fun log(tag: String? = TAG, msg: String?) = logInfo(tag, msg)
    @JvmStatic fun debug(tag: String? = TAG, msg: String?) = logDebug(tag, msg)
    @JvmStatic fun error(tag: String? = TAG, msg: String?) = logError(tag, msg)
    @JvmStatic fun d(tag: String? = TAG, msg: String?) = logDebug(tag, msg)
    @JvmStatic fun e(tag: String? = TAG, msg: String?) = logError(tag, msg)
}
