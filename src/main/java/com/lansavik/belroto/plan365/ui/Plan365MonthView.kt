/*
 * Draws each month-calendar day cell as a status picture with the day label under it. The
 * constructor decodes five pictures once. onDrawText chooses one per cell from the day's
 * Plan365CalendarBean scheme, keeps it in currentBitmap, then draws the picture and the text. The
 * scheme and selection hooks draw nothing here.
 */
package com.lansavik.belroto.plan365.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.Plan365CalendarBean
import com.lansavik.belroto.util.DimenUtil

class Plan365MonthView : MonthView {

    /**
     * Picture chosen for the cell being drawn. Because it is a field it carries over between
     * cells, so a scheme cell with a null schemeObj reuses the previous cell's picture.
     */
    var currentBitmap: Bitmap? = null

    private var noneBitmap: Bitmap
    private var boyBitmap: Bitmap
    private var girlBitmap: Bitmap
    private var bothBitmap: Bitmap
    private var bothFailBitmap: Bitmap
    private val textBounds = Rect()

    /**
     * Gap in pixels between the bottom of the picture and the text; set to 5 dp in the
     * constructor.
     */
    private var textOffset: Int = 0

    constructor(ctx: Context) : super(ctx) {
        // Decoded once per view here and reused for every cell in onDrawText.
        noneBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_plan365_calendar_none)
        boyBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_plan365_calendar_boy)
        girlBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_plan365_calendar_girl)
        bothBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_plan365_calendar_both)
        bothFailBitmap =
            BitmapFactory.decodeResource(resources, R.drawable.bg_plan365_calendar_both_fail)
        textOffset = DimenUtil.dpToPxInt(5)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDrawScheme(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        y: Int
    ) {
    }

    override fun onDrawSelected(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        // Draws no selection highlight and returns false.
        return false
    }

    override fun onDrawText(
        canvas: Canvas?,
        calendar: Calendar?,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        if (calendar == null) {
            return
        }
        // Horizontal centre of the cell, used as the x for both the picture and the text.
        val cx: Float = x + mItemWidth / 2f
        val text = when {
            calendar.isCurrentDay -> "今天"
            else -> calendar.day.toString()
        }
        // Measured only for its height, which pushes the baseline below the picture.
        mCurMonthTextPaint.getTextBounds(text, 0, text.length, textBounds)

        if (!hasScheme) {
            currentBitmap = noneBitmap
        } else {
            if (calendar.schemeObj != null) {
                val scheme = (calendar.schemeObj as Plan365CalendarBean)
                // A true mission_status takes priority over the per-user flags.
                if (scheme.mission_status) {
                    currentBitmap = bothBitmap
                } else if (scheme.user_a_mission_status || scheme.user_b_mission_status) {
                    currentBitmap =
                        if (scheme.user_a_mission_status) {
                            if (scheme.isUserABoy) {
                                boyBitmap
                            } else {
                                girlBitmap
                            }
                        } else {
                            if (scheme.isUserABoy) {
                                girlBitmap
                            } else {
                                boyBitmap
                            }
                        }
                } else {
                    currentBitmap = bothFailBitmap
                }

            }
        }
        currentBitmap?.let {
            // A recycled picture is skipped, and the cell's text is then not drawn either.
            if (!it.isRecycled) {
                canvas?.drawBitmap(
                    it,
                    cx - it.width / 2f,
                    y.toFloat(),
                    mCurMonthTextPaint
                )
                // Baseline is the top plus the picture height, text height and offset; for
                // example, a 40 px picture, 12 px text and a 10 px offset put it at y + 62.
                canvas?.drawText(
                    text,
                    cx,
                    y.toFloat() + it.height + textBounds.height() + textOffset,
                    mCurMonthTextPaint
                )
            }
        }
    }


}
