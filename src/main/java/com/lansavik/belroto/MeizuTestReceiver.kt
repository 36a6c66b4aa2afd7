/*
 * Receives Meizu push arrival and click callbacks and passes each one to the parent receiver
 * first, then reads the message content through a safe call, so a null message is skipped.
 */
package com.lansavik.belroto

import android.content.Context
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import org.android.agoo.mezu.MeizuPushReceiver

class MeizuTestReceiver : MeizuPushReceiver() {
    override fun onNotificationArrived(context: Context?, message: MzPushMessage?) {
        super.onNotificationArrived(context, message)
        message?.content
    }

    override fun onNotificationClicked(context: Context?, message: MzPushMessage?) {
        super.onNotificationClicked(context, message)
        message?.content
    }
}
