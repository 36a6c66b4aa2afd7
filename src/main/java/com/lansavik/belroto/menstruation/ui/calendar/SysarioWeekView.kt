/*
 * Draws one week row of a menstrual-cycle calendar on top of the haibin WeekView, which calls
 * onDrawSelected, onDrawScheme and onDrawText for each day cell at horizontal offset x. Each day's
 * scheme object carries a cycle state that picks a stamp bitmap, an ovulation icon or a coloured
 * underline. The same scheme object's love and symptom lists may add a small record icon near the
 * day number. Every cell position comes from the shared mItemWidth, mItemHeight and mTextBaseLine
 * fields of the base class, and the bitmaps and paints are built once, when the view is
 * constructed.
 */
package com.lansavik.belroto.menstruation.ui.calendar

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.menstruation.model.SysarioRecordItemBean
import com.lansavik.belroto.menstruation.model.SysarioStateEnum
import com.lansavik.belroto.menstruation.model.MenstruationModel
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.UserSession

class SysarioWeekView(val ctx: Context) : WeekView(ctx) {

    /**
     * Decoded once per view instance and reused on every draw pass, so the cost of decoding is
     * paid only at construction.
     */
    private val selectBgBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.today_style_img, null)
    private val sexRecordBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.love_note_icon, null)
    private val ovulationBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.ovulation_icon, null)
    private val sysarioStartBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.start_stamp, null)
    private val sysarioDuringBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.continuing_stamp, null)
    private val sysarioEndBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.finished_stamp, null)

    /**
     * The view model is resolved lazily, on first use in onDrawScheme, and the cast throws if
     * ActivityUtils.getTopActivity() is not a BaseActivity.
     */
    private val mModel: MenstruationModel by (ActivityUtils.getTopActivity() as BaseActivity).viewModels()


    /**
     * Both underline paints get the same 4dp stroke in init, so predicted and fertile-day lines
     * have equal thickness and differ only in colour.
     */
    private val predictPaint = Paint()
    private val easyPregnancyPaint = Paint()


    init {
        predictPaint.isAntiAlias = true
        predictPaint.style = Paint.Style.FILL
        predictPaint.color = ContextCompat.getColor(context, R.color.sysario_predict_color)
        predictPaint.strokeWidth = DensityUtil2.dp2px(context, 4.0f).toFloat()
        easyPregnancyPaint.isAntiAlias = true
        easyPregnancyPaint.style = Paint.Style.FILL
        easyPregnancyPaint.color = ContextCompat.getColor(context, R.color.sysario_easy_pregnancy_color)
        easyPregnancyPaint.strokeWidth = DensityUtil2.dp2px(context, 4.0f).toFloat()

    }

    /**
     * Centres the bitmap horizontally in the cell and sits its bottom mLinePaint.strokeWidth above
     * the cell bottom. For example, mItemWidth 100 and a 40px-wide bitmap give a left edge of x +
     * 30.
     */
    fun drawSysarioDuringIcon(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        canvas.drawBitmap(
            sysarioDuringBitmap,
            (x + (mItemWidth / 2 - sysarioDuringBitmap.width / 2)).toFloat(),
            ((y + mItemHeight) - sysarioDuringBitmap.height - mLinePaint.strokeWidth),
            mBitmapPaint
        )
    }

    /**
     * The line is drawn one stroke width above the cell bottom, with the stroke centred on it. It
     * stops 1dp short of the cell's right edge, so lines on consecutive days show a small gap
     * between them.
     */
    fun drawPregnancyLine(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        canvas.drawLine(
            x.toFloat(),
            (y + mItemHeight) - easyPregnancyPaint.strokeWidth,
            (x + mItemWidth - DensityUtil2.dp2px(context, 1.0f)).toFloat(),
            (y + mItemHeight) - easyPregnancyPaint.strokeWidth,
            easyPregnancyPaint
        )
    }

    fun drawSysarioEndIcon(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        canvas.drawBitmap(
            sysarioEndBitmap,
            (x + (mItemWidth / 2 - sysarioEndBitmap.width / 2)).toFloat(),
            ((y + mItemHeight) - sysarioEndBitmap.height - mLinePaint.strokeWidth),
            mBitmapPaint
        )
    }

    /**
     * The icon's bottom edge rests at seven eighths of the cell height, using integer division.
     * For example, mItemHeight 80 puts the bottom at y + 70.
     */
    fun drawOvulationIcon(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        canvas.drawBitmap(
            ovulationBitmap,
            (x + (mItemWidth / 2 - ovulationBitmap.width / 2)).toFloat(),
            (y + mItemHeight - mItemHeight / 8 - ovulationBitmap.height).toFloat(),
            mBitmapPaint
        )
    }

    fun drawPredictLine(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        canvas.drawLine(
            x.toFloat(),
            (y + mItemHeight) - predictPaint.strokeWidth,
            (x + mItemWidth - DensityUtil2.dp2px(context, 1.0f)).toFloat(),
            (y + mItemHeight) - predictPaint.strokeWidth,
            predictPaint
        )
    }


    /**
     * The icon's left edge is x + mItemWidth/8 - 1dp, for example x + 12 - 1dp when mItemWidth is
     * 96. Its bottom sits on the day-number baseline, which is raised by mItemHeight/8 in the same
     * way as in onDrawText.
     */
    fun drawSexRecordIcon(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {

        val baseLine = y + mTextBaseLine + -mItemHeight / 8
        val height = if (calendar.isCurrentDay) {
            mCurDayTextPaint.ascent() + mCurDayTextPaint.descent().toDouble()
        } else {
            mSelectTextPaint.ascent() + mSelectTextPaint.descent().toDouble()
        }

        canvas.drawBitmap(
            sexRecordBitmap,
            (x + (mItemWidth / 8 - DimenUtil.dpToPxInt(1))).toFloat(),
            (baseLine - sexRecordBitmap.height).toFloat(),
            mBitmapPaint
        )
    }

    fun drawSysarioStartIcon(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        canvas.drawBitmap(
            sysarioStartBitmap,
            (x + (mItemWidth / 2 - sysarioStartBitmap.width / 2)).toFloat(),
            ((y + mItemHeight) - sysarioStartBitmap.height - mLinePaint.strokeWidth),
            mBitmapPaint
        )
    }


    /**
     * Only delegates to WeekView, so click handling is the library's.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
    }

    /**
     * The glyph centre lies at baseLine + (ascent + descent)/2, because ascent is negative.
     * Subtracting half the bitmap height from that centres the background on the digits, and the
     * extra 1dp lifts it slightly. Returning true lets WeekView go on to draw the scheme over this
     * background.
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {

        val baseLine = y + mTextBaseLine + -mItemHeight / 8
        val height = if (calendar.isCurrentDay) {
            mCurDayTextPaint.ascent() + mCurDayTextPaint.descent()
        } else {
            mSelectTextPaint.ascent() + mSelectTextPaint.descent()
        }

        canvas.drawBitmap(
            selectBgBitmap,
            (x + (mItemWidth / 2 - selectBgBitmap.width / 2)).toFloat(),
            (baseLine - (selectBgBitmap.height / 2 - height / 2) - DimenUtil.dpToPxInt(1)),
            mBitmapPaint
        )
        return true
    }

    /**
     * Every draw helper is passed y = 0, so all positions are measured from the top of this single
     * week row.
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        val calendarData = calendar.schemeObj
        if (calendarData != null) {
            // The cast throws ClassCastException if schemeObj holds any other type. States without
            // a branch draw nothing here but still reach the record-icon check below.
            when ((calendarData as SysarioRecordItemBean).sysario_state_enum) {
                SysarioStateEnum.BEGIN -> {
                    drawSysarioStartIcon(canvas, calendar, x, 0)
                }
                SysarioStateEnum.CONTINUE -> {
                    drawSysarioDuringIcon(canvas, calendar, x, 0)
                }
                SysarioStateEnum.END -> {
                    drawSysarioEndIcon(canvas, calendar, x, 0)
                }
                SysarioStateEnum.PRE -> {
                    drawPredictLine(canvas, calendar, x, 0)
                }
                SysarioStateEnum.OVULATION -> {
                    drawOvulationIcon(canvas, calendar, x, 0)
                    // Ovulation days get both the icon and the fertile-window underline.
                    drawPregnancyLine(canvas, calendar, x, 0)
                }

                SysarioStateEnum.PREGNANCY -> {
                    drawPregnancyLine(canvas, calendar, x, 0)
                }
                else -> {}
            }
            // Love records decide first; symptoms are only a fallback. Both branches draw the same
            // icon, so it appears at most once per cell.
            val noteList = calendarData.love_record
            val symptomList = calendarData.symptom_ids
            // 有爱爱记录且设置中开启显示时，或有症状记录时，绘制记录图标
            if (noteList != null && !noteList.isEmpty()
                && !(UserSession.isBothFemale() && mModel.sysarioHelper.self == false)
                && mModel.sysarioHelper.settings?.love_record == true
            ) {
                drawSexRecordIcon(canvas, calendar, x, 0)
            } else if (!symptomList.isNullOrEmpty()) {
                drawSexRecordIcon(canvas, calendar, x, 0)
            }

        }

    }

    /**
     * 绘制日历文本
     *
     * @param canvas     canvas
     * @param calendar   日历日历calendar
     * @param x          日历Card x起点坐标
     * @param hasScheme  是否有标记
     * @param isSelected 是否选中
     */
    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {

        // Text is centred on cx and raised by mItemHeight/8, leaving the lower part of the cell
        // for the stamps and lines drawn in onDrawScheme.
        val cx = x + mItemWidth / 2
        val top = -mItemHeight / 8
        val baseLineY = top + mTextBaseLine
        if (isSelected) {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), baseLineY.toFloat(), mSelectTextPaint)
        } else if (hasScheme) {
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                baseLineY.toFloat(),
                if (calendar.isCurrentDay) {
                    mCurDayTextPaint
                } else if (!calendar.isCurrentMonth()) {
                            mSchemeTextPaint
                        } else {
                    mSchemeTextPaint
                        }
            )

        } else {
            // For days without a scheme, today uses mCurDayTextPaint and every other day uses
            // mCurMonthTextPaint, whichever month it belongs to.
            canvas.drawText((calendar.day).toString(), cx.toFloat(), baseLineY.toFloat(),
                if (calendar.isCurrentDay) {
                    mCurDayTextPaint
                } else if (!calendar.isCurrentMonth()) {
                            mCurMonthTextPaint
                        } else {
                            mCurMonthTextPaint
                        }
            )
        }
    }

}
