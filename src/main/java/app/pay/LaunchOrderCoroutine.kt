/*
 * Requests a pay order and passes the response to HttpResponseUtil.executeResponse. The success
 * and error handlers it passes are both built from this object, so they share its payManager,
 * dialogRef and order fields.
 */
package app.pay

import android.content.Context
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.dialog.LoadingDialog
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppSettings
import kotlin.jvm.internal.Ref

internal class LaunchOrderCoroutine(
    val payManager: PayManager,
    val payType: Int,
    val productId: String,
    val channel: Int,
    val extra: String,
    val planId: Int?,
    val activity: BaseActivity,
    val dialogRef: Ref.ObjectRef<LoadingDialog?>,
    val context: Context,
) {
    suspend fun invokeSuspend() {
        // Without AppSettings.mainBean no request is sent and neither handler is created, so
        // nothing here dismisses the loading dialog.
        if (AppSettings.mainBean != null) {
            // A null channel is sent as an empty string.
            val response = ApiManager.getApi().launchPayOrder(
                payType, productId, channel, CloserApp.getTokenValue() ?: "", extra, planId
            )
            HttpResponseUtil.executeResponse(
                response,
                PayOrderSuccessHandler(this),
                PayOrderErrorHandler(this),
            )
        }
    }
}
