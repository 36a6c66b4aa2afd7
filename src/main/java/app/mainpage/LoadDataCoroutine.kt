/*
 * Requests the home index for the saved pair, sending 1 for a supported device and 0 otherwise. It
 * returns the JSON, or null on any failure.
 */
package app.mainpage

import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import app.http.ApiManager

internal suspend fun loadData(): JSONObject? {
    // Without a saved main bean no request is made.
    AppSettings.mainBean ?: return null
    val isNewAge = if (AppUtil.isSupportedDevice()) 1 else 0
    var response: JSONObject? = null
    try {
        val mainBean = AppSettings.mainBean!!
        response = ApiManager.getApi().getHomeIndex(mainBean.pairId.toString(), isNewAge)
    } catch (e: Throwable) {
    }
    return response
}
