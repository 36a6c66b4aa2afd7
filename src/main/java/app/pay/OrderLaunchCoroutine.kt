package app.pay

import android.content.Context
import app.dialog.LoadingDialog
import app.http.ApiManager
import com.lansavik.belroto.CloserApp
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
    val productType: Int,
    val dressId: String,
    private val recovery: Int,
    private val fromScene: Int,
    val dialogRef: Ref.ObjectRef<LoadingDialog?>,
    val context: Context,
    /** A purchase for the partner (1) keeps its item and size for the result. */
    val isHomeDress: Int,
    val dressWidth: Int,
    val dressHeight: Int
) {
    suspend fun invokeSuspend() {
        if (!contractFlow) {
            // A missing channel is sent as an empty string, so the request still goes out instead of
            // being skipped.
            val token = CloserApp.getTokenValue() ?: ""
            val bean =
                ApiManager.getApi().payOrderV2(productType, token, dressId, isHomeDress, recovery, fromScene)
            // The request completes on the calling dispatcher. Only building and invoking the
            // callback happens on the main thread.
            withContext(Dispatchers.Main) {
                val callback = PayOrderV2ResultCallback(this@OrderLaunchCoroutine, bean)
                callback.invoke()
            }
        } else {

            // In the contract flow, payMode 1 asks for a member contract with the price. Any other
            // value falls back to the pay-sign request, which takes no price.
            val bean = when (payMode) {
                1 -> {
                    ApiManager.getApi().contract(productType, dressId, recovery, fromScene)
                }
                else -> {
                    ApiManager.getApi().payAndContractV2(productType, dressId, fromScene)
                }
            }
            withContext(Dispatchers.Main) {
                val callback = ContractV2ResultCallback(this@OrderLaunchCoroutine, bean)
                callback.invoke()
            }
        }
    }

}
