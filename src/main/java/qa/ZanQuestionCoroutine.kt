/*
 * Sends a question thumb with flag 0, or a cancel with flag 1. On a new thumb it reports a mission
 * before onSuccess; errors toast msg and pass the code to onError.
 */
package qa

import app.log.Logger
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.util.ToastUtil
import plan365.ActionCode
import plan365.MissionManager

suspend fun zanQuestionCoroutine(
    isCancel: Boolean,
    qid: Int,
    onSuccess: () -> Unit,
    onError: (Int?) -> Unit
) {
    val response = ApiManager.getApi().questionThumb(qid, if (isCancel) 1 else 0)
    // When isOk is false, neither onSuccess nor onError runs.
    HttpResponseUtil.executeResponseError(response, { isOk ->
        if (isOk) {
            if (!isCancel) {
                Logger.info("Mission365", "complete mission mondo_thumb")
                // If the context is null, the !! throws, so onSuccess is skipped.
                MissionManager.instance.reportMission(CloserApp.getContext()!!, ActionCode.QA_THUMB.code)
            }
            onSuccess.invoke()
        }
    }, { code, msg ->
        ToastUtil.showToast(msg)
        onError.invoke(code)
    });
}
