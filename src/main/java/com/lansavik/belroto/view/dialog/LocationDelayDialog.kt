/*
 * Shows a location-delay notice at 84.8% of the screen width, centered over a 60% dim, closed by
 * its delete icon, the back key or an outside tap.
 */
package com.lansavik.belroto.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.lansavik.belroto.R
import app.dialog2.BaseDialog
import kotlin.math.roundToInt

class LocationDelayDialog(ctx: Context) : BaseDialog(ctx) {

    private val context = ctx

    val ownerContext: Context get() = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_location_delay)
        // Delete icon dismisses; the dialog has no other behaviour.
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val params = window.attributes
            val wm = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val defaultDisplay = wm.defaultDisplay
            // Width scales with the display: 1440 px * 0.848 = 1221.12, rounded to 1221.
            params.width = (defaultDisplay.width * 0.848f).roundToInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
