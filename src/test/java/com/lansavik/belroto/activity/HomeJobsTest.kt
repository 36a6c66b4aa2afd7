package com.lansavik.belroto.activity

import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.start.StartRunner
import app.dialog.BulletinDialog
import app.dialog.CoinPigDialog
import app.dialog.HomePopupDialog
import app.dialog.HomeVipTryOutDialog
import app.dialog.ShareDialog
import app.pay.AdvertiseHelper
import click.ClickUtil
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.view.MainDressView
import com.lansavik.belroto.view.dress.PersonHolder
import com.alibaba.fastjson.JSONObject
import com.orhanobut.hawk.Hawk
import com.lansavik.belroto.util.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** The home jobs (JOBS 3.4) on the concise home, each from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeJobsTest {

    /** A paired account signed in on its concise home. */
    private fun signedIn(name: String): StartRunner =
        // the app may start the concise home again about 2 s after the splash hands over
        StartRunner(name).signInPaired().launch().apply { settle(3500); settle(6000); decline() }

    /** Declines the floating chat bubble's permission prompt if it shows. */
    private fun StartRunner.decline() {
        if (findAll("tv_title").map { (it as TextView).text.toString() } == listOf("开启悬浮窗权限")) click("tv_cancel")
    }

    @Test
    fun conciseHomeShowsTheCouple() {
        val runner = signedIn("home-glance")
        runner.shot("home")
        assertEquals("MainBriefActivity", runner.screen)
        assertEquals("阿南 ♥ 小北", (runner.find("tv_title_3") as TextView).text.toString())
        assertEquals("在一起1天", (runner.find("tv_title_1") as TextView).text.toString())
    }

    @Test
    fun aFunctionBoxEntryOpensItsFeature() {
        val runner = signedIn("home-functions")
        runner.steps(listOf("row rv_item_vp 3", "wait 1500"))   // 纪念日, the fourth entry of the function box
        assertEquals("AnniversaryActivity", runner.screen)
    }

    @Test
    fun choosingTheClassicHouseIsSavedOnTheServer() {
        val runner = signedIn("home-desk")
        runner.openMyTab()
        runner.steps(listOf("row rv_func_list 2", "wait 1500"))   // 个性化首页
        runner.decline()
        assertEquals("DeskChooseActivity", runner.screen)
        runner.steps(listOf("click iv_img 0", "click tv_confirm", "wait 1000"))
        assertEquals(0, UserSession.userDeskType)
        val saved = runner.backend.store.records("desk").single { it.getString("userid") == UserSession.userId }
        assertEquals(0, saved.getIntValue("desk_type"))
    }

    @Test
    fun aMenuEntryDraggedInTheCustomOrderStaysThere() {
        val runner = signedIn("home-sort")
        runner.openMyTab()
        runner.click("iv_setting")
        runner.click("custom_sort")
        runner.settle(1000)
        assertEquals("CustomSortActivity", runner.screen)
        assertEquals(listOf("甜言蜜语", "心动日记", "看电影"), runner.names().take(3))
        // a long press on the first entry, then a drag down past the second
        runner.steps(listOf("drag rv_sort 0 1", "wait 1000"))
        runner.click("iv_back")
        runner.click("custom_sort")
        runner.settle(1000)
        assertEquals(listOf("心情日记", "甜言蜜语", "看电影"), runner.names().take(3))
    }

    @Test
    fun aHomePopupShowsOnTheClassicHouseAndOpensItsTarget() {
        // the house's endless view animations run only as the runner's clock moves
        ShadowChoreographer.setPaused(true)
        // the stand-in holds one home popup for everyone, shown once
        val runner = StartRunner("home-popup").signInPaired(0) {
            UserSession.isFloatingWindow = false
            Hawk.put("${me.pairId}${me.id}", true)   // the house's first-entry guide was seen
        }
        try {
            runner.launch()
            var waited = 0
            // the day's sign-in dialog and the membership try-out offer come first in the house's dialog queue when they show
            while (runner.shownDialog() !is HomePopupDialog && waited++ < 40) {
                if (runner.withText("第1天").isNotEmpty() || runner.shownDialog() is HomeVipTryOutDialog) runner.click("iv_close")
                runner.settle(500)
            }
            assertEquals("MainActivity", runner.screen)
            assertTrue(runner.shownDialog() is HomePopupDialog)
            runner.settle(500)   // the popup lays out on the clock's next frame
            runner.click("iv_img")
            runner.settle(1000)
            assertEquals("AnniversaryActivity", runner.screen)
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }

    private fun StartRunner.names() = findAll("tv_name").map { (it as TextView).text.toString() }

    @After
    fun unpause() = ShadowChoreographer.setPaused(false)

    /**
     * A paired account signed in on the classic house, online, with the house's first-entry and task guides
     * seen; [shown] runs on the house before the dialogs it opens with (the daily sign-in) are closed.
     */
    private fun classicHouse(name: String, shown: StartRunner.() -> Unit = {}, setUp: StartRunner.() -> Unit = {}): StartRunner {
        // the house's endless view animations run only as the runner's clock moves
        ShadowChoreographer.setPaused(true)
        val runner = StartRunner(name).signInPaired(0) {
            UserSession.isFloatingWindow = false
            Hawk.put("${me.pairId}${me.id}", true)
            UserSession.setMainPageTaskGuide()   // and its task guide
            setUp()
        }
        runner.launch().settle(4000)
        assertEquals("MainActivity", runner.screen)
        runner.shown()
        repeat(3) { if (runner.shownDialog() != null) runner.closeDialog() }
        ClickUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        return runner
    }

    private val StartRunner.house get() = top!!.findViewById<MainDressView>(R.id.bg_view)

    /** The two figures in the house, mine first. */
    private fun StartRunner.figures(): List<PersonHolder> =
        (0 until house.childCount).map { house.getChildAt(it) }.filterIsInstance<PersonHolder>().sortedBy { !it.isSelf() }

    @Test
    fun theCatsNestDraggedAcrossTheHouseKeepsItsPlaceOnTheServer() {
        val runner = classicHouse("home-drag")
        // the house opens at the figures; the day's miss-you bubble, while it shows, lies over the whole house and takes
        // the first swipe. The next brings the nest on screen, whose long press lifts it onto the drag layer, 100 px to
        // the right; the nest can't be deleted: okay alone
        runner.steps(listOf("swipe bg_view right", "wait 1000", "swipe bg_view right", "wait 1500", "move bg_view 27% 65% 100 0",
            "wait 500", "shot dragged", "click okay_1", "wait 2000"))
        val saved = runner.backend.store.find("house", runner.me.pairId)!!.getJSONArray("goods").map { it as JSONObject }.single { it.getIntValue("goodsId") == 21 }
        assertTrue(saved.toJSONString(), saved.getIntValue("x") > 63)
    }

    @Test
    fun theConciseHomesBackgroundBecomesAStandInPictureAndACustomPhotoAsksForMembership() {
        // no floating-window prompt over the background's page
        val runner = StartRunner("home-bg").signInPaired { UserSession.isFloatingWindow = false }.launch().apply { settle(3500); settle(6000) }
        runner.click("tv_title_1")   // the days together open the background's page
        runner.settle(1500)
        assertEquals("MainBriefChangeBgActivity", runner.screen)
        // the custom photo's button first, the stand-in's three pictures last
        val list = runner.find("rv_bg_list") as RecyclerView
        var swipes = 0
        while ((list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() < list.adapter!!.itemCount - 1 && swipes++ < 5)
            runner.steps(listOf("swipe rv_bg_list left", "wait 500"))
        runner.tapRow("rv_bg_list", list.childCount - 3)
        runner.settle(500)
        runner.shot("picked")
        runner.click("tv_save")
        runner.settle(1500)
        assertEquals(runner.backend.baseUrl + "files/home_bg_1.png", runner.backend.store.find("pairBackground", runner.me.pairId)!!.getString("background"))
        assertEquals("MainBriefActivity", runner.screen)
        // a custom photo is a member's: a non-member's tap takes them to the membership page
        runner.click("tv_title_1")
        runner.settle(1500)
        val again = runner.find("rv_bg_list") as RecyclerView
        swipes = 0
        while ((again.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() > 0 && swipes++ < 5)
            runner.steps(listOf("swipe rv_bg_list right", "wait 500"))
        runner.steps(listOf("row rv_bg_list 0", "wait 1500"))
        assertEquals("WebCommonActivity", runner.screen)
    }

    /** A finger on the ([n]-th, mine first) figure, the house's row, till [shows] shows on the screen: the day's miss-you bubble, while it shows, takes the first tap and fades away. */
    private fun StartRunner.tapFigure(n: Int, shows: View) {
        val row = "row bg_view " + (0 until house.childCount).map { house.getChildAt(it) }.filter { it.isShown }.indexOf(figures()[n])
        steps(listOf(row, "wait 1000"))
        if (!shows.isShown) steps(listOf(row, "wait 1000"))
        assertTrue(onScreen(shows))
    }

    @Test
    fun myFigureSwitchesToBusyOnTheServer() {
        val runner = classicHouse("home-pose")
        // a finger on my figure brings its pose menu over it, where busy is tapped
        val busy = runner.figures()[0].menuView.findViewById<View>(R.id.person_work)
        runner.tapFigure(0, busy)
        runner.shot("menu")
        runner.press(busy)
        runner.settle(2000)
        val figure = runner.backend.store.find("house", runner.me.pairId)!!.getJSONArray("goods").map { it as JSONObject }.single { it["userid"] == runner.me.id }
        assertEquals(1, figure.getJSONObject("extra").getIntValue("status"))
    }

    @Test
    fun missYouFromThePartnersFigureReachesThePartner() {
        val runner = classicHouse("home-miss")
        val store = runner.backend.store
        // the partner is online, so the command is kept for them
        store.add("im_online", JSONObject(true).apply { put("id", runner.partner.id); put("last", System.currentTimeMillis() + 60_000) })
        // a finger on the partner's figure brings the miss-you over it, which is tapped
        val missYou = runner.figures()[1].missView.findViewById<View>(R.id.miss_you)
        runner.tapFigure(1, missYou)
        runner.shot("miss")
        runner.press(missYou)
        runner.settle(2000)
        assertEquals(2, LiveDataBean.matchAction.value)   // sent
        assertEquals(3, store.mainBean(runner.partner).getIntValue("matchAction"))   // received, read with the partner's home data
        val command = store.records("im_inbox").map { it.getJSONObject("entry") }
            .single { it["to"] == runner.partner.id && it.getJSONObject("body").getString("action") == "pairAction" }
        assertEquals(3, command.getJSONObject("ext").getJSONObject("data").getIntValue("matchAction"))
    }

    /** The house's piggy bank opened from a paired start: its dialog shows. */
    private fun openPig(name: String, setUp: StartRunner.() -> Unit = {}): StartRunner {
        val runner = StartRunner(name).signInPaired(setUp = setUp).launch()
        // the concise home's floating-chat prompt declined, its 小屋 tab opens the house, whose goods load after it shows
        runner.steps(listOf("wait 3500", "click tv_cancel", "wait 1000", "click custom_tab_text 1", "wait 4000", "shot house"))
        assertEquals("MainActivity", runner.screen)
        for (i in 0 until 20) if (runner.house.talraVexView == null) runner.settle(500)
        // a tap on the piggy bank, the house's third shown item
        // the day's first miss-you bubble, while it shows, takes the first tap and fades away
        if (runner.findAll("miss_you").isNotEmpty()) runner.steps(listOf("touch bg_view", "wait 1000"))
        // the house opens at the figures: a finger drags it right, as often as it takes, till the piggy bank shows whole
        val pig = runner.house.talraVexView!!
        var swipes = 0
        while (Rect().let { !pig.getGlobalVisibleRect(it) || it.width() < pig.width } && swipes++ < 3) runner.steps(listOf("swipe bg_view right", "wait 800"))
        runner.steps(listOf("shot swiped", "row bg_view 2"))
        if (runner.shownDialog() !is CoinPigDialog) runner.steps(listOf("row bg_view 2"))
        runner.settle(3000)
        runner.shot("pig")
        assertTrue(runner.shownDialog() is CoinPigDialog)
        return runner
    }

    @Test
    fun thePiggyBanksCoinsAreCollectedDoubledByAWatchedVideo() {
        val runner = openPig("home-pig") {
            // an hour's coins: one every six minutes
            backend.store.add("pig", JSONObject(true).apply {
                put("id", me.pairId); put("last_pig_time", Store.now() - 3600); put("next_pig_time", Store.now() + 1800)
                put("speed_start", 0); put("speed_end", 0)
            })
        }
        assertEquals("10", (runner.find("tv_coin_count_now") as TextView).text.toString())
        assertEquals("00", (runner.find("tv_countdown_hour") as TextView).text.toString())   // the next coin within the half hour
        // doubled by a video watched to the end
        runner.click("iv_ad")
        runner.settle(3000)
        assertEquals(20, runner.me.gold)
        assertTrue(runner.backend.store.find("pig", runner.me.pairId)!!.getLongValue("last_pig_time") > Store.now() - 60)
    }

    @Test
    fun thePiggyBankIsSpedUpByAWatchedVideo() {
        val runner = openPig("home-pig-speed")
        val left = { listOf("tv_countdown_hour", "tv_countdown_minute", "tv_countdown_second").fold(0) { s, id -> s * 60 + (runner.find(id) as TextView).text.toString().toInt() } }
        val before = left()
        runner.steps(listOf("click btn_coin_quicken", "wait 3000", "shot speed"))
        // the stand-in's speed-up handed back: the button plays it and the pot's countdown runs ten times as fast
        assertTrue((runner.find("btn_coin_quicken") as ImageView).drawable is com.opensource.svgaplayer.SVGADrawable)
        assertTrue(before - left() >= 12)
        runner.steps(listOf("click btn_coin_quicken", "wait 500"))
        assertTrue(runner.log.contains("toast: 每次领取仅可加速一次，如需要再次加速请先领取~"))
    }

    @Test
    fun notificationsOffBringsTheirPromptWhichOpensTheSettings() {
        var prompted = false
        val runner = classicHouse("home-notify", shown = {
            var waited = 0
            while (waited++ < 10) {
                prompted = withText("为保证您更好的体验，建议您开启亲亲日常的通知权限").isNotEmpty()
                if (prompted) break
                if (shownDialog() != null) closeDialog() else settle(500)
            }
            if (prompted) until { withText("去开启").any { onScreen(it) } }   // the prompt lays out on a frame after it shows
            if (prompted) tap("去开启")
        }) { shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false) }
        assertTrue(prompted)
        assertTrue(runner.log.contains("android.settings.APP_NOTIFICATION_SETTINGS"))
    }

    @Test
    fun theTacitChallengeOpensItsPage() {
        val runner = signedIn("home-challenge")
        runner.steps(listOf("swipe vp_pager left", "wait 1000", "shot box"))   // the function box's second page
        val entry = runner.findAll("iv_image").last()   // 默契挑战, the box's last entry
        assertTrue(runner.onScreen(entry))
        runner.press(entry)
        runner.settle(1500)
        assertEquals("WebCommonActivity", runner.screen)
        // the stand-in's online config names the challenge's page
        val url = runner.top!!.intent.getStringExtra("url")!!
        assertTrue(url, url.startsWith("https://h5.example/web/#/challenge?userid=${runner.me.id}&pairid=${runner.me.pairId}"))
    }

    @Test
    fun theFunctionBagOpensAFeatureAgainAfterComingBackFromOne() {
        val runner = classicHouse("home-bag")
        // the day's first miss-you bubble, while it shows, takes the first tap and fades away
        if (runner.findAll("miss_you").isNotEmpty()) runner.steps(listOf("touch bg_view", "wait 1000"))
        repeat(2) {
            // 百宝袋 opens the bag, whose fourth entry is 纪念日
            runner.steps(listOf("click item_box", "wait 1500", "row rv_func1 3", "wait 1500"))
            assertEquals("AnniversaryActivity", runner.screen)
            runner.back()
        }
    }

    @Test
    fun theFamilyPhotoOfTheHouseIsOfferedToShareOnce() {
        // a couple just registered: no avatar pictures, so the photo shows the default heads
        val runner = classicHouse("home-photo")
        runner.route("yldear://camera")   // the house menu's 全家福
        runner.allow()   // storage, which the photo asks for
        var waited = 0
        while (runner.shownDialog() !is ShareDialog && waited++ < 20) runner.settle(500)
        runner.settle(2000)
        runner.shot("photo")
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is ShareDialog && it.isShowing })
        // the whole house, shown turned upright: as tall as the house is wide
        val photo = ((runner.find("iv_share_preview_rotate") as ImageView).drawable as BitmapDrawable).bitmap
        assertEquals(runner.house.width, photo.height)
        assertEquals(runner.house.height, photo.width)
    }

    @Test
    fun theConciseHomesFamilyPhotoTileTakesTheHousesPhoto() {
        val runner = signedIn("home-photo-tile")
        // 拍全家福, the function box's tenth entry (its second page's second), opens the house, which takes the photo
        runner.steps(listOf("swipe vp_pager left", "wait 1500", "row rv_item_vp 1", "wait 4000", "allow"))
        var waited = 0
        while (runner.shownDialog() !is ShareDialog && waited++ < 20) runner.settle(500)
        runner.shot("photo-tile")
        assertEquals("MainActivity", runner.screen)
        assertTrue(runner.shownDialog() is ShareDialog)
    }

    /** The notice board's bulletin that the stand-in holds for everyone. */
    private fun StartRunner.held() = backend.store.records("poster").single { it.getString("page") == "notice" }

    @Test
    fun theNoticeBoardShowsTheBulletinsAndATappedOneOpensItsPage() {
        // the stand-in's notice board holds one bulletin for everyone, an ADX poster whose show and click notices come back to it
        val runner = classicHouse("home-bulletin") {
            AdvertiseHelper.instance.pageAds.clear()   // a new process has no ads cached (an earlier test's house cached its own)
        }
        val reports = runner.backend.store.records("adxReport")
        val before = reports.size
        runner.click("iv_notice_board")
        var waited = 0
        while (runner.shownDialog() !is BulletinDialog && waited++ < 10) runner.settle(500)
        runner.shot("bulletin")
        assertTrue(runner.shownDialog() is BulletinDialog)
        assertEquals(listOf("2026.01.01"), runner.findAll("tv_time").map { (it as TextView).text.toString() })
        runner.until { (runner.find("iv_image") as? ImageView)?.drawable is BitmapDrawable }   // its poster's picture, loaded after the dialog shows
        assertTrue((runner.find("iv_image") as ImageView).drawable is BitmapDrawable)
        runner.tapRow("rv_notice", 0)
        runner.settle(1500)
        assertEquals("AnniversaryActivity", runner.screen)
        assertEquals(listOf("show", "click"), reports.drop(before).filter { it.getIntValue("poster") == runner.held().getIntValue("id") }.map { it.getString("action") })
    }
}
