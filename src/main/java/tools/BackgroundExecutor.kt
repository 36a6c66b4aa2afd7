package tools

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One background thread for image work that must not block the main thread. */
object BackgroundExecutor {
    @JvmField
    val EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()
}
