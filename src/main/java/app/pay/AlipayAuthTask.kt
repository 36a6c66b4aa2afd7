/*
 * Exchanges an Alipay auth code for user info through the API; on success the callback receives
 * user id, nickname and avatar, and on failure the message is toasted.
 */
package app.pay

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil

class AlipayAuthTask(
    private val activity: BaseActivity, private val authCode: String,
    private val callbackActivity: BaseActivity, private val callback: (String?, String?, String?) -> Unit
) {
    suspend fun run() {
        // The first activity's dialog is closed before the request, while the callback activity's
        // dialog is closed in each result block.
        activity.dismissLoadingDialog()
        val result = ApiManager.getApi().getAlipayUserInfo(authCode)
        HttpResponseUtil.executeResponse(result, { info ->
            callbackActivity.dismissLoadingDialog()
            callback(info.user_id, info.nick_name, info.avatar)
        }, { msg ->
            callbackActivity.dismissLoadingDialog()
            ToastUtil.showToast(msg)
        })
    }
}
