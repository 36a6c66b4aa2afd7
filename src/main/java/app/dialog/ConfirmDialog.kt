/*
 * Shows a centred confirm dialog with a title, optional content text and two buttons, each running
 * its callback before the dialog dismisses itself. The binding is inflated lazily on first use in
 * onCreate, and onStart sizes the window from the display width.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.binding.DialogBackLocationBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible

class ConfirmDialog(
    val ctx: Context,
    val title: String,
    val content: String,
    val confirmText: String,
    val onConfirm: () -> Unit,
    val cancelText: String,
    val onCancel: () -> Unit
) : BaseDialog(ctx) {

    val binding by lazy { DialogBackLocationBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        with(binding) {
            tvTitle.text = title
            // Blank content, including whitespace only, hides the content view instead of leaving
            // an empty line.
            if (content.isBlank()) {
                tvContent.gone()
            } else {
                tvContent.visible()
                tvContent.text = content
            }
            tvConfirm.text = this@ConfirmDialog.confirmText
            tvCancel.text = this@ConfirmDialog.cancelText
            // The caller's callback runs first, then dismiss, so the callback still runs while the
            // dialog is showing.
            tvConfirm.setOnClickListener {
                onConfirm.invoke()
                dismiss()
            }
            tvCancel.setOnClickListener {
                onCancel.invoke()
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            attributes.run {
                val wm = this@ConfirmDialog.context.getSystemService("window") as WindowManager
                val display = wm.defaultDisplay
                // Width is 318/375 of the display width with integer division, e.g. 1080 px gives
                // 915 px.
                val windowsWidth = display.width

                //窗口的宽高
                width = windowsWidth * 318 / 375
                height = WindowManager.LayoutParams.WRAP_CONTENT
                //窗口在窗体上的位置
                gravity = Gravity.CENTER
                //窗体后面内容变暗的程度
                dimAmount = 0.6f
            }
            // Back presses and outside taps are ignored, so only the two buttons close the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }
}
