/*
 * When the GeTui push service starts, any saved client id is prefixed by device brand and handed
 * to the GeTui assist message manager as a token message.
 */
package com.lansavik.belroto.push.getui

import com.igexin.assist.MessageBean
import com.igexin.assist.action.MessageManger
import com.igexin.sdk.PushService
import com.lansavik.belroto.util.DeviceBrand
import com.lansavik.belroto.util.UserSession

class GeTuiPushService : PushService() {

    /**
     * Returns null for brands not listed, and onCreate then sends nothing.
     */
    fun getChannelPrefix(): String? {
        return when {
            DeviceBrand.isXiaomi() -> "XM_"
            DeviceBrand.isOppo() -> "OP_"
            DeviceBrand.isHuawei() -> "HW_"
            DeviceBrand.isVivo() -> "VV_"
            DeviceBrand.isMeizu() -> "MZ_"
            else -> null
        }
    }

    override fun onCreate() {
        super.onCreate()
        val token = UserSession.getGtCliendId()
        // Without a stored client id there is nothing to forward.
        if (token.isNullOrBlank()) return
        val prefix = getChannelPrefix()
        if (prefix != null) {
            val messageBean = MessageBean(this, "token", prefix + token)
            MessageManger.getInstance().addMessage(messageBean)
        }
    }
}
