package com.lansavik.belroto.map

import android.content.Context
import android.app.job.JobScheduler
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.TextureMapView
import com.lansavik.belroto.service.CheckLocationService
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowBuild
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The map jobs (JOBS 3.16) from the app's start; the phone's own position comes from the framework's location service. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MapJobsTest {
    /** A paired account signed in and the phone at [lat], [lng]; the partner's positions on the stand-in. */
    private fun signedIn(name: String, lat: Double = 39.9087, lng: Double = 116.3975): StartRunner {
        // a new phone holds no position of hers yet (the MMKV stand-in's store outlives an earlier test here)
        val runner = StartRunner(name).signInPaired { UserSession.isFloatingWindow = false; UserSession.setPairLocation(null) }
        val locations = runner.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 12.9f; time = System.currentTimeMillis()
        })
        return runner.launch().apply { settle(3500) }
    }

    /** The partner's phone uploads its position (the start's partner step). */
    private fun StartRunner.partnerAt(lat: Double, lng: Double, address: String) =
        steps(listOf("""partner GET user/uploadLocation {"lat":$lat,"lng":$lng,"address":"$address"}"""))

    /** The concise home's function box: its first entry, 查看距离 (yldear://location), opens the map. */
    private fun StartRunner.openMap() {
        until { findAll("iv_image").isNotEmpty() }
        click("iv_image")
        settle(2000)
        assertEquals("MapActivity", screen)
    }

    private fun StartRunner.textOf(id: String) = (find(id) as TextView).text.toString()

    /** From the map, location allowed where its settings ask for it (开启定位, then the system prompt), back on the map. */
    private fun StartRunner.allowLocation() {
        click("ivRight")
        click("cl_pair_location_allow")
        click("tv_location_setting")
        allow()
        back()
        back()
    }

    @Test
    fun thePartnersPositionIsShownWithTheDistance() {
        val runner = signedIn("map-partner")
        runner.partnerAt(31.2304, 121.4737, "上海市")
        runner.openMap()
        runner.allowLocation()
        runner.back()
        runner.openMap()
        runner.shot("map")
        assertEquals("对方位置刚刚更新", runner.textOf("tv_pair_state"))
        assertTrue(runner.textOf("tvRouting"), runner.textOf("tvRouting").contains("10"))   // Beijing to Shanghai, about 1068 km
        assertTrue(runner.backend.store.records("location").any { it.getString("userId") == runner.me.id })
    }

    @Test
    fun withNoPositionOfThePartnerTheMapSaysSo() {
        val runner = signedIn("map-none")
        runner.openMap()
        // no answer with a position: after 10 s what is stored is shown, here nothing
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        assertEquals("暂时没有对方的位置", runner.textOf("tv_pair_state"))
    }

    @Test
    fun locationSharingIsSwitchedOffAndOn() {
        val runner = signedIn("map-sharing")
        runner.openMap()
        runner.allowLocation()
        runner.click("ivRight")
        runner.settle(1000)
        runner.shot("settings")
        assertEquals("MapSettingActivity", runner.screen)
        val settings = { runner.backend.store.records("mapSettings").single { it.getString("userId") == runner.me.id } }
        runner.click("cl_pair_location_deny")
        runner.settle(1000)
        assertEquals(0, settings().getIntValue("locationpermission"))
        runner.click("cl_pair_location_allow")
        runner.settle(1000)
        assertEquals(1, settings().getIntValue("locationpermission"))
        assertTrue(UserSession.isLocationSetOpen())
        runner.click("tv_auto_set")                 // the keep-alive guides, on the start-up tab
        runner.settle(1000)
        runner.shot("guide-switch")
        assertEquals("MapGuideSwitchActivity", runner.screen)
        val tabs = runner.find("tab_map_guide") as com.google.android.material.tabs.TabLayout
        assertEquals("自启动", tabs.getTabAt(tabs.selectedTabPosition)!!.customView!!.tag)
    }

    @Test
    fun todaysTracksAndThePartnersLoginRecordsAreListed() {
        val runner = signedIn("map-tracks")
        runner.partnerAt(31.2304, 121.4737, "上海市人民广场")
        runner.partnerAt(31.2397, 121.4998, "上海市外滩")
        runner.openMap()
        runner.click("ivPlan")
        runner.settle(2000)
        runner.shot("trail")
        assertEquals("MapTrailActivity", runner.screen)
        assertEquals("上滑查看轨迹详情", runner.textOf("tv_flip_tips"))   // not "当前日期无轨迹记录"
        // the top buttons switch to my route and back to hers, twice: her markers (in Shanghai) are drawn once and shown
        val hers = { (runner.find("mapview_trail") as TextureMapView).map.overlays.filterIsInstance<Marker>().filter { it.position.latitude.toInt() == 31 } }
        val drawn = hers().size
        assertTrue(drawn > 0)
        repeat(2) {
            runner.click("btn_map_trail_self")
            runner.settle(1000)
            runner.click("btn_map_trail_pair")
            runner.settle(1000)
        }
        assertEquals(drawn, hers().size)
        assertTrue(hers().all { it.isVisible })

        runner.route("yldear://loginRecord", 1000)
        runner.shot("login-records")
        assertEquals(listOf("上海市外滩", "上海市人民广场"), runner.findAll("tv_login_address").map { (it as TextView).text.toString() })
    }

    @Test
    fun theTrailLoadsAgainForTodayWithBothRoutesShown() {
        val runner = signedIn("map-trail-both")
        runner.partnerAt(31.2304, 121.4737, "上海市人民广场")
        runner.openMap()
        runner.click("ivPlan")
        runner.settle(2000)
        runner.click("iv_root_self_head")           // my route as well
        runner.settle(1000)
        runner.click("iv_root_other_head")          // hers off and on again
        runner.settle(1000)
        runner.click("iv_root_other_head")
        runner.settle(1000)
        runner.click("iv_arrow_up")                 // the days
        runner.settle(1000)
        runner.tap("昨天", 2000)
        runner.tap("今天", 2000)
        runner.shot("trail-today")
        assertEquals(null, runner.shownDialog())    // the loading is gone once today's tracks are in
        // her track, the list the page loads (her head turned on last), is drawn: her marker in Shanghai
        val map = (runner.find("mapview_trail") as TextureMapView).map
        assertTrue(map.overlays.any { it is Marker && it.isVisible && it.position.latitude.toInt() == 31 })
    }

    @Test
    fun loginRecordsKeptToMyselfStaySo() {
        val runner = signedIn("map-records-deny")
        runner.route("yldear://loginRecord", 1000)
        runner.click("tv_login_history_set")
        runner.shot("records-setting")
        runner.touch("btn_switch")
        runner.settle(1000)
        runner.back()
        runner.settle(1000)
        runner.click("tv_login_history_set")
        assertFalse((runner.find("btn_switch") as com.suke.widget.SwitchButton).isChecked)
    }

    @Test
    fun aPartnerWhoKeepsTheirLoginRecordsToThemselvesShowsNone() {
        val runner = signedIn("map-records-denied")
        runner.partnerAt(31.2304, 121.4737, "上海市人民广场")
        runner.steps(listOf("""partner GET user/updateLocationPermission {"logintrackpermission":0}"""))   // her phone's 设置, switched off
        runner.route("yldear://loginRecord", 1000)
        assertEquals("MapLoginHistoryActivity", runner.screen)
        assertTrue(runner.findAll("tv_login_address").isEmpty())
        assertTrue(runner.findAll("vp_login_history").isEmpty())   // the pager of days is hidden
    }

    @Test
    fun theLocationJobUploadsWhereThePhoneIsAndComesAgain() {
        val runner = signedIn("map-job", 31.2304, 121.4737)
        runner.openMap()
        runner.allowLocation()
        runner.back()
        runner.openMap()                            // located now it is allowed: the checks start with the sharing
        val scheduler = runner.app.getSystemService(JobScheduler::class.java)
        assertEquals(listOf(CheckLocationService.JOB_ID), scheduler.allPendingJobs.map { it.id })
        runner.backend.store.records("location").removeIf { it.getString("userId") == runner.me.id }
        // the job as the system runs it in a new process (CheckLocationService: declared for JobScheduler)
        CheckLocationService.lastRunTime = 0L
        Robolectric.setupService(CheckLocationService::class.java).onStartJob(null)
        runner.settle(1500)
        val sent = runner.backend.store.records("location").last { it.getString("userId") == runner.me.id }
        assertEquals(31.23, sent.getDoubleValue("lat"), 0.01)
        assertEquals(121.47, sent.getDoubleValue("lng"), 0.02)
        assertEquals(listOf(CheckLocationService.JOB_ID), scheduler.allPendingJobs.map { it.id })
    }

    @Test
    fun eachPositionsSignalIsShownAndItsAccuracyExplained() {
        val runner = signedIn("map-signal")
        runner.openMap()
        runner.allowLocation()
        runner.back()
        runner.openMap()
        runner.click("ivSignal")
        runner.shot("signal")
        assertEquals("自己当前环境信息", runner.textOf("tv_title"))
        assertEquals("12m", runner.textOf("tv_accuracy"))
        runner.click("tv_accuracy")
        runner.shot("accuracy")
        assertEquals("定位精度是位置可能偏差的范围，数值越小越准确", runner.textOf("tv_title"))
        runner.click("iv_delete")
        runner.click("iv_delete")
        assertEquals(null, runner.shownDialog())
    }

    @Test
    fun aLateUpdateOfThePartnersPositionIsExplained() {
        val runner = signedIn("map-delay")
        runner.partnerAt(31.2304, 121.4737, "上海市")
        runner.openMap()
        runner.click("map_recent_time")
        runner.shot("delay")
        assertEquals("为什么TA的位置更新有延迟？", runner.textOf("tv_title"))
        assertEquals("App被系统清理", runner.textOf("tv_item3"))
        runner.click("iv_delete")
        assertEquals(null, runner.shownDialog())
    }

    @Test
    fun withTheLocationServiceOffTheMapSaysSoAndCloses() {
        val runner = signedIn("map-gps-off")
        runner.steps(listOf("location off"))
        runner.openMap()
        runner.shot("gps-off")
        assertEquals("请先打开GPS定位服务哦~", runner.textOf("tv_content"))
        runner.click("iv_close")
        assertEquals("MainBriefActivity", runner.screen)
    }

    @Test
    fun aVivoPhoneIsGuidedFromTheLocationPermissionsThroughItsStartUpSteps() {
        ShadowBuild.setManufacturer("vivo")
        val runner = StartRunner("map-guide").signInPaired { UserSession.isFloatingWindow = false }.launch().apply { settle(3500) }
        runner.openMap()
        runner.click("ivRight")
        runner.settle(1000)
        runner.click("cl_pair_location_allow")      // location not allowed yet: the steps to allow it
        assertEquals("MapLocationSettingActivity", runner.screen)
        runner.click("tv_location_setting")
        runner.allow()
        assertTrue(UserSession.isLocationSetOpen())
        runner.click("tv_location_setting")         // then location in the background
        runner.allow()
        assertEquals("MapLocationGuideActivity", runner.screen)
        assertEquals("允许启动权限", runner.textOf("tv_title"))   // vivo's first step: start-up
        runner.click("tv_next")
        runner.settle(500)
        assertTrue(runner.top!!.let { it as androidx.fragment.app.FragmentActivity }.supportFragmentManager.findFragmentByTag("secondGuideFragment")!!.isAdded)
        runner.click("tv_next")
        runner.settle(500)
        runner.click("tv_last")                     // back to vivo's second step
        runner.settle(500)
        runner.click("tv_next")
        runner.settle(500)
        runner.click("tv_setting")
        assertEquals("MapLocationSetFinishActivity", runner.screen)
        runner.shot("set-finish")
        runner.click("tv_start")
        assertTrue(runner.screen, runner.screen != "MapLocationSetFinishActivity")
    }
}
