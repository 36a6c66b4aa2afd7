package com.lansavik.belroto.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.igexin.sdk.message.GTTransmitMessage
import com.huawei.hms.push.RemoteMessage
import com.lansavik.belroto.push.getui.GeTuiIntentService
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The push jobs (JOBS 3.25): no push service gives the app a token here; a message handed to its service is shown and opens its page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PushJobsTest {

    /** A paired account signed in on the concise home. */
    private fun signedIn(name: String) = StartRunner(name).signInPaired().launch().apply { settle(3500) }

    @Test
    fun withNoPushTokenNothingIsUploaded() {
        val runner = signedIn("push-token")
        runner.settle(1000)
        assertEquals("", UserSession.getGtCliendId())
        assertTrue(runner.backend.store.records("pushToken").isEmpty())
    }

    @Test
    fun aChatPushRaisesTheLauncherBadgeCount() {
        val runner = signedIn("push-badge")
        val service = Robolectric.setupService(HMSPushService::class.java)
        service.onMessageReceived(RemoteMessage("""{"im":"1"}"""))
        service.onMessageReceived(RemoteMessage("""{"im":"2"}"""))
        assertEquals(2, UserSession.instance.getBadgeNumber())
        runner.settle(500)
    }
}
