/*
 * Requests a payment order from the API, then on the main thread dismisses the loading dialog and
 * starts the matching WeChat or Alipay flow through PayManager. isContract picks the route: false
 * calls getPayOrder, true calls contract or payAndContract depending on payMode. Failed responses
 * show the server message, if any, as a toast and are logged. Unlike the V2 callbacks, this path
 * never sets pendingKey.
 */
package app.pay

import android.content.Context
import app.dialog.LoadingDialog
import app.http.ApiManager
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.PayOrderBean
import com.lansavik.belroto.util.ToastUtil
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class LaunchOrderNewCoroutine(
    private val payManager: PayManager,
    private val isContract: Boolean,
    private val payMode: Int,
    private val productType: Int,
    private val extra: String,
    private val planId: Int,
    private val dialogRef: Ref.ObjectRef<LoadingDialog?>,
    private val activity: Context,
) {
    suspend fun invokeSuspend() {
        // The plain order route ignores payMode, and a missing token is sent as an empty string.
        if (!isContract) {
            val response =
                ApiManager.getApi().getPayOrder(productType, extra, CloserApp.getTokenValue() ?: "",planId)

            // Dismissing the dialog and showing toasts touch the UI, so that work is switched onto
            // the main dispatcher after the request returns.
            withContext(Dispatchers.Main) {
                dialogRef.element?.dismiss()
                // A null response, a status other than 200 or null data go to the error branch.
                // Product types other than 1 and 2 only dismiss the dialog.
                if (response?.status == 200 && response.data != null) {
                    if (productType == 1) {  // 微信支付
                        val data = response.data as PayOrderBean
                        if (data.wechat != null) {
                            payManager.payWithWeChat(data.wechat!!)
                        }
                    } else if (productType == 2) { // 支付宝
                        val data = response.data as PayOrderBean
                        if (data.alipay?.isNotEmpty() == true) {
                            payManager.payWithAlipay(activity,data.alipay!!)
                        }
                    }
                } else {
                    // The !! is reached only when msg is non-empty, which implies response is
                    // non-null.
                    if (!response?.msg.isNullOrEmpty()) {
                        ToastUtil.showToast(response!!.msg)
                    }
                    Logger.error("launchOrderNew getPayOrder error:" + response?.msg)
                }
            }
        }
        else {

            // payMode 1 calls contract and passes the whole data object to payWithAlipayLink. Any
            // other value calls payAndContract and launches Alipay with only the link field.
            var response: BaseBean<JSONObject>?
            if (payMode == 1) {
                response =  ApiManager.getApi().contract(productType, extra,planId)
            } else  {
                response =  ApiManager.getApi().payAndContract(productType, extra,planId)
            }
            withContext(Dispatchers.Main) {
                dialogRef.element?.dismiss()
                if (response?.status == 200 && response.data != null) {
                    if ( payMode == 1) {
                        if (productType == 2) { // 支付宝
                            payManager.payWithAlipayLink(activity,response.data as JSONObject)
                        }
                    } else {
                        if (productType == 2) { // 支付宝直接里拉起支付
                            val link = (response.data as JSONObject).getString("link")
                            if (link?.isNotEmpty() == true) {
                                payManager.payWithAlipay(activity,link)
                            }
                        }
                    }
                }  else {
                    if (!response?.msg.isNullOrEmpty()) {
                        ToastUtil.showToast(response!!.msg)
                    }
                    Logger.error("launchOrderNew contract error:" + response?.msg)
                }
            }
        }
    }
}
