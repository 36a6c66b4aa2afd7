/*
 * Shows a centred, non-cancelable dialog with two styled lines reporting stopDay and
 * maxContinueDay. Tapping the title text runs onConfirmClick and tapping the confirm text runs
 * onRestartClick. Each of these two taps ignores rapid repeats, logs analytics, runs its callback
 * and then dismisses. The close icon only dismisses. The view binding is inflated lazily on its
 * first access in onCreate, and the window size and cancel rules are applied again on each
 * onStart.
 */
package app.pelsator

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import app.binding.DialogClockInStopBinding
import app.dialog2.BaseDialog
import app.text.spans.SpanBuilder
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil

class ClockInStopDialog(
    ctx: Context,
    private val stopDay: Int,
    private val maxContinueDay: Int,
    private val onConfirmClick: () -> Unit,
    private val onRestartClick: () -> Unit
) : BaseDialog(ctx) {
    private val binding by lazy { DialogClockInStopBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Both lines use size 16, with the number in a contrasting colour between grey label text.
        binding.contentOneText.text = SpanBuilder()
            .append("当前已经断签", textSize = 16, color = Color.parseColor("#444444"))
            .append(stopDay.toString(), textSize = 16, color = Color.parseColor("#FC6C81"))
            .append("天", textSize = 16, color = Color.parseColor("#444444"))
            .build()
        binding.contentTwoText.text = SpanBuilder()
            .append("最长连续打卡", textSize = 16, color = Color.parseColor("#444444"))
            .append(maxContinueDay.toString(), textSize = 16, color = Color.parseColor("#FC6C81"))
            .append("天", textSize = 16, color = Color.parseColor("#444444"))
            .build()
        // The title text, not a separate button, carries the onConfirmClick action here.
        binding.titleText.setOnClickListener {
            // Taps that AppUtil.isRapidRepeat reports as too quick return early, so the callback
            // and events do not fire twice.
            if(AppUtil.isRapidRepeat()) return@setOnClickListener
            Analytics.trackEvent("HeartPlan.Popup.CK",  "pt",  "去补卡")
            Analytics.trackUiClick("365打卡全局弹窗-断签弹窗-去补卡")
            // The callback runs before dismiss, so the caller acts while the dialog is still
            // showing.
            onConfirmClick()
            dismiss()
        }
        binding.confirmText.setOnClickListener {
            if(AppUtil.isRapidRepeat()) return@setOnClickListener
            Analytics.trackEvent("HeartPlan.Popup.CK",  "pt",  "重新开始打卡")
            Analytics.trackUiClick("365打卡全局弹窗-断签弹窗-重新开始打卡")
            onRestartClick()
            dismiss()
        }

        // Close skips analytics and both callbacks, so dismissing here reports no choice to the
        // caller.
        binding.closeIcon.setOnClickListener{
            dismiss()
        }

        // These impression events fire once for each onCreate.
        Analytics.trackEvent("HeartPlan.Popup.IM",  "page",  "断签提示弹窗")
        Analytics.trackUiLaunch("365打卡全局弹窗-断签弹窗")
    }

    override fun onStart() {
        super.onStart()
        window?.attributes?.let {
            // Width is 296/375 of the display width, multiplied before the integer division; a
            // 1080 px display gives 319680 / 375 = 852.
            it.width = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.width * 296 / 375;
            it.height = FrameLayout.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            it.dimAmount = 0.6f
            // Back presses and outside taps are disabled, so only the three wired views close the
            // dialog.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }
}
