/*
 * A shared string callback that drops whatever string it receives.
 */
package app.mainpage

// 空字符串接收器
internal object EmptyStringReceiver : (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
