/*
 * Requests an order for the given id and payment type, then on the main thread dismisses the
 * loading dialog and either passes the order id on and starts WeChat or Alipay payment, or passes
 * null and toasts the server message.
 */
package app.pay

import android.app.Activity
import app.dialog.LoadingDialog
import app.http.ApiManager
import com.lansavik.belroto.util.ToastUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun catchDollOrderCoroutine(
    payManager: PayManager,
    id: String,
    type: Int,
    loadingDialog: Ref.ObjectRef<LoadingDialog?>,
    onResult: (String?) -> Unit,
    activity: Activity
) {
    val bean = ApiManager.getApi().createLooveeOrder(id, type)
    withContext<Unit>(Dispatchers.Main) {
        loadingDialog.element?.dismiss()
        val payOrderBean = bean.data
        // Both status 200 and non-null data are required; onResult still gets the order id when
        // type is neither 1 nor 2 and no payment starts.
        if (bean.status == 200 && payOrderBean != null) {
            onResult(payOrderBean.order_id)
            when (type) {
                1 -> {
                    payOrderBean.wechat?.let {
                        payManager.pendingKey = "CATCH_DOLL_PAY"
                        payManager.payWithWeChat(it)
                    }
                }
                2 -> {
                    if (!payOrderBean.alipay.isNullOrEmpty()) {
                        payManager.pendingKey = "CATCH_DOLL_PAY"
                        payManager.payWithAlipay(activity, payOrderBean.alipay!!)
                    }
                }
            }
        } else {
            onResult(null)
            if (!bean.msg.isNullOrEmpty()) {
                ToastUtil.showToast(bean.msg)
            }
        }
    }
}
