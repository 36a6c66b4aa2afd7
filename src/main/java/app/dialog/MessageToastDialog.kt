/*
 * Shows a message in a centered box that is 318/375 of the display width. After five seconds it
 * reveals a back label, and tapping that label dismisses the dialog and then runs onDismiss. The
 * callback is invoked only from that click.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.RollTextUtil

class MessageToastDialog(
    private val context: Context,
    private val message: String,
    private val onDismiss: () -> Unit
) : BaseDialog(context) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_toast)
        // Touches outside the box do not close it.
        setCanceledOnTouchOutside(false)
    }


    override fun onStart() {
        super.onStart()
        window?.apply {
            attributes.apply {
                val windowManager =
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val d = windowManager.defaultDisplay
                // For a 1080 px wide display, 1080 * 318 / 375 = 915.84, which integer division
                // truncates to 915.
                width = d.width.times(318).div(375)
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                dimAmount = 0.6f
            }

            findViewById<TextView>(R.id.tv_toast).text = message

            // Handler() binds to the calling thread's looper, here the main thread in onStart.
            // Each start posts a fresh five-second reveal.
            Handler().postDelayed({
                RollTextUtil.setVisible(findViewById<TextView>(R.id.tv_back))
                findViewById<TextView>(R.id.tv_back).setOnClickListener {
                    dismiss()
                    // The callback runs after dismiss, only from this click.
                    onDismiss()
                }
            }, 5000)
        }
    }
}
