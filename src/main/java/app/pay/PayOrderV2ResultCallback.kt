/*
 * Handles a pay-order response held in bean as a no-argument callback. It dismisses the loading
 * dialog of the shared OrderLaunchCoroutine, then on success starts a WeChat or Alipay payment
 * through its PayManager. Otherwise it toasts and logs the server message.
 */
package app.pay

import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.PayOrderBean
import com.lansavik.belroto.util.ToastUtil
import app.log.Logger
import app.mainpage.HomeViewModel

internal class PayOrderV2ResultCallback(
    private val orderLaunch: OrderLaunchCoroutine,
    private val bean: BaseBean<PayOrderBean>?,
) : () -> Unit {
    override fun invoke() {
        orderLaunch.dialogRef.element?.dismiss()
        if (bean != null && bean.status == 200 && bean.data != null) {
            // When isHomeDress is 1, the dress id and size are stored on HomeViewModel.instance
            // before any payment starts, even if productType matches neither payment branch.
            if (orderLaunch.isHomeDress == 1) {
                HomeViewModel.instance.lastLinkUrl = orderLaunch.dressId
                HomeViewModel.instance.dressWidth = orderLaunch.dressWidth
                HomeViewModel.instance.dressHeight = orderLaunch.dressHeight
            }
            if (orderLaunch.productType == 1) {  // 微信支付
                val data = bean.data as PayOrderBean
                if (data.wechat != null) {
                    // pendingKey is set only when a payment call is actually made. A missing
                    // wechat object or an empty alipay string skips both the key and the payment.
                    orderLaunch.payManager.pendingKey = "VIP_PAY_SUCCESS"
                    orderLaunch.payManager.payWithWeChat(data.wechat!!)
                }
            } else if (orderLaunch.productType == 2) { // 支付宝
                val data = bean.data as PayOrderBean
                if (data.alipay?.isNotEmpty() == true) {
                    orderLaunch.payManager.pendingKey = "VIP_PAY_SUCCESS"
                    orderLaunch.payManager.payWithAlipay(orderLaunch.context, data.alipay!!)
                }
            }
        } else {
            if (!bean?.msg.isNullOrEmpty()) {
                ToastUtil.showToast(bean!!.msg)
            }
            Logger.error("launchOrderNew getPayOrder error:" + bean?.msg)
        }
    }
}
