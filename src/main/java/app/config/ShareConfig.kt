/*
 * Holds settings shared through one lazily created instance, set through setters that turn null
 * strings into empty ones.
 */
package app.config

import android.content.Context
import android.content.Intent

class ShareConfig {
    /**
     * Because it is lateinit, reading context before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    var category = 0
    var maxCount = 0
    var rows = 0
    var columns = 0
    var active = false
    var title = ""
    var subtitle = ""
    var displayName = ""
    /**
     * Also lateinit. setOtherNickname assigns it, so read it only after that call or a direct
     * assignment.
     */
    lateinit var otherName: String
    var type: CoupleType = CoupleType.BOY_GIRL
    var intent = Intent()
    var visible = true
    var enabled: Boolean = true

    private var notifyIcon = 0
    private var unreadCount = 0
    private var selfChatStyle: Any? = null
    private var otherChatStyle: Any? = null
    private var vipPaid = false
    var keyboardHeight = 0
        /**
         * Only saveKeyboardHeight changes this value from outside the class.
         */
        private set

    fun setRemark(remark: String?) {
        // setRemark writes to title, turning null into an empty string.
        title = remark ?: ""
    }

    fun setSelfNickname(name: String?) {
        displayName = name ?: ""
    }

    fun setOtherNickname(name: String?) {
        otherName = name ?: ""
    }

    fun setChatIntent(chatIntent: Intent) {
        intent = chatIntent
    }

    fun setNotifyIcon(icon: Int) {
        notifyIcon = icon
    }

    fun setSelfChatStyle(style: Any?) {
        selfChatStyle = style
    }

    fun setOtherChatStyle(style: Any?) {
        otherChatStyle = style
    }

    fun setCoupleType(coupleType: CoupleType) {
        type = coupleType
    }

    fun setUnreadCount(count: Int) {
        unreadCount = count
    }

    fun setVipPaid(paid: Boolean) {
        vipPaid = paid
    }

    fun saveKeyboardHeight(height: Int) {
        keyboardHeight = height
    }

    fun onKeyboardHide(height: Int) {
    }

    enum class CoupleType {
        BOY_BOY, BOY_GIRL, GIRL_GIRL
    }

    companion object {
        /**
         * by lazy is synchronized by default, so ShareConfig() is built once, on the first access
         * to instance.
         */
        val instance: ShareConfig by lazy {
            ShareConfig()
        }
    }
}
