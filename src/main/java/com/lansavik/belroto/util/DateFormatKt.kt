/*
 * Formats a Date by how close it is to now: time only for today, month, day and time within the
 * current year, and the full date otherwise; any exception gives an empty string.
 */
package com.lansavik.belroto.util

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 当天显示时间 其他显示日期时间
 */
fun Date.getTimeString(): String {
    try {
        // Days are compared as yyyy-MM-dd strings in the default time zone.
        val nowDateStr = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val dateStr = SimpleDateFormat("yyyy-MM-dd").format(this)
        return if (nowDateStr == dateStr) {
            SimpleDateFormat("HH:mm").format(this)
        } else {
            SimpleDateFormat(
                if (SimpleDateFormat("yyyy").format(Date()) == SimpleDateFormat(
                        "yyyy"
                    ).format(this)
                ) "MM月dd日 HH:mm" else "yyyy年MM月dd日 HH:mm"
            ).format(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}
