package com.lansavik.belroto.menstruation

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import org.robolectric.shadows.ShadowSettings
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The period-tracking jobs (JOBS 3.10), each from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SysarioJobsTest {
    /** A paired account signed in ([sex] 2: her); [setting] puts her period settings on the stand-in first. */
    private fun signedIn(name: String, sex: Int = 2, setting: JSONObject? = null, bubble: Boolean = false): StartRunner {
        val runner = StartRunner(name).signInPaired {
            me.nickname = "小红"; me.sex = sex
            partner.nickname = "小明"; partner.sex = 3 - sex
            setting?.let { backend.store.add("sysario_setting", it.fluentPut("id", me.id).fluentPut("user_id", me.id)) }
            // The chat's floating avatar is switched off (no overlay-permission prompt covers the screens), or allowed to draw
            UserSession.isFloatingWindow = bubble
        }
        if (bubble) ShadowSettings.setCanDrawOverlays(true)
        // past the splash ad to the home, where the app's links are opened
        return runner.launch().also { it.settle(3500) }
    }

    private fun StartRunner.records(kind: String) = backend.store.records(kind).filter { it["user_id"] == me.id }
    private fun setting(loveRecord: Boolean = false) = JSONObject(true).fluentPut("sysario_interval", 30)
        .fluentPut("sysario_last", 5).fluentPut("love_record", loveRecord).fluentPut("sysario_notice", false)

    @Test
    fun periodComingTodayIsRecorded() {
        val runner = signedIn("sysario-day", setting = setting())
        runner.route("yldear://menstruation", 1000)
        assertEquals("SysarioHomeActivity", runner.screen)
        runner.shot("home")
        runner.click("tv_come")
        runner.settle(1000)
        runner.shot("come")
        assertEquals(Store.day(), runner.records("sysario_period").single().getString("sysario_beg_date"))
        // the day's flow, as /sysario/period takes it
        runner.click("bt_blood_second")
        runner.settle(1000)
        assertEquals(2, runner.records("sysario_day").single { it["date"] == Store.day() }.getIntValue("blood_flow"))
    }

    @Test
    fun herFirstSetUpIsStoredAndTheCalendarFollowsIt() {
        val runner = signedIn("sysario-setup")
        runner.route("yldear://menstruation", 1000)
        runner.click("tv_come")
        runner.settle(1000)
        runner.click("btn_sysario_home_setting")
        val settings = runner.shownDialog()!!
        runner.click("tv_sysario_setting_cycle")
        runner.shot("cycle-picker")
        // a tap on the wheel's lowest row turns it to a longer cycle
        runner.touch("wheel", y = 1f)
        runner.click("tv_message")   // its confirm button
        val cycle = settings.findViewById<android.widget.TextView>(R.id.tv_sysario_setting_cycle).text.toString().removeSuffix("天").toInt()
        runner.click("btn_sysario_setting_save")
        runner.settle(1000)
        runner.shot("set-up")
        assertTrue(cycle > 28)
        assertEquals(cycle, runner.backend.store.find("sysario_setting", runner.me.id)!!.getIntValue("sysario_interval"))
        // the calendar marks the next period as predicted from today's start with the new cycle
        val calendar = runner.find("sysario_calendarView") as com.haibin.calendarview.CalendarView
        fun stateIn(days: Int): com.lansavik.belroto.menstruation.model.SysarioStateEnum? {
            val day = java.text.SimpleDateFormat("yyyyMMdd").format(java.util.Date(System.currentTimeMillis() + days * 86_400_000L))
            return (calendar.getSchemeDataByKey(day)?.schemeObj as com.lansavik.belroto.menstruation.model.SysarioRecordItemBean?)?.sysario_state_enum
        }
        runner.note("cycle $cycle: ${(26..cycle + 1).map { stateIn(it) }}")
        assertEquals(com.lansavik.belroto.menstruation.model.SysarioStateEnum.PRE, stateIn(cycle))
        assertTrue(stateIn(cycle - 1) != com.lansavik.belroto.menstruation.model.SysarioStateEnum.PRE)
    }

    /** The chat opened from its floating bubble. */
    private fun StartRunner.openChat() {
        touch("head_chat_float")
        settle(2000)
        assertEquals("MovieChatActivity", screen)
    }

    @Test
    fun hisSideFollowsHerCycleAfterItsIntroduction() {
        val runner = signedIn("sysario-his", sex = 1)
        // her phone set her cycle up and recorded a period from today
        runner.backend.store.add("sysario_setting", setting().fluentPut("id", runner.partner.id).fluentPut("user_id", runner.partner.id))
        runner.backend.store.add("sysario_period", JSONObject(true).fluentPut("user_id", runner.partner.id)
            .fluentPut("sysario_beg_date", Store.day()).fluentPut("sysario_last_days", 5))
        // the concise home's function box: its eighth entry, 大姨妈
        runner.until { runner.findAll("iv_image").size >= 8 }
        var row = runner.findAll("iv_image")[7]
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        runner.click(row, "大姨妈")
        runner.settle(2000)
        assertEquals("PreviewBoyActivity", runner.screen)
        runner.shot("his-introduction")
        runner.tap("开始使用", 2000)
        runner.shot("his-home")
        assertEquals("SysarioHomeActivity", runner.screen)
        assertTrue(UserSession.mainBean!!.sysarioInit)
        assertTrue(runner.backend.store.find("sysario_setting", runner.me.id) != null)
        // his calendar marks her period from today and predicts her next one a cycle (30 days) on
        val calendar = runner.find("sysario_calendarView") as com.haibin.calendarview.CalendarView
        fun stateIn(days: Int) = (calendar.getSchemeDataByKey(java.text.SimpleDateFormat("yyyyMMdd").format(java.util.Date(System.currentTimeMillis() + days * 86_400_000L)))
            ?.schemeObj as com.lansavik.belroto.menstruation.model.SysarioRecordItemBean?)?.sysario_state_enum
        assertEquals(com.lansavik.belroto.menstruation.model.SysarioStateEnum.BEGIN, stateIn(0))
        assertEquals(com.lansavik.belroto.menstruation.model.SysarioStateEnum.PRE, stateIn(30))
    }

    @Test
    fun herPartnersAskToSetUpOpensThePeriodHomeFromTheChat() {
        val runner = signedIn("sysario-ask", bubble = true)
        // his phone asks her to set her period up (SysarioHomeActivity's setting button on his side)
        val json = """{"id":"p${System.nanoTime()}","from":"${runner.partner.id}","to":"${runner.me.id}","type":"CUSTOM","chatType":"Chat",
            "time":${System.currentTimeMillis()},"unread":true,"body":{"event":"sysario","params":{}},"ext":{"title":"亲爱的，快来设置你的经期信息，让我关心你吧~","type":4}}"""
        OkHttpClient().newCall(Request.Builder().url(runner.backend.baseUrl + "im/send")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
        runner.settle(2500)
        runner.openChat()
        runner.tap("亲爱的，快来设置你的经期信息，让我关心你吧~")
        runner.shot("remind")
        runner.click("open_button")
        runner.settle(1500)
        assertEquals("SysarioHomeActivity", runner.screen)
    }

    @Test
    fun periodClassOpensItsArticle() {
        val runner = signedIn("sysario-class", setting = setting())
        runner.route("yldear://menstruation", 1000)
        runner.click("tab_sysario_classroom")
        runner.click("tv_sysario_classroom_desc")
        runner.settle()
        assertEquals("WebCommonActivity", runner.screen)
    }

    @Test
    fun withNoPeriodClassesTheRowToAllClassesStaysAfterAPeriodIsRecorded() {
        val runner = signedIn("sysario-all-classes", setting = setting())
        // the stand-in's classes are shared by the tests: they come back afterwards
        val classes = runner.backend.store.records("sysario_class")
        val kept = ArrayList(classes).also { classes.clear() }
        try {
            runner.route("yldear://menstruation", 1000)
            assertTrue(runner.find("img_sysario_item_allclass") != null)
            runner.click("tv_come")
            runner.settle(1000)
            // the reply's tips are laid out again, and the row stays under them
            assertTrue(runner.find("img_sysario_item_allclass") != null)
        } finally {
            classes.addAll(kept)
        }
    }

    @Test
    fun painOfTheDayIsRecorded() {
        val runner = signedIn("sysario-pain", setting = setting())
        runner.route("yldear://menstruation", 1000)
        runner.click("tv_come")
        runner.settle(1000)
        runner.click("rl_hurt")
        runner.shot("pain")
        runner.tap("没感觉")
        runner.click("tv_hurt_confirm")
        runner.settle(1000)
        runner.shot("painful")
        assertEquals("SysarioHomeActivity", runner.screen)
        assertEquals(1, runner.records("sysario_day").single { it["date"] == Store.day() }.getIntValue("sysario_pain"))
    }

    @Test
    @Config(qualifiers = "w360dp-h1280dp-xhdpi")
    fun loveOfTheDayIsRecorded() {
        val runner = signedIn("sysario-love", setting = setting(loveRecord = true))
        runner.route("yldear://menstruation", 1000)
        runner.shot("home")
        runner.click("tv_open")
        runner.shot("add")
        runner.click("btn_confirm")
        runner.settle(1000)
        runner.shot("added")
        val love = runner.records("sysario_love").single()
        assertEquals(Store.day(), love.getString("date"))
        assertEquals(1, love.getJSONArray("love_record").size)
    }

    @Test
    fun periodStateInTheChatHeaderIsHidden() {
        val runner = signedIn("sysario-state", setting = setting(), bubble = true)
        // the chat's settings offer 状态设置 (type 10)
        runner.openChat()
        runner.click("iv_menu")
        runner.swipe("rv_manager", "up")
        runner.swipe("rv_manager", "up")
        runner.shot("chat-settings")
        runner.tap("状态设置")
        runner.shot("state")
        assertEquals("SysarioStatusSetActivity", runner.screen)
        // a tap on the switch turns it off
        runner.touch("bt_self_status")
        runner.settle(1500)
        val state = runner.backend.store.find("talk_state", runner.me.id)!!
        assertFalse(state.getBooleanValue("show_mine_state"))
        assertTrue(state.getBooleanValue("show_other_state"))
        assertFalse(UserSession.isChatShowMineState)
    }

    @Test
    fun careIsSentToThePartnerInChat() {
        val runner = signedIn("sysario-care", setting = setting())
        runner.route("yldear://menstruation", 1000)
        runner.click("tab_sysario_tips")
        runner.tap("关心Ta")
        runner.shot("care")
        // a care tip held for everyone, borrowed
        runner.click("tv_borrow")
        runner.click("tv_sysario_care_send")
        runner.settle(2000)
        assertEquals("MovieChatActivity", runner.screen)
        val tip = "这几天多喝热水，别碰凉的"
        assertEquals(tip, runner.records("sysario_care").single().getString("content"))
        assertTrue(runner.backend.store.records("im_message").any { it["to"] == runner.partner.id && it.toJSONString().contains(tip) })
    }
}
