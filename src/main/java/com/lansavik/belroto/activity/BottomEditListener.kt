package com.lansavik.belroto.activity

import android.graphics.Color
import android.os.Message
import android.view.View
import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.AnniversaryBgBean
import com.lansavik.belroto.view.anniversary.BottomEditView
import kotlinx.android.synthetic.main.activity_anniversary_edit_layout.*

/**
 * Applies the edit panel's choices to the anniversary being edited: darkness layer, text colour,
 * blur (through the activity's handler, message 1000) and background.
 */
class BottomEditListener(private val activity: AnniversaryEditActivity) : BottomEditView.PayDialog {

    override fun onLightChanged(alphaStr: String) {
        // alphaStr is a hex alpha, "0".."ff"; one digit gets a leading zero.
        val alpha = alphaStr.padStart(2, '0')
        activity.light_anniversary_edit_bg.setBackgroundColor(Color.parseColor("#${alpha}000000"))
        activity.anniversaryBean?.darkness = alpha.toInt(16)
    }

    override fun onExpandChanged(expanded: Boolean) {
        // The panel reports false while it is open: the save button is hidden under it.
        activity.anniversary_edit_save.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    override fun onColorChanged(hex: String) {
        val color = Color.parseColor(hex)
        activity.tv_anniversary_edit_title.setTextColor(color)
        activity.tv_anniversary_edit_days.setTextColor(color)
        activity.tv_anniversary_edit_date.setTextColor(color)
        activity.anniversaryBean?.font_color = hex
    }

    override fun onBlurChanged(blur: Int) {
        val handler = activity.mHandler ?: return
        handler.removeMessages(1000)
        handler.sendMessage(Message.obtain(handler, 1000, blur, 0))
    }

    override fun onBgSelected(bgBean: AnniversaryBgBean) {
        activity.anniversaryBgBean = bgBean
        activity.anniversaryBean?.background = bgBean.image
        // A new picture needs a new snapshot for the blur.
        activity.backgroundBitmap = null
        activity.blurDone = false
        Glide.with(activity).load(bgBean.image).placeholder(R.mipmap.bg_jnr_default)
            .into(activity.img_anniversary_edit_bg)
    }
}
