/*
 * Shows a centered, dimmed dialog that offers two ways to get more of a reward: one button opens
 * the VIP screen and closes the dialog, the other passes the dialog to the watchAd callback.
 * onCreate inflates the layout, logs a one-time impression, writes the reward count into the text
 * and then wires both buttons. onStart sizes and dims the window.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.WindowManager
import com.lansavik.belroto.R
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.VipNavigator
import app.binding.PetAdDialogBinding
import app.dialog2.BaseDialog

/**
 * size replaces the digit placeholder in the layout text. watchAd receives this dialog because the
 * ad button never closes the dialog itself.
 */
class PetAdDialog(
    val ctx: Context,
    val size: Int,
    val watchAd: (Dialog) -> Unit
) : BaseDialog(ctx) {

    private val binding by lazy { PetAdDialogBinding.inflate(layoutInflater) }

    // Puts the reward size into the content text and highlights it from offset 21
    fun setupContent() {
        // String.replace swaps every "1" in the text, so with size 5 any text holding two 1s shows
        // 5 in both places.
        val contentText = binding.tvContent.text.toString().replace(
            "1", size.toString()
        )
        val spanUtils = SpannableStringUtils(this.ctx, contentText)
        // The colored span ends at the length of the substituted text, so a longer size value
        // extends the highlight.
        spanUtils.setTextColor(R.color.colorFF4F09, 21, contentText.length)
        binding.tvContent.text = spanUtils.build().spannable
        // Without LinkMovementMethod, clickable spans in the text would not respond to taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The impression goes through trackEventOnce, while the click events below use trackEvent.
        Reporter.trackEventOnce("PettingCat.AD.IM")

        setupContent()

        binding.text1.setOnClickListener {
            Reporter.trackEvent("PettingCat.AD.CK", "pt", "会员")
            VipNavigator.openVip(ctx, PopupSource.PLAY_PET)
            dismiss()
        }

        binding.text2.setOnClickListener {
            Reporter.trackEvent("PettingCat.AD.CK", "pt", "立即补充")
            watchAd(this@PetAdDialog);
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val attributes = it.attributes
            val d = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
            // The product is taken before dividing to keep precision: a 1080-pixel-wide display
            // gives 1080 * 318 / 375 = 915 pixels.
            attributes.width = d.width * 318 / 375
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER //设置窗口显示位置
            attributes.dimAmount = 0.6f //背景色彩程度
        }
    }

}
