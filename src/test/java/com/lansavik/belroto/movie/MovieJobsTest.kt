package com.lansavik.belroto.movie

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.alibaba.fastjson.JSONObject
import com.hyphenate.chat.EMChatManager
import com.hyphenate.chat.EMClient
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.movie.view.MovieVideoPlayer
import com.lansavik.belroto.start.StartRunner
import com.lansavik.belroto.util.UserSession
import movie.MovieHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The movie-together jobs (JOBS 3.15) from the app's start, in the movie room the home's
 * 看电影 (yldear://watchMovie) opens: inviting the partner, casting (it needs a device on the
 * network, so it is run up to the list of casting apps, none of them installed here) and the
 * player's settings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MovieJobsTest {
    /** Signed in and paired, in the movie room, opened as the home's watchMovie link does. */
    private fun inMovieRoom(name: String): StartRunner {
        MovieHelper.instance.reset()
        val runner = StartRunner(name).signInPaired { UserSession.isFloatingWindow = false }
        runner.launch().settle(3500)
        runner.route("yldear://watchMovie", 3000)
        assertEquals("MovieChatActivity", runner.screen)
        return runner
    }

    /** The text of the app's last toast (a WhiteToast, its text in tv_toast_text). */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.lansavik.belroto.R.id.tv_toast_text)?.text?.toString()

    @Test
    fun thePartnerIsInvitedByPushOnce() {
        val runner = inMovieRoom("movie-invite")
        runner.click("iv_other_head")
        runner.settle(500)
        runner.click("tv_invite_by_push")
        runner.settle(1500)
        assertEquals("推送已送达，请耐心等待TA的到来", toast())
        assertEquals(listOf(runner.partner.id), runner.backend.store.records("tv_invite").map { it.getString("to") })
        runner.click("iv_other_head")
        runner.settle(500)
        runner.click("tv_invite_by_push")
        runner.settle(1000)
        assertEquals("推送已送达，可选择其他方式再次提醒对方", toast())
        assertEquals(1, runner.backend.store.records("tv_invite").size)
    }

    @Test
    fun castingAsksForWifiThenListsTheCastingAppsNoneInstalled() {
        val runner = inMovieRoom("movie-cast")
        runner.connect(wifi = false)
        runner.click("tv_change_movie_screen")
        runner.settle(500)
        assertTrue(runner.withText("App投屏需在Wi-Fi或者热点连接状态下使用哦~").isNotEmpty())
        runner.click("tv_cancel")
        runner.connect()
        runner.click("tv_change_movie_screen")
        runner.settle(1000)
        runner.shot("screens")
        val apps = runner.find("rv_screens") as RecyclerView
        assertTrue(apps.adapter!!.itemCount > 0)
        runner.tapRow("rv_screens", 0)
        runner.settle()
        assertTrue(toast()!!.startsWith("请先安装"))
    }

    @Test
    fun theSettingsSetTheMovieVolumeAndRefuseASpeedWithNoVideo() {
        val runner = inMovieRoom("movie-settings")
        runner.click("iv_more_movie")
        runner.settle(500)
        runner.shot("settings")
        val audio = runner.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        runner.touch("seekbar_video_voice", 1f)   // a finger at the bar's right end
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        runner.click("tv_speed_1_5")
        assertEquals("视频未加载成功，不可调节速度", toast())
    }

    @Test
    fun openingTheSettingsLeavesTheMovieVolumeAsItWas() {
        val runner = inMovieRoom("movie-settings-open")
        val audio = runner.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        runner.click("iv_more_movie")
        runner.settle(500)
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun theRoomClosedBySigningInOnAnotherPhoneStopsListeningForMessages() {
        val runner = inMovieRoom("movie-signed-out")
        val room = runner.top as MovieChatActivity
        runner.relogin()
        runner.click("iv_other_head")
        runner.settle(500)
        runner.click("tv_invite_by_push")   // refused (10003): the app goes to its login page and closes the room
        runner.settle(1500)
        assertTrue(runner.screen ?: "", room.isDestroyed)
        val listeners = EMChatManager::class.java.getDeclaredField("listeners").apply { isAccessible = true }
            .get(EMClient.getInstance().chatManager()) as List<*>
        val roomListener = MovieChatActivity::class.java.getDeclaredField("chatMessageListener").apply { isAccessible = true }.get(room)
        assertFalse(roomListener in listeners)
    }

    private val StartRunner.player: MovieVideoPlayer get() = top!!.findViewById(com.lansavik.belroto.R.id.v_movie_view)

    /** The player's 搜索视频 opens the search page. */
    private fun StartRunner.openSearch() {
        click("tv_video_search")
        settle(1500)
        assertEquals("MovieSearchActivity", screen)
    }

    @Test
    fun aSearchOpensTheResultPageAndIsKeptInTheHistory() {
        val runner = inMovieRoom("movie-search")
        runner.openSearch()
        // the page shows its recommendations on the screen, under the search field
        val recommend = runner.withText("推荐").single()
        val at = IntArray(2).also { recommend.getLocationOnScreen(it) }
        assertTrue(at[1] + recommend.height <= runner.top!!.window.decorView.height)
        runner.enter("edit_search")   // the keyboard's search
        runner.settle(300)
        assertEquals("请输入搜索内容", toast())
        runner.text("edit_search", "海边的曼彻斯特")
        runner.enter("edit_search")
        runner.settle(1500)
        assertEquals("MovieSearchResultActivity", runner.screen)
        assertTrue((runner.find("webview") as WebView).url!!.contains(Uri.encode("海边的曼彻斯特")))
        runner.back()
        runner.settle(1000)
        assertEquals("MovieSearchActivity", runner.screen)
        assertTrue(runner.find("rl_movie_search_history")!!.isShown)
        assertTrue(runner.withText("海边的曼彻斯特").any { it.id != com.lansavik.belroto.R.id.edit_search })
    }

    @Test
    fun aVideoPickedOnTheResultPagePlaysInTheRoomForBothAndThePartnersLinesShowOverIt() {
        val runner = inMovieRoom("movie-play")
        val relay = OkHttpClient()
        // the partner's app is on line, so the room's commands reach it
        relay.newCall(Request.Builder().url(runner.backend.baseUrl + "im/poll?user=" + runner.partner.id).build()).execute().close()
        runner.openSearch()
        runner.tap("爱情电影", 1500)
        assertEquals("MovieSearchResultActivity", runner.screen)
        // the page's script found a video and asks to cast it
        val web = runner.find("webview") as WebView
        val video = runner.backend.baseUrl + "files/movie.mp4"
        shadowOf(web).webChromeClient!!.onJsConfirm(web, web.url, "_ret_$video", JsResult {})
        runner.settle(2000)
        assertEquals("MovieChatActivity", runner.screen)
        assertEquals(video, runner.player.jzDataSource.currentUrl)
        assertTrue(runner.player.state != Jzvd.STATE_NORMAL && runner.player.state != Jzvd.STATE_IDLE)
        val told = runner.backend.store.records("im_inbox").filter { it.getString("to") == runner.partner.id }
            .map { JSONObject.parseObject(it.getJSONObject("entry").getJSONObject("ext").getString("value")) }
            .single { it.getString("action") == "movie" }.getJSONObject("data")
        assertEquals(1, told.getIntValue("type"))
        assertEquals(video, told.getString("url"))

        // a line the partner sends shows over the video
        val json = """{"id":"p${System.nanoTime()}","from":"${runner.partner.id}","to":"${runner.me.id}","type":"TXT","chatType":"Chat",
            "time":${System.currentTimeMillis()},"unread":true,"body":{"msg":"好看"},"ext":{}}"""
        relay.newCall(Request.Builder().url(runner.backend.baseUrl + "im/send")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
        runner.settle(2500)
        val line = runner.player.findViewById<TextView>(com.lansavik.belroto.R.id.tv_tp_title)
        assertEquals("小北：好看", line.text.toString())
        assertTrue(line.isShown && runner.onScreen(line))
    }
}
