/*
 * Draws its image shifted vertically by offset and masks it with the heart bitmap, so only the
 * part of the image inside the mask stays visible. setPercent derives the shift from a fraction
 * and redraws.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.lansavik.belroto.R

class HeartSingleView @JvmOverloads constructor(
        ctx: Context, atts: AttributeSet, defStyle: Int = 0
) : AppCompatImageView(ctx, atts, defStyle) {
    private var offset : Float = 0f
    private val heartMask: Bitmap = BitmapFactory.decodeResource(ctx.resources, R.drawable.home_tx_white_lay_img)
    private val paint = Paint()
    private var xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    init {
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas?) {
        // The offscreen layer confines DST_IN to this view's pixels, keeping the image only where
        // the mask is opaque. The final restore composites the result onto the canvas.
        canvas?.saveLayer(0.0f, 0.0f, this.width.toFloat(), this.height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        canvas?.save()
        canvas?.translate(0f, offset)
        //source
        super.onDraw(canvas) //绘制图片
        canvas?.restore()
        //set xfermode
        paint.xfermode = xfermode
        //set color
        paint.color = Color.parseColor("#ff0000")
        //draw image
        canvas?.drawBitmap(heartMask, 0f, 0f, paint)

        //clear the xfermode
        paint.xfermode = null
        canvas?.restore()
    }

    fun setPercent(t: Float) {
        post {
            val totalHeight = this.height
            // With a height of 100 px and t = 0.5, offset is about 100 − 70 = 30, which moves the
            // image 30 px down. A t of 0.8 gives about 0, and a larger t moves the image up.
            offset = totalHeight - Math.abs(totalHeight * (t + 0.2f ))
            invalidate()
        }
    }
}
