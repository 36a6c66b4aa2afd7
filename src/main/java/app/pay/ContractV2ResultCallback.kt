/*
 * Runs as a no-argument callback for a contract response held in bean. It first dismisses the
 * loading dialog shared through OrderLaunchCoroutine, then either starts an Alipay payment through
 * its PayManager or shows and logs the server message.
 */
package app.pay

import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.util.ToastUtil
import app.log.Logger

internal class ContractV2ResultCallback(
    private val orderLaunch: OrderLaunchCoroutine,
    private val bean: BaseBean<JSONObject>?,
) : () -> Unit {
    override fun invoke() {
        orderLaunch.dialogRef.element?.dismiss()
        // A null bean, a status other than 200 or null data all fall to the error branch. There,
        // the !! is reached only when msg is non-empty, which means bean is non-null.
        if (bean != null && bean.status == 200 && bean.data != null) {
            // payMode 1 hands the whole data object to payWithAlipayLink. Other modes read only
            // its link field and skip payment when that is missing or empty. Product types other
            // than 2 only dismiss the dialog.
            if (orderLaunch.payMode == 1) {
                if (orderLaunch.productType == 2) { // 支付宝
                    orderLaunch.payManager.pendingKey = "VIP_PAY_SUCCESS"
                    orderLaunch.payManager.payWithAlipayLink(orderLaunch.context, bean.data as JSONObject)
                }
            } else {
                if (orderLaunch.productType == 2) { // 支付宝直接里拉起支付
                    val link = (bean.data as JSONObject).getString("link")
                    if (link?.isNotEmpty() == true) {
                        orderLaunch.payManager.pendingKey = "VIP_PAY_SUCCESS"
                        orderLaunch.payManager.payWithAlipay(orderLaunch.context, link)
                    }

                }
            }
        } else {
            if (!bean?.msg.isNullOrEmpty()) {
                ToastUtil.showToast(bean!!.msg)
            }
            Logger.error("launchOrderNew contract error:" + bean?.msg)
        }
    }
}
