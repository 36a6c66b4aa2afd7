/*
 * Requests a robot order for a heat plan item and pays it with WeChat for payType 1 or Alipay for
 * payType 2. On success it first dismisses the loading dialog and stores the item id and retry
 * count 2 in HomeViewModel; on failure it dismisses the dialog and toasts the message.
 */
package app.pay

import app.http.ApiManager
import app.http.HttpResponseUtil
import app.mainpage.HomeViewModel
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.PayOrderBean
import com.lansavik.belroto.util.ToastUtil
import java.util.LinkedHashMap

class Plan365RobotPayTask(
    private val payManager: PayManager, private val payType: Int,
    private val itemId: Int, private val productId: String, private val activity: BaseActivity
) {
    suspend fun run() {
        val params = LinkedHashMap<String, Any>()
        // These keys are written as paytype and productid without underscores, and from_scene goes
        // inside the map rather than as a call argument.
        params["paytype"] = payType
        params["item_id"] = itemId
        params["channel"] = CloserApp.getTokenValue() ?: ""
        params["productid"] = productId
        params["from_scene"] = 60
        val result = ApiManager.getApi().getHeatPlanRobotOrder(params)
        HttpResponseUtil.executeResponse(result, successBlock = { order: PayOrderBean ->
            activity.dismissLoadingDialog()
            HomeViewModel.instance.dressKey = itemId.toString()
            HomeViewModel.instance.setRetryCount(2)
            when (payType) {
                1 -> {
                    // A missing WeChat payload or empty Alipay string ends only this success
                    // block, after HomeViewModel is already updated; any other payType launches
                    // nothing.
                    order.wechat ?: return@executeResponse
                    payManager.payWithWeChat(order.wechat!!)
                }
                2 -> {
                    val alipayData = order.alipay
                    if (alipayData.isNullOrEmpty()) return@executeResponse
                    payManager.payWithAlipay(activity, alipayData)
                }
            }
        }, failBlock = { msg: String ->
            activity.dismissLoadingDialog()
            ToastUtil.showToast(msg)
        })
    }
}
