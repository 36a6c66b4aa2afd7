/*
 * Decides where the app goes at cold start. onCreate either opens an ad or custom opening screen
 * for result, whose RESULT_CHANNEL_CHANGED reply leads to startApp, or, for a valid VIP with no
 * opening-screen URL, posts startApp directly. startApp records launch events and tags and
 * initialises SDKs. checkLoginAndRoute then picks the login, match, lead or home screen from the
 * stored user id and the cached MainBean's matchStatus, forwarding this activity's extras. Every
 * routing branch finishes the splash after starting the next screen.
 */
package com.lansavik.belroto.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import app.chat.ChatManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hyphenate.EMCallBack
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.login.LoginHomeActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.AccountBinder
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DeviceBrand
import com.lansavik.belroto.util.InitSDKManager
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.Reporter
import com.orhanobut.hawk.Hawk
import com.umeng.message.PushAgent
import com.umeng.message.common.inter.ITagManager
import com.umeng.message.tag.TagManager
import app.mainpage.HomeViewModel
import app.log.Logger
import app.login.LoginHelper
import app.navigation.SelectionState
import kotlin.system.exitProcess

/**
 * 类说明：闪屏Activity
 */
class SplashActivity : BaseActivity() {

    /**
     * Request codes tell onActivityResult which screen replied; the result codes are the replies
     * it acts on.
     */
    companion object {
        /**
         * 广告页面请求码
         */
        const val REQUEST_AD_SPLASH = 101

        /**
         * 登录页面请求码
         */
        const val REQUEST_LOGIN = 102
        /**
         * Under REQUEST_AD_SPLASH this reply starts the app and RESULT_EXIT ends the process; any
         * other reply leaves the splash as it is.
         */
        const val RESULT_CHANNEL_CHANGED = 200
        const val RESULT_EXIT = 201
        /**
         * Only acted on under REQUEST_LOGIN, where it ends the whole process.
         */
        const val RESULT_KILL_APP = 203
    }

    @SuppressLint("CheckResult")
    fun loadSplashImage() {
        // Looks up the decoration with category 1; when none exists, no image is loaded.
        val dress = HomeViewModel.instance.findDressByCategory2(1)
        if (dress != null) {
            val bgUrl = dress.img
            // Glide.with refuses a destroyed activity, so no load starts once the splash is
            // finishing or gone.
            if (!this.isFinishing && !this.isDestroyed) {
                if (!bgUrl.isNullOrEmpty()) {
                    val manager = Glide.with(this)
                    
                    manager.asBitmap().load(bgUrl)
                        .into(object : SimpleTarget<Bitmap>() {

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                            }
                        })
                } else {
                    // Without an image URL, the bundled home background is loaded instead.
                    var resId: Int = R.drawable.home_bg_01_img
                    val manager = Glide.with(this)
                    manager.asBitmap().load(resId)
                        .into(object : SimpleTarget<Bitmap>() {

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                            }
                        })
                }
            }
        }

    }

    override fun initData() {
        // Uses the MainBean cached in AppSettings. Home and box config are preloaded only for
        // matchStatus 3, the same status that routes to home, and the callback ignores the
        // outcome.
        val mainDataBean = AppSettings.mainBean
        if (mainDataBean != null) {
            if (mainDataBean.matchStatus == 3) {
                HomeViewModel.instance.loadHomeAndBoxConfig {
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_AD_SPLASH) {
            // The opening screen's reply data replaces this activity's intent, so the extras later
            // copied into the login or home intent are the returned ones.
            if (data != null) {
                intent = data
            }
            if (resultCode == RESULT_CHANNEL_CHANGED) {
                // Records the device id as the channel user property before startApp(false)
                // continues the launch.
                Reporter.setUserProperty("channel", AppUtil.getDeviceIdSafe(this@SplashActivity), true)
                startApp(false)
            } else if (resultCode == RESULT_EXIT) {
                finish()
                // finish alone would leave the process alive; exitProcess(0) ends it.
                exitProcess(0)
            }
        } else if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_KILL_APP) {
                finish()
                exitProcess(0)
            }
        }
    }

    /**
     * Back is ignored, so the splash cannot be left before routing has run.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // 非任务栈根部且由桌面图标启动时直接关闭，避免重复打开闪屏
        if (!isTaskRoot) {
            val mainIntent = intent
            val action = mainIntent.action
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                handledLaunch = false
                // super.onCreate must still run, since an activity whose onCreate skips it fails,
                // before this duplicate splash finishes.
                super.onCreate(savedInstanceState)
                finish()
                return
            }
        }
        setImmersive(false)
        // Only one start path runs. Without a valid VIP the ad screen opens, and a valid VIP with
        // an opening-screen URL gets the custom screen; both reply through REQUEST_AD_SPLASH. The
        // remaining case is handled after super.onCreate.
        if (!AppUtil.isVipValid()) {
            startActivityForResult(Intent(this, AdSplashActivity::class.java), REQUEST_AD_SPLASH)
        } else if (!AppSettings.getOpenScreenUrl().isNullOrEmpty()) {
            startActivityForResult(Intent(this, CustomSplashActivity::class.java), REQUEST_AD_SPLASH)
        }
        super.onCreate(savedInstanceState)
        // The makers whose own push channel can start the app with the message in the extras.
        if (DeviceBrand.isHuawei() || DeviceBrand.isXiaomi() || DeviceBrand.isOppo()) {
            val extras = intent.extras
            if (extras != null) {
                try {
                    // A missing "e" extra reads as empty and fails the contains check; a value
                    // containing "im" sets the push type in SelectionState.
                    val extern = extras.getString("e", "")
                    if (extern.contains("im")) {
                        LogUtil.logInfo("EMPush", "Splash获取到了环信:$extern")
                        SelectionState.getInstance().setPushType(-10)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.logInfo("EMPush", "没有接收到对应参数")
                }
            }
        }
        if (AppUtil.isVipValid() && AppSettings.getOpenScreenUrl().isNullOrEmpty()) {
            // post delays startApp until the main thread runs the queued task, after onCreate has
            // returned.
            findViewById<ImageView>(R.id.iv_sf_img).post {
                startApp(false)
            }
        }
        // Pre-login runs only when the thinking SDK is off, the user has agreed and the SDK
        // manager is initialised; its callback ignores the result.
        if (!AppUtil.isThinkingEnabled() && AppSettings.isHasAgree() && InitSDKManager.isInitialized) {
            LoginHelper.instance.preLogin { _, _ ->
            }
        }
        if (AppUtil.isThinkingEnabled()) {
            if (AppSettings.isHasAgree()) {
                // The safe call skips login when no thinking SDK instance is available.
                InitSDKManager.getThinkingSdk()?.login(AppSettings.userId)
            }
        }
    }

    /**
     * Null, -1 and any unlisted matchStatus, as well as any exception, open login. Status 2 opens
     * matching. Status 3 stores the user data, logs into chat and opens home or the lead screen.
     */
    fun routeByMatchStatus(mainDataBean: MainBean?) {
        try {
            if (mainDataBean == null) {
                val intent = Intent(this@SplashActivity, LoginHomeActivity::class.java)
                // Copies the launch extras, so the next screen receives whatever extras this
                // launch carried.
                intent.putExtras(this.intent)
                startActivityForResult(intent, REQUEST_LOGIN)
                finish()
                return
            }
            when (mainDataBean.matchStatus) {
                -1 -> {
                    val intent = Intent(this@SplashActivity, LoginHomeActivity::class.java)
                    intent.putExtras(this.intent)
                    startActivityForResult(intent, REQUEST_LOGIN)
                    finish()
                }
                2 -> {
                    val matchIntent = Intent(this@SplashActivity, MatchActivity::class.java)
                    // The other user's nickname is added only when the unbind avatar is non-empty.
                    if (mainDataBean.unbindInfo.unbindAvatar != "") {
                        matchIntent.putExtra("unbind_nickname_other", mainDataBean.unbindInfo.unbindNickName)
                    }
                    matchIntent.putExtras(intent)
                    startActivity(matchIntent)
                    finish()
                }
                3 -> {
                    LiveDataBean.setAvatarSelf(mainDataBean.avatarSelf)
                    LiveDataBean.setMatchAction(mainDataBean.matchAction)
                    AppSettings.saveMainData(mainDataBean)
                    // the chat account signs in on the way to either home (the concise one has no login of its own)
                    loginIm(mainDataBean)
                    // Supported devices get MainBriefActivity; others get MainActivity.
                    var targetActivityClass: Class<*> = MainActivity::class.java

                    if (AppUtil.isSupportedDevice()) {
                        targetActivityClass = MainBriefActivity::class.java
                    }

                    val targetIntent = Intent(this, targetActivityClass)
                    // type is set with a default of -1 before putExtras. If the launch had no type
                    // extra, home reads -1; otherwise the same value is copied again.
                    targetIntent.putExtra("type", intent.getIntExtra("type", -1))
                    targetIntent.putExtras(intent)

                    // -- 统一跳转逻辑 -------------------------------------------------------
                    val isSupported = AppUtil.isSupportedDevice()

                    // Supported devices and users with desk type -1 skip the lead check.
                    if (isSupported || AppSettings.userDeskType == -1) {
                        // 直接进入主页
                        startActivity(targetIntent)
                        finish()
                    } else {

                        if (!mainDataBean.initSelf) {
                            // The key joins pairId and userId, e.g. pairId "p7" and userId "u3"
                            // give "p7u3". A missing key reads false, which opens the lead screen.
                            val hasShownLead =
                                Hawk.get("${mainDataBean.pairId}${mainDataBean.userId}", false)
                            if (!hasShownLead) {
                                // 未显示过引导页时先进入引导
                                val leadIntent = Intent(this, FirstLeadDialogActivity::class.java)
                                // The lead screen gets none of the launch extras, and routing
                                // stops here.
                                startActivity(leadIntent)
                                finish()
                                return
                            }
                        }

                        startActivity(targetIntent)
                        finish()
                    }
                }
                else -> {
                    val intent = Intent(this@SplashActivity, LoginHomeActivity::class.java)
                    intent.putExtras(this.intent)
                    startActivityForResult(intent, REQUEST_LOGIN)
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent(this@SplashActivity, LoginHomeActivity::class.java)
            intent.putExtras(this.intent)
            startActivityForResult(intent, REQUEST_LOGIN)
            finish()
        }
    }

    /**
     * Sets the logo image for four specific device id values; any other id leaves the layout's
     * image unchanged.
     */
    fun setChannelLogo() {
        val deviceId = AppUtil.getDeviceIdSafe(this)
        when (deviceId) {
            "3307" -> findViewById<ImageView>(R.id.iv_sf_img)
                .setImageResource(R.drawable.logo_360_img)
            "3309" -> findViewById<ImageView>(R.id.iv_sf_img)
                .setImageResource(R.drawable.logo_sx_img)
            "3310" -> findViewById<ImageView>(R.id.iv_sf_img)
                .setImageResource(R.drawable.logo_ppzs_img)
            "3312" -> findViewById<ImageView>(R.id.iv_sf_img)
                .setImageResource(R.drawable.logo_sg_img)
        }
    }

    /**
     * Tracking and SDK setup run before routing, and routing runs before the splash image load.
     * getAppInstance()!! throws if the application instance is null.
     */
    private fun startApp(isInitSdk: Boolean) {
        trackLaunchAndTags()
        Reporter.clearEventHistory()

        val closerApp = CloserApp.getAppInstance()!!
        InitSDKManager.init(closerApp, isInitSdk)
        CloserApp.configManager.refresh()

        // Push start is reported only after the user has agreed.
        if (AppSettings.isHasAgree()) {
            PushAgent.getInstance(this).onAppStart()
        }
        checkLoginAndRoute()
        loadSplashImage()
    }

    /**
     * Reset to false on the duplicate-launch path in onCreate.
     */
    private var handledLaunch = false

    /**
     * Chat login needs a bean with a non-empty userId and imPassword and matchStatus 3; otherwise
     * nothing happens.
     */
    fun loginIm(mainDataBean: MainBean?) {
        if (mainDataBean != null
            && !TextUtils.isEmpty(mainDataBean.userId)
            && !TextUtils.isEmpty(mainDataBean.imPassword)
            && mainDataBean.matchStatus == 3
        ) {
            ChatManager.getInstance().login(
                mainDataBean.userId,
                mainDataBean.imPassword,
                false,
                ImLoginCallback()
            )
        }
    }

    /**
     * Only logs the outcome. Progress is ignored, and routing does not wait on either result.
     */
    class ImLoginCallback : EMCallBack {
        override fun onSuccess() {

            Logger.info("Hx im login success")
        }

        override fun onError(code: Int, error: String) {

            Logger.info("splash Hx im login error")
        }

        override fun onProgress(progress: Int, status: String) {
        }
    }

    /**
     * Tag results are ignored.
     */
    object TagCallback : TagManager.TCallBack {
        override fun onMessage(isSuccess: Boolean, result: ITagManager.Result?) {
        }
    }

    /**
     * Sends the launch event with the user id, uuid as the device id, and the Android id, or an
     * empty string when that is null.
     */
    fun trackLaunchAndTags() {
        val uuid = AppSettings.uuid
        Reporter.trackEvent(
            "Closer.Customize_Lanch",
            "userid", AppSettings.userId,
            "deviceid", uuid,
            "imei", AppUtil.getAndroidId(this) ?: ""
        )

        try {
            // Any failure from this call is swallowed, so the launch continues.
            AccountBinder.loadInitData(System.currentTimeMillis())
        } catch (_: Exception) {
        }

        var mainDataBean = AppSettings.mainBean
        // The user id is added as a push tag only when the cached bean's matchAction is at least
        // 1.
        if (mainDataBean != null && mainDataBean.matchAction >= 1) {
            val mPushAgent = PushAgent.getInstance(this)
            val tagManager = mPushAgent.tagManager
            tagManager.addTags(TagCallback, mainDataBean.userId)
        }
    }

    /**
     * A null or empty stored user id opens login. Otherwise routing uses the cached MainBean,
     * which may be null and then also leads to login.
     */
    fun checkLoginAndRoute() {
        val userId = AppSettings.userId
        if (userId.isNullOrEmpty()) {
            val intent = Intent(this, LoginHomeActivity::class.java)
            intent.putExtras(this.intent)
            startActivityForResult(intent, REQUEST_LOGIN)
            finish()
        } else {
            routeByMatchStatus(AppSettings.mainBean)
        }
    }
}
