/*
 * A text-entry dialog that passes the typed string to onConfirm. After onCreate, the input field
 * takes focus and the soft keyboard is shown 400 ms later. Its text is centred once there is
 * content and left-aligned when it is empty. Confirm ignores blank input, cancel reports a
 * tracking event and closes, and every dismiss hides the keyboard first.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.binding.DialogLoveEventAddNewthingBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Reporter
import kotlin.math.roundToInt

class NicknameInputDialog(val ctx: Context, val onConfirm: (content: String) -> Unit) : BaseDialog(ctx, cancelable = true) {
    /**
     * Inflated lazily on first use. dismiss uses it too, so a dismiss before onCreate would
     * inflate it.
     */
    private val binding by lazy { DialogLoveEventAddNewthingBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.etInput.requestFocus()
        // 延时弹出软键盘
        binding.etInput.postDelayed(KeyboardShowRunnable(binding, this), 400)

        binding.tvMessage.setOnClickListener(ConfirmClickListener(binding, this))
        binding.tvText.setOnClickListener {
            // 埋点
            Reporter.trackEvent("Lovelist.Add.CK", "type", "取消")
            dismiss()
        }
        binding.etInput.addTextChangedListener(GravityTextWatcher(binding))
    }

    private class KeyboardShowRunnable(private val binding: DialogLoveEventAddNewthingBinding, private val dialog: NicknameInputDialog) : Runnable {
        override fun run() {
            AppUtil.showKeyboard(dialog.ctx, binding.etInput)
        }

    }

    private class ConfirmClickListener(private val binding: DialogLoveEventAddNewthingBinding, private val dialog: NicknameInputDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            // 埋点
            Reporter.trackEvent("Lovelist.Add.CK", "type", "确定")

            val content = binding.etInput.text.toString()
            // Whitespace-only input is rejected and the dialog stays open, but accepted content is
            // passed on untrimmed. For example, "  a " reaches onConfirm with its spaces.
            if (content.trim().isNullOrEmpty()) {
                return
            }

            dialog.onConfirm(content)
            dialog.dismiss()
        }
    }

    class GravityTextWatcher(private val binding: DialogLoveEventAddNewthingBinding) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // This reads as (length or 0) > 0, so null text counts as empty and gets the
            // start-aligned gravity.
            if (s?.length ?: 0 > 0) {
                binding.etInput.gravity = Gravity.CENTER
            } else {
                binding.etInput.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            val layoutParams = attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay // 获取屏幕宽、高
            // For example, 1080 * 0.848 is 915.84, which roundToInt makes 916 pixels.
            layoutParams.width = (d.width * 0.848f).roundToInt()
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f
            // Called on each start, this turns off back-key cancel whatever was passed to the base
            // constructor.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun dismiss() {
        // The keyboard is hidden before super.dismiss, while the input view is still attached.
        AppUtil.hideKeyboard(ctx, binding.etInput)
        super.dismiss()
    }
}
