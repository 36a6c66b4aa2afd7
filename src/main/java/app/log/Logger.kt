/*
 * Defines the five-level logging contract that LogConfig.logger fulfils, plus static helpers that
 * forward to that logger and append each line with a one-letter level to a file. The helpers
 * ignore the LogConfig enable flag, and when the logger is null they still write the file.
 */
package app.log

interface Logger {
    fun warn(tag: String, msg: String)

    fun error(tag: String, msg: String?, throwable: Throwable?)

    fun verbose(tag: String, msg: String)

    fun debug(tag: String, msg: String)

    fun info(tag: String, msg: String)
    /**
     * The app's static log calls, all sent to LogConfig.logger and kept in HiLogManager's log
     * file. A call without a tag logs under "Logger"; a null message is logged as "null".
     */
    companion object {
        private const val TAG = "Logger"

        private fun text(msg: Any?): String = msg.toString()

        private fun keep(level: String, tag: String?, msg: Any?) =
            HiLogManager.getInstance().fileProvider.append(level, tag ?: TAG, text(msg))

        @JvmStatic fun info(tag: String?, msg: Any?) { LogConfig.logger?.info(tag ?: TAG, text(msg)); keep("I", tag, msg) }
        @JvmStatic fun info(msg: Any?) = info(TAG, msg)
        @JvmStatic fun debug(tag: String?, msg: Any?) { LogConfig.logger?.debug(tag ?: TAG, text(msg)); keep("D", tag, msg) }
        @JvmStatic fun debug(msg: Any?) = debug(TAG, msg)
        @JvmStatic fun warn(tag: String?, msg: Any?) { LogConfig.logger?.warn(tag ?: TAG, text(msg)); keep("W", tag, msg) }
        @JvmStatic fun warn(msg: Any?) = warn(TAG, msg)
        @JvmStatic fun verbose(tag: String?, msg: Any?) { LogConfig.logger?.verbose(tag ?: TAG, text(msg)); keep("V", tag, msg) }
        @JvmStatic fun verbose(msg: Any?) = verbose(TAG, msg)
        // A Throwable message is sent both as text via toString and as the throwable, so its stack
        // trace reaches the logger; other values get a null throwable.
        @JvmStatic fun error(tag: String?, msg: Any?) { LogConfig.logger?.error(tag ?: TAG, text(msg), msg as? Throwable); keep("E", tag, msg) }
        @JvmStatic fun error(msg: Any?) = error(TAG, msg)
    }
}
