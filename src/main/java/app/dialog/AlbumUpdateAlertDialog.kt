/*
 * A confirm-or-cancel alert that shows a title and a message passed into the constructor. onCreate
 * fills both texts and wires the two buttons, and onStart sizes the window to its content and
 * centres it. Only the confirm button runs the caller's onConfirm callback; both buttons close the
 * dialog.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R

class AlbumUpdateAlertDialog(val ctx: Context, val title: String, val alert: String, private val onConfirm: () -> Unit) : BaseDialog(ctx) {
    /**
     * Changes the title after the dialog is built. If the view is not found, nothing happens, and
     * onCreate writes the constructor title in any case.
     */
    fun setAlbumTitle(title: String) {
        val textView = findViewById<TextView>(R.id.tv_album_alert_title)
        if (null != textView) {
            textView.text = title
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_album_update_alert)
        findViewById<TextView>(R.id.tv_photo_alert).text = alert
        findViewById<TextView>(R.id.tv_album_alert_title).text = title

        findViewById<TextView>(R.id.tv_photo_update_cancel).setOnClickListener {
            dismiss()
        }

        // The dialog is dismissed before onConfirm runs, so the callback runs with the alert
        // already closing and can open another dialog without overlapping it.
        findViewById<TextView>(R.id.tv_photo_update_confirm).setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
    }

    /**
     * Window attributes are set on every start. The window wraps its content in both directions
     * and is centred, and the 0.6 dim value applies to what lies behind it.
     */
    override fun onStart() {
        super.onStart()
        window?.apply {
            val layoutParams = attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay // 获取屏幕宽、高
            d.width
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f
            // A tap outside the dialog does not close it. The back key is not turned off here.
            setCanceledOnTouchOutside(false)
        }
    }

}
