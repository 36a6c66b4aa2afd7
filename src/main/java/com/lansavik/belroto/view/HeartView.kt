/*
 * Paints five hearts in a row directly on the canvas and fills them from the left up to a
 * fractional count held in leave. The base drawable is drawn at every slot, then the red drawable
 * is drawn at the same slots under a clip whose right edge is computed from leave. setLeaveValue
 * stores the count and schedules a redraw.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.lansavik.belroto.R
import com.lansavik.belroto.util.DensityUtil2

/**
 * 制作一个自定义的心形view
 */
class HeartView(ctx: Context, attr: AttributeSet) : View(ctx, attr) {
    val defaultDrawable: Drawable?
    val heartDrawable: Drawable?
    val padding = DensityUtil2.dp2px(ctx, 6f)
    val parentLeft = DensityUtil2.dp2px(ctx, 10f)
    var leave = 0f
    var heartRect: Rect

    init {
        defaultDrawable = ResourcesCompat.getDrawable(resources, R.mipmap.heart_white, null)
        heartDrawable = ResourcesCompat.getDrawable(resources, R.mipmap.heart_red_new, null)
        heartRect = Rect()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (defaultDrawable == null || heartDrawable == null || canvas == null) {
            return
        }
        var l: Int
        // Both passes centre the hearts vertically and space the slots using the base drawable's
        // size.
        val top = (height - defaultDrawable.intrinsicHeight) / 2
        var left: Int
        var right: Int
        var bottom: Int
        for (i in 0..4) {
            l = i * defaultDrawable.intrinsicWidth + i * padding + parentLeft
            left = l
            right = l + defaultDrawable.intrinsicWidth
            bottom = top + defaultDrawable.intrinsicHeight
            defaultDrawable.setBounds(left, top, right, bottom)
            defaultDrawable.draw(canvas)
        } // 绘制左边底色的心型

        // 计算content需要绘制多宽
        val rightSlide = (leave.toInt() * (defaultDrawable.intrinsicWidth + padding)) + parentLeft + ((leave - leave.toInt()) * defaultDrawable.intrinsicWidth).toInt()

        heartRect.set(0, 0, rightSlide, height)

        canvas.save()
        canvas.clipRect(heartRect)
        for (i in 0..4) {
            l = i * defaultDrawable.intrinsicWidth + i * padding + parentLeft
            left = l
            right = l + heartDrawable.intrinsicWidth
            bottom = top + defaultDrawable.intrinsicHeight
            heartDrawable.setBounds(left, top, right, bottom)
            heartDrawable.draw(canvas)
        }
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setLeaveValue(s: Float) {
        this.leave = s
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate()
    }
}
