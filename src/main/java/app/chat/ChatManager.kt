package app.chat

import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.lansavik.belroto.util.AppSettings
import im.HxIMHelper

/**
 * The pair's IM session as the app's start, login and notice senders see it: logs the account
 * in and out of the IM SDK and says whether notices may go to the partner.
 */
class ChatManager private constructor() {

    companion object {
        private val holder by lazy { ChatManager() }

        @JvmStatic
        fun getInstance() = holder
    }

    fun login(userId: String?, password: String?, force: Boolean, callback: EMCallBack?) {
        HxIMHelper.getInstance().login(userId, password, force, callback)
    }

    fun logout(unbindToken: Boolean, callback: EMCallBack?) {
        HxIMHelper.getInstance().setLoggedIn(false)
        EMClient.getInstance().logout(unbindToken, callback)
    }

    /** Notices reach the partner only once the IM SDK is up (after the privacy agreement). */
    fun getIsNotifyEnabled(): Boolean = HxIMHelper.getInstance().isInitialized

    /** The partner's name as the chat shows it. */
    fun getNickname(): String? = AppSettings.mainBean?.nickNameOther
}
