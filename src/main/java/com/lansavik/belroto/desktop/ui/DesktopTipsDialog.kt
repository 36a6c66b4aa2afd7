/*
 * Shows a cancelable tips dialog whose content text dismisses it and then navigates through
 * VipNavigator with a fixed link. Each time it starts, the window is centered, sized to a fraction
 * of the display width and given content height.
 */
package com.lansavik.belroto.desktop.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.lansavik.belroto.util.VipNavigator
import app.binding.DialogDesktopTipsBinding
import app.dialog2.BaseDialog
import kotlin.math.roundToInt

class DesktopTipsDialog(val ctx: Context) : BaseDialog(ctx) {
    private val binding by lazy {
        DialogDesktopTipsBinding.inflate(layoutInflater)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvContent.setOnClickListener {
            dismiss()
            VipNavigator.navigate(ctx, "yldear://widget")
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let { win ->
            val params = win.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            // For example, a 1080 px wide display gives 915.84, which rounds to 916 px.
            params.width = (display.width * 0.848f).roundToInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            // These are set in onStart rather than onCreate, so they are reapplied every time the
            // dialog is shown.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
