/*
 * Claims the reward for job.missionId through completeMission and dismisses the caller's loading
 * dialog on every outcome. On success it shows the gold change, writes the new gold and
 * heatPercent into the cached main data, reloads task info without a dialog, calls
 * notifyGoldUpdate with job.goldKey, and calls job.onFinished last.
 */
package app.pay

import android.app.Activity
import android.content.Context
import app.dialog.LoadingDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.ToastUtil
import kotlin.jvm.internal.Ref

suspend fun TaskManager.missionRewardCoroutine(
    context: Context,
    job: MissionRewardJob,
    dialog: Ref.ObjectRef<LoadingDialog?>
) {
    // Without cached main data, the dialog is dismissed and the API is never called.
    val mainBean = AppSettings.mainBean
    if (mainBean == null) {
        dialog.element?.let { d ->
            if (d.isShowing && !(context as Activity).isFinishing && !(context as BaseActivity).isDestroyed) {
                d.dismiss()
            }
        }
        return
    }

    AppSettings.mainBean?.let { bean ->
        val id = job.missionId
        val api = ApiManager.getApi().completeMission(id)
        // This return leaves the whole function, so after a closed activity no result block runs
        // and the dialog stays as it is.
        if ((context as BaseActivity).isFinishing) return@missionRewardCoroutine
        if (context.isDestroyed) return@missionRewardCoroutine
        HttpResponseUtil.executeResponse(
            api,
            successBlock = { bean ->
                dialog.element?.let { d ->
                    if (d.isShowing && !(context as Activity).isFinishing && !context.isDestroyed) {
                        d.dismiss()
                    }
                }
                ToastUtil.showGoldChangeToast(
                    "金币",
                    0,
                    bean.gold_change
                )
                AppSettings.apply {
                    // Mutates the cached object in place and then saves it, so the gold and
                    // heatPercent fields change while every other field is kept.
                    saveMainData(
                        mainBean?.apply {
                            gold = bean.gold
                            heatPercent = bean.heat_percent
                        }
                    )
                }
                loadTaskInfoCoroutine(context, false)
                notifyGoldUpdate(job.goldKey, bean.gold_change)
                job.onFinished()
            },
            failBlock = {
                ToastUtil.showToast(api?.msg ?: "")
                dialog.element?.let { d ->
                    if (d.isShowing && !(context as Activity).isFinishing && !context.isDestroyed) {
                        d.dismiss()
                    }
                }
            },
            emptyBlock = {
                ToastUtil.showToast(api?.msg ?: "")
                dialog.element?.let { d ->
                    if (d.isShowing && !(context as Activity).isFinishing && !context.isDestroyed) {
                        d.dismiss()
                    }
                }
            }
        )
    }
}
