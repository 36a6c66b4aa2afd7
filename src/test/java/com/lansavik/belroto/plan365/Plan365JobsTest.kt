package com.lansavik.belroto.plan365

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The 365 plan jobs (JOBS 3.12), from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Plan365JobsTest {
    /** [paid]: the pair's ticket order is marked paid here, among the tests (the stand-in leaves orders unpaid). */
    private fun signedIn(name: String, paid: Boolean = false): StartRunner {
        val runner = StartRunner(name).signInPaired {
            if (paid) backend.store.add("order", JSONObject(true).fluentPut("userId", me.id).fluentPut("kind", "plan365").fluentPut("paid", true))
        }
        // The phone is on Wi-Fi (the app reports nothing while offline)
        val cm = runner.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        return runner.launch()
    }

    private fun StartRunner.orders() = backend.store.records("order").filter { it["userId"] == me.id }

    @Test
    fun joiningOrdersATicketThatStaysUnpaid() {
        val runner = signedIn("plan365-join")
        runner.route("yldear://plan365", 1000)
        runner.shot("not-joined")
        runner.click("tv_plan365_join")
        assertNull(runner.find("tv_btn"))
        runner.click("box_check_privacy")
        runner.click("tv_plan365_join")
        runner.shot("tickets")
        runner.click("tv_btn")
        runner.settle(1000)
        val order = runner.orders().single()
        assertEquals("plan365", order.getString("kind"))
        assertFalse(order.getBooleanValue("paid"))
        assertEquals(0, UserSession.mainBean!!.heatPlanStatus)
    }

    @Test
    fun joinedPairSeesTodaysMissions() {
        val runner = signedIn("plan365-joined", paid = true)
        runner.route("yldear://plan365", 1000)
        runner.settle(1000)
        runner.shot("joined")
        val mission = (runner.find("tv_mission_content") as TextView).text.toString()
        assertTrue(mission, mission.isNotEmpty())
    }
}
