/*
 * Non-cancelable restore-progress dialog that plays the login_loading.svga animation and offers a
 * single cancel button. That button dismisses the dialog and then calls cancelInvoke. onStart sets
 * the window params to 84.8% of the display width, wrap-content height, centred with a 0.6 dim,
 * and disables back and outside-touch cancellation, so the button is the only way out.
 */
package app.chat.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import kotlinx.android.synthetic.main.dialog_recover_chat_msg.*
import kotlin.math.roundToInt

/**
 *恢复聊天记录
 */
class RecoverChatMsgDialog(
    val ctx: Context,
    val cancelInvoke: () -> Unit
) : BaseDialog(ctx) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_recover_chat_msg)
        loading_img.loadAsset("login_loading.svga")
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // Dismiss comes first, so the dialog is already closing when cancelInvoke runs.
            dismiss()
            cancelInvoke.invoke()
        }

    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val lp: WindowManager.LayoutParams = it.attributes
            val displayMetrics = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
            lp.width = (displayMetrics.width * 0.848f).roundToInt()
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0.6f
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }
}
