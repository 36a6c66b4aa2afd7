package com.lansavik.belroto.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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
}
