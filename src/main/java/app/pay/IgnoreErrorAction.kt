package app.pay

import rx.functions.Action1

/**
 * 忽略错误的 Action1&lt;Throwable&gt; 实现。
 */
object IgnoreErrorAction : Action1<Throwable?> {

    /**
     * 不处理异常。
     */
    override fun call(throwable: Throwable?) {
    }
}
