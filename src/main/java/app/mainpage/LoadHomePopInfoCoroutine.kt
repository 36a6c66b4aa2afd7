/*
 * Requests the pop-ups for the given page and passes the list to onLoaded, or null when the
 * request fails or throws.
 */
package app.mainpage

import app.log.Logger
import adx.AdxUtil
import android.app.Activity
import android.content.Context
import kotlin.coroutines.cancellation.CancellationException
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.bean.PopPage

suspend fun HomeViewModel.loadHomePopInfo(context: Context, page: PopPage, onLoaded: (List<HomePopBean>?) -> Unit) {
    // Exceptions other than cancellation report null through onLoaded.
    try {
        val api = ApiManager.getApi()

        val pop = api.getPopUps(page.page, AdxUtil.buildDeviceParams(context))
        HttpResponseUtil.executeResponse(pop, { list: List<HomePopBean> ->
            if (!(context as Activity).isFinishing) {
                onLoaded(list)
            }
        }, {
            onLoaded(null)
            Logger.error("加载首页弹窗", "加载首页弹窗失败====$it")
        })
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still stops, and any other throwable becomes a
        // null result.
        if (e is CancellationException) throw e
        onLoaded(null)
    }
}
