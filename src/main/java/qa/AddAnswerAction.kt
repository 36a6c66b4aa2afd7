/*
 * Posts a new answer built from map and handles both outcomes through HttpResponseUtil. On success
 * it sends two tracking events, passes the returned QAAnswerDetailBean to onSuccess, then reports
 * the QA_COMMENT mission. Error codes 20212 and 20211 report that mission too. After that, every
 * failure calls onFailure and then toasts the message.
 */
package qa

import app.log.Logger
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.bean.QAAnswerDetailBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import plan365.ActionCode
import plan365.MissionManager

internal suspend fun addAnswerAction(
    map: Map<String, Any>,
    onSuccess: (QAAnswerDetailBean) -> Unit,
    onFailure : () -> Unit
) {
    HttpResponseUtil.executeResponse(ApiManager.getApi().addAnswer(map), {
        Reporter.trackEvent("UGC.Answer.SUC")
        //xdq事件回传
        Reporter.trackEvent("XDQ.Interact.SUC", "type", "问答")
        onSuccess(it)
        //完成任务
        Logger.debug("Mission365", "complete mission add_new_answer")
        // With no activity on ActivityStack, the mission report is skipped silently.
        ActivityStack.getTopActivity()?.let {
            MissionManager.instance.reportMission(it, ActionCode.QA_COMMENT.code)
        }
    }, codeFailBlock = { code, msg ->
        if (code == 20212 || code == 20211) {
            Logger.debug("Mission365", "complete mission add_new_answer")
            ActivityStack.getTopActivity()?.let {
                MissionManager.instance.reportMission(it, ActionCode.QA_COMMENT.code)
            }
        }
        onFailure.invoke()
        ToastUtil.showToast(msg)
    })
}
