package com.lansavik.belroto.account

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

/** The account jobs (JOBS 3.2), each from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountJobsTest {
    private val StartRunner.screen get() = top?.javaClass?.simpleName

    /** A start after consent was given on an earlier one, signed out: past the splash (its ad times out here) to the login home. */
    private fun signedOut(name: String) = StartRunner(name).also { UserSession.setHasAgree(true) }.launch().apply { settle(3500) }

    /** A signed-in account as after login (paired with a partner when [paired]). */
    private fun signedIn(name: String, paired: Boolean): Pair<StartRunner, Store.User> {
        val runner = StartRunner(name)
        val store = runner.backend.store
        val me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true }
        if (paired) {
            val other = store.newUser().apply { nickname = "小北"; sex = 2; profileDone = true }
            val pair = Store.Pair(store.newId(), me.id, other.id)
            store.pairs[pair.id] = pair
            me.pairId = pair.id
            other.pairId = pair.id
        }
        store.login(me)
        UserSession.setHasAgree(true)
        UserSession.setLoginToken(me.token)
        UserSession.setUserId(me.id)
        UserSession.saveMainData(Gson().fromJson(store.mainBean(me).toJSONString(), MainBean::class.java))
        return runner to me
    }

    @Test
    fun aTokenReplacedByAnotherLoginSignsOut() {
        val (runner, me) = signedIn("account-signout", paired = true)
        runner.backend.store.login(me)
        runner.launch().settle(3500)
        assertEquals("LoginHomeActivity", runner.screen)
        assertTrue(UserSession.shared.loginToken.isNullOrEmpty())
    }
}
