package com.lansavik.belroto.plan365.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.Analytics
import app.dialog2.BaseDialog

/**
 *Describe : 我爱你完成弹窗
 */
class ILoveYouDialog(val ctx: Context ) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_i_love_you)
        Analytics.trackEventOnce("HeartPlan.Popup.IM", "page", "我爱你完成弹窗")
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val params = it.attributes
            val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            // A 1080 px wide display gives 1080*318/375 = 915 px after integer division.
            params.width = (display.width * 318 / 375)
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            // `setCancelable` is not called here, so whether the back button closes the dialog is
            // left to `BaseDialog`.
            setCanceledOnTouchOutside(false)
        }
    }

}
