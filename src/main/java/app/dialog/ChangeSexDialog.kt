/*
 * Asks the user to confirm a sex change before it is applied. onCreate inflates the binding,
 * bindViews fills two labels into the tip text and wires both buttons, and onStart sizes the
 * window. Only the second button runs onConfirm, after dismissing.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.DialogChangeSexBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.util.AppSettings
import kotlin.math.roundToInt

class ChangeSexDialog(
    private val changeToSex: Int,
    ctx: Context,
    val onConfirm: () -> Unit
) : BaseDialog(ctx) {

    val hostContext = ctx

    /**
     * Assigned in onCreate before bindViews runs; reading it earlier throws.
     */
    lateinit var mBinding: DialogChangeSexBinding

    fun bindViews() {
        val mainBean = AppSettings.mainBean

        // When AppSettings.mainBean is null, the tip keeps its literal s1 and s2 tokens.
        if (mainBean != null) {
            // The labels come from the stored sexSelf and the requested changeToSex; any value
            // other than 1 picks the second label.
            val tarSexStr: String = if (mainBean?.sexSelf == 1) {
                "男生"
            } else {
                "女生"
            }

            var selfSexStr: String = if (changeToSex  == 1) {
                "男生"
            } else {
                "女生"
            }

            mBinding.tvTips2.text = mBinding.tvTips2.text.toString()
                .replace("s1", tarSexStr)
                .replace("s2", selfSexStr)

        }

        mBinding.textView1.setOnClickListener {
            dismiss()
        }
        mBinding.textView2.setOnClickListener {
            dismiss()
            onConfirm()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogChangeSexBinding.inflate(layoutInflater)
        bindViews()
        setContentView(mBinding.root)
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val layoutParams = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            // Width is 84.8% of the display, rounded: a 1080 px display gives 915.84, so 916 px.
            layoutParams.width = (display.width * 0.848f).roundToInt()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f


            // Only taps outside the window are ignored; cancelling with Back is left as it was.
            setCanceledOnTouchOutside(false)

        }
    }

}
