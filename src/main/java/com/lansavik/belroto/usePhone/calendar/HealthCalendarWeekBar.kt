/*
 * Builds the week header row from a custom layout and, on each week-start change, relabels every
 * child TextView through the rotation in getWeekString.
 */
package com.lansavik.belroto.usePhone.calendar

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.haibin.calendarview.WeekBar
import com.lansavik.belroto.R

class HealthCalendarWeekBar(val ctx: Context) : WeekBar(ctx) {
    //引用自定义布局
    init {
        setBackgroundResource(R.drawable.bg_health_calendar_weekbar)
        LayoutInflater.from(ctx).inflate(R.layout.layout_health_use_week_bar, this, true)
    }

    //获取周一、周二、周三....
    fun getWeekString(index: Int, weekStart: Int): String {
        val stringArray = context.resources.getStringArray(R.array.chinese_week_health_use_string_array)
        // Week start 1 uses the index as is; 2 shifts it forward, so index 6 wraps to entry 0; any
        // other value shifts it back, so index 0 wraps to entry 6.
        return when (weekStart) {
            1 -> {
                stringArray[index]
            }

            2 -> {
                stringArray[if (index == 6) 0 else index + 1]
            }

            else -> {
                stringArray[if (index == 0) 6 else index - 1]
            }
        }
    }

    override fun onWeekStartChange(weekStart: Int) {
        val itemCount = childCount
        for (i in 0 until itemCount) {
            // Every child must be a TextView, or this cast throws.
            val textView = getChildAt(i) as TextView
            textView.text = getWeekString(i, weekStart)
        }
    }
}
