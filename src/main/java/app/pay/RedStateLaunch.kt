/*
 * Fetches the mission red-dot state on a GlobalScope IO coroutine and stores it in
 * AppSettings.personMainPageRed. Either failure callback toasts the response's message instead.
 */
package app.pay

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.GlobalScope
import app.http.ApiManager
import app.http.HttpResponseUtil

internal fun redStateLaunch(context: Context?) {
  if (context != null) {
    GlobalScope.launchIO({ }) {
        val bean = ApiManager.getApi().getRedDotFunc("mission")
        // Requires a BaseActivity context. If the activity has closed, the response is dropped.
        if (!(context as BaseActivity).isFinishing && !context.isDestroyed) {
          HttpResponseUtil.executeResponse(bean, { data: JSONObject ->
            if (data.containsKey("reddot")) {
              // Only a reddot of 1 sets the flag true; other values, such as 0, set it false, and
              // a missing key leaves it unchanged.
              val state = data.getIntValue("reddot")
              AppSettings.personMainPageRed = state == 1
            }
          }, {
            ToastUtil.showToast(bean?.msg ?: "")
          }, {
            ToastUtil.showToast(bean?.msg ?: "")
          })
        }
      }

  }
}
