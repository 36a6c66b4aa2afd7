/*
 * Requests an SMS login code with a signature from buildBelrotoSign. It hides the loading dialog
 * on both paths and reports true on success, or false after toasting the error.
 */
package app.login

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.util.ToastUtil

suspend fun SendVerifyCodeCoroutine(region: String, phone: String, activity: BaseActivity, onResult: (Boolean) -> Unit) {
    val sign = LoginHelper.instance.buildBelrotoSign("2")
    val response = ApiManager.getApi().sendLoginCode(sign, region, phone)
    // The success body is ignored, and only the outcome is reported.
    HttpResponseUtil.executeResponse(response, { _ ->
        activity.dismissLoadingDialog()
        onResult(true)
    }, { errorMsg ->
        activity.dismissLoadingDialog()
        ToastUtil.showToast(errorMsg)
        onResult(false)
    })
}
