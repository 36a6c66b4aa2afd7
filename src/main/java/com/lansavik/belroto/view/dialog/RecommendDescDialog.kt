/*
 * Shows a notice dialog with two text lines whose first five characters are drawn in the bundled
 * DIN Pro Medium font. A confirm button dismisses the dialog. onStart sizes the window to 318/375
 * of the display width, with its height following its content.
 */
package com.lansavik.belroto.view.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.dialog2.BaseDialog
import com.lansavik.belroto.R
import com.zhihu.matisse.internal.utils.CustomTypefaceSpan

class RecommendDescDialog(val ctx: Context) : BaseDialog(ctx, cancelable = false) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_recommend_warring)
        // On the platform Dialog, enabling cancel on outside touch also makes the dialog
        // cancelable again, so outside taps dismiss it despite the constructor flag.
        setCanceledOnTouchOutside(true)
        val tv_match_code = findViewById<TextView>(R.id.tv_match_code)
        // The spans are applied to copies of the layout's own text, so the strings in the layout
        // decide what gets styled.
        val matchCodeText = SpannableString(tv_match_code.text)
        val tv_invite_code = findViewById<TextView>(R.id.tv_invite_code)
        val inviteCodeText = SpannableString(tv_invite_code.text)
        val font = ResourcesCompat.getFont(ctx, R.font.dinpro_medium)
        // The span covers characters 0 to 5, so each text must have at least five characters;
        // otherwise setSpan throws IndexOutOfBoundsException.
        matchCodeText.setSpan(CustomTypefaceSpan("", font), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        inviteCodeText.setSpan(CustomTypefaceSpan("", font), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_match_code).setText(matchCodeText)
        findViewById<TextView>(R.id.tv_invite_code).setText(inviteCodeText)
        val tv_confirm = findViewById<TextView>(R.id.tv_confirm)
        tv_confirm.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        if (dialogWindow != null) {
            val layoutParams = dialogWindow.attributes
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            // The multiplication happens before the integer division: a 1080 px display gives
            // 318*1080 = 343440, and 343440/375 = 915 after truncation.
            layoutParams.width = 318 * display.width / 375
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.6f
        }
    }
}
