/*
 * Binds a WeChat or QQ openid to the user. It shows the loading dialog in a separate main-thread
 * coroutine that is not awaited, builds the request parameters, and picks the endpoint and id key
 * by platform.
 */
package app.login

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun myBindAccountCoroutine(
    activity: BaseActivity,
    uid: String,
    isCover: Boolean,
    platform: SHARE_MEDIA,
    openid: String,
    callback: () -> Unit
) {
    // 加载框在主线程上单独显示
    GlobalScope.launch(Dispatchers.Main) {
        // The request goes ahead without waiting for the dialog to appear.
        activity.showDefaultLoading()
    }
    // Insertion order is kept: userId, messagetype, then the platform id key.
    val params = LinkedHashMap<String, Any>()
    params["userId"] = uid
    // isCover true sends 2 and false sends 1.
    params["messagetype"] = if (isCover) 2 else 1

    val response: JSONObject? = when (platform) {
        SHARE_MEDIA.WEIXIN -> {
            params["wx_id"] = openid
            ApiManager.getApi().bindWeixin(params)
        }
        SHARE_MEDIA.QQ -> {
            params["qq_id"] = openid
            ApiManager.getApi().bindQQ(params)
        }
        else -> null
    }

    // For any other platform no request is made, and neither result lambda runs.
    response?.let {
        HttpResponseUtil.executeJsonResponse(it, {
            activity.dismissLoadingDialog()
            callback()
        }, { err ->
            ToastUtil.showToast(err)
            activity.dismissLoadingDialog()
        })
    }
}
