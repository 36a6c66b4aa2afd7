package com.lansavik.belroto.ads

import com.google.gson.Gson
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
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

    /** A paired account on the stand-in, signed in on the app as after login. */
    private fun signedIn(name: String): StartRunner {
        val runner = StartRunner(name)
        val store = runner.backend.store
        val me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true }
        val other = store.newUser().apply { nickname = "小北"; sex = 2; profileDone = true }
        val pair = Store.Pair(store.newId(), me.id, other.id)
        store.pairs[pair.id] = pair
        me.pairId = pair.id
        other.pairId = pair.id
        store.login(me)
        UserSession.setHasAgree(true)
        UserSession.setLoginToken(me.token)
        UserSession.setUserId(me.id)
        UserSession.saveMainData(Gson().fromJson(store.mainBean(me).toJSONString(), MainBean::class.java))
        UserSession.setUserDeskType(1)
        return runner
    }

    @Test
    fun theSplashWithNoAdServedHandsOnToTheHome() {
        val runner = signedIn("ads-splash").launch()
        runner.settle(3500)
        assertTrue(runner.log.contains("finished AdSplashActivity result 200"))
        assertEquals("MainBriefActivity", runner.top!!.javaClass.simpleName)
    }
}
