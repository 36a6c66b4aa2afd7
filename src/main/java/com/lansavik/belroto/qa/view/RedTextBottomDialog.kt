/*
 * Shows a bottom sheet with one red action label and a cancel button. Tapping the label runs
 * onRedTextClick and then dismisses the dialog; cancel only dismisses. onStart anchors the window
 * at the bottom and sizes it from the screen height.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.ViewBottomPopupBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppUtil

class RedTextBottomDialog(
    val ctx: Context,
    val redText: String,
    val onRedTextClick: () -> Unit
) : BaseDialog(ctx, cancelable = false) {
    private val mBinding: ViewBottomPopupBinding by lazy { ViewBottomPopupBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // The callback runs before dismiss, so it executes while the dialog is still showing.
        mBinding.tvRed.setOnClickListener {
            onRedTextClick.invoke()
            dismiss()
        }
        mBinding.tvRed.text = redText
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    /** 弹窗大小在此设置 */
    override fun onStart() {
        super.onStart()

        // 底部显示
        val window = window ?: return
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setWindowAnimations(R.style.AnimationBottomDialog)
        val attrs = window.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val height = display.height + AppUtil.getNavigationBarHeight(ctx)
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
        //高度
        attrs.height = (height * 154 / 812 + AppUtil.getNavigationBarHeight(ctx))
        attrs.gravity = Gravity.BOTTOM
        attrs.dimAmount = 0.6f
        // Replaces the cancelable = false given to BaseDialog, so back presses and outside taps
        // close the dialog once it is started.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }
}
