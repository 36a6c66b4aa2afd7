package keyboard

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Measures the soft keyboard with an invisible full-height popup that resizes with the input
 * method; each change of the covered height goes to the listener.
 */
open class KeyboardHelper(private val activity: Activity) : PopupWindow(activity) {
    private val popupView = View(activity)
    private var listener: AnniversaryActionListener? = null
    private var lastHeight = -1

    init {
        contentView = popupView
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        popupView.viewTreeObserver.addOnGlobalLayoutListener { measureKeyboard() }
    }

    /** Shows the popup once the activity's window is attached. */
    fun start() {
        val parent = activity.window?.decorView ?: return
        if (!isShowing && parent.windowToken != null && !activity.isFinishing) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun close() {
        listener = null
        dismiss()
    }

    fun setListener(listener: AnniversaryActionListener?) {
        this.listener = listener
    }

    private fun measureKeyboard() {
        val rect = Rect()
        popupView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = activity.resources.displayMetrics.heightPixels
        val keyboardHeight = (screenHeight - rect.bottom).coerceAtLeast(0)
        if (keyboardHeight == lastHeight) return
        lastHeight = keyboardHeight
        listener?.onTopOffsetChanged(keyboardHeight, activity.resources.configuration.orientation)
    }
}
