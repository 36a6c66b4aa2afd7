/*
 * Non-cancelable progress dialog shown while chat history is restored. It plays the
 * login_loading.svga asset, and its cancel button dismisses the dialog and then calls
 * cancelInvoke. A description can be set before or after showing. It is kept in description and
 * written to tv_chat_recover_desc both at once and again in onStart, so text set before the view
 * exists still appears.
 */
package app.chat.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import kotlinx.android.synthetic.main.dialog_chat_recover_backup.*
import kotlin.math.roundToInt

/**
 *恢复聊天记录
 */
class RecoverBackupDialog(
    val ctx: Context,
    val cancelInvoke: () -> Unit
) : BaseDialog(ctx) {
    private var description: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_chat_recover_backup)
        loading_img.loadAsset("login_loading.svga")
        tv_chat_recover_cancel.setOnClickListener {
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
            // Only a non-empty description replaces the layout's own text.
            if (description.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_chat_recover_desc)?.text = description
            }
        }
    }
    fun setDescription(desc: String) {
        description = desc
        // The ?. skips this write while the layout is not yet inflated and findViewById returns
        // null; onStart applies the stored value later.
        findViewById<TextView>(R.id.tv_chat_recover_desc)?.text = desc
    }
}
