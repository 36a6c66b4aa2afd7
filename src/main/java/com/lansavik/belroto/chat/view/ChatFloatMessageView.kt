/*
 * Single-line chat bubble made of one TextView inside a FrameLayout, ellipsized at the end and
 * capped at 190dp wide. A side state of 1 gives the start-aligned bubble image, and any other
 * value gives the end-aligned one. setupContent applies this from the constructor, and
 * updateBackground can switch sides later. The text property reads and writes the inner TextView.
 */
package com.lansavik.belroto.chat.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DimenUtil

class ChatFloatMessageView constructor(ctx: Context, val leftRightState: Int) : FrameLayout(ctx) {

    /**
     * Created in setupContent during init, so it is always set before text or updateBackground can
     * be used.
     */
    lateinit var mContent: TextView

    var text: CharSequence
        get() = mContent.text
        set(value) {
            mContent.setText(value)
        }

    init {
        setupContent()
    }

    private fun setupContent() {
        mContent = TextView(context)
        mContent.textSize = 15f
        mContent.maxLines = 1
        mContent.ellipsize = TextUtils.TruncateAt.END
        mContent.maxWidth = DimenUtil.dpToPxInt(190)
        mContent.gravity = Gravity.CENTER
        mContent.setSingleLine()
        mContent.setTextColor(context.resources.getColor(R.color.black))
        mContent.setPadding(0, DimenUtil.dpToPxInt(7), 0, DimenUtil.dpToPxInt(7))

        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
        val lps = FrameLayout.LayoutParams(-2, -1)
        if (leftRightState == 1) {
            mContent.setBackgroundResource(R.mipmap.bg_chat_float_message2)
            lps.gravity = Gravity.START
        } else {
            mContent.setBackgroundResource(R.mipmap.bg_chat_flaot_message1)
            lps.gravity = Gravity.END
        }
        addView(mContent, lps)
    }

    /**
     * Uses the same mapping as setupContent but leaves leftRightState unchanged. Reassigning the
     * layout params makes the new gravity take effect.
     */
    fun updateBackground(state: Int) {
        val lps = mContent.layoutParams as FrameLayout.LayoutParams
        if (state == 1) {
            mContent.setBackgroundResource(R.mipmap.bg_chat_float_message2)
            lps.gravity = Gravity.START
        } else {
            mContent.setBackgroundResource(R.mipmap.bg_chat_flaot_message1)
            lps.gravity = Gravity.END
        }
        mContent.layoutParams = lps
    }
}
