/*
 * Draws outlined text by painting the same text twice. A hidden TextView built from the same
 * attributes is set to stroke style in the outline colour and drawn first, and this view then
 * draws its normal fill on top. Measure, layout and layout params are forwarded to the hidden view
 * so both copies share one size and position. Its text is synced from this view during measure.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.lansavik.belroto.R

class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {
    /**
     * Created from the same attrs so it picks up the same text size and font as this view.
     */
    var borderText = TextView(context, attrs)
    private var strokeColor = 0
    private var strokeWidth = 2

    init {
        applyStyledAttributes(attrs)
    }


    /**
     * 获取自定义的属性值
     * @param attributeSet
     */
    fun applyStyledAttributes(attributeSet: AttributeSet?) {
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.StrokeTextView)
        // Index 0 of the styleable is the outline colour and index 1 the stroke width in pixels,
        // with defaults used when unset.
        strokeColor = typeArray.getColor(0, Color.parseColor("#C38756"))
        strokeWidth = typeArray.getDimensionPixelSize(1, 2)
        typeArray.recycle()
        val tp = borderText.paint
        tp.strokeWidth = strokeWidth.toFloat()
        tp.style = Paint.Style.STROKE
        borderText.setTextColor(strokeColor)
        // Gravity is copied only once here, so a later setGravity on this view is not mirrored.
        borderText.gravity = this.gravity
    }

    override fun onDraw(canvas: Canvas?) {
        // The outline is drawn first so the fill covers the inner half of the stroke.
        borderText.draw(canvas)
        super.onDraw(canvas)

    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        borderText.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val text = borderText.text
        // Text set after construction reaches the outline copy only here, and postInvalidate
        // redraws both layers.
        if (text == null || text != this.text) {
            borderText.text = this.text
            postInvalidate()
        }
        borderText.measure(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        borderText.layoutParams = params
    }

}
