package com.lansavik.belroto.start

import android.app.DownloadManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.widget.ImageView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.activity.login.LoginHomeActivity
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.web.WebAgreementActivity
import com.orhanobut.hawk.Hawk
import java.io.ByteArrayOutputStream
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app's start: first launch asks for consent, then routes a signed-out user to the login home, whose links open the agreement pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    /** A first start (an earlier test of this JVM may have left the app signed in and agreed). */
    private fun firstStart(name: String): StartRunner {
        UserSession.setHasAgree(false)
        UserSession.isFloatingWindow = false
        AppUtil.clearAllData(null, true)
        return StartRunner(name).launch()
    }

    @Test
    fun consentThenThePhoneStatePermissionThenLoginHome() {
        val runner = firstStart("start-test")
        assertNotNull("privacy dialog on first start", runner.shownDialog())
        runner.click("tv_confirm")
        // the phone state is explained, then asked for; the splash goes on once it is answered
        assertTrue(runner.withText("用于消息推送").isNotEmpty())
        runner.shot("phone_state")
        runner.click("tv_confirm")
        assertEquals("AdSplashActivity", runner.screen)
        runner.allow()
        runner.settle(4000)
        assertEquals(LoginHomeActivity::class.java, runner.top?.javaClass)
        // the login home's privacy policy link opens the agreement page on it
        runner.click("tv_login_privacy")
        assertEquals(WebAgreementActivity::class.java, runner.top?.javaClass)
        assertEquals("隐私政策", (runner.find("mai_detail_text") as TextView).text.toString())
        // a WebView lays out no size under Robolectric: its loaded address is read wherever it lies
        assertTrue(shadowOf(runner.findAll("privace_webView").single() as WebView).lastLoadedUrl.contains("隐私政策"))
    }

    @Test
    fun refusingThePrivacyPolicyExitsTheApp() {
        val runner = firstStart("start-refuse")
        assertTrue(runner.withText("用户协议及隐私政策").isNotEmpty())
        val exits = ArrayList<Int>()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exits += status
                throw SecurityException("exit $status")
            }
        })
        try {
            runCatching { runner.click("tv_cancel") }
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(runner.log.contains("finished AdSplashActivity result 201"))
        assertEquals(listOf(0), exits)
        assertFalse(UserSession.isHasAgree())
    }

    @Test
    fun theFloatingChatSwitchExplainsThePermissionBeforeAskingForIt() {
        val runner = StartRunner("start-permission").signInPaired { UserSession.isFloatingWindow = false }.launch().apply { settle(3500) }
        runner.openMyTab()
        runner.click("iv_setting")
        assertEquals("MainSetting", runner.screen)
        runner.touch("main_set_floating_window_btn")
        runner.settle(1000)
        assertTrue(runner.withText("悬浮弹窗").isNotEmpty())
        assertTrue(runner.withText("用于聊天气泡悬浮功能").isNotEmpty())
        runner.click("tv_confirm")
        assertTrue(runner.log.contains("not in the app: Intent { act=android.settings.action.MANAGE_OVERLAY_PERMISSION"))
    }

    @Test
    fun theFirstClassicHouseStartPlaysTheIntroThenEntersTheHouse() {
        val runner = StartRunner("start-lead").signInPaired(deskType = 0) { UserSession.isFloatingWindow = false }.launch().apply { settle(3500) }
        assertEquals("FirstLeadDialogActivity", runner.screen)
        runner.settle(3000)   // its nine steps play in about four seconds
        runner.click("home_lead_bg")
        runner.settle(2000)
        assertEquals("MainActivity", runner.screen)
    }

    @Test
    fun aNewerReleaseHeldByTheServerIsOfferedAndDownloaded() {
        val runner = StartRunner("start-update").signInPaired(deskType = 0) {
            UserSession.isFloatingWindow = false
            Hawk.put("${me.pairId}${me.id}", true)   // the intro played on an earlier start
            UserSession.renewal = 0L   // the stand-in's release not offered yet on this phone
        }.launch()
        for (i in 0 until 20) if (runner.withText("有新版本上线了").isEmpty()) runner.settle(500)
        assertEquals("MainActivity", runner.screen)
        assertTrue(runner.withText("新增纪念日提醒").isNotEmpty())
        runner.tap("立即体验")
        val downloads = shadowOf(runner.app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = (0L..1L).firstNotNullOf { downloads.getRequest(it) }
        assertEquals(runner.backend.baseUrl + "files/belroto-1.3.0.apk", shadowOf(request).uri.toString())
    }

    @Test
    fun theConciseHomeOffersTheNewerReleaseAndMarksAboutUs() {
        val runner = StartRunner("start-update-brief").signInPaired { UserSession.isFloatingWindow = false; UserSession.renewal = 0L }.launch()
        for (i in 0 until 20) if (runner.withText("有新版本上线了").isEmpty()) runner.settle(500)
        assertEquals("MainBriefActivity", runner.screen)
        runner.tap("取消")
        runner.openMyTab()
        // each dot lies on its own entry: the release's on 关于我们, the new function's on 个性化首页
        for ((dot, entry) in listOf("iv_new_version" to "关于我们", "iv_new_function" to "个性化首页")) {
            val at = Rect().also { runner.find(dot)!!.getGlobalVisibleRect(it) }
            val on = Rect().also { (runner.withText(entry).single().parent as View).getGlobalVisibleRect(it) }
            assertTrue("$dot at $at, $entry at $on", on.contains(at))
        }
    }

    @Test
    fun aMembersCustomOpenScreenShowsItsPictureThenTheHome() {
        val runner = StartRunner("start-custom-splash").signInPaired {
            UserSession.isFloatingWindow = false
            // a membership paid for by the test alone (no pay service settles an order here)
            backend.store.add("order", JSONObject(true).fluentPut("userId", me.id).fluentPut("kind", "vip").fluentPut("paid", true))
            // the open-screen picture this member uploaded and chose on an earlier start
            backend.store.files["screen.png"] = ByteArrayOutputStream().also {
                Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(240, 160, 190)) }.compress(Bitmap.CompressFormat.PNG, 100, it)
            }.toByteArray()
            UserSession.setOpenScreenUrl(backend.baseUrl + "files/screen.png")
        }.launch()
        assertEquals("CustomSplashActivity", runner.screen)
        runner.settle(1000)
        assertNotNull((runner.find("iv_customSplash") as ImageView).drawable)
        runner.shot("custom_splash")
        // it leaves by itself after 3 s of the app's clock, then the splash asks the server which home to open
        runner.until { runner.screen != "CustomSplashActivity" && runner.screen != "SplashActivity" }
        assertEquals("MainBriefActivity", runner.screen)
    }

    @Test
    fun aNonMemberBackAfterTheBackgroundTimeSeesTheSplashAgain() {
        val runner = StartRunner("start-back").signInPaired { UserSession.isFloatingWindow = false }.launch().apply { settle(3500) }
        assertEquals("MainBriefActivity", runner.screen)
        val splashes = Regex("start AdSplashActivity").findAll(runner.log).count()
        // away longer than the stand-in's backgroundOpenScreenTime (5 s)
        runner.steps(listOf("away 6000"))
        assertEquals(splashes + 1, Regex("start AdSplashActivity").findAll(runner.log).count())
        assertEquals("MainBriefActivity", runner.screen)
    }
}
