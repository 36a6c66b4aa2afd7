/*
 * Turns each integer state code that a java.util.Observable pushes into a prompt text and calls
 * onStateChange with both; the argument must be an Int, and codes outside 0 to 5 are ignored.
 */
package app.pay

import java.util.Observable
import java.util.Observer

/**
 * 连接状态变化的观察者
 *
 * 把收到的状态码转换成提示文字后回调 onStateChange。
 */
open class StateObserver(
    val onStateChange: (state: Int, description: String) -> Unit
) : Observer {

    override fun update(observable: Observable?, o: Any?) {
        when (o as Int) {
            0 -> onStateChange(o, "连接失败，请重试")
            1 -> onStateChange(o, "按住通话")
            2 -> onStateChange(o, "连接中")
            3 -> onStateChange(o, "已连接\t\t请说话")
            4 -> onStateChange(o, "松手结束")
            5 -> onStateChange(o, "连接失败，请重试")
        }
    }
}
