/*
 * Draws one month of diary entries as a grid seven cells wide and five rows tall, and turns taps
 * on its cells into navigation. Each day cell has a date strip on top, a half for the partner's
 * entry and a half for the user's own entry below it. setData parses a JSON map keyed by date,
 * loadEmotionImages loads each entry's emotion icon with Glide, and onDraw paints the lines, the
 * icons and the day numbers. onDraw also rebuilds diaryDays and the tap rectangles, so a tap is
 * only matched against what was last drawn. onTouchEvent saves the lift point before the click
 * listener calls onCellClicked, which reads it.
 */
package com.lansavik.belroto.view.diary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.DiaryHomeBean
import com.lansavik.belroto.bean.DiaryHomeDayBean
import com.lansavik.belroto.bean.TouchDiaryItemBean
import com.lansavik.belroto.diary.editDiary.AddOrEditDiaryNewActivity
import com.lansavik.belroto.diary.ui.DiaryDetailActivity
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import app.diary.DiaryHelper
import app.message.DataBaseHelper
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.GregorianCalendar

class DiaryView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Stays null until setData runs, and drawDiaryMarks draws no marks while it is null.
     */
    private var homeBean: DiaryHomeBean? = null
    /**
     * Coordinates of the last ACTION_UP in view pixels, saved by onTouchEvent and read by
     * onCellClicked.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f
    /**
     * Holds two rectangles per day, the partner half first and then the own half, in day order.
     */
    private val touchItems = ArrayList<TouchDiaryItemBean>()
    /**
     * Holds every entry of the shown month, with its date key copied onto it. It is refilled on
     * each draw, so it stays empty until data has been drawn once.
     */
    private val diaryDays = ArrayList<DiaryHomeDayBean>()
    private val titleIcon = BitmapFactory.decodeResource(resources, R.drawable.rl_home_yrjbg_img, null)
    private val lockIcon = BitmapFactory.decodeResource(resources, R.drawable.rj_home_sm_icon, null)
    /**
     * This is the number of vertical divider lines, not the number of day columns, which is fixed
     * at 7 in every layout calculation.
     */
    private val columns = 6
    private val rows = 5
    /**
     * Only its year and month steer the layout, and setCalendar copies a new time into it.
     */
    val calendar = GregorianCalendar()
    private lateinit var mLinePaint: Paint
    private lateinit var mTextPaint: Paint
    private lateinit var mTodayPaint: Paint
    private lateinit var mImgPaint: Paint
    private lateinit var ctx: Context

    fun getCurrentCalendar() = calendar
    fun getLockIconBm() = lockIcon
    fun getTitleIconBm() = titleIcon

    /**
     * Uses the same geometry as drawing. For example, a height of 750 gives cellCH 150,
     * dateDisplayH 28 and h 61. Day 9 (i = 8) then sits in column 1 of row 1, with the partner
     * rectangle spanning 178 to 239 and the own rectangle spanning 239 to 300.
     */
    fun updateTouchItems() {
        touchItems.clear()

        val cellCW = (width / 7).toFloat()//每一格的宽度
        val cellCH = (height / rows).toFloat()//每一格的高度

        // The date strip takes 28/150 of each cell's height, and the two entry halves share the
        // rest equally.
        val dateDisplayH = 28 * cellCH / 150
        val daysCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        val h = (cellCH - dateDisplayH) / 2

        for (i in 0 until daysCount) {
            val cal = GregorianCalendar()
            cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
            cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH))
            cal.set(Calendar.DAY_OF_MONTH,i + 1)
            val date = DateUtil.formatDate(cal.timeInMillis)

            // Day 1 always starts in the first column, whatever its weekday, so 35 cells cover any
            // month.
            val left = (i % 7) * cellCW
            var top = i / 7 * cellCH + dateDisplayH
            val right = left + cellCW
            val bottom = top + h

            val itemraw = TouchDiaryItemBean().apply {
                rectF = RectF(left,top,right,bottom)
                this.date = date
                isMine = false
            }

            val itemMine = TouchDiaryItemBean().apply {
                rectF = RectF(left,bottom,right,bottom + h)
                this.date = date
                isMine = true
            }

            touchItems.add(itemraw)
            touchItems.add(itemMine)
        }
    }

    init {
        // ctx must be set before initPaints, because the typefaces are loaded from ctx.assets.
        this.ctx = context
        initPaints()
        // The click fires after onTouchEvent has stored the lift point, so onCellClicked sees the
        // coordinates of this tap.
        setOnClickListener {
            onCellClicked()
        }
    }

    /**
     * Finds the rectangle under the last tap. For a past or present date it either opens the
     * matching entry, offers an unsaved draft, or starts a new diary for that date.
     */
    fun onCellClicked() {

        val today = GregorianCalendar()

        touchItems.forEach { cellArea->
            val r = cellArea.rectF
            // The comparisons are strict, so a tap exactly on a cell border matches no rectangle.
            if(touchX > r!!.left && touchX < r.right)
            {
                if(touchY < r.bottom && touchY > r.top)
                {
                    val items = diaryDays.filter { it.date == cellArea.date }
                    if(cellArea.date.isNullOrEmpty())
                    {
                        return//没有选中日期
                    }

                    //找后的日期
                    if(DateUtil.parseMillis(cellArea.date!!)> today.timeInMillis)
                    {
                        // This branch is reached when the tapped date parses to a time later than
                        // now. It only reports analytics and shows a toast.
                        Analytics.trackEvent("Diary.Blank.CK", "type", "later")
                        Analytics.trackEvent("Diary.ConnotAddToast.IM")
                        Analytics.trackEvent("Diary.ShouYe.CK", "pt", "空格子")
                        ToastUtil.showToast("不能添加未来日期的日记")
                        return
                    }

                    // An entry counts only if its date and its own or partner flag both match the
                    // tapped half.
                    var viewItem: DiaryHomeDayBean? = null
                    for (view in items) {
                        if (!view.date.isNullOrEmpty()) {
                            if (cellArea.date == view.date && cellArea.isMine == view.is_mine) {
                                viewItem = view
                                break
                            }
                        }
                    }

                    if (viewItem != null) {
                        if (viewItem!!.is_mine) {
                            Analytics.trackEvent("Diary.Moodhead.CK", "type", "mine")
                        } else {
                            Analytics.trackEvent("Diary.Moodhead.CK", "type", "ta")
                        }
                        Analytics.trackEvent("Diary.ShouYe.CK", "pt", "头像")

                        Analytics.trackEvent("Diary.CK", "pt", "内容")
                        // An existing entry on this half opens its detail screen.
                        DiaryDetailActivity.start(ctx, viewItem!!.diary_id)
                    } else {
                        //无头像

                        if (DateUtil.parseMillis(cellArea.date!!) < System.currentTimeMillis()) {
                            Analytics.trackEvent("Diary.Blank.CK", "type", "before")
                            Analytics.trackEvent("Diary.ShouYe.CK", "pt", "空格子")
                        }


                        // alreadyItem is any entry for the date, whichever half it belongs to.
                        val alreadyItem = diaryDays.firstOrNull { it.date == cellArea.date }

                        // Creating is allowed on the own half, or on the partner half when the
                        // date has no entries. A tap on the empty partner half of a day the user
                        // already wrote on does nothing beyond analytics.
                        if (cellArea.isMine || alreadyItem == null) {
                            Analytics.trackEvent("Diary.CK", "pt", "添加")
                            // The draft lookup runs on the IO dispatcher, and the switch back to
                            // Main is needed before starting an activity or showing a dialog.
                            GlobalScope.launchIO {
                                val draft = DataBaseHelper.instance.queryDiaryByTime(DateUtil.parseMillis(cellArea.date!!))
                                withContext(Dispatchers.Main) {
                                    if (draft == null) {
                                        AddOrEditDiaryNewActivity.startByDate(ctx, DateUtil.parseMillis(cellArea.date!!))
                                    } else {
                                        // The dialog is shown on the top activity, which is cast
                                        // to BaseActivity to reach its dialogQueue.
                                        val topActivity = ActivityUtils.getTopActivity() as BaseActivity
                                        val dialog = DialogManager.createDialog(
                                            topActivity,
                                            "提示",
                                            "该日期有正在编辑的内容尚未保存，是否继续编辑？",
                                            "继续编辑",
                                            "新建日记", null, true,
                                            null,
                                            null,
                                            null,
                                            null,
                                            {
                                                Analytics.trackEvent("DiaryContinuePoup.CK", "type", "继续")
                                                // Continue turns the stored draft into a list item
                                                // and opens the editor with fromDb set.
                                                val unsaved = DiaryHelper.getInstance().toDiaryListItem(draft)
                                                AddOrEditDiaryNewActivity.start(context, DateUtil.parseMillis(cellArea.date!!), unsaved, fromDb = true)
                                            },
                                            {
                                                // New deletes the stored draft on IO first, so the
                                                // editor opens empty and the draft prompt does not
                                                // come back for this date.
                                                GlobalScope.launchIO {
                                                    Analytics.trackEvent("DiaryContinuePoup.CK", "type", "新建")
                                                    DataBaseHelper.instance.deleteDiaryDataByTime(DateUtil.parseMillis(cellArea.date!!))
                                                    withContext(Dispatchers.Main) {
                                                        AddOrEditDiaryNewActivity.startByDate(context, DateUtil.parseMillis(cellArea.date!!))
                                                    }
                                                }
                                            })
                                        topActivity.dialogQueue.addDialog(dialog)
                                    }
                                }
                            }
                        }
                    }
                    // Returning after the first hit means at most one rectangle acts on a tap.
                    return
                }
            }
        }

    }

    //画日历的日期
    fun drawDayNumbers(canvas: Canvas) {
        // Writes each day's number, or the today label, near the left edge of that cell's date
        // strip, inset by 4dp.
        val cellCW = (width / 7).toFloat()//每一格的宽度
        val cellCH = (height / rows).toFloat()//每一格的高度

        val dateDisplayH = 28 * cellCH / 150
        val daysCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)


        var baseline: Float

        for (i in 0 until daysCount) {
            var offsetX = i % 7 * cellCW + DimenUtil.dpToPxInt(4).toFloat()
            val fontMetrics = mTextPaint.fontMetrics
            // Centres the text vertically in the strip. Half the font height minus
            // fontMetrics.bottom moves the baseline from the strip's middle to where the glyphs
            // look centred.
            baseline = i / 7 * cellCH + dateDisplayH / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
            if (isToday(calendar, i + 1)) {
                canvas.drawText("今天", offsetX, baseline, mTodayPaint)
            } else {
                canvas.drawText((i + 1).toString(), offsetX, baseline, mTextPaint)
            }
        }
    }

    //画日历上的其它图片
    fun drawDiaryMarks(canvas: Canvas) {
        // diaryDays is cleared before the null check, so without data a tap finds no entry and is
        // treated as empty.
        diaryDays.clear()
        val cellCW = (width / 7).toFloat()//每一格的宽度
        val cellCH = (height / rows).toFloat()//每一格的高度

        val dateDisplayH = 28 * cellCH / 150
        val daysCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val h = (cellCH - dateDisplayH) / 2

        //画每日表情
        if (homeBean == null || homeBean!!.dataMap == null)
        {
            return
        }

        //第一步画 标题表情
        for (i in 0 until daysCount) {
            // The first pass draws the title icon into the date strip of each day that has any
            // entry.
            val day = i + 1
            val cal = GregorianCalendar()
            cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
            cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH))
            cal.set(Calendar.DAY_OF_MONTH, day)
            val date = DateUtil.formatDate(cal.timeInMillis)

            if (!homeBean!!.dataMap!!.containsKey(date)) {
                continue
            }

            val left = (i % 7) * cellCW
            val top = (i / 7).toFloat() * cellCH
            drawTitleIcon(canvas, titleIcon, left.toInt(), top.toInt(), cellCW.toInt(), dateDisplayH.toInt())
        }

        //第二步画 每一格表情内容
        for (i in 0 until daysCount) {
            // The second pass draws the emotion icons and fills diaryDays for tap handling.
            val day = i + 1
            val cal = GregorianCalendar()
            cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
            cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH))
            cal.set(Calendar.DAY_OF_MONTH, day)
            val date = DateUtil.formatDate(cal.timeInMillis)

            if (!homeBean!!.dataMap!!.containsKey(date)) {
                continue
            }

            val left = (i % 7) * cellCW
            val top = (i / 7).toFloat() * cellCH
            // The map key is copied onto each item, so onCellClicked can match items by date.
            homeBean!!.dataMap!![date]!!.forEach { item ->
                item.date = date
                diaryDays.add(item)
                // An entry whose image has not loaded yet is still added to diaryDays, so it can
                // be tapped before its icon appears.
                if (item.emotionBitmap != null) {
                    // 自己的表情在下半格，对方的在上半格
                    val itemTop = if (item.is_mine) {
                        top + dateDisplayH + h
                    } else {
                        top + dateDisplayH
                    }

                    drawScaledBitmap(canvas, item.emotionBitmap!!, left.toInt(), itemTop.toInt(), cellCW.toInt(), h.toInt())

                    if (item.is_private) {
                        // Places the lock in the bottom-right corner of the half, inset by 2dp,
                        // for private entries.
                        drawBitmapAt(canvas, lockIcon, left + cellCW - lockIcon.width - DensityUtil2.dp2px(ctx, 2f), itemTop + h - lockIcon.height - DensityUtil2.dp2px(ctx, 2f))
                    }
                }
            }
        }
    }


    /**
     * 绘制被缩放的bitmap
     */
    fun drawScaledBitmap(canvas: Canvas, bitmap: Bitmap, left: Int, top: Int, maxWidth: Int, maxHeight: Int) {
        // Fits the bitmap to the half height minus 6dp, keeps its aspect ratio and centres it. For
        // example, a 100×50 bitmap with maxHeight 60 and 6dp equal to 18px gets h 42 and w 84. The
        // integer division can shorten w by up to a pixel.
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        val h = maxHeight - DimenUtil.dpToPxInt(6)
        val w = bitmap.width * h / bitmap.height
        val offsetX = left + maxWidth / 2 - w / 2
        val offsetY = top + maxHeight / 2 - h / 2
        val dst = Rect(offsetX, offsetY, offsetX + w, offsetY + h)
        canvas.drawBitmap(bitmap, src, dst, mImgPaint)
    }

    /**
     * 绘制指定位置图片
     */
    fun drawBitmapAt(canvas: Canvas, bitmap: Bitmap, offsetX: Float, offsetY: Float) {
        canvas.drawBitmap(bitmap, offsetX, offsetY, mImgPaint)
    }


    /**
     * 设置日记标题表情
     */
    fun drawTitleIcon(canvas: Canvas, bitmap: Bitmap, left: Int, top: Int, maxWidth: Int, maxHeight: Int) {
        // Stretches the bitmap into the strip, inset 2dp on the left and 3dp at the top and
        // bottom, and trimmed 6dp on the right. The width is maxWidth unless the bitmap is taller
        // than maxHeight. Then it becomes the aspect-scaled width, so a 60×60 bitmap with
        // maxHeight 30 gets width 30.
        val src = Rect(0, 0, bitmap.width, bitmap.height)

        var offsetX = left + DensityUtil2.dp2px(ctx,2f)
        val offsetY = top + DensityUtil2.dp2px(ctx,3f)

        var width = maxWidth
        if (bitmap.width > maxWidth || bitmap.height > maxHeight) {
            if (bitmap.height > maxHeight) {
                width = bitmap.width * maxHeight / bitmap.height

            }
        }
        val right = left + width - DensityUtil2.dp2px(ctx,6f)
        val bottom = top + maxHeight - DensityUtil2.dp2px(ctx,3f)

        val dst = Rect(offsetX, offsetY, right, bottom)
        canvas.drawBitmap(bitmap, src, dst, mImgPaint)
    }

    //画横线
    fun drawHorizontalLines(canvas: Canvas) {
        // Draws one line at the bottom edge of each row, so the last one sits at rows * cellH.
        val cellH = (height / rows).toFloat()
        for (i in 0 until rows) {
            canvas.drawLine(0f, (i + 1) * cellH, width.toFloat(), (i + 1) * cellH, mLinePaint)
        }
    }

    //绘画周日期下线
    fun drawGridLines(canvas: Canvas) {
        // In every row, draws one line under the date strip and one between the partner half and
        // the own half.
        val cellH = (height / rows).toFloat()//每一格的高度
        val dateDisplayH = 28 * cellH / 150

        for (i in 0 until rows) {
            canvas.drawLine(0f, dateDisplayH + i * cellH, width.toFloat(), dateDisplayH + i * cellH, mLinePaint)
        }

        val h = (cellH - dateDisplayH) / 2

        for (i in 0 until rows) {
            canvas.drawLine(0f, dateDisplayH + h + i * cellH, width.toFloat(), dateDisplayH + h + i * cellH, mLinePaint)
        }
    }

    //画竖线
    fun drawVerticalLines(canvas: Canvas) {
        //画竖线
        val cellW = (width / 7).toFloat()
        val dif = width % 7 / (columns - 1)
        for (i in 0 until columns) {
            var offsetW = 0

            if(i != columns-1)
            {
                offsetW = dif
            }
            canvas.drawLine((i + 1) * cellW + offsetW, 0f, (i + 1) * cellW + offsetW, height.toFloat(), mLinePaint)
        }
    }



    //init画笔
    fun initPaints() {
        // Creates the paints for lines, numbers, the today label and bitmaps. It must run before
        // the first draw, because they are lateinit.
        mLinePaint = Paint()
        mTextPaint = Paint()
        mTodayPaint = Paint()
        mImgPaint = Paint()

        mLinePaint.color = Color.parseColor("#FFF5F6F7")
        mLinePaint.isAntiAlias = true
        mLinePaint.style = Paint.Style.FILL
        mLinePaint.strokeWidth = DimenUtil.dpToPxInt(1).toFloat()

        mTextPaint.color = Color.parseColor("#2E2D35")
        mTextPaint.textSize = DimenUtil.dpToPxInt(17).toFloat()
        mTextPaint.typeface = Typeface.createFromAsset(ctx.assets, "fonts/mmzt.ttf")
        mTextPaint.isAntiAlias = true
        mTextPaint.style = Paint.Style.FILL

        mTodayPaint.color = Color.parseColor("#2E2D35")
        mTodayPaint.textSize = DimenUtil.dpToPxInt(14).toFloat()
        mTodayPaint.typeface = Typeface.createFromAsset(ctx.assets, "fonts/mmzt.ttf")
        mTodayPaint.isAntiAlias = true
        mTodayPaint.style = Paint.Style.FILL

        mImgPaint.isAntiAlias = true
    }

    /**
     * Lines are drawn first so the icons cover them, and the numbers are drawn last so they stay
     * on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //画线 先画竖线 再画横线
        //画竖线
        drawVerticalLines(canvas)

        //画横线
        drawHorizontalLines(canvas)

        //画周日期下线
        drawGridLines(canvas)

        //画其它图片
        drawDiaryMarks(canvas)

        //画日历日期
        drawDayNumbers(canvas)

        // The tap rectangles are rebuilt from the current size after every draw, so they follow
        // layout changes.
        updateTouchItems()
    }

    /**
     * Only the lift position is stored. super still handles the gesture and fires the click
     * listener.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            touchX = event.x
            touchY = event.y
        }
        return super.onTouchEvent(event)
    }

    /**
     * Checks the year and month of the given calendar, together with the given day number, against
     * the current date.
     */
    fun isToday(compareCalendar: GregorianCalendar, day: Int): Boolean {
        val now = GregorianCalendar()
        if (compareCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && compareCalendar.get(Calendar.MONTH) == now.get(Calendar.MONTH) && day == now.get(Calendar.DAY_OF_MONTH)
        ) {
            return true
        }
        return false
    }

    /**
     * Starts one Glide load per entry of the shown month. Each load that finishes stores its
     * bitmap on the entry and redraws, so icons appear one by one.
     */
    fun loadEmotionImages() {
        val daysCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // With an empty map no loads are needed, but a redraw still clears any marks from earlier
        // data.
        if (homeBean?.dataMap?.isEmpty()!!) { //map数据为空，直接
            invalidate()
            return
        }

        if (homeBean == null || homeBean!!.dataMap == null) {
            return
        }

        for (i in 0 until daysCount) {
            val cal = GregorianCalendar()
            // Copying the view's time first means only the day of month changes, while the year
            // and month are set again from the view's calendar.
            cal.timeInMillis = calendar.timeInMillis
            cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
            cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH))
            cal.set(Calendar.DAY_OF_MONTH, i + 1)
            val date = DateUtil.formatDate(cal.timeInMillis)

            if (!homeBean!!.dataMap!!.containsKey(date)) {
                continue
            }

            homeBean?.dataMap!![date]!!.forEach { item->
                if ((ctx as BaseActivity).isFinishing || (ctx as BaseActivity).isDestroyed) {
                    return
                }
                // Loads the icon for one entry, whose bitmap stays null, and therefore undrawn,
                // until this load finishes.
                Glide.with(ctx as BaseActivity).asBitmap().load(item.emotion?.icon)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            item.emotionBitmap = resource
                            invalidate()
                        }
                    })
            }
        }
    }

    /**
     * Copies the time instead of keeping the caller's object, so later changes to the argument do
     * not move the view. It only redraws and does not reload images.
     */
    fun setCalendar(calendar: GregorianCalendar) {
        this.calendar.timeInMillis = calendar.timeInMillis
        postInvalidate()
    }

    /**
     * A null or empty JSON object gives an empty map. Otherwise the fastjson object is turned into
     * a string and parsed by Gson into lists keyed by date.
     */
    fun setData(jsonObject: JSONObject?) {
        var map = HashMap<String, ArrayList<DiaryHomeDayBean>>()

        if (jsonObject != null && !jsonObject.isEmpty()) {
            val type = object : TypeToken<HashMap<String, ArrayList<DiaryHomeDayBean>>>() {}.type
            map = Gson().fromJson(jsonObject.toJSONString(), type)
        }

        val homeBean = DiaryHomeBean()

        // Keys must have the same form as DateUtil.formatDate output, or their entries are never
        // looked up, drawn or matched to taps.
        homeBean.dataMap = map

        this.homeBean = homeBean

        loadEmotionImages()
    }
}
