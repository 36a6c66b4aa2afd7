/*
 * A purchase-success dialog that PetStoreActivity builds and shows after a buy. onCreate inflates
 * the layout, starts a spinning light and a pulsing star, and wires a button that dismisses the
 * dialog. onStart then sets the window to full width, centred and dimmed, and makes the dialog
 * non-cancellable.
 */
package com.lansavik.belroto.cat

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.lansavik.belroto.R
import app.dialog2.BaseDialog

class BuyPetDialog(val ctx: Context) : BaseDialog(ctx) {

    // 光效旋转、星星闪烁
    fun startAnimations() {
        // The loaded animation's interpolator is replaced with a linear one, so the light turns at
        // a steady speed with no easing at each loop.
        val rotateAnim = AnimationUtils.loadAnimation(context, R.anim.anim_rote)
        rotateAnim.interpolator = LinearInterpolator()
        findViewById<ImageView>(R.id.iv_light).startAnimation(rotateAnim)

        // The alpha goes from 0.1 to 1.0 over 1000 ms and then reverses, forever, so the star
        // pulses on a 2-second cycle.
        val fadeAnim = AlphaAnimation(0.1f, 1.0f)
        fadeAnim.duration = 1000
        fadeAnim.repeatCount = Animation.INFINITE
        fadeAnim.repeatMode = Animation.REVERSE

        findViewById<ImageView>(R.id.lv_star).startAnimation(fadeAnim)
    }

    fun bindGetItButton() {
        findViewById<ImageView>(R.id.iv_get_it).setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_pet)
        // These calls must follow setContentView, because both look up views in the inflated
        // layout.
        startAnimations()
        bindGetItButton()
    }

    override fun onStart() {
        super.onStart()

        // With no window, the early return also skips the cancel settings below.
        val window = window ?: return
        val windowParams = window.attributes

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay

        // 宽度铺满、居中显示
        val width = (display.width * 1).toInt()
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.gravity = Gravity.CENTER
        windowParams.dimAmount = 0.6f

        // Back presses and outside taps cannot close the dialog, so the get-it button's dismiss is
        // the way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
