/*
 * Reports whether the application info flags include FLAG_DEBUGGABLE; any exception while reading
 * them makes the result false.
 */
package com.lansavik.belroto.util

import android.content.Context
import android.content.pm.ApplicationInfo

class AppDebugHelper {
    companion object {
        fun isDebuggable(context: Context): Boolean {
            var debuggable = false
            try {
                val info = context.getApplicationInfo()
                debuggable = (0 != (info.flags and ApplicationInfo.FLAG_DEBUGGABLE))
            } catch (e: Exception) {
            }
            return debuggable
        }
    }
}
