package com.lansavik.belroto.pair

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import app.dialog.MatchRegretDialog
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.MainBriefActivity
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.server.waitingPartner
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.solnevik.webview.CommonWebView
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
import org.robolectric.shadows.ShadowToast

/** The pair jobs (JOBS 3.3), each from the app's start with a signed-in account that has no partner yet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PairJobsTest {
    private val StartRunner.store get() = backend.store

    private lateinit var me: Store.User

    /** An unpaired account signed in as after login; the start ends on the match screen. */
    private fun unpaired(name: String, setUp: Store.() -> Unit = {}): StartRunner {
        val runner = StartRunner(name)
        val store = runner.store
        me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true }
        store.login(me)
        store.setUp()
        UserSession.setHasAgree(true)
        UserSession.loginToken = me.token
        UserSession.userId = me.id
        UserSession.saveMainData(Gson().fromJson(store.mainBean(me).toJSONString(), MainBean::class.java))
        UserSession.userDeskType = 1
        // a home an earlier test of this JVM left open
        MainActivity.isMainPageShowing = false
        MainBriefActivity::class.java.getDeclaredField("showing").apply { isAccessible = true }.setBoolean(null, false)
        return runner.launch().apply { settle(3500) }
    }

    private fun webViewOf(view: View): CommonWebView? = when (view) {
        is CommonWebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewOf(view.getChildAt(it)) }
        else -> null
    }

    private fun Store.partner(name: String) = newUser().apply { nickname = name; sex = 2; profileDone = true }

    @Test
    fun pairingByThePartnersCodePairsBoth() {
        lateinit var other: Store.User
        val runner = unpaired("pair-code") { other = partner("小北") }
        assertEquals("MatchActivity", runner.screen)
        runner.steps(listOf("click text3", "text et_nick_name ${other.matchCode}", "click tv_confirm", "wait 1000"))
        assertEquals("小北", (runner.find("tv_other_name") as TextView).text.toString())
        runner.steps(listOf("click tv_confirm", "wait 1000"))
        assertNotNull(runner.store.pairOf(me))
        assertEquals(runner.store.pairOf(me), runner.store.pairOf(other))
        assertEquals("DeskChooseActivity", runner.screen)
    }

    @Test
    fun aWrongMatchCodeLeavesBothUnpaired() {
        val runner = unpaired("pair-wrong-code")
        runner.steps(listOf("click text3", "text et_nick_name 111", "click tv_confirm", "wait 1000"))
        assertEquals("MatchActivity", runner.screen)
        assertNull(runner.store.pairOf(me))
        // The reply's error status is shown to the user with the server's message.
        assertEquals("配对码不存在", textOf(ShadowToast.getLatestToast()?.view))
    }

    private fun textOf(view: View?): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString("") { textOf(view.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun unbindingOnTheUnmatchPageUnpairsBothAndSignsOut() {
        val runner = StartRunner("pair-unbind").signInPaired { MainActivity.isMainPageShowing = false }.launch().apply { settle(3500) }
        if (runner.withText("开启悬浮窗权限").isNotEmpty()) runner.click("tv_cancel")   // the home's floating-chat prompt, declined
        val (me, other) = runner.me to runner.partner
        runner.openMyTab()
        runner.steps(listOf("click iv_setting", "click main_set_unbind", "wait 1000"))
        assertEquals("WebCommonActivity", runner.screen)
        // what the unmatch page's script does once the user confirms
        val page = webViewOf(runner.top!!.window.decorView)!!
        (shadowOf(page).getJavascriptInterface(CommonWebView.BRIDGE_NAME) as CommonWebView.NativeBridge).callNative("unmatchAction", "{}", "{}")
        runner.settle(1000)
        assertNull(runner.store.pairOf(me))
        assertNull(runner.store.pairOf(other))
        assertEquals("阿南", other.unbindInfo?.getString("unbindNickName"))
        runner.settle(4000)
        assertEquals("LoginHomeActivity", runner.screen)
    }

    @Test
    fun whenThePartnerEntersMyCodeTheMatchScreenMovesOnToTheHome() {
        val runner = unpaired("pair-follow")
        val other = runner.backend.waitingPartner()
        // she enters my code on her phone
        runner.steps(listOf("""partner GET user/sendBind {"code":"{me}"}""", "click text5", "wait 500", "back", "wait 2000"))
        assertEquals("MainBriefActivity", runner.screen)
        assertEquals(other.id, UserSession.mainBean?.userIdOther)
    }

    @Test
    fun whenThePartnerUnbindsTheHomeComingBackMovesOnToTheMatchScreen() {
        val runner = StartRunner("pair-follow-unbind").signInPaired { MainActivity.isMainPageShowing = false }.launch().apply { settle(3500) }
        assertEquals("MainBriefActivity", runner.screen)
        // she unbinds on her phone; this one follows when it comes back to the front
        runner.steps(listOf("partner GET user/unBind", "away 1500", "wait 3000"))
        assertEquals("MatchActivity", runner.screen)
        assertEquals(runner.me.matchCode, (runner.find("tv_code") as TextView).text.toString())
    }

    @Test
    fun theCpBoardTakesAPostDeletesItAndMakesACouple() {
        val runner = unpaired("pair-cpdd")
        val other = runner.backend.waitingPartner()
        // she posts her code on the board from her phone
        runner.steps(listOf("""partner GET cpdd/send {"code":"{partner}"}""", "click text5", "wait 1500"))
        assertEquals("CpddActivity", runner.screen)
        val list = runner.find("rv_cpdd") as RecyclerView
        assertEquals(1, list.adapter!!.itemCount)
        // my own post goes on top of the board, and comes off it again
        runner.steps(listOf("click tv_send_my_cpdd", "wait 500", "text et_nick_name ${me.matchCode}", "click tv_confirm", "wait 1500"))
        assertEquals(listOf(me.id, other.id), runner.store.records("cpdd").sortedByDescending { it.getLongValue("time") }.map { it.getString("uid") })
        assertEquals(2, list.adapter!!.itemCount)
        runner.click("iv_action", 0)
        runner.settle(1000)
        assertEquals(listOf(other.id), runner.store.records("cpdd").map { it.getString("uid") })
        assertEquals(1, list.adapter!!.itemCount)
        // a CP made with the other poster pairs both and opens the home
        runner.steps(listOf("click iv_action 0", "click tv_enter", "wait 3000"))
        for (i in 0 until 10) if (runner.screen != "MainBriefActivity") runner.settle(500)   // the splash ad may show again first
        assertNotNull(runner.store.pairOf(me))
        assertEquals(runner.store.pairOf(me), runner.store.pairOf(other))
        assertEquals("MainBriefActivity", runner.screen)
    }

    @Test
    fun pairedAgainAMemberBringsTheFormerPairsDataBackAndAPaidRecoveryStaysUnpaid() {
        var former = 0
        val runner = StartRunner("pair-recover").signInPaired {
            // the two were a pair before, with a cat, and unbound
            val old = Store.Pair(store.newId(), me.id, partner.id).apply { unbindTime = Store.now() }
            store.pairs[old.id] = old
            former = old.id
            store.add("pet", JSONObject(true).fluentPut("pairId", old.id).fluentPut("petname", "咪咪"))
            // a membership paid for by the test alone (no pay service settles an order here)
            store.add("order", JSONObject(true).fluentPut("userId", me.id).fluentPut("kind", "vip").fluentPut("paid", true))
        }.launch().apply { settle(3500) }
        VipNavigator.navigate(runner.top!!, "yldear://vipPurchase")
        runner.settle(1500)
        val bridge = shadowOf(webViewOf(runner.top!!.window.decorView)!!).getJavascriptInterface(CommonWebView.BRIDGE_NAME) as CommonWebView.NativeBridge
        bridge.callNative("recoverByPay", """{"paytype":1}""", "{}")
        runner.settle(1000)
        assertEquals(listOf(false), runner.store.records("order").filter { it.getString("kind") == "recovery" }.map { it.getBooleanValue("paid") })
        assertEquals(former, runner.store.records("pet").single().getIntValue("pairId"))

        bridge.callNative("recoverData", """{"pairidrecovery":$former}""", "{}")
        runner.settle(2000)
        assertEquals(runner.me.pairId, runner.store.records("pet").single().getIntValue("pairId"))
        for (i in 0 until 10) if (runner.screen != "MainBriefActivity") runner.settle(500)
        assertEquals("MainBriefActivity", runner.screen)
    }

    @Test
    fun theCloudRecoveryOfAPairThatUnboundBeforeShowsBothAvatarsAndOpensTheRecovery() {
        val runner = StartRunner("pair-regret").signInPaired {
            // the two were a pair before, and unbound
            val old = Store.Pair(store.newId(), me.id, partner.id).apply { unbindTime = Store.now() }
            store.pairs[old.id] = old
            UserSession.isFloatingWindow = false
            MainActivity.isMainPageShowing = false
        }.launch().apply { settle(3500) }
        runner.openMyTab()
        runner.click("iv_setting")
        runner.click("main_recover_data")
        runner.settle(1000)
        assertTrue(runner.shownDialog() is MatchRegretDialog)
        runner.shot("regret")
        runner.click("tv_recover_data")
        assertEquals("ChatRecoverActivity", runner.screen)
    }
}
