package com.lansavik.belroto.menstruation.model

import android.app.Application
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The period calendar's states and prediction, from periods merged month by month. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SysarioCalculatorDataTest {

    private fun daysAgo(days: Int): Calendar = CalendarUtil.getNextDaysCalendar(Calendar.getTodayCalendar(), -days)

    private fun period(id: Int, start: Calendar, length: Int) = SysarioPeriodBean(start, length).apply {
        this.id = id
        sysario_beg_date = String.format("%d-%02d-%02d", start.year, start.month, start.day)
    }

    private fun stateAt(calc: SysarioCalculatorData, date: Calendar): SysarioStateEnum {
        var state = SysarioStateEnum.NONE
        calc.stateAtDate(date) { _, s -> state = s }
        return state
    }

    @Test
    fun periodDaysAndNextStartFollowTheRecordedPeriods() {
        val calc = SysarioCalculatorData(30, 5)
        val last = daysAgo(10)
        calc.addMonthRecords("earlier", listOf(period(1, daysAgo(40), 5)))
        calc.addMonthRecords("this", listOf(period(2, last, 5)))
        // A month merged twice adds nothing.
        calc.addMonthRecords("this", listOf(period(3, daysAgo(3), 5)))
        assertEquals(2, calc.records.size)

        assertEquals(SysarioStateEnum.BEGIN, stateAt(calc, last))
        assertEquals(SysarioStateEnum.CONTINUE, stateAt(calc, CalendarUtil.getNextDaysCalendar(last, 2)))
        assertEquals(SysarioStateEnum.END, stateAt(calc, CalendarUtil.getNextDaysCalendar(last, 4)))
        assertEquals(0, CalendarUtil.getNextDaysCalendar(last, 30).differ(calc.nextBeginDate()))
    }

    @Test
    fun noPeriodsMeansNoStateAndNoPrediction() {
        val calc = SysarioCalculatorData(0, -1)
        assertEquals(28, calc.cycleLength)
        assertEquals(6, calc.lastDays)
        assertEquals(SysarioStateEnum.NONE, stateAt(calc, Calendar.getTodayCalendar()))
        assertEquals(null, calc.nextBeginDate())
    }
}
