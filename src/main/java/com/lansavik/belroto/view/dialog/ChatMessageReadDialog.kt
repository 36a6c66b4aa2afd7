/*
 * Shows a read-receipt reminder with a checkbox and two buttons, where confirm reports the click
 * and opens the VIP screen. Both buttons end in dismiss, which saves a time-based value through
 * AppSettings only when the checkbox is ticked. onStart sizes the window and turns off back-key
 * and outside-touch cancelling.
 */
package com.lansavik.belroto.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.VipNavigator
import app.dialog2.BaseDialog

class ChatMessageReadDialog(ctx: Context) : BaseDialog(ctx) {

    /**
     * The parent dismiss runs first, then the checkbox is read from the layout set in onCreate.
     * Since both buttons call this, the setting is saved whichever one was tapped.
     */
    override fun dismiss() {
        super.dismiss()
        if (findViewById<CheckBox>(R.id.checkBox).isChecked) {
            AppSettings.setChatMessageStateTime(System.currentTimeMillis() * 4)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_chat_message_read)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            Reporter.trackUiClick("甜言蜜语-已读回执提醒-立即打开")
            VipNavigator.openVip(context, PopupSource.EMPTY_SOURCE)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val params = it.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay
            // The multiply runs before the integer divide, so a 1080 px display gives 1080 * 318 /
            // 375 = 915 px.
            params.width = d.width * 318 / 375
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // This sits inside the window block, so the launch is reported only when a window
            // exists, and again on every onStart.
            Reporter.trackUiLaunch("甜言蜜语-已读回执提醒")
        }
    }
}
