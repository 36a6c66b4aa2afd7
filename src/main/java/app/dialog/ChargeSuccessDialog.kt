/*
 * A success notice that shows the gold amount gained, prefixed with a plus sign, and a single
 * button that closes it. Layout and the outside-tap rule are set in onCreate. Sizing, the text and
 * the click handler are applied in onStart, so they are set again each time the dialog starts.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R

class ChargeSuccessDialog(private val ctx: Context, private val gold: Int) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_charge_success)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            val layoutParams = attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay // 获取屏幕宽、高
            // Width is 318/375 of the display width, using integer maths with the multiply done
            // first. For example, 1080 * 318 / 375 truncates 915.84 down to 915 pixels.
            layoutParams.width = d.width * 318 / 375
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f

            // For example, a gold value of 50 is shown as "+50".
            findViewById<TextView>(R.id.tv_content).text = "+${gold}"

            findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismiss()
                }
            })
        }
    }

}
