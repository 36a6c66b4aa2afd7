package com.lansavik.belroto.menstruation.model

import com.haibin.calendarview.Calendar
import java.io.Serializable

class SysarioPeriodBean constructor(startDate: Calendar, sysario_last_days: Int) : Serializable, Comparable<SysarioPeriodBean> {
    var id = 0

    var pair_id = 0
    var user_id: String = ""
    var sysario_beg_date: String = ""
    var sysario_last_days = 0

    // Parsed lazily from sysario_beg_date when not set
    var startDate: Calendar? = null
        get() {
            if (field == null)
                field = Calendar.getCalendarByDate(sysario_beg_date)
            return field
        }

    init {
        this.sysario_last_days = sysario_last_days
        this.startDate = startDate
    }

    /**
     * Sorts by the sysario_beg_date text, not startDate. This matches date order only if all values
     * share one zero-padded format. Empty strings sort first.
     */
    override fun compareTo(other: SysarioPeriodBean): Int {
        return sysario_beg_date.compareTo(other.sysario_beg_date)
    }

    override fun equals(other: Any?): Boolean {
        // Equality uses only id, so unsaved beans still at id 0 all count as equal.
        return other is SysarioPeriodBean && id == other.id
    }
}
