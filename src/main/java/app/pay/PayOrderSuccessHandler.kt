package app.pay

import android.app.Activity
import android.content.Context
import app.dialog.LoadingDialog
import com.lansavik.belroto.bean.PayOrderBean
import kotlin.jvm.internal.Ref

/**
 * Dismisses the loading dialog, then launches WeChat for type 1 or Alipay for type 2; other types
 * do nothing. A missing WeChat or empty Alipay payload returns without paying.
 */
internal class PayOrderSuccessHandler(
    private val activity: Activity?,
    private val loadingDialog: Ref.ObjectRef<LoadingDialog?>,
    private val type: Int,
    private val payManager: PayManager,
    private val context: Context
) : (PayOrderBean) -> Unit {

    constructor(coroutine: LaunchOrderCoroutine) :
        this(coroutine.activity, coroutine.dialogRef, coroutine.payType, coroutine.payManager, coroutine.context)

    fun onPayOrderReady(payOrderBean: PayOrderBean) {
        if (activity != null && !activity.isFinishing) {
            loadingDialog.element?.dismiss()
        }
        when (type) {
            1 -> {
                payOrderBean.wechat?.let { payManager.payWithWeChat(it) }
            }
            2 -> {
                if (!payOrderBean.alipay.isNullOrEmpty()) {
                    // Alipay gets context, so it still runs when activity is null.
                    payManager.payWithAlipay(context, payOrderBean.alipay!!)
                }
            }
        }
    }

    override fun invoke(payOrderBean: PayOrderBean) = onPayOrderReady(payOrderBean)
}
