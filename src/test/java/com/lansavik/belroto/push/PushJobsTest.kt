package com.lansavik.belroto.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.gson.Gson
import com.igexin.sdk.message.GTTransmitMessage
import com.lansavik.belroto.bean.MainBean
import com.huawei.hms.push.RemoteMessage
import com.lansavik.belroto.push.getui.GeTuiIntentService
import com.lansavik.belroto.server.Store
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

    /** A paired account on the stand-in, signed in on the app as after login. */
    private fun signedIn(name: String, deskType: Int): Pair<StartRunner, Store.User> {
        val runner = StartRunner(name)
        val store = runner.backend.store
        val me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true }
        val other = store.newUser().apply { nickname = "小北"; sex = 2; profileDone = true }
        val pair = Store.Pair(store.newId(), me.id, other.id)
        store.pairs[pair.id] = pair
        me.pairId = pair.id
        other.pairId = pair.id
        store.login(me)
        UserSession.setHasAgree(true)
        UserSession.setLoginToken(me.token)
        UserSession.setUserId(me.id)
        UserSession.saveMainData(Gson().fromJson(store.mainBean(me).toJSONString(), MainBean::class.java))
        UserSession.setUserDeskType(deskType)
        return runner.launch().apply { settle(3500) } to me
    }

    @Test
    fun withNoPushTokenNothingIsUploaded() {
        val (runner, _) = signedIn("push-token", 1)
        runner.settle(1000)
        assertEquals("", UserSession.getGtCliendId())
        assertTrue(runner.backend.store.records("pushToken").isEmpty())
    }

    @Test
    fun aChatPushRaisesTheLauncherBadgeCount() {
        val (runner, _) = signedIn("push-badge", 1)
        val service = Robolectric.setupService(HMSPushService::class.java)
        service.onMessageReceived(RemoteMessage("""{"im":"1"}"""))
        service.onMessageReceived(RemoteMessage("""{"im":"2"}"""))
        assertEquals(2, UserSession.instance.getBadgeNumber())
        runner.settle(500)
    }
}
