package app.chat3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.hyphenate.chat.EMClient
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.chat.view.ChatFloatView
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DialogManager

/**
 * The floating chat avatar shown over other apps: added to the window manager where the user
 * left it, hidden and shown with the app, given the partner's new messages as tips and the
 * unread count.
 */
class FloatChatManager private constructor() {

    companion object {
        val instance by lazy { FloatChatManager() }
    }

    private var floatView: ChatFloatView? = null

    val isShowing: Boolean
        get() = floatView?.visibility == View.VISIBLE

    fun canDrawOverlay(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    fun requestOverlayPermission(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
    }

    /** The screen that showed the last prompt, and the prompt: each resume asks while the permission is missing, one at a time. */
    private var prompt: Pair<Activity, android.app.Dialog>? = null

    /** Asks first, then opens the system's overlay setting. */
    fun promptOverlayPermission(activity: Activity) {
        if (prompt?.let { it.first === activity && it.second.isShowing } == true) return
        prompt = activity to DialogManager.createDialog(
            activity, "开启悬浮窗权限", "开启后可以在其他页面看到Ta的消息", "去开启", "取消",
            okClick = { requestOverlayPermission(activity) },
            // 取消 turns the floating avatar off, as the setting's own permission dialog does (MainSetting)
            cancelClick = { AppSettings.isFloatingWindow = false }
        ).apply { show() }
    }

    /** Adds the avatar at x, y (window coordinates); the stored position "-1000" means the right edge. */
    fun showFloatView(x: Int, y: Int) {
        val context = CloserApp.getContext() ?: return
        if (!canDrawOverlay(context)) return
        floatView?.let { dismiss(context) }
        val view = ChatFloatView(context)
        val params = WindowManager.LayoutParams()
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        }
        params.format = PixelFormat.RGBA_8888
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.gravity = Gravity.START or Gravity.TOP
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        val width = context.resources.displayMetrics.widthPixels
        params.x = if (x == -1000) width - ChatFloatView.bgWidth else x
        params.y = if (y == -1000) context.resources.displayMetrics.heightPixels / 2 else y
        view.setParams(params)
        view.windowManager.addView(view, params)
        floatView = view
        refreshUnreadCount()
    }

    fun show() {
        val view = floatView
        if (view == null) {
            val position = AppSettings.getChatFloatPosition().split(",")
            showFloatView(position[0].toInt(), position.getOrNull(1)?.toIntOrNull() ?: -1000)
            return
        }
        view.visibility = View.VISIBLE
        view.refreshAvatar()
        refreshUnreadCount()
    }

    fun hide() {
        floatView?.visibility = View.GONE
    }

    fun dismiss(context: Context) {
        val view = floatView ?: return
        floatView = null
        view.hideBubble()
        try {
            view.windowManager.removeView(view)
        } catch (e: IllegalArgumentException) {
        }
    }

    fun showTip(text: String) {
        if (isShowing) floatView?.showMessage(text)
    }

    fun refreshUnreadCount() {
        val view = floatView ?: return
        val other = AppSettings.mainBean?.userIdOther ?: return
        view.setUnreadCount(EMClient.getInstance().chatManager().getConversation(other)?.unreadMsgCount ?: 0)
    }
}
