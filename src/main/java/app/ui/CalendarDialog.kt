/*
 * Shows a dialog calendar covering the 30 days that end today, opened on a given yyyy-MM-dd day,
 * and hands the chosen day to onDaySelect on confirm. onCreate wires the month header, arrows and
 * buttons, setupCalendar sets the range, click tracking and initial selection, and onStart sizes
 * the window.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.binding.HealthUsePhoneDialogBinding as DialogHealthUsePhoneBinding
import app.dialog2.BaseDialog
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.CalendarView
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.RollTextUtil
import kotlin.math.roundToInt

class CalendarDialog(
    val ctx: Context,
    val selectDayText: String,
    val onDaySelect: (selectDay: String) -> Unit
) : BaseDialog(ctx) {
    private val binding by lazy {
        DialogHealthUsePhoneBinding.inflate(layoutInflater)
    }
    private var selectedDate: String = selectDayText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        // m is zero-padded only for the header, while tarM keeps the plain number to match the
        // "yyyy-M" pattern used in the comparisons.
        binding.viewCalendar.setOnMonthChangeListener { year, month ->
            val m = if (month < 10) {
                "0$month"

            } else {
                month
            }
            binding.tvMonthYear.text = "$year" + "年" + "${m}月"  // 月份从1开始

            val curLong = System.currentTimeMillis()
            val curM = TimeUtils.millis2String(curLong, "yyyy-M")
            val prevM = TimeUtils.millis2String(curLong - 30 * 24 * 60 * 60 * 1000L, "yyyy-M")
            val tarM = "$year-$month"

            // The right arrow shows only while the displayed month is before the current month, so
            // paging stops at today's month.
            if (TimeUtils.string2Millis(curM, "yyyy-M") > TimeUtils.string2Millis(tarM, "yyyy-M")) {
                RollTextUtil.setVisible(binding.ivRight)
            } else {
                RollTextUtil.setGone(binding.ivRight)
            }

            // The left arrow shows only while the displayed month is after the month 30 days back.
            // Example: if that date falls in the previous month, the current month shows only the
            // left arrow and the previous month only the right one.
            if (TimeUtils.string2Millis(prevM, "yyyy-M") < TimeUtils.string2Millis(tarM, "yyyy-M")) {
                RollTextUtil.setVisible(binding.ivLeft)
            } else {
                RollTextUtil.setGone(binding.ivLeft)
            }
        }
        binding.ivCancel.setOnClickListener {
            dismiss()
        }
        // Confirm returns selectedDate, which is still selectDayText if no day was clicked.
        binding.ivConfirm.setOnClickListener {
            onDaySelect(selectedDate)
            dismiss()
        }
        setupCalendar()
    }

    fun setupCalendar() {
        val nowTimestamp = System.currentTimeMillis()
        val nowYmd = TimeUtils.millis2String(nowTimestamp, "yyyy-MM-dd")
        val (maxYear, maxMonth, maxDay) = nowYmd.split("-")
        // 刚好30天前日期
        val preMonthDayYmd = TimeUtils.millis2String(nowTimestamp - 30 * 24 * 60 * 60 * 1000L, "yyyy-M-d")
        val (starYear, starMonth, starDay) = preMonthDayYmd.split("-")
        // The range starts one day after the date exactly 30 days back, giving the 30 days that
        // end today.
        binding.viewCalendar.setRange(
            starYear.toInt(),
            starMonth.toInt(),
            starDay.toInt().inc(),
            maxYear.toInt(),
            maxMonth.toInt(),
            maxDay.toInt()
        )


        // 上一页
        binding.ivLeft.setOnClickListener {
            binding.viewCalendar.scrollToPre(true)
        }
        // 下一页
        binding.ivRight.setOnClickListener {
            binding.viewCalendar.scrollToNext(true)
        }
        // 监听日期选择
        binding.viewCalendar.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
                // 日期超出限定范围
            }

            override fun onCalendarSelect(
                calendar: com.haibin.calendarview.Calendar?,
                isClick: Boolean
            ) {
                // Only calls flagged as clicks update selectedDate, rebuilt as zero-padded
                // yyyy-MM-dd to match the input format.
                if (isClick) {
                    calendar?.let {
                        val month = if (calendar.month < 10) "0${calendar.month}" else calendar.month
                        val day = if (calendar.day < 10) "0${calendar.day}" else calendar.day
                        selectedDate = "${calendar.year}-${month}-${day}"
                    }
                }
            }
        })

        // selectDayText must split on "-" into at least three integer parts, or this throws.
        val (selectedYear, selectedMonth, selectedDay) = selectDayText.split("-")
        val selectedCalendar = com.haibin.calendarview.Calendar().apply {
            year = selectedYear.toInt()
            month = selectedMonth.toInt()
            day = selectedDay.toInt()
        }
        // Selecting and scrolling are posted so they run on a later main-thread turn, after
        // onCreate and once the view is attached.
        binding.viewCalendar.post {
            binding.viewCalendar.setSelectCalendar(selectedCalendar)
            // 定位到选中日期的月份
            binding.viewCalendar.scrollToCalendar(
                selectedCalendar.year,
                selectedCalendar.month,
                selectedCalendar.day
            )
        }

        binding.frameCalendar.post {
            binding.frameCalendar.apply {
                clipToOutline = true
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        val layoutParams = window.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = wm.defaultDisplay
        // Width is 90.66% of the display width, rounded; a 1080-pixel display gives 979.128, so
        // 979.
        layoutParams.width = (0.9066f * dm.width).roundToInt()
        layoutParams.height = DimenUtil.dpToPxInt(412)
        layoutParams.gravity = Gravity.CENTER
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }
}
