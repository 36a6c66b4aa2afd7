/*
 * Extension checks that compare a Calendar with today's date by day difference: on or before
 * today, strictly before, or the same day.
 */
@file:JvmName("SysarioCalculatorDataKt")

package com.lansavik.belroto.menstruation.model

import com.haibin.calendarview.Calendar

/**
 *日期在今天或之前
 */
fun Calendar.isBeforeOrEqualToToday():Boolean{
    return differ(Calendar.getTodayCalendar())<=0
}
fun Calendar.isBeforeToday():Boolean{
    return differ(Calendar.getTodayCalendar())<0
}
fun Calendar.isToday():Boolean{
    return differ(Calendar.getTodayCalendar())==0
}
