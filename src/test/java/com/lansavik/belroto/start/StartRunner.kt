package com.lansavik.belroto.start

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.LocationManager
import android.os.BatteryManager
import android.os.PowerManager
import android.service.notification.StatusBarNotification
import app.sleep.ScreenHelper
import com.huawei.hms.push.RemoteMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.lansavik.belroto.push.HMSPushService
import com.lansavik.belroto.push.getui.GeTuiIntentService
import android.content.ContentProvider
import android.content.ContentValues
import android.content.ContextWrapper
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.os.ParcelFileDescriptor
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.SystemClock
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.dialog.HomePopupDialog
import app.mainpage.HomeViewModel
import app.dialog.HomeVipTryOutDialog
import app.chat3.ChatHelper
import app.message.DataBaseHelper
import app.pay.FileUploadHelper
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.server.BackendServer
import com.lansavik.belroto.server.Store
import com.lansavik.belroto.server.waitingPartner
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.InitSDKManager
import click.ClickUtil
import com.lansavik.belroto.util.Router
import com.lansavik.belroto.util.isClicking
import com.lansavik.belroto.util.UserSession
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.orhanobut.hawk.Hawk
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import java.io.File
import java.io.FileOutputStream
import java.io.PrintStream
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Starts the app as Android would (the Application is made by Robolectric from the manifest,
 * then the launcher Activity), follows every Activity the app starts (with results handed back
 * to the caller), saves a PNG of each screen it shows and runs steps on what is shown:
 *   click <id name> [n]   click the (n-th) view with that id on the top window that lies on the screen once
 *                         scrolled to; a view that shows nothing (no text, image, background or shown child) is refused;
 *                         so is one under another view laid over it (a guide's mask) that takes a finger's touch there;
 *                         a view that takes no tap passes it on to the row or button holding it
 *   text <id name> <text> type into a view ({sms}: the last SMS code the backend stand-in sent,
 *                         {partner}: the match code of the account waiting for a partner there)
 *   enter <id name>       the keyboard's action key on a field (send, search...: the one its imeOptions name)
 *   touch <id name> [x%] [y%]  a finger's down and up on the view (at x% across it and y% down it; the middle by default)
 *   long <id name> [ms]   a long press on the view (held that long, the app working meanwhile: press-and-hold)
 *   swipe <id name> left|right|up|down [n]   a finger's swipe across the (n-th) view
 *   drag <list id> <n> <by>   a long press on the n-th shown row of a list, moved by rows (up when negative)
 *   row <list id> <n>     a tap on the n-th shown row (from 0) of a list
 *   allow                 the system prompt's allow for the permissions the app asked for, or the system's
 *                         overlay setting turned on (any other step first answers an open prompt as a user who denied)
 *   back                  press back (closes the newest shown dialog first)
 *   wait <ms>             let the app work for that long
 *   open <uri>            open a yldear:// link as an outside app would
 *   move <id name> <x%> <y%> <dx> <dy>   a long press at that point of the view, the held finger moved dx, dy px (furniture in the house)
 *   push getui|hms <json> the server's push handed to the app's push service (GeTuiIntentService, HMSPushService)
 *   notification [n]      a tap on the n-th notification (newest first) in the shade
 *   screen off|on         the power button: the screen off, or on and unlocked
 *   location off|on       the phone's location service, switched in the quick settings
 *   away <ms>             leave the app with the home button for that long and come back
 *   launch                open the app again from its icon (after back has left it)
 *   shot <name>           save the top screen as <name>.png
 *   partner <METHOD> <path> [json]  her phone's request to the stand-in, with her login (see [partner])
 *   relogin               this account signs in on another phone: this one's login token stops working
 * Screens and the log go to target/start/<run name>/. Before the launcher Activity it starts the
 * backend stand-in (stubs/server) and points the app at it through the stored BASE_URL and
 * CONFIG_URL settings. The phone is on Wi-Fi. Views are looked for in the shown popup windows and
 * dialogs, newest first, then the top screen.
 */
class StartRunner(private val name: String) {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    val dir = File("target/start/$name").apply { deleteRecursively(); mkdirs() }
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Int>>()
    private var shots = 0
    /** The screen come up or back in this step: shot once laid out and drawn, at the step's end (or as another covers it). */
    private var unshot: Activity? = null
    val log = StringBuilder()
    val backend: BackendServer = BackendServer.shared()
    /** When the step now running began (each settle is one). */
    @Volatile private var stepSince = System.currentTimeMillis()

    init {
        ShadowLog.stream = PrintStream(FileOutputStream(File(dir, "log.txt")), true)
        // the run before ended with its app: its screens stop, so they no longer follow the app's live data here (its
        // house's gold would roll with this one's)
        for ((c, _) in running?.stack.orEmpty().asReversed()) runCatching {
            val state = (c.get() as? LifecycleOwner)?.lifecycle?.currentState ?: return@runCatching
            if (state == Lifecycle.State.RESUMED) c.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) c.stop()
        }
        // the app's double-tap guards keep the last tap's time in statics, which outlive a test's clock here
        for (owner in listOf(ClickUtil::class.java, AppUtil::class.java)) {
            owner.getDeclaredField("lastClickTime").apply { isAccessible = true }.set(null, 0L)
        }
        isClicking = false
        // a new process starts the SDKs again (the flag outlives an earlier test's Application here)
        InitSDKManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        // a new phone's database is empty (DataBaseHelper keeps an earlier test's open in a static: its drafts would show here)
        if ((DataBaseHelper::class.java.getDeclaredField("lazyInstance").apply { isAccessible = true }.get(null) as Lazy<*>).isInitialized()) {
            (DataBaseHelper::class.java.getDeclaredField("database").apply { isAccessible = true }.get(DataBaseHelper.instance) as androidx.room.RoomDatabase).clearAllTables()
        }
        // nor a chat background yet (ChatHelper's singleton keeps an earlier test's, shown in this one's chat)
        ChatHelper.instance.run { chatBgDrawable = null; bgLiveData.value = null }
        // nor a push's page left to open (PushManager's singleton keeps an earlier test's chat push or link)
        push.PushManager.getInstance().run { setPushType(0); setPushLink("") }
        // nor a house plan picked in the shop (ShopDataHelper's singleton keeps the plan an earlier test remodelled, another pair's)
        if ((shop.ShopDataHelper::class.java.getDeclaredField("instance\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>).isInitialized()) shop.ShopDataHelper.instance.pendingId = null
        connect()
        phone()
        watch(Thread.currentThread())
    }

    /**
     * The phone's own state that the app reads: its battery (80%, charging), kept by the system as a sticky broadcast;
     * its launcher, which takes the app's badge count by the BADGE_COUNT_UPDATE broadcast (noted in the log:
     * `launcher badge: 2`); and the screen receiver the app registers at its start (its helper is a singleton that
     * outlives an earlier test's Application: it registers on this one, as in a new process).
     */
    private fun phone() {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        val badge = "android.intent.action.BADGE_COUNT_UPDATE"
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(badge), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.launcher3"; name = "com.android.launcher3.BadgeReceiver" }
        })
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = note("launcher badge: ${intent.getIntExtra("badge_count", 0)}")
        }, IntentFilter(badge), Context.RECEIVER_EXPORTED)
        runCatching { ScreenHelper.instance.unregisterScreenReceiver(app) }
        ScreenHelper::class.java.getDeclaredField("screenReceiver").apply { isAccessible = true }.set(ScreenHelper.instance, null)
        ScreenHelper.instance.registerReceiver(app)
    }

    /**
     * A test whose step waits for something that never comes (seen once on CI, in a class that passes
     * here) fails once that step has run 5 minutes, instead of holding the build: every thread's stack
     * goes to hang.txt in its run's folder, and surefire's rerun tries the test once more.
     */
    private fun watch(test: Thread) {
        running = this
        Thread({
            while (running === this && org.robolectric.RuntimeEnvironment.getApplication() === app) {
                Thread.sleep(20_000)
                if (System.currentTimeMillis() - stepSince < 5 * 60_000L || running !== this) continue
                File(dir, "hang.txt").writeText(Thread.getAllStackTraces().entries.joinToString("\n\n") { (t, stack) ->
                    "$t ${t.state}\n" + stack.joinToString("\n") { "    at $it" } })
                System.err.println("[start] $name hung: thread stacks in ${dir.path}/hang.txt")
                @Suppress("DEPRECATION") test.stop()
                return@Thread
            }
        }, "start-watchdog").apply { isDaemon = true }.start()
    }

    companion object {
        @Volatile private var running: StartRunner? = null
    }

    /** The phone's connection as the app reads it (NetworkUtil): Wi-Fi, as every run starts, or mobile data. */
    fun connect(wifi: Boolean = true) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addTransportType(if (wifi) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    private val nextForResult = ShadowInstrumentation::class.java
        .getDeclaredMethod("getNextStartedActivityForResult").apply { isAccessible = true }
    private val queueHead = MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }

    val top: Activity? get() = stack.lastOrNull()?.first?.get()
    val screen: String? get() = top?.javaClass?.simpleName

    /** The account [signInPaired] signs in on this device, and its partner. */
    lateinit var me: Store.User
    lateinit var partner: Store.User

    /**
     * A couple paired on the stand-in (阿南 and 小北, their profiles done; [setUp] may change them
     * and the store before the app reads them), with [me] signed in on the app as after login, on
     * the home of [deskType] (none: the app's default), the stand-in's newer release offered on an earlier start and
     * declined (the house asks again a day later). The app is not launched yet.
     */
    fun signInPaired(deskType: Int? = 1, setUp: StartRunner.() -> Unit = {}): StartRunner {
        val store = backend.store
        me = store.newUser().apply { nickname = "阿南"; sex = 1; profileDone = true }
        partner = store.newUser().apply { nickname = "小北"; sex = 2; profileDone = true }
        val pair = Store.Pair(store.newId(), me.id, partner.id)
        store.pairs[pair.id] = pair
        me.pairId = pair.id
        partner.pairId = pair.id
        UserSession.renewal = System.currentTimeMillis()
        setUp()
        store.login(me)
        UserSession.setHasAgree(true)
        UserSession.loginToken = me.token
        UserSession.userId = me.id
        UserSession.saveMainData(Gson().fromJson(store.mainBean(me).toJSONString(), MainBean::class.java))
        deskType?.let { UserSession.userDeskType = it }
        return this
    }

    /** The device's media store (authority "media") holding one red picture, a file on disk. */
    fun mediaStoreHolding(width: Int = 64, height: Int = 48): File {
        val file = File(app.getExternalFilesDir(null), "photo.png")
        file.outputStream().use {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val row = mapOf("_id" to 7L, "mime_type" to "image/png", "_size" to file.length(), "duration" to 0L,
            "width" to width, "height" to height, "_data" to file.path, "_display_name" to file.name)
        val provider = object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
                val columns = projection ?: row.keys.toTypedArray()
                return MatrixCursor(columns).apply { addRow(columns.map { row[it] }) }
            }
            override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            override fun getType(uri: Uri) = "image/png"
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        }
        provider.attachInfo(app, ProviderInfo().apply { authority = "media" })
        ShadowContentResolver.registerProviderInternal("media", provider)
        shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://media/external/images/media/7")) { file.inputStream() }
        return file
    }

    /** The phone's back and front cameras, as its camera service lists them (what the CameraX stand-in takes pictures on). */
    fun cameras() {
        val service = shadowOf(app.getSystemService(CameraManager::class.java))
        for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT)) {
            service.addCamera(id, ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing) })
        }
    }

    /**
     * Chooses the gallery's one picture ([mediaStoreHolding]) as a user does: allows the storage the app asks for
     * before its picker opens (unless allowed before: [asks] false), then in the picker taps the picture and 确定.
     */
    fun choosePicture(asks: Boolean = true) {
        if (asks) allow()
        if (screen != "MatisseActivity") error("no gallery picker on the screen but $screen")
        tapRow("recyclerview", 0)
        click("button_apply")
    }

    /** Taps the home's third bottom tab (我的), once the home shows its tabs (a loaded machine may take a while). */
    fun openMyTab() {
        until(60_000) { findAll("custom_tab_text").size >= 3 }
        click("custom_tab_text", 2)
        settle(1500)
    }

    /**
     * Closes what the house's dialog queue shows after the start, as a user does, until nothing more comes: the
     * stand-in's once-only popup (纪念日提醒) with back, the day's sign-in and its membership try-out offer with their close.
     */
    fun closeHouseDialogs() {
        var quiet = 0
        for (i in 0 until 30) {
            when {
                shownDialog() is HomePopupDialog -> { back(); quiet = 0 }
                withText("第1天").isNotEmpty() || shownDialog() is HomeVipTryOutDialog -> { click("iv_close"); quiet = 0 }
                shownDialog() == null && closeMissYou() -> quiet = 0
                // the day's miss-you bubble comes a second after the partner's figure shows (the day then recorded): waited for a while
                ++quiet >= 3 && (quiet >= 12 || DateUtils.isSameDay(HomeViewModel.instance.firstEnterEveryday, System.currentTimeMillis())) -> return
            }
            settle(500)
        }
    }

    /** Taps away the day's miss-you bubble while it lies over the house (over the whole screen: a tap anywhere fades it); tells whether it did. */
    private fun closeMissYou(): Boolean {
        val decor = top?.window?.decorView as? ViewGroup ?: return false
        val miss = app.resources.getIdentifier("miss_you", "id", app.packageName)
        if ((0 until decor.childCount).none { decor.getChildAt(it).run { isShown && findViewById<View>(miss) != null } }) return false
        touch("bg_view", 0.5f, 0.1f)
        return true
    }

    /** Leaves the app with the home button for [millis] of real time (the app measures its absence by the clock) and comes back, past the splash it may show. */
    fun leaveAndComeBack(millis: Long) {
        val controller = stack.last().first
        controller.pause().stop()
        Thread.sleep(millis)
        controller.restart().resume()
        settle()
        pastSplash()
    }

    /**
     * The shown screen made anew from its saved state, as Android does when the phone is turned on its side (or a
     * system setting such as the font size changes) for a screen that does not handle the change itself.
     */
    fun recreate() {
        stack.last().first.recreate()
        unshot = top
        settle()
    }

    /**
     * The phone's power button: the screen goes off (the top screen pauses and stops, as under the lock screen), or on
     * and unlocked (the top screen comes back, past the splash it may show), each told to the app as the system does.
     */
    fun screen(on: Boolean) {
        val controller = stack.last().first
        shadowOf(app.getSystemService(PowerManager::class.java)).turnScreenOn(on)
        if (!on) controller.pause().stop()
        for (action in if (on) listOf(Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT) else listOf(Intent.ACTION_SCREEN_OFF)) app.sendBroadcast(Intent(action))
        settle()
        if (!on) return
        controller.restart().resume()
        settle()
        pastSplash()
    }

    /** Turns the phone on its side or back upright: the top screen is made anew in that orientation, as the system does. */
    fun rotate() {
        val land = app.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        org.robolectric.RuntimeEnvironment.setQualifiers(if (land) "+port" else "+land")
        recreate()
    }

    /**
     * The phone's location service as a user switches it in the quick settings: off, the system's location mode is
     * off and neither GPS nor the network gives a position (what the app's checks read); on, both do again.
     */
    fun location(on: Boolean) {
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(on)
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) locations.setProviderEnabled(provider, on)
        settle()
    }

    /** The notifications the app raised, with when each came (the looper's clock), oldest first. */
    private val raised = ArrayList<Pair<StatusBarNotification, Long>>()
    private var pushes = 0

    /**
     * The server's push through [channel], as the push service hands it to the app: `getui`, a transmitted message
     * with [payload] to the app's GeTuiIntentService; `hms`, a data message to its HMSPushService. Each notification
     * it raises is noted in the log and shows at the top of the screen's shots for 5 s (heads-up).
     */
    fun push(channel: String, payload: String) {
        when (channel) {
            "getui" -> Robolectric.setupService(GeTuiIntentService::class.java)
                .onReceiveMessageData(app, GTTransmitMessage("task${++pushes}", "msg$pushes", payload.toByteArray()))
            "hms" -> Robolectric.setupService(HMSPushService::class.java).onMessageReceived(RemoteMessage(payload))
            else -> error("push getui or hms: $channel")
        }
        for (n in app.getSystemService(NotificationManager::class.java).activeNotifications) {
            if (raised.none { it.first.id == n.id && it.first.notification === n.notification }) {
                raised += n to SystemClock.uptimeMillis()
                note("notification: ${n.notification.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${n.notification.extras.getCharSequence(Notification.EXTRA_TEXT)}")
            }
        }
        settle()
    }

    /** A tap on the [n]-th notification (from 0, newest first) in the pulled-down shade: its intent is sent, and it goes when it cancels itself. */
    fun tapNotification(n: Int) {
        val manager = app.getSystemService(NotificationManager::class.java)
        val shown = manager.activeNotifications.sortedByDescending { s -> raised.indexOfFirst { it.first.id == s.id } }
        val tapped = shown.getOrNull(n) ?: error("no notification $n of ${shown.size}")
        note("tapped notification: ${tapped.notification.extras.getCharSequence(Notification.EXTRA_TITLE)}")
        if (tapped.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(tapped.tag, tapped.id)
        tapped.notification.contentIntent.send()
        settle()
    }

    /** The heads-up of each notification raised in the last 5 s and still there, drawn as the system lays it out from the notification (its time left out: the shade's clock is Robolectric's). */
    private fun headsUp(): List<View> {
        val active = app.getSystemService(NotificationManager::class.java).activeNotifications.map { it.id }
        return raised.filter { SystemClock.uptimeMillis() - it.second < 5000 && it.first.id in active }.map { (s, _) ->
            val views = Notification.Builder.recoverBuilder(app, s.notification).setShowWhen(false).let { it.createHeadsUpContentView() ?: it.createContentView() }
            views.apply(app, android.widget.FrameLayout(app)).apply { setBackgroundColor(Color.WHITE) }
        }
    }

    /** Opens a yldear link the way the app's own buttons do. */
    fun route(url: String, millis: Long = 1500) {
        Router.open(top!!, url)
        settle(millis)
    }

    /** The launcher Activity from the manifest, started the way the home screen does ([atAd]: stopping at a splash ad shown). */
    fun launch(atAd: Boolean = false): StartRunner {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        pointAtBackend()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        start(intent, -1)
        settle()
        pastSplash(atAd)
        return this
    }

    /**
     * The splash screens wait ~3 s of the looper's clock, which a loaded machine moves slower than
     * real time: they get up to 60 s more, unless they ask something (a dialog shows over them; one of a
     * screen below them waits) ([atAd]: or show an ad).
     */
    private fun pastSplash(atAd: Boolean = false) {
        val end = System.currentTimeMillis() + 60_000
        while (screen in listOf("SplashActivity", "AdSplashActivity") && roots().size == 1 && !(atAd && find("ad_vip_img") != null) && System.currentTimeMillis() < end) settle(250)
    }

    /** Writes the settings the app reads its server from (UserSession.baseUrl and configUrl). */
    fun pointAtBackend() {
        Hawk.put("BASE_URL", backend.baseUrl)
        Hawk.put("CONFIG_URL", backend.baseUrl + "api/getallconfig.ashx")
        // Qiniu uploads (FileUploadHelper) go to the stand-in's form upload
        FileUploadHelper.instance.config = Configuration.Builder().useHttps(false)
            .zone(FixedZone(arrayOf(backend.baseUrl.removePrefix("http://").trimEnd('/')))).build()
        note("backend stand-in at ${backend.baseUrl} (log: ${backend.logFile.path})")
    }

    fun steps(lines: List<String>): StartRunner {
        for (raw in lines) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            note("step: $line")
            val parts = line.split(Regex("\\s+"), limit = 3)
            // a finger on the screen dismisses the system's permission prompt: denied
            if (parts[0] !in listOf("allow", "wait", "shot", "partner", "relogin")) answerPermissions(false)
            when (parts[0]) {
                "click" -> click(parts[1], parts.getOrNull(2)?.toInt() ?: 0)
                "text" -> text(parts[1], parts.getOrElse(2) { "" })
                "enter" -> enter(parts[1])
                "back" -> back()
                "allow" -> allow()
                "wait" -> settle(parts[1].toLong())
                "open" -> open(parts[1])
                "launch" -> launch()
                "shot" -> shot(parts[1])
                "touch" -> parts.getOrNull(2).orEmpty().split(" ").map { it.removeSuffix("%").toFloatOrNull()?.div(100) ?: 0.5f }
                    .let { touch(parts[1], it[0], it.getOrElse(1) { 0.5f }) }
                "long" -> longPress(parts[1], parts.getOrNull(2)?.toLong())
                "swipe" -> parts[2].split(" ").let { swipe(parts[1], it[0], it.getOrNull(1)?.toInt() ?: 0) }
                "drag" -> parts[2].split(" ").let { dragRow(parts[1], it[0].toInt(), it[1].toInt()) }
                "row" -> tapRow(parts[1], parts[2].toInt())
                "push" -> push(parts[1], parts[2])
                "notification" -> tapNotification(parts.getOrNull(1)?.toInt() ?: 0)
                "screen" -> screen(parts[1] == "on")
                "location" -> location(parts[1] == "on")
                "away" -> leaveAndComeBack(parts[1].toLong())
                "move" -> parts[2].split(" ").let { move(parts[1], it[0].removeSuffix("%").toFloat() / 100, it[1].removeSuffix("%").toFloat() / 100, it[2].toFloat(), it[3].toFloat()) }
                "partner" -> line.split(Regex("\\s+"), limit = 4).let { partner(it[1], it[2], it.getOrElse(3) { "{}" }) }
                "relogin" -> relogin()
                else -> error("unknown step: $line")
            }
        }
        return this
    }

    fun open(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        start(intent, -1)
        settle()
    }

    fun click(id: String, index: Int = 0) {
        val view = find(id, index) ?: error("no view '$id' on the screen of ${top?.javaClass?.simpleName}"
            + (findAll(id).getOrNull(index)?.let { ": it lies off the screen at ${where(it)}" } ?: ""))
        click(view, "'$id'")
    }

    /** A tap on [view] (one with no id: a list's row, a button made in code), scrolled to as [click] by id, refused off the screen or showing nothing. */
    fun click(view: View, what: String = view.javaClass.simpleName) {
        onScreen(view)
        usable(view, what)
        reached(view, what)
        // a view that takes no tap (a row's text) passes the finger's tap on to the row or button holding it
        if (view.isClickable || view.hasOnClickListeners()) view.performClick() else press(view)
        settle()
    }

    /** [value] with `{sms}` (the last SMS code sent), `{partner}` (the match code of the account waiting for a partner) and `{me}` (the match code of the account signed in here). */
    private fun filled(value: String): String {
        var text = value.replace("{sms}", backend.store.lastSmsCode)
        if ("{partner}" in text) text = text.replace("{partner}", backend.waitingPartner().matchCode)
        if ("{me}" in text) text = text.replace("{me}", backend.store.users[UserSession.userId]?.matchCode ?: error("no account signed in"))
        return text
    }

    /**
     * Her phone, the partner's, sends [method] [path] to the stand-in with her login token, [json]'s fields as
     * its parameters (the query of a GET), filled as a text step's. She is the partner of the account signed in
     * here, or (while it has none) the account waiting for a partner. A message through the IM relay (im/send)
     * goes from her to this account, and gets an id, a time and the fields her IM SDK sends with it.
     */
    fun partner(method: String, path: String, json: String = "{}") {
        val store = backend.store
        val fields = JSONObject.parseObject(filled(json), Feature.OrderedField)
        val (her, mine) = synchronized(store) {
            val mine = store.users[UserSession.userId]
            val her = mine?.let { store.partnerOf(it) } ?: backend.waitingPartner()
            if (her.token.isEmpty()) store.login(her)
            her to mine
        }
        val at = path.trimStart('/')
        if (at == "im/send") {
            mapOf("id" to "p${System.nanoTime()}", "from" to her.id, "to" to mine?.id, "chatType" to "Chat", "time" to System.currentTimeMillis(),
                "unread" to true, "body" to JSONObject(), "ext" to JSONObject()).forEach { (k, v) -> fields.putIfAbsent(k, v) }
        }
        val url = (backend.baseUrl + at).toHttpUrl().newBuilder()
        if (method == "GET") fields.forEach { (k, v) -> url.addQueryParameter(k, v.toString()) }
        val request = Request.Builder().url(url.build()).header("Authorization", her.token)
        if (method != "GET") request.method(method, fields.toJSONString().toRequestBody("application/json".toMediaType()))
        val reply = OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
        note("${her.nickname}'s phone: $method /$at -> ${reply.take(200)}")
        settle(2500)
    }

    /** The account signed in here signs in on another phone: the stand-in gives it a new login token, so this phone's is refused (status 10003). */
    fun relogin() {
        synchronized(backend.store) { backend.store.login(backend.store.users[UserSession.userId] ?: error("no account signed in")) }
        note("signed in on another phone: this phone's login token is replaced")
        settle()
    }

    fun text(id: String, value: String) {
        val text = filled(value)
        when (val view = find(id, 0)) {
            is TextView -> view.text = text
            // a row of one-character boxes (an SMS code view): each character goes into the focused box
            is ViewGroup -> text.forEach { c -> view.requestFocus(); (view.findFocus() as? TextView)?.append(c.toString()) }
            else -> error("no text view '$id' on ${top?.javaClass?.simpleName}")
        }
        settle()
    }

    /** The keyboard's action key on the field [id]: the action its imeOptions name, sent through the field's input connection as a keyboard sends it. */
    fun enter(id: String) {
        val field = shownView(id)
        field.requestFocus()
        val info = EditorInfo()
        val connection = field.onCreateInputConnection(info) ?: error("'$id' on $screen takes no typing")
        connection.performEditorAction(info.imeOptions and EditorInfo.IME_MASK_ACTION)
        settle()
    }

    fun back() {
        val dialog = shownDialog()
        if (dialog != null) dialog.onBackPressed() else top?.onBackPressed()
        settle()
    }

    /** Closes the newest shown dialog as a user does: with back, the house's membership try-out offer (which back leaves) with its close. */
    fun closeDialog() {
        if (shownDialog() is HomeVipTryOutDialog) click("iv_close") else back()
    }

    /** All views with the id on the shown dialog or the top Activity, in layout order. */
    fun findAll(id: String): List<View> {
        val resId = app.resources.getIdentifier(id, "id", app.packageName)
        if (resId == 0) error("no id named '$id'")
        for (root in roots()) {
            val found = ArrayList<View>()
            collect(root, resId, found)
            if (found.isNotEmpty()) return found
        }
        return emptyList()
    }

    /**
     * The (n-th) view with the id that lies on the screen once scrolled to, as a user would scroll.
     * With -Donscreen.strict=false, a shown view off the screen is still found, and noted in the log.
     */
    fun find(id: String, index: Int = 0): View? {
        val shown = findAll(id)
        return shown.asSequence().filter { onScreen(it) }.elementAtOrNull(index)
            ?: shown.getOrNull(index)?.takeIf { !strict }?.also { note("not as a user: '$id' on $screen lies off the screen at ${where(it)}") }
    }

    /** A step on a view off the screen or showing nothing fails; -Donscreen.strict=false lets it go on, noted in the log. */
    private val strict = System.getProperty("onscreen.strict") != "false"

    private fun refuse(message: String) = if (strict) error(message) else note("not as a user: $message")

    /** Scrolls [view] into view (its scrolling parents move) and tells whether some of it then lies on the screen. */
    fun onScreen(view: View): Boolean {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        runLooper(0, System.currentTimeMillis() + 1000)
        return view.getGlobalVisibleRect(Rect())
    }

    private fun where(view: View) = IntArray(2).also { view.getLocationInWindow(it) }
        .let { "(${it[0]}, ${it[1]}) ${view.width}x${view.height} on a ${view.rootView.width}x${view.rootView.height} window" }

    /** Refuses (or with -Donscreen.strict=false notes) a tap on [view] when it lies off the screen, under a shown dialog, or shows nothing: it draws nothing itself and nothing shows where it lies (a tap area over a picture shows the picture). */
    private fun usable(view: View, what: String) {
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect)) return refuse("$what on $screen lies off the screen at ${where(view)}")
        // a modal window over the view's own (a dialog, a focusable popup) takes every tap: a tap beside it reaches nothing below
        roots().takeWhile { it !== view.rootView }.firstOrNull { modal(it) }?.let { over ->
            return refuse("$what on $screen lies under a shown ${dialogOf(over)?.javaClass?.simpleName ?: "window"}")
        }
        fun pixels(w: Int, h: Int, draw: (Canvas) -> Unit): IntArray {
            val bitmap = Bitmap.createBitmap(w.coerceAtLeast(1), h.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        }
        if (pixels(view.width, view.height) { view.draw(it) }.any { it ushr 24 != 0 }) return
        val root = view.rootView
        val under = pixels(rect.width(), rect.height()) { it.translate(-rect.left.toFloat(), -rect.top.toFloat()); root.draw(it) }
        if (under.any { it != under[0] }) return
        refuse("$what on $screen shows nothing (no text, image, background or shown child) at ${where(view)}")
    }

    /** Refuses (or notes) a tap on [view] when a view laid over it in its window (a guide's mask) takes a finger's touch at its middle. */
    private fun reached(view: View, what: String) {
        val at = shownPart(view).run { Point(centerX(), centerY()) }
        val over = topmost(view.rootView, at, view) ?: return
        if (over === view || generateSequence(view.parent) { it.parent }.any { it === over }) return
        val name = over.id.takeIf { it > 0 }?.let { runCatching { " '${app.resources.getResourceEntryName(it)}'" }.getOrNull() }.orEmpty()
        refuse("$what on $screen lies under a ${over.javaClass.simpleName}$name laid over it at ${where(view)}")
    }

    /** The topmost view under [at] (in the window) that takes a finger's down: clickable, with a touch listener, or consuming it; [target] once reached. */
    private fun topmost(v: View, at: Point, target: View): View? {
        val r = Rect()
        val origin = Point()
        if (v.visibility != View.VISIBLE || !v.getGlobalVisibleRect(r, origin) || !r.contains(at.x, at.y)) return null
        if (v === target) return v
        if (v is ViewGroup) for (child in (0 until v.childCount).map { v.getChildAt(it) }.sortedBy { it.z }.asReversed()) topmost(child, at, target)?.let { return it }
        if (v.isClickable || v.isLongClickable) return v
        val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(v)
        if (info?.javaClass?.getDeclaredField("mOnTouchListener")?.apply { isAccessible = true }?.get(info) != null) return v
        // a view of its own kind (a list, a scroller) may take the down in onTouchEvent: tried, then cancelled
        val now = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (at.x - origin.x).toFloat(), (at.y - origin.y).toFloat(), 0)
        val takes = v.onTouchEvent(down)
        down.action = MotionEvent.ACTION_CANCEL
        v.onTouchEvent(down)
        down.recycle()
        return v.takeIf { takes }
    }

    private fun modal(window: View) = (window.layoutParams as? WindowManager.LayoutParams)?.flags?.let { flags ->
        flags and (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
    } ?: false

    private fun collect(view: View, id: Int, out: MutableList<View>) {
        if (view.id == id && view.isShown) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), id, out)
    }

    /** The dialog of the newest shown window, which takes a key and a tap (the latest made one may be closed, or wait under it in a queue). */
    fun shownDialog(): Dialog? = roots().firstNotNullOfOrNull { w -> dialogOf(w)?.takeIf { it.isShowing } }

    /** The dialog whose window [window] is, if a dialog's. */
    private fun dialogOf(window: View): Dialog? = ShadowDialog.getShownDialogs().firstOrNull { it.window?.decorView === window }

    /**
     * The windows a finger reaches, newest first: the shown popup windows, dialogs and overlays
     * (none of a screen below the top one), then the top screen itself.
     */
    fun roots(): List<View> {
        val screens = stack.map { it.first.get().window.decorView }
        fun activityOf(v: View): Activity? {
            var c = v.context
            while (c is ContextWrapper && c !is Activity) c = c.baseContext
            return c as? Activity
        }
        val wm = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        // a screen other than the top one (below it, ended, or an earlier run's) hides its windows with it
        val windows = wm.views.reversed().filter { w -> w.isShown && w !in screens && activityOf(w).let { a -> a == null || a === top }
            && (w.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }
        return windows + listOfNotNull(top?.window?.decorView)
    }

    /** The screen under the system's overlay setting, which the app opened. */
    private var overlaySetting: ActivityController<out Activity>? = null

    private val answered = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    private val asked = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())

    /**
     * The system prompt's answer to the permissions a screen asked for: granted ([allow]) or denied,
     * handed back to the screen as Android does. Permissions granted before are answered at once.
     */
    private fun answerPermissions(allow: Boolean, onlyGranted: Boolean = false): Boolean {
        if (!onlyGranted) overlaySetting?.let { covered ->
            // back from the system's overlay setting, turned on or left as it was
            overlaySetting = null
            if (allow) ShadowSettings.setCanDrawOverlays(true)
            note("drawing over other apps: ${if (allow) "allowed" else "left off"}")
            if (stage(covered.get()) == Stage.PAUSED) covered.resume()
            return true
        }
        for ((controller, _) in stack.reversed()) {
            val activity = controller.get()
            val request = shadowOf(activity).lastRequestedPermission ?: continue
            if (request in answered) continue
            val asked = request.requestedPermissions
            if (onlyGranted && asked.any { app.checkSelfPermission(it) != android.content.pm.PackageManager.PERMISSION_GRANTED }) continue
            answered += request
            if (allow) shadowOf(app).grantPermissions(*asked)
            val results = asked.map { app.checkSelfPermission(it) }.toIntArray()
            note("permissions ${asked.joinToString()}: ${if (allow || onlyGranted) "allowed" else "denied"}")
            // the prompt covered the screen: it pauses, has its answer, and comes back
            val shown = stage(activity) == Stage.RESUMED
            if (shown) controller.pause()
            activity.onRequestPermissionsResult(request.requestCode, asked, results)
            // the answer ends the request, as Activity.dispatchRequestPermissionsResult does, so the screen may ask again
            Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.setBoolean(activity, false)
            if (shown) controller.resume()
            return true
        }
        return false
    }

    /** Settles until [shown] holds or [millis] pass: what the stand-in sends comes later on a loaded machine. */
    fun until(millis: Long = 30_000, shown: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!shown() && System.currentTimeMillis() < end) settle(500)
    }

    /** Allows what the app asked for on the system's permission prompt (once it shows: the app may work first). */
    fun allow() {
        val end = System.currentTimeMillis() + 10_000
        while (!answerPermissions(true)) if (System.currentTimeMillis() < end) settle(250) else error("no permission asked for on $screen")
        settle(1000)
    }

    /** A finger's down on [view] at [x] (0..1) across its shown part (a finger touches only what is on the screen) and [y] down it, moved by [dx], [dy] px in [moves] steps, held [hold] ms (a drag: before it moves), [held] run, then up. */
    fun press(view: View, x: Float = 0.5f, hold: Long = 50, dx: Float = 0f, dy: Float = 0f, moves: Int = 0, y: Float = 0.5f, held: () -> Unit = {}) {
        val root = view.rootView
        val shown = shownPart(view)
        val px = shown.left + (shown.width() * x).coerceIn(0f, (shown.width() - 1f).coerceAtLeast(0f))
        val py = shown.top + (shown.height() * y).coerceIn(0f, (shown.height() - 1f).coerceAtLeast(0f))
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, fx: Float, fy: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fx, fy, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, px, py)
        // a drag is held before it moves; any other press before it lifts
        val drag = hold > 0 && moves > 0
        if (drag) runLooper(hold, System.currentTimeMillis() + 10_000)
        // a swipe's moves, 15 ms apart on the app's clock, and its lift come as fast on the wall clock as a finger's (a view
        // may let a stroke fade on the wall clock, as the cat's petting does), the app's work waiting until the lift
        val swipe = hold == 0L && moves > 0
        for (i in 1..moves) {
            if (swipe) SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 15) else runLooper(15, System.currentTimeMillis() + 2000)
            send(MotionEvent.ACTION_MOVE, px + dx * i / moves, py + dy * i / moves)
        }
        if (!swipe) runLooper(if (drag) 0 else hold, System.currentTimeMillis() + 10_000)
        held()
        send(MotionEvent.ACTION_UP, px + dx, py + dy)
        settle()
    }

    private fun shownView(id: String, index: Int = 0) = (find(id, index) ?: error("no view '$id' on the screen of $screen")).also { usable(it, "'$id'") }

    fun touch(id: String, x: Float = 0.5f, y: Float = 0.5f) = press(shownView(id), x, y = y)

    /** A long press on the view; held [millis] when given (press-and-hold), the app working meanwhile as in a wait, [held] run before it lifts. */
    fun longPress(id: String, millis: Long? = null, held: () -> Unit = {}) =
        if (millis == null) press(shownView(id), hold = ViewConfiguration.getLongPressTimeout() + 100L, held = held)
        else press(shownView(id), hold = 0, held = { settle(millis); held() })

    /** A long press at [x] across the shown part of the view [id] and [y] down it (a point in the house), then the finger, held, moves [dx], [dy] px and lifts: a drag of what lies there. */
    fun move(id: String, x: Float, y: Float, dx: Float, dy: Float) =
        press(shownView(id), x, ViewConfiguration.getLongPressTimeout() + 100L, dx, dy, moves = 12, y = y)

    /** A swipe across the middle of the shown part of the ([index]-th) view, from a tenth of it to nine tenths, towards [direction]. */
    fun swipe(id: String, direction: String, index: Int = 0) {
        val view = shownView(id, index)
        val (w, h) = shownPart(view).let { it.width() * 0.8f to it.height() * 0.8f }
        when (direction) {
            "left" -> press(view, 0.9f, 0, dx = -w, moves = 8)
            "right" -> press(view, 0.1f, 0, dx = w, moves = 8)
            "up" -> press(view, hold = 0, dy = -h / 2, moves = 8)
            "down" -> press(view, hold = 0, dy = h / 2, moves = 8)
            else -> error("swipe left, right, up or down: $direction")
        }
    }

    /** The part of [view] on the screen, in its window; the whole view when none of it shows. */
    private fun shownPart(view: View): Rect {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return Rect().takeIf { view.getGlobalVisibleRect(it) } ?: Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /** A tap on the [n]-th shown row (from 0) of the list [id] (a RecyclerView, ListView or GridView). */
    fun tapRow(id: String, n: Int) {
        val list = shownView(id) as? ViewGroup ?: error("'$id' is no list")
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown }
        press((rows.getOrNull(n) ?: error("no row $n of ${rows.size} in '$id' on $screen")).also { usable(it, "row $n of '$id'") })
    }

    /** A long press on the [n]-th shown row of the list [id], then the finger moves it [by] rows down (up when negative) and lifts: a drag. */
    fun dragRow(id: String, n: Int, by: Int) {
        val list = shownView(id) as? ViewGroup ?: error("'$id' is no list")
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown }
        val row = rows.getOrNull(n)?.also { usable(it, "row $n of '$id'") } ?: error("no row $n of ${rows.size} in '$id' on $screen")
        val to = rows.getOrNull(n + by) ?: error("no row ${n + by} of ${rows.size} in '$id' on $screen")
        // a third of a row past the other row's place, as a finger goes
        press(row, hold = ViewConfiguration.getLongPressTimeout() + 100L, dy = (to.top - row.top + Integer.signum(by) * row.height / 3).toFloat(), moves = 12)
    }

    /** The shown text views (on the shown dialogs, newest first, then the top screen) whose text is [text]. */
    fun withText(text: String): List<TextView> {
        val out = ArrayList<TextView>()
        fun collect(v: View) {
            if (v is TextView && v.isShown && v.text.toString() == text) out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        roots().forEach { collect(it) }
        return out
    }

    /** Taps the first shown text [text] (or the nearest clickable view holding it). */
    fun tap(text: String, millis: Long = 1000) {
        var v: View = withText(text).firstOrNull { onScreen(it) } ?: withText(text).firstOrNull()?.takeIf { !strict }
            ?: error("no '$text' on the screen of $screen"
            + (withText(text).firstOrNull()?.let { ": it lies off the screen at ${where(it)}" } ?: ""))
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        usable(v, "'$text'")
        reached(v, "'$text'")
        v.performClick()
        settle(millis)
    }

    /** Saves the top screen with its shown windows (dialogs, popup windows) over it as a PNG. */
    fun shot(label: String): File? {
        val act = top ?: return null
        val decor = act.window.decorView
        val w = decor.width.takeIf { it > 0 } ?: 1080
        val h = decor.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        decor.draw(canvas)
        for (d in roots().dropLast(1).reversed()) {
            val lp = d.layoutParams as? WindowManager.LayoutParams ?: continue
            // the dim behind the window, as deep as the window asks (a full-screen image viewer's 1 hides the page)
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            // where the window manager puts the window: by its gravity and offsets
            val at = android.graphics.Rect()
            Gravity.apply(if (lp.gravity == 0) Gravity.CENTER else lp.gravity, d.width, d.height, android.graphics.Rect(0, 0, w, h), lp.x, lp.y, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            d.draw(canvas)
            canvas.restore()
        }
        // the heads-up of a notification just raised, at the top over every window
        var from = 0
        for (v in headsUp()) {
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST))
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
            canvas.save()
            canvas.translate(0f, from.toFloat())
            v.draw(canvas)
            canvas.restore()
            from += v.height
        }
        // the newest toast while it shows, over every window (Robolectric keeps toasts out of the window manager)
        toastView()?.let { v ->
            val t = toast!!.first
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST))
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
            val at = Rect().also { Gravity.apply(t.gravity.takeIf { g -> g != 0 } ?: Gravity.BOTTOM, v.width, v.height, Rect(0, 0, w, h), t.xOffset, t.yOffset, it) }
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            v.draw(canvas)
            canvas.restore()
        }
        val file = File(dir, String.format("%02d-%s.png", ++shots, label))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val dialogs = roots().dropLast(1).mapNotNull { dialogOf(it)?.javaClass?.simpleName }
        note("screen: ${file.path}" + if (dialogs.isEmpty()) "" else " (dialogs, newest first: ${dialogs.joinToString()})")
        return file
    }

    /** The newest toast and when it came (the looper's clock), noted in the log once. */
    private var toast: Pair<Toast, Long>? = null

    /** The newest toast's view while it shows: until cancelled, 2 s (3.5 s when long) on the looper's clock. */
    private fun toastView(): View? {
        val latest = ShadowToast.getLatestToast() ?: return null
        fun texts(v: View): String = if (v is TextView) v.text.toString() else if (v is ViewGroup) (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }.trim() else ""
        if (toast?.first !== latest) toast = (latest to SystemClock.uptimeMillis()).also { note("toast: ${ShadowToast.getTextOfLatestToast() ?: latest.view?.let { texts(it) }}") }
        val showing = SystemClock.uptimeMillis() - toast!!.second < if (latest.duration == Toast.LENGTH_LONG) 3500 else 2000
        return latest.view?.takeIf { showing && !shadowOf(latest).isCancelled }
    }

    fun note(text: String) {
        log.append(text).append('\n')
        ShadowLog.stream?.println("[start] $text")
    }

    /**
     * Runs the main looper, its clock moving with real time (for background work), until nothing
     * more happens and its clock too has moved that far (20 ms a round, which a loaded machine takes
     * longer than: the app's timers due then, a web page's back or a double tap's wait, have run);
     * each round ends at its time (a second later at most) even while an endless animation keeps the looper busy.
     */
    fun settle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        val due = SystemClock.uptimeMillis() + millis
        stepSince = System.currentTimeMillis()
        var rounds = 0
        do {
            runLooper(20, System.currentTimeMillis() + 1000)
            if (!follow()) Thread.sleep(20)
            rounds++
        } while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < due || (follow() && rounds < 500))
        runLooper(0, System.currentTimeMillis() + 1000)
        toastView()
        shotUnshot()
        top?.let { shadowOf(it).lastRequestedPermission }?.takeIf { it !in answered && asked.add(it) }
            ?.let { note("$screen asks for ${it.requestedPermissions.joinToString()} (step allow: granted)") }
    }

    private fun shotUnshot() {
        unshot?.takeIf { it === top && !it.isFinishing }?.let {
            // a step that overran its time (a loaded machine) ends before the screen's layout pass: it passes first
            if (it.window.decorView.isLayoutRequested) System.currentTimeMillis().let { t -> runLooper(20, t + 1000); runLooper(0, t + 1000) }
            shot(it.javaClass.simpleName)
        }
        unshot = null
    }

    /** Runs the main looper's work due within [millis] of its clock, moving the clock that far, until [deadline] (real time). */
    private fun runLooper(millis: Long, deadline: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val queue = Looper.getMainLooper().queue
        val until = SystemClock.uptimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            val next = looper.nextScheduledTaskTime.toMillis()
            val now = SystemClock.uptimeMillis()
            // a layout pass's barrier holds every posted task (a touch's long-press check too) until the next frame, which
            // a paused Choreographer draws only as the clock moves: the clock moves on a frame's time, as a phone's screen draws
            if ((queueHead.get(queue) as Message?)?.let { it.target == null } == true && (next == 0L || next > now)) {
                if (now >= until) break
                SystemClock.setCurrentTimeMillis(minOf(now + 16, until, if (next == 0L) until else next))
                continue
            }
            if (looper.isIdle && (next == 0L || next > until)) break
            looper.runOneTask()
        }
        if (SystemClock.uptimeMillis() < until) SystemClock.setCurrentTimeMillis(until)
    }

    /** Starts what was asked for and finishes what finished; true when something changed. */
    private fun follow(): Boolean {
        var changed = false
        val instr = shadowOf(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation())
        while (true) {
            // what a screen asked for starts before the screen that asked for it ends (a splash
            // that starts the home and finishes leaves the app in the front all along)
            val next = nextForResult.invoke(instr) as ShadowActivity.IntentForResult?
            if (answerPermissions(true, onlyGranted = true)) {
                // permissions granted before: Android answers at once, with no prompt
            } else if (next != null) {
                start(next.intent, next.requestCode)
            } else {
                val i = stack.indexOfLast { it.first.get().isFinishing }
                if (i < 0) break
                end(i)
            }
            changed = true
        }
        return changed
    }

    private fun stage(activity: Activity) = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity)

    /**
     * Ends the finished screen at [i] as Android does: a shown one pauses, the one below it comes
     * back (restarted, then its result, then resumed), and only then does the finished one stop.
     */
    private fun end(i: Int) {
        val (controller, requestCode) = stack.removeAt(i)
        val finished = controller.get()
        val shadow = shadowOf(finished)
        val shown = i == stack.size
        if (stage(finished) == Stage.RESUMED) controller.pause()
        note("finished ${finished.javaClass.simpleName} result ${shadow.resultCode}")
        val caller = stack.getOrNull(i - 1)?.first?.takeIf { !it.get().isFinishing }
        if (caller != null && shown && stage(caller.get()) == Stage.STOPPED) caller.restart()
        if (caller != null && requestCode >= 0) {
            shadowOf(caller.get()).receiveResult(Intent(app, finished.javaClass), shadow.resultCode, shadow.resultIntent)
        }
        if (caller != null && shown && stage(caller.get()) != Stage.RESUMED) caller.resume()
        if (stage(finished) != Stage.STOPPED) controller.stop()
        controller.destroy()
        if (caller != null && shown) unshot = caller.get()
    }

    private fun start(intent: Intent, requestCode: Int) {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)
            ?.activityInfo?.let { android.content.ComponentName(it.packageName, it.name) }
        if (component == null || component.packageName != app.packageName) {
            note("not in the app: $intent")
            // the system's setting to draw over other apps covers the app until a step comes back from it
            if (intent.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION) overlaySetting = stack.lastOrNull()?.first?.also {
                if (stage(it.get()) == Stage.RESUMED) it.pause()
                note("the system's setting to draw over other apps shows (step allow: turned on)")
            }
            return
        }
        val cls = Class.forName(component.className).asSubclass(Activity::class.java)
        shotUnshot()
        // a screen the manifest makes one in its task (singleTask) takes the intent itself (onNewIntent) and comes to the
        // front as the screens above it end; a cleared task's start makes it anew
        val single = stack.indexOfLast { it.first.get().javaClass == cls && !it.first.get().isFinishing }.takeIf {
            it >= 0 && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK == 0
                && app.packageManager.getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        }
        if (single != null) {
            val (controller, _) = stack[single]
            note("new intent to ${cls.simpleName} $intent")
            val shown = stage(controller.get()) == Stage.RESUMED
            if (shown) controller.pause()
            controller.newIntent(intent.setComponent(component))
            if (shown) controller.resume().also { unshot = controller.get() }
            for ((c, _) in stack.drop(single + 1)) c.get().finish()
            return
        }
        // a cleared task's screens end once the new one shows
        val cleared = if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().also { stack.clear() } else emptyList()
        // the screen below pauses, the new one starts and resumes, then the one below stops
        val below = (cleared.lastOrNull() ?: stack.lastOrNull())?.first?.takeIf { stage(it.get()) == Stage.RESUMED }
        below?.pause()
        note("start ${cls.simpleName} $intent")
        // an endless animation's frames wait for the clock while the screen starts (setup idles the looper until nothing is due)
        val paused = ShadowChoreographer.isPaused()
        ShadowChoreographer.setPaused(true)
        val controller = try { Robolectric.buildActivity(cls, intent.setComponent(component)).setup() } finally { ShadowChoreographer.setPaused(paused) }
        below?.stop()
        for ((c, _) in cleared.reversed()) {
            if (stage(c.get()) == Stage.PAUSED) c.stop()
            if (stage(c.get()) != Stage.DESTROYED) c.destroy()
        }
        stack.add(controller to requestCode)
        runLooper(20, System.currentTimeMillis() + 1000)
        unshot = controller.get()
    }
}
