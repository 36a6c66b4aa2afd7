/*
 * Requests the trial order and hands the response to HttpResponseUtil with two inner callbacks:
 * one takes the order data, the other takes an error message. Both callbacks dismiss filterLabel's
 * loading dialog first. On the order path, HomeViewModel is marked initialized and
 * payManager.pendingKey is set before the payment call.
 */
package app.pay

import app.http.ApiManager
import app.http.HttpResponseUtil
import app.mainpage.HomeViewModel
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.PayOrderBean
import com.lansavik.belroto.util.ToastUtil

/**
 * Suspend body of the trial order: requests the order for [payType] and, on success,
 * starts the WeChat (1) or Alipay (2) payment.
 */
internal class TryOutOrderCoroutine(
    private val payManager: PayManager,
    private val payType: Int,
    private val filterLabel: BaseActivity
) {

    suspend fun invokeSuspend() {
        // A null token is sent as an empty string, so the request still goes out.
        val token = CloserApp.getTokenValue() ?: ""
        val bean = ApiManager.getApi().getMemberProbationOrder(payType, token)
        HttpResponseUtil.executeResponse(
            bean,
            PayOrderCallback(),
            PayErrorCallback()
        )
    }

    internal inner class PayOrderCallback : (PayOrderBean) -> Unit {

        override fun invoke(it: PayOrderBean) {
            onPaySuccess(it)
        }

        fun onPaySuccess(payOrder: PayOrderBean) {
            filterLabel.dismissLoadingDialog()
            HomeViewModel.instance.initialized = true
            // For any payType other than 1 or 2, the dialog is dismissed but no payment starts.
            when (payType) {
                1 -> {
                    // When there is no WeChat data, the method returns silently, and the loading
                    // dialog is already gone.
                    val wechat = payOrder.wechat ?: return
                    // Both channels use the same key, and it is set before the payment call
                    // starts.
                    payManager.pendingKey = "VIP_PAY_SUCCESS"
                    payManager.payWithWeChat(wechat)
                }
                2 -> {
                    val alipay = payOrder.alipay
                    // A null or empty Alipay string skips payment with no toast.
                    if (!alipay.isNullOrEmpty()) {
                        payManager.pendingKey = "VIP_PAY_SUCCESS"
                        payManager.payWithAlipay(filterLabel, alipay)
                    }
                }
            }
        }
    }

    internal inner class PayErrorCallback : (String) -> Unit {

        override fun invoke(it: String) {
            onPayFailure(it)
        }

        fun onPayFailure(message: String) {
            filterLabel.dismissLoadingDialog()
            ToastUtil.showToast(message)
        }
    }

}
