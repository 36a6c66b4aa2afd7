package com.lansavik.belroto.util

import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.UpdateBean
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UpdateUtil {
    var checkEnabled: Boolean = false

    var updateInfo: UpdateBean? = null
    var updateAvailable = false

    var forceExit = false

    fun requestUpdate(resultBean: (UpdateBean?) -> Unit) {
        resultBean(null)
    }

    fun logCheckTime(lastTime: Long? = 0) {
        if (!checkEnabled) {
            return
        }
        val now = System.currentTimeMillis()

    }

    fun downloadUpdate() {
        if (updateInfo == null) {
            return
        }
        val options = e2.a_2()
            .s(true)
            .v(true)
            .A(true)
        g2.a_2.p(
            CloserApp.context!!
        )
            .w("app-release.apk")
            .y(updateInfo?.url)
            .E(R.mipmap.ic_launcher)
            .B(options)
            .d()
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun checkShouldUpdate() {
        GlobalScope.launch {
            val response = ApiManager.api.checkVersion()
            HttpResponseUtil.executeResponse(response, success = {
                updateInfo = it
                handleUpdateResult(it)
            }, failed = {

            })
        }
    }

    private fun handleUpdateResult(update: UpdateBean?) {
        if (update == null || update.url == null) {
            return
        }
        updateAvailable = true
        forceExit = update.forceExit
        if (update.forceExit) {
            showUpdateDialog(update)
        } else {
            if (update.hide) {
                return
            }
            val userSession = UserSession.instance
            val lastRenewal = userSession.renewal
            val currentTimeMillis = System.currentTimeMillis()
            // requestInterval is given in days
            if (currentTimeMillis - lastRenewal > update.requestInterval * 86400000L) {
                userSession.renewal = currentTimeMillis
                showUpdateDialog(update)
            }
        }
    }

    private fun showUpdateDialog(update: UpdateBean) {
        val activity = ActivityStack.topActivity ?: return
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val dialog = DialogManager.createDialog(
            activity = activity,
            title = "\u6709\u65b0\u7248\u672c\u4e0a\u7ebf\u4e86",
            content = update.description,
            confirmText = "\u7acb\u5373\u4f53\u9a8c",
            cancelText = "\u53d6\u6d88",
            isTopTitle = false,
            onConfirm = {
                Analytics.trackEvent("Remind.Update.Popup.CK", "action", "confirm")
                if (update.forceExit) {
                    checkEnabled = false
                    UserSession.instance.renewal = 0
                    activity.showDefaultLoading()
                }
                downloadUpdate()
            },
            onCancel = {
                Analytics.trackEvent("Remind.Update.Popup.CK", "action", "cancel")
            }
        )
        activity.dialogQueue.s(dialog)
    }
}
