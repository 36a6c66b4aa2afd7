package com.lansavik.belroto.activity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The task jobs (JOBS 3.6), each from the app's start on the classic house with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TaskJobsTest {

    /** On the classic house (its first-entry guide seen). */
    private fun signedIn(name: String, setUp: StartRunner.() -> Unit = {}): StartRunner {
        return StartRunner(name).signInPaired(deskType = 0) {
            Hawk.put("${me.pairId}${me.id}", true)
            UserSession.setFloatingWindow(false)
            setUp()
        }.launch().apply { settle(3500) }
    }

    /** Closes the home's sign-in dialog and opens the task centre from the house's task button. */
    private fun StartRunner.taskCentre() {
        if (withText("第1天").isNotEmpty()) click("iv_close")
        steps(listOf("click mv_task", "wait 1500", "shot tasks"))
        assertEquals("TaskActivity", screen)
    }

    /** Clicks the view with the id in the task row of that name. */
    private fun StartRunner.clickTask(name: String, id: Int) {
        (withText(name).first { it.id == R.id.tv_task_name }.parent as View).findViewById<View>(id).performClick()
        settle(1000)
    }

    private fun StartRunner.checkIns() = backend.store.records("checkIn").filter { it.getString("userId") == me.id }.map { it.getIntValue("day") }

    @Test
    fun theHomesSignInDialogSignsTodayForItsGold() {
        val runner = signedIn("task-sign")
        assertEquals(listOf("第1天"), runner.withText("第1天").map { it.text.toString() })
        runner.steps(listOf("click layout_root 0", "wait 1500", "shot signed"))
        assertEquals(listOf(1), runner.checkIns())
        assertEquals(10, runner.me.gold)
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
    }

    @Test
    fun fillingAFriendsInvitationCodeRewardsBoth() {
        lateinit var friend: Store.User
        val runner = signedIn("task-invite") {
            friend = backend.store.newUser().apply { nickname = "小西"; profileDone = true }
            // the code is sent only when the phone is online
            val cm = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
                shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })
        }
        runner.taskCentre()
        runner.clickTask("填写邀请码", R.id.iv_go_done)
        runner.steps(listOf("shot invite", "text tv_content ${friend.matchCode}", "click tv_confirm", "wait 1500"))
        assertEquals(friend.id, runner.backend.store.records("inviteFill").single { it.getString("userId") == runner.me.id }.getString("inviter"))
        assertEquals(50, runner.me.gold)
        assertEquals(50, friend.gold)
    }
}
