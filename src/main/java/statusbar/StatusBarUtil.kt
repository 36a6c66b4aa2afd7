package statusbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Status bar modes: 0 = dark icons not supported (callers show their own top view), 3 = dark
 * icons through the system UI flag (Android 6 and later).
 */
object StatusBarUtil {

    /**
     * Switches the status bar to dark icons where the system allows it and returns the mode used.
     */
    @JvmStatic
    fun getStatusBarMode(activity: Activity): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return 0
        applyStatusBarMode(activity, 3)
        return 3
    }

    @JvmStatic
    fun applyStatusBarMode(activity: Activity, mode: Int) {
        if (mode != 3 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Lets the content draw behind a transparent status bar with dark icons.
     */
    @JvmStatic
    fun adjust(activity: Activity) {
        activity.window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
        getStatusBarMode(activity)
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
