/*
 * Shows the user agreement and privacy consent dialog: a fixed text with three tappable ranges,
 * plus agree and disagree buttons. Each range opens a document through AppUtil.openAgreement with
 * its own number. Agreeing sets agreed, passes true to onClick and dismisses. Disagreeing works
 * only when the host is a FragmentActivity: it sets result 201 on that activity, passes false and
 * dismisses. Outside taps and cancelling are disabled, and the back key is swallowed until
 * AppSettings reports agreement.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.SpannableStringUtils

class PrivacyPolicyDialog(ctx: Context, val onClick: (Boolean) -> Unit) : BaseDialog(ctx) {

    val hostContext = ctx
    /**
     * Set to true only by the agree button.
     */
    var agreed: Boolean = false//是否已经同意

    /**
     * Ignores the back key until AppSettings.isHasAgree() returns true, then falls through to the
     * default handling.
     */
    override fun onBackPressed() {
        if (!AppSettings.isHasAgree()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_base)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_content).gravity = Gravity.LEFT
        findViewById<TextView>(R.id.tv_cancel).text = "不同意"
        findViewById<TextView>(R.id.tv_confirm).text = "同意并继续"
        findViewById<TextView>(R.id.tv_title).text = "用户协议及隐私政策"
        // The span offsets below are character indices into this concatenated text. Any change to
        // the wording must shift them so each span stays on its title.
        val spannable = SpannableStringUtils(
            hostContext, "我们深知个人信息对您的重要性，" +
                    "我们会根据您使用具体功能的需要收集必要的用户信息。我" +
                    "们会坚决保障您的信息安全。\n请您在使用前，请仔细阅读《用" +
                    "户协议》、《隐私政策》及《第三方SDK目录》，当您选择[同" +
                    "意并继续]则表示您已充分阅读、理解并接受前述所有内容。"
        )
        //67..73《用户协议》，74..80《隐私政策》，81..91《第三方SDK目录》
        spannable.setTextColor(R.color.colorPrivacyDialog, 67, 73)
        // Only the first two ranges get a separate colour call; the third takes its colour from
        // its click span.
        spannable.setTextColor(R.color.colorPrivacyDialog, 74, 80)
        // The third argument colours the span. Each listener passes its own number to
        // openAgreement: 1, 2 and 3 in text order.
        spannable.setClickSpan(
            67,
            73,
            R.color.colorPrivacyDialog,
            1,
            object : SpannableStringUtils.SpanClickListener {
                override fun onClick(position: Int) {
                    AppUtil.openAgreement(hostContext, 1)
                }
            }
        )
        spannable.setClickSpan(
            74,
            80,
            R.color.colorPrivacyDialog,
            1,
            object : SpannableStringUtils.SpanClickListener {
                override fun onClick(position: Int) {
                    AppUtil.openAgreement(hostContext, 2)
                }
            }
        )
        spannable.setClickSpan(
            81,
            91,
            R.color.colorPrivacyDialog,
            1,
            object : SpannableStringUtils.SpanClickListener {
                override fun onClick(position: Int) {
                    AppUtil.openAgreement(hostContext, 3)
                }
            }
        )
        findViewById<TextView>(R.id.tv_content).text = spannable.spannable
        // LinkMovementMethod lets the clickable spans receive taps; without it the titles would be
        // coloured but would not react.
        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            agreed = true
            onClick(true)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // When the host is not a FragmentActivity, the tap does nothing and the dialog stays
            // open.
            if (hostContext is FragmentActivity) {
                hostContext.setResult(201)
                onClick(false)
                dismiss()
            }
        }

    }

    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            val params = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val disp = wm.defaultDisplay
            val widthScale = disp.width
            params.width = widthScale * 318 / 375
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
        }
    }

}
