/*
 * Shows a dialog with the given text, centered and with a dimmed background. In onStart it is
 * sized to 84.8% of the display width and made closable only through its delete image.
 */
package app.zendatro

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import kotlin.math.roundToInt

class CpddRuleDialog(ctx: Context, val content: String) : BaseDialog(ctx) {

    val hostContext: Context = ctx

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_cpdd_rule)
    }

    override fun onStart() {
        super.onStart()
        // Without a window, all sizing, text and click setup is skipped.
        val window = window ?: return
        val attributes: WindowManager.LayoutParams = window.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // For example, a 1080-pixel-wide display gives 915.84, which rounds to 916.
        attributes.width = (display.width * 0.848f).roundToInt()
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
        attributes.dimAmount = 0.6f

        // These two calls stop the back key and outside touches from closing the dialog, which
        // leaves the delete image as the only way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // These lookups run in onStart, so the text and listener are set again each time the
        // dialog starts.
        val tvContent = findViewById<TextView>(R.id.tv_content)
        tvContent.text = content
        val ivDelete = findViewById<ImageView>(R.id.iv_delete)
        ivDelete.setOnClickListener {
            dismiss()
        }
    }
}
