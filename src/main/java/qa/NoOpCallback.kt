/*
 * A zero-argument callback whose invoke has an empty body.
 */
package qa

object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
