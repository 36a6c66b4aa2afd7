/*
 * Shows a payment method picker with WeChat Pay, Alipay and a cancel area. Each payment button
 * tracks a click, dismisses the dialog and then runs its own callback. The cancel area dismisses
 * and then runs the optional onDismiss.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.Reporter

/**
 * onDismiss is optional, and when it is null the cancel area only dismisses.
 */
class PayDialog(
    val ctx: Context,
    val onWechatClick: () -> Unit,
    val onAlipayClick: () -> Unit,
    val onDismiss: (() -> Unit)? = null
) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay)
        // An outside tap closes the dialog without invoking
        // onDismiss. Only the cancel area calls it.
        setCanceledOnTouchOutside(true)
        findViewById<ConstraintLayout>(R.id.layout_cancel).setOnClickListener { dismiss(); this.onDismiss?.invoke() }
        // Choosing a payment method never calls onDismiss; the dialog closes first, then
        // onWechatClick runs. The Alipay button below follows the same order with onAlipayClick.
        findViewById<TextView>(R.id.pay_wx).setOnClickListener {
            Reporter.trackEvent("Topup.PayPopup.CK", "type", "wechatpay")
            dismiss()
            this.onWechatClick()
        }
        findViewById<TextView>(R.id.pay_alipay).setOnClickListener {
            Reporter.trackEvent("Topup.PayPopup.CK", "type", "alipay")
            dismiss()
            this.onAlipayClick()
        }
    }

    /**
     * Stretches the window to fill the screen with a 60% dim behind it.
     */
    override fun onStart() {
        super.onStart()
        window?.let { w ->
            val lp = w.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0.6f
        }
    }
}
