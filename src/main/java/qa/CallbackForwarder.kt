/*
 * Adapts a no-argument callback to a (String?) handler, ignoring the string.
 */
package qa

internal class CallbackForwarder(private val callback: () -> Unit) :
    (String?) -> Unit {
    override fun invoke(p1: String?) = callback.invoke()
}
