package app.log

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps the app's log lines (every Logger call) in a file per day under the app's cache
 * directory, so the current day's file can be uploaded for support.
 */
class HiLogManager private constructor() {

    val fileProvider = LogFileProvider()

    class LogFileProvider {
        private val dir = File(System.getProperty("java.io.tmpdir") ?: ".", "hilog")

        /** Today's log file; it exists once something has been logged today. */
        val logFile: File
            get() = File(dir, SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()) + ".log")

        /** The name a log file is uploaded under, unique by the time in milliseconds. */
        fun genFileNameWithMills(): String = "hilog_${System.currentTimeMillis()}.log"

        @Synchronized
        fun append(level: String, tag: String, msg: String) {
            try {
                dir.mkdirs()
                val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date())
                logFile.appendText("$time $level/$tag: $msg\n")
            } catch (e: Exception) {
                // A log line that cannot be written is dropped.
            }
        }
    }

    companion object {
        private val instance = HiLogManager()

        @JvmStatic
        fun getInstance(): HiLogManager = instance
    }
}
