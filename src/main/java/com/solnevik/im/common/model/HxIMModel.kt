package com.solnevik.im.common.model

import android.content.Context
import com.lansavik.belroto.util.AppSettings

/**
 * The chat's stored options: notice sound and vibration, roaming, typing state and each
 * conversation's unsent draft.
 */
class HxIMModel(context: Context) {
    private val prefs = context.getSharedPreferences("hx_im_model", Context.MODE_PRIVATE)

    fun setMessageSoundEnabled(enabled: Boolean) = prefs.edit().putBoolean("sound", enabled).apply()

    fun setMessageVibrateEnabled(enabled: Boolean) = prefs.edit().putBoolean("vibrate", enabled).apply()

    fun isMsgRoaming(): Boolean = prefs.getBoolean("roaming", true)

    val isTurnOnTyping: Boolean
        get() = prefs.getBoolean("typing", true)

    /** The partner is the one contact. */
    fun isContact(username: String?): Boolean = username != null && username == AppSettings.mainBean?.userIdOther

    fun saveUnSendMsg(conversationId: String?, message: String?) =
        prefs.edit().putString("unsent_$conversationId", message).apply()

    fun getUnSendMsg(conversationId: String?): String = prefs.getString("unsent_$conversationId", "") ?: ""
}
