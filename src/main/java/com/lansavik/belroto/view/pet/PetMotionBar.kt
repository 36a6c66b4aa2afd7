/*
 * Shows a progress bar with a cat-head marker whose position, fill and face image follow one value
 * out of 100000. setProgress moves the head by its left margin, adjusts the bar's fill so it lines
 * up with the head, and calls updateCatFace to pick one of three images by the same ratio.
 */
package com.lansavik.belroto.view.pet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lansavik.belroto.R
import com.lansavik.belroto.util.dpToPxInt
import kotlin.math.roundToInt

class PetMotionBar : FrameLayout {

    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet) {
        LayoutInflater.from(context).inflate(
            R.layout.view_pet_motion_bar,
            this, true
        )
    }

    private val maxProgress = 100000
    fun updateCatFace(ratio: Float) {
        // Below 0.65, 0.65 through 0.85 inclusive, and above 0.85 each select a different image.
        if (ratio < 0.65f) {
            findViewById<ImageView>(R.id.iv_cat_head).setImageResource(R.drawable.im_bq_wg_img)
        } else if (ratio >= 0.65f && ratio <= 0.85f) {
            findViewById<ImageView>(R.id.iv_cat_head).setImageResource(R.drawable.im_bq_kx_img)
        } else {
            findViewById<ImageView>(R.id.iv_cat_head).setImageResource(R.drawable.im_bq_bkx_img)
        }
    }

    var currentProgress = 0
    fun setProgress(progress: Int) {
        currentProgress = progress
        // The head travels between 12 dp insets on each side: with 1 dp = 1 px, view 300, head 40
        // and ratio 0.5 the margin is 12 + 0.5 * (300 - 40 - 24) = 130. Both widths must already
        // be measured, or the margin is computed from zeros.
        val ratio = progress / maxProgress.toFloat()
        (findViewById<ImageView>(R.id.iv_cat_head).layoutParams as ConstraintLayout.LayoutParams).also { params ->
            params.leftMargin =
                (dpToPxInt(12) + ratio * (measuredWidth - findViewById<ImageView>(R.id.iv_cat_head).measuredWidth - dpToPxInt(
                        24
                    ))).roundToInt()
            findViewById<ImageView>(R.id.iv_cat_head).layoutParams = params
        }
        // Before the bar is measured the raw value is used, avoiding a division by zero width.
        // Below ratio 0.4 the fill is extended by half the head width in progress units: head 40
        // and bar 400 add 100000 * 40 / 2 / 400 = 5000. From 0.4 up the value is scaled by 1 - 20
        // / 400 = 0.95.
        if (findViewById<ProgressBar>(R.id.pb_pet_feel).measuredWidth == 0) {
            findViewById<ProgressBar>(R.id.pb_pet_feel).progress = progress
        } else if (ratio < 0.4f) {
            findViewById<ProgressBar>(R.id.pb_pet_feel).progress =
                (progress + ((maxProgress * findViewById<ImageView>(R.id.iv_cat_head).measuredWidth) / 2f) / (findViewById<ProgressBar>(
                        R.id.pb_pet_feel
                    ).measuredWidth)).roundToInt()
        } else {
            findViewById<ProgressBar>(R.id.pb_pet_feel).progress =
                (progress * (1 - (findViewById<ImageView>(R.id.iv_cat_head).measuredWidth / 2f) / (findViewById<ProgressBar>(
                        R.id.pb_pet_feel
                    ).measuredWidth))).roundToInt()
        }
        updateCatFace(ratio)
    }

}
