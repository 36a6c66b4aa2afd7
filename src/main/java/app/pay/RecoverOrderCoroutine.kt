/*
 * Fetches recovery order info for the given type and hands the response to PayOrderSuccessHandler
 * and PayOrderErrorHandler, which share one loading dialog reference.
 */
package app.pay

import android.app.Activity
import android.content.Context
import app.dialog.LoadingDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.CloserApp
import kotlin.jvm.internal.Ref

suspend fun recoverOrderCoroutine(
    payManager: PayManager,
    type: Int,
    loadingDialog: Ref.ObjectRef<LoadingDialog?>,
    context: Context,
) {
    val token = CloserApp.getTokenValue() ?: ""
    val bean = ApiManager.getApi().getBindRecoveryOrderInfo(type, token)
    HttpResponseUtil.executeResponse(
        bean,
        PayOrderSuccessHandler(context as? Activity, loadingDialog, type, payManager, context),
        PayOrderErrorHandler(context as? Activity, loadingDialog)
    )
}
