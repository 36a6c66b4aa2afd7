/*
 * Draws a number string centred in the view and then a fixed "天" in an 11dp paint right after it.
 * The number's font size is reduced until the text fits the view width minus 50dp. onSizeChanged
 * and setText both refit the text size, and onDraw uses whatever size textPaint has at that
 * moment.
 */
package com.lansavik.belroto.view.main

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DimenUtil

/**
 * des: 按宽度自动调整字号的天数文本View
 */
class TimeTextView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    // 画笔对象，使用抗锯齿标志
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    // 文本内容
    var content = "" // 设置初始值
    /**
     * Font sizes are tried from 30dp down to 10dp in pixels.
     */
    val maxTextSize = DimenUtil.dpToPxInt(30).toFloat() // 最大字体大小
    val minTextSize = DimenUtil.dpToPxInt(10).toFloat() // 最小字体大小

    val dayTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG) // 画笔对象，使用抗锯齿标志

    init {
        textPaint.color = Color.parseColor("#804737")
        textPaint.textAlign = Paint.Align.CENTER // 设置文本对齐方式
        // The context is dereferenced with !!, so constructing with a null context throws.
        textPaint.typeface = ResourcesCompat.getFont(context!!, R.font.din_alternate_bold)
        dayTextPaint.textSize = DimenUtil.dpToPxInt(11).toFloat()
        dayTextPaint.color = Color.parseColor("#804737")
    }

    /**
     * This line height is used for vertical centring in onDraw.
     */
    private fun getTextHeight(): Float {
        val metrics = textPaint.fontMetrics
        return metrics.descent - metrics.ascent
    }

    // 动态调整字体大小
    private fun fitTextSize(viewWidth: Int) {
        // Before layout the width is 0, so the previous size is kept until onSizeChanged supplies
        // a real width.
        if (viewWidth <= 0) return

        val availableWidth = viewWidth - DimenUtil.dpToPxInt(50)
        var nextTextSize = maxTextSize
        // The size steps down by 0.5px. Both limits are whole pixels, so the loop reaches
        // minTextSize exactly. If even that size is too wide, textPaint stays at minTextSize and
        // the text may overflow.
        while (nextTextSize >= minTextSize) {
            textPaint.textSize = nextTextSize
            val desiredWidth = textPaint.measureText(content) + 1
            if (desiredWidth <= availableWidth) {
                break // 找到适合的字体大小
            }
            nextTextSize -= 0.5f // 循环减小字体大小
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 在画布上绘制文本
        val centerX = width / 2f // 计算中心X坐标
        // height - (height - h) / 2 is the bottom of a vertically centred text box, and
        // subtracting h / 6 raises the baseline. Example: height 60 and text height 30 give 60 -
        // 15 - 5 = 40.
        val centerY = height - (height - getTextHeight()) / 2f - getTextHeight() / 6

        canvas.drawText(content, centerX, centerY, textPaint)

        // 绘制 "天" 字
        val dayX = width / 2 + (textPaint.measureText(content) + DimenUtil.dpToPxInt(1)) / 2
        canvas.drawText("天", dayX, centerY, dayTextPaint)
        val baselineShift = textPaint.baselineShift

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitTextSize(w) // 根据新的宽度调整字体大小
    }

    // 提供设置文本内容的方法
    fun setText(content: String) {
        this.content = content
        fitTextSize(width)
        // postInvalidate lets setText be called from a thread other than the UI thread.
        postInvalidate()
    }
}
