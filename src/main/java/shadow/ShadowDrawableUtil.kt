package shadow

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

/**
 * Gives a view a rounded background of one colour that casts a soft shadow, drawn inside the
 * view's bounds (inset by the shadow's blur radius).
 */
object ShadowDrawableUtil {
    fun applyShadowBackground(view: View, bgColor: Int, radius: Int, shadowColor: Int, shadowRadius: Int, offsetX: Int, offsetY: Int) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = bgColor
            setShadowLayer(shadowRadius.toFloat(), offsetX.toFloat(), offsetY.toFloat(), shadowColor)
        }
        // A shadow layer on a drawn shape needs software drawing.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        view.background = object : Drawable() {
            override fun draw(canvas: Canvas) {
                val rect = RectF(bounds)
                rect.inset(shadowRadius.toFloat(), shadowRadius.toFloat())
                canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
            }

            override fun setAlpha(alpha: Int) {
                paint.alpha = alpha
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {
                paint.colorFilter = colorFilter
            }

            @Deprecated("Deprecated in Java")
            override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
        }
    }
}
