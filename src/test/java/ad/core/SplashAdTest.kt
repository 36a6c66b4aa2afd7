package ad.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import config.ConfigStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The launch-screen ad ends the splash when there is no ad to show, so the app goes on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashAdTest {
    private class Screen : AdListener {
        val errors = ArrayList<Int>()
        var shown = 0
        override fun onAdResponse(adItem: AdItem<*>?, data: JSONObject?) { shown++ }
        override fun onAdStart() {}
        override fun onAdDismissed() {}
        override fun onAdError(code: Int) { errors.add(code) }
        override fun onAdProgress(eventName: String?, progress: Int) {}
        override fun onAdClick() {}
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun load(config: String?): Screen {
        // where SplashAd reads its config: the first Application the ad modules' context holder saw
        val prefs = core.AdContext.getContext().getSharedPreferences("ad_cfg_sp", Context.MODE_PRIVATE).edit()
        if (config == null) prefs.remove("NAD_SPLASH") else prefs.putString("NAD_SPLASH", config)
        prefs.commit()
        ConfigStore.instance.value = ""   // no remote config fetched yet
        val screen = Screen()
        SplashAd(activity, "NAD_SPLASH", FrameLayout(activity), screen).loadAndShow(activity)
        return screen
    }

    @Test
    fun noAdPlaceConfiguredEndsTheSplash() {
        assertEquals(listOf(-1), load(null).errors)
    }

    @Test
    fun aNetworkThatIsNotThereServesNoAd() {
        val screen = load("""{"poslist":[{"name":"GDT","key":"splash:::123","p":100}]}""")
        assertEquals(listOf(SplashAd.ERROR_NO_AD), screen.errors)
        assertEquals(0, screen.shown)
    }

    @Test
    fun aCarriedNetworkIsAskedAndItsFailedRequestEndsTheSplash() {
        val screen = load("""{"poslist":[{"name":"JRTT","key":"splash:::123","p":100}]}""")
        assertEquals(emptyList<Int>(), screen.errors)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(SplashAd.ERROR_FAILED), screen.errors)
    }
}
