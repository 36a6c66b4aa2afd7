package com.lansavik.belroto.account

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.lansavik.belroto.bean.MainBean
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The account jobs (JOBS 3.2), each from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountJobsTest {
    private val StartRunner.screen get() = top?.javaClass?.simpleName
    private fun StartRunner.userOf(phone: String) = backend.store.users.values.firstOrNull { it.phone == phone }

    /** A start after consent was given on an earlier one, signed out: past the splash (its ad times out here) to the login home. */
    private fun signedOut(name: String) = StartRunner(name).also { UserSession.setHasAgree(true) }.launch().apply { settle(3500) }

    /** From the login home, the SMS login up to the code screen. */
    private fun StartRunner.toCodeScreen(phone: String) = steps(listOf(
        "click rb_consent", "click tv_login_phone",
        "text edit_phone $phone", "click tv_get_code", "wait 500"))

    /** Taps the list row that holds the view (the row takes the click, not its texts). */
    private fun StartRunner.tapRow(view: View) {
        var row = view
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        settle(1000)
    }

    private fun StartRunner.smsLogin(phone: String, code: String = "{sms}") =
        toCodeScreen(phone).steps(listOf("text verificationCodeView $code", "wait 1000"))

    /** A signed-in account as after login (paired with a partner when [paired]). */
    private fun signedIn(name: String, paired: Boolean): Pair<StartRunner, Store.User> {
        val runner = StartRunner(name)
        val store = runner.backend.store
        val me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true }
        if (paired) {
            val other = store.newUser().apply { nickname = "小北"; sex = 2; profileDone = true }
            val pair = Store.Pair(store.newId(), me.id, other.id)
            store.pairs[pair.id] = pair
            me.pairId = pair.id
            other.pairId = pair.id
        }
        store.login(me)
        UserSession.setHasAgree(true)
        UserSession.setLoginToken(me.token)
        UserSession.setUserId(me.id)
        UserSession.saveMainData(Gson().fromJson(store.mainBean(me).toJSONString(), MainBean::class.java))
        return runner to me
    }

    @Test
    fun smsLoginOfANewPhoneRegistersItAndOpensTheProfile() {
        val runner = signedOut("account-sms-login").smsLogin("13800000101")
        assertEquals("SetPersonInfoActivity", runner.screen)
        assertEquals(runner.userOf("13800000101")!!.token, UserSession.shared.loginToken)
    }

    @Test
    fun theRegionPickedIsTheOneTheCodeIsSentTo() {
        val runner = signedOut("account-region")
        runner.steps(listOf("click rb_consent", "click tv_login_phone", "click tv_area"))
        assertEquals("PhoneLocationActivity", runner.screen)
        runner.tapRow(runner.findAll("tv_name").first { (it as TextView).text == "香港" })
        runner.steps(listOf("text edit_phone 98765432", "click tv_get_code", "wait 500"))
        assertEquals("LoginVerifyCodeActivity", runner.screen)
        assertTrue("852 98765432" in runner.backend.store.smsCodes)
    }

    @Test
    fun aPhoneOfSeveralAccountsLogsIntoTheOneChosen() {
        val store = com.lansavik.belroto.server.BackendServer.shared().store
        val first = store.newUser().apply { phone = "13800000104"; region = "86"; nickname = "一号"; profileDone = true }
        val second = store.newUser().apply { phone = "13800000104"; region = "86"; nickname = "二号"; profileDone = true }
        val runner = signedOut("account-choose").smsLogin("13800000104")
        assertEquals("LoginChooseAccountActivity", runner.screen)
        val rows = runner.findAll("tv_name").map { (it as TextView).text.toString() }
        assertEquals(listOf("一号", "二号"), rows)
        runner.tapRow(runner.findAll("tv_name")[1])
        assertEquals(second.token, UserSession.shared.loginToken)
        assertEquals("", first.token)
    }

    @Test
    fun theFirstProfileIsStoredAndOpensMatching() {
        val runner = signedOut("account-profile").smsLogin("13800000105")
        runner.steps(listOf("text personinfo_name_edit 小红", "click personinfo_girl", "click personinfo_next", "wait 1000"))
        assertEquals("MatchActivity", runner.screen)
        val me = runner.userOf("13800000105")!!
        assertEquals("小红", me.nickname)
        assertEquals(2, me.sex)
    }

    @Test
    fun loginHelpOpensFromTheProfile() {
        val runner = signedOut("account-help").smsLogin("13800000106")
        runner.click("iv_help")
        assertEquals("LoginHelpActivity", runner.screen)
    }

    @Test
    fun aTokenReplacedByAnotherLoginSignsOut() {
        val (runner, me) = signedIn("account-signout", paired = true)
        runner.backend.store.login(me)
        runner.launch().settle(3500)
        assertEquals("LoginHomeActivity", runner.screen)
        assertTrue(UserSession.shared.loginToken.isNullOrEmpty())
    }

    @Test
    fun loginChecksConsentPhoneAndCode() {
        val runner = signedOut("account-login-checks")
        runner.steps(listOf("click tv_login_phone"))
        assertEquals("LoginHomeActivity", runner.screen)
        runner.steps(listOf("click rb_consent", "click tv_login_phone", "text edit_phone 1380000", "click tv_get_code"))
        assertEquals("LoginPhoneActivity", runner.screen)
        runner.steps(listOf("text edit_phone 13800000107", "click tv_get_code", "wait 500", "text verificationCodeView 0000", "wait 1000"))
        assertEquals("LoginVerifyCodeActivity", runner.screen)
        assertNull(runner.userOf("13800000107"))
    }
}
