package com.lansavik.belroto.view.wheelView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.contrarywind.view.WheelView

/**
 * A WheelView with a filled band, optionally rounded, behind the selected row.
 */
class SuperWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WheelView(context, attrs) {

    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0 }
    private val band = RectF()
    private var bandRadius = 0f
    private var visibleRows = 5

    init {
        setWillNotDraw(false)
    }

    fun setCenterBackGroundColor(color: Int) {
        bandPaint.color = color
        invalidate()
    }

    fun setCenterBackGroundRadius(radius: Int) {
        bandRadius = radius.toFloat()
        invalidate()
    }

    override fun setItemsVisibleCount(count: Int) {
        super.setItemsVisibleCount(count)
        visibleRows = count
    }

    override fun onDraw(canvas: Canvas) {
        if (bandPaint.color != 0 && visibleRows > 0) {
            val rowHeight = height.toFloat() / visibleRows
            band.set(0f, (height - rowHeight) / 2, width.toFloat(), (height + rowHeight) / 2)
            canvas.drawRoundRect(band, bandRadius, bandRadius, bandPaint)
        }
        super.onDraw(canvas)
    }
}
