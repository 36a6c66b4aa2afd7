package com.lansavik.belroto.start

import android.webkit.WebView
import android.widget.TextView
import com.lansavik.belroto.activity.login.LoginHomeActivity
import com.lansavik.belroto.web.WebAgreementActivity
import org.junit.Assert.assertEquals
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
    @Test
    fun consentThenLoginHome() {
        val runner = StartRunner("start-test").launch()
        assertNotNull("privacy dialog on first start", runner.shownDialog())
        runner.click("tv_confirm")
        runner.settle(4000)
        assertEquals(LoginHomeActivity::class.java, runner.top?.javaClass)
        // the login home's privacy policy link opens the agreement page on it
        runner.click("tv_login_privacy")
        assertEquals(WebAgreementActivity::class.java, runner.top?.javaClass)
        assertEquals("隐私政策", (runner.find("mai_detail_text") as TextView).text.toString())
        assertTrue(shadowOf(runner.find("privace_webView") as WebView).lastLoadedUrl.contains("隐私政策"))
    }
}
