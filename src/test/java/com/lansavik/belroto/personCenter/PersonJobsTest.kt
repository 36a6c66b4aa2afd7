package com.lansavik.belroto.personCenter

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The person centre, settings, love info and background music jobs (JOBS 3.22) from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PersonJobsTest {
    /** A paired account on the stand-in, signed in on the app as after login, on the person centre tab. */
    private fun signedIn(name: String): StartRunner =
        StartRunner(name).signInPaired().launch().apply { settle(3500); personCentre() }

    /** Declines the floating-window permission prompt if it shows, then taps the home's 我的 tab. */
    private fun StartRunner.personCentre() {
        decline()
        openMyTab()
        shot("person-centre")
    }

    /** Declines the floating chat bubble's permission prompt that screens show while the bubble is on. */
    private fun StartRunner.decline() {
        if (texts("tv_title") == listOf("开启悬浮窗权限")) click("tv_cancel")
    }

    /** Taps a row that opens a screen. */
    private fun StartRunner.go(id: String) {
        click(id)
        decline()
    }

    /** The text the app's last toast shows (its toasts are custom views). */
    private fun toastText(): String? {
        fun textOf(v: View?): String? = when (v) {
            is TextView -> v.text.toString()
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { textOf(v.getChildAt(it)) }
            else -> null
        }
        return ShadowToast.getLatestToast()?.let { ShadowToast.getTextOfLatestToast() ?: textOf(it.view) }
    }

    private fun StartRunner.texts(id: String) = findAll(id).map { (it as TextView).text.toString() }

    @Test
    fun thePersonCentreShowsTheCoupleAndTheServersFunctions() {
        val runner = signedIn("person-centre")
        assertEquals(listOf("阿南"), runner.texts("tv_name_self"))
        assertEquals(listOf("小北"), runner.texts("tv_name_other"))
        assertEquals(listOf("登录记录", "桌面传图", "个性化首页", "定制开屏"), runner.texts("tv_name").take(4))
        // each title shows whole on its one line
        for (name in runner.findAll("tv_name").map { it as TextView }) assertEquals(name.text.toString(), name.text.length, name.layout.getLineEnd(0))
    }

    @Test
    fun aNicknameEditedOnLoveInfoReachesTheServerAndAnEmptyOneIsRefused() {
        val runner = signedIn("person-nickname")
        runner.go("head_self")
        assertEquals("LoveInfoActivity", runner.screen)
        runner.click("view_modify_name")
        runner.text("et_nick_name", "  ")
        runner.click("tv_confirm")
        assertEquals("昵称不能为空哦~", toastText())
        assertEquals("阿南", runner.me.nickname)
        runner.text("et_nick_name", "南南")
        runner.click("tv_confirm")
        runner.settle(1000)
        runner.shot("renamed")
        assertEquals("南南", runner.me.nickname)
        assertEquals("南南", UserSession.mainBean!!.nickNameSelf)
    }

    @Test
    fun aBirthdayIsPickedWhenNoneIsOnFile() {
        val runner = signedIn("person-birthday")
        runner.go("head_self")
        runner.click("view_modify_birthday")
        // a tap on the year wheel's top row turns it to an earlier year
        runner.touch("year", y = 0f)
        runner.shot("birthday-picker")
        runner.click("time_select_queding")
        runner.settle(1000)
        assertTrue(runner.me.birthday, runner.me.birthday.isNotEmpty() && runner.me.birthday < com.lansavik.belroto.server.Store.day())
        assertEquals(runner.me.birthday.replace("-", "."), runner.texts("love_self_birth_edit").single())
    }

    @Test
    fun theLoveDatePickerOpensFromTheDaysTogetherAndIsConfirmed() {
        val runner = signedIn("person-love-date")
        runner.click("tv_days")
        runner.shot("love-date")
        assertEquals(listOf("我们在一起"), runner.texts("tv_title"))
        runner.touch("year", y = 0f)   // a year earlier
        runner.click("tv_submit")
        runner.settle(1000)
        assertTrue(runner.findAll("tv_submit").isEmpty())
        val loveTime = runner.backend.store.pairs[runner.me.pairId]!!.loveTime
        assertTrue(loveTime < com.lansavik.belroto.server.Store.day())
        val days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(loveTime), java.time.LocalDate.now()) + 1
        assertEquals(listOf("在一起${days}天"), runner.texts("tv_days"))
    }

    @Test
    fun helpAndAccountCancellationOpenTheirPages() {
        val runner = signedIn("person-help")
        runner.go("iv_setting")
        runner.go("main_set_help")
        runner.shot("help")
        assertEquals("WebCommonActivity", runner.screen)
        assertTrue(runner.withText("帮助").isNotEmpty())
        runner.back()
        runner.go("main_login_out")
        runner.shot("log-off")
        assertEquals("WebCommonActivity", runner.screen)
        assertTrue(runner.withText("账号注销").isNotEmpty())
    }

    @Test
    fun theButtonSoundSettingIsKeptAcrossARestartAndLogoutSignsOut() {
        val runner = signedIn("person-settings")
        runner.go("iv_setting")
        assertEquals("MainSetting", runner.screen)
        assertTrue(UserSession.isBtnMusic())
        runner.touch("main_set_btn_music_btn")
        assertFalse(UserSession.isBtnMusic())
        // the back button lies in the title bar above the rows, and leaves the settings
        val back = Rect().also { runner.find("main_set_back")!!.getGlobalVisibleRect(it) }
        val firstRow = Rect().also { runner.withText("聊天悬浮气泡").single().getGlobalVisibleRect(it) }
        assertTrue("$back over $firstRow", back.bottom <= firstRow.top)
        runner.click("main_set_back")
        assertEquals("MainBriefActivity", runner.screen)

        // the second start asks this phoneless account to bind a phone: skipped
        val again = StartRunner("person-settings-again").launch().apply { settle(3500); click("iv_skip"); personCentre() }
        again.go("iv_setting")
        assertFalse((again.find("main_set_btn_music_btn") as com.suke.widget.SwitchButton).isChecked)
        again.click("main_set_exist")
        again.click("tv_confirm")
        again.settle(4000)
        assertEquals("LoginHomeActivity", again.screen)
    }

    @Test
    fun aboutUsShowsTheVersion() {
        val runner = signedIn("person-about")
        runner.go("iv_setting")
        runner.go("main_set_about_us")
        assertEquals("SettingActivity", runner.screen)
        assertEquals(listOf("1.2.4"), runner.texts("tv_version"))
    }

    @Test
    fun contactUsShowsSupportsCodeAndSavesItForWeChatsScanner() {
        val runner = signedIn("person-contact")
        runner.tap("联系我们")
        runner.decline()
        assertEquals("ContactUsActivity", runner.screen)
        runner.shot("contact-us")
        runner.click("btn_contact_us_open")
        runner.steps(listOf("allow", "wait 1000"))
        assertEquals(1, File(runner.app.getExternalFilesDir(null), "belroto").listFiles()!!.size)
        assertTrue(runner.log.toString(), runner.log.contains("com.tencent.mm"))
    }

    @Test
    fun personalisedAdsTurnedOffStayOff() {
        val runner = signedIn("person-ads")
        runner.go("iv_setting")
        runner.go("main_set_person_ad")
        assertEquals("RecommendSettingActivity", runner.screen)
        runner.touch("switch_recommend")
        assertFalse(com.lansavik.belroto.util.AppUtil.isRecommendEnabled())
    }

    @Test
    fun personalisedAdsSwitchedOffAndOnAgainTellTheAdSdkSo() {
        val runner = signedIn("person-ads-sdk")
        runner.go("iv_setting")
        runner.go("main_set_person_ad")
        runner.touch("switch_recommend")
        assertEquals(1, com.qq.e.comm.managers.setting.GlobalSetting.getPersonalizedState())   // GDT's 1: not personalised
        runner.touch("switch_recommend")
        assertEquals(0, com.qq.e.comm.managers.setting.GlobalSetting.getPersonalizedState())
    }

    @Test
    fun backgroundMusicIsTurnedOffAndTheBuiltInTrackChosen() {
        val runner = signedIn("person-music")
        runner.go("iv_setting")
        runner.go("main_set_bg_music")
        assertEquals("BackgroundMusicActivity", runner.screen)
        assertEquals(listOf("关闭音乐", "美好时光"), runner.texts("tv_title").take(2))
        runner.shot("music")
        runner.tapRow("rv_music_list", 0)
        runner.settle(1000)
        assertFalse(UserSession.isBgMusicSelected)
        runner.tapRow("rv_music_list", 1)
        runner.settle(1000)
        assertEquals("美好时光", UserSession.bgMusicType!!.tittle)
    }
}
