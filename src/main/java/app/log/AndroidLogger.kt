/*
 * Routes each level of the Logger interface straight to the matching android.util.Log call,
 * passing tag, message and any throwable through unchanged.
 */
package app.log

import android.util.Log

class AndroidLogger : Logger {
    override fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun error(tag: String, msg: String?, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }

    override fun verbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
