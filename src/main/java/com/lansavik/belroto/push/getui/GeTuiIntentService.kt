/*
 * Handles callbacks from the GeTui push SDK. A pass-through message whose JSON has a body becomes
 * a local notification; tapping it opens XiaomiPushActivity with extras parsed from the target
 * field. A message without a body is handed to PushRouter instead. A new client id is stored in
 * UserSession. When a user is logged in and the id differs from the saved one, it is uploaded in
 * the background and then saved. The other callbacks only log, apart from sending click feedback.
 */
package com.lansavik.belroto.push.getui

import android.content.Context
import android.content.Intent
import api.Repository
import notification.NotificationUtils
import app.navigation.PushRouter
import com.alibaba.fastjson.JSON
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.lansavik.belroto.XiaomiPushActivity
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import java.net.URI
import kotlinx.coroutines.GlobalScope

class GeTuiIntentService : GTIntentService() {

    companion object {
        /**
         * Shared counter passed to getAndroidNotification and used as the notify id. Each posted
         * notification takes the current value and then bumps it, so later notifications do not
         * replace earlier ones.
         */
        var notificationId = 0
    }

    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage?) {
        LogUtil.logError("GeTui", "GeTuiIntentService onReceiveMessageData, msg:$msg")
        if (msg == null) return

        // The payload bytes are decoded as UTF-8 and parsed as a JSON object.
        val payload = msg.payload.toString(Charsets.UTF_8)
        val jsonObject = JSON.parseObject(payload)

        // The presence of a body key alone decides between posting a notification and routing
        // through PushRouter.
        if (jsonObject.containsKey("body")) {
            val body = jsonObject.getString("body")
            val notificationUtils = NotificationUtils(
                context, 
                "com.lansavik.belroto.push", 
                "日常推送", 
                5, 
                UrlConfig.WidgetRequestCode.NOTIFICATION_PUSH.requestCode
            )
            // Falls back to a fixed default title when the payload has none.
            val title = if (jsonObject.containsKey("title")) jsonObject.getString("title") else "亲亲日常"
            
            val intent = Intent(context, XiaomiPushActivity::class.java)
            if (jsonObject.containsKey("target")) {
                val targetStr = jsonObject.getString("target")
                targetStr.split(";").forEach { pair ->
                    when {
                        pair.startsWith("S.target") -> {
                            // Only the path of the target URI is kept, so the scheme, host and
                            // query are dropped.
                            intent.putExtra("target", URI(pair.replace("S.target=", "")).path)
                        }
                        pair.startsWith("S.date") -> {
                            intent.putExtra("date", pair.replace("S.date=", ""))
                        }
                        pair.startsWith("S.type") -> {
                            intent.putExtra("type", pair.replace("S.type=", ""))
                        }
                    }
                }
            }
            
            // 反馈消息
            PushManager.getInstance().sendFeedbackMessage(context, msg.taskId, msg.messageId, 60001)
            
            val pendingIntent = notificationUtils.getAndroidNotification(context, title, body, intent, notificationId)
            // The builder is tagged with a group, built, and then posted under the current counter
            // value.
            pendingIntent.setGroup("pushTest")
            val notification = pendingIntent.build()
            notificationUtils.getManager().notify(notificationId, notification)
            // Incremented only after posting, so the id just used is not reused by the next
            // message.
            notificationId++
        } else {
            // 处理路由器消息
            PushRouter.handlePayload(jsonObject)
        }
    }

    override fun onReceiveClientId(context: Context?, clientid: String) {
        val userSession = UserSession
        // The id is stored before any login check, so it is kept even when nobody is logged in.
        userSession.updateGtCliendId(clientid)
        val mainData = userSession.mainBean
        // An upload happens only for a logged-in user with main data whose saved selfClientId
        // differs, so a repeated identical id triggers no request.
        if (mainData != null &&
            userSession.loginToken.isNotEmpty() && 
            userSession.userId.isNotEmpty() && 
            mainData.selfClientId != clientid) {
            
            // selfClientId is updated and saved only when uploadPushToken returns true. A failed
            // or null result leaves the old id, so a later callback with the same id uploads
            // again.
            GlobalScope.launchIO({ }) {
                val result = Repository.uploadPushToken(clientid)
                if (result == true) {
                    mainData.selfClientId = clientid
                    UserSession.saveMainData(mainData)
                }
            }
        }
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        LogUtil.logError("GeTui", "GeTuiIntentService onReceiveOnlineState, online:$online")
    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        LogUtil.logError("GeTui", "GeTuiIntentService onReceiveCommandResult, cmdMessage:${cmdMessage?.action}")
    }

    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {
        if (msg != null) {
            val logMsg = "GeTuiIntentService onNotificationMessageArrived, msgid:${msg.messageId}, " +
                        "msgContent:${msg.content}, msgTitle:${msg.title}"
            LogUtil.logError("GeTui", logMsg)
        }
    }

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {
        msg?.let {
            LogUtil.logError("GeTui", "GeTuiIntentService onNotificationMessageClicked, msg:${it.toString()}")
            // Feedback uses the service itself as the context and a different code from the
            // arrival feedback sent for pass-through messages.
            PushManager.getInstance().sendFeedbackMessage(this, it.taskId, it.messageId, 60002)
        }
    }

    override fun onReceiveDeviceToken(context: Context?, token: String?) {
        // The SDK's default handling runs before the token is logged.
        super.onReceiveDeviceToken(context, token)
        LogUtil.logError("GeTui", "GeTuiIntentService onReceiveDeviceToken, token:$token")
    }
}
