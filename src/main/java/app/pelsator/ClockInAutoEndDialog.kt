/*
 * Shows a centered notice that the clock-in robot has expired. The close button dismisses it, and
 * the watch-ad button runs the caller's watchAd callback before dismissing. Each onCreate reports
 * an impression event. onStart sizes the window, makes it non-cancelable and records in
 * UserSession that the notice was shown today.
 */
package app.pelsator

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import app.binding.DialogClockInAutoEndBinding
import app.dialog2.BaseDialog

import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.UserSession

/**
 * 打卡机器人过期弹窗
 */
class ClockInAutoEndDialog(ctx: Context, val watchAd: () -> Unit) : BaseDialog(ctx) {

    private val binding by lazy {
        DialogClockInAutoEndBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.watchAdButton.setOnClickListener {
            watchAd.invoke()
            dismiss()
        }

        Reporter.trackEvent("HeartPlan.Popup.IM", "page", "打卡机器人过期弹窗")
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val param = it.attributes
            // Scales a 375-unit design width to the screen, for example 1080 * 296 / 375 = 852 px
            // after integer division.
            param.width = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width * 296 / 375
            param.height = WindowManager.LayoutParams.WRAP_CONTENT
            param.gravity = Gravity.CENTER
            param.dimAmount = 0.6f
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // Runs on every onStart, so each time the dialog becomes visible it is recorded again.
            UserSession.saveRobotNoticeHasShowToday()
        }

    }


}
