package com.lansavik.belroto.push

import android.app.Notification
import android.app.NotificationManager
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The push jobs (JOBS 3.25): Getui hands the app a client id, which goes to the account; a message the server pushes through it is shown and opens its page; a chat push raises the launcher's badge. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PushJobsTest {

    /** A paired account signed in on the concise home. */
    private fun signedIn(name: String) = StartRunner(name).signInPaired { UserSession.isFloatingWindow = false }.launch().apply { settle(3500) }

    @Test
    fun theGetuiClientIdIsUploadedAtStartAndTakenOffAtLogout() {
        val runner = signedIn("push-token")
        val clientId = UserSession.getGtCliendId()
        assertTrue(clientId.isNotEmpty())
        val token = runner.backend.store.records("pushToken").single { it.getString("id") == runner.me.id }
        assertEquals(clientId, token.getString("clientid"))
        runner.openMyTab()
        runner.click("iv_setting")
        runner.click("main_set_exist")
        runner.tap("确定", 3000)
        assertTrue(runner.backend.store.records("pushToken").none { it.getString("id") == runner.me.id })
        for (i in 0 until 40) if (runner.screen != "LoginHomeActivity") runner.settle(500)   // the start's splash first
        assertEquals("LoginHomeActivity", runner.screen)
    }

    @Test
    fun aGetuiPushRaisesItsNotificationAndItsTapOpensThePageItNames() {
        val runner = signedIn("push-open")
        val payload = """{"title":"纪念日提醒","body":"明天是你们的纪念日","target":"S.type=5;S.target=yldear://page/anniversary"}"""
        runner.steps(listOf("push getui $payload", "shot pushed"))
        val notification = shadowOf(runner.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("纪念日提醒", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("明天是你们的纪念日", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        runner.steps(listOf("notification 0"))
        // the push screen opens the start again (the concise home is not the house it looks for), which hands the page on
        for (i in 0 until 40) if (runner.screen != "AnniversaryActivity") runner.settle(500)
        assertEquals("AnniversaryActivity", runner.screen)
        assertEquals(listOf("5"), runner.backend.store.records("pushReport").filter { it.getString("userid") == runner.me.id }.map { it.getString("pushType") })
    }

    @Test
    fun aChatPushRaisesTheLauncherBadgeCount() {
        val runner = signedIn("push-badge")
        runner.steps(listOf("""push hms {"im":"1"}""", """push hms {"im":"2"}"""))
        assertEquals(2, UserSession.getBadgeNumber())
        assertTrue(runner.log.contains("launcher badge: 2"))
        runner.settle(2000)
        assertEquals("MovieChatActivity", runner.screen)   // the concise home opens the chat, as the house does
    }
}
