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
import org.robolectric.shadows.ShadowChoreographer
import com.orhanobut.hawk.Hawk
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The web jobs (JOBS 3.23): H5 pages opened from the app's start, their calls made as a page makes them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebJobsTest {

    /** A paired account on the stand-in, signed in on the app as after login. */
    private fun signedIn(name: String): StartRunner =
        StartRunner(name).signInPaired { UserSession.isFloatingWindow = false }.launch().apply { settle(3500) }

    /** Taps the concise home's activity entry at [index] (its left buttons: the stand-in's Xiaoman page, then its puzzle battle). */
    private fun StartRunner.tapActivityEntry(index: Int) {
        tapRow("layout_ad_button", index)
        settle(1500)
    }

    /** The puzzle commands (data.type) the partner's phone is sent through the IM relay. */
    private fun StartRunner.puzzleCommandsToPartner() = backend.store.records("im_inbox")
        .filter { it.getString("to") == partner.id && it.getString("kind") == "messages" }.map { it.getJSONObject("entry") }
        .filter { it.getString("type") == "CMD" }.mapNotNull { it.getJSONObject("ext")?.getString("value")?.let(JSONObject::parseObject) }
        .filter { it.getString("action") == "puzzling" }.map { it.getJSONObject("data").getIntValue("type") }

    /** A link opened by another app: the app comes up through its splash, whose home then follows the link. */
    private fun StartRunner.openFromOutside(uri: String) {
        open(uri)
        val end = System.currentTimeMillis() + 60_000
        while (screen in listOf("EmptyLaunchActivity", "SplashActivity", "AdSplashActivity") && System.currentTimeMillis() < end) settle(250)
        settle(1500)
    }

    /** The partner's phone polls the IM relay (commands go to online receivers only). */
    private fun StartRunner.partnerOnline() {
        OkHttpClient().newCall(Request.Builder().url(backend.baseUrl + "im/poll?user=" + partner.id).build()).execute().close()
    }

    @Test
    fun theHomesPuzzleBattleEntryPutsItInTheChatsMorePanelAndEachWayOpensTheGame() {
        val runner = signedIn("web-puzzle-entry")
        runner.partnerOnline()
        runner.shot("home")
        val game = "https://game-host.example/h5Game/puzzle?userid=${runner.me.id}&"
        // the chat's more panel offers the battle the home's entry announced; its page tells the partner the game started
        runner.route("yldear://chat", 2000)
        runner.click("iv_more")
        runner.shot("more")
        runner.tap("拼图Battle", 1500)
        assertEquals("WebPuzzleActivity", runner.screen)
        assertTrue(shadowOf(runner.page).lastLoadedUrl.startsWith(game))
        assertTrue(6 in runner.puzzleCommandsToPartner())
        // the chat's puzzle row links yldear://puzzle: it opens the same page
        runner.back()
        runner.route("yldear://puzzle")
        assertEquals("WebPuzzleActivity", runner.screen)
        assertTrue(shadowOf(runner.page).lastLoadedUrl.startsWith(game))
        // and so does the home's entry
        repeat(3) { if (runner.screen != "MainBriefActivity") runner.back() }
        runner.tapActivityEntry(1)
        assertEquals("WebPuzzleActivity", runner.screen)
        assertTrue(shadowOf(runner.page).lastLoadedUrl.startsWith(game))
    }

    @Test
    fun thePartnersPuzzleInvitationIsAcceptedIntoTheGameAndThePartnerIsTold() {
        val runner = signedIn("web-puzzle-invite")
        runner.partnerOnline()
        // the partner's phone starts a battle and waits (puzzling command 1)
        val json = """{"id":"p${System.nanoTime()}","from":"${runner.partner.id}","to":"${runner.me.id}","type":"CMD","chatType":"Chat",
            "time":${System.currentTimeMillis()},"unread":true,"body":{"action":"puzzling"},"ext":{"value":"{\"action\":\"puzzling\",\"data\":{\"type\":1}}"}}"""
        OkHttpClient().newCall(Request.Builder().url(runner.backend.baseUrl + "im/send")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
        runner.settle(2500)
        assertTrue(runner.shownDialog() is com.lansavik.belroto.view.dialog.PuzzleInviteDialog)
        runner.shot("invite")
        runner.click("tv_accept_invite", 0)
        runner.settle(1500)
        assertEquals("WebPuzzleActivity", runner.screen)
        assertTrue(shadowOf(runner.page).lastLoadedUrl.contains("h5Game/puzzle?userid=${runner.me.id}&"))
        assertEquals(listOf(6), runner.puzzleCommandsToPartner())
    }

    @Test
    fun thePartnerIsToldOfTheQuitOnlyWhenTheGameIsLeft() {
        val runner = signedIn("web-puzzle-away")
        runner.partnerOnline()
        runner.route("yldear://puzzle")
        assertEquals("WebPuzzleActivity", runner.screen)
        // a moment in another app is no quit
        fun quits() = runner.puzzleCommandsToPartner().count { it == 2 }
        runner.leaveAndComeBack(1000)
        assertEquals("WebPuzzleActivity", runner.screen)
        assertEquals(0, quits())
        runner.back()
        assertEquals(1, quits())
    }

    @Test
    fun aXiaomanPageFromTheHomeTakesTheBackPressItAskedFor() {
        val runner = signedIn("web-xm")
        runner.tapActivityEntry(0)
        assertEquals("XMWebActivity", runner.screen)
        val page = runner.find("xm_webview") as XMWebView
        assertEquals("https://xm.example/activity?id=1", shadowOf(page).lastLoadedUrl)
        // a link to another site opens outside the app, not in the page that holds the bridge; one on the page's own site opens in place
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://other.example/landing")
        runner.settle(500)
        assertEquals("https://xm.example/activity?id=1", shadowOf(page).lastLoadedUrl)
        assertTrue(runner.log.contains("not in the app: Intent { act=android.intent.action.VIEW dat=https://other.example"))
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://xm.example/activity?id=2")
        assertEquals("https://xm.example/activity?id=2", shadowOf(page).lastLoadedUrl)
        // the page asks to hear of the next back press: it gets it as its callback instead of the page closing
        val bridge = shadowOf(page).getJavascriptInterface("android") as XMWebView.JsBridge
        bridge.showInterface("""{"method":"openIntercept","callback":"onBack"}""")
        runner.back()
        runner.settle(500)
        assertEquals("XMWebActivity", runner.screen)
        assertEquals("javascript:onBack()", shadowOf(page).lastLoadedUrl)
        assertEquals(null, page.pendingCallback)
    }

    @Test
    fun aWebLinkFromOutsideTheAppOpensOnlyTheAppsOwnPages() {
        val runner = signedIn("web-outside-link")
        runner.openFromOutside("yldear://ylweb?url=https%3A%2F%2Fother.example%2Fpage")
        assertEquals("MainBriefActivity", runner.screen)
        runner.openFromOutside("yldear://ylweb?url=https%3A%2F%2Fh5.example%2Fweb%2F%23%2Fhelp")
        assertEquals("WebCommonActivity", runner.screen)
        assertTrue(shadowOf(runner.page).lastLoadedUrl.startsWith("https://h5.example/web/#/help"))
    }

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
        assertEquals(cover.getString("url"), UserSession.getChatBgUrl())
        assertTrue(page.isFinishing)
    }

    @Test
    fun aClawMachinePaymentMakesAnOrderThatStaysUnpaid() {
        val runner = signedIn("web-doll")
        runner.open("yldear://pay?params=doll_42")
        runner.click("pay_wx")
        runner.settle(1000)
        val order = runner.backend.store.records("order").single { it.getString("kind") == "catchDoll" && it.getString("userId") == runner.me.id }
        assertTrue(order.getString("product").contains("doll_42"))
        assertFalse(order.getBooleanValue("paid"))
    }

    @Test
    fun aClawMachinePaymentIsCancelledOrPaidByAlipayAndStaysUnpaid() {
        val runner = signedIn("web-doll-alipay")
        runner.open("yldear://pay?params=doll_7")
        runner.click("layout_cancel")
        runner.settle(500)
        assertEquals("MainBriefActivity", runner.screen)
        runner.open("yldear://pay?params=doll_7")
        runner.click("pay_alipay")
        runner.settle(1000)
        val order = runner.backend.store.records("order").single { it.getString("kind") == "catchDoll" && it.getString("userId") == runner.me.id }
        assertEquals(2, order.getIntValue("payType"))
        assertFalse(order.getBooleanValue("paid"))
        assertEquals("MainBriefActivity", runner.screen)   // Alipay's answer ends the pay screen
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
        // uploadImage: a picture from the gallery, cropped, reaches the page as uploadImageBack
        runner.mediaStoreHolding()
        runner.call("uploadImage", "{}")
        runner.choosePicture()
        runner.settle(1000)
        runner.shot("upload_crop")
        assertEquals("UCropActivity", runner.screen)
        runner.tap("完成", 1500)
        assertTrue(shadowOf(runner.page).lastEvaluatedJavascript.startsWith("uploadImageBack('data:image/jpg;base64,"))
        runner.call("closeH5Page", "{}")
        assertTrue(page.isFinishing)
        assertEquals("MainBriefActivity", runner.screen)
    }

    @Test
    fun aPagesMedalMessageRewardAndJumpReachTheirDialogPartnerServerAndScreen() {
        val runner = signedIn("web-jumps")
        runner.route("https://app.example/web/#/medal", 2000)
        assertEquals("WebCommonActivity", runner.screen)
        // putUpMedal: the medal won, in its dialog
        runner.call("putUpMedal", """{"name":"甜蜜之星","level":2,"avatar":"","detail_link":"","rewards":[{"name":"金币","icon":"","value":10}]}""")
        assertTrue(runner.shownDialog() is app.dialog.MedalDialog)
        assertEquals("甜蜜之星 LV.2", (runner.find("tv_name") as android.widget.TextView).text.toString())
        runner.shot("medal")
        runner.click("btn_confirm")
        // sendMessage: the page's text goes to the partner's chat
        runner.call("sendMessage", """{"msg":{"type":"txt","msg":"今晚一起看电影"}}""")
        assertTrue(runner.backend.store.records("im_message").any { it.getString("to") == runner.partner.id && it.getJSONObject("body")?.getString("msg") == "今晚一起看电影" })
        // rewardModel: the reward of the ad it names is asked of the server
        runner.call("rewardModel", """{"adCode":"goldGame_video"}""")
        assertEquals(listOf("goldGame"), runner.backend.store.records("adReward").filter { it.getString("userid") == runner.me.id }.map { it.getString("type") })
        // jumpHeadFrame: the avatar frames
        runner.call("jumpHeadFrame", """{"categoryId":1}""")
        assertEquals("ChangeHeadFrameActivity", runner.screen)
        runner.shot("head_frames")
    }

    @Test
    fun theGoldGameLearnsTheGoldAndAWatchedRewardVideoPaysGold() {
        // reached as a user does: the house's pet-status button, the cat's friendliness (its petting page), the page's ranking
        val runner = StartRunner("web-gold").signInPaired(0) { me.gold = 88; Hawk.put("${me.pairId}${me.id}", true); UserSession.isFloatingWindow = false }
            .launch().apply { settle(3500); closeHouseDialogs() }
        runner.click("bg_pet_status")
        runner.settle(1500)
        // the petting page's endless hint animation: frames wait for the clock instead of moving it
        ShadowChoreographer.setPaused(true)
        runner.click("cl_friendliness")
        runner.settle(1500)
        runner.click("iv_ranking_list")
        runner.settle(1500)
        assertEquals("WebGoldGameActivity", runner.screen)
        assertEquals("handleGold(88)", shadowOf(runner.page).lastEvaluatedJavascript)
        runner.call("WatchAdvertisingAction", """{"operating":{"type":"goldGame","posId":"945","adCode":"goldGame_video","platform":"csj","source":"H5Game"}}""")
        runner.settle(1000)
        assertEquals("watchComplete(true)", shadowOf(runner.page).lastEvaluatedJavascript)
        assertEquals(108, runner.me.gold)
    }

    @Test
    fun thePagesPayFaceCheckAndShareCallsReachTheirCode() {
        val runner = signedIn("web-pay-share")
        runner.route("https://app.example/web/#/vip", 2000)
        assertEquals("WebCommonActivity", runner.screen)
        val page = runner.top as Activity
        // purchase: a membership order, which Alipay leaves unpaid
        runner.call("purchase", """{"paytype":2,"itemid":"vip_12"}""")
        val order = runner.backend.store.records("order").single { it.getString("userId") == runner.me.id }
        assertEquals("vip" to "vip_12", order.getString("kind") to order.getString("product"))
        assertFalse(order.getBooleanValue("paid"))
        // faceRecognition: the real-name check is recorded, then the face check (no camera here) fails to the page's callback
        runner.call("faceRecognition", """{"stage_level":1,"real_name":"阿南","identity_card":"110101199001011234","meta_info":"{}","callback":"onFace"}""")
        assertEquals("阿南", runner.backend.store.records("heatplan_auth").single { it["user_id"] == runner.me.id }.getString("real_name"))
        val js = shadowOf(runner.page).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("onFace(") && js.contains("\"status\":false") && js.contains("Z1001"))
        // share: the link's share dialog, once the storage it asks for is allowed
        runner.call("share", """{"type":"urlLink","url":"https://share.example/index/","title":"一起来","desc":"情侣都在用","icon":"https://share.example/icon.png"}""")
        runner.allow()
        assertTrue(runner.shownDialog() is app.dialog.ShareDialog)
        runner.shot("share")
        runner.back()
        // openVip: the VIP page for the source the page names
        runner.call("openVip", """{"source":"主动跳转"}""")
        assertEquals("WebCommonActivity", runner.screen)
        assertTrue(runner.top !== page && android.net.Uri.decode(shadowOf(runner.page).lastLoadedUrl).contains("source=主动跳转"))
        // closeNetworkPop: the loading that punchTicketPay puts up while it fetches the tickets goes when the page asks, before the answer
        val bridge = shadowOf(runner.page).getJavascriptInterface(CommonWebView.BRIDGE_NAME) as CommonWebView.NativeBridge
        bridge.callNative("punchTicketPay", "{}", "{}")
        bridge.callNative("closeNetworkPop", "{}", "{}")
        var loading: android.app.Dialog? = null
        android.os.Handler(android.os.Looper.getMainLooper()).post { loading = runner.shownDialog() }
        runner.settle(1000)
        assertEquals(null, loading)
        runner.shot("tickets")
    }
}
