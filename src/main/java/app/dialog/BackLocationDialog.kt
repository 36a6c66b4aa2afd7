/*
 * Shows a confirmation dialog whose message has one coloured span and whose two buttons run
 * caller-supplied callbacks. onCreate styles the text and wires the buttons, and onStart sizes and
 * centres the window each time the dialog starts.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.SpannableStringUtils

class BackLocationDialog(ctx: Context, private val cancelClick:() -> Unit, private val okClick:() -> Unit) : BaseDialog(ctx) {

    private val hostContext = ctx

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_back_location)
        val content = findViewById<TextView>(R.id.tv_content).text.toString()
        // The helper is built from the layout's existing message text, so the colour is applied to
        // that text's offsets 11 and 15, not to a fixed string.
        val spannableStringUtils = SpannableStringUtils(hostContext, content)
        spannableStringUtils.setTextColor(
            R.color.colorBackLocationText,
            11,
            15
        )
        findViewById<TextView>(R.id.tv_content).text = spannableStringUtils.spannable
        // LinkMovementMethod lets any clickable spans in the message react to taps.
        findViewById<TextView>(R.id.tv_content).movementMethod =
            LinkMovementMethod.getInstance()

        // Cancel dismisses before calling cancelClick, while confirm calls okClick before
        // dismissing, so okClick runs while the dialog is still showing.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            cancelClick()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            okClick()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val attrs = it.attributes
            // Width is a proportion of the display width in integer arithmetic; a 1080-pixel
            // display gives 1080 * 318 / 375 = 915 after truncation.
            attrs.width = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width * 318 / 375
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attrs.gravity = Gravity.CENTER
            attrs.dimAmount = 0.6f
        }
    }

}
