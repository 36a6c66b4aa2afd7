/*
 * Mirrors anniversary records into the Android system calendar through the CalendarContract
 * provider, as events with alert reminders under a local calendar account that it creates when
 * needed. Each write path first resolves the calendar id with getCalendarId. When that gives -1,
 * it calls createCalendar and looks the id up again. Event and reminder rows get explicit ids
 * derived from the record id, abs(id) + 100001 for ordinary records and 200000 + id * 5 + index
 * for lunar repeats, so later deletes, reads and updates can find them by number. updateAllEvents
 * runs in the background, compares the stored events with a given list and then calls the delete,
 * add and update methods in that order.
 */
package app.pay

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import com.google.gson.JsonObject
import com.lansavik.belroto.bean.AnniversaryBean
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import app.log.Logger
import lunar.LunarCalendar
import kotlinx.coroutines.GlobalScope
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Holds no state beyond the three provider URIs and the log tag; every method takes a Context and
 * works on the provider directly.
 */
object CalendarAlarmHelper {
    val calendarsUri: Uri = CalendarContract.Calendars.CONTENT_URI
    val eventsUri: Uri = CalendarContract.Events.CONTENT_URI
    val remindersUri: Uri = CalendarContract.Reminders.CONTENT_URI

    val TAG = "CalendarAlarmHelper"
    // 创建日历账户
    fun createCalendar(context: Context): Long {
        // Returns the new calendar's row id, parsed from the last path segment of the inserted
        // URI. It returns -1 when the resolver is null, the insert returns null or the segment is
        // not a number. Callers in this object ignore the return value and query again with
        // getCalendarId.
        val timeZone = TimeZone.getDefault()
        val values = ContentValues()
        values.put(CalendarContract.Calendars.NAME, "亲亲日常日历表")
        // This account name and type must match the pair that getCalendarId filters on and the
        // query parameters below. Otherwise the lookup keeps returning -1 and each write path
        // calls this method again.
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "myAccount")
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "myType")
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "myDisplayName")
        values.put(CalendarContract.Calendars.VISIBLE, 1)
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        values.put(
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER
        )
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "myAccount")
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        // 作为SyncAdapter，创建账户，向系统注册，即使手机没有账号，也可以创建账号
        val syncUri = calendarsUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "myAccount")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "myType")
            .build()
        // The provider only lets a sync adapter insert calendars, which is why
        // CALLER_IS_SYNCADAPTER and the account pair are appended to the URI above.
        val result = context.contentResolver?.insert(syncUri, values)
        return result?.lastPathSegment?.toLongOrNull() ?: -1
    }


    /**
     * Writes one non-repeating event with a row id chosen by the caller, plus one alert reminder.
     * addLunarEvents calls it once for each solar date it computes.
     */
    fun insertEvent(context: Context,eventId:Int,title:String?,time:Long,noticeType:Int){
        try {
            val contentResolver = context.contentResolver
            var calId = getCalendarId(context) // 获取日历账户的id
            if (calId == -1) { // 获取账户id失败则创建日历账户后重新获取
                createCalendar(context)
                calId = getCalendarId(context)
            }
            // The event runs from 9 to 10 hours after time. 9 * 60 * 60 * 1000 = 32,400,000 ms, so
            // a local-midnight time starts the event at 09:00. The product is computed as Int and
            // widened to Long when added, and 36,000,000 fits easily.
            val startTime = time + 9 * 60 * 60 * 1000 //起始时间long
            val endTime = time + 10 * 60 * 60 * 1000 //结束时间long
            // 插入日历事件
            val values = ContentValues()
            values.put(CalendarContract.Events.DTSTART, startTime)
            values.put(CalendarContract.Events.DTEND, endTime)
            values.put(CalendarContract.Events.TITLE, title)
            values.put(CalendarContract.Events.DESCRIPTION, "来自：亲亲日常")
            values.put(CalendarContract.Events.CALENDAR_ID, calId)
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            // Sets the row id instead of letting the provider assign it, so deleteEvent, getEvent
            // and updateEvent can address the row by the same number.
            values.put(CalendarContract.Events._ID, eventId)
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
            // A null insert result is logged and returns before any reminder is written.
            val result = contentResolver?.insert(eventsUri, values) ?: run {
                Logger.error(TAG, "添加日历事件失败")
                return
            }
            // The reminder is linked to the id parsed from the returned URI, which is the row the
            // provider actually created.
            val id = ContentUris.parseId(result)
            // 插入日历事件提醒
            val reminders = ContentValues()
            reminders.put(CalendarContract.Reminders.EVENT_ID, id)
            // The reminder _ID is the same number as the event id, so deleteReminder(eventId)
            // removes it.
            reminders.put(CalendarContract.Reminders._ID, eventId)
            // noticeType 1 alerts at the start time, and 2 alerts 1440 minutes (24 hours) before
            // it. Any other value leaves MINUTES unset.
            if (noticeType == 1) {
                reminders.put(CalendarContract.Reminders.MINUTES, 0)
            } else if (noticeType == 2) {
                reminders.put(CalendarContract.Reminders.MINUTES, 1440)
            }
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            contentResolver?.insert(remindersUri, reminders) ?: run {
                Logger.error(TAG, "添加日历事件失败")
                return
            }
        } catch (e: Exception) {
            // Exceptions such as a SecurityException when calendar permission is missing are
            // printed and swallowed, so the caller gets no signal.
            e.printStackTrace()
        }
    }
    /**
     * Calls addAnniversary for each bean in list order. Errors inside addAnniversary's try block
     * are swallowed there. A null time fails at its logging line before that block, and the
     * exception ends this loop.
     */
    fun addReminders(context: Context, beans: List<AnniversaryBean>) {
        beans.forEach { addAnniversary(context, it) }
    }

    /**
     * Writes one event with row id abs(id) + 100001, e.g. id -7 gives 100008 and a null id gives
     * 100001. A repeating solar record gets a yearly RRULE. A repeating lunar record also calls
     * addLunarEvents for two separate one-off events, while its base event here is inserted
     * without a rule.
     */
    fun addAnniversary(context: Context,anniversaryBean: AnniversaryBean){
        // time!! is outside the try, so a null time throws a NullPointerException to the caller.
        LogUtil.logDebug(TAG,"addEvent:${DateUtil.formatDate(anniversaryBean.time!!)}")
        try {
            val contentResolver = context.contentResolver
            var calId = getCalendarId(context) // 获取日历账户的id
            if (calId == -1) { // 获取账户id失败则创建日历账户后重新获取
                createCalendar(context)
                calId = getCalendarId(context)
            }
            // A null time counts as 0, so the event would start 9 hours after the epoch.
            val startTime = anniversaryBean.time.let { (it ?: 0L) + 9 * 60 * 60 * 1000 } //起始时间long
            val endTime = anniversaryBean.time.let { (it ?: 0L) + 10 * 60 * 60 * 1000 } //结束时间long
            // 插入日历事件
            val values = ContentValues()
            values.put(CalendarContract.Events.DTSTART, startTime)
            values.put(CalendarContract.Events.DTEND, endTime)
            values.put(CalendarContract.Events.TITLE, anniversaryBean.title)
            values.put(CalendarContract.Events.DESCRIPTION, "来自：亲亲日常")
            values.put(CalendarContract.Events.CALENDAR_ID, calId)
            values.put(CalendarContract.Events.HAS_ALARM, 1)
            values.put(CalendarContract.Events._ID, Math.abs(anniversaryBean.id ?: 0) + 100001)
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
            if (anniversaryBean.is_repeat == true){
                // is_nunar!! and notice_type!! throw on null inside the try. The exception is
                // printed and no event is written.
                if (anniversaryBean.is_nunar!!){
                    addLunarEvents(context, Math.abs(anniversaryBean.id ?: 0),anniversaryBean.title,anniversaryBean.time ?: 0,anniversaryBean.notice_type!!)
                }else{
                    // Repeats on the same solar month and day every year.
                    values.put(CalendarContract.Events.RRULE, "FREQ=YEARLY")
                }
            }
            val result = contentResolver?.insert(eventsUri, values) ?: run {
                Logger.error(TAG, "添加日历事件失败")
                return
            }
            val id = ContentUris.parseId(result)
            // 插入日历事件提醒
            val reminders = ContentValues()
            reminders.put(CalendarContract.Reminders.EVENT_ID, id)
            if (anniversaryBean.notice_type == 1) {
                reminders.put(CalendarContract.Reminders.MINUTES, 0)
            } else if (anniversaryBean.notice_type == 2) {
                reminders.put(CalendarContract.Reminders.MINUTES, 1440)
            }
            // Matching the event _ID lets deleteReminder and updateEvent find this reminder by the
            // event number.
            reminders.put(CalendarContract.Reminders._ID, Math.abs(anniversaryBean.id ?: 0) + 100001)
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            contentResolver?.insert(remindersUri, reminders) ?: run {
                Logger.error(TAG, "添加日历事件失败")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Converts the record's solar date with LunarCalendar, then for two consecutive years converts
     * back to a solar date and inserts an event at that day's midnight. Row ids are 200000 + id *
     * 5 + index, e.g. id 3 gives 200015 and 200016. Callers pass abs(id).
     */
    fun addLunarEvents(context: Context, id: Int,title: String?,time:Long,noticeType:Int) {
        val nowTime: Calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        var mYear =  nowTime.get(Calendar.YEAR)
        val oldTime =  Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        oldTime.timeInMillis = time
        // The start year is the current year, or the next one when time falls in the current year.
        // For a current year Y, a record from Y gives Y+1 and Y+2, and an older record gives Y and
        // Y+1.
        if (mYear == oldTime.get(Calendar.YEAR)){//同一年的
            mYear ++
        }
        // Reused across both passes; every date and time field is reassigned each time, so nothing
        // carries over from the first pass.
        val endTime =  Calendar.getInstance(Locale.SIMPLIFIED_CHINESE)
        val lMayDay = LunarCalendar.solarToLunar(oldTime.get(Calendar.YEAR), oldTime.get(Calendar.MONTH) + 1, oldTime.get(Calendar.DAY_OF_MONTH))
        for (index in 0..1) {
            // Elements 1 to 3 of the solarToLunar result follow the year argument, and the last is
            // turned into a boolean by comparing it with 1.
            val lMayDayNexts = LunarCalendar.lunarToSolar(mYear + index, lMayDay[1], lMayDay[2], lMayDay[3] == 1)
            endTime[Calendar.YEAR] = lMayDayNexts[0]
            // Calendar months are 0-based, so the 1-based month from lunarToSolar is reduced by
            // one.
            endTime[Calendar.MONTH] = lMayDayNexts[1] - 1
            endTime[Calendar.DAY_OF_MONTH] = lMayDayNexts[2]
            // Zeroing the time of day lets insertEvent's 9-hour offset land at 09:00 on that day.
            endTime[Calendar.HOUR_OF_DAY] = 0
            endTime[Calendar.MINUTE] = 0
            endTime[Calendar.SECOND] = 0
            endTime[Calendar.MILLISECOND] = 0
            val t = endTime.time
            insertEvent(context,200000+id * 5 + index,title,t.time, noticeType)


        }
    }
    /**
     * Returns the _ID of the first calendar of the account that createCalendar uses. Returns -1
     * when there are none or the cursor cannot be moved.
     */
    fun getCalendarId(context: Context): Int {
        val cursor =  context.contentResolver?.query(
            calendarsUri,
            null,
            "${CalendarContract.Calendars.ACCOUNT_NAME}=? AND ${CalendarContract.Calendars.ACCOUNT_TYPE}=?",
            arrayOf("myAccount", "myType"),
            null
        )
        // A null cursor or an empty result returns -1, closing the cursor when one exists.
        if (cursor == null || cursor.count == 0) {
            cursor?.close()
            return -1
        }
        val result = runCatching { cursor.moveToFirst() }
        if (result.isSuccess) {
            // Reads _ID from the first matching row. If the account has several calendars, only
            // the first in provider order is used.
            val calendarId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
            cursor.close()
            return calendarId
        } else if(result.isFailure){
            cursor.close()
        }
        return -1
    }

    /**
     * Removes the events row whose _ID equals id. Reminder rows are removed separately through
     * deleteReminder with the same number, as updateAllEvents does.
     */
    fun deleteEvent(context: Context,id: Int) {
        LogUtil.logDebug(TAG,"deleteEvents:$id")
        context.contentResolver.delete(eventsUri, CalendarContract.Events._ID + "=?", arrayOf(id.toString()))

    }

    fun deleteReminder(context: Context,id: Int) {
        LogUtil.logDebug(TAG,"deleteReminders:$id")
        // Matches on the reminder's own _ID, which the insert and update paths set equal to the
        // event id.
        context.contentResolver.delete(remindersUri, CalendarContract.Reminders._ID + "=?", arrayOf(id.toString()))
    }


    //获取事件
    fun getEvent(context: Context,eventId: Int) : AnniversaryBean? {
        // Rebuilds a bean from the event with this row id. Its id is the row id (e.g. 100006), not
        // the record id. Its time is DTSTART minus 9 hours, which undoes the insert offset: a
        // start of midnight + 32,400,000 ms gives back midnight.
        val projection = arrayOf(
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.CALENDAR_ID,
            CalendarContract.Events.DESCRIPTION
        )
        val cursor = context.contentResolver.query(
            eventsUri,
            projection,
            CalendarContract.Events._ID + "=?",
            arrayOf(eventId.toString()),
            null
        )
        cursor.use {
            // A null cursor makes this expression throw. With no matching row, the method falls
            // through and returns null.
            if (it?.moveToNext()!!){
                val anniversaryBean = AnniversaryBean()
                anniversaryBean.id = it.getInt(it.getColumnIndex(CalendarContract.Events._ID))
                anniversaryBean.time = it.getLong(it.getColumnIndex(CalendarContract.Events.DTSTART)) - 9 * 60 * 60 * 1000
                anniversaryBean.title = it.getString(it.getColumnIndex(CalendarContract.Events.TITLE))
                return anniversaryBean
            }
        }
        return null
    }
    //查询主题相同且ID不同的数据
    fun queryIdsByTitle(context: Context,title: String, exceptId: Int): ArrayList<Int> {
        // Collects the _ID of every event whose title equals title exactly, skipping exceptId. The
        // list is empty when the cursor is null or nothing matches.
        val result = arrayListOf<Int>()
        val projection = arrayOf(
            CalendarContract.Events._ID,
        )
        val cursor = context.contentResolver.query(
            eventsUri,
            projection,
            CalendarContract.Events.TITLE + "=?",
            arrayOf(title),
            null
        )
        cursor?.use {
            while (it.moveToNext()){
                val anniversaryId = it.getInt(it.getColumnIndex(CalendarContract.Events._ID))
                if (anniversaryId != exceptId){
                    result.add(anniversaryId)
                }
            }
            it.close()
        }
        return result
    }


    //获取事件
    fun getEventJson(context: Context,eventId: Int) : JsonObject {
        val projection = arrayOf(
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.CALENDAR_ID,
            CalendarContract.Events.DESCRIPTION
        )
        val cursor = context.contentResolver.query(
            eventsUri,
            projection,
            CalendarContract.Events._ID + "=?",
            arrayOf(eventId.toString()),
            null
        )
        // Keys are CalendarContract column names. With no matching row, the object stays empty.
        val jsonResult = JsonObject()
        cursor?.use {
            while (it.moveToNext()){
                jsonResult.addProperty(CalendarContract.Events.DTSTART,it.getLong(it.getColumnIndex(CalendarContract.Events.DTSTART)))
                jsonResult.addProperty(CalendarContract.Events.DTEND,it.getLong(it.getColumnIndex(CalendarContract.Events.DTEND)))
                jsonResult.addProperty(CalendarContract.Events._ID,it.getInt(it.getColumnIndex(CalendarContract.Events._ID)))
                jsonResult.addProperty(CalendarContract.Events.TITLE,it.getString(it.getColumnIndex(CalendarContract.Events.TITLE)))
                jsonResult.addProperty(CalendarContract.Events.DESCRIPTION,it.getString(it.getColumnIndex(CalendarContract.Events.DESCRIPTION)))
                jsonResult.addProperty(CalendarContract.Events.CALENDAR_ID,it.getInt(it.getColumnIndex(CalendarContract.Events.CALENDAR_ID)))
            }
            it.close()
        }
        return jsonResult
    }

    fun updateAllEvents(context: Context,dataList:MutableList<AnniversaryBean>){
        // launchIO on GlobalScope returns at once. The work runs on a background coroutine that is
        // not tied to the caller's lifetime.
        GlobalScope.launchIO {
            var cursor: Cursor? = null
            try {
                val projection = arrayOf(
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND,
                    CalendarContract.Events._ID,
                    CalendarContract.Events.TITLE,
                    CalendarContract.Events.CALENDAR_ID,
                    CalendarContract.Events.DESCRIPTION
                )
                // The LIKE pattern has % on both sides, so it matches any event in any calendar
                // whose description contains the marker.
                cursor = context.contentResolver.query(eventsUri, projection, "${CalendarContract.Events.DESCRIPTION} like ?", arrayOf("%来自：亲亲日常%"), null)
                LogUtil.logInfo(TAG,"queryAllEvents count===${cursor?.count}")
                cursor.use { eventCursor ->
                    val etId = arrayListOf<Int>()
                    val newId = arrayListOf<Int>()
                    // A null cursor throws here. The exception is caught below and only logged.
                    while (eventCursor?.moveToNext()!!){
                        etId.add(eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID)))
                    }
                    dataList.forEach {
                        newId.add(it.id ?: 0)
                    }
                    // 事件表中数据<列表数据   缺少数据-添加
                    val addIdList = arrayListOf<Int>()
                    val addList = mutableListOf<AnniversaryBean>()
                    for (bean in dataList){
                        if (etId.contains((bean.id ?: 0)+ 100001).not()){
                            addIdList.add((bean.id ?: 0)+ 100001)
                            addList.add(bean)
                        }
                    }
                    // 事件表中数据>列表数据   多余数据-删除
                    val deleteIdList = arrayListOf<Int>()
                    for(localId in etId){
                        // Lunar rows from addLunarEvents carry the same description and are
                        // checked here too. For example, 200015 maps to 99914 and is deleted
                        // unless a record has that id.
                        if (newId.contains(localId-100001).not()){
                            deleteIdList.add(localId)
                        }
                    }
                    val updateList = arrayListOf<Int>()
                    // The loop variable newId hides the list of the same name, so inside the loop
                    // it is a single record id.
                    for (newId in newId){
                        if (addIdList.contains(newId+100001).not() && deleteIdList.contains(newId+100001).not()){
                            updateList.add(newId+100001)
                        }
                    }
                    // Deletes run first, then adds, then updates, one after another on this
                    // coroutine.
                    deleteIdList.forEach{
                        deleteEvent(context,it)
                        deleteReminder(context,it)
                    }
                    // 有遗漏添加
                    addList.forEach {
                        addAnniversary(context,it)
                    }
                    //有修改更新
                    val mutableList = mutableListOf<AnniversaryBean>()
                    dataList.forEach {
                        if (updateList.contains((it.id ?: 0) + 100001)){
                            mutableList.add(it)
                        }
                    }
                    mutableList.forEach {
                        updateEvent(context,it)
                    }
                }
            } catch (e: Exception) {
                // Any exception ends the sync with only its message logged. Changes already made
                // to the provider stay.
                Logger.warn(TAG, e.message)
            } finally {
                cursor?.close()
            }
        }
    }

    //更新事件
    fun updateEvent(context: Context,anniversaryBean: AnniversaryBean) {
        // time!! throws on null. When called from updateAllEvents, the outer catch logs it and the
        // remaining updates are skipped.
        LogUtil.logDebug(TAG,"updateEvent:${DateUtil.formatDate(anniversaryBean.time!!)}")
        val contentResolver = context.contentResolver
        var calId = getCalendarId(context) // 获取日历账户的id
        if (calId == -1) { // 获取账户id失败则创建日历账户后重新获取
            createCalendar(context)
            calId = getCalendarId(context)
        }
        val startTime = anniversaryBean.time.let { (it ?: 0L) + 9 * 60 * 60 * 1000 } //起始时间long
        val endTime = anniversaryBean.time.let { (it ?: 0L) + 10 * 60 * 60 * 1000 } //结束时间long
        val eventId = Math.abs(anniversaryBean.id ?: 0) + 100001
        // 更新日历事件
        val values = ContentValues()
        values.put(CalendarContract.Events.DTSTART, startTime)
        values.put(CalendarContract.Events.DTEND, endTime)
        values.put(CalendarContract.Events.TITLE, anniversaryBean.title)
        values.put(CalendarContract.Events.DESCRIPTION, "来自：亲亲日常")
        values.put(CalendarContract.Events.CALENDAR_ID, calId)
        values.put(CalendarContract.Events.HAS_ALARM, 1)
        values.put(CalendarContract.Events._ID, Math.abs(anniversaryBean.id ?: 0) + 100001)
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")
        // Clearing RRULE first drops the old yearly rule when a record no longer repeats as a
        // solar date. The branch below puts it back for solar repeats.
        values.putNull(CalendarContract.Events.RRULE)
        if (anniversaryBean.is_repeat == true){
            if (anniversaryBean.is_nunar!!){
                // For lunar repeats, addLunarEvents inserts its two rows again with the same
                // 200000-based ids, separate from this update.
                addLunarEvents(context, Math.abs(anniversaryBean.id ?: 0),anniversaryBean.title,anniversaryBean.time ?: 0,anniversaryBean.notice_type!!)

            }else{
                values.put(CalendarContract.Events.RRULE, "FREQ=YEARLY")
            }
        }
        // update returns the number of changed rows. The elvis branch only runs when the resolver
        // is null, so zero updated rows still goes on to the reminder update.
        contentResolver?.update(eventsUri, values, "${CalendarContract.Events._ID}=?", arrayOf(eventId.toString())) ?: run {
            ToastUtil.showToast("插入日历事件失败")
            return
        }
        // 更新日历事件提醒
        val reminders = ContentValues()
        // Uses the computed eventId rather than a parsed URI, since an update returns no row URI.
        reminders.put(CalendarContract.Reminders.EVENT_ID, eventId)
        if (anniversaryBean.notice_type == 1) {
            reminders.put(CalendarContract.Reminders.MINUTES, 0)
        } else if (anniversaryBean.notice_type == 2) {
            reminders.put(CalendarContract.Reminders.MINUTES, 1440)
        }
        reminders.put(CalendarContract.Reminders._ID, eventId)
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        // Updates the reminder whose _ID equals eventId, the number that addAnniversary gave it on
        // insert.
        contentResolver?.update(remindersUri, reminders,"${CalendarContract.Reminders._ID}=?", arrayOf(eventId.toString()))!!
    }
}
