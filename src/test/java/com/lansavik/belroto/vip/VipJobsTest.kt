package com.lansavik.belroto.vip

import android.net.Uri
import app.dialog.HomePopupDialog
import app.dialog.HomeVipTryOutDialog
import app.dialog.VipPopupDialog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.orhanobut.hawk.Hawk
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.SendGiftDialog
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.server.isVip
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.solnevik.webview.CommonWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The VIP and payment jobs (JOBS 3.7) from the app's start; WeChat Pay and Alipay never settle an order here. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VipJobsTest {

    /** A paired account on the stand-in, signed in on the app as after login, the home's floating-chat prompt declined. */
    private fun signedIn(name: String, member: Boolean = false): StartRunner = StartRunner(name).signInPaired {
        if (member) payMembership()
    }.launch().apply { settle(3500); if (withText("开启悬浮窗权限").isNotEmpty()) click("tv_cancel") }

    /** A membership paid for by the test alone (no pay service settles an order here), ending at [expire] (seconds; 0: no end). */
    private fun StartRunner.payMembership(expire: Long = 0) {
        backend.store.add("order", com.alibaba.fastjson.JSONObject(true).fluentPut("userId", me.id).fluentPut("kind", "vip").fluentPut("paid", true).fluentPut("expire", expire))
    }

    /** Taps [button], which opens the H5 paywall, and answers the page's address as loaded. */
    private fun StartRunner.paywallUrl(button: String): String {
        click(button)
        settle(1500)
        assertEquals("WebCommonActivity", screen)
        return Uri.decode(shadowOf(page).lastLoadedUrl)
    }

    private fun StartRunner.orders(kind: String) = backend.store.records("order").filter { it.getString("kind") == kind }

    private fun webViewOf(view: View): CommonWebView? = when (view) {
        is CommonWebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewOf(view.getChildAt(it)) }
        else -> null
    }

    private val StartRunner.page: CommonWebView get() = webViewOf(top!!.window.decorView) ?: error("no page on $screen")

    /** What an H5 page's script does: nativeBridge.callNative(action, params, extra). */
    private fun StartRunner.call(action: String, params: String) {
        (shadowOf(page).getJavascriptInterface(CommonWebView.BRIDGE_NAME) as CommonWebView.NativeBridge).callNative(action, params, "{}")
        settle(1000)
    }

    @Test
    fun theVipEntryOfThePersonCentreOpensThePaywall() {
        val runner = signedIn("vip-page")
        runner.openMyTab()
        assertNull(runner.find("layout_pair_buy_vip"))   // buying membership for the partner is a member's offer
        runner.click("layout_normal")
        assertEquals("WebCommonActivity", runner.screen)
        assertTrue(shadowOf(runner.page).lastLoadedUrl.contains("#/vip"))
        assertTrue(runner.orders("vip").none { it.getString("userId") == runner.me.id })   // the backend is shared with the member's tests
    }

    @Test
    fun aFreeFrameIsWornAndABoughtOneStaysUnpaidAndUnworn() {
        val runner = signedIn("vip-frames")
        runner.openMyTab()
        runner.click("head_self")                             // love info, then one's own avatar: its choice of a photo or the frames
        runner.click("love_self_img")
        assertEquals("ChangeHeadActivity", runner.screen)
        runner.click("textSecond")
        runner.settle(1000)
        assertEquals("ChangeHeadFrameActivity", runner.screen)
        assertEquals(listOf("初见", "心动", "相守"), runner.findAll("tv_frame_name").map { (it as TextView).text.toString() })
        runner.steps(listOf("row rv_content 0", "wait 500"))
        runner.click("tv_confirm")
        runner.settle(1000)
        assertEquals(1, runner.backend.store.records("frameWorn").single { it.getString("userId") == runner.me.id }.getIntValue("frameId"))

        assertEquals("ChangeHeadActivity", runner.screen)     // the frames screen closes once one is worn
        runner.click("textSecond")
        runner.settle(1000)
        runner.steps(listOf("row rv_content 1", "wait 500"))
        runner.click("tv_confirm")
        runner.click("pay_wx")
        runner.settle(1000)
        assertEquals("frame_2", runner.orders("frame").single().getString("product"))
        assertEquals(1, runner.backend.store.records("frameWorn").size)
    }

    @Test
    fun aMemberBuysMembershipForThePartnerAndTheOrderStaysUnpaid() {
        val runner = signedIn("vip-pair", member = true)
        runner.openMyTab()
        assertEquals("￥19", (runner.find("tv_pair_buy_vip_price") as TextView).text.toString())
        runner.click("layout_pair_buy_vip")
        runner.click("pay_wx")
        runner.settle(1000)
        val order = runner.orders("vip").single { !it.getBooleanValue("paid") }
        assertEquals("9", order.getString("product"))
        assertFalse(runner.backend.isVip(runner.backend.store.partnerOf(runner.me)!!))
    }

    @Test
    fun theGoldPacksAreListedARechargeStaysUnpaidAndTheGoldRecordOpens() {
        // the classic house's gold count opens the recharge
        val runner = StartRunner("vip-gold").signInPaired(deskType = 0) {
            Hawk.put("${me.pairId}${me.id}", true)               // the house's first-entry guide seen
            UserSession.isFloatingWindow = false
        }.launch().apply { settle(3500); closeHouseDialogs() }
        runner.steps(listOf("click layout_gold", "wait 1000"))
        assertEquals("GoldChargeActivity", runner.screen)
        assertEquals(listOf("60", "300", "980"), runner.findAll("tv_coin").map { (it as TextView).text.toString() })
        assertEquals(listOf("￥6", "￥30", "￥98"), runner.findAll("tv_money").map { (it as TextView).text.toString() })
        runner.steps(listOf("row rv_golds 1", "wait 500"))
        runner.click("pay_wx")
        runner.settle(1000)
        val order = runner.orders("gold").single()
        assertEquals("gold_300", order.getString("product"))
        assertFalse(order.getBooleanValue("paid"))
        assertEquals(0, runner.me.gold)

        runner.click("iv_gold_history")
        runner.settle(1000)
        assertEquals("WebCommonActivity", runner.screen)
        val url = shadowOf(runner.page).lastLoadedUrl
        assertTrue(url, url.contains("goldHistory") && url.contains("userid=${runner.me.id}"))
    }

    @Test
    fun aNonMemberResettingTheOpenScreenIsSentToThePaywallAndNothingIsUploaded() {
        val runner = signedIn("vip-open-screen")
        val chosen = runner.backend.baseUrl + "files/screen.png"
        UserSession.setOpenScreenUrl(chosen)          // chosen while still a member
        runner.route("yldear://customizeSplashScreen")
        assertEquals("WebCommonActivity", runner.screen)     // how it works, shown the first time
        runner.call("closeH5Page", "{}")                      // the page's own close (no script runs here to answer a back press)
        assertEquals("CustomizeTailActivity", runner.screen)
        runner.click("tv_restore")
        runner.tap("确定")
        assertEquals("WebCommonActivity", runner.screen)
        assertTrue(shadowOf(runner.page).lastLoadedUrl.contains("#/vip"))
        assertTrue(runner.backend.store.records("screenUrl").none { it["userId"] == runner.me.id })
        assertEquals(chosen, UserSession.getOpenScreenUrl())
    }

    @Test
    fun aMemberUploadsAPictureAndUsesItAsTheOpenScreen() {
        val runner = signedIn("vip-open-screen-use", member = true)
        runner.mediaStoreHolding()
        runner.route("yldear://customizeSplashScreen")
        runner.call("closeH5Page", "{}")
        runner.click("tv_uploadImage")
        runner.choosePicture()
        runner.settle(1000)
        runner.tap("完成")
        runner.settle(1000)
        runner.shot("picked")
        runner.click("tv_use")
        runner.settle(2000)
        runner.shot("used")
        val url = runner.backend.store.records("screenUrl").single { it["userId"] == runner.me.id }.getString("url")
        assertTrue(url.isNotEmpty())
        assertEquals(url, UserSession.getOpenScreenUrl())
    }

    private fun giftDialog() = ShadowDialog.getShownDialogs().filterIsInstance<SendGiftDialog>().lastOrNull { it.isShowing }

    @Test
    fun aGiftChosenOnTheGiftPageIsSentWithItsMessageInHeartCoinsAndARechargeStaysUnpaid() {
        val runner = StartRunner("vip-gift").signInPaired { me.heatCoin = 40 }.launch().apply { settle(3500) }
        VipNavigator.navigate(runner.top!!, "yldear://giftsShop")   // as the chat's 'more' panel does
        runner.settle(1500)
        assertTrue(shadowOf(runner.page).lastLoadedUrl.contains("giftsShop"))
        val chocolate = """{"id":2,"giftName":"巧克力","addCoin":30,"addHeart":20}"""
        runner.call("heartPay", chocolate)
        runner.click("iv_send")                                 // no message yet: nothing goes
        assertTrue(runner.backend.store.records("heartGift").isEmpty())
        runner.text("et_send_msg", "想你啦")
        runner.click("iv_send")
        runner.settle(1000)
        val gift = runner.backend.store.records("heartGift").single()
        assertEquals(2, gift.getIntValue("giftId"))
        assertEquals("想你啦", gift.getString("message"))
        assertEquals(10, runner.me.heatCoin)
        assertEquals("20", giftDialog()!!.binding.tvCurrentHeart.text.toString())

        runner.click("iv_close")
        runner.call("heartPay", chocolate)                     // 30 coins again, 10 left
        runner.text("et_send_msg", "再送一个")
        runner.click("iv_send")
        runner.settle(1000)
        assertEquals(1, runner.backend.store.records("heartGift").size)
        assertEquals(10, runner.me.heatCoin)
        assertEquals(null, giftDialog())                       // closed: the page offers the recharge
        runner.call("rechargeHeartCoin", """{"itemid":"heart_60","paytype":1}""")
        assertFalse(runner.orders("heartCoin").single { it.getString("product") == "heart_60" }.getBooleanValue("paid"))
        assertEquals(10, runner.me.heatCoin)
    }

    @Test
    fun theCatchDollGamesPayLinkOrdersByWeChatAndTheOrderStaysUnpaid() {
        val runner = signedIn("vip-pay-link")
        runner.open("yldear://pay?params=doll_1")              // what the H5 game opens
        assertEquals("EmptyLaunchActivity", runner.screen)
        runner.click("pay_wx")
        runner.settle(1000)
        val order = runner.orders("catchDoll").single()
        assertEquals("doll_1", com.alibaba.fastjson.JSON.parseObject(order.getString("product")).getString("params"))
        assertFalse(order.getBooleanValue("paid"))
        assertEquals("EmptyLaunchActivity", runner.screen)      // waiting for the payment's result
    }

    @Test
    fun aTryOutOfferPoppedOnTheClassicHouseLeadsToThePaywall() {
        val runner = signedIn("vip-home-pop")
        // the classic house chosen in 我的 → 个性化首页, its first-entry intro played through
        runner.openMyTab()
        runner.steps(listOf("row rv_func_list 2", "click iv_img 0", "click tv_confirm", "wait 6000", "click home_lead_bg"))
        assertEquals("MainActivity", runner.screen)
        for (i in 0 until 20) {
            if (runner.shownDialog() is HomeVipTryOutDialog) break
            // the popups before it in the home's queue (the stand-in's once-only notice, today's sign-in) are closed as a user does
            if (runner.shownDialog() is HomePopupDialog || runner.withText("第1天").isNotEmpty()) runner.click("iv_close")
            runner.settle(500)
        }
        runner.shot("offer")
        val title = runner.find("tv_vip_try_day")!!.parent as ViewGroup
        assertEquals("送你3天会员试用", (0 until title.childCount).joinToString("") { (title.getChildAt(it) as TextView).text })
        // the countdown reads as one row with its units
        val countdown = runner.find("tv_day_num")!!.parent as ViewGroup
        val shown = (0 until countdown.childCount).joinToString("") { (countdown.getChildAt(it) as TextView).text }
        assertTrue(shown, runner.onScreen(title) && runner.onScreen(countdown) && Regex("剩余 \\d+天\\d{2}时\\d{2}分\\d{2}秒").matches(shown))
        assertEquals("去看看", (runner.find("tv_join") as TextView).text.toString())
        val url = runner.paywallUrl("tv_join")
        assertTrue(url, url.contains("vipPayment") && url.contains("source=试用3天"))
        assertTrue(runner.orders("vip").none { it.getString("userId") == runner.me.id })
    }

    @Test
    fun eachHomesFloatingOfferLeadsToThePaywallAndTheHousesClosesWithItsClose() {
        val runner = signedIn("vip-home-float")
        // the concise home's offer, then the classic house's (我的 → 个性化首页, its intro played through, its popups closed)
        var url = runner.paywallUrl("floating_ad_view")
        assertTrue(url, url.contains("#/vip") && url.contains("source=首页浮窗广告"))
        runner.back()
        runner.openMyTab()
        runner.steps(listOf("row rv_func_list 2", "click iv_img 0", "click tv_confirm", "wait 6000", "click home_lead_bg"))
        runner.closeHouseDialogs()
        runner.shot("house_offer")
        val offer = runner.find("floating_ad_view")!!
        assertTrue(runner.onScreen(offer))
        url = runner.paywallUrl("floating_ad_view")
        assertTrue(url, url.contains("#/vip") && url.contains("source=首页浮窗广告"))
        runner.back()
        runner.click("iv_close")
        assertFalse(offer.isShown)
    }

    @Test
    fun aMembershipThatHasEndedIsToldOnTheHomeAndLeadsToThePaywall() {
        val runner = StartRunner("vip-ended").signInPaired(deskType = 0) {
            Hawk.put("${me.pairId}${me.id}", true)               // the house's first-entry guide seen
            UserSession.isFloatingWindow = false
            payMembership(expire = Store.now() - 3600)   // it ended an hour ago
        }.launch().apply { settle(3500); closeHouseDialogs() }
        runner.shot("ended")
        assertTrue(runner.shownDialog() is VipPopupDialog)
        assertEquals("糟糕！会员试用到期了", (runner.find("tv_title") as TextView).text.toString())
        val url = runner.paywallUrl("tv_confirm")
        assertTrue(url, url.contains("#/vip") && url.contains("会员到期"))
    }

    @Test
    fun aHeartGiftThePartnerSentPopsUpOnTheHome() {
        val runner = signedIn("vip-gift-received")
        val gift = com.alibaba.fastjson.JSONObject(true).fluentPut("id", 1).fluentPut("addHeart", 52).fluentPut("nickName", "小北")
            .fluentPut("giftName", "玫瑰").fluentPut("message", "想你了").fluentPut("time", System.currentTimeMillis() / 1000)
        // what the partner's app sends through the IM relay once the gift is paid in heart coins (HeartGiftSender)
        val message = com.alibaba.fastjson.JSONObject(true).fluentPut("id", "p1").fluentPut("from", runner.partner.id).fluentPut("to", runner.me.id)
            .fluentPut("type", "CMD").fluentPut("chatType", "Chat").fluentPut("time", System.currentTimeMillis())
            .fluentPut("body", com.alibaba.fastjson.JSONObject(true).fluentPut("action", "rankGift"))
            .fluentPut("ext", com.alibaba.fastjson.JSONObject(true).fluentPut("data", gift.toJSONString()))
        OkHttpClient().newCall(Request.Builder().url(runner.backend.baseUrl + "im/send")
            .post(message.toJSONString().toRequestBody("application/json".toMediaType())).build()).execute().close()
        for (i in 0 until 10) if (runner.withText("想你了").isEmpty()) runner.settle(500)
        runner.shot("gift_received")
        assertTrue(runner.withText("想你了").isNotEmpty())
        assertTrue(runner.withText("+52").isNotEmpty())
    }
}
