/*
 * Wraps a no-argument lambda so that invoking this object runs it.
 */
package app.mainpage

// 委托操作
internal class DelegatingAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
