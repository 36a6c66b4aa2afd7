/*
 * A function value that does nothing when invoked, for optional callbacks.
 */
package app.mainpage

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
