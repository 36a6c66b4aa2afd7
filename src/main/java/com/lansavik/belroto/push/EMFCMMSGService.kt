/*
 * Handles incoming FCM messages by setting SelectionState's pending push type to -10. While
 * MainActivity reports that it is running, it also starts SplashActivity in a new task.
 */
package com.lansavik.belroto.push

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.SplashActivity
import app.navigation.SelectionState

class EMFCMMSGService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        SelectionState.getInstance().setPushType(-10)
        if (MainActivity.isRunning()) {
            val intent = Intent(this@EMFCMMSGService, SplashActivity::class.java)
            // Needed because the activity is started from a service context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }
}
