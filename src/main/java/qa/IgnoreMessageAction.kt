/*
 * A failure-message handler that drops its message and does nothing.
 */
package qa

object IgnoreMessageAction : (String) -> Unit {
    override fun invoke(p1: String) {
        // noop
    }
}
