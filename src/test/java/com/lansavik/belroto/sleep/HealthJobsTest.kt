package com.lansavik.belroto.sleep

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.usePhone.HealthUsePhoneActivity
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
    private fun signedIn(name: String): StartRunner {
        val runner = StartRunner(name).signInPaired()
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

    @Test
    fun sleepTimesAreBehindMembership() {
        val runner = signedIn("health-sleep")
        runner.start(SleepMonitorActivity::class.java)
        assertEquals("SleepMonitorActivity", runner.screen)
        runner.shot("sleep")
        runner.click("tv_setting_time_start")
        assertEquals("WebCommonActivity", runner.screen)
        assertFalse(runner.backend.store.find("health_setting", runner.me.id)!!.getBooleanValue("play_secretly_notice"))
    }

    @Test
    fun phoneUseShowsTheDayAndLimitsAreBehindMembership() {
        val runner = signedIn("health-phone")
        runner.start(HealthUsePhoneActivity::class.java)
        assertEquals("HealthUsePhoneActivity", runner.screen)
        runner.shot("phone-use")
        runner.click("viewTotalVip")
        assertEquals("WebCommonActivity", runner.screen)
        assertFalse(runner.backend.store.find("health_setting", runner.me.id)?.getBooleanValue("total_duration_notice") ?: false)
    }
}
