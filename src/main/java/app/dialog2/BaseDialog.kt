/*
 * A base dialog that draws behind a transparent status bar and can animate its content when shown.
 * When input is enabled and the host is a BaseActivity, it creates a KeyboardHelper in onStart and
 * registers itself as that helper's listener. It then starts the helper after layout, and each
 * reported offset sets the window's y position. onStop dismisses the helper and always clears
 * dialog state on the host.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.ViewGroup
import android.view.WindowManager
import keyboard.AnniversaryActionListener
import keyboard.KeyboardHelper
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.LayoutHelper

/**
 * Subclasses pick the theme, the animation and keyboard tracking; a null cancelOutside leaves the
 * Dialog's default for touches outside.
 */
open abstract class BaseDialog constructor(
    ctx: Context,
    style: Int = R.style.DialogTheme2,
    private val animated: Boolean = true,
    private val inputEnabled: Boolean = false,
    cancelable: Boolean = true,
    cancelOutside: Boolean? = null
) : Dialog(ctx, style), AnniversaryActionListener {

    init {
        setCancelable(cancelable)
        cancelOutside?.let { setCanceledOnTouchOutside(it) }
    }

    private var hostContext : Context? = ctx
    private var helper: KeyboardHelper?=null

    /**
     * Margin that calcYOffset keeps between the dialog and the screen edge.
     */
    private val edgeOffset = DimenUtil.dpToPxInt(40)

    override fun dismiss() {
        super.dismiss()
    }

    fun isInputEnabled(): Boolean {
        return inputEnabled
    }

    /**
     * Example with screen 2000, height 600 and content height 1000: (1000 - 600) - 500 = -100.
     * With an edgeOffset of 120, the result is -220, which moves the dialog up. A positive margin
     * left after subtracting edgeOffset returns 0.
     */
    fun calcYOffset(height: Int):Int {
        var offset= 0
        val window=window?:return offset
        val content: ViewGroup = window.decorView.findViewById(android.R.id.content)

        val dialogHeightInPx= height
        val screenHeightPx=AppUtil.getScreenHeight(context)
        val shouldBeMovedUpPx= (screenHeightPx/2 - dialogHeightInPx) - content.height/2
        offset= if(shouldBeMovedUpPx - edgeOffset > 0) 0 else shouldBeMovedUpPx - edgeOffset
        return offset
    }

    fun isAnimated(): Boolean {
        return animated
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window=window?:return

        val sdkVersionCode= Build.VERSION.SDK_INT
        val isFloating= window.isFloating
        val flagTranslucentStatus= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        val flagDrawsSystemBarBackgrounds= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        val navigationWithStatusColor= Color.TRANSPARENT

        if(!isFloating) {
            window.addFlags(flagTranslucentStatus)
        }
        window.addFlags(flagDrawsSystemBarBackgrounds)
        window.addFlags(flagTranslucentStatus)
        window.statusBarColor= navigationWithStatusColor

        // On N and later, a hidden DecorView field is set to transparent through reflection; any
        // failure is swallowed and the window keeps its default tint.
        if(sdkVersionCode >= Build.VERSION_CODES.N) {
            try {
                val decorViewClazz=Class.forName("com.android.internal.policy.DecorView")
                val field=decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor")
                field.isAccessible=true
                field.setInt(window.decorView, Color.TRANSPARENT)  //改为透明
            } catch (ignore : java.lang.Exception) { }
        }
    }

    override fun onStart() {
        super.onStart()

        // The helper only exists for a BaseActivity host with input enabled, so every later helper
        // call is a no-op otherwise.
        if(hostContext is BaseActivity && inputEnabled) {
            helper= KeyboardHelper(hostContext as BaseActivity)
        }

        window?.let {
            val content= it.decorView.findViewById<ViewGroup>(android.R.id.content) ?: return@let

            if(animated) {
                val helper= LayoutHelper
                helper.startContentAnim(content)
            }

            helper?.setListener(this)
            // Starting waits for the content's layout pass, and is skipped if the host is
            // finishing or destroyed by then.
            content.post{
                if( (hostContext is BaseActivity) &&
                    !(hostContext as BaseActivity).isFinishing &&
                    !(hostContext as BaseActivity).isDestroyed) {
                    helper?.start()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            if(helper!=null && helper != null && helper!!.isShowing) {
                // This return still runs the finally block, so dialog state is cleared even when
                // the helper stays showing for a finishing activity.
                if(hostContext is Activity && (hostContext as Activity).isFinishing) {
                    return
                }
                helper?.dismiss()
                helper?.setListener(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            AppUtil.clearDialogState(hostContext)
        }
    }

    override fun onTopOffsetChanged(offset: Int, keyboardHeight: Int) {
        val window=window?:return

        if(hostContext is Activity &&
           ((hostContext as Activity).isFinishing ||
           (hostContext as Activity).isDestroyed)) {
            return
        }

        // Offsets outside 10..1000 reset the dialog to its normal position; other offsets go to
        // calcYOffset as the height.
        if(offset < 10 || offset > 1000) {
            val lp= window.attributes
            lp.y=0
            window.attributes=lp
            return
        }

        val lp= window.attributes
        lp.y= calcYOffset(offset)
        window.attributes= lp
    }
}
