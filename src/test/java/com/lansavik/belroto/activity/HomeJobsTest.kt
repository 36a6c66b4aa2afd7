package com.lansavik.belroto.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.start.StartRunner
import app.dialog.HomePopupDialog
import com.alibaba.fastjson.JSONObject
import com.orhanobut.hawk.Hawk
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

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

    /** Taps the list row that holds the view. */
    private fun StartRunner.clickRow(view: View) {
        var row = view
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        settle(1500)
        decline()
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
        runner.clickRow(runner.findAll("iv_image")[3])   // 纪念日, the fourth entry of the function box
        assertEquals("AnniversaryActivity", runner.screen)
    }

    @Test
    fun choosingTheClassicHouseIsSavedOnTheServer() {
        val runner = signedIn("home-desk")
        var tab: View = runner.findAll("custom_tab_text")[2]   // 我的
        while (!tab.hasOnClickListeners()) tab = tab.parent as View
        tab.performClick()
        runner.settle(1500)
        runner.clickRow(runner.findAll("tv_name")[2])   // 个性化首页
        assertEquals("DeskChooseActivity", runner.screen)
        runner.steps(listOf("click iv_img 0", "click tv_confirm", "wait 1000"))
        assertEquals(0, UserSession.userDeskType)
        val saved = runner.backend.store.records("desk").single { it.getString("userid") == UserSession.userId }
        assertEquals(0, saved.getIntValue("desk_type"))
    }

    @Test
    fun aMenuEntryDraggedInTheCustomOrderStaysThere() {
        val runner = signedIn("home-sort")
        var tab: View = runner.findAll("custom_tab_text")[2]   // 我的
        while (!tab.hasOnClickListeners()) tab = tab.parent as View
        tab.performClick()
        runner.settle(1500)
        runner.click("iv_setting")
        runner.click("custom_sort")
        runner.settle(1000)
        assertEquals("CustomSortActivity", runner.screen)
        assertEquals(listOf("甜言蜜语", "心动日记", "看电影"), runner.names().take(3))
        // a long press on the first entry, then a drag down past the second
        val list = runner.find("rv_sort") as RecyclerView
        val row = list.getChildAt(0)
        val x = row.width / 2f
        var y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        runner.settle(1000)
        repeat(8) {
            y += row.height / 5f
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
            runner.settle(100)
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        runner.settle(1000)
        runner.click("iv_back")
        runner.click("custom_sort")
        runner.settle(1000)
        assertEquals(listOf("心情日记", "甜言蜜语", "看电影"), runner.names().take(3))
    }

    @Test
    fun aHomePopupShowsOnTheClassicHouseAndOpensItsTarget() {
        // the house's endless view animations run only as the runner's clock moves
        ShadowChoreographer.setPaused(true)
        val runner = StartRunner("home-popup").signInPaired(0) {
            UserSession.setFloatingWindow(false)
            Hawk.put("${me.pairId}${me.id}", true)   // the house's first-entry guide was seen
            backend.store.records("homePop").clear()
            backend.store.add("homePop", JSONObject(true).apply {
                put("page", "home"); put("pop_type", 1); put("type_id", 1); put("title", "纪念日提醒")
                put("button_text", "去看看"); put("target", "yldear://anniversary")
            })
        }
        try {
            runner.launch()
            var waited = 0
            while (runner.shownDialog() !is HomePopupDialog && waited++ < 40) runner.settle(500)
            assertEquals("MainActivity", runner.screen)
            assertTrue(runner.shownDialog() is HomePopupDialog)
            runner.click("iv_img")
            runner.settle(1000)
            assertEquals("AnniversaryActivity", runner.screen)
        } finally {
            runner.backend.store.records("homePop").clear()
            ShadowChoreographer.setPaused(false)
        }
    }

    private fun StartRunner.names() = findAll("tv_name").map { (it as TextView).text.toString() }
}
