package app.pay

import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.ToastUtil
import app.http.ApiManager
import app.http.HttpResponseUtil

/**
 * Suspend body of the free trial request: fetches the probation result from the backend,
 * dismisses [activity]'s loading dialog and, on success, shows a toast and finishes
 * [finishTarget].
 */
internal class TryOutFreeCoroutine(
    private val activity: BaseActivity,
    private val finishTarget: BaseActivity
) {

    suspend fun invokeSuspend() {
        val bean = ApiManager.getApi().getMemberProbationTrack()
        // The loading dialog is dismissed on both paths. A false success only dismisses it: there
        // is no toast and the screen stays open.
        HttpResponseUtil.executeResponse(
            bean,
            { success ->
                activity.dismissLoadingDialog()
                if (success) {
                    ToastUtil.showToast("试用成功")
                    finishTarget.finish()
                }
            },
            {
                activity.dismissLoadingDialog()
                // The error text is shown exactly as the response handler passes it.
                ToastUtil.showToast(it)
            }
        )
    }

}
