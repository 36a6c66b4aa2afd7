/*
 * Shows a reward notice whose text has a coin bitmap spliced in, and reports an impression event
 * each time the dialog is created. The confirm view is the only listener, and it just dismisses.
 * onStart sets height, gravity and dimming but leaves the window width and the cancel behaviour as
 * the base dialog configures them.
 */
package com.lansavik.belroto.view.dialog

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.SpannableStringUtils

class FinishCodeDialog(private val ctx: Context) : BaseDialog(ctx) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_finish_code)

        Reporter.trackEvent("Task.WriteInvitationCode.FinishPopup.IM")

        val sb = SpannableStringUtils(ctx, "获得金+50，快去使用吧")
        // The bitmap is placed with start 2 and end 3. In this string index 2 is 金, so rewording
        // the text changes which character the offsets land on.
        sb.setImage(BitmapFactory.decodeResource(ctx.resources, R.drawable.ic_pig_coin), 2, 3)
        findViewById<TextView>(R.id.tv_content).apply {
            text = sb.spannable
            // LinkMovementMethod lets spans in the text react to taps, which plain TextView text
            // does not do.
            movementMethod = LinkMovementMethod.getInstance()
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        window?.let { mWindow ->
            val params = mWindow.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay
            d.width
            //高度为自适应
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            //居中
            params.gravity = Gravity.CENTER
            //蒙层透明度
            params.dimAmount = 0.6f
        }
    }
}
