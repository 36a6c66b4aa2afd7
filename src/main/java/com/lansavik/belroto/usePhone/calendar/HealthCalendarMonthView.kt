/*
 * Draws the day cells of a month grid: onDrawSelected lays a scaled background bitmap under the
 * cell, then hands off to onDrawText with isSelected true, so both paths share one text routine.
 * onDrawText resets the color and size of the inherited mCurMonthTextPaint and refills the shared
 * textBounds on each call, so no paint state carries over between cells. Today shows 今天 instead of
 * its number, and scheme drawing does nothing.
 */
package com.lansavik.belroto.usePhone.calendar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.DimenUtil

class HealthCalendarMonthView(val ctx: Context) : MonthView(ctx) {
    companion object {
        const val BG_COLOR = "#FFF9EAC6"
    }

    private val bgColor = Color.parseColor(BG_COLOR)
    private val selectBitmap = BitmapFactory.decodeResource(ctx.resources, R.drawable.icon_health_use_select_bg)
    private val roundBitmap = BitmapFactory.decodeResource(ctx.resources, R.drawable.icon_health_select_round)
    /**
     * Built from selectBitmap on the first selected cell and reused for every later one after
     * that, so it keeps the cell size seen at that moment.
     */
    private var scaledSelectBitmap: Bitmap? = null
    private val todayPaint = Paint()
    private val defaultPaint = Paint()
    private val selectPaint = Paint()
    private val textBounds = Rect()

    init {
        mCurMonthTextPaint.apply {
            isAntiAlias = true//抗锯齿
            style = Paint.Style.FILL//实心
            color = Color.parseColor("#FF7E421D")
        }
        todayPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor("#FFFCCA46")
        }
        selectPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            color = Color.parseColor("#FFFDE383")
        }
    }

    /*判断30天内*/
    fun isWithinLast30Days(calendar: Calendar): Boolean {
        val currentTimestamp = System.currentTimeMillis() // 当前时间戳（毫秒）
        val calendarTimestamp = calendar.timeInMillis - 10 // 目标Calendar的时间戳

        // 计算30天的毫秒数
        val thirtyDaysInMilliseconds = 30 * 24 * 60 * 60 * 1000L

        // True only when the timestamp minus 10 ms is before now and later than now minus 30 days;
        // days after now fail the first test.
        return calendarTimestamp < currentTimestamp && (currentTimestamp - thirtyDaysInMilliseconds) < calendarTimestamp
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int) {
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        // The background is drawn 1 dp above the cell top, while the text below still uses the
        // unshifted y.
        var yValue = y - DimenUtil.dpToPxInt(1)
        if (scaledSelectBitmap == null) {
            scaledSelectBitmap = Bitmap.createScaledBitmap(selectBitmap, mItemWidth, mItemHeight, true)
        }
        canvas.drawBitmap(scaledSelectBitmap!!, x.toFloat(), yValue.toFloat(), selectPaint)
        onDrawText(canvas, calendar, x, y, hasScheme, true)
        return true
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {

        // 设置颜色
        mCurMonthTextPaint.color = when {
            isSelected -> Color.parseColor("#ffffffff") // 白色
            isWithinLast30Days(calendar) -> Color.parseColor("#E6333333") // 灰色
            else -> Color.parseColor("#80333333") // 灰色
        }

        if (calendar.isCurrentDay) {
            // 绘制今天
            mCurMonthTextPaint.textSize = DimenUtil.spToPxInt(13).toFloat()
            // Bounds come from the day number, not from 今天.
            mCurMonthTextPaint.getTextBounds(calendar.day.toString(), 0, calendar.day.toString().length, this.textBounds)
            // Only an unselected today gets the dot and the ring, both placed 35/44 of the cell
            // height down.
            if (!isSelected) {
                canvas.drawCircle((x + mItemWidth / 2).toFloat(), (y + mItemHeight * 35 / 44).toFloat(), DimenUtil.dpToPxInt(2).toFloat(), todayPaint)
                canvas.drawBitmap(roundBitmap, (x + mItemWidth / 2 - DimenUtil.dpToPxInt(2)).toFloat(), (y + mItemHeight * 35 / 44 - DimenUtil.dpToPxInt(2)).toFloat(), todayPaint)
            }
            // The baseline y + (h - th)/2 + th + 1 dp centers the text vertically: a 44 px cell
            // with 10 px text gives y + 27 px + 1 dp.
            canvas.drawText(
                "今天",
                (x + mItemWidth / 2).toFloat(),
                (y + (mItemHeight - textBounds.height()) / 2 + textBounds.height() + DimenUtil.dpToPxInt(1)).toFloat(),
                mCurMonthTextPaint
            )
        } else {
            mCurMonthTextPaint.textSize = DimenUtil.spToPxInt(13).toFloat()
            mCurMonthTextPaint.getTextBounds(calendar.day.toString(), 0, calendar.day.toString().length, this.textBounds)
            canvas.drawText(
                calendar.day.toString(),
                (x + mItemWidth / 2).toFloat(),
                (y + mItemHeight / 2 + textBounds.height() - DimenUtil.dpToPxInt(4)).toFloat(),
                mCurMonthTextPaint
            )
        }
    }
}
