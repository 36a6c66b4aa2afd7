/*
 * Shows a one-button guide and records through AppSettings that it was shown. It extends
 * android.app.Dialog directly with the DialogTheme2 style instead of BaseDialog. onStart sizes the
 * window to 318/375 of the display width, centers it and dims what is behind it.
 */
package com.lansavik.belroto.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppSettings

class HomeExchangeGuideDialog(ctx: Context) : Dialog(ctx, R.style.DialogTheme2) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_home_exchange)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
        // This is stored in onCreate, so it is set as soon as the dialog first shows and does not
        // depend on confirm being tapped.
        AppSettings.setShowHomeExchangeGuide(true)
    }

    override fun onStart() {
        super.onStart()
        window?.let { mWindow ->
            val params = mWindow.attributes
            //宽度按屏幕宽度比例设置
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay
            // A 1080 px display gives 915 px, since 1080 * 318 / 375 is cut down to an integer.
            params.width = d.width * 318 / 375
            //高度为自适应
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            //居中
            params.gravity = Gravity.CENTER
            //蒙层透明度
            params.dimAmount = 0.6f
        }
    }
}
