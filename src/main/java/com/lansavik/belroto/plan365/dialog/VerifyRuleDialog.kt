/*
 * Shows the verification rules as a full-width panel that slides in from the bottom and has a
 * close button. The binding is created in `onCreate`, and `onStart` then sets a transparent
 * background, the bottom animation and the height. Cancel is turned off both through the base
 * constructor and again in `onStart`.
 */
package com.lansavik.belroto.plan365.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.Plan365VerifyRuleBinding
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DeviceBrand
import app.dialog2.BaseDialog

class VerifyRuleDialog(val ctx: Context): BaseDialog(ctx, cancelable = false) {
    /**
     * Assigned in `onCreate`, so reading it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var binding: Plan365VerifyRuleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Plan365VerifyRuleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnPlan365RuleClose.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            // With a transparent background, the layout's own shape is what shows, and the window
            // animates in from the bottom.
            it.setBackgroundDrawableResource(R.color.transparent)
            it.setWindowAnimations(R.style.AnimationBottomDialog)

            val layoutParams = it.attributes
            val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // On Huawei devices with a navigation bar the height is fixed at 288 dp; everywhere
            // else it wraps the content.
            if (DeviceBrand.isHuawei() && AppUtil.hasNavigationBar(ctx)) {
                layoutParams.height = DensityUtil2.dpToPxInt(288)
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.dimAmount = 0.6f
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }
}
