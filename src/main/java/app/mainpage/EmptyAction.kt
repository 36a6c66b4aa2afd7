/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.mainpage

// 空操作
internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
