/*
 * Receives Xiaomi push callbacks through the chat SDK's Mi receiver. A notification click sets
 * SelectionState's push type to -10 for IM payloads and opens the app's launch activity for other
 * payloads. It then opens SplashActivity if MainActivity is not running. A successful register
 * result stores, uploads and reports the token on an IO coroutine, and a failed one is logged and
 * passed to EMPushHelper as a MIPUSH error.
 */
package com.lansavik.belroto.push

import android.content.Context
import android.content.Intent
import com.hyphenate.push.EMPushHelper
import com.hyphenate.push.EMPushType
import com.hyphenate.push.platform.mi.EMMiMsgReceiver
import com.igexin.assist.MessageBean
import com.igexin.assist.action.MessageManger
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.SplashActivity
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.InitSDKManager
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.UserSession
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import kotlinx.coroutines.GlobalScope
import app.navigation.SelectionState
import org.android.agoo.control.NotifManager

class EMMiPush: EMMiMsgReceiver() {
    override fun onNotificationMessageClicked(
        context: Context?,
        message: MiPushMessage?
    ) {
        message?.apply {
            content?.let { str ->
                if (str.contains("\"e\":\"im\"")) {//IM message from Easemob
                    SelectionState.getInstance().setPushType(-10)
                } else {
                    val intent = context!!.packageManager.getLaunchIntentForPackage(context.packageName)!!
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
        // Checked after the branch above in every case, so a non-IM click while MainActivity is
        // not running starts both the launch intent and SplashActivity.
        if (!MainActivity.isRunning()) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }
    }

    override fun onReceiveRegisterResult(
        context: Context?,
        message: MiPushCommandMessage?
    ) {
        super.onReceiveRegisterResult(context, message)
        message?.let {
            val command = it.command
            val arguments = it.commandArguments
            var token: String? = null
            // The token is the first command argument, or null when there are no arguments.
            if (arguments != null && arguments.size > 0) {
                token = arguments[0]
            }
            // Other commands are ignored; a resultCode of 0 is the success case.
            if ("register" == command) {
                if (it.resultCode == 0L) {
                    CoroutineScopeKtx.launchIO(GlobalScope) {
                        // Stored even when null; only the upload below requires a token.
                        UserSession.setThirdToken(token)
                        if (token != null) {
                            InitSDKManager.uploadDeviceToken("YOUR_MI_APP_ID", token)
                        }
                        val notifManager = NotifManager()
                        notifManager.init(context)
                        notifManager.reportThirdPushToken(token, "MI_TOKEN", true)
                        val intent = Intent("com.taobao.android.mipush.token")
                        intent.putExtra("token", token)
                        context?.sendBroadcast(intent)
                        // With a null token the string template yields the text XM_null.
                        val bean = MessageBean(context, "token", "XM_$token")
                        MessageManger.getInstance().addMessage(bean)
                    }
                } else {
                    LogUtil.logInfo("EMPush", "接收到小米失败code:" + it.resultCode)
                    EMPushHelper.getInstance().onErrorResponse(EMPushType.MIPUSH, it.resultCode)
                }
            }
        }
    }
}
