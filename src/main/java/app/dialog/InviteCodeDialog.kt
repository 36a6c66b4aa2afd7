/*
 * Prompts for an invitation code in a CodeEditText and opens the keyboard shortly after creation.
 * Confirm accepts only codes of at least six characters, then hides the keyboard, passes the code
 * as a string to the callback and closes. Both buttons log a tracking event that tells which
 * action was taken, and showing the dialog logs an impression event. onStart makes the window wrap
 * its content, centered and dimmed.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.view.CodeEditText

class InviteCodeDialog(
    private val ctx: Context,
    private val code: (String) -> Unit
) : BaseDialog(ctx,R.style.DialogTheme2) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_enter_code)

        // Logged once per onCreate, before the user does anything.
        Reporter.trackEvent("Task.WriteInvitationCode.Popup.IM")

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {

            AppUtil.hideKeyboard(ctx, findViewById(R.id.tv_content))

            val content = findViewById<CodeEditText>(R.id.tv_content).text

            // If the field has no text object, the click does nothing at all, not even the
            // tracking event.
            if (content != null) {

                // Logged before validation, so rejected short codes are counted as confirm actions
                // too.
                Reporter.trackEvent("Task.WriteInvitationCode.Popup.CK", "action" ,"confirm")

                // A shorter code shows a toast and leaves the dialog open for correction.
                if(content.length < 6) {
                    ToastUtil.showToast("请输入完整邀请码")
                    return@setOnClickListener
                }

                AppUtil.hideKeyboard(ctx, findViewById(R.id.tv_content))

                code.invoke(content.toString())
                dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            AppUtil.hideKeyboard(ctx, findViewById(R.id.tv_content))
            Reporter.trackEvent("Task.WriteInvitationCode.Popup.CK", "action" ,"cancel")
            dismiss()
        }

        (findViewById<CodeEditText>(R.id.tv_content)).postDelayed({
            // Runs 100 ms after onCreate instead of at once, giving the dialog window time to show
            // before the keyboard is requested.
            AppUtil.showKeyboard(ctx, findViewById(R.id.tv_content))
        }, 100)
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        val p = window.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val screenWidth = display.width
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        p.gravity = Gravity.CENTER
        p.dimAmount = 0.6f
    }
}
