package com.lansavik.belroto.util

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.lansavik.belroto.CloserApp
import com.orhanobut.hawk.Hawk
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterTest {
    // the chat links read the partner from the session, whose stores the app sets up at its start
    private val app: Application = ApplicationProvider.getApplicationContext<Application>().also {
        CloserApp.setContextValue(it)
        MMKV.initialize(it)
        Hawk.init(it).build()
    }

    @Test
    fun hostsOpenTheirScreens() {
        val expected = mapOf(
            "diary" to "com.lansavik.belroto.diary.DiaryHomeActivity",
            "memo" to "com.lansavik.belroto.stickynote.main.StickyNoteActivity",
            "fridge" to "com.lansavik.belroto.stickynote.main.StickyNoteActivity",
            "mondo" to "com.lansavik.belroto.qa.ui.QAIndexActivity",
            "menstruation" to "com.lansavik.belroto.menstruation.ui.SysarioHomeActivity",
            "recharge" to "com.lansavik.belroto.activity.GoldChargeActivity",
            "cd" to "com.lansavik.belroto.activity.BackgroundMusicActivity",
            "mainPageChange" to "com.lansavik.belroto.activity.DeskChooseActivity",
            "loginRecord" to "com.lansavik.belroto.activity.MapLoginHistoryActivity",
            "watchMovie" to "com.lansavik.belroto.activity.movie.MovieChatActivity",
            "catinfo" to "com.lansavik.belroto.cat.PetInfoActivity",
            "weicat" to "com.lansavik.belroto.cat.PetInfoActivity"
        )
        for ((host, screen) in expected) {
            assertEquals(host, screen, Router.targetOf("yldear://$host"))
            assertTrue(host, Router.open(app, "yldear://$host?from=test"))
            val started = shadowOf(app).nextStartedActivity
            assertEquals(host, screen, started.component!!.className)
            assertEquals("test", started.data!!.getQueryParameter("from"))
        }
    }

    @Test
    fun everyHostsScreenIsDeclared() {
        for (screen in Router.HOSTS.values + Router.WEB) {
            assertNotNull(screen, app.packageManager.resolveActivity(Intent().setClassName(app, screen), 0))
        }
    }

    @Test
    fun webLinksOpenTheWebScreenWithTheirUrl() {
        assertTrue(Router.open(app, "yldear://ylweb?url=https%3A%2F%2Fh5.test%2Fa%3Fb%3D1"))
        var started = shadowOf(app).nextStartedActivity
        assertEquals(Router.WEB, started.component!!.className)
        assertEquals("https://h5.test/a?b=1", started.getStringExtra("url"))

        assertTrue(Router.open(app, "https://h5.test/page"))
        started = shadowOf(app).nextStartedActivity
        assertEquals("https://h5.test/page", started.getStringExtra("url"))

        // the feedback page is a web page
        assertTrue(Router.open(app, "yldear://feedback"))
        assertTrue(shadowOf(app).nextStartedActivity.getStringExtra("url")!!.endsWith("feedback"))

        // ylweb without a url has nothing to show
        assertFalse(Router.open(app, "yldear://ylweb"))
    }

    @Test
    fun unknownHostsAndOtherSchemesOpenNothing() {
        assertNull(Router.targetOf("yldear://noSuchHost"))
        assertNull(Router.targetOf("other://diary"))
        assertNull(Router.targetOf(""))
        assertFalse(Router.open(app, "yldear://noSuchHost"))
        assertFalse(Router.open(app, null))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
