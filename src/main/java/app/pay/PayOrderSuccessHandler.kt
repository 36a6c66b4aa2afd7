package app.pay

import com.lansavik.belroto.bean.PayOrderBean

class PayOrderSuccessHandler(private val coroutine: RecoverOrderCoroutine) : (PayOrderBean) -> Unit {
    /**
     * The dialog closes first. A missing WeChat or empty Alipay payload then returns without
     * paying.
     */
    fun handlePayOrder(payOrder: PayOrderBean) {
        coroutine.dialogRef.element?.dismiss()
        when (coroutine.payType) {
            1 -> {
                payOrder.wechat ?: return
                coroutine.payManager.payWithWeChat(payOrder.wechat!!)
            }
            2 -> {
                val alipayData = payOrder.alipay
                if (alipayData.isNullOrEmpty()) return
                coroutine.payManager.payWithAlipay(coroutine.context, alipayData)
            }
        }
    }

    override fun invoke(payOrder: PayOrderBean) = handlePayOrder(payOrder)
}
