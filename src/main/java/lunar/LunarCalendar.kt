package lunar

import android.icu.util.Calendar as IcuCalendar
import android.icu.util.ChineseCalendar
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Conversion between solar (Gregorian) and lunar dates through android.icu's ChineseCalendar.
 * A lunar date is {year, month 1..12, day, 1 for a leap month else 0}.
 */
object LunarCalendar {
    /** ChineseCalendar's extended year 4637 is the lunar year that starts in 2000. */
    private const val EXTENDED_YEAR_OFFSET = 2637

    private const val STEMS = "甲乙丙丁戊己庚辛壬癸"
    private const val BRANCHES = "子丑寅卯辰巳午未申酉戌亥"

    @JvmStatic fun solarToLunar(year: Int, month: Int, day: Int): IntArray {
        val chinese = ChineseCalendar()
        chinese.timeInMillis = GregorianCalendar(year, month - 1, day, 12, 0).timeInMillis
        return intArrayOf(
            chinese.get(IcuCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET,
            chinese.get(IcuCalendar.MONTH) + 1,
            chinese.get(IcuCalendar.DAY_OF_MONTH),
            chinese.get(IcuCalendar.IS_LEAP_MONTH)
        )
    }

    /** The solar {year, month 1..12, day} of a lunar date. */
    @JvmStatic fun lunarToSolar(year: Int, month: Int, day: Int, leapMonth: Boolean): IntArray {
        val chinese = ChineseCalendar()
        chinese.clear()
        chinese.set(IcuCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET)
        chinese.set(IcuCalendar.MONTH, month - 1)
        chinese.set(IcuCalendar.IS_LEAP_MONTH, if (leapMonth) 1 else 0)
        chinese.set(IcuCalendar.DAY_OF_MONTH, day)
        val solar = Calendar.getInstance().apply { timeInMillis = chinese.timeInMillis }
        return intArrayOf(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH))
    }

    /** The stem-branch name of a lunar year, e.g. 2000 is 庚辰. */
    @JvmStatic fun yearName(year: Int): String {
        val index = Math.floorMod(year - 4, 60)
        return "${STEMS[index % 10]}${BRANCHES[index % 12]}"
    }

    /** The name of a lunar day 1..30: 初一 .. 初十, 十一 .. 二十, 廿一 .. 三十. */
    @JvmStatic fun dayName(day: Int): String {
        val digits = "一二三四五六七八九十"
        return when {
            day <= 10 -> "初" + digits[day - 1]
            day < 20 -> "十" + digits[day - 11]
            day == 20 -> "二十"
            day < 30 -> "廿" + digits[day - 21]
            else -> "三十"
        }
    }
}

/** The conversions under the name LunarDateFormat uses. */
object LunarConverter {
    @JvmStatic fun solarToLunar(year: Int, month: Int, day: Int): IntArray = LunarCalendar.solarToLunar(year, month, day)
}

/** The names of lunar years and days under the name LunarDateFormat uses. */
object LunarText {
    @JvmStatic fun yearName(year: Int): String = LunarCalendar.yearName(year)
    @JvmStatic fun dayName(day: Int): String = LunarCalendar.dayName(day)
}
