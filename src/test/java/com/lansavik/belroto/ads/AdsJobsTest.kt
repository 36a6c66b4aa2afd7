package com.lansavik.belroto.ads

import com.lansavik.belroto.start.StartRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The ad jobs (JOBS 3.24) from the app's start; no ad network serves an ad here. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdsJobsTest {

    @Test
    fun theSplashWithNoAdServedHandsOnToTheHome() {
        val runner = StartRunner("ads-splash").signInPaired().launch()
        runner.settle(3500)
        assertTrue(runner.log.contains("finished AdSplashActivity result 200"))
        assertEquals("MainBriefActivity", runner.screen)
    }
}
