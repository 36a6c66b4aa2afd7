package com.lansavik.belroto.anniversary

import android.app.WallpaperManager
import android.provider.CalendarContract
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
        runner.click("iv_confirm")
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
        runner.shot("card")
        assertEquals("AnniversaryDetailActivity", runner.screen)
        runner.click("anniversary_detail_savePic")
        runner.allow()   // storage, which saving asks for
        val saved = File(ContextCompat.getExternalFilesDirs(runner.app, null)[0], "belroto").listFiles().orEmpty()
        assertEquals(1, saved.size)
        assertTrue(saved[0].length() > 0)
    }

    /** From the list, a new day titled 第一次旅行 with its date sheet open. */
    private fun StartRunner.newDayWithItsDateSheet() {
        route("yldear://anniversary")
        click("btn_anniversary_add")
        settle(1000)
        click("tv_anniversary_edit_title")
        text("edt_jnr_edittitle", "第一次旅行")
        click("btn_jnr_edittitle_confirm")
        click("tv_anniversary_edit_date")
    }

    @Test
    fun anAnniversaryWithAReminderIsMirroredIntoTheCalendar() {
        val runner = signedIn("anniversary-calendar")
        runner.newDayWithItsDateSheet()
        // the reminder switch, turned by a finger, asks for the calendar: on the day itself
        runner.touch("sb_alarm")
        runner.allow()
        runner.shot("reminder")
        runner.click("iv_confirm")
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

    /** With 100 gold, a new day 第一次旅行 given the paid background 海边 and saved: the unlock dialog asks for its gold. */
    private fun paidBackgroundSaved(name: String) = StartRunner(name).signInPaired(deskType = null) {
        UserSession.isFloatingWindow = false
        me.gold = 100
    }.launch().also { it.settle(3500) }.apply {
        newDayWithItsDateSheet()
        click("iv_confirm")
        click("btn_jnr_bottomedit_head1")
        settle(1000)
        shot("backgrounds")
        // the free 粉色 and 星空, then the paid ones, locked: 海边 for 60 gold
        tapRow("content1_jnr_bottomeddit", 2)
        // the open sheet hides the save button: once it is up (a loaded machine slides it slowly), a swipe down closes it
        until { find("bottomview_anniversary_edit")?.translationY == 0f }
        swipe("bottomview_anniversary_edit", "down")
        settle(500)
        until { find("anniversary_edit_save") != null }
        click("anniversary_edit_save")
        shot("unlock")
    }

    @Test
    fun aPaidBackgroundIsUnlockedWithGoldWhenTheDayIsSaved() {
        val runner = paidBackgroundSaved("anniversary-unlock")
        runner.click("btn_anniversary_unlock")
        runner.settle(1500)
        assertEquals(40, runner.me.gold)
        assertTrue(runner.backend.store.records("anniversary_unlock").any { it["pair_id"] == runner.me.pairId && it["bid"] == 3 })
        assertEquals("第一次旅行", runner.backend.store.records("anniversary").single { it["pair_id"] == runner.me.pairId && it.getIntValue("type") == 0 }.getString("title"))
    }

    @Test
    fun theUnlockDialogShownAsThePhoneTurnsClosesAndTheScreenStays() {
        val runner = paidBackgroundSaved("anniversary-unlock-turned")
        assertNotNull(runner.find("btn_anniversary_unlock"))
        // the system makes the screen anew on its side: the dialog it brings back has lost its background, so it closes
        runner.rotate()
        runner.shot("turned")
        assertEquals("AnniversaryEditActivity", runner.screen)
        assertNull(runner.find("btn_anniversary_unlock"))
        assertEquals(100, runner.me.gold)
    }

    @Test
    fun anniversariesArePinnedSortedAndDeleted() {
        val runner = signedIn("anniversary-list")
        // three days the partner's phone added, in this order
        for (title in listOf("第一次旅行", "第一次看电影", "第一次做饭")) runner.anniversary(title)
        runner.route("yldear://anniversary")
        fun shown() = runner.findAll("tv_title_anniversary").sortedBy { IntArray(2).also { at -> it.getLocationOnScreen(at) }[1] }
            .map { (it as TextView).text.toString().removeSuffix("已经") }
        fun held(title: String) = runner.backend.store.records("anniversary").single { it["pair_id"] == runner.me.pairId && it["title"] == title }
        // the third pinned: a swipe opens its menu, whose first icon pins
        runner.swipe("tv_title_anniversary", "left", 2)
        runner.shot("menu")
        runner.touch("swipe_right", 0.32f)
        runner.settle(1000)
        assertEquals(listOf("第一次做饭", "第一次旅行", "第一次看电影"), shown())
        assertTrue(held("第一次做饭").getBooleanValue("is_top"))
        // a day dragged onto the pinned one stays where it was
        runner.dragRow("anniversary_recyclerview", 2, -1)
        assertEquals(listOf("第一次做饭", "第一次旅行", "第一次看电影"), shown())
        // the last one dragged a row up
        runner.dragRow("anniversary_recyclerview", 3, -1)
        runner.settle(1000)
        runner.shot("sorted")
        assertEquals(listOf("第一次做饭", "第一次看电影", "第一次旅行"), shown())
        assertTrue(held("第一次看电影").getIntValue("dis_order") > held("第一次旅行").getIntValue("dis_order"))
        // the last one deleted: its menu's second icon, then the confirmation
        runner.swipe("tv_title_anniversary", "left", 2)
        runner.touch("swipe_right", 0.82f)
        runner.shot("delete")
        runner.tap("确定")
        assertEquals(listOf("第一次做饭", "第一次看电影"), shown())
        assertTrue(runner.backend.store.records("anniversary").none { it["pair_id"] == runner.me.pairId && it["title"] == "第一次旅行" })
        // opened again, the list comes from the stand-in in that order
        runner.back()
        runner.route("yldear://anniversary")
        runner.shot("again")
        assertEquals(listOf("第一次做饭", "第一次看电影"), shown())
    }

    @Test
    fun anniversaryCardIsSetAsTheWallpaper() {
        val runner = signedIn("anniversary-wallpaper")
        runner.anniversary("第一次旅行")
        runner.route("yldear://anniversary")
        runner.tap("第一次旅行已经")
        runner.settle(1000)
        runner.click("anniversary_detail_wallpaper")
        runner.settle(1500)
        runner.shot("wallpaper")
        assertNull(runner.shownDialog())
        assertNotNull(shadowOf(WallpaperManager.getInstance(runner.app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }
}
