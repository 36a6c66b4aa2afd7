package com.lansavik.belroto.anniversary

import android.provider.CalendarContract
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import com.suke.widget.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** The anniversary jobs (JOBS 3.8), each from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AnniversaryJobsTest {
    private fun signedIn(name: String) = StartRunner(name).signInPaired(deskType = null) {
        // The chat's floating avatar is switched off: no overlay-permission prompt covers the screens
        UserSession.isFloatingWindow = false
    }.launch().also { it.settle(3500) }

    @Test
    fun addedAnniversaryIsStoredAndCounted() {
        val runner = signedIn("anniversary-add")
        runner.route("yldear://anniversary")
        runner.shot("list")
        assertEquals("AnniversaryActivity", runner.screen)
        runner.click("btn_anniversary_add")
        runner.settle(1000)
        runner.shot("edit")
        // not without a name
        runner.click("anniversary_edit_save")
        assertEquals("AnniversaryEditActivity", runner.screen)
        runner.click("tv_anniversary_edit_title")
        runner.text("edt_jnr_edittitle", "第一次旅行")
        runner.click("btn_jnr_edittitle_confirm")
        runner.click("tv_anniversary_edit_date")
        runner.shot("date")
        // the sheet of the date row (the layout holds a second date sheet of its own)
        runner.find("choose_date")!!.findViewById<View>(R.id.iv_confirm)!!.performClick()
        runner.settle()
        runner.shot("dated")
        runner.click("anniversary_edit_save")
        runner.settle(1500)
        runner.shot("saved")
        val day = runner.backend.store.records("anniversary").single { it["pair_id"] == runner.me.pairId && it.getIntValue("type") == 0 }
        assertEquals("第一次旅行", day.getString("title"))
        assertEquals(Store.day(), day.getString("anniversary_date"))
        assertEquals("AnniversaryActivity", runner.screen)
        // the day is counted: it is today
        assertTrue(runner.withText("第一次旅行是").isNotEmpty())
        assertTrue(runner.withText("今天").isNotEmpty())
    }

    @Test
    fun editedAnniversaryIsStoredAndRecounted() {
        val runner = signedIn("anniversary-edit")
        // nine days ago, counting the first day as well: ten days
        val date = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() - 9 * 86_400_000L))
        runner.backend.store.add("anniversary", JSONObject(true).apply {
            put("pair_id", runner.me.pairId); put("type", 0); put("title", "第一次旅行"); put("anniversary_date", date)
            put("is_repeat", false); put("is_nunar", false); put("add_day", 1); put("can_delete", true)
        })
        runner.route("yldear://anniversary")
        runner.shot("list")
        assertTrue(runner.withText("第一次旅行已经").isNotEmpty())
        assertTrue(runner.withText("10天").isNotEmpty())
        runner.tap("第一次旅行已经")
        runner.settle(1000)
        runner.shot("detail")
        assertEquals("AnniversaryDetailActivity", runner.screen)
        runner.click("anniversary_detail_edit")
        runner.settle(1000)
        assertEquals("AnniversaryEditActivity", runner.screen)
        runner.click("tv_anniversary_edit_title")
        runner.text("edt_jnr_edittitle", "第一次去海边")
        runner.click("btn_jnr_edittitle_confirm")
        runner.click("anniversary_edit_save")
        runner.settle(1500)
        runner.shot("saved")
        val day = runner.backend.store.records("anniversary").single { it["pair_id"] == runner.me.pairId && it.getIntValue("type") == 0 }
        assertEquals("第一次去海边", day.getString("title"))
        assertEquals(date, day.getString("anniversary_date"))
    }

    /** A day of the pair, nine days ago, as the stand-in holds it. */
    private fun StartRunner.anniversary(title: String) = backend.store.add("anniversary", JSONObject(true).apply {
        put("pair_id", me.pairId); put("type", 0); put("title", title)
        put("anniversary_date", SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() - 9 * 86_400_000L)))
        put("is_repeat", false); put("is_nunar", false); put("add_day", 1); put("can_delete", true)
    })

    @Test
    fun anniversaryCardIsSavedAsAPicture() {
        val runner = signedIn("anniversary-card")
        runner.anniversary("第一次旅行")
        runner.route("yldear://anniversary")
        runner.tap("第一次旅行已经")
        runner.settle(1000)
        assertEquals("AnniversaryDetailActivity", runner.screen)
        runner.click("anniversary_detail_savePic")
        runner.allow()   // storage, which saving asks for
        val saved = File(ContextCompat.getExternalFilesDirs(runner.app, null)[0], "belroto").listFiles().orEmpty()
        assertEquals(1, saved.size)
        assertTrue(saved[0].length() > 0)
    }

    @Test
    fun anAnniversaryWithAReminderIsMirroredIntoTheCalendar() {
        val runner = signedIn("anniversary-calendar")
        runner.route("yldear://anniversary")
        runner.click("btn_anniversary_add")
        runner.settle(1000)
        runner.click("tv_anniversary_edit_title")
        runner.text("edt_jnr_edittitle", "第一次旅行")
        runner.click("btn_jnr_edittitle_confirm")
        runner.click("tv_anniversary_edit_date")
        val sheet = runner.find("choose_date")!!
        // the reminder switch as a tap turns it asks for the calendar: on the day itself
        sheet.findViewById<SwitchButton>(R.id.sb_alarm).toggle()
        runner.allow()
        runner.shot("reminder")
        sheet.findViewById<View>(R.id.iv_confirm).performClick()
        runner.settle()
        runner.click("anniversary_edit_save")
        runner.settle(1500)
        val day = runner.backend.store.records("anniversary").single { it["pair_id"] == runner.me.pairId && it.getIntValue("type") == 0 }
        assertEquals(1, day.getIntValue("notice_type"))
        // the system calendar got the day's event at 9:00 and its reminder on the day
        val inserts = shadowOf(runner.app.contentResolver).insertStatements
        val event = inserts.single { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals("第一次旅行", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals(day.getIntValue("id") + 100001, event.getAsInteger(CalendarContract.Events._ID))
        val reminder = inserts.single { it.uri == CalendarContract.Reminders.CONTENT_URI }.contentValues
        assertEquals(0, reminder.getAsInteger(CalendarContract.Reminders.MINUTES))
    }
}
