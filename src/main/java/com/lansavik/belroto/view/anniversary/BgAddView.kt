/*
 * A frame that inflates the add-background layout into itself, shows or hides its VIP tag, and
 * scales itself toward a target width or height.
 */
package com.lansavik.belroto.view.anniversary

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.AnniversaryBgAddBinding
import com.lansavik.belroto.util.ViewHelper

class BgAddView(ctx: Context) : FrameLayout(ctx) {
    var binding: AnniversaryBgAddBinding?

    init {
        binding = AnniversaryBgAddBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setShowVipTag(showVip: Boolean) {
        if (showVip) {
            binding?.vipTag?.let { ViewHelper.setVisible(it) }
        } else {
            binding?.vipTag?.let { ViewHelper.setInvisible(it) }
        }
    }

    /**
     * The factor is target width over current width, so 100 / 200 gives a scaleX of 0.5. Call this
     * after layout: a width of zero makes the factor infinite.
     */
    fun setScaleWidth(width: Int) {
        val scaleWidth = width.toFloat() / this.width
        scaleX = scaleWidth
    }

    fun setScaleHeight(height: Int) {
        val scaleHeight = height.toFloat() / this.height
        // Putting the pivot at the top keeps the upper edge in place while the height scales;
        // setScaleWidth leaves the pivot as it was.
        pivotY = 0f
        scaleY = scaleHeight
    }
}
