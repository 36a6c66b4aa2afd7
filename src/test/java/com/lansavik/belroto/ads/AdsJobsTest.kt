package com.lansavik.belroto.ads

import androidx.recyclerview.widget.RecyclerView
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
}
