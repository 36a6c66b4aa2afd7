package com.lansavik.belroto.plan365

import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.plan365.dialog.ClockNextAlarmDialog
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date

/** The 365 plan jobs (JOBS 3.12), from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Plan365JobsTest {
    /** [paid]: the pair's ticket order is marked paid here, among the tests (the stand-in leaves orders unpaid). */
    private fun signedIn(name: String, paid: Boolean = false, joinedDaysAgo: Int = 0, setUp: StartRunner.() -> Unit = {}): StartRunner {
        val runner = StartRunner(name).signInPaired {
            if (paid) backend.store.add("order", JSONObject(true).fluentPut("userId", me.id).fluentPut("kind", "plan365").fluentPut("paid", true).fluentPut("time", Store.now() - joinedDaysAgo * 86400L))
            // The chat's floating avatar is switched off: no overlay-permission prompt covers the screens
            UserSession.isFloatingWindow = false
            setUp()
        }
        return runner.launch().also { it.settle(3500) }
    }

    private fun StartRunner.orders() = backend.store.records("order").filter { it["userId"] == me.id }

    @Test
    fun joiningOrdersATicketThatStaysUnpaid() {
        val runner = signedIn("plan365-join")
        runner.route("yldear://plan365", 1000)
        runner.shot("not-joined")
        runner.click("tv_plan365_join")
        assertNull(runner.find("tv_btn"))
        // the tick lies beside its agreement line
        val box = runner.find("box_check_privacy")!!
        val line = runner.find("tv_plan365_privacy")!!
        assertTrue(box.top == line.top && box.right <= line.left)
        runner.click("box_check_privacy")
        runner.click("tv_plan365_join")
        runner.shot("tickets")
        runner.click("tv_btn")
        runner.settle(1000)
        val order = runner.orders().single()
        assertEquals("plan365", order.getString("kind"))
        assertFalse(order.getBooleanValue("paid"))
        assertEquals(0, UserSession.mainBean!!.heatPlanStatus)
    }

    @Test
    fun joinedPairSeesTodaysMissions() {
        val runner = signedIn("plan365-joined", paid = true)
        runner.route("yldear://plan365", 1000)
        runner.settle(1000)
        runner.shot("joined")
        val mission = runner.find("tv_mission_content") as TextView
        assertTrue(mission.text.toString(), mission.text.isNotEmpty() && runner.onScreen(mission))
        // today's missions end today
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), (runner.find("tv_mission_time") as TextView).text.toString())
    }

    @Test
    fun theCertificationOfThePairsStageLeadsToItsPage() {
        val runner = signedIn("plan365-certify", paid = true)
        runner.route("yldear://plan365", 1000)
        runner.click("btn_plan365_verify")
        runner.shot("certify")
        assertTrue(runner.withText("你们已坚持打卡0天，进入第一阶段前需完成情侣认证").isNotEmpty())
        runner.click("title_text_5")
        runner.settle(1000)
        assertEquals("WebCommonActivity", runner.screen)
    }

    @Test
    fun aMakeUpDayAndTheClockInRobotAreOrderedAndStayUnpaid() {
        val runner = signedIn("plan365-make-up", paid = true)
        runner.route("yldear://plan365", 1000)
        runner.click("btn_plan365_resign")
        runner.settle(1000)
        runner.shot("make-up")
        assertTrue(runner.withText("补签一天").isNotEmpty())
        runner.click("tv_btn")
        runner.settle(1000)
        runner.click("btn_plan365_clock_free")
        runner.settle(1000)
        runner.shot("robot")
        runner.click("tv_btn")
        runner.settle(1000)
        val orders = runner.orders().filter { it.getString("kind") != "plan365" }
        assertEquals(listOf("plan365_resign" to "plan365_resign", "plan365_robot" to "plan365_robot"), orders.map { it.getString("kind") to it.getString("product") })
        assertTrue(orders.none { it.getBooleanValue("paid") })
    }

    @Test
    fun writingTodaysDiaryClocksInItsMission() {
        val runner = signedIn("plan365-clock-in", paid = true)
        // the plan's first day: a written diary is one of today's missions
        runner.route("yldear://plan365", 1000)
        assertEquals("发表文字日记", (runner.find("tv_mission_content") as TextView).text.toString())
        runner.writeDiary()
        for (i in 0 until 20) if (runner.withText("下次再说").isEmpty()) runner.settle(500)
        runner.shot("clocked-in")
        assertEquals("add_text_diary", runner.backend.store.records("heatplan_report").single { it["user_id"] == runner.me.id }.getString("code"))
        // the mission done dialog; the pair's day is not complete while the partner has done none
        runner.tap("下次再说")
        assertTrue(runner.withText("下次再说").isEmpty())
    }

    @Test
    fun aMissionKeptUnreportedIsReportedAfterTheNextClockIn() {
        // today's photo mission was done, but its report failed and was kept to be sent again
        val runner = signedIn("plan365-unreported", paid = true) { UserSession.setPlanNoReportMission("add_photo") }
        runner.writeDiary()
        fun reported() = runner.backend.store.records("heatplan_report").filter { it["user_id"] == runner.me.id }.map { it.getString("code") }.toSet()
        for (i in 0 until 20) if (reported().size < 2) runner.settle(500)
        assertEquals(setOf("add_text_diary", "add_photo"), reported())
    }

    /** Writes a diary from the diary page, as a mission of today. */
    private fun StartRunner.writeDiary() {
        route("yldear://diary")
        // the add button waits for the month's diaries
        for (i in 0 until 20) if (!find("iv_add_diary")!!.isClickable) settle(500)
        click("iv_add_diary")
        // the moods come from the server
        until { withText("想你").isNotEmpty() }
        tap("想你")
        click("iv_add_mood_confirm")
        text("contentEdit", "今天一起看了电影")
        click("tv_diary_save")
    }

    @Test
    fun thePairsHundredthCompleteDayBringsTheNextStagesAlarm() {
        fun date(daysAgo: Int) = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() - daysAgo * 86400_000L))
        // the plan's 100th day: 99 days done by both, today's three missions done by the partner and two by me
        val runner = signedIn("plan365-stage", paid = true, joinedDaysAgo = 99) {
            fun report(user: Store.User, code: String, date: String) =
                backend.store.add("heatplan_report", JSONObject(true).fluentPut("user_id", user.id).fluentPut("code", code).fluentPut("date", date))
            for (day in 1..99) for (user in listOf(me, partner)) for (code in listOf("add_text_diary", "add_photo", "add_anniversary")) report(user, code, date(day))
            for (code in listOf("add_text_diary", "add_photo", "add_anniversary")) report(partner, code, date(0))
            for (code in listOf("add_photo", "add_anniversary")) report(me, code, date(0))
        }
        runner.writeDiary()
        fun alarm() = ShadowDialog.getShownDialogs().any { it is ClockNextAlarmDialog && it.isShowing }
        for (i in 0 until 20) if (!alarm()) runner.settle(500)
        runner.shot("next-stage")
        assertTrue(alarm())
        // its close is the one way out
        runner.click("image_two")
        assertFalse(alarm())
    }

    @Test
    fun aMissedSignInDayIsMadeUpForGoldByAMember() {
        val runner = StartRunner("plan365-resign").signInPaired {
            // a membership paid for by the test alone; the sign-in week began two days ago
            backend.store.add("order", JSONObject(true).fluentPut("userId", me.id).fluentPut("kind", "vip").fluentPut("paid", true))
            backend.store.add("signWeek", JSONObject(true).fluentPut("userId", me.id).fluentPut("start", Store.now() / 86400 * 86400 - 2 * 86400))
            me.gold = 50
            UserSession.isFloatingWindow = false
        }.launch()
        runner.settle(3500)
        runner.route("yldear://mission", 1500)
        runner.shot("tasks")
        runner.click("layout_root")
        runner.shot("resign")
        assertTrue(runner.withText("当天未签到,是否花费20金币补签领取?").isNotEmpty())
        runner.click("iv_resign_get")
        runner.settle(1500)
        runner.shot("made-up")
        assertEquals(listOf(1), runner.backend.store.records("checkIn").filter { it.getString("userId") == runner.me.id }.map { it.getIntValue("day") })
        assertEquals(40, runner.me.gold)
    }

    @Test
    fun aMissedSignInDayIsMadeUpByAWatchedVideo() {
        val runner = StartRunner("plan365-resign-ad").signInPaired {
            // the sign-in week began yesterday
            backend.store.add("signWeek", JSONObject(true).fluentPut("userId", me.id).fluentPut("start", Store.now() / 86400 * 86400 - 86400))
            UserSession.isFloatingWindow = false
        }.launch()
        runner.settle(3500)
        runner.route("yldear://mission", 1500)
        runner.click("layout_root")
        runner.shot("resign-ad")
        assertTrue(runner.withText("当天未签到,是否看视频补签领取?").isNotEmpty())
        runner.click("iv_resign_get")
        runner.settle(2500)
        assertEquals(listOf(1), runner.backend.store.records("checkIn").filter { it.getString("userId") == runner.me.id }.map { it.getIntValue("day") })
        assertEquals(10, runner.me.gold)
    }
}
