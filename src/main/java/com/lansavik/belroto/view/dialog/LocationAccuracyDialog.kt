/*
 * Shows a plain location-accuracy notice at a fixed share of the screen width, closed by its
 * delete icon, the back key or an outside tap.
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

class LocationAccuracyDialog(ctx: Context) : BaseDialog(ctx) {

    private val context = ctx

    val ownerContext: Context get() = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_location_accuracy)
        // The delete icon is the only control; it just dismisses.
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
            // 84.8% of the default display width, rounded: 1080 px gives 915.84, so 916.
            params.width = (defaultDisplay.width * 0.848f).roundToInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            // Both back and an outside tap close it, unlike the full-screen popups.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
