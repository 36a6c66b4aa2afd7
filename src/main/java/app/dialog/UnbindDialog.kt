/*
 * A notice showing the given name text and a single button that closes it. Unlike the other
 * dialogs here, onStart sets only the height, gravity and dim value and leaves the window width as
 * it is.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R

class UnbindDialog(ctx: Context, private val name: String) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unbind)

        // The name parameter is shown in full as the dialog's content text.
        findViewById<TextView>(R.id.tv_content).text = name

        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            val layoutParams = attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Only the height is made to wrap its content. The width stays at whatever BaseDialog
            // or the theme has set.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f
        }
    }

}
