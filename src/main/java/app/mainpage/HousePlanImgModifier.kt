/*
 * Acts as a (Boolean, String) callback that posts this plan id and the given image path to
 * editHousePlansImg from an IO coroutine in GlobalScope. The Boolean is unused. The result, the
 * error message and any exception all go to no-op handlers, so the caller learns nothing of the
 * outcome.
 */
package app.mainpage

import android.util.ArrayMap
import com.lansavik.belroto.util.CoroutineScopeKtx
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.GlobalScope

/**
 * 修改户型图片动作
 * 从 MainPageHelper.modifyHousePlanImg() 的匿名内部类提取
 */
class HousePlanImgModifier(
    private val planId: Int
) : (Boolean, String) -> Unit {

    /**
     * 忽略户型图提交结果
     */
    private object IgnoreAnyResult : (Any) -> Unit {
        override fun invoke(ignored: Any) {
        }
    }

    private object IgnoreStringResult : (String) -> Unit {
        override fun invoke(ignored: String) {
        }
    }

    private object IgnoreErrorHandler : (Exception) -> Unit {
        override fun invoke(ignored: Exception) {
        }
    }

    /**
     * Returns at once; the request runs in GlobalScope, which is not tied to any caller's
     * lifecycle.
     */
    override fun invoke(isDingtu: Boolean, filePath: String) {
        // 修改户型图
        CoroutineScopeKtx.launchIO(
            GlobalScope,
            IgnoreErrorHandler
        ) {
            val params = ArrayMap<String, Any>()
            // The keys planid and img are the field names sent with the request.
            params["planid"] = planId
            params["img"] = filePath
            val response = ApiManager.getApi().editHousePlansImg(params)
            HttpResponseUtil.executeResponse<Any>(
                response,
                IgnoreAnyResult,
                IgnoreStringResult
            )
        }
    }
}
