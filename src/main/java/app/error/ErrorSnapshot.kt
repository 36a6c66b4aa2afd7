/*
 * Copies a CoroutineInfo's context entries, thread name and state, message, stack trace and
 * sequence number into plain serializable fields at construction time.
 */
package app.error

import java.io.Serializable
import kotlinx.coroutines.CoroutineId
import kotlinx.coroutines.CoroutineName
import kotlin.coroutines.ContinuationInterceptor

class ErrorSnapshot(source: CoroutineInfo) : Serializable {
    val id: Long? = source.context[CoroutineId]?.id
    /**
     * Kotlin's nullable toString gives the text "null" when no interceptor is present, so this
     * value is never actually null.
     */
    val context: String? = source.context[ContinuationInterceptor].toString()
    val name: String? = source.context[CoroutineName]?.name
    val message: String = source.message
    val threadState: String? = source.thread?.state?.toString()
    val threadName: String? = source.thread?.name
    val stackTrace: List<StackTraceElement> = source.stackTrace
    val capturedAt: Long = source.sequenceNumber
}
