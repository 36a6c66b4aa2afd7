package com.lansavik.belroto.sleep

import com.alibaba.fastjson.JSONObject
import com.github.mikephil.charting.charts.LineChart
import com.lansavik.belroto.start.StartRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

/** The sleep monitor and healthy phone use jobs (JOBS 3.18), from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HealthJobsTest {
    /** [member]: a membership order marked paid here, among the tests (the stand-in leaves orders unpaid). */
    private fun signedIn(name: String, member: Boolean = false): StartRunner {
        val runner = StartRunner(name).signInPaired {
            if (member) backend.store.add("order", JSONObject(true).fluentPut("userId", me.id).fluentPut("kind", "vip").fluentPut("paid", true))
        }
        // past the start's own refresh of the home, with the chat signed in; its floating-chat prompt (去开启)
        // opens the system's overlay setting, turned on there, so the chat's bubble shows
        return runner.launch().also { it.settle(3500); it.steps(listOf("click tv_confirm", "allow", "wait 1000")) }
    }

    /**
     * The partner's phone tells this account of its [type] of reminder (1 waking, 3 total phone
     * time) in chat; the chat's floating bubble opens the chat, where the reminder's row is tapped.
     */
    private fun StartRunner.openFromChatReminder(type: Int, title: String) {
        steps(listOf("""partner POST im/send {"type":"CUSTOM","body":{"event":"sleepAlarm","params":{}},"ext":{"type":$type,"value":2}}"""))
        touch("head_chat_float")
        settle(2000)
        shot("chat")
        tap(title, 1500)
    }

    @Test
    fun sleepTimesAreBehindMembership() {
        val runner = signedIn("health-sleep")
        runner.openFromChatReminder(1, "Ta已经醒啦，快去问个早吧~")
        assertEquals("SleepMonitorActivity", runner.screen)
        runner.shot("sleep")
        runner.click("tv_setting_time_start")
        assertEquals("WebCommonActivity", runner.screen)
        assertFalse(runner.backend.store.find("health_setting", runner.me.id)!!.getBooleanValue("play_secretly_notice"))
    }

    @Test
    fun phoneUseShowsTheDayAndLimitsAreBehindMembership() {
        val runner = signedIn("health-phone")
        runner.openFromChatReminder(3, "Ta今日玩手机总时长超过 ")
        assertEquals("HealthUsePhoneActivity", runner.screen)
        runner.shot("phone-use")
        // 更换日期 opens the calendar on today
        runner.click("tvLockChgTime")
        assertEquals("CalendarDialog", runner.shownDialog()?.javaClass?.simpleName)
        runner.back()
        runner.click("viewTotalVip")
        assertEquals("WebCommonActivity", runner.screen)
        assertFalse(runner.backend.store.find("health_setting", runner.me.id)?.getBooleanValue("total_duration_notice") ?: false)
    }

    @Test
    fun aMemberSeesThePartnersSleepAndIsToldWhenTheyWake() {
        val runner = signedIn("health-sleep-member", member = true)
        // the partner's phone lay off from 23:00 the night before yesterday to 7:00 yesterday
        val yesterday = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); add(Calendar.DAY_OF_MONTH, -1) }.timeInMillis / 1000
        for ((type, time) in listOf(1 to yesterday - 3600, 2 to yesterday + 7 * 3600)) {
            runner.backend.store.add("screen_event", JSONObject(true).fluentPut("user_id", runner.partner.id).fluentPut("event_type", type).fluentPut("time", time))
        }
        runner.openFromChatReminder(1, "Ta已经醒啦，快去问个早吧~")
        runner.settle(1000)
        runner.shot("sleep-member")
        val line = (runner.find("chart") as LineChart).data.getDataSetByLabel("realLine", true)
        assertEquals(8f, (0 until line.entryCount).maxOf { line.getEntryForIndex(it).y })
        // the switch, turned by a finger
        runner.touch("switch_wakeup")
        runner.settle(1000)
        assertTrue(runner.backend.store.find("health_setting", runner.me.id)!!.getBooleanValue("wake_up_notice"))
    }

    @Test
    fun aMemberTurnsOnTheTotalTimeNotice() {
        val runner = signedIn("health-phone-member", member = true)
        runner.openFromChatReminder(3, "Ta今日玩手机总时长超过 ")
        runner.click("viewTotalVip")
        runner.settle(1000)
        runner.shot("phone-use-member")
        assertEquals("HealthUsePhoneActivity", runner.screen)
        assertTrue((runner.find("btnTotalUse") as android.widget.Checkable).isChecked)
        val setting = runner.backend.store.find("health_setting", runner.me.id)!!
        assertTrue(setting.getBooleanValue("total_duration_notice"))
        assertEquals(2, setting.getIntValue("total_duration_option"))
    }

    @Test
    fun screenEventsAreReportedAndTellThePartnerOfPlayAtNight() {
        val runner = signedIn("health-screen")
        val store = runner.backend.store
        // the partner asked to hear when I play the phone at night, all day long
        (store.find("health_setting", runner.partner.id) ?: store.add("health_setting", JSONObject(true).fluentPut("id", runner.partner.id)))
            .fluentPut("play_secretly_notice", true).fluentPut("play_secretly_begtime", "00:00").fluentPut("play_secretly_endtime", "23:59")
        // the phone's screen turned off, then on and unlocked
        runner.steps(listOf("screen off", "wait 1500", "screen on", "wait 2000"))
        val events = store.records("screen_event").filter { it["user_id"] == runner.me.id }
        assertEquals(listOf(1, 2), events.takeLast(2).map { it.getIntValue("event_type") })
        // the partner is told, in chat
        assertEquals(1, store.records("im_message").count { it["to"] == runner.partner.id && it.toJSONString().contains("sleepAlarm") })
    }
}
