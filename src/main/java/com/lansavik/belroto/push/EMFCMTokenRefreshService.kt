/*
 * On an FCM token refresh, reads the current token from FirebaseInstanceId and hands it to the
 * EMClient chat SDK; a null token is skipped, and any exception is printed and swallowed.
 */
package com.lansavik.belroto.push

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.hyphenate.chat.EMClient

class EMFCMTokenRefreshService : FirebaseInstanceIdService() {
    override fun onTokenRefresh() {
        try {
            super.onTokenRefresh()
            //Referencing FirebaseInstanceId Firebase instance
            val instanceId = FirebaseInstanceId.getInstance()
            //Getting FCM token from Firebase instance
            val fcmToken = instanceId.token
            if (fcmToken != null) {
                EMClient.getInstance().sendFCMTokenToServer(fcmToken)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
