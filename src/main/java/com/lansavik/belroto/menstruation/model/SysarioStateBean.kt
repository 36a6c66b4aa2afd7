/*
 * Pairs a cycle start date with a nullable day count.
 */
package com.lansavik.belroto.menstruation.model

import com.haibin.calendarview.Calendar

class SysarioStateBean(var startDate: Calendar, var lastDay: Int?) {
}
