package com.lansavik.belroto.menstruation

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.Router
import com.lansavik.belroto.util.UserSession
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
    private lateinit var me: Store.User

    /** A paired account signed in ([sex] 2: her); [setting] puts her period settings on the stand-in first. */
    private fun signedIn(name: String, sex: Int = 2, setting: JSONObject? = null): StartRunner {
        val runner = StartRunner(name)
        val store = runner.backend.store
        me = store.newUser().apply { nickname = "小红"; this.sex = sex; profileDone = true }
        val other = store.newUser().apply { nickname = "小明"; this.sex = 3 - sex; profileDone = true }
        val pair = Store.Pair(store.newId(), me.id, other.id)
        store.pairs[pair.id] = pair
        me.pairId = pair.id
        other.pairId = pair.id
        store.records("sysario_class").clear()
        setting?.let { store.add("sysario_setting", it.fluentPut("id", me.id).fluentPut("user_id", me.id)) }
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

    private fun StartRunner.records(kind: String) = backend.store.records(kind).filter { it["user_id"] == me.id }
    private val StartRunner.screen get() = top?.javaClass?.simpleName
    private fun setting(loveRecord: Boolean = false) = JSONObject(true).fluentPut("sysario_interval", 30)
        .fluentPut("sysario_last", 5).fluentPut("love_record", loveRecord).fluentPut("sysario_notice", false)

    /** Opens a yldear link the way the app's own buttons do. */
    private fun StartRunner.route(url: String) {
        Router.open(top!!, url)
        settle(1000)
    }

    @Test
    fun periodComingTodayIsRecorded() {
        val runner = signedIn("sysario-day", setting = setting())
        runner.route("yldear://menstruation")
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
        runner.route("yldear://menstruation")
        runner.click("tab_sysario_classroom")
        (runner.find("tv_sysario_classroom_desc")!!.parent as android.view.View).performClick()
        runner.settle()
        assertEquals("WebCommonActivity", runner.screen)
    }
}
