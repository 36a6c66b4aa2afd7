package com.lansavik.belroto.account

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.lansavik.belroto.R
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.view.dialog.BindPhoneDialog
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The account jobs (JOBS 3.2), each from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountJobsTest {
    /** A start after consent was given on an earlier one, signed out: past the splash (its ad times out here) to the login home. */
    private fun signedOut(name: String) = StartRunner(name).also { UserSession.setHasAgree(true); AppUtil.clearAllData(null, true) }.launch().apply { settle(3500) }

    /** From the home's "我的" tab to the settings screen. */
    private fun StartRunner.openSettings() {
        if (withText("开启悬浮窗权限").isNotEmpty()) click("tv_cancel")   // the floating-chat prompt, declined
        openMyTab()
        click("iv_setting")
        assertEquals("MainSetting", screen)
    }

    @Test
    fun aTokenReplacedByAnotherLoginSignsOut() {
        val runner = StartRunner("account-signout").signInPaired().launch().apply { settle(3500) }
        if (runner.withText("开启悬浮窗权限").isNotEmpty()) runner.click("tv_cancel")   // the floating-chat prompt, declined
        // the same account signs in on another phone; this one's next request (the 我的 tab's) is refused
        runner.steps(listOf("relogin"))
        runner.openMyTab()
        assertEquals("LoginHomeActivity", runner.screen)
        assertTrue(UserSession.loginToken.isNullOrEmpty())
    }

    @Test
    fun aNewPhoneLogsInBySmsCodeFillsItsProfileAndReachesTheMatchScreen() {
        val runner = signedOut("account-sms")
        // without the agreement ticked, the phone login does not open
        runner.click("tv_login_phone")
        assertEquals("LoginHomeActivity", runner.screen)
        runner.steps(listOf("click rb_consent", "click tv_login_phone",
            "text edit_phone 13800000001", "click tv_get_code", "wait 1500"))
        assertEquals("LoginVerifyCodeActivity", runner.screen)
        // a wrong code is refused on the screen, which takes the code again
        runner.steps(listOf("text verificationCodeView 0000", "wait 1500"))
        assertEquals("验证码错误", (runner.find("tv_hint") as TextView).text.toString())
        assertTrue(runner.backend.store.users.values.none { it.phone == "13800000001" })
        runner.steps(listOf("text verificationCodeView {sms}", "wait 1500"))
        assertEquals("SetPersonInfoActivity", runner.screen)
        // no nickname yet: nothing is sent
        runner.steps(listOf("click personinfo_boy", "click personinfo_next", "wait 500"))
        assertEquals("SetPersonInfoActivity", runner.screen)
        assertFalse(runner.backend.store.users.values.single { it.phone == "13800000001" }.profileDone)
        runner.steps(listOf("text personinfo_name_edit 阿南", "click personinfo_boy", "click personinfo_next", "wait 2000"))
        assertEquals("MatchActivity", runner.screen)
        val me = runner.backend.store.users.values.single { it.phone == "13800000001" }
        assertEquals("阿南" to 1, me.nickname to me.sex)
        assertEquals(me.token, UserSession.loginToken)
    }

    @Test
    fun aPhoneIsBoundFromTheAccountBindingScreenBySmsCode() {
        val runner = StartRunner("account-bind-phone").signInPaired()
        runner.launch().settle(3500)
        runner.openSettings()
        runner.click("main_set_phone")
        runner.settle(1000)
        assertEquals("AccountBindActivity", runner.screen)
        runner.steps(listOf("row recycler_view 0", "wait 1000"))
        // +86 takes only an 11-digit number
        runner.steps(listOf("text edit_phone 1380000", "click tv_get_code", "wait 1000"))
        assertEquals("BindPhoneActivity", runner.screen)
        runner.steps(listOf("text edit_phone 13800000002", "click tv_get_code", "wait 1500"))
        assertEquals("BindVerifyCodeActivity", runner.screen)
        runner.steps(listOf("text verificationCodeView {sms}", "wait 1500"))
        assertEquals("86" to "13800000002", runner.me.region to runner.me.phone)
        assertEquals("13800000002", UserSession.bindPhone)
        assertEquals("AccountBindActivity", runner.screen)
    }

    @Test
    fun aPhonelessAccountIsAskedOnItsSecondStartToBindAPhone() {
        // utilcode keeps the first test's Application (its start-up provider does not run here): the dialog's top activity
        val runner = StartRunner("account-bind-dialog").signInPaired { Utils.init(app); UserSession.isFloatingWindow = false }
        runner.launch().settle(3500)
        assertEquals("MainBriefActivity", runner.screen)
        assertFalse(runner.shownDialog() is BindPhoneDialog)
        runner.steps(listOf("back", "launch", "wait 3500", "shot prompt"))
        assertTrue(runner.shownDialog() is BindPhoneDialog)
        // no code yet: nothing is bound
        runner.steps(listOf("text edit_phone 13800000006", "click tv_bind", "wait 500"))
        assertTrue(runner.shownDialog() is BindPhoneDialog)
        runner.steps(listOf("click tv_code", "wait 1500", "text verification_code_view {sms}", "click tv_bind", "wait 1500"))
        assertEquals("13800000006", runner.me.phone)
        assertEquals("13800000006", UserSession.mainBean?.phone)
        assertFalse(runner.shownDialog() is BindPhoneDialog)
    }

    @Test
    fun anAccountUsedOnThisDeviceIsFoundAndSignedInAgain() {
        val runner = signedOut("account-find-device")
        val store = runner.backend.store
        store.users.values.forEach { it.devices.clear() }   // accounts of the class's other tests
        val me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true; devices += UserSession.uuid }
        store.newUser().apply { nickname = "别人"; profileDone = true; devices += "another-device" }
        runner.steps(listOf("click tv_login_desc", "wait 1000"))
        assertEquals("AccountFindBackActivity", runner.screen)
        assertEquals(1, (runner.find("vp_account") as ViewPager2).adapter!!.itemCount)
        runner.steps(listOf("click tv_login", "wait 2000"))
        assertEquals("MatchActivity", runner.screen)
        assertEquals(me.token, UserSession.loginToken)
    }

    @Test
    fun aPhoneBoundToTwoAccountsLetsTheUserChooseOne() {
        val runner = signedOut("account-choose")
        // the phone the stand-in holds on two accounts
        val second = runner.backend.store.users.values.filter { it.phone == "13800000003" }[1]
        runner.steps(listOf("click rb_consent", "click tv_login_phone", "text edit_phone 13800000003", "click tv_get_code", "wait 1500",
            "text verificationCodeView {sms}", "wait 1500"))
        assertEquals("LoginChooseAccountActivity", runner.screen)
        val rows = runner.find("rv_data") as RecyclerView
        assertEquals(2, rows.adapter!!.itemCount)
        runner.steps(listOf("row rv_data 1", "wait 2000"))
        assertEquals("MatchActivity", runner.screen)
        assertEquals(second.token, UserSession.loginToken)
    }

    @Test
    fun aRegionPickedForThePhoneGoesWithTheSmsCode() {
        val runner = signedOut("account-region")
        // eight digits are too few for +86: no code is sent
        runner.steps(listOf("click rb_consent", "click tv_login_phone", "text edit_phone 66001234", "click tv_get_code", "wait 1000"))
        assertEquals("LoginPhoneActivity", runner.screen)
        runner.click("tv_area")
        assertEquals("PhoneLocationActivity", runner.screen)
        // the picker opens at the current +86 (中国, the last row); the finger takes it back to the top
        runner.steps(listOf("wait 500", "swipe rv_data down", "swipe rv_data down", "wait 1000"))
        val row = (runner.find("rv_data") as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("澳门", row.findViewById<TextView>(R.id.tv_name).text.toString())
        runner.steps(listOf("row rv_data 1", "wait 500"))
        assertEquals("+853", (runner.find("tv_area") as TextView).text.toString())
        runner.steps(listOf("click tv_get_code", "wait 1500"))
        assertEquals("LoginVerifyCodeActivity", runner.screen)
        assertTrue(runner.backend.store.smsCodes.containsKey("853 66001234"))
    }

    /** The login home's "找回账号" to the other ways of finding an account ([listed]: past this device's account, else none on it). */
    private fun StartRunner.findByInfo(listed: Boolean = false) {
        steps(listOf("click tv_login_desc", "wait 1000", "shot device-accounts"))
        assertEquals("AccountFindBackActivity", screen)
        click(if (listed) "tv_title_find_account" else "tv_find_continue")
        assertEquals("AccountFindBackByInfoActivity", screen)
    }

    /** The phone tab of the finding screen, tapped on its word (a tab selects itself on a tap, with no listener). */
    private fun StartRunner.phoneTab() {
        click(withText("手机号找回").first(), "the phone tab")
        steps(listOf("wait 500", "shot phone-tab"))
    }

    @Test
    fun anAccountIsFoundByItsPhoneAndSignedInWithTheCodeSentToThePartner() {
        val runner = signedOut("account-find-phone")
        val store = runner.backend.store
        store.users.values.forEach { it.devices.clear() }
        val me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true; phone = "13800000004" }
        val other = store.newUser().apply { nickname = "小北"; sex = 2; profileDone = true }
        Store.Pair(store.newId(), me.id, other.id).also { store.pairs[it.id] = it; me.pairId = it.id; other.pairId = it.id }
        runner.findByInfo()
        runner.phoneTab()
        // a phone that no account holds finds none
        runner.steps(listOf("text et_phone 13900000000", "click tv_phone_next", "wait 1500"))
        assertEquals("AccountFindBackActivity", runner.screen)
        assertTrue(runner.find("iv_no_info_account")!!.isShown)
        runner.steps(listOf("click tv_find_continue", "wait 500"))
        runner.phoneTab()
        runner.steps(listOf("text et_phone 13800000004", "click tv_phone_next", "wait 1500"))
        assertEquals(1, (runner.find("vp_account") as ViewPager2).adapter!!.itemCount)
        runner.steps(listOf("click tv_check_code", "wait 1500"))
        assertEquals("AccountFindVerifyCodeActivity", runner.screen)
        // the code went to the partner; a wrong one is refused
        runner.steps(listOf("text edit_code 0000", "click tv_commit", "wait 1500"))
        assertEquals("AccountFindVerifyCodeActivity", runner.screen)
        runner.steps(listOf("text edit_code {sms}", "click tv_commit", "wait 1500"))
        assertEquals("AccountFindBackActivity", runner.screen)
        runner.steps(listOf("click tv_login", "wait 2500"))
        for (i in 0 until 10) if (runner.screen != "MainBriefActivity") runner.settle(500)   // the splash ad may show again first
        assertEquals("MainBriefActivity", runner.screen)
        assertEquals(me.token, UserSession.loginToken)
        assertEquals(other.id, UserSession.mainBean?.userIdOther)
    }

    @Test
    fun anAccountIsFoundByThePartnersCodeSexAndBirthday() {
        val runner = signedOut("account-find-love")
        val store = runner.backend.store
        store.users.values.forEach { it.devices.clear() }
        val picked = Calendar.getInstance().get(Calendar.YEAR) - 20   // the date picker opens on 1 January, twenty years back
        val me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true; devices += UserSession.uuid }
        val other = store.newUser().apply { nickname = "小北"; sex = 2; profileDone = true; birthday = "$picked-01-01" }
        Store.Pair(store.newId(), me.id, other.id).also { store.pairs[it.id] = it; me.pairId = it.id; other.pairId = it.id }
        runner.findByInfo(listed = true)
        runner.text("edit_pair_num", other.matchCode)
        // no sex chosen: nothing is sent
        runner.click("tv_info_next")
        assertEquals("AccountFindBackByInfoActivity", runner.screen)
        runner.steps(listOf("click iv_sex_girl", "click tv_birth", "shot birthday"))
        runner.click((runner.shownDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE), "the date picker's OK")
        runner.settle(500)
        runner.steps(listOf("click tv_info_next", "wait 1500"))
        assertEquals("AccountFindBackActivity", runner.screen)
        val pager = runner.find("vp_account") as ViewPager2
        assertEquals(1, pager.adapter!!.itemCount)
        assertTrue(runner.withText("阿南").isNotEmpty())
        runner.steps(listOf("click tv_check_code", "wait 1500"))
        assertEquals("AccountFindVerifyCodeActivity", runner.screen)
    }

    @Test
    fun helpOnThePhoneLoginUploadsTheLogAndOpensTheHelpPageBeforeAnyLogin() {
        val runner = signedOut("account-help-login")
        runner.steps(listOf("click rb_consent", "click tv_login_phone", "text edit_phone 13800000007", "click iv_help", "wait 1500"))
        assertEquals("WebCommonActivity", runner.screen)
        assertTrue(runner.top!!.intent.getStringExtra("url")!!.endsWith("help"))
        assertTrue(runner.backend.store.files.keys.any { it.startsWith("hilog_") })
        runner.steps(listOf("back"))
        assertEquals("13800000007", (runner.find("edit_phone") as TextView).text.toString())
    }

    @Test
    fun helpBeforeTheProfileIsDoneOpensTheFeedbackPage() {
        val runner = signedOut("account-help")
        runner.steps(listOf("click rb_consent", "click tv_login_phone", "text edit_phone 13800000005", "click tv_get_code", "wait 1500",
            "text verificationCodeView {sms}", "wait 1500"))
        assertEquals("SetPersonInfoActivity", runner.screen)
        runner.click("iv_help_small")   // the large help icon is hidden on screens up to 1920 px tall
        assertEquals("LoginHelpActivity", runner.screen)
        runner.tap("意见反馈", 1500)
        assertEquals("WebCommonActivity", runner.screen)
        assertTrue(runner.top!!.intent.getStringExtra("url")!!.endsWith("feedback"))
    }
}
