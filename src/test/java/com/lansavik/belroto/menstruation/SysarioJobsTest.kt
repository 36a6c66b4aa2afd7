package com.lansavik.belroto.menstruation

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.menstruation.ui.SysarioStatusSetActivity
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import com.suke.widget.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The period-tracking jobs (JOBS 3.10), each from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SysarioJobsTest {
    /** A paired account signed in ([sex] 2: her); [setting] puts her period settings on the stand-in first. */
    private fun signedIn(name: String, sex: Int = 2, setting: JSONObject? = null): StartRunner {
        val runner = StartRunner(name).signInPaired {
            me.nickname = "小红"; me.sex = sex
            partner.nickname = "小明"; partner.sex = 3 - sex
            backend.store.records("sysario_class").clear()
            setting?.let { backend.store.add("sysario_setting", it.fluentPut("id", me.id).fluentPut("user_id", me.id)) }
            // The chat's floating avatar is switched off: no overlay-permission prompt covers the screens
            UserSession.setFloatingWindow(false)
        }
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
    }

    @Test
    fun periodClassOpensItsArticle() {
        val runner = signedIn("sysario-class", setting = setting())
        runner.backend.store.add("sysario_class", JSONObject(true).fluentPut("cover", "").fluentPut("description", "经期饮食"))
        runner.route("yldear://menstruation", 1000)
        runner.click("tab_sysario_classroom")
        (runner.find("tv_sysario_classroom_desc")!!.parent as android.view.View).performClick()
        runner.settle()
        assertEquals("WebCommonActivity", runner.screen)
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
        val runner = signedIn("sysario-state", setting = setting())
        // the chat settings' 状态设置 item (type 10) opens it; the settings list offers no such item
        runner.top!!.startActivity(Intent(runner.app, SysarioStatusSetActivity::class.java))
        runner.settle(1000)
        runner.shot("state")
        assertEquals("SysarioStatusSetActivity", runner.screen)
        // a tap on the switch turns it off
        (runner.find("bt_self_status") as SwitchButton).toggle(false)
        runner.settle(1500)
        val state = runner.backend.store.find("talk_state", runner.me.id)!!
        assertFalse(state.getBooleanValue("show_mine_state"))
        assertTrue(state.getBooleanValue("show_other_state"))
        assertFalse(UserSession.isChatShowMineState)
    }

    @Test
    fun careIsSentToThePartnerInChat() {
        val runner = signedIn("sysario-care", setting = setting())
        runner.backend.store.add("sysario_tip", JSONObject(true).fluentPut("tips_type", 3).fluentPut("tips_title", "经期关怀")
            .fluentPut("tips_content", "经期快到了").fluentPut("button_name", "关心Ta"))
        runner.route("yldear://menstruation", 1000)
        runner.click("tab_sysario_tips")
        runner.tap("关心Ta")
        runner.shot("care")
        // the care dialog (its loading dialog, shown later, is the runner's latest)
        val care = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.et_sysario_care) != null }
        care.findViewById<EditText>(R.id.et_sysario_care).setText("多喝热水")
        care.findViewById<View>(R.id.tv_sysario_care_send).performClick()
        runner.settle(2000)
        assertEquals("MovieChatActivity", runner.screen)
        assertEquals("多喝热水", runner.records("sysario_care").single().getString("content"))
        assertTrue(runner.backend.store.records("im_message").any { it["to"] == runner.partner.id && it.toJSONString().contains("多喝热水") })
    }
}
