package com.lansavik.belroto.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.HeartChatEnterBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.VipNavigator

class HeartChartEnterDialog(val ctx: Context) : BaseDialog(ctx) {
    val binding by lazy {
        HeartChatEnterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.apply {
            jumpHeartText.setOnClickListener {
                // When AppUtil.isRapidRepeat() reports true, the tap returns early and skips both
                // the navigation and the dismiss.
                if (AppUtil.isRapidRepeat()) return@setOnClickListener
                VipNavigator.navigate(ctx, "yldear://rankGifts")
                dismiss()
            }
            closeIcon.setOnClickListener {
                dismiss()
            }
        }
        // This flag is set while the dialog is being created, so it is stored even if the user
        // closes the dialog with the icon.
        AppSettings.setHeartChartEnterDialog(true)
    }

    override fun onStart() {
        super.onStart()
        window?.let { mWindow ->
            val params = mWindow.attributes
            //宽度按屏幕宽度比例设置
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay
            // On a 1080 px display this is 1080 * 318 / 375 = 915 px, using integer arithmetic.
            params.width = d.width * 318 / 375
            //高度为自适应
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            //居中
            params.gravity = Gravity.CENTER
            //蒙层透明度
            params.dimAmount = 0.6f
            //是否点外围可以dismiss
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }
}
