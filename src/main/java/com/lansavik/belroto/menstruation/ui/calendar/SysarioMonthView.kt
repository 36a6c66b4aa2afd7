/*
 * Draws each day cell of a month grid for the haibin CalendarView library, with artwork chosen
 * from the day's cycle record. onDrawScheme reads the record bean attached to the day and, by its
 * state, draws either a stamp bitmap at the cell bottom or a coloured bottom line, plus a small
 * corner icon when love or symptom records exist. onDrawSelected places a background bitmap behind
 * the day number, and onDrawText draws the number. The selection background, the day number and
 * the corner icon all use the same baseline, raised by one eighth of the cell height, so they stay
 * aligned.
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
import com.haibin.calendarview.MonthView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.menstruation.model.SysarioRecordItemBean
import com.lansavik.belroto.menstruation.model.SysarioStateEnum
import com.lansavik.belroto.menstruation.model.MenstruationModel
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.UserSession

class SysarioMonthView(val ctx: Context) : MonthView(ctx) {
    /**
     * Set in onPreviewHook to two fifths of the smaller cell side, using integer division: a
     * 100x80 cell gives 80/5*2 = 32.
     */
    var previewSize = 0


    /**
     * Each bitmap is decoded once per view instance and reused for every cell drawn.
     */
    private val selectBgBitmap = BitmapFactory.decodeResource(resources, R.drawable.today_style_img, null)
    private val sexRecordBitmap = BitmapFactory.decodeResource(resources, R.drawable.love_note_icon, null)
    private val ovulationBitmap = BitmapFactory.decodeResource(resources, R.drawable.ovulation_icon, null)
    private val sysarioStartBitmap = BitmapFactory.decodeResource(resources, R.drawable.start_stamp, null)
    private val sysarioDuringBitmap = BitmapFactory.decodeResource(resources, R.drawable.continuing_stamp, null)
    private val sysarioEndBitmap = BitmapFactory.decodeResource(resources, R.drawable.finished_stamp, null)

    private val predictPaint : Paint = Paint()
    private val easyPregnancyPaint : Paint = Paint()
    /**
     * The cast runs at construction, so the top activity must then be a BaseActivity; the view
     * model is resolved on first access in onDrawScheme and is the activity's shared instance.
     */
    private val mModel: MenstruationModel by (ActivityUtils.getTopActivity() as BaseActivity).viewModels()


    /**
     * Both paints use a 4dp stroke, which is both the line thickness and how far the line's centre
     * sits above the cell bottom.
     */
    init {
        predictPaint.isAntiAlias = true
        predictPaint.style = Paint.Style.FILL
        predictPaint.color = ContextCompat.getColor(context, R.color.sysario_predict_color)
        predictPaint.strokeWidth = DensityUtil2.dp2px(context, 4f).toFloat()

        easyPregnancyPaint.isAntiAlias = true
        easyPregnancyPaint.style = Paint.Style.FILL
        easyPregnancyPaint.color = ContextCompat.getColor(context, R.color.sysario_easy_pregnancy_color)
        easyPregnancyPaint.strokeWidth = DensityUtil2.dp2px(context, 4f).toFloat()

    }

    override fun onClick(view: View?) {
        super.onClick(view)

    }

    override fun onPreviewHook() {
        previewSize = Math.min(mItemWidth, mItemHeight) / 5 * 2
        mSchemePaint.style = Paint.Style.STROKE
    }


    fun drawSysarioDuring(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // Centres the stamp horizontally and rests its bottom one line-paint stroke width above
        // the cell bottom: with a cell width of 100 and a bitmap width of 40, the stamp starts at
        // x+30.
        var startedX = x + (mItemWidth / 2 - sysarioDuringBitmap.width / 2)
        var startedY = y + mItemHeight - sysarioDuringBitmap.height - mLinePaint.strokeWidth
        canvas.drawBitmap(sysarioDuringBitmap, startedX.toFloat(), startedY.toFloat(), mBitmapPaint)
    }

    /**
     * 易孕期的prelineH中间段！
     */
    fun drawPregnancyLine(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // The line runs from the cell's left edge to 1dp short of its right edge, at a constant
        // height, so adjacent marked days form a band with 1dp breaks.
        val right = mItemWidth + x - DensityUtil2.dp2px(context, 1f)//补点偏移量
        val bottom = mItemHeight + y - easyPregnancyPaint.strokeWidth
        DensityUtil2.dp2px(context, 1f)
        canvas.drawLine(
            x.toFloat(),
            y + mItemHeight - easyPregnancyPaint.strokeWidth,
            right.toFloat(),
            bottom,
            easyPregnancyPaint
        )
    }

    /**
     * Uses the same placement as the start and continuing stamps, so all three stamps line up.
     */
    fun drawSysarioEnd(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        var startedX = x + (mItemWidth / 2 - sysarioEndBitmap.width / 2)
        var startedY = y + mItemHeight - sysarioEndBitmap.height - mLinePaint.strokeWidth
        canvas.drawBitmap(sysarioEndBitmap, startedX.toFloat(), startedY.toFloat(), mBitmapPaint)
    }

    fun drawOvulation(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {

        // The icon's bottom is 9dp above the cell bottom. That clears the 4dp pregnancy line,
        // which spans roughly 2dp to 6dp above the bottom and is drawn in the same cell for
        // OVULATION days.
        var startedX = x + mItemWidth / 2 - ovulationBitmap.width / 2
        var startedY = y + mItemHeight - DensityUtil2.dp2px(context, 9.0f) - ovulationBitmap.height
        canvas.drawBitmap(ovulationBitmap, startedX.toFloat(), startedY.toFloat(), mBitmapPaint)
    }

    /**
     * Uses the same geometry as drawPregnancyLine but the predict colour.
     */
    fun drawPreLine(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        val right = mItemWidth + x - DensityUtil2.dp2px(context, 1f)//补点偏移量
        val bottom = mItemHeight + y - predictPaint.strokeWidth
        DensityUtil2.dp2px(context, 1f)
        canvas.drawLine(
            x.toFloat(),
            y + mItemHeight - predictPaint.strokeWidth,
            right.toFloat(),
            bottom,
            predictPaint
        )
    }

    fun drawSexRecord(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // The icon's bottom sits on the raised text baseline, and its left edge is an eighth of
        // the cell width in, minus 1dp: a 96px-wide cell puts it at x+12-1dp.
        val baselineY: Float = mTextBaseLine + y - mItemHeight / 8
        val textHeight: Float =
        if (calendar.isCurrentDay) (mCurDayTextPaint.ascent() + mCurDayTextPaint.descent()) else
            (mSelectTextPaint.ascent() + mSelectTextPaint.descent())
        var iconW = x + mItemWidth / 8 - 1.dpToPxInt()
        var iconH = baselineY - sexRecordBitmap.height
        canvas.drawBitmap(sexRecordBitmap, iconW.toFloat(), iconH.toFloat(), mBitmapPaint)
    }

    fun drawSysarioStart(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        var startedX = x + (mItemWidth / 2 - sysarioStartBitmap.width / 2)
        var startedY = y + mItemHeight - sysarioStartBitmap.height - mLinePaint.strokeWidth
        canvas.drawBitmap(sysarioStartBitmap, startedX.toFloat(), startedY.toFloat(), mBitmapPaint)
    }


    /**
     * A null schemeObj draws nothing; any non-null schemeObj must be a SysarioRecordItemBean, or
     * the cast throws.
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        calendar.schemeObj?.let {
            var recordBean = it as SysarioRecordItemBean
            // Only OVULATION draws two things, its icon and the pregnancy line; states not listed
            // draw nothing here but can still get the corner icon below.
            when (recordBean.sysario_state_enum) {
                SysarioStateEnum.BEGIN -> drawSysarioStart(canvas, calendar, x, y)
                SysarioStateEnum.END -> drawSysarioEnd(canvas, calendar, x, y)
                SysarioStateEnum.CONTINUE -> drawSysarioDuring(canvas, calendar, x, y)
                SysarioStateEnum.PRE -> drawPreLine(canvas, calendar, x, y)
                SysarioStateEnum.PREGNANCY -> drawPregnancyLine(canvas, calendar, x, y)
                SysarioStateEnum.OVULATION -> {
                    drawOvulation(canvas, calendar, x, y)
                    drawPregnancyLine(canvas, calendar, x, y)
                }
                else -> {}
            }
            //两人都是女，过滤一下
            if (!recordBean.love_record.isNullOrEmpty()
                && !(UserSession.isBothFemale() && mModel.sysarioHelper.self == false)
                && mModel.sysarioHelper.settings?.love_record == true
            ) {
                // A love record shows the icon only when settings exist and enable love_record,
                // and not when both users are female and the helper's self flag is false.
                // Otherwise a non-empty symptom list draws the same icon.
                drawSexRecord(canvas, calendar, x, y)
            } else if (!recordBean.symptom_ids.isNullOrEmpty()) {
                drawSexRecord(canvas, calendar, x, y)
            }
        }

    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        // ascent is negative and descent positive, so this sum is normally negative; it is half of
        // it that centres the bitmap on the glyphs.
        var textHeight:Float = (if (calendar.isCurrentDay) (mCurDayTextPaint.ascent() + mCurDayTextPaint.descent())
        else (mSelectTextPaint.ascent() + mSelectTextPaint.descent()))
        var baselineY = mTextBaseLine + y -mItemHeight/8
        var iconX = x + (mItemWidth / 2 - selectBgBitmap.width / 2)
        ////压过半个字
        var iconY = baselineY - (selectBgBitmap.height/2 - textHeight/2) - 1.dpToPxInt()
        canvas.drawBitmap(selectBgBitmap, iconX.toFloat(), iconY.toFloat(), mBitmapPaint)
        // Returning true lets the library still call onDrawScheme for a selected day that has a
        // scheme.
        return true
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        var baselineY = mTextBaseLine + y
        val cY = x + mItemWidth / 2
        // Shifting the number up by an eighth of the cell (−10 for an 80px cell) must match the
        // mItemHeight/8 used in onDrawSelected and drawSexRecord, or the number and the icons
        // separate.
        var dayOffset = -mItemHeight / 8 //调整日期整体偏移
        // Selection wins over scheme, so a selected day always uses the select paint, even on the
        // current day.
        if (isSelected) {
            canvas.drawText(
                calendar.day.toString(),
                cY.toFloat(),
                baselineY + dayOffset,
                mSelectTextPaint
            )
        } else if (hasScheme) {
            canvas.drawText(
                calendar.day.toString(), cY.toFloat(), baselineY + dayOffset, if (calendar.isCurrentDay) mCurDayTextPaint
                else if (calendar.isCurrentMonth) mSchemeTextPaint else mSchemeTextPaint
            )
        } else {
            canvas.drawText(
                calendar.day.toString(),
                cY.toFloat(),
                baselineY + dayOffset,
                if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mCurMonthTextPaint else mCurMonthTextPaint
            )
        }
    }

    override fun onLoopStart(x: Int, y: Int) {}
}
