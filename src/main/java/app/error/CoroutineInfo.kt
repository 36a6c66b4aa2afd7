package app.error

import kotlin.coroutines.CoroutineContext

/** What a debug probe records of one coroutine, the source of an [ErrorSnapshot]. */
class CoroutineInfo(
    val context: CoroutineContext,
    val message: String,
    val thread: Thread?,
    val stackTrace: List<StackTraceElement>,
    val sequenceNumber: Long,
)
