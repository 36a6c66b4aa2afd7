package app.pay

import android.content.Context
import app.http.ApiManager
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.BaseBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend body of the order launch: fetches the order or contract data from the backend
 * and switches to `Dispatchers.Main` to hand the result to its callback.
 */
internal class OrderLaunchCoroutine(
    val payManager: PayManager,
    private val contractFlow: Boolean,
    val payMode: Int,
    private val productId: Int,
    private val extra: String,
    private val price: Int,
    private val couponId: Int,
    private val resultRef: Ref.ObjectRef<*>,
    val context: Context,
    private val months: Int,
    private val count: Int,
    private val discount: Int
) {

    suspend fun invokeSuspend() {
        if (!contractFlow) {
            // A missing token is sent as an empty string, so the request still goes out instead of
            // being skipped.
            val token = CloserApp.getChannel() ?: ""
            val bean =
                ApiManager.getApi().getMemberTransactions(productId, token, extra, months, price, couponId)
            // The request completes on the calling dispatcher. Only building and invoking the
            // callback happens on the main thread.
            withContext(Dispatchers.Main) {
                val callback = PayOrderV2ResultCallback(
                    contractFlow,
                    payMode,
                    productId,
                    extra,
                    price,
                    couponId,
                    resultRef,
                    context,
                    months,
                    count,
                    discount
                )
                callback.invoke(
                    bean
                )
            }
        } else {

            // In the contract flow, payMode 1 asks for a member contract with the price. Any other
            // value falls back to the pay-sign request, which takes no price.
            val bean = when (payMode) {
                1 -> {
                    ApiManager.getApi().getMemberContract(productId, extra, price, couponId)
                }
                else -> {
                    ApiManager.getApi().getPaySign(productId, extra, couponId)
                }
            }
            withContext(Dispatchers.Main) {
                val callback = ContractV2ResultCallback(
                    contractFlow,
                    payMode,
                    productId,
                    extra,
                    price,
                    couponId,
                    resultRef,
                    context,
                    months,
                    count,
                    discount
                )
                callback.invoke(bean)
            }
        }
    }

}
