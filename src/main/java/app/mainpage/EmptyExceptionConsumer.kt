/*
 * A shared exception callback that ignores any exception passed in.
 */
package app.mainpage

// 空异常消费者
internal object EmptyExceptionConsumer : (Exception) -> Unit {
    override fun invoke(p1: Exception) {
    }
}
