package com.lansavik.belroto.desktop

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.lansavik.belroto.WidgetProvider
import com.lansavik.belroto.server.Store
import java.text.SimpleDateFormat
import java.util.Date
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.desktop.ui.DesktopWidget
import com.lansavik.belroto.start.StartRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.lansavik.belroto.util.UserSession
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import android.content.ComponentName
import android.widget.RemoteViews
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** The desktop-photo jobs (JOBS 3.20) from the app's start: the desktop widget, the widget guide. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [DesktopJobsTest.WidgetManager::class])
class DesktopJobsTest {
    /** The launcher's widget host: an update by provider reaches each of its placed widgets. */
    @Implements(AppWidgetManager::class)
    class WidgetManager : ShadowAppWidgetManager() {
        @Implementation
        fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
    }

    /** A paired account signed in on the app as after login. */
    private fun signedIn(name: String, setUp: StartRunner.() -> Unit = {}) = StartRunner(name).signInPaired {
        // the chat's floating avatar is switched off: no overlay-permission prompt covers the screens
        UserSession.isFloatingWindow = false; setUp()
    }.launch().apply { settle(6000) }

    private fun png(color: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** What [user]'s phone does to send a desktop photo of [color]. */
    private fun StartRunner.sendsDesktopPhoto(user: Store.User, color: Int) {
        val link = backend.baseUrl + "files/" + backend.store.saveFile(png(color))
        val http = URL(backend.baseUrl + "album/desktop").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Authorization", "Bearer " + user.token.ifEmpty { backend.store.login(user) })
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write("""{"file_type":1,"link":"$link","width":64,"height":64}""".toByteArray()) }
        assertEquals(200, http.responseCode)
    }

    private fun StartRunner.desktopPhotos() = backend.store.records("album").single { it["pair_id"] == me.pairId && it.getIntValue("album_type") == 2 }
        .let { album -> backend.store.records("album_photo").filter { it["album_id"] == album["id"] } }

    @Test
    fun aPhotoPickedAndCroppedIsSentToThePartnersDesktop() {
        val runner = signedIn("desktop-send")
        runner.mediaStoreHolding(height = 64)
        runner.route("yldear://desktop", 1000)
        assertEquals("DesktopHomeActivity", runner.screen)
        runner.allow()   // the camera and storage it asks for
        runner.click("btn_left")
        runner.choosePicture(asks = false)
        assertEquals("UCropActivity", runner.screen)
        runner.tap("完成")
        runner.settle(1000)
        runner.click("btn_center")
        runner.settle(3000)
        val photo = runner.desktopPhotos().single()
        assertEquals(runner.me.id, photo.getString("user_id"))
        assertTrue(runner.backend.store.records("im_inbox").any { it["to"] == runner.partner.id })
        runner.click("tv_content")   // the first send's tips lead to the widget guide
        assertEquals("WidgetHelpActivity", runner.screen)
        runner.back()
        runner.click("next")
        runner.settle(1500)
        assertEquals(runner.me.id, (runner.find("tv_name") as TextView).text.toString())   // the history holds the photo just sent
    }

    @Test
    fun aShutterTapWithNoCameraToastsTheFailureAndTakesTheLoadingAway() {
        val runner = signedIn("desktop-shutter")
        runner.route("yldear://desktop", 1000)
        runner.allow()
        runner.click("btn_center")   // the host has no camera: the capture reports an error
        runner.settle(1000)
        assertTrue(runner.log.contains("toast: 失败:No camera is available"))
        assertEquals(null, runner.shownDialog())
    }

    @Test
    fun anAddedDesktopWidgetShowsThePartnersLatestPhoto() {
        val runner = signedIn("desktop-widget")
        runner.sendsDesktopPhoto(runner.partner, Color.BLUE)   // the partner's phone sends its desktop photo
        assertEquals(runner.partner.id, runner.desktopPhotos().single().getString("user_id"))

        val widgets = AppWidgetManager.getInstance(runner.app)
        val widgetId = shadowOf(widgets).createWidget(DesktopWidget::class.java, R.layout.layout_desktop_widget)
        runner.settle(3000)
        val shown = (shadowOf(widgets).getViewFor(widgetId).findViewById<ImageView>(R.id.img).drawable as BitmapDrawable).bitmap
        assertEquals(Color.BLUE, shown.getPixel(shown.width / 2, shown.height / 2))
    }

    @Test
    fun theWidgetGuideShowsTheChosenPhoneBrand() {
        val runner = signedIn("desktop-widget-help")
        runner.route("yldear://widget", 1000)
        assertEquals("WidgetHelpActivity", runner.screen)
        assertEquals(R.drawable.bg_widget_help_hw, shadowOf((runner.find("iv_2") as ImageView).drawable).createdFromResId)   // any other maker: Huawei's
        runner.click("tv_other_brand")
        runner.tapRow("rv_brand", 0)   // 小米/Redmi
        runner.settle(1000)
        assertEquals("WidgetHelpActivity", runner.screen)
        assertEquals(R.drawable.bg_widget_help_mi, shadowOf((runner.find("iv_2") as ImageView).drawable).createdFromResId)
    }

    @Test
    fun theHistoryPageHoldsThePhotosSentToTheDesktop() {
        val runner = signedIn("desktop-history")
        runner.sendsDesktopPhoto(runner.partner, Color.BLUE)
        runner.sendsDesktopPhoto(runner.me, Color.RED)
        runner.route("yldear://desktop", 1000)
        runner.allow()
        runner.click("next")
        runner.settle(1500)
        assertEquals(1, (runner.find("vp") as ViewPager2).currentItem)
        var pager: View = runner.find("iv_history")!!
        while (pager !is RecyclerView) pager = pager.parent as View
        assertEquals(2, pager.adapter!!.itemCount)
        assertTrue((runner.find("tv_name") as TextView).text.toString() in listOf(runner.me.id, runner.partner.id))
    }

    @Test
    fun theCoupleWidgetShowsTheDaysTogetherOnTheLaunchersUpdate() {
        val runner = signedIn("desktop-couple-widget") {
            backend.store.pairOf(me)!!.loveTime = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() - 99 * 86_400_000L))
        }
        val widgets = AppWidgetManager.getInstance(runner.app)
        val widgetId = shadowOf(widgets).createWidget(WidgetProvider::class.java, R.layout.layout_widget)
        // what the launcher sends each update period
        runner.app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(runner.app, WidgetProvider::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        runner.settle(2000)
        val shown = shadowOf(widgets).getViewFor(widgetId)
        assertEquals("100", shown.findViewById<TextView>(R.id.widget_time_num).text.toString())
        assertEquals("相距", shown.findViewById<TextView>(R.id.default_distance_text).text.toString())
    }
}
