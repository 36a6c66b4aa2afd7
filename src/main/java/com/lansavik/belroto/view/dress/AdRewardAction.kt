/*
 * Runs once a reward is verified: it sets the success flag and claims the pig coins with
 * isAdDouble 1, using the stored gold and time.
 */
package com.lansavik.belroto.view.dress

/**
 * 广告奖励处理
 */
class AdRewardAction(
    private val listener: AdVideoListener,
) : () -> Unit {
    override fun invoke() {
        listener.success.element = true
        listener.handler.view.requestPigCoin(1,
            listener.handler.view.goldCount,
            listener.handler.view.pendingReward,
            listener.handler.dialog)
    }
}
