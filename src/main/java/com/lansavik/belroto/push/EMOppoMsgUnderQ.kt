/*
 * Handles messages the same empty way as EMOppoMsgService but extends only
 * DataMessageCallbackService. processMessage drops each message and onBind returns null.
 */
package com.lansavik.belroto.push

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

class EMOppoMsgUnderQ : DataMessageCallbackService() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun processMessage(context: Context?, dataMessage: DataMessage?) {
    }
}
