/*
 * Shows a two-button prompt and records an impression when it is created. `titleText` invokes
 * `confirmClick` and then dismisses. `confirmText` only dismisses. `onStart` dims the background
 * and blocks dismissal by outside touch or back, leaving the window size unchanged.
 */
package app.pelsator

import android.content.Context
import android.os.Bundle
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Reporter
import app.binding.DialogClockInDoneSingleBinding
import app.dialog2.BaseDialog

class ClockInDoneSingleDialog(ctx: Context, private val confirmClick: () -> Unit) : BaseDialog(ctx) {
    private val binding by lazy {
        DialogClockInDoneSingleBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleText.setOnClickListener {
            // Taps that `isRapidRepeat` flags are dropped, so the callback does not run twice for
            // a double tap.
            if (AppUtil.isRapidRepeat()) {
                return@setOnClickListener
            }
            Reporter.trackEvent("HeartPlan.Popup.CK", "pt", "去抽卡")
            Reporter.trackUiClick("365打卡全局弹窗-心动任务完成弹窗-去抽卡")
            // The callback runs before `dismiss`, while the dialog is still showing.
            confirmClick.invoke()
            dismiss()
        }
        binding.confirmText.setOnClickListener {
            Reporter.trackUiClick("365打卡全局弹窗-心动任务完成弹窗-下次再说")
            dismiss()
        }

        Reporter.trackEvent("HeartPlan.Popup.IM", "page", "心动任务完成弹窗")
        Reporter.trackUiLaunch("365打卡全局弹窗-心动任务完成弹窗")
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            val params = attributes
            params.dimAmount = 0.6f
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }
}
