package app.log

/**
 * Logging backend; only error accepts a null message and a null throwable.
 */
interface Logger {
    fun warn(tag: String, msg: String)

    fun error(tag: String, msg: String?, throwable: Throwable?)

    fun verbose(tag: String, msg: String)

    fun debug(tag: String, msg: String)

    fun info(tag: String, msg: String)
}
