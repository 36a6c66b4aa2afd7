package com.lansavik.belroto.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ExploreGuideDialog
import app.dialog.ExploreHomeDialog
import app.dialog.ExploreRewardDialog
import app.dialog.ShareDialog
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.UserSession
import com.solnevik.webview.CommonWebView
import com.lansavik.belroto.view.NewExploreGuideView
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The task jobs (JOBS 3.6), each from the app's start on the classic house with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TaskJobsTest {

    /** On the classic house (its first-entry guide seen). */
    private fun signedIn(name: String, setUp: StartRunner.() -> Unit = {}): StartRunner {
        return StartRunner(name).signInPaired(deskType = 0) {
            Hawk.put("${me.pairId}${me.id}", true)
            UserSession.isFloatingWindow = false
            setUp()
        }.launch().apply { settle(3500) }
    }

    /** Closes the house's dialogs (its once-only popup, the day's sign-in) and opens the task centre from the house's task button. */
    private fun StartRunner.taskCentre() {
        closeHouseDialogs()
        steps(listOf("click mv_task", "wait 1500", "shot tasks"))
        assertEquals("TaskActivity", screen)
    }

    /** Taps the view with the id in the task row of that name. */
    private fun StartRunner.clickTask(name: String, id: Int) {
        click((withText(name).first { it.id == R.id.tv_task_name }.parent as View).findViewById<View>(id))
        settle(1000)
    }

    private fun StartRunner.checkIns() = backend.store.records("checkIn").filter { it.getString("userId") == me.id }.map { it.getIntValue("day") }

    @Test
    fun theHomesSignInDialogSignsTodayForItsGold() {
        val runner = signedIn("task-sign")
        // the stand-in's once-only home popups may come first in the house's dialog queue: a user closes them
        var waited = 0
        while (runner.withText("第1天").isEmpty() && waited++ < 20) {
            if (runner.shownDialog() != null) runner.closeDialog()
            runner.settle(500)
        }
        assertEquals(listOf("第1天"), runner.withText("第1天").map { it.text.toString() })
        runner.steps(listOf("click layout_root 0", "wait 1500", "shot signed"))
        assertEquals(listOf(1), runner.checkIns())
        assertEquals(10, runner.me.gold)
        // the house's gold follows once the home's data is fetched again and its number has rolled
        val money = runner.find("main_money_text") as TextView
        repeat(10) { if (money.text.toString() != "10") runner.settle(500) }
        assertEquals("10", money.text.toString())
    }

    @Test
    fun theTaskCentreListsTheDailyTasksAndSignsTodayForItsGold() {
        val runner = signedIn("task-centre")
        runner.taskCentre()
        for (task in listOf("每日签到", "邀请好友", "填写邀请码")) {
            val row = runner.withText(task).first { it.id == R.id.tv_task_name }.parent as View
            assertEquals("+20", row.findViewById<TextView>(R.id.tv_coin_num).text.toString())
            assertTrue(row.findViewById<View>(R.id.iv_go_done).isShown)
        }
        runner.steps(listOf("click layout_root 0", "wait 2000", "shot signed"))
        assertEquals(listOf(1), runner.checkIns())
        assertEquals(10, runner.me.gold)
        // the mission list follows at once: the sign-in mission's gold waits to be claimed
        val row = runner.withText("每日签到").first { it.id == R.id.tv_task_name }.parent as View
        assertTrue(runner.onScreen(row.findViewById<View>(R.id.tv_get_coin)))
    }

    @Test
    fun aDoneMissionsGoldIsClaimedFromTheTaskCentre() {
        val runner = signedIn("task-mission") {
            // today's check-in done: the daily sign-in mission waits for its gold
            backend.store.add("checkIn", JSONObject(true).apply { put("userId", me.id); put("day", 1); put("time", Store.now()) })
        }
        runner.taskCentre()
        runner.clickTask("每日签到", R.id.tv_get_coin)
        runner.steps(listOf("shot reward", "click btn_get", "wait 2000", "shot claimed"))
        val claimed = runner.backend.store.records("missionReward").filter { it.getString("userId") == runner.me.id }
        assertEquals(listOf("daily_checkin"), claimed.map { it.getString("code") })
        assertEquals(20, runner.me.gold)
        val row = runner.withText("每日签到").first { it.id == R.id.tv_task_name }.parent as View
        assertTrue(row.findViewById<View>(R.id.iv_has_done).isShown)
    }

    @Test
    fun fillingAFriendsInvitationCodeRewardsBoth() {
        lateinit var friend: Store.User
        val runner = signedIn("task-invite") {
            friend = backend.store.newUser().apply { nickname = "小西"; profileDone = true }
        }
        runner.taskCentre()
        runner.clickTask("填写邀请码", R.id.iv_go_done)
        runner.steps(listOf("shot invite", "text tv_content ${friend.matchCode}", "click tv_confirm", "wait 1500"))
        assertEquals(friend.id, runner.backend.store.records("inviteFill").single { it.getString("userId") == runner.me.id }.getString("inviter"))
        assertEquals(50, runner.me.gold)
        assertEquals(50, friend.gold)
    }

    @Test
    fun theHousesGoldRollsToItsSumThoughTheTaskCentreIsLeftWhileItsOwnGoldRolls() {
        lateinit var friend: Store.User
        // from the concise home, whose task centre shows its gold: its 小屋 tab opens the house, and the house its task centre
        val runner = StartRunner("task-roll").signInPaired {
            UserSession.isFloatingWindow = false
            friend = backend.store.newUser().apply { nickname = "小西"; profileDone = true }
            backend.store.add("checkIn", JSONObject(true).apply { put("userId", me.id); put("day", 1); put("time", Store.now()) })
        }.launch().apply { settle(3500) }
        runner.steps(listOf("click custom_tab_text 1", "wait 4000"))
        runner.closeHouseDialogs()
        runner.steps(listOf("click item_task", "wait 1500", "shot tasks"))
        // a friend's code, whose mission then waits beside the sign-in's: the first claimed rolls the centre's gold up to all it holds, the house behind keeps its 0
        runner.clickTask("填写邀请码", R.id.iv_go_done)
        runner.steps(listOf("text tv_content ${friend.matchCode}", "click tv_confirm", "wait 1500"))
        repeat(3) { if (runner.shownDialog() != null) runner.closeDialog() }
        runner.clickTask("每日签到", R.id.tv_get_coin)
        runner.steps(listOf("click btn_get", "wait 2000", "shot claimed"))
        val count = runner.find("tv_gold_count") as TextView
        assertEquals("70", count.text.toString())
        // the second claimed, back as soon as the centre's gold starts rolling: the house's own roll runs beside it
        runner.clickTask("填写邀请码", R.id.tv_get_coin)
        runner.find("btn_get")!!.performClick()
        repeat(200) { if (count.text.toString() == "70") runner.settle(10) }
        runner.steps(listOf("click ivBack", "wait 2000", "shot house"))
        assertEquals("MainActivity", runner.screen)
        assertEquals("90", (runner.find("main_money_text") as TextView).text.toString())
    }

    @Test
    fun invitingFriendsSharesTheInviteCardWithTheCode() {
        val runner = signedIn("task-invite-share")
        runner.taskCentre()
        runner.clickTask("邀请好友", R.id.iv_go_done)
        runner.allow()   // storage, which sharing asks for
        runner.shot("share")
        assertTrue(runner.shownDialog() is ShareDialog)
        assertEquals(runner.me.matchCode, (runner.top!!.findViewById<TextView>(R.id.tv_code)).text.toString())
    }

    @Test
    fun theExploreTourAndItsFirstTimeGuideLeadOverTheHouseAndTheCatToTheFirstStepsReward() {
        val runner = signedIn("task-explore")
        runner.closeHouseDialogs()
        // the house's explore button, which the stand-in sends everyone; the day's miss-you bubble, while it lies over the house, takes the first tap and fades away
        runner.steps(listOf("touch layout_ad_button", "wait 1500"))
        if (ShadowDialog.getShownDialogs().none { it is ExploreHomeDialog && it.isShowing }) runner.steps(listOf("touch layout_ad_button", "wait 1500"))
        runner.shot("tour")
        // the tour's list loads behind a loading dialog, so the tour is not the latest dialog
        val tour = ShadowDialog.getShownDialogs().filterIsInstance<ExploreHomeDialog>().single { it.isShowing }
        val list = tour.findViewById<RecyclerView>(R.id.rv_explore_home)
        assertEquals(7, list.adapter!!.itemCount)
        assertEquals(listOf("探索猫咪"), runner.withText("探索猫咪").map { it.text.toString() })
        // the first tour lays its guide over the first step, which a tap through the guide's hole takes
        val overlay = ShadowDialog.getShownDialogs().filterIsInstance<ExploreGuideDialog>().single { it.isShowing }
        val hole = overlay.findViewById<View>(R.id.guideview)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val at = IntArray(2).also { row.getLocationOnScreen(it) }
        val origin = IntArray(2).also { hole.getLocationOnScreen(it) }
        // the finger on the guide where the first step shows through, as a share of the guide's width and height
        val x = 100f * (at[0] - origin[0] + row.width / 2) / hole.width
        val y = 100f * (at[1] - origin[1] + row.height / 2) / hole.height
        runner.steps(listOf("touch guideview $x% $y%", "wait 2000"))
        assertFalse(overlay.isShowing)
        // the house opens again with the cat's guide at the cat's place (/user/explore)
        val guide = runner.top!!.intent
        assertEquals("MainActivity", runner.screen)
        assertEquals(8, guide.getIntExtra("KEY_MAIN_PAGE_GUIDE_TYPE", 0))
        assertEquals(80, guide.getIntExtra("KEY_MAIN_PAGE_GUIDE_WIDTH", 0))
        runner.steps(listOf("shot guide"))
        // the tour's guide alone: the house's task guide, which leads to the tour, stays away
        assertEquals(listOf("点击猫咪，和它打个招呼吧"), listOf("点击猫咪，和它打个招呼吧", "点这里打开探索手册，一起探索小屋吧").filter { runner.withText(it).isNotEmpty() })
        runner.steps(listOf("click iv_guide", "wait 1500", "shot cat"))
        assertTrue(runner.top!!.findViewById<View>(R.id.cat_view).isShown)
        // its second step: a tap on the cat opens the petting, whose first stroke ends the tour with its reward (/user/completeGuide)
        runner.steps(listOf("click iv_cat", "wait 1500", "swipe ptv_view right", "wait 2000", "shot reward"))
        assertEquals("PlayWithPetActivity", runner.screen)
        assertTrue(runner.shownDialog() is ExploreRewardDialog)
        for (words in listOf("恭喜获得探索奖励", "继续探索")) assertTrue(words, runner.withText(words).any { runner.onScreen(it) })
        assertEquals(20, runner.me.gold)
        // 继续探索: the house again, its gold as the stand-in holds it, with the tour's next step alone, whose guide leads to the cat's bed
        runner.steps(listOf("click tv_acquire_get", "wait 2000", "shot bed_guide"))
        assertEquals(9, runner.top!!.intent.getIntExtra("KEY_MAIN_PAGE_GUIDE_TYPE", 0))
        assertEquals("20", (runner.find("main_money_text") as TextView).text.toString())
        assertEquals(listOf("点击猫窝，看看猫咪的小窝吧"), listOf("点击猫窝，看看猫咪的小窝吧", "点这里打开探索手册，一起探索小屋吧").filter { runner.withText(it).isNotEmpty() })
        runner.steps(listOf("click iv_guide", "wait 1500", "shot bed"))
        assertEquals("PetInfoActivity", runner.screen)
        // its third step: a tap on the cat in its bed leads on to the petting, whose stroke ends the cat's bed step with its reward
        runner.steps(listOf("click cat_animation", "wait 1500", "shot petting", "swipe ptv_view right", "wait 2000", "shot bed_reward"))
        assertEquals("PlayWithPetActivity", runner.screen)
        assertTrue(runner.shownDialog() is ExploreRewardDialog)
        assertEquals(40, runner.me.gold)
    }

    @Test
    fun skippingTheExploreTourClosesIt() {
        // the tour's first-time guide seen before
        val runner = signedIn("task-explore-skip") { UserSession.setShowMainExploreDialogGuide() }
        runner.closeHouseDialogs()
        runner.steps(listOf("touch layout_ad_button", "wait 1500"))
        if (ShadowDialog.getShownDialogs().none { it is ExploreHomeDialog && it.isShowing }) runner.steps(listOf("touch layout_ad_button", "wait 1500"))
        val tour = ShadowDialog.getShownDialogs().filterIsInstance<ExploreHomeDialog>().single { it.isShowing }
        runner.click("btn_explore_home_skip")
        runner.tap("跳过", 2000)   // the stand-in's skip (/user/skipGuide) donates no goods
        runner.shot("skipped")
        assertFalse(tour.isShowing)
    }

    @Test
    fun theHousesTaskGuideShowsOnceOverTheExploreButtonAndLeadsToTheTour() {
        // back on the house after an earlier visit
        val runner = signedIn("task-guide") { Hawk.put("HOME_POPUP_FIRST", false) }
        // the day's sign-in dialog and the house's popup closed, no dialog is left: the guide lies over the sign-task (explore) button
        repeat(3) { if (runner.shownDialog() != null) runner.closeDialog() }
        runner.settle(1500)
        runner.shot("guide")
        val decor = runner.top!!.window.decorView as ViewGroup
        val guide = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<NewExploreGuideView>().single()
        assertTrue(UserSession.isMainPageTaskGuide())
        // a tap on the explore button, which shows through its highlight
        runner.steps(listOf("touch layout_ad_button"))
        runner.settle(1500)
        assertFalse(guide.isShown)
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<ExploreHomeDialog>().single().isShowing)
    }

    @Test
    fun anAchievementsRewardIsClaimedFromThePopupItsPageShows() {
        // 牵手成功, reached by the pair; the achievements open from the concise home's 我的 tab
        val runner = StartRunner("task-achievement").signInPaired { UserSession.isFloatingWindow = false }.launch().apply { settle(3500) }
        val gold = runner.me.gold
        runner.openMyTab()
        runner.steps(listOf("click rl_person_center_achievement", "wait 2000"))
        assertEquals("WebCommonActivity", runner.screen)
        assertEquals(UrlConfig.ApiConfig.getUrl(), runner.top!!.intent.getStringExtra("url"))
        // what the achievements page's script does: nativeBridge.callNative("achievementGetPop", ...)
        fun page(view: View): CommonWebView? = view as? CommonWebView
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { page(g.getChildAt(it)) } }
        val bridge = shadowOf(page(runner.top!!.window.decorView)!!).getJavascriptInterface(CommonWebView.BRIDGE_NAME) as CommonWebView.NativeBridge
        bridge.callNative("achievementGetPop", """{"id":1,"name":"牵手成功","gold_change":20,"point_change":10}""", "{}")
        runner.settle(1000)
        runner.steps(listOf("shot reward", "click btn_get", "wait 2000", "shot claimed"))
        assertEquals(gold + 20, runner.me.gold)
        assertEquals(listOf(1), runner.backend.store.records("achievementReward").filter { it.getString("userId") == runner.me.id }.map { it.getIntValue("id") })
    }
}
