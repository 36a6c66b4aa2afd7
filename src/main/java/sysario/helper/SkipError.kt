/*
 * Exception handler with an empty body, so each exception passed in is silently discarded.
 */
package sysario.helper

object SkipError : (Exception)->Unit{
    override fun invoke(p1: Exception) {
    }
}
