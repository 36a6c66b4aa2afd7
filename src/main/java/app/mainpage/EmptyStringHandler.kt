/*
 * A shared string callback that ignores the string passed to it.
 */
package app.mainpage

// 空字符串处理器
internal object EmptyStringHandler : (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
