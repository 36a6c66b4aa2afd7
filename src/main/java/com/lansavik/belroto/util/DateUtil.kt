package com.lansavik.belroto.util

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Date formatting and day arithmetic on the device's time zone. Times are milliseconds unless a
 * parameter says seconds.
 */
object DateUtil {
    private const val DAY_MILLIS = 24 * 3600 * 1000L

    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    val monthDotDayFormat: SimpleDateFormat
        get() = SimpleDateFormat("MM.dd", Locale.getDefault())

    val dateTimeMinuteFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    @JvmStatic fun dayFormat(): SimpleDateFormat = dateFormat

    private fun format(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** yyyy-MM-dd */
    @JvmStatic fun formatDate(millis: Long): String = format("yyyy-MM-dd", millis)

    @JvmStatic fun formatDate(date: Date, format: SimpleDateFormat): String = format.format(date)

    @JvmStatic fun formatDateWith(date: Date?, format: SimpleDateFormat): String = if (date == null) "" else format.format(date)

    @JvmStatic fun formatCalendar(calendar: Calendar, format: SimpleDateFormat): String = format.format(calendar.time)

    /** yyyy.MM.dd */
    @JvmStatic fun formatDateDot(millis: Long): String = format("yyyy.MM.dd", millis)

    /** MM.dd */
    @JvmStatic fun formatMonthDot(millis: Long): String = format("MM.dd", millis)

    @JvmStatic fun formatDateIso(date: Date): String = dateFormat.format(date)

    @JvmStatic fun formatDateTimeMinute(millis: Long): String = format("yyyy-MM-dd HH:mm", millis)

    @JvmStatic fun formatHourMinute(date: Date): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)

    @JvmStatic fun formatHourMinute(millis: Long): String = format("HH:mm", millis)

    @JvmStatic fun formatHourMinuteSecond(millis: Long): String = format("HH:mm:ss", millis)

    @JvmStatic fun formatYearMonth(date: Date): String = SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(date)

    @JvmStatic fun formatYearMonthDash(millis: Long): String = format("yyyy-MM", millis)

    @JvmStatic fun formatYearMonthDash(date: Date): String = formatYearMonthDash(date.time)

    @JvmStatic fun formatYearMonthMillis(millis: Long): String = format("yyyy年MM月", millis)

    @JvmStatic fun weekdayName(calendar: Calendar): String =
        arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")[calendar.get(Calendar.DAY_OF_WEEK) - 1]

    @JvmStatic fun parseDate(text: String?): Date = try { dateFormat.parse(text ?: "") ?: Date() } catch (e: Exception) { Date() }

    @JvmStatic fun parseMillis(text: String, pattern: String = "yyyy-MM-dd"): Long =
        SimpleDateFormat(pattern, Locale.getDefault()).parse(text)?.time ?: 0L

    /** An empty or unparsable text gives 0. */
    @JvmStatic fun parseMillisWithFormat(text: String?, pattern: String = "yyyy-MM-dd"): Long =
        try {
            if (text.isNullOrEmpty()) 0L else parseMillis(text, pattern)
        } catch (e: Exception) {
            0L
        }

    @JvmStatic fun addDays(date: Date, days: Int): Date =
        Calendar.getInstance().apply { time = date; add(Calendar.DAY_OF_MONTH, days) }.time

    @JvmStatic fun subtractDays(date: Date, days: Int): Date = addDays(date, -days)

    @JvmStatic fun addDays(calendar: Calendar, days: Int): Calendar =
        (calendar.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, days) }

    @JvmStatic fun subtractDays(calendar: Calendar, days: Int): Calendar = addDays(calendar, -days)

    private fun startOfDay(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    @JvmStatic fun isSameDay(first: Long, second: Long): Boolean = startOfDay(first) == startOfDay(second)

    @JvmStatic fun isToday(millis: Long): Boolean = isSameDay(millis, System.currentTimeMillis())

    @JvmStatic fun isCurrentYear(millis: Long): Boolean {
        val c = Calendar.getInstance().apply { timeInMillis = millis }
        return c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
    }

    /** Whole calendar days from start to end; negative when end is earlier. */
    @JvmStatic fun daysBetweenMillis(start: Long, end: Long): Long =
        Math.round((startOfDay(end) - startOfDay(start)).toDouble() / DAY_MILLIS)

    /**
     * Days from `from` to `date`. With repeat, the date recurs every year and the count is the
     * days until its next occurrence (0 on the day itself).
     */
    @JvmStatic fun daysBetween(from: Date, date: Date, repeat: Boolean): Int =
        if (repeat) daysWithinYear(from, date) else daysBetweenMillis(from.time, date.time).toInt()

    /** Days until the next yearly occurrence of date's month and day, counted from `from`. */
    @JvmStatic fun daysWithinYear(from: Date, date: Date): Int {
        val target = Calendar.getInstance().apply { time = date }
        val next = Calendar.getInstance().apply {
            time = from
            set(Calendar.MONTH, target.get(Calendar.MONTH))
            set(Calendar.DAY_OF_MONTH, target.get(Calendar.DAY_OF_MONTH))
        }
        if (startOfDay(next.timeInMillis) < startOfDay(from.time)) next.add(Calendar.YEAR, 1)
        return daysBetweenMillis(from.time, next.timeInMillis).toInt()
    }

    /** Days from today until date. */
    @JvmStatic fun daysUntilDate(date: Date): Int = daysBetweenMillis(System.currentTimeMillis(), date.time).toInt()

    /** Full years from the birth time to now. */
    @JvmStatic fun calculateAge(birthMillis: Long): Int {
        if (birthMillis <= 0) return 0
        val birth = Calendar.getInstance().apply { timeInMillis = birthMillis }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--
        return maxOf(age, 0)
    }

    /** A time in seconds as 刚刚 / N分钟前 / N小时前 / N天前, or its date after 30 days. */
    @JvmStatic fun formatTimeAgo(seconds: Long): String {
        val diff = System.currentTimeMillis() / 1000 - seconds
        return when {
            diff < 60 -> "刚刚"
            diff < 3600 -> "${diff / 60}分钟前"
            diff < 86400 -> "${diff / 3600}小时前"
            diff < 30 * 86400L -> "${diff / 86400}天前"
            else -> formatDate(seconds * 1000)
        }
    }

    /** 今天 / 昨天 or the date of a time in milliseconds. */
    @JvmStatic fun formatRelativeDay(millis: Long): String = when (daysBetweenMillis(millis, System.currentTimeMillis())) {
        0L -> "今天"
        1L -> "昨天"
        else -> formatDate(millis)
    }

    /** HH:mm for today, the date otherwise. */
    @JvmStatic fun formatRelativeTime(millis: Long): String =
        if (isToday(millis)) format("HH:mm", millis) else formatDate(millis)

    /** The span from now to end (both seconds) as N天N小时 / N小时N分钟 / N分钟. */
    @JvmStatic fun formatTimeSpan(endSeconds: Long, nowSeconds: Long): String {
        val diff = maxOf(endSeconds - nowSeconds, 0)
        val days = diff / 86400
        val hours = diff % 86400 / 3600
        val minutes = diff % 3600 / 60
        return when {
            days > 0 -> "${days}天${hours}小时"
            hours > 0 -> "${hours}小时${minutes}分钟"
            else -> "${maxOf(minutes, 1)}分钟"
        }
    }

    /** A duration in milliseconds as HH:mm:ss, or mm:ss under an hour. */
    @JvmStatic fun formatDurationSmart(millis: Long): String {
        val total = maxOf(millis, 0) / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
        else String.format(Locale.getDefault(), "%02d:%02d", m, s)
    }

    /** A duration in milliseconds as HH:mm:ss. */
    @JvmStatic fun formatDurationPadded(millis: Long): String {
        val total = maxOf(millis, 0) / 1000
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60)
    }

    /** A duration in milliseconds as mm:ss.S (tenths of a second). */
    @JvmStatic fun formatMinuteSecondMillis(millis: Long): String {
        val total = maxOf(millis, 0)
        return String.format(Locale.getDefault(), "%02d:%02d.%d",
            TimeUnit.MILLISECONDS.toMinutes(total), total / 1000 % 60, total % 1000 / 100)
    }

    /** A media length in milliseconds as mm:ss. */
    @JvmStatic fun formatTimeLength(millis: Long): String {
        val total = maxOf(millis, 0) / 1000
        return String.format(Locale.getDefault(), "%02d:%02d", total / 60, total % 60)
    }

    @JvmStatic fun formatFloatThreeDecimal(value: Float): String = DecimalFormat("0.000").format(value)

    /** Up to two decimals, trailing zeros dropped. */
    @JvmStatic fun formatFloatTrimmed(value: Float): String = DecimalFormat("0.##").format(value)
}

typealias DateUtils = DateUtil
