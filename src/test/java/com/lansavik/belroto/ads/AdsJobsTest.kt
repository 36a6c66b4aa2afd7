package com.lansavik.belroto.ads

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.qa.adapter.MomentDataAdapter
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import config.ConfigStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** The ad jobs (JOBS 3.24) from the app's start: the app's own ads from the stand-in, reward videos through the one network its configs name. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdsJobsTest {

    @Test
    fun theSplashWithNoAdServedHandsOnToTheHome() {
        ConfigStore.instance.value = ""   // a first start: no remote config yet, so no ad place is configured
        val runner = StartRunner("ads-splash").signInPaired().launch()
        runner.settle(3500)
        assertTrue(runner.log.contains("finished AdSplashActivity result 200"))
        assertEquals("MainBriefActivity", runner.screen)
    }

    @Test
    fun theSplashShowsTheAppsOwnPosterAndATapOpensItsTargetWithItsAdxShowAndClickKept() {
        val runner = StartRunner("ads-splash-own").signInPaired { UserSession.isFloatingWindow = false }
        val reports = runner.backend.store.records("adxReport")
        val before = reports.size
        // the remote config an earlier start fetched, which names the app's own ads for the splash
        runner.pointAtBackend()
        CloserApp.configManager.refresh().get()
        runner.launch(atAd = true)
        assertEquals("AdSplashActivity", runner.screen)
        val poster = runner.find("ad_vip_img") as ImageView
        repeat(10) { if (poster.drawable == null) runner.settle(100) }
        runner.shot("poster")
        assertNotNull(poster.drawable)
        runner.click("ad_vip_img")
        runner.settle(3000)
        assertEquals("WidgetHelpActivity", runner.screen)
        assertEquals(listOf("show", "click"), reports.drop(before).map { it.getString("action") })
    }

    @Test
    fun theMomentFeedAsksForANativeAdForTheSlotAfterHerFifthMomentAndWithNoneServedShowsHerNextOne() {
        val runner = StartRunner("ads-feed").signInPaired { UserSession.isFloatingWindow = false }.launch()
        runner.settle(3500)
        // her phone posts six moments
        for (n in 1..6) runner.partner("POST", "moment/publish", """{"content":"动态$n"}""")
        runner.route("yldear://mondo", 3000)
        val feed = runner.findAll("rv_qa_index").map { it as RecyclerView }.first { it.adapter is MomentDataAdapter }
        fun row(n: Int) = feed.findViewHolderForAdapterPosition(n)?.itemView
        var swipes = 0
        while (row(6)?.let { runner.onScreen(it) } != true && swipes++ < 8) runner.steps(listOf("swipe rv_qa_index up", "wait 800"))
        runner.shot("feed")
        // the TopOn stand-in serves no ad: the feed's loader notes the failed load, and the slot takes no space
        assertTrue(ShadowLog.getLogsForTag("TopOnNativeAdLoader").any { it.msg.startsWith("onNativeAdLoadFail") })
        assertTrue((feed.adapter as MomentDataAdapter).isAdItem(5) && row(5)!!.visibility == View.GONE)
        assertTrue(runner.onScreen(row(6)!!))
    }

    @Test
    fun theTaskCentresVideoMissionPlaysItsVideoToTheEndAndPaysItsGold() {
        val runner = StartRunner("ads-watch-video").signInPaired { UserSession.isFloatingWindow = false }.launch()
        runner.settle(3500)
        runner.route("yldear://mission", 2000)
        assertEquals("TaskActivity", runner.screen)
        val gold = runner.me.gold
        val go = (runner.withText("看视频领金币").single { it.id == R.id.tv_task_name }.parent as View).findViewById<View>(R.id.iv_go_done)
        assertTrue(runner.onScreen(go))   // scrolled to, as a user would
        runner.shot("missions")
        runner.press(go)
        // the stand-in pays the gold just after it keeps the reward record
        runner.settle(500)
        runner.until { runner.me.gold != gold }
        runner.settle(500)
        runner.shot("paid")
        assertEquals("video", runner.backend.store.records("adReward").single { it["userid"] == runner.me.id }.getString("type"))
        assertEquals(gold + 30, runner.me.gold)
    }
}
