/*
 * Shows the next-alarm popup, centred at 296/375 of the screen width with dimming behind it.
 * Back-button and outside-touch cancel are turned off in `onStart`, so after `onCreate` wires it
 * up, `imageTwo` is the only control here that closes it.
 */
package com.lansavik.belroto.plan365.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.ClockNextAlarmBinding
import com.lansavik.belroto.util.AppUtil
import app.dialog2.BaseDialog

class ClockNextAlarmDialog(val ctx: Context) : BaseDialog(ctx) {

    val binding: ClockNextAlarmBinding by lazy {
        ClockNextAlarmBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.imageTwo.setOnClickListener {
            // Ignores taps that come too quickly after a previous one, so the dismiss is not
            // triggered twice.
            if (AppUtil.isRapidRepeat()) return@setOnClickListener
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val params = it.attributes
            val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            // A 750 px wide display gives 750*296/375 = 592 px.
            params.width = (display.width * 296 / 375)
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }
}
