/*
 * Keeps a list of period records and derives from it, for any calendar day, a cycle state (period
 * day, predicted period, ovulation, fertile window or safe) and a selection style for the
 * calendar. Records arrive month by month through addMonthRecords, which skips months already
 * loaded and sorts the list; the lookups treat it as ordered by start date. Each editing call
 * first snapshots the list into copyRecords, and keepOriginal saves the fields of the record it
 * mutates, so refreshRecords can roll both back. Day arithmetic uses Calendar.differ, where
 * a.differ(b) is positive when a is later than b.
 */
package com.lansavik.belroto.menstruation.model

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarUtil
import com.lansavik.belroto.util.LogUtil

/**
 * Constructor arguments go through the setters in init, so a non-positive cycle or period length
 * leaves the defaults of 28 and 6 days.
 */
class SysarioCalculatorData(cycleLength:Int,lastDays:Int) {

    var cycleLength = 28//生理周期
        set(value) {
            if (value > 0) field = value
        }
    var lastDays = 6//生理期天数
        set(value) {
            if (value > 0) field = value
        }
    /**
     * A date whose differ to the next start is -14 is the ovulation day; the fertile window
     * derived from it runs from -19 to -10.
     */
    val ovipositDayOffset = -14//排卵日据下次生理周期日偏移

    var records = mutableListOf<SysarioPeriodBean>()
    /**
     * Holds the same bean objects as records, not copies, so field changes made by an edit show in
     * both lists; that is why keepOriginal saves the edited fields separately.
     */
    var copyRecords = mutableListOf<SysarioPeriodBean>()
    /**
     * Snapshot of the one record changed by the last edit, restored by refreshRecords; removals
     * and fresh inserts clear it because they change no bean fields.
     */
    private var editedRecord: SysarioPeriodBean? = null
    private var editedStartDate: Calendar? = null
    private var editedLastDays = 0
    /**
     * Month keys already merged; a repeated key makes addMonthRecords do nothing, so records are
     * neither duplicated nor re-sorted.
     */
    var addedMonths = mutableListOf<String>()

    init {
        this.cycleLength = cycleLength
        this.lastDays = lastDays
    }

    private fun addAll(list: List<SysarioPeriodBean>?) {
        list?.run {
            if (list.isNotEmpty()) {
                for (record in list) {
                    // Duplicates are detected with the bean's equals, so a record delivered in two
                    // month loads is kept once.
                    if (!records.contains(record))
                        records.add(record)
                }
            }
        }
    }

    fun addMonthRecords(date: String, data: List<SysarioPeriodBean>?) {
        if (!addedMonths.contains(date)) {
            addAll(data)
            addedMonths.add(date)
            records.sort()
        }
    }

    /**
     * 选中日期是否为生理期
     */
    fun stateAtDate(date: Calendar, onResult: (Int, SysarioStateEnum) -> Unit) {
        // With no records every date is NONE and the id passed back is 0.
        if (records.isEmpty()) {
            LogUtil.logInfo("stateAtDate","date===="+date.toString()+" state===="+SysarioStateEnum.NONE)
            onResult(0, SysarioStateEnum.NONE)
            return
        }
        var menstruationId = 0
        var nextRecord: SysarioPeriodBean? = null
        var latestBeginRecord: SysarioPeriodBean? = null
        // Finds the first record starting after date; the one before it is the latest period that
        // began on or before date, or null if date precedes all records.
        for ((index,r) in records.withIndex()) {
            if (r.startDate!!.differ(date) > 0) {
                nextRecord = r
                latestBeginRecord = if (index - 1 >= 0) records[index - 1] else null
                break
            }
        }
        // No record starts after date, so the newest record becomes the latest begin and the
        // prediction branch below is used.
        if (nextRecord == null) {
            latestBeginRecord = records.last()
        }
        var date_state = SysarioStateEnum.NONE
        nextRecord?.run {
            var isNotInMenstruation = true
            //判断是否在生理期内
            latestBeginRecord?.run {
                val dl = date.differ(startDate)
                // dl counts days from the latest start, so date lies in that period when 0 <= dl
                // <= length-1; for a 5-day period that is dl 0 to 4.
                isNotInMenstruation = dl < 0 || dl > lastdaysForRecord(this) - 1//该日期不在最近一个生理期
                if (!isNotInMenstruation) {
                    //将结束日期按照统计的结束日期计算
                    if (dl == 0){
                        date_state = SysarioStateEnum.BEGIN
                        menstruationId = this.id
                    }
                    else if (dl>0 && dl < (lastdaysForRecord(this) - 1)) {
                        // Middle days count as CONTINUE only up to today; later days in the period
                        // are PRE and keep menstruationId 0.
                        if (date.isBeforeOrEqualToToday()) {
                            date_state = SysarioStateEnum.CONTINUE
                            menstruationId = this.id
                        }
                        else
                            date_state = SysarioStateEnum.PRE
                    }
                    else if (dl == (lastdaysForRecord(this) - 1)){
                        // On today's last day, a record with no stored length (0) is still open,
                        // so it stays CONTINUE instead of END.
                        if (date.isToday()) {
                            if (this.sysario_last_days == 0) {
                                date_state = SysarioStateEnum.CONTINUE
                                menstruationId = this.id
                            }
                            else {
                                menstruationId = this.id
                                date_state = SysarioStateEnum.END
                            }
                        }
                        else if (date.isBeforeToday()){
                            date_state = SysarioStateEnum.END
                            menstruationId = this.id
                        }
                        else
                            date_state = SysarioStateEnum.PRE
                    }

                }
            }
            if (isNotInMenstruation) {
                //判断是否排卵日
                val ovipositDayGap = date.differ(this.startDate)
                if (ovipositDayGap == ovipositDayOffset) {
                    date_state = SysarioStateEnum.OVULATION
                }
                else {
                    //判断是否为易孕期
                    //若不在生理期内
                    var pregnantDayBefore = false
                    latestBeginRecord?.let {
                        // Fertile days are marked only if the gap from the earlier period's end to
                        // nextRecord's start is at least 14 days; starts 30 days apart with a
                        // 6-day period give 24, which passes. With no earlier record the check
                        // passes too.
                        pregnantDayBefore = this.startDate!!.differ(it.startDate) - lastdaysForRecord(it) >= -ovipositDayOffset
                    }?: let {
                        pregnantDayBefore = true
                    }
                    if (pregnantDayBefore) {
                        // A gap in -19..-10, other than -14 handled above, is PREGNANCY: a date 12
                        // days before the next start gives -12 and is fertile, 5 days before gives
                        // -5 and is SAFETY.
                        if (ovipositDayGap >= ovipositDayOffset - 5) {
                            date_state = if (ovipositDayGap<=ovipositDayOffset+4) {
                                SysarioStateEnum.PREGNANCY
                            } else {
                                SysarioStateEnum.SAFETY
                            }

                        }
                        else{
                            date_state = SysarioStateEnum.SAFETY
                        }
                    } else {
                        date_state = SysarioStateEnum.SAFETY
                    }

                }
            }

        }?: let {
            // Here date is on or after the newest start, and with a non-empty list
            // latestBeginRecord is always set.
            latestBeginRecord?.run {
                val intervalFromEarlier = date.differ(startDate)
                if (intervalFromEarlier >= 0 && intervalFromEarlier <= lastdaysForRecord(this) - 1) {
                    date_state = stateAtDate(date, intervalFromEarlier, this)
                    menstruationId = this.id
                }
                else {
                    val todayCalendar = Calendar.getTodayCalendar()
                    val nextPreBeginDate = CalendarUtil.getNextDaysCalendar(this.startDate, cycleLength)
                    // Predicts the next start one cycle after the newest start; once that day has
                    // passed, today is used as the predicted start.
                    val beginRecordDate = if (nextPreBeginDate.isBeforeToday()) todayCalendar else nextPreBeginDate
                    val dl = date.differ(beginRecordDate)
                    if (dl <= -cycleLength) {//距预测开始日超过一个生理周期
                        date_state = SysarioStateEnum.SAFETY
                    } else {
                        // Kotlin % keeps the dividend's sign, so days after the predicted start
                        // fold into one cycle while days before it stay negative; with cycle 28
                        // and lastDays 6, dl 30 gives 2, inside the predicted period, so PRE.
                        val dlFooter = dl % cycleLength
                        if (dlFooter in 0..(lastDays-1)) {
                            date_state = SysarioStateEnum.PRE
                        } else {
                            var dl_footer___ = dlFooter
                            // Positive remainders past the predicted period are shifted to count
                            // back from the following predicted start: dl 40 gives 12 then -16,
                            // inside -19..-10, so PREGNANCY; dl -14 stays -14, so OVULATION.
                            if (dlFooter > 0)
                                dl_footer___ -= cycleLength
                            if (dl_footer___ == ovipositDayOffset) {
                                date_state = SysarioStateEnum.OVULATION
                            }
                            else {
                                //safety or pregency
                                if (dl_footer___ >= ovipositDayOffset - 5){
                                    date_state = if (dl_footer___<=ovipositDayOffset+4) {
                                        SysarioStateEnum.PREGNANCY
                                    } else {
                                        SysarioStateEnum.SAFETY
                                    }
                                }
                                else {
                                    date_state = SysarioStateEnum.SAFETY
                                }
                            }
                        }
                    }
                }
            }
        }
        LogUtil.logInfo("stateAtDate","date===="+date.toString()+" state===="+date_state)
        // The result is delivered only through the callback, synchronously; menstruationId is the
        // id of the recorded period containing date, or 0.
        onResult(menstruationId,date_state)
    }

    /**
     * 日期是否在记录内，是否为记录的开始和结束日期
     */
    fun dayIntervalAtDate(date: Calendar): Triple<Int, Int, Int> {
        // Same lookup as in stateAtDate; records.last() below needs a non-empty list, which
        // styleAtDate checks before calling.
        var earlierRecord: SysarioPeriodBean? = null
        var laterRecord: SysarioPeriodBean? = null
        for (i in 0 until records.size) {
            val record = records[i]
            if (record.startDate!!.differ(date) > 0) {
                earlierRecord = if (i - 1 >= 0) records[i - 1] else null
                laterRecord = record
                break
            }
        }
        if (laterRecord == null) {
            earlierRecord = records.last()
        }
        // Int.MAX_VALUE marks a value with no matching record, e.g. every start is after date, so
        // earlierRecord stays null.
        var dayIndex = Int.MAX_VALUE
        var earlierDayIndex = Int.MAX_VALUE
        var footer = Int.MAX_VALUE
        if (earlierRecord != null) {
            dayIndex = date.differ(earlierRecord.startDate)
            // Example: earlier start on the 10th, 5-day period, date on the 13th gives dayIndex 3
            // and footer -1 (one day before the last day); the 14th gives footer 0.
            footer = dayIndex - lastdaysForRecord(earlierRecord) + 1//距结束日的天数
        }
        if (laterRecord != null) {
            earlierDayIndex = laterRecord.startDate!!.differ(date)//距下一记录开始日的天数
        }
        return Triple(dayIndex, footer, earlierDayIndex)
    }

    /**
     * 根据距最近一次生理期开始的天数获取生理期内的状态
     */
    fun stateAtDate(date: Calendar, intervalFromEarlier: Int, earlierRecord: SysarioPeriodBean): SysarioStateEnum {
        // Returns NONE when the interval falls outside the period; inside it applies the same
        // BEGIN, CONTINUE, PRE and END rules as the in-period check of the callback version.
        var date_state = SysarioStateEnum.NONE
        if (intervalFromEarlier == 0) {
            date_state = SysarioStateEnum.BEGIN
        } else if (intervalFromEarlier > 0 && intervalFromEarlier < lastdaysForRecord(earlierRecord) - 1) {
            date_state = if (date.isBeforeOrEqualToToday()) SysarioStateEnum.CONTINUE else SysarioStateEnum.PRE
        } else if (intervalFromEarlier == lastdaysForRecord(earlierRecord) - 1) {
            date_state = if (date.isToday()) {
                if (earlierRecord.sysario_last_days > 0) SysarioStateEnum.END else SysarioStateEnum.CONTINUE
            } else if (date.isBeforeToday()) {
                SysarioStateEnum.END
            } else {
                SysarioStateEnum.PRE
            }
        }
        return date_state
    }

    /**
     * 删除集合中选中日期对应的生理期记录，返回删除记录的id，未找到时返回0
     */
    fun removeRecordAtDate(date: Calendar): Int {
        // The snapshot for refreshRecords is taken before the list changes; editedRecord is
        // cleared because no bean is mutated here.
        copyRecords.clear()
        copyRecords.addAll(records)
        editedRecord = null
        var removeIndex = -1
        var menstruationId = 0
        for (i in 0 until records.size) {
            // Only an exact start-date match is removed, and only the first one.
            if (records[i].startDate!!.differ(date) == 0) {
                removeIndex = i
                break
            }
        }
        if (removeIndex>=0){
            menstruationId = records[removeIndex].id
            records.removeAt(removeIndex)
        }
        return menstruationId
    }

    /**
     * 新增生理期记录（包括新增生理期日期和修改已有记录的起始日期），相差生理期天数则新建记录
     */
    fun addRecordAtDate(date: Calendar): Int {
        copyRecords.clear()
        copyRecords.addAll(records)
        editedRecord = null
        var laterRecord: SysarioPeriodBean? = null
        var laterRecordIndex = -1
        var menstruationId:Int
        for (i in 0 until records.size) {
            val record = records[i]
            if (record.startDate!!.differ(date) > 0) {
                laterRecord = record
                laterRecordIndex = i
                break
            }
        }
        if (laterRecord!=null){
            val differ = laterRecord.startDate!!.differ(date)
            // A date at most lastDays+3 days before an existing start extends that period
            // backward: with lastDays 6, a start 5 days later moves to date and a stored length of
            // 5 becomes 10, while an open length of 0 stays 0.
            if (differ<lastDays+4){//修改开始日期
                keepOriginal(laterRecord)
                laterRecord.startDate = date
                if (laterRecord.sysario_last_days != 0) {
                    laterRecord.sysario_last_days += differ
                }
                records[laterRecordIndex] = laterRecord
                menstruationId = laterRecord.id
            }
            else{//新增生理日期
                val dayDiff = Calendar.getTodayCalendar().differ(date)
                // A new period more than lastDays days before today gets lastDays as its length; a
                // more recent one gets 0, meaning open, so lastdaysForRecord measures it up to
                // today. Inserting at laterRecordIndex keeps start-date order.
                val daysCount = if (dayDiff>lastDays) lastDays else 0
                val newRecord = SysarioPeriodBean(date,daysCount)
                records.add(laterRecordIndex,newRecord)
                menstruationId = newRecord.id
            }
        }
        else{
            val dayDiff = Calendar.getTodayCalendar().differ(date)
            // The record is appended after all others; here a date exactly lastDays days ago
            // already gets a fixed length, unlike the insert branch, which needs more than
            // lastDays.
            val daysCount = if (dayDiff>=lastDays) lastDays else 0
            val newRecord = SysarioPeriodBean(date, daysCount)
            records.add(newRecord)
            menstruationId = newRecord.id
        }
        return menstruationId
    }

    /**
     * 修改记录的结束日期，返回记录id
     */
    fun modifyEndDateAtDate(date: Calendar):Int{
        copyRecords.clear()
        copyRecords.addAll(records)
        editedRecord = null
        var laterRecordIndex = -1
        var menstruationId = 0
        var laterRecord: SysarioPeriodBean? = null
        // Scans from the newest record back to the latest period starting strictly before date; a
        // date on or before every start returns 0 and changes nothing.
        for (i in records.size-1 downTo 0) {
            val record = records[i]
            if (date.differ(record.startDate) > 0) {//结束日期须在开始日期之后
                laterRecord = record
                laterRecordIndex = i
                break
            }
        }
        if (laterRecord==null){
            return menstruationId
        }
        // Inclusive length from start to date: a start on the 10th and a date on the 14th give 5.
        // Choosing the current end again resets the length to 0, removing the end mark.
        val differ = date.differ(laterRecord.startDate) + 1//修改为已存在的结束日期，删除操作
        keepOriginal(laterRecord)
        if (laterRecord.sysario_last_days == differ){
            laterRecord.sysario_last_days = 0
        }
        else{
            laterRecord.sysario_last_days = differ
        }
        records[laterRecordIndex] = laterRecord
        menstruationId = laterRecord.id
        return menstruationId
    }

    /**
     * 下一个开始月经日期
     */
    fun nextBeginDate():Calendar?{
        if (records.isEmpty())
            return null
        val record = records.last()
        if (record!=null){
            var todayCalendar = Calendar.getTodayCalendar()
            // Up to cycleLength days after the newest start, or before it, the prediction is that
            // start plus cycleLength; after that, today is returned as the expected start.
            if (todayCalendar.differ(record.startDate) <= cycleLength) {
                todayCalendar = CalendarUtil.getNextDaysCalendar(record.startDate, cycleLength)
            }
            return todayCalendar
        }else{
            return null
        }
    }
    /**
     * 刷新記錄
     */
    fun refreshRecords(){
        // The bean is restored in place because copyRecords holds the same object; records is then
        // rebuilt from the snapshot, which also undoes inserts and removals.
        editedRecord?.let {
            editedStartDate?.let { d -> it.startDate = d }
            it.sysario_last_days = editedLastDays
        }
        records.clear()
        records.addAll(copyRecords)
    }

    /**
     * Called before a bean is mutated, so its start date and stored length can be put back.
     */
    private fun keepOriginal(record: SysarioPeriodBean) {
        editedRecord = record
        editedStartDate = record.startDate
        editedLastDays = record.sysario_last_days
    }
    /**
     * 清空所有记录
     */
    fun clearData() {
        // Also forgets the loaded months, so addMonthRecords will accept them again.
        records.clear()
        copyRecords.clear()
        addedMonths.clear()
    }
    /**
     * 为开始日期与选中日期相同的记录设置id
     */
    fun saveIdByDate(date: Calendar, id: Int) {
        // Every record whose start equals date by equals gets the id, not just the first.
        for (record in records) {
            if (record.startDate == date) {
                record.id = id
            }
        }
    }
    /**
     * 避免记录中生理期天数为0，生理期为剩余的天数
     */
    fun lastdaysForRecord(record: SysarioPeriodBean): Int {
        // A stored length above 0 is used as is. Otherwise the period is open: it counts from
        // start through today inclusive, but never below lastDays, so with lastDays 6 a start 8
        // days ago gives 9 and a start 2 days ago gives 6. If lastDays exceeds cycleLength,
        // lastDays is used.
        return if (record.sysario_last_days > 0) record.sysario_last_days else {
            val todayDateCalendar = Calendar.getTodayCalendar()
            val menstruationDaysFix = todayDateCalendar.differ(record.startDate) + 1
            val finalLastDays = Math.max(lastDays, if (lastDays > cycleLength) lastDays else menstruationDaysFix)
            finalLastDays
        }
    }
    /**
     * 根据每页的月份获取对应日期的样式状态
     */
    fun styleAtDate(date: Calendar): SelectDateStateEnum {
        // With no records every date gets LATER_FOUR_DAYS, and dates after today are FUTURE before
        // any record lookup.
        if (records.isEmpty()) {
            return SelectDateStateEnum.LATER_FOUR_DAYS
        }
        if (date.differ(Calendar.getTodayCalendar()) > 0)
            return SelectDateStateEnum.FUTURE
        var date_state: SelectDateStateEnum
        val dateDayInterval = dayIntervalAtDate(date)
        when {
            // first is days since the latest start on or before date; second is days past that
            // period's last day, as computed by dayIntervalAtDate.
            dateDayInterval.first == 0 -> {
                date_state = SelectDateStateEnum.BEGIN
            }
            dateDayInterval.first > 0 && dateDayInterval.second < 0 -> {
                date_state = SelectDateStateEnum.EXCLUDE_BEGIN
            }
            // On a period's last day, if that day is today, the newest record decides: a stored
            // length makes it END, while an open record (0) keeps the middle-day style.
            dateDayInterval.second == 0 -> {
                if (date.isToday()) {
                    if (records.last().sysario_last_days > 0) {
                        date_state = SelectDateStateEnum.END
                    }else{
                        date_state = SelectDateStateEnum.EXCLUDE_BEGIN
                    }
                }else{
                    date_state = SelectDateStateEnum.END
                }
            }
            // This covers one to four days after a period's last day; MAX_VALUE results for
            // missing records fall through to LATER_FOUR_DAYS.
            dateDayInterval.second > 0 && dateDayInterval.second in 1..4 -> {
                date_state = SelectDateStateEnum.IN_FOUR_DAYS
            }
            else -> {
                date_state = SelectDateStateEnum.LATER_FOUR_DAYS
            }
        }
        return date_state
    }

}
