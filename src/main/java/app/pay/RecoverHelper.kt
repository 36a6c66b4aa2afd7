/*
 * Sends a VIP binding-recovery request, then refreshes the match status and switches to the paired
 * home screen when the server reports status 3. bindRecover shows a loading dialog and calls
 * getVipBindRecovery on an IO coroutine; every outcome dismisses the dialog, and only success goes
 * on to refreshMatchStatus. refreshMatchStatus fetches the status: status 3 leads to
 * onMatchSuccess on the top lifecycle activity, and any other status just stores the returned
 * data. onMatchSuccess saves the data, sends a matchStatusChange command, updates the widget and
 * missions, and restarts the task at MainBriefActivity.
 */
package app.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.dialog.LoadingDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.MainBriefActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.WidgetHelper
import kotlinx.coroutines.GlobalScope
import plan365.MissionManager

class RecoverHelper {

    fun bindRecover(context: Context, type: Int, phone: String? = "") {
        // This cast throws ClassCastException when context is not a BaseActivity.
        val baseActivity = context as BaseActivity
        var dialog: LoadingDialog? = null
        // The dialog is only shown while the activity is not finishing; otherwise it stays null
        // and each dismiss call does nothing.
        if (!baseActivity.isFinishing) {
            dialog = LoadingDialog(baseActivity).apply {
                show()
            }
        }
        // The first lambda runs when the request fails: it closes the dialog and shows a retry
        // toast.
        CoroutineScopeKtx.launchIO(GlobalScope, {
            dialog?.dismiss()
            ToastUtil.showToast("恢复失败，请重试")
        }) {
            // With no stored main data, the method stops before the network call.
            if (AppSettings.mainBean == null) {
                dialog?.dismiss()
                return@launchIO
            }
            val bindRecovery = ApiManager.getApi().getVipBindRecovery(phone, type)
            // All three callbacks close the dialog; the first goes on to refresh the status, and
            // the second shows the server's message.
            HttpResponseUtil.executeResponse(bindRecovery, {
                dialog?.dismiss()
                refreshMatchStatus()
            }, {
                dialog?.dismiss()
                ToastUtil.showToast(it)
            }, { dialog?.dismiss() })
        }
    }

    private fun onMatchSuccess(context: Context, bean: MainBean) {
        AppSettings.saveMainData(bean)
        val json = JSONObject()
        // The partner is told the new status, 3, together with the pair id.
        json.put("matchStatus", 3)
        json.put("pairId", bean.pairId)
        ChatMessageHelper.instance
            .sendCmdWithData(
                "matchStatusChange",
                false,
                json.toJSONString()
            )

        LiveDataBean.setMatchAction(1)
        MainActivity.isNewUserFlow = false
        // Distance is set to zero before the widget is redrawn with this bean.
        bean.distance = 0.0
        WidgetHelper.instance.refreshWidget(context, bean)
        MissionManager.instance.reset()
        //跳转至配对首页
        val intent = Intent(context, MainBriefActivity::class.java)
        // NEW_TASK together with CLEAR_TASK clears the back stack, so MainBriefActivity becomes
        // the only screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
        (context as? Activity)?.finish()
    }

    fun refreshMatchStatus() {
        // The empty first lambda means failures here pass with no message.
        CoroutineScopeKtx.launchIO(GlobalScope, {}, {
            val matchStatus = ApiManager.getApi().getMatchStatus()
            HttpResponseUtil.executeResponse(matchStatus, {
                if (it.matchStatus == 3) {
                    // If there is no top activity, a status-3 result is neither saved nor acted
                    // on.
                    ActivityStack.getTopLifecycleActivity()?.let { activity ->
                        onMatchSuccess(activity, it)
                    }
                } else {
                    val clone = it.copy(
                        avatar = it.avatar,
                        nickName = it.nickName,
                        birthday = it.birthday,
                        sex = it.sex
                    )
                    // For any status other than 3, the data is stored without changing screens.
                    AppSettings.saveMainData(clone)
                }
            }, { ToastUtil.showToast(it) })
        })
    }

    companion object {
        /**
         * A single lazily created instance that all callers share.
         */
        val instance: RecoverHelper by lazy { RecoverHelper() }
    }

}
