package com.lansavik.belroto.sleep

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.gson.Gson
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.usePhone.HealthUsePhoneActivity
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The sleep monitor and healthy phone use jobs (JOBS 3.18), from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HealthJobsTest {
    private lateinit var me: Store.User

    private fun signedIn(name: String): StartRunner {
        val runner = StartRunner(name)
        val store = runner.backend.store
        me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true }
        val other = store.newUser().apply { nickname = "小北"; sex = 2; profileDone = true }
        val pair = Store.Pair(store.newId(), me.id, other.id)
        store.pairs[pair.id] = pair
        me.pairId = pair.id
        other.pairId = pair.id
        store.login(me)
        UserSession.setHasAgree(true)
        UserSession.setLoginToken(me.token)
        UserSession.userId = me.id
        UserSession.saveMainData(Gson().fromJson(store.mainBean(me).toJSONString(), MainBean::class.java))
        UserSession.setUserDeskType(1)
        // The phone is on Wi-Fi (the app reports nothing while offline)
        val cm = runner.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        return runner.launch()
    }

    /** Opens a screen as the app's own code does, by its class. */
    private fun StartRunner.start(cls: Class<*>) {
        top!!.startActivity(Intent(app, cls))
        settle(1000)
    }

    private val StartRunner.screen get() = top?.javaClass?.simpleName

    @Test
    fun sleepTimesAreBehindMembership() {
        val runner = signedIn("health-sleep")
        runner.start(SleepMonitorActivity::class.java)
        assertEquals("SleepMonitorActivity", runner.screen)
        runner.shot("sleep")
        runner.click("tv_setting_time_start")
        assertEquals("WebCommonActivity", runner.screen)
        assertFalse(runner.backend.store.find("health_setting", me.id)!!.getBooleanValue("play_secretly_notice"))
    }

    @Test
    fun phoneUseShowsTheDayAndLimitsAreBehindMembership() {
        val runner = signedIn("health-phone")
        runner.start(HealthUsePhoneActivity::class.java)
        assertEquals("HealthUsePhoneActivity", runner.screen)
        runner.shot("phone-use")
        runner.click("viewTotalVip")
        assertEquals("WebCommonActivity", runner.screen)
        assertFalse(runner.backend.store.find("health_setting", me.id)?.getBooleanValue("total_duration_notice") ?: false)
    }
}
