package com.lansavik.belroto.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.lansavik.belroto.bean.MainBean
import com.orhanobut.hawk.Hawk
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings store keeps what it is given, across a restart of its stores. */
@RunWith(RobolectricTestRunner::class)
class UserSessionTest {
    @Test
    fun keepsWhatItIsGivenAcrossARestart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        UserSession.setHasAgree(true)
        UserSession.loginToken = "token-1"
        UserSession.userId = "42"
        UserSession.baseUrl = "http://127.0.0.1:9/"
        UserSession.saveMainData(MainBean(userId = "42", pairId = 7, matchStatus = 3))

        Hawk.init(app).build()
        MMKV.initialize(app)
        assertTrue(UserSession.isHasAgree())
        assertEquals("token-1", UserSession.loginToken)
        assertEquals("42", UserSession.userId)
        assertEquals("http://127.0.0.1:9/", UserSession.baseUrl)
        assertEquals(7, UserSession.mainBean!!.pairId)
        assertEquals(3, UserSession.mainBean!!.matchStatus)

        // Main data saved as null is cleared.
        UserSession.saveMainData(null)
        assertNull(UserSession.mainBean)
    }
}
