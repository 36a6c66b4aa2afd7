package com.lansavik.belroto.web

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import com.solnevik.webview.CommonWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The web jobs (JOBS 3.23): H5 pages opened from the app's start, their calls made as a page makes them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebJobsTest {

    /** A paired account on the stand-in, signed in on the app as after login. */
    private fun signedIn(name: String): StartRunner = StartRunner(name).signInPaired().launch().apply { settle(3500) }

    private fun webViewOf(view: View): CommonWebView? = when (view) {
        is CommonWebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewOf(view.getChildAt(it)) }
        else -> null
    }

    private val StartRunner.page: CommonWebView get() = webViewOf(top!!.window.decorView) ?: error("no page on $screen")

    /** What the page's script does: nativeBridge.callNative(action, params, extra). */
    private fun StartRunner.call(action: String, params: String) {
        val bridge = shadowOf(page).getJavascriptInterface(CommonWebView.BRIDGE_NAME) as CommonWebView.NativeBridge
        bridge.callNative(action, params, "{}")
        settle(1000)
    }

    @Test
    fun aChatBackgroundPickedOnTheH5PageIsAppliedForThePair() {
        val runner = signedIn("web-chat-bg")
        val store = runner.backend.store
        val cover = store.add("talkCover", JSONObject(true).apply { put("pairId", runner.me.pairId); put("url", runner.backend.baseUrl + "files/bg.png") })
        WebChatChangeBgActivity.start(runner.top as FragmentActivity, "https://app.example/chatBackground", "", 7)
        runner.settle(1000)
        assertEquals("WebChatChangeBgActivity", runner.screen)
        val page = runner.top as Activity
        runner.call("dressUpBackground", JSONObject().apply { put("image", cover.getString("url")); put("cid", cover.getString("id")) }.toJSONString())
        assertEquals(cover.getString("id"), store.records("talkCoverApplied").single().getString("cid"))
        assertEquals(cover.getString("url"), UserSession.instance.chatBgUrl)
        assertTrue(page.isFinishing)
    }

    @Test
    fun aClawMachinePaymentMakesAnOrderThatStaysUnpaid() {
        val runner = signedIn("web-doll")
        runner.open("yldear://pay?params=doll_42")
        runner.click("pay_wx")
        runner.settle(1000)
        val order = runner.backend.store.records("order").single { it.getString("kind") == "catchDoll" }
        assertEquals(runner.me.id, order.getString("userId"))
        assertTrue(order.getString("product").contains("doll_42"))
        assertFalse(order.getBooleanValue("paid"))
    }

    @Test
    fun anH5PageGetsTheAccountThroughTheBridgeShowsItsToastAndClosesItself() {
        val runner = signedIn("web-bridge")
        runner.route("https://app.example/web/#/vip", 2000)
        assertEquals("WebCommonActivity", runner.screen)
        val page = runner.top as Activity
        runner.call("getUserBasicInfo", """{"callback":"onInfo"}""")
        val js = shadowOf(runner.page).lastEvaluatedJavascript
        assertTrue(js.startsWith("onInfo("))
        val info = JSONObject.parseObject(js.removePrefix("onInfo(").removeSuffix(")"))
        assertEquals(runner.me.id, info.getString("userId"))
        assertEquals(runner.partner.id, info.getString("oUserId"))
        assertEquals(runner.me.pairId, info.getIntValue("pairId"))
        assertEquals(runner.me.token, info.getString("token"))
        runner.call("toast", """{"msg":"已领取"}""")
        assertEquals("已领取", ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(com.lansavik.belroto.R.id.tv_toast_text).text.toString())
        runner.call("closeH5Page", "{}")
        assertTrue(page.isFinishing)
        assertEquals("MainBriefActivity", runner.screen)
    }

    @Test
    fun theGoldGameLearnsTheGoldAndAWatchedRewardVideoPaysGold() {
        val runner = StartRunner("web-gold").signInPaired { me.gold = 88 }.launch().apply { settle(3500) }
        // opened as the pet's play page opens its H5 game
        WebHelper.create(runner.top).load("https://app.example/h5Game/gold", " ", com.lansavik.belroto.R.drawable.pp_cpdd_back_icon, "").start()
        runner.settle(1500)
        assertEquals("WebGoldGameActivity", runner.screen)
        assertEquals("handleGold(88)", shadowOf(runner.page).lastEvaluatedJavascript)
        runner.call("WatchAdvertisingAction", """{"operating":{"type":"goldGame","posId":"945","adCode":"goldGame_video","platform":"csj","source":"H5Game"}}""")
        runner.settle(1000)
        assertEquals("watchComplete(true)", shadowOf(runner.page).lastEvaluatedJavascript)
        assertEquals(108, runner.me.gold)
    }
}
