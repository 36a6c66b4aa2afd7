/*
 * Requests an avatar-frame order; on success it stores picUrl and the position as planId in
 * HomeViewModel before starting WeChat (payType 1) or Alipay (payType 2) payment, and on error it
 * toasts the message.
 */
package app.pay

import app.http.ApiManager
import app.http.HttpResponseUtil
import app.mainpage.HomeViewModel
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil

suspend fun launchHeadFrameOrderCoroutine(
    payManager: PayManager,
    payType: Int,
    id: String,
    position: Int,
    activity: BaseActivity,
    picUrl: String
) {
    // A null token is sent as an empty string, so the request still goes out.
    val token = CloserApp.getTokenValue() ?: ""
    val bean = ApiManager.getApi().getAvatarFrameOrder(payType, token, id, position)
    HttpResponseUtil.executeResponse(
        bean,
        { data ->
            activity.dismissLoadingDialog()
            HomeViewModel.instance.setLastUrl(picUrl)
            HomeViewModel.instance.planId = position
            when (payType) {
                1 -> data.wechat?.let { payManager.payWithWeChat(it) }
                2 -> if (!data.alipay.isNullOrEmpty()) payManager.payWithAlipay(activity, data.alipay!!)
            }
        },
        { errMsg ->
            activity.dismissLoadingDialog()
            ToastUtil.showToast(errMsg)
        }
    )
}
