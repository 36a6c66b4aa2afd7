/*
 * Shows a promotional card from the shared ConcisePreferBinding layout with its text left as
 * inflated, setting only the picture. textOne opens DeskChooseActivity with argument 1 and then
 * closes the dialog, and imageTwo just closes it. onStart sets the width to 318/375 of the
 * display, centers and dims the window, and blocks every way to cancel other than the two views.
 */
package com.lansavik.belroto.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.ConcisePreferBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.DeskChooseActivity

class ConcisePreferDialog(val ctx: Context) : BaseDialog(ctx) {

    val binding by lazy {
        ConcisePreferBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.apply {
            imageTwo.setOnClickListener {
                dismiss()
            }
            textOne.setOnClickListener {
                // The activity is started from the constructor's ctx before the dialog closes.
                DeskChooseActivity.start(ctx, 1)
                dismiss()
            }
            imageThree.setImageResource(R.drawable.jrcj_qhyd_pic_img)
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let { mWindow ->
            val params = mWindow.attributes
            //宽度按屏幕宽度比例设置
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay
            // With a 720 px display: 720 * 318 / 375 = 610 px after integer truncation.
            params.width = d.width * 318 / 375
            //高度为自适应
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            //居中
            params.gravity = Gravity.CENTER
            //蒙层透明度
            params.dimAmount = 0.6f
            //是否点外围可以dismiss
            setCanceledOnTouchOutside(false)
            // This also makes the back key ignore the dialog, so only imageTwo or textOne close
            // it.
            setCancelable(false)
        }
    }
}
