/*
 * Shows the anti-cheat clock-in failure popup. `onCreate` sets the content, wires two dismiss
 * buttons and logs an exposure event each time it runs. `onStart` sizes the window to a fixed
 * fraction of the screen width, centres it and blocks back-button and outside-touch cancel, so
 * only the two buttons close it.
 */
package com.lansavik.belroto.plan365.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.DialogClockInErrorBinding
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import app.dialog2.BaseDialog

/**
 * Describe:防作弊打卡失败
 */
class ClockInErrorDialog (val ctx: Context): BaseDialog(ctx) {

    /**
     * Inflated on first access, which happens in `onCreate`.
     */
    val binding: DialogClockInErrorBinding by lazy{
        DialogClockInErrorBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvContent1.setOnClickListener {
            // Only this button is guarded against rapid repeat taps; the close icon dismisses at
            // once.
            if (AppUtil.isRapidRepeat()) return@setOnClickListener
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        Analytics.trackEvent("HeartPlan.Popup.IM", "page","防作弊弹窗")
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val params: WindowManager.LayoutParams = it.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            // Integer arithmetic: multiplying before dividing keeps precision. A 1080 px wide
            // display gives 1080*296/375 = 852 px.
            params.width = (display.width * 296) / 375
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

}
