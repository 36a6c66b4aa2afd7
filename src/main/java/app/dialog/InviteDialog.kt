/*
 * Shows an invite code in a dialog the user cannot cancel with back or an outside tap. onCreate
 * puts code into the layout's text view. onStart then sets full width, wrap-content height,
 * centred gravity and a 0.6 dim on the window's attributes before turning off both kinds of
 * cancelling.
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

class InviteDialog(ctx: Context, val code: String) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_invite)
        // The !! means dialog_invite must contain a TextView with id tv_code, or onCreate throws.
        val tv = findViewById<TextView>(R.id.tv_code)!!
        tv.text = code
    }

    override fun onStart() {
        super.onStart()
        // With no window, onStart returns before the two cancel flags below are set.
        window?:return
        window?.let { window ->
            val params: WindowManager.LayoutParams = window.attributes
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenWidth = windowManager.defaultDisplay.width
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f;
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

}
