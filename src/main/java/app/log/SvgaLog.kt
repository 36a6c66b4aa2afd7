/*
 * Wraps LogConfig.logger for SVGA logging: each call returns silently unless LogConfig is enabled,
 * then does nothing if the logger is null; tags default to "SVGALog".
 */
package app.log

object SvgaLog {

    private const val TAG = "SVGALog"

    fun error(tag: String = TAG, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.logger?.error(tag,msg,null)
    }

    fun errorDetailed(tag: String = TAG, msg: String, error: Throwable) {
        if (!LogConfig.isEnabled()) return
        LogConfig.logger?.error(tag,msg,error)
    }

    fun logThrowable(tag: String, error: Throwable) {
        if (!LogConfig.isEnabled()) return
        // error.message may be null, which the error method's nullable msg parameter accepts.
        LogConfig.logger?.error(tag,error.message,error)
    }

    fun warn(tag: String = TAG, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.logger?.warn(tag,msg)
    }

    fun debug(tag: String = TAG, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.logger?.debug(tag,msg)
    }


    fun info(tag: String = TAG, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.logger?.info(tag,msg)
    }

    fun verbose(tag: String = TAG, msg: String) {
        if (!LogConfig.isEnabled()) return
        LogConfig.logger?.verbose(tag,msg)
    }
}
