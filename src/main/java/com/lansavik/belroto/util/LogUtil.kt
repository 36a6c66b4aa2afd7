package com.lansavik.belroto.util

import android.util.Log

/**
 * Log output through android.util.Log.
 */
object LogUtil {
    const val TAG = "LogUtil"

    @JvmStatic fun logInfo(tag: String? = TAG, msg: String?) { Log.i(tag, msg ?: "null") }
    @JvmStatic fun logDebug(tag: String? = TAG, msg: String?) { Log.d(tag, msg ?: "null") }
    @JvmStatic fun logError(tag: String? = TAG, msg: String?) { Log.e(tag, msg ?: "null") }
}
