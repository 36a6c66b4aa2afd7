/*
 * Requests a heart-coin transaction order, and HttpResponseUtil then routes the response to a
 * success lambda that starts WeChat (payType 1) or Alipay (payType 2) payment, or to an error
 * lambda that toasts the message.
 */
package app.pay

import app.http.ApiManager
import app.http.HttpResponseUtil
import app.mainpage.HomeViewModel
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil

suspend fun heartCoinRechargeCoroutine(
    activity: BaseActivity,
    payManager: PayManager,
    payType: Int,
    selectedId: String,
    position: Int,
    payActivity: BaseActivity
) {
    // The loading dialog of activity is dismissed before the request, while payActivity's dialog
    // is dismissed in each callback; the two may be the same activity.
    activity.dismissLoadingDialog()
    val token = CloserApp.getTokenValue() ?: ""
    val orderBean = ApiManager.getApi().getHeatTransactions(payType, selectedId, token, position)
    HttpResponseUtil.executeResponse(
        orderBean,
        { data ->
            payActivity.dismissLoadingDialog()
            HomeViewModel.instance.setSelectedId(selectedId)
            when (payType) {
                1 -> data.wechat?.let { payManager.payWithWeChat(it) }
                2 -> if (!data.alipay.isNullOrEmpty()) payManager.payWithAlipay(payActivity, data.alipay!!)
            }
        },
        { errMsg ->
            payActivity.dismissLoadingDialog()
            ToastUtil.showToast(errMsg)
        }
    )
}
