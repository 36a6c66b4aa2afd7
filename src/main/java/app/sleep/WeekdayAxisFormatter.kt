/*
 * Turns chart axis values 1 through 7 into fixed weekday labels, Monday first; any other value,
 * fractions included, becomes an empty string.
 */
package app.sleep

import com.github.mikephil.charting.formatter.ValueFormatter

class WeekdayAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return when (value) {
            1.0f -> "周一"
            2.0f -> "周二"
            3.0f -> "周三"
            4.0f -> "周四"
            5.0f -> "周五"
            6.0f -> "周六"
            7.0f -> "周日"
            else -> ""
        }
    }
}
