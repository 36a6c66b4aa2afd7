package click

import android.os.SystemClock

/**
 * The app-wide guard against double taps: a tap within 700 ms of the last accepted one is fast.
 */
object ClickUtil {
    private const val INTERVAL = 700L
    private var lastClickTime = 0L

    @JvmStatic
    @Synchronized
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < INTERVAL) return true
        lastClickTime = now
        return false
    }
}
