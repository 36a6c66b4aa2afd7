/*
 * Declares an OPPO data-message callback service whose processMessage ignores every message and
 * whose onBind returns null.
 */
package com.lansavik.belroto.push

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.heytap.msp.push.callback.IDataMessageCallBackService
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

class EMOppoMsgService : CompatibleDataMessageCallbackService(), IDataMessageCallBackService {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun processMessage(context: Context?, dataMessage: DataMessage?) {
    }
}
