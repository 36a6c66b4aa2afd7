package com.lansavik.belroto.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.BatteryManager
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.NotificationManagerCompat
import api.Repository
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.web.WebAgreementActivity
import com.orhanobut.hawk.Hawk
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

/**
 * App-wide helpers: the pair's VIP and desk state read from the stored main data, the screen,
 * the keyboard, device ids, and the pages the settings open.
 */
object AppUtil {
    private const val RAPID_REPEAT_MILLIS = 500L
    private const val RECOMMEND_ENABLED = "recommend_enabled"

    private var lastClickTime = 0L

    // -- pair, VIP and desk state -------------------------------------------------------------

    /** VIP while the stored vipType is 1 or more. */
    @JvmStatic fun isVipValid(): Boolean = (AppSettings.mainBean?.vipType ?: 0) >= 1

    /** A trial member (vipType 5 to 7), who is still offered the full membership. */
    @JvmStatic fun isMidVip(): Boolean = (AppSettings.mainBean?.vipType ?: 0) in 5..7

    /** A background music track is chosen. */
    @JvmStatic fun isBgMusicOn(): Boolean = AppSettings.isBgMusicSelected

    /** Desk type 1 is the concise (brief) home; 0 and -1 the classic house. */
    @JvmStatic fun isSupportedDevice(): Boolean = AppSettings.userDeskType == 1

    /** Whether background music keeps playing on the brief home. */
    @JvmStatic fun canShowMatch(): Boolean = AppSettings.isConciseBgMusicChooseMode()

    @JvmStatic fun isSameSex(mainBean: MainBean?): Boolean =
        mainBean != null && mainBean.sexSelf == mainBean.sexOther

    /** Not paired unless matchStatus is 3. */
    @JvmStatic fun isUnpaired(): Boolean = AppSettings.mainBean?.matchStatus != 3

    @JvmStatic fun isLogin(): Boolean = AppSettings.loginToken.isNotEmpty() && AppSettings.userId.isNotEmpty()

    val isLoginInfoMissing: Boolean
        get() = !isLogin()

    /** Days together counting the first day, plus the days the pair added. */
    @JvmStatic fun getLoveDays(mainBean: MainBean?): Long {
        val loveTime = mainBean?.loveTime
        if (loveTime.isNullOrEmpty()) return 0
        val start = DateUtil.parseMillisWithFormat(loveTime.take(10))
        if (start == 0L) return 0
        return DateUtil.daysBetweenMillis(start, System.currentTimeMillis()) + 1 + mainBean.loveTimeAddDay
    }

    /** Milliseconds since the account was created (createTime yyyy-MM-dd HH:mm:ss), 0 when unknown. */
    @JvmStatic fun getCreateTimeDiff(): Long {
        val createTime = AppSettings.mainBean?.createTime ?: return 0L
        val created = DateUtil.parseMillisWithFormat(createTime, "yyyy-MM-dd HH:mm:ss")
        return if (created == 0L) 0L else System.currentTimeMillis() - created
    }

    /** Whole hours left in the member offer (memberPopExpireTime, seconds), 0 when it is over. */
    @JvmStatic fun getLimitTime(mainBean: MainBean?): Long {
        val left = (mainBean?.memberPopExpireTime ?: 0L) * 1000 - System.currentTimeMillis()
        return if (left > 0) left / (3600 * 1000) else 0L
    }

    @JvmStatic fun isVipLimitConfigEnabled(): Boolean = CloserApp.configManager.getStringOr("vipLimitConfig", "0") == "1"

    @JvmStatic fun isThinkingEnabled(): Boolean = AppSettings.isHasAgree()

    @JvmStatic fun isRecommendEnabled(): Boolean = Hawk.get(RECOMMEND_ENABLED, true)!!

    @JvmStatic fun setRecommendEnabled(enabled: Boolean) {
        Hawk.put(RECOMMEND_ENABLED, enabled)
    }

    @JvmStatic fun clearPairVip() {
        val mainBean = AppSettings.mainBean ?: return
        // Already clear: saving again would notify the home's main-data observer, which calls here.
        if (mainBean.vipTypeOther == 0) return
        mainBean.vipTypeOther = 0
        AppSettings.saveMainData(mainBean)
    }

    /** Takes this phone's push token off the account (while the login still signs the request), drops the stored login and pair data and opens the start screen. */
    @JvmStatic fun exitLogin(context: Context?, clearMatch: Boolean) {
        GlobalScope.launchIO {
            runCatching { Repository.deletePushToken() }
            withContext(Dispatchers.Main) {
                clearAllData(context, clearMatch)
                if (context != null) Router.openClass(context, Router.SPLASH, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        }
    }

    @JvmStatic fun clearAllData(context: Context?, clearMatch: Boolean) {
        AppSettings.clearLoginToken()
        AppSettings.clearUserId()
        if (clearMatch) AppSettings.saveMainData(null)
    }

    @JvmStatic fun logoutAndClearMatch(context: Context?) = exitLogin(context, true)

    /** A new couple lands on the brief home, as after a login or the partner's pairing (LoginHelper, RefreshDataUtil). */
    @JvmStatic fun applyMatchAndOpenMain(context: Context, mainBean: MainBean?) {
        if (mainBean != null) AppSettings.saveMainData(mainBean)
        Router.openClass(context, Router.MAIN_BRIEF, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    /**
     * The host's dialog list is told clear by its DialogQueue alone, when the last queued dialog closes; a dialog
     * shown outside the queue (the explore tour's, a loading one) leaves it as it was, so the house's task guide
     * does not come up under the tour's own guide.
     */
    @JvmStatic fun clearDialogState(context: Context?) {
    }

    // -- pages --------------------------------------------------------------------------------

    /** Type 1 is the user agreement, 2 the privacy policy, 3 the third-party SDK list; read on WebAgreementActivity. */
    @JvmStatic fun openAgreement(context: Context, type: Int) {
        val title = when (type) { 1 -> "用户协议"; 2 -> "隐私政策"; else -> "第三方SDK目录" }
        val url = if (type == 1) UrlConfig.ApiConfig.getAgreementUrl() else UrlConfig.getPageUrl(title)
        context.startActivity(Intent(context, WebAgreementActivity::class.java).putExtra("title", title).putExtra("url", url))
    }


    /** The tacit challenge page, from the function box's entry, the home and the chat. */
    @JvmStatic fun openChallenge(context: Context) = Router.open(context, "yldear://challenge")

    @JvmStatic fun openMarketForRating(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            ToastUtil.showToast("未找到应用市场")
        }
    }

    @JvmStatic fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic fun launchApp(context: Context, packageName: String?) {
        val intent = packageName?.let { context.packageManager.getLaunchIntentForPackage(it) } ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic fun getInstalledUserPackages(context: Context): List<String> =
        context.packageManager.getInstalledPackages(0)
            .filter { (it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM == 0 }
            .map { it.packageName }

    // -- clicks, screen and keyboard ----------------------------------------------------------

    /** True for a second call within 500 ms of the last one that returned false. */
    @JvmStatic fun isRapidRepeat(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < RAPID_REPEAT_MILLIS) return true
        lastClickTime = now
        return false
    }

    @JvmStatic fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** Narrower than 360 dp. */
    @JvmStatic fun isNarrowScreen(context: Context): Boolean = context.resources.configuration.screenWidthDp < 360

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0 && hasNavigationBar(context)) context.resources.getDimensionPixelSize(id) else 0
    }

    @SuppressLint("DiscouragedApi")
    @JvmStatic fun hasNavigationBar(context: Context): Boolean {
        val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && context.resources.getBoolean(id)
    }

    @JvmStatic fun showKeyboard(context: Context?, view: View?) {
        view ?: return
        view.requestFocus()
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic fun hideKeyboard(context: Context?, view: View?) {
        view ?: return
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The keyboard counts as shown when it covers more than a quarter of the window. */
    @JvmStatic fun isKeyboardShowing(activity: Activity): Boolean {
        val root = activity.window.decorView
        val rect = Rect()
        root.getWindowVisibleDisplayFrame(rect)
        return root.height - rect.bottom > root.height / 4
    }

    @JvmStatic fun formatFloat(value: Float, pattern: String): String = DecimalFormat(pattern).format(value)

    // -- device -------------------------------------------------------------------------------

    @JvmStatic fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    @JvmStatic fun openNetworkSetting(context: Context) {
        context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic fun isBatteryCharging(): Boolean {
        val status = CloserApp.getContext()?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }

    @SuppressLint("HardwareIds")
    @JvmStatic fun getAndroidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    @JvmStatic fun getDeviceIdSafe(context: Context): String = try {
        getAndroidId(context) ?: ""
    } catch (e: Exception) {
        ""
    }
}
