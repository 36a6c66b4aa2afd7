/*
 * Turns monthly records fetched through ApiManager into per-day scheme objects on a CalendarView,
 * each a SysarioRecordItemBean, and finds BEGIN, END and PRE days among the month calendars the
 * view holds. A successful loadCurAndPreMonthRecord creates the shared calculator from the
 * returned settings. The other loaders reach the calculator only through safe calls, so until it
 * exists they add no month data and fillCalendarStates does nothing. loadCurAndPreMonthRecord and
 * loadSelectedRelativeRecord apply their results on Dispatchers.Main. fillMonthRecords merges
 * server fields into a day's bean, and fillCalendarStates then overwrites that bean's state and
 * record id from the calculator, so records must be filled before states are refreshed.
 */
package sysario.helper

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarUtil
import com.haibin.calendarview.CalendarView
import com.lansavik.belroto.menstruation.model.SysarioCalculatorData
import com.lansavik.belroto.menstruation.model.SysarioMonthRecordBean
import com.lansavik.belroto.menstruation.model.SysarioRecordDetailBean
import com.lansavik.belroto.menstruation.model.SysarioRecordItemBean
import com.lansavik.belroto.menstruation.model.SysarioSettingBean
import com.lansavik.belroto.menstruation.model.SysarioStateEnum
import com.lansavik.belroto.menstruation.model.MenstruationModel
import com.lansavik.belroto.bean.SexyRecordBean
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

/**
 * Holds the calculator, settings and load state for one calendar view. Server records are merged
 * into each day's schemeObj, which is always a SysarioRecordItemBean.
 */
class SysarioHelper {
    /**
     * Stays null until a successful current-and-previous load returns settings; while null,
     * fillCalendarStates returns at once and every addMonthRecords call is skipped.
     */
    var calculator: SysarioCalculatorData?=null   // 计算引擎
    var monthRecords = mutableMapOf<String, SysarioMonthRecordBean>() // 月度记录
    /**
     * Moves 0→1 only on the first load call, 1→2 on success and 1→3 on failure; a later success
     * sets 2 even after 3, while a later failure never overwrites 2.
     */
    var loadState = 0  // 首次加载状态：0=未开始，1=加载中，2=成功，3=失败
    /**
     * Overwritten by each successful loadCurAndPreMonthRecord or loadPreMonthRecord, so it
     * reflects the most recent response.
     */
    var settings: SysarioSettingBean?=null
    /**
     * Taken from is_self of the most recent successful month response.
     */
    var self:Boolean?=null
    var uid:String?=null

    /**
     * Stores a day's sysario record and love records in the day's scheme object, creating the bean
     * with a formatted date when the day has none.
     */
    fun updateSchemeRecord(
        calendar: Calendar,
        r: SysarioRecordDetailBean? = null,
        lr: List<SexyRecordBean>? = null
    ) {
        // With both inputs null nothing changes, so the existing love records are kept only in
        // this case.
        if (r == null && lr == null) return

        // An existing bean is reused so its state, record id and symptoms survive; the cast fails
        // if the scheme object is any other type.
        val schemeObj = if (calendar.schemeObj == null) {
            SysarioRecordItemBean().apply {
                date = formatDate(calendar)
            }
        } else {
            calendar.schemeObj as SysarioRecordItemBean
        }
        if (r != null) {
            schemeObj.sysario_record = r
        }
        // A null lr clears the love records to an empty list, while a null r keeps the previous
        // sysario record.
        schemeObj.love_record = lr?.toMutableList() ?: arrayListOf()
        // Needed when a new bean was created; for a reused bean it just reassigns the same object.
        calendar.schemeObj = schemeObj
    }

    // 查找下一个经期结束
    fun findNextPeriodEnd(calendarView: CalendarView?, selectCalendar: Calendar): Calendar? {
        // 在当前月中找
        calendarView?.currentMonthCalendars?.forEach { calendar ->
            if (calendar.schemeObj != null) {
                // The cast assumes every non-null scheme object is a SysarioRecordItemBean.
                val schemeDate = calendar.schemeObj as SysarioRecordItemBean
                if (schemeDate.sysario_state_enum == SysarioStateEnum.END && calendar.compareTo(
                        selectCalendar
                    ) > 0
                ) {
                    // Non-local return from the function: the first END strictly after the
                    // selected day, in list order, wins, and the next month is searched only if
                    // the current month has none; a null view yields null.
                    return calendar
                }
            }
        }

        // 如果当前月没找到，找下个月的
        calendarView?.nextMonthCalendars?.forEach { calendar ->
            if (calendar.schemeObj != null) {
                val schemeDate = calendar.schemeObj as SysarioRecordItemBean
                if (schemeDate.sysario_state_enum == SysarioStateEnum.END && calendar.compareTo(
                        selectCalendar
                    ) > 0
                ) {
                    return calendar
                }
            }
        }
        return null
    }

    // 查找下一个经期开始
    fun findNextPeriodBegin(calendarView: CalendarView?, selectCalendar: Calendar): Calendar? {
        // 在当前月中找
        calendarView?.currentMonthCalendars?.forEach { calendar ->
            if (calendar.schemeObj != null) {
                // Same search as findNextPeriodEnd but for BEGIN days.
                val schemeDate = calendar.schemeObj as SysarioRecordItemBean
                if (schemeDate.sysario_state_enum == SysarioStateEnum.BEGIN && calendar.compareTo(
                        selectCalendar
                    ) > 0
                ) {
                    // Returns the first BEGIN in list order that is strictly after the selected
                    // day, ending the whole function.
                    return calendar
                }
            }
        }

        // 如果当前月没找到，找下个月的
        calendarView?.nextMonthCalendars?.forEach { calendar ->
            if (calendar.schemeObj != null) {
                val schemeDate = calendar.schemeObj as SysarioRecordItemBean
                if (schemeDate.sysario_state_enum == SysarioStateEnum.BEGIN && calendar.compareTo(
                        selectCalendar
                    ) > 0
                ) {
                    return calendar
                }
            }
        }
        return null
    }

    // 查找上一个经期结束
    fun findPrevPeriodEnd(calendarView: CalendarView?, selectCalendar: Calendar):Calendar? {
        // Each match overwrites this, so the last END before the selected day in list order is
        // kept rather than the first.
        var calendar:Calendar?=null
        // 在当前月中找
        calendarView?.currentMonthCalendars?.forEach { cal ->
            if (cal.schemeObj != null) {
                val schemeDate = cal.schemeObj as SysarioRecordItemBean
                if (schemeDate.sysario_state_enum == SysarioStateEnum.END && cal.compareTo(
                        selectCalendar
                    ) < 0
                ) {
                    calendar= cal
                }
            }
        }
        // Matches in the current month take priority; the previous month is scanned only when the
        // current month has none.
        if (calendar!=null) return calendar

        // 如果当前月没找到，找上个月的
        calendarView?.lastMonthCalendars?.forEach { cal ->
            if (cal.schemeObj != null) {
                val schemeDate = cal.schemeObj as SysarioRecordItemBean
                if (schemeDate.sysario_state_enum == SysarioStateEnum.END && cal.compareTo(
                        selectCalendar
                    ) < 0
                ) {
                    // Again the last match in list order is kept; null if neither month has an
                    // earlier END.
                    calendar = cal
                }
            }
        }
        return calendar
    }

    // 查找上一个经期开始
    fun findPrevPeriodBegin(calendarView: CalendarView?, selectCalendar: Calendar):Calendar? {
        // Keeps the last BEGIN before the selected day in list order, mirroring findPrevPeriodEnd.
        var calendar:Calendar?=null
        // 在当前月中找
        calendarView?.currentMonthCalendars?.forEach { cal ->
            if (cal.schemeObj != null) {
                val schemeDate = cal.schemeObj as SysarioRecordItemBean
                if (schemeDate.sysario_state_enum == SysarioStateEnum.BEGIN && cal.compareTo(
                        selectCalendar
                    ) < 0
                ) {
                    calendar = cal
                }
            }
        }
        // The previous month is searched only when the current month holds no earlier BEGIN.
        if (calendar != null) return calendar

        // 如果当前月没找到，找上个月的
        calendarView?.lastMonthCalendars?.forEach { cal ->
            if (cal.schemeObj != null) {
                val schemeDate = cal.schemeObj as SysarioRecordItemBean
                if (schemeDate.sysario_state_enum == SysarioStateEnum.BEGIN && cal.compareTo(
                        selectCalendar
                    ) < 0
                ) {
                    calendar = cal
                }
            }
        }
        return calendar
    }

    // 查找上一个经期结束
    fun findLastEndBefore(selectDate: Calendar, calendarView: CalendarView?):Calendar? {
        // Same search as findPrevPeriodEnd, except the date comes first and "before" is tested
        // with differ(selectDate) < 0 instead of compareTo.
        var calendar:Calendar?=null
        // 当前月
        calendarView?.currentMonthCalendars?.forEach { calendar2 ->
            if (calendar2.schemeObj != null) {
                val record = calendar2.schemeObj as SysarioRecordItemBean
                if (record.sysario_state_enum == SysarioStateEnum.END && calendar2.differ(selectDate) < 0) {
                    calendar= calendar2
                }
            }
        }
        // Returns the current-month match before looking at the previous month.
        if (calendar != null) return calendar

        // 上月
        calendarView?.lastMonthCalendars?.forEach { calendar2 ->
            if (calendar2.schemeObj != null) {
                val record = calendar2.schemeObj as SysarioRecordItemBean
                if (record.sysario_state_enum == SysarioStateEnum.END && calendar2.differ(selectDate) < 0) {
                    calendar= calendar2
                }
            }
        }
        return calendar
    }

    // 在 fromDate 之后（含当天）查找最近的 PRE 日期，仅在当前与下个月范围内搜索
    fun findNextPreDate(fromDate: Calendar, calendarView: CalendarView): Calendar? {
        // Unlike the period searches this needs a non-null view, and the start day itself counts
        // because the test is >= 0.
        val cur = calendarView.currentMonthCalendars
        if (cur != null) for (calendar in cur) {
            val o = calendar.schemeObj
            // Only PRE days are considered; days without a scheme object are skipped.
            if (o != null && (o as SysarioRecordItemBean).sysario_state_enum == SysarioStateEnum.PRE) {
                if (calendar.compareTo(fromDate) >= 0) return calendar
            }
        }
        val nxt = calendarView.nextMonthCalendars
        if (nxt != null) for (calendar in nxt) {
            val o = calendar.schemeObj
            if (o != null && (o as SysarioRecordItemBean).sysario_state_enum == SysarioStateEnum.PRE) {
                if (calendar.compareTo(fromDate) >= 0) return calendar
            }
        }
        return null
    }

    /**
     * Expects year, month and day separated by dashes; with fewer than three parts the Calendar
     * keeps its default fields, and extra parts are ignored.
     */
    fun parseCalendar(date: String): Calendar {
        val c = Calendar()
        // A non-numeric part stops parsing and the exception is swallowed, so fields parsed before
        // it stay set and the later ones keep their defaults.
        try {
            val p = date.split("-")
            if (p.size > 2) {
                c.year = p[0].toInt()
                c.month = p[1].toInt()
                c.day = p[2].toInt()
            }
        } catch (e: Exception) {
        }
        return c
    }

    // 状态转整数编码（用于 SysarioRecordDetailBean）
    fun stateToCode(mse: SysarioStateEnum): Int {
        // PRE, NONE and any other state all map to 0, so a 0 code does not tell those states
        // apart.
        return when (mse) {
            SysarioStateEnum.BEGIN    -> 1
            SysarioStateEnum.CONTINUE -> 2
            SysarioStateEnum.END      -> 3
            else -> 0
        }
    }

    /**
     * Zero-pads month and day to two digits, so month 5 and day 7 give "-05-07" after the unpadded
     * year, the format parseCalendar reads back.
     */
    fun formatDate(calendar: Calendar): String {
        val month =
            if (calendar.month < 10) "0" + calendar.month.toString() else calendar.month.toString()
        val day =
            if (calendar.day < 10) "0" + calendar.day.toString() else calendar.day.toString()
        return "${calendar.year}" + "-" + month + "-" + day
    }

    // 在范围内找第一个经期开始
    fun findFirstBeginInRange(
        view: CalendarView?,
        startCalendar: Calendar,
        endCalendar: Calendar,
        onResult: (Calendar?) -> Unit
    ) {
        // A null view or an empty range falls through to onResult(null), so the callback runs
        // exactly once.
        view?.getRangeCalendar(startCalendar, endCalendar)?.forEach { calendar ->
            if (calendar.schemeObj != null) {
                val schemeDate = calendar.schemeObj as SysarioRecordItemBean
                if (schemeDate.sysario_state_enum == SysarioStateEnum.BEGIN) {
                    onResult(calendar)
                    // Returns from findFirstBeginInRange itself, so the trailing null callback is
                    // not reached after the first BEGIN in range order.
                    return
                }
            }
        }
        onResult(null)
    }

    /** 加载当前月和上月记录 */
    fun loadCurAndPreMonthRecord(
        curCalendar: Calendar,
        uid: String = UserSession.userId,
        model: MenstruationModel? = null,
        callback: ((pre: SysarioMonthRecordBean, cur: SysarioMonthRecordBean) -> Unit)? = null
    ) {
        // The previous month derived from curCalendar is fetched alongside it.
        val preCalendar = CalendarUtil.getLastMonthCalendar(curCalendar)
        // Only the first attempt marks loading; later calls leave a finished state untouched until
        // their result arrives.
        if (loadState == 0) loadState = 1
        // The first lambda handles a thrown error by marking failure only while still loading and
        // toasting its message.
        GlobalScope.launchIO({
            if (loadState == 1) loadState = 3
            ToastUtil.showToast(it.message.toString())
        }) {
            // The two requests run one after the other inside the coroutine; both results are
            // checked together below.
            val curReq = ApiManager.getApi().getSysarioMonthRecord(
                curCalendar.year,
                curCalendar.month,
                uid
            )
            val preReq = ApiManager.getApi().getSysarioMonthRecord(
                preCalendar.year,
                preCalendar.month,
                uid
            )
            // Shared fields, the calculator and the callback are touched on the main dispatcher.
            withContext(Dispatchers.Main) {
                // Both months must return status 200 with data, otherwise nothing but the failure
                // state and a toast changes.
                if (curReq.status == 200 && curReq.data != null && preReq.status == 200 && preReq.data != null) {
                    // Stamps the queried year and month on the current month's data so the
                    // callback knows which month it holds.
                    curReq.data?.queryMonth = curCalendar.month
                    curReq.data?.queryYear = curCalendar.year
                    loadState = 2
                    settings=curReq.data?.settings
                    self=curReq.data?.is_self
                    // 初始化或更新计算器
                    if (calculator == null) {
                        // Without settings in the response the calculator stays null, yet the
                        // callback below still receives both months.
                        calculator = if (curReq.data?.settings != null) {
                            SysarioCalculatorData(
                                ( curReq.data?.settings)!!.sysario_interval,
                                ( curReq.data?.settings)!!.sysario_last
                            )
                        } else null
                    } else if (curReq.data?.settings != null) {
                        // An existing calculator is updated in place, so months already added to
                        // it are kept while the interval and duration change.
                        calculator?.apply {
                            cycleLength = curReq.data?.settings!!.sysario_interval
                            lastDays =  curReq.data?.settings!!.sysario_last
                        }
                    }
                    // 添加月度记录
                    calculator?.addMonthRecords(
                        preCalendar.toYearMonthString(),
                        preReq.data?.sysario_period
                    )
                    // The current month is added after the previous one.
                    calculator?.addMonthRecords(
                        curCalendar.toYearMonthString(),
                        curReq.data?.sysario_period
                    )
                    // 通知回调
                    callback?.invoke(preReq.data!!, curReq.data!!)
                    // 分类/标签列表
                    model?.setTipClassList(
                        curReq.data?.tip_list ?: arrayListOf(),
                        curReq.data?.class_list ?: arrayListOf()
                    )

                } else {
                    // On failure the toast shows the message of the request that failed: the
                    // previous month's when the current one succeeded, otherwise the current
                    // month's.
                    if (loadState == 1) loadState = 3
                    if (curReq.status == 200 && curReq.data != null) {
                        ToastUtil.showToast(preReq.msg)
                    } else
                        ToastUtil.showToast(curReq.msg)
                }
            }
        }
    }

    /** 单独请求上月数据（计算器已有时跳过） */
    fun loadPreMonthRecord(
        curCalendar: Calendar,
        preCalendar: Calendar,
        uid:String = UserSession.userId,
        callback: ((list: List<SysarioRecordItemBean>?) -> Unit)? = null
    ) {
        // Fetches only when the previous month is not after the current one and the calculator has
        // not yet added that month; with a null calculator the check still passes, so the request
        // runs.
        if (preCalendar.compareTo(curCalendar) <= 0
            && calculator?.addedMonths?.contains(preCalendar.toYearMonthString()) != true
        ) {
            // Exceptions are discarded by IgnoreError, and then the callback is never invoked.
            GlobalScope.launchIO(IgnoreError){
                val result = ApiManager.getApi()
                    .getSysarioMonthRecord(preCalendar.year, preCalendar.month,uid)
                // On success the response data updates settings, self and the calculator; a
                // failure message goes to LogMessage as a toast and the callback is not called.
                HttpResponseUtil.executeResponse(result, {
                    settings=it.settings
                    self=it.is_self
                    calculator?.addMonthRecords(
                        preCalendar.toYearMonthString(),
                        it.sysario_period
                    )
                    // Passes the day records of the fetched month, not its period data.
                    callback?.invoke(it.month_record)
                }, LogMessage)
            }
            // In this branch the callback runs only later and only after a successful response.
            return
        }
        // Skipped fetches report null at once, on the calling thread.
        callback?.invoke(null)
    }

    /** 加载选中日期相关的上下月记录 */
    fun loadSelectedRelativeRecord(
        curCalendar: Calendar,
        selectedCalendar: Calendar,
        uid: String = UserSession.userId,
        calendarView: CalendarView
    ) {
        // The months around the selected day, not around curCalendar, are the ones fetched or
        // filled.
        val preMonth = CalendarUtil.getLastMonthCalendar(selectedCalendar)
        val nextMonth = CalendarUtil.getNextMonthCalendar(selectedCalendar)
        // A selected day after curCalendar gets no fetch; its month and both neighbours are filled
        // only from calculator predictions.
        if (selectedCalendar.compareTo(curCalendar) > 0) {
            fillCalendarStates(calendarView, selectedCalendar.year, selectedCalendar.month)
            fillCalendarStates(calendarView, preMonth.year, preMonth.month)
            fillCalendarStates(calendarView, nextMonth.year, nextMonth.month)
            return
        }
        // Errors are dropped by SkipError, leaving the view unchanged.
        GlobalScope.launchIO(SkipError) {
            val curReq = ApiManager.getApi().getSysarioMonthRecord(
                selectedCalendar.year,
                selectedCalendar.month,
                uid
            )
            val preReq = ApiManager.getApi().getSysarioMonthRecord(
                preMonth.year,
                preMonth.month,
                uid
            )
            // Three sequential requests: selected month, previous and next.
            val nextReq = ApiManager.getApi().getSysarioMonthRecord(
                nextMonth.year,
                nextMonth.month,
                uid
            )
            withContext(Dispatchers.Main) {
                // All three must succeed, or nothing is applied.
                if (curReq.status == 200 && curReq.data != null
                    && preReq.status == 200 && preReq.data != null
                    && nextReq.status == 200 && nextReq.data != null
                ) {
                    // Period data goes into the calculator before records are filled, so the state
                    // refresh below uses it.
                    calculator?.addMonthRecords(preMonth.toYearMonthString(), preReq.data?.sysario_period )
                    calculator?.addMonthRecords(selectedCalendar.toYearMonthString(), curReq.data?.sysario_period )
                    calculator?.addMonthRecords(nextMonth.toYearMonthString(), nextReq.data?.sysario_period)
                    // Server records are merged into the view first; refreshMonths then overlays
                    // computed states on the same beans.
                    fillMonthRecords(calendarView, preMonth.year, preMonth.month, preReq.data.month_record)
                    fillMonthRecords(calendarView, selectedCalendar.year, selectedCalendar.month, curReq.data.month_record)
                    fillMonthRecords(calendarView, nextMonth.year, nextMonth.month, nextReq.data.month_record)
                    // Recomputes states for the same three months around the selected day.
                    refreshMonths(calendarView, selectedCalendar)
                }
            }
        }
    }

    /** 刷新全部日期状态（清除旧数据后重新叠加） */
    fun refreshSchemeStates(calendarView: CalendarView, viewModel: MenstruationModel) {
        // Does nothing until a day is selected, since the recompute below needs it.
        if (viewModel.selectDayCalendar == null) return
        val schemes = hashMapOf<String, Calendar>()
        // Clears the state, detail state code and record id of every stored day but keeps love
        // records, symptoms and dates.
        for ((dateStr, calendar) in calendarView.schemeDataMap) {
            if (calendar.schemeObj != null) {
                val data = calendar.schemeObj as SysarioRecordItemBean
                data.sysario_state_enum = SysarioStateEnum.NONE
                data.sysario_record?.sysario_state = 0
                data.record_id = 0
                calendar.schemeObj = data
            }
            schemes[dateStr] = calendar
        }
        // Writes the cleared map back before update, then recomputes only the three months around
        // the selection, so days outside them remain NONE.
        calendarView.addSchemeDate(schemes)
        calendarView.update()
        refreshMonths(calendarView, viewModel.selectDayCalendar!!)
    }

    /** 刷新上月、当月、下月的状态标记 */
    fun refreshMonths(calendarView: CalendarView, calendar: Calendar?) {
        // A null calendar makes this a no-op.
        calendar ?: return
        val last = CalendarUtil.getLastMonthCalendar(calendar)
        // Year and month both come from the previous-month calendar, so a January day yields
        // December of the prior year.
        fillCalendarStates(calendarView, last.year, CalendarUtil.getLastMonthCalendar(calendar).month)
        fillCalendarStates(calendarView, calendar.year, calendar.month)
        val next = CalendarUtil.getNextMonthCalendar(calendar)
        // Likewise a December day refreshes January of the following year.
        fillCalendarStates(calendarView, next.year, CalendarUtil.getNextMonthCalendar(calendar).month)
    }

    /** 标记记录 ID */
    fun markRecordId(calendarView: CalendarView, calendar: Calendar, recordId: Int) {
        // A newly created bean gets only the record id; its date is not set here.
        val data = if (calendar.schemeObj == null) {
            SysarioRecordItemBean().apply { record_id = recordId }
        } else {
            (calendar.schemeObj as SysarioRecordItemBean).apply { record_id = recordId }
        }
        calendar.schemeObj = data
        // Stores the updated scheme so the view returns it from later lookups.
        calendarView.addSchemeDate(calendar)
    }

    /** 填充月度服务器记录 */
    fun fillMonthRecords(
        calendarView: CalendarView,
        year: Int,
        month: Int,
        data: List<SysarioRecordItemBean>
    ) {
        // Every day of the month is checked against every bean, so records dated outside this
        // month never match.
        val maxDay = CalendarUtil.getMonthDaysCount(year, month)
        for (i in 1..maxDay) {
            val calendar = Calendar().apply {
                this.year = year
                this.month = month
                day = i
            }
            for (bean in data) {
                // Matching needs calendar.toString() to equal the bean date with its dashes
                // removed.
                val date = bean.date.replace("-", "")
                if (calendar.toString() == date) {
                    val existed = calendarView.getSchemeDataByKey(calendar.toString())
                    // With no stored day, or one without a scheme object, the server bean is used
                    // as is.
                    if (existed == null) {
                        calendar.schemeObj = bean
                    } else if (existed.schemeObj == null) {
                        calendar.schemeObj = bean
                    } else {
                        // An existing bean is updated in place so its computed state and record id
                        // survive; only these four fields come from the server.
                        val old = existed.schemeObj as SysarioRecordItemBean
                        old.love_record = bean.love_record
                        old.sysario_record = bean.sysario_record
                        old.symptom_ids = bean.symptom_ids
                        old.date = bean.date
                        calendar.schemeObj = old
                    }
                    // Several beans with the same date are applied in turn, so the last one wins.
                    calendarView.addSchemeDate(calendar)
                }
            }
        }
    }

    // ========================================================================
    // 核心填充
    // ========================================================================

    /** 对指定月每一天填充经期状态 */
    fun fillCalendarStates(calendarView: CalendarView, year: Int, month: Int) {
        // Nothing is filled until a load has created the calculator.
        if (calculator == null) return
        val maxDay = CalendarUtil.getMonthDaysCount(year, month)
        for (i in 1..maxDay) {
            val calendar = Calendar().apply {
                this.year = year
                this.month = month
                day = i
            }
            val existed = calendarView.getSchemeDataByKey(calendar.toString())
            var data: SysarioRecordItemBean
            // A day absent from the view gets a fresh bean whose detail holds only the state code.
            if (existed == null) {
                data = SysarioRecordItemBean()
                calculator!!.stateAtDate(calendar) { id, state ->
                    data.sysario_state_enum = state
                    val detail = SysarioRecordDetailBean().apply { sysario_state = stateToCode(state) }
                    data.sysario_record = detail
                    // Record id is set only for BEGIN, CONTINUE and END, so PRE and NONE days keep
                    // whatever id the bean already had.
                    if (state == SysarioStateEnum.BEGIN || state == SysarioStateEnum.CONTINUE || state == SysarioStateEnum.END) {
                        data.record_id = id
                    }
                }
            } else {
                val detail: SysarioRecordDetailBean
                // A stored day with no scheme object starts from an empty bean, which has no date.
                if (existed.schemeObj == null) {
                    data = SysarioRecordItemBean()
                    detail = SysarioRecordDetailBean()
                } else {
                    // The existing bean and its detail are reused so other detail fields stay;
                    // only the state code is replaced.
                    data = existed.schemeObj as SysarioRecordItemBean
                    detail = data.sysario_record ?: SysarioRecordDetailBean()
                }
                calculator!!.stateAtDate(calendar) { id, state ->
                    data.sysario_state_enum = state
                    detail.sysario_state = stateToCode(state)
                    data.sysario_record = detail
                    if (state == SysarioStateEnum.BEGIN || state == SysarioStateEnum.CONTINUE || state == SysarioStateEnum.END) {
                        data.record_id = id
                    }
                }
            }
            // Every day of the month ends up with a scheme object, even when the calculator
            // reports NONE.
            calendar.schemeObj = data
            calendarView.addSchemeDate(calendar)
        }
    }

}

/** The month key the calculator files period records under, e.g. "2022-02". */
private fun Calendar.toYearMonthString() = String.format("%d-%02d", year, month)
