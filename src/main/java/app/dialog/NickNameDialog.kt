/*
 * Lets the user edit a name in a text field prefilled with nickName and passes the text to
 * onNameUpdate when confirmed. Blank input shows a toast and keeps the dialog open. When
 * isUserName is true, the field gets a different hint and a 12-character limit. The window can
 * only be closed through its buttons, and each show is reported as an event.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import kotlin.math.roundToInt

class NickNameDialog(ctx: Context, private val nickName: String, private val isUserName: Boolean? = false, private val onNameUpdate: (String) -> Unit) : BaseDialog(ctx) {

    val hostContext = ctx

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pet_nick_edit)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val nick = findViewById<EditText>(R.id.et_nick_name).text.toString()
            // Only the blank check uses the trimmed text; "  Tom " is passed on with its spaces,
            // while "   " is rejected.
            if (nick.trim().isNotEmpty()) {
                onNameUpdate(nick)
                dismiss()
            } else {
                ToastUtil.showToast("昵称不能为空哦~")
            }
        }
        // isUserName is nullable, and null is treated like false.
        if (isUserName == true) {
            findViewById<EditText>(R.id.et_nick_name).setHint("输入新的昵称（12个字）")
            // This replaces any filters set by the layout and is set before setText below, so a
            // longer initial name is also cut to 12 characters.
            findViewById<EditText>(R.id.et_nick_name).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        }
        findViewById<EditText>(R.id.et_nick_name).setText(nickName)
        findViewById<EditText>(R.id.et_nick_name).requestFocus()
        // Places the cursor after the prefilled text.
        findViewById<EditText>(R.id.et_nick_name).setSelection(findViewById<EditText>(R.id.et_nick_name).text.length)
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val attrs = it.attributes
            // For example, a 1080-pixel display gives 1080 * 0.848 = 915.84, rounded to 916.
            attrs.width = ((context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width * 0.848f).roundToInt()
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attrs.gravity = Gravity.CENTER
            attrs.dimAmount = 0.6f
            // Back and outside taps no longer close the dialog, so it closes only through the
            // cancel or confirm buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }
    override fun show() {
        super.show()
        // Logged after super.show(), once each time the dialog is shown.
        Reporter.trackEvent("PetPage.ChangeName.Popup.IM")
    }

}
