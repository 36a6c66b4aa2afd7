/*
 * Draws a horizontal bar as a rounded brown frame, a fill proportional to value over maxValue, and
 * a centered "value/max" label, in that order on each onDraw. Attributes set the fill color,
 * starting value, maximum and text size. animateTo sets the maximum and animates value down from
 * it to the target, redrawing each frame.
 */
package com.lansavik.belroto.view.pet

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.lansavik.belroto.R
import com.lansavik.belroto.util.dpToPx
import com.lansavik.belroto.util.spToPx
import kotlin.math.abs

class PetStateProgressBar(ctx: Context, attributeSet: AttributeSet) : View(ctx, attributeSet) {

    private val paint = Paint()

    /**
     * Only used as the fallback fill color when the attribute is absent.
     */
    private val emptyColor = Color.parseColor("#5CB261")

    private var fillColor: Int? = null

    private var maxValue = 300

    private var value = 0

    private var textSize = dpToPx(12f)

    init {
        // Attributes are read by index: 0 is the maximum, 1 the value, 2 the fill color and 3 the
        // text size in pixels.
        context.obtainStyledAttributes(attributeSet, R.styleable.PetStateProgressBar)
            .apply {
                fillColor = getColor(2, emptyColor)
                value = getInt(1, 0)
                maxValue = getInt(0, 1000)
                textSize = getDimension(
                    3,
                    spToPx(12f)
                )
            }
            .recycle()
        // animateTo replaces maxValue with 1000, so a value from the attributes is shown against
        // 1000 rather than the attribute maximum.
        if (value > 0) animateTo(value, 1000)
    }

    private fun drawBackground(canvas: Canvas?) {
        Paint().also {
            it.isAntiAlias = true
            it.color = Color.parseColor("#BC8667")
            it.style = Paint.Style.FILL
            canvas?.drawRoundRect(
                RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()),
                dpToPx(4f),
                dpToPx(4f),
                it
            )
            // A stroke is centered on the rectangle edge, so the 2 dp border covers 1 dp inside
            // the view; the fill is inset by that 1 dp with a 3 dp radius to sit inside it.
            it.style = Paint.Style.STROKE
            it.strokeWidth = dpToPx(2f)
            it.color = Color.parseColor("#AA5A2B")
            canvas?.drawRoundRect(
                RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()),
                dpToPx(4f),
                dpToPx(4f),
                it
            )
        }
    }

    private fun drawProgress(canvas: Canvas?) {
        fillColor?.let { color ->
            paint.color = color
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            // Example: value 150, max 300 and width 200 px with 1 dp = 1 px give right = 99.
            // Nothing is drawn for zero or negative values.
            val right =
                (value / maxValue.toFloat()) * measuredWidth - dpToPx(1f)
            if (value <= 0) return
            canvas?.drawRoundRect(
                RectF(
                    dpToPx(1f),
                    dpToPx(1f),
                    right,
                    measuredHeight - dpToPx(1f)
                ), dpToPx(3f),
                dpToPx(3f),
                paint
            )
        }
    }

    private fun drawLabel(canvas: Canvas?) {
        "$value/$maxValue".run {
            Paint().apply {
                color = Color.WHITE
                isAntiAlias = true
                textSize = this@PetStateProgressBar.textSize
                val length = measureText(this@run)
                val metrics = fontMetricsInt
                canvas?.drawText(
                    this@run,
                    (measuredWidth - length) / 2f, (measuredHeight + abs(
                        metrics.top + spToPx(3f)
                    )) / 2f,
                    this
                )
            }
        }
    }

    fun animateTo(value: Int, max: Int) {
        maxValue = max
        // Counts down from max to value; value 400 of 1000 is ratio 0.4 and takes 1000 ms, while
        // anything above half takes 1500 ms.
        ValueAnimator.ofInt(max, value).apply {
            val ratio = value / max.toFloat()
            duration = if (ratio <= 0.5) 1000 else 1500
            interpolator = DecelerateInterpolator()
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(p0: ValueAnimator?) {
                    // postInvalidate schedules onDraw, which reads this value for both the fill
                    // and the label.
                    this@PetStateProgressBar.value = p0?.animatedValue as Int
                    postInvalidate()
                }
            })
        }.start()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawProgress(canvas)
        drawLabel(canvas)
    }
}
