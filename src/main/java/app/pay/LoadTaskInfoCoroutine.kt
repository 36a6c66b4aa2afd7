/*
 * Loads task information for a TaskManager on a background coroutine, optionally behind a loading
 * dialog. The cached main data decides the request: when mission_new_switch is off it fetches the
 * mission for pairId and posts the result to taskNewLiveData, and otherwise it fetches the new
 * mission list and hands the result to MissionListHandler. The dialog lives in a shared Ref box,
 * and each exit dismisses it only while it is showing and the activity is still alive.
 */
package app.pay

import android.app.Activity
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Context
import app.dialog.LoadingDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope

/**
 * With a null context nothing happens: no dialog is created and no request is sent.
 */
fun TaskManager.loadTaskInfoCoroutine(
    context: Context?,
    showDialog: Boolean
) {
    // The box lets the coroutine lambdas and helper objects share one dialog reference; it stays
    // null when showDialog is false, so every dismiss block then does nothing.
    val dialog = Ref.ObjectRef<LoadingDialog?>().apply {
        element = null
    }
    if (context != null) {
        if (showDialog) {
            dialog.element = LoadingDialog(context)
            // The cast requires context to be a BaseActivity; the dialog is created but not shown
            // if the activity is already finishing or destroyed.
            if (!(context as BaseActivity).isFinishing && !context.isDestroyed) dialog.element?.show()
        }

        // GlobalScope is not tied to the activity, so the coroutine can outlive it; this is why
        // every step rechecks isFinishing and isDestroyed before touching UI.
        CoroutineScopeKtx.launchIO(GlobalScope, FetchErrorHandler(context, this, dialog)) {
            // Without cached main data there is no pairId or switch to read, so the dialog is
            // closed and nothing is requested.
            if (AppSettings.mainBean == null) {
                dialog.element?.let { d ->
                    if (d.isShowing && !(context as Activity).isFinishing && !context.isDestroyed) {
                        d.dismiss()
                    }
                }
                return@launchIO
            }
            // Reads the cached value again and stops if it has become null since the check above.
            val mainBean = AppSettings.mainBean ?: return@launchIO
            mainBean.let { bean ->
                if (!bean.mission_new_switch) {
                    // Old path: the mission request is keyed by pairId converted to a string.
                    val api = ApiManager.getApi().getMission(
                        AppSettings.mainBean!!.pairId.toString()
                    )
                    // If the activity finished during the request, the coroutine stops here, no
                    // result block runs and the dialog is not dismissed.
                    if ((context as BaseActivity).isFinishing) return@launchIO
                    if (context.isDestroyed) return@launchIO

                    // The success block posts with postValue, which may be called off the main
                    // thread.
                    HttpResponseUtil.executeResponse(
                        api,
                        successBlock = { taskBean ->
                            dialog.element?.let { d ->
                                if (d.isShowing && !(context as Activity).isFinishing && !context.isDestroyed) {
                                    d.dismiss()
                                }
                            }
                            taskNewLiveData.postValue(taskBean)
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
                } else {
                    // New path: the list request takes no pairId; its success result goes to
                    // MissionListHandler, built from the bean and a LoadTaskInfoRequest that holds
                    // the context, this manager and the dialog box.
                    val api = ApiManager.getApi().getNewMissionList()
                    if ((context as BaseActivity).isFinishing) return@launchIO
                    if (context.isDestroyed) return@launchIO

                    HttpResponseUtil.executeResponse(
                        api,
                        successBlock = MissionListHandler(bean, LoadTaskInfoRequest(context, this@loadTaskInfoCoroutine, dialog)),
                        failBlock = {
                            ToastUtil.showToast(api?.msg ?: "")
                            if (showDialog) {
                                // Dismissal is also gated on showDialog here; with showDialog
                                // false the box is null anyway.
                                dialog.element?.let { d ->
                                    if (d.isShowing && !(context as Activity).isFinishing && !context.isDestroyed) {
                                        d.dismiss()
                                    }
                                }
                            }
                        },
                        emptyBlock = {
                            ToastUtil.showToast(api?.msg ?: "")
                            if (showDialog) {
                                dialog.element?.let { d ->
                                    if (d.isShowing && !(context as Activity).isFinishing && !context.isDestroyed) {
                                        d.dismiss()
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
