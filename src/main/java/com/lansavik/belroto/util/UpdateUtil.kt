/*
 * Checks a remote version endpoint and decides whether to prompt the user to download a newer APK.
 * checkShouldUpdate makes the request in the background, stores the result in updateInfo and
 * passes it to handleUpdateResult. That method sets updateAvailable and forceExit, then shows the
 * dialog at once for forced updates, or only once the day interval since the last prompt has
 * passed. Confirming the dialog calls downloadUpdate, which reads the shared updateInfo, so that
 * field must be set first.
 */
package com.lansavik.belroto.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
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
        // Without stored update info there is no URL, so nothing is enqueued.
        if (updateInfo == null) {
            return
        }
        val context = CloserApp.getContext()!!
        val request = DownloadManager.Request(Uri.parse(updateInfo?.url))
            .setTitle(context.getString(R.string.app_name))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "app-release.apk")
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun checkShouldUpdate() {
        // GlobalScope is not tied to any screen, so the request keeps running after the caller
        // closes.
        GlobalScope.launch {
            val response = ApiManager.getApi().checkVersion()
            HttpResponseUtil.executeResponse(response, successBlock = {
                updateInfo = it
                handleUpdateResult(it)
            }, failBlock = {

            })
        }
    }

    private fun handleUpdateResult(update: UpdateBean?) {
        // A missing URL counts as no update, and the flags keep their previous values.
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
            val userSession = UserSession
            val lastRenewal = userSession.renewal
            val currentTimeMillis = System.currentTimeMillis()
            // requestInterval is given in days
            if (currentTimeMillis - lastRenewal > update.requestInterval * 86400000L) {
                // Example with requestInterval 3: the limit is 259,200,000 ms, and a renewal 4
                // days old (345,600,000 ms) exceeds it. Renewal is reset to now before showing, so
                // the next prompt waits another 3 days.
                userSession.renewal = currentTimeMillis
                showUpdateDialog(update)
            }
        }
    }

    private fun showUpdateDialog(update: UpdateBean) {
        // With no live top activity the prompt is dropped, and a non-forced prompt still counts as
        // shown because renewal was already updated.
        val activity = ActivityStack.getTopActivity() ?: return
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val dialog = DialogManager.createDialog(
            context = activity,
            title = "\u6709\u65b0\u7248\u672c\u4e0a\u7ebf\u4e86",
            content = update.description,
            okText = "\u7acb\u5373\u4f53\u9a8c",
            cancelText = "\u53d6\u6d88",
            okClick = {
                Analytics.trackEvent("Remind.Update.Popup.CK", "action", "confirm")
                if (update.forceExit) {
                    // Turns off logCheckTime and zeroes renewal, so the next interval check
                    // passes.
                    checkEnabled = false
                    UserSession.renewal = 0
                    activity.showDefaultLoading()
                }
                downloadUpdate()
            },
            cancelClick = {
                Analytics.trackEvent("Remind.Update.Popup.CK", "action", "cancel")
            }
        )
        // The dialog goes into the activity's queue instead of being shown directly.
        activity.dialogQueue.addDialog(dialog)
    }
}
