/*
 * Shows a centred, content-sized dialog that cannot be cancelled, where the confirm and close
 * buttons both run onConfirm and then dismiss. Each onStart also records through UserSession that
 * the notice was shown today.
 */
package app.pelsator

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import app.binding.SexAlarmDialogBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.util.UserSession

class SexAlarmDialog (
    ctx: Context,
    val onConfirm: () -> Unit
) : BaseDialog(ctx, cancelable = false) {
    private val binding by lazy { SexAlarmDialogBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.run {
            confirmButton.setOnClickListener {
                onConfirm()
                dismiss()
            }

            // Close behaves exactly like confirm, so onConfirm runs whichever button is tapped.
            closeButton.setOnClickListener {
                onConfirm()
                dismiss()
            }

        }
    }

    override fun onStart() {
        super.onStart()
        window?.attributes?.let {
            it.width = FrameLayout.LayoutParams.WRAP_CONTENT
            it.height = FrameLayout.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            it.dimAmount = 0.6f
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // This sits inside the let, so it runs only when the window attributes are non-null,
            // and it repeats on every onStart.
            UserSession.saveRobotNoticeHasShowToday()
        }
    }

}
