/*
 * Runs the unbind request on the top activity's lifecycle scope, and a shared holder passes its
 * result to the second block. That block either broadcasts the match change and logs out, or shows
 * a timeout toast.
 */
package app.pay

import androidx.lifecycle.lifecycleScope
import api.Repository
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchExt
import kotlin.jvm.internal.Ref

class WebHttpHelper private constructor() {

    // 解除匹配，成功后通知匹配状态变化并清除匹配
    fun unBind() {
        LogUtil.logError("LogUtil", "========解除匹配========WebHttpHelper unBind")
        // With no activity on the stack it returns silently, so no request is made.
        val activity = ActivityStack.getTopActivity() ?: return
        // Starts false, so the second block sees true only if the request returned true.
        val success = Ref.ObjectRef<Boolean>().apply {
            element = false
        }
        activity.lifecycleScope.launchExt({
            success.element = Repository.unBind()
        }, {
            if (success.element == true) {
                activity.dismissLoadingDialog()

                // The matchStatus 2 command is sent before the logout clears the match.
                val messageData = JSONObject()
                messageData.put("matchStatus", 2)
                ChatMessageHelper.instance
                    .sendCmdWithData("matchStatusChange", false, messageData.toJSONString())

                AppUtil.logoutAndClearMatch(activity)
            } else {
                activity.dismissLoadingDialog()
                ToastUtil.showToast("网络连接超时，请稍后再试")
            }
        }, {}, false)
    }

    companion object {
        val instance: WebHttpHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WebHttpHelper()
        }
    }
}
