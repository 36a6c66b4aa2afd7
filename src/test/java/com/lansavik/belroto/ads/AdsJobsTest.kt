package com.lansavik.belroto.ads

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The ad jobs (JOBS 3.24) from the app's start; no ad network serves an ad here. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdsJobsTest {

    @Test
    fun theSplashWithNoAdServedHandsOnToTheHome() {
        val runner = StartRunner("ads-splash").signInPaired().launch()
        runner.settle(3500)
        assertTrue(runner.log.contains("finished AdSplashActivity result 200"))
        assertEquals("MainBriefActivity", runner.screen)
    }

    @Test
    fun theTaskCentresBannerShowsThePostersHeldForItAndATapOpensItsPage() {
        val runner = StartRunner("ads-task-banner").signInPaired {
            UserSession.setFloatingWindow(false)
            fun poster(page: String, pos: String, title: String, target: String) = backend.store.add("poster", JSONObject(true).apply {
                put("page", page); put("pos", pos); put("main_title", title); put("image", ""); put("target", target)
            })
            poster("task", "task_banner", "桌面小组件", "yldear://widget")
            poster("task", "task_banner", "纪念日", "yldear://anniversary")
            poster("box", "box_banner", "百宝箱", "yldear://diary")
        }.launch()
        runner.settle(3500)
        runner.route("yldear://mission", 2000)
        assertEquals("TaskActivity", runner.screen)
        repeat(20) { if (runner.find("layout_banner")?.isShown != true) runner.settle(500) }
        val banner = runner.find("view_banner") as Banner<*, *>
        assertTrue(runner.find("layout_banner")!!.isShown)
        assertEquals(2, banner.realCount)
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(banner.currentItem)!!.itemView.performClick()
        runner.settle(1500)
        assertEquals("WidgetHelpActivity", runner.screen)
    }

    @Test
    fun theTaskCentresVideoMissionWithNoAdServedSaysSoAndEarnsNothing() {
        val runner = StartRunner("ads-watch-video").signInPaired {
            UserSession.setFloatingWindow(false)
            backend.store.add("adMission", JSONObject(true).apply {
                put("name", "看视频领金币"); put("gold", 30); put("posId", "945000001"); put("platform", "JRTT"); put("adCode", "jrtt_gold")
            })
        }.launch()
        runner.settle(3500)
        runner.route("yldear://mission", 2000)
        assertEquals("TaskActivity", runner.screen)
        val gold = runner.me.gold
        (runner.withText("看视频领金币").first { it.id == R.id.tv_task_name }.parent as View).findViewById<View>(R.id.iv_go_done).performClick()
        runner.settle(1500)
        val toast = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast_text)?.text?.toString()
        assertEquals("激励视频填充失败，请重试", toast)
        assertEquals("TaskActivity", runner.screen)
        assertEquals(gold, runner.me.gold)
        assertTrue(runner.backend.store.records("adReward").isEmpty())
    }
}
