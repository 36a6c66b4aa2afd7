/*
 * Shows a reward popup with a spinning light and a pulsing star, then sends the user to the
 * personal shop from MainActivity. onStart sizes the window to 318/375 of the screen width, lifts
 * the root layout 100 dp, starts both animations and wires the go button.
 */
package com.lansavik.belroto.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import app.dialog2.BaseDialog

class LovePlanPackageDialog(ctx: Context) : BaseDialog(ctx, R.style.DialogTheme2) {

    private val context = ctx


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_love_plan_package)
        // Outside taps dismiss it; back-key behaviour is left to the base dialog and theme.
        setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val params = window.attributes
            val wm = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val defaultDisplay = wm.defaultDisplay
            // Integer math, multiplying first: 1080 * 318 / 375 = 343440 / 375 = 915 px after
            // truncation.
            params.width = defaultDisplay.width * 318 / 375
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            // If layout_root is missing or its params are not FrameLayout params, the exception is
            // swallowed and the margin is left unchanged.
            runCatching {
                val layoutRoot = findViewById<RelativeLayout>(R.id.layout_root)
                (layoutRoot.layoutParams as FrameLayout.LayoutParams).bottomMargin = DimenUtil.dpToPxInt(100)
            }
            // Runs on every onStart, so the animations restart and the listener is replaced each
            // time the dialog starts again.
            startAnimations()
            findViewById<TextView>(R.id.tv_go).setOnClickListener {
                Reporter.trackEvent("Home.LovePlanGainPopup.check.CK")
                // The dialog must be created with a MainActivity context, otherwise the cast
                // throws after the dismiss.
                dismiss()
                (context as MainActivity).openPersonShop()
            }
        }
    }

    fun startAnimations() {
        val rotate = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rote)
        // A linear interpolator keeps the rotation speed constant.
        rotate.interpolator = LinearInterpolator()
        findViewById<ImageView>(R.id.acquire_light).startAnimation(rotate)
        // Alpha runs from 0.1 to 1.0 over 1000 ms and then back, repeating until the view is gone.
        val flash = AlphaAnimation(0.1f, 1.0f)
        flash.duration = 1000
        flash.repeatCount = Animation.INFINITE
        flash.repeatMode = Animation.REVERSE
        findViewById<ImageView>(R.id.acquire_star).startAnimation(flash)
    }
}
