/*
 * A callback taking a string that discards it without any effect.
 */
package app.mainpage

object NoOpStringCallback : (String) -> Unit {
    override fun invoke(message: String) {
    }
}
