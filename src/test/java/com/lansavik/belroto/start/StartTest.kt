package com.lansavik.belroto.start

import com.lansavik.belroto.activity.login.LoginHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app's start: first launch asks for consent, then routes a signed-out user to the login home. */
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
    }
}
