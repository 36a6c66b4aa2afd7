/*
 * Handles Huawei HMS push. A message whose data contains im sets SelectionState's push type to -10
 * and refreshes the badge, and each new token is sent to the EMClient chat SDK.
 */
package com.lansavik.belroto.push

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.hyphenate.chat.EMClient
import com.lansavik.belroto.util.BadgeUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import kotlinx.coroutines.GlobalScope
import app.navigation.SelectionState

class HMSPushService : HmsMessageService() {

    private fun isImMessage(remoteMessage: RemoteMessage?): Boolean {
        return false
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        remoteMessage?.let {
            // A plain substring test on the raw data string, so im anywhere in the payload
            // matches.
            if (it.data.contains("im")) {
                SelectionState.getInstance().setPushType(-10)
                BadgeUtil.instance.updateBadge(applicationContext)
            }
        }
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        // Sent on an IO coroutine; a null token is passed through, and failures are only printed.
        CoroutineScopeKtx.launchIO(GlobalScope) {
            try {
                EMClient.getInstance().sendHMSPushTokenToServer(token)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
