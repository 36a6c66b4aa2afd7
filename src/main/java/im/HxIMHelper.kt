package im

import com.hyphenate.EMCallBack
import com.hyphenate.EMError
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.easeui.domain.EaseUser
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.util.AppSettings
import com.solnevik.im.common.model.HxIMModel

/**
 * The app's hold on the IM SDK: logs the pair's account in, keeps the login state and the
 * partner's name, and gives a message's text as chat rows, tips and pushes show it.
 */
class HxIMHelper private constructor() {

    companion object {
        private val holder by lazy { HxIMHelper() }

        @JvmStatic
        fun getInstance() = holder
    }

    private var loggedIn = false
    private var nickNameOther: String? = null

    val model: HxIMModel by lazy { HxIMModel(CloserApp.getContext()!!) }

    val isInitialized: Boolean
        get() = EMClient.getInstance().isSdkInited

    val currentUser: String?
        get() = EMClient.getInstance().currentUser

    fun isLoggedIn(): Boolean = loggedIn || EMClient.getInstance().isLoggedInBefore

    fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
    }

    /**
     * Logs in unless this account already is (then reports success); with [force] a different
     * account that is logged in is logged out first.
     */
    fun login(userId: String?, password: String?, force: Boolean, callback: EMCallBack?) {
        val client = EMClient.getInstance()
        if (client.isLoggedInBefore) {
            if (client.currentUser == userId && !force) {
                loggedIn = true
                callback?.onSuccess()
                return
            }
            client.logout(false)
        }
        client.login(userId, password, object : EMCallBack {
            override fun onSuccess() {
                loggedIn = true
                callback?.onSuccess()
            }

            override fun onError(code: Int, error: String?) {
                if (code == EMError.USER_ALREADY_LOGIN) loggedIn = true
                callback?.onError(code, error)
            }
        })
    }

    fun setOtherNickname(name: String?) {
        nickNameOther = name
    }

    /** The partner and this account are the chat's users; their names and avatars come from the pair's data. */
    fun getUserInfo(username: String?): EaseUser? {
        val bean = AppSettings.mainBean ?: return null
        return when (username) {
            bean.userIdOther -> EaseUser(username).apply {
                nickname = nickNameOther ?: bean.nickNameOther
                avatar = bean.avatarOther
            }
            bean.userId -> EaseUser(username).apply {
                nickname = bean.nickNameSelf
                avatar = bean.avatarSelf
            }
            else -> null
        }
    }

    /** The text of a text message, the title of a custom one, a label for the other kinds. */
    fun getMessageText(message: EMMessage): String? = when (message.type) {
        EMMessage.Type.TXT -> (message.body as EMTextMessageBody).message
        EMMessage.Type.CUSTOM -> message.getStringAttribute("title", "").ifEmpty { (message.body as EMCustomMessageBody).event() }
        EMMessage.Type.IMAGE -> "[图片]"
        EMMessage.Type.VIDEO -> "[视频]"
        EMMessage.Type.VOICE -> "[语音]"
        EMMessage.Type.LOCATION -> "[位置信息]"
        else -> null
    }

    /** What the sender put in the push ("name：content"), else the partner's name and the message's text. */
    fun getPushContent(message: EMMessage): String {
        try {
            val ext = message.getJSONObjectAttribute("em_apns_ext")
            val content = ext?.optString("em_push_content")
            if (!content.isNullOrEmpty()) return content
        } catch (e: Exception) {
        }
        val name = nickNameOther ?: AppSettings.mainBean?.nickNameOther ?: ""
        return "$name：${getMessageText(message) ?: "您有一条新的消息"}"
    }
}
