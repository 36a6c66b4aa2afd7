/*
 * Shows the weekday header row from an inflated layout and relabels its children whenever the
 * calendar's first day of the week changes, mapping each column to a string in a fixed weekday
 * array.
 */
package com.lansavik.belroto.menstruation.ui.calendar

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import com.haibin.calendarview.WeekBar
import com.lansavik.belroto.R

class SysarioWeekBar(val ctx: Context) : WeekBar(ctx)  {
    init {
        setBackgroundColor(Color.parseColor("#FFF5DC"))
        LayoutInflater.from(ctx).inflate(R.layout.layout_sysario_week_bar, this, true)
    }

    /**
     * Every child must be a TextView, and child index is used as the column index from 0 to 6.
     */
    override fun onWeekStartChange(weekStart: Int) {
        var count = this.childCount
        repeat(count){
            var textView  = getChildAt(it) as TextView
            textView.text = getWeekString(it, weekStart)
        }
    }

    /**
     * 获取周一～周日显示的文案
     * @param index 第几天
     * @param weekStart 一周的起始日
     */
    fun getWeekString(index: Int, weekStart: Int): String {
        // The array is indexed as if weekStart 1 were its first entry. For weekStart 2, the index
        // shifts forward and wraps 6 to 0, so column 0 gives array[1]. For any other value, it
        // shifts back and wraps 0 to 6, so column 0 gives array[6].
        var array = context.resources.getStringArray(R.array.chinese_week_string_array)
        //如果是周日开始
        if(weekStart == 1){
            return array[index]
        }else if(weekStart == 2){ //如果周一开始
            if(index == 6){
                return array[0]
            }else{
                return array[index+1]
            }
        }else{
            if(index == 0){
                return array[6]
            }else{
                return array[index-1]
            }
        }
    }
}
