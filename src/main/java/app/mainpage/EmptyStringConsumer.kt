/*
 * A file-private string callback that discards its argument, usable only within this file.
 */
package app.mainpage

// 空字符串消费者
private object EmptyStringConsumer : (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
