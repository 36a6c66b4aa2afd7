package com.lansavik.belroto.bean

/** One month of the 365 plan's calendar: a day entry for each day of the month that has begun. */
class Plan365CalendarData {
    var list: List<Plan365CalendarBean> = ArrayList()
}
