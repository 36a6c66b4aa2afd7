package com.lansavik.belroto.menstruation

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The period-tracking jobs (JOBS 3.10), each from the app's start with a paired account signed in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SysarioJobsTest {
    /** A paired account signed in ([sex] 2: her); [setting] puts her period settings on the stand-in first. */
    private fun signedIn(name: String, sex: Int = 2, setting: JSONObject? = null): StartRunner {
        val runner = StartRunner(name).signInPaired {
            me.nickname = "小红"; me.sex = sex
            partner.nickname = "小明"; partner.sex = 3 - sex
            backend.store.records("sysario_class").clear()
            setting?.let { backend.store.add("sysario_setting", it.fluentPut("id", me.id).fluentPut("user_id", me.id)) }
        }
        // The phone is on Wi-Fi (the app reports nothing while offline)
        val cm = runner.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        return runner.launch()
    }

    private fun StartRunner.records(kind: String) = backend.store.records(kind).filter { it["user_id"] == me.id }
    private fun setting(loveRecord: Boolean = false) = JSONObject(true).fluentPut("sysario_interval", 30)
        .fluentPut("sysario_last", 5).fluentPut("love_record", loveRecord).fluentPut("sysario_notice", false)

    @Test
    fun periodComingTodayIsRecorded() {
        val runner = signedIn("sysario-day", setting = setting())
        runner.route("yldear://menstruation", 1000)
        assertEquals("SysarioHomeActivity", runner.screen)
        runner.shot("home")
        runner.click("tv_come")
        runner.settle(1000)
        runner.shot("come")
        assertEquals(Store.day(), runner.records("sysario_period").single().getString("sysario_beg_date"))
    }

    @Test
    fun periodClassOpensItsArticle() {
        val runner = signedIn("sysario-class", setting = setting())
        runner.backend.store.add("sysario_class", JSONObject(true).fluentPut("cover", "").fluentPut("description", "经期饮食"))
        runner.route("yldear://menstruation", 1000)
        runner.click("tab_sysario_classroom")
        (runner.find("tv_sysario_classroom_desc")!!.parent as android.view.View).performClick()
        runner.settle()
        assertEquals("WebCommonActivity", runner.screen)
    }
}
