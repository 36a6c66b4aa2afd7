/*
 * Shows a failure toast and logs the error message when guide list loading fails.
 */
package app.dialog

import app.log.Logger
import com.lansavik.belroto.util.ToastUtil

object GuideListErrorHandler {

    fun onFailure(it: Exception) {
        ToastUtil.showToast("获取探索数据失败~")
        Logger.info("ExploreHomeDialog", "getGuideList fail:" + it.message)
    }

}
