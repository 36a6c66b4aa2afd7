/*
 * Shows a modal confirm-or-cancel prompt with a message and a confirm button whose label can be
 * replaced. onCreate inflates the layout and wires both buttons, and onStart sizes and centres the
 * window. Confirm dismisses the dialog and then runs the caller's callback, while cancel only
 * dismisses. The Back key is ignored, but a touch outside still closes the dialog.
 */
package app.movie.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import kotlin.math.roundToInt

class ConfirmDialog(val ctx: Context, val content: String, val confirmText: String? = null, val confirmClick: () -> Unit) :
    BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_movie_common)
        findViewById<TextView>(R.id.tv_content).text = content
        // A null or empty confirmText keeps the label defined in the layout.
        if (!confirmText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_confirm).text = confirmText
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The dialog is dismissed before confirmClick runs.
            dismiss()
            confirmClick()
        }
    }


    override fun onStart() {
        super.onStart()
        val win = window ?: return
        val lp = win.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay // 获取屏幕宽、高
        // Example: a display 1080 pixels wide gives 1080 × 0.848 = 915.84, which rounds to 916.
        lp.width = (d.width * 0.848f).roundToInt() // 宽度设置为屏幕的0.848
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.6f
        setCancelable(false) // 设置是否可以通过点击Back键取消
        setCanceledOnTouchOutside(true) // 设置在点击Dialog外是否取消Dialog

        // The content is set again here, as in onCreate, each time the dialog starts.
        findViewById<TextView>(R.id.tv_content).text = content

    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The Back key does not close this dialog.
    }
}
