/*
 * Holds the shared Logger, AndroidLogger by default, and an enable flag, false by default, which
 * SvgaLog checks; setters return this for chaining.
 */
package app.log

object LogConfig {
    var logger: Logger? = AndroidLogger()
        private set
    private var isEnabled: Boolean = false

    fun setLogger(logImp: Logger): LogConfig {
        logger = logImp
        return this
    }

    fun isEnabled(): Boolean {
        return this.isEnabled
    }

    fun setEnabled(isEnabled: Boolean): LogConfig {
        this.isEnabled = isEnabled
        return this
    }
}
