/*
 * Drives the settings screen. initData reads two launch flags from the intent and attaches every
 * row's click or switch listener, and initView restores the three switches from UserSession. Many
 * rows log an analytics event and then open a web page through WebHelper or another activity;
 * logout goes through a confirmation dialog, and cloud recovery calls the bindConfirm API. The
 * floating-chat switch saves its preference first and asks for overlay permission through a
 * PermissionDialog when needed. onResume re-checks that permission after a delay, using a Handler
 * that onPause clears, and starts or stops BackgroundMusicService.
 */
package com.lansavik.belroto.activity

import android.content.Context
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.chat3.FloatChatManager
import app.dialog.MatchRegretDialog
import app.dialog.PermissionDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AccountFindBean
import com.lansavik.belroto.service.BackgroundMusicService
import com.lansavik.belroto.util.AccountBinder
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.singleClick
import com.lansavik.belroto.web.WebHelper
import com.suke.widget.SwitchButton

/**
 * 设置页面
 */
class MainSetting : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_main_setting
    }

    /**
     * This is a launch flag from start(). When it is true, initData hides six rows, but
     * setupClickListeners still attaches their listeners.
     */
    var shouldInvisible = false
    var isShowAboutUs = false

    override fun initData() {
        // intent is nullable here, and without one both flags keep their false defaults.
        intent?.apply {
            shouldInvisible = getBooleanExtra("shouldInvisible", false)
            isShowAboutUs = getBooleanExtra("isShowAboutUs", false)
        }
        if (shouldInvisible) {
            findViewById<ConstraintLayout>(R.id.main_set_unbind).gone()
            findViewById<ConstraintLayout>(R.id.main_set_floating_window).gone()
            findViewById<ConstraintLayout>(R.id.custom_sort).gone()
            findViewById<ConstraintLayout>(R.id.main_set_bg_music).gone()
            findViewById<ConstraintLayout>(R.id.main_set_bt_music).gone()
            findViewById<ConstraintLayout>(R.id.main_recover_data).gone()
        }
        setupClickListeners()
    }


    override fun initView() {
        // Records the page impression once, then restores each switch from UserSession.
        Analytics.trackEventOnce("Setting.IM")
        findViewById<SwitchButton>(R.id.main_set_bg_music_btn).isChecked = UserSession.isBgMusicSelected
        findViewById<SwitchButton>(R.id.main_set_btn_music_btn).isChecked = UserSession.isBtnMusic()
        // The floating switch is shown on only when the stored preference is on and overlay
        // drawing is allowed right now. A revoked permission therefore shows as off without
        // changing the stored preference.
        findViewById<SwitchButton>(R.id.main_set_floating_window_btn).isChecked =
            UserSession.isFloatingWindow && FloatChatManager.instance.canDrawOverlay(this)
        // The button-sound label gets a suffix when AppUtil.isSupportedDevice() is true.
        if (AppUtil.isSupportedDevice()) {
            findViewById<TextView>(R.id.tv_btn).text = "按钮音效（仅小屋）"
        } else {
            findViewById<TextView>(R.id.tv_btn).text = "按钮音效"
        }
    }



    companion object {
        /**
         * Both flags are nullable. A null is stored as a null extra, and getBooleanExtra in
         * initData reads it back as its false default.
         */
        fun start(context: Context, shouldInvisible: Boolean? = false, isShowAboutUs: Boolean? = false) {
            val intent = Intent(context, MainSetting::class.java)
            intent.putExtra("shouldInvisible", shouldInvisible)
            intent.putExtra("isShowAboutUs", isShowAboutUs)
            context.startActivity(intent)
        }
    }

    /**
     * Called from initData. It sets every row's handler, including rows that shouldInvisible hid.
     */
    private fun setupClickListeners() {
        // 返回按钮
        findViewById<ImageView>(R.id.main_set_back).setOnClickListener { finish() }

        // 解除匹配
        findViewById<ConstraintLayout>(R.id.main_set_unbind).setOnClickListener {
            Analytics.trackEvent("Set.CK", "pt", "解除匹配")
            // The server-supplied unmatch URL is used first, with a hard-coded fallback when it is
            // null or empty.
            var url = CloserApp.getUrlMapString("unmatch");
            if (url.isNullOrEmpty()) {
                url = "https://h5.example/web/#/unmatch?isBounces=false&av=[AV]&token=[TOKEN]";
            }
            // 添加sameSex 参数
            val currentUser = UserSession.mainBean
            if (null != currentUser) {
                // sameSex is appended with '&', which relies on the URL already having a query
                // part, as the fallback does. It is added before replaceCommonParams, so that call
                // sees the full URL.
                url = "$url&sameSex=${AppUtil.isSameSex(currentUser)}"
            }
            url = H5UrlParamUtil.replaceCommonParams(url)
            WebHelper.with(this)
                .load(url, "解除匹配", true, false)
                .start()
        }

        // 退出登录
        findViewById<TextView>(R.id.main_set_exist).setOnClickListener {
            Analytics.trackEvent("Set.CK", "pt", "退出登录")
            Analytics.trackEventOnce("Setting.Logout.Alert.IM", "")
            Analytics.trackShuShuEvent("logout", "action", "确认弹窗展示")
            // Cancel runs LogoutCancelAction for analytics only. OK logs the confirmation and
            // calls AppUtil.exitLogin with true.
            DialogManager.createDialog(
                context = this,
                title = "提示",
                content = "确定退出登录？",
                cancelText = "再想想",
                okText = "确定",
                cancelClick = LogoutCancelAction,
                okClick = {
                    Analytics.trackShuShuEvent("logout", "action", "确定登出")
                    AppUtil.exitLogin(this@MainSetting,true)
                }
            ).show()
        }

        // 背景音乐
        findViewById<ConstraintLayout>(R.id.main_set_bg_music).setOnClickListener {
            Analytics.trackEventOnce("Set.CK", "pt", "背景音乐")
            startActivity(Intent(this, BackgroundMusicActivity::class.java))
        }

        // 按钮音效
        findViewById<SwitchButton>(R.id.main_set_btn_music_btn).setOnCheckedChangeListener(SoundSwitchListener)

        // 账号注销
        findViewById<ConstraintLayout>(R.id.main_login_out).setOnClickListener {
            Analytics.trackEvent("Set.CK", "pt", "账号注销")
            val privacyUrl = CloserApp.getUrlMapString("logOff")
            // A configured logOff URL is used unchanged, unlike the unmatch and help rows; only
            // the fallback goes through replaceCommonParams.
            val url = if (privacyUrl.isNullOrEmpty()) {
                H5UrlParamUtil.replaceCommonParams("https://h5.example/unRegisterPrivacy/#/?userid=[UID]&token=[TOKEN]&av=[AV]")
            } else {
                privacyUrl
            }
            WebHelper.with(this)
                .load(url, "账号注销", true, false)
                .start()
        }

        // 账号绑定
        findViewById<ConstraintLayout>(R.id.main_set_phone).setOnClickListener {
            Analytics.trackEvent("Set.CK", "pt", "账号绑定")
            // 先查绑定信息
            val userSession = UserSession
            // Cached bind info decides the path. With it, the bean is built locally; without it,
            // AccountBinder.loadBindInfo supplies a bean in its callback before the same page
            // opens.
            val bindInfo = userSession.getMmkvBindInfo()
            if (null != bindInfo) {
                //  已经绑定
                val bean = AccountFindBean()
                bean.phone = userSession.bindPhone
                // Profile fields, plus weixin and qq from the cache, are filled only when mainBean
                // is non-null; otherwise the bean carries just the phone.
                userSession.mainBean?.let {
                    bean.avatar = it.avatarSelf
                    bean.nice_name = it.nickNameSelf
                    bean.sex = it.sexSelf
                    bean.weixin = bindInfo.weixin
                    bean.qq = bindInfo.qq
                    bean.user_id = it.userId
                }
                AccountBindActivity.start(this, bean, false)
            } else {
                // The loaded bean keeps its own weixin and qq, and only the phone and profile
                // fields are overwritten.
                AccountBinder.loadBindInfo(this) { bean ->
                    bean.phone = userSession.bindPhone
                    userSession.mainBean?.let {
                        bean.avatar = it.avatarSelf
                        bean.nice_name = it.nickNameSelf
                        bean.sex = it.sexSelf
                        bean.user_id = it.userId
                    }
                    AccountBindActivity.start(this, bean, false)
                }
            }
        }

        // 帮助
        findViewById<ConstraintLayout>(R.id.main_set_help).singleClick {
            Analytics.trackEvent("Set.CK", "pt", "帮助")
            var url = CloserApp.getUrlMapString("help")
            if (url.isNullOrEmpty()) {
                url = "https://h5.example/web/#/help"
            }
            url = H5UrlParamUtil.replaceCommonParams(url)
            WebHelper.with(this)
                .load(url, "帮助", true, false)
                .start()
        }

        // 个性化推荐设置
        findViewById<ConstraintLayout>(R.id.main_set_person_ad).singleClick {
            startActivity(Intent(this, RecommendSettingActivity::class.java))
        }
        // 自定义排序
        findViewById<ConstraintLayout>(R.id.custom_sort).setOnClickListener {
            Analytics.trackEvent("Set.CK", "pt", "自定义顺序")
            startActivity(Intent(this, CustomSortActivity::class.java))
        }
        // 聊天悬浮气泡
        findViewById<SwitchButton>(R.id.main_set_floating_window_btn).setOnCheckedChangeListener { view, isChecked ->
            Analytics.trackEvent("Setting.FloatingAvatar.CK", "state", if (isChecked) "开启" else "关闭")
            Analytics.trackEvent("Set.CK", "pt", "聊天悬浮气泡")
            // The preference is saved before the permission check. If the permission dialog is
            // cancelled, its onDone callback resets it to false.
            UserSession.isFloatingWindow = isChecked
            // Turning the switch on asks for overlay permission if it is missing; turning it off
            // always hides the bubble.
            if (isChecked) {
                // 权限是否打开
                if (!FloatChatManager.instance.canDrawOverlay(this)) {
                    // 获取权限
                    requestOverlayPermission()
                } else {
                    // 已经打开
                    if (UserSession.mainBean?.matchStatus == 3) {
                        // With permission already granted, the bubble is shown only when
                        // matchStatus equals 3. For any other status, turning the switch on just
                        // saves the preference.
                        FloatChatManager.instance.show()
                    }
                }
            } else {
                FloatChatManager.instance.hide()
            }
        }
        // 关于我们
        findViewById<ConstraintLayout>(R.id.main_set_about_us).setOnClickListener {
            Analytics.trackEvent("Set.CK", "pt", "关于我们")
            startActivity(Intent(this, SettingActivity::class.java))
        }
        // 云端恢复数据
        findViewById<ConstraintLayout>(R.id.main_recover_data).setOnClickListener {
            bindConfirm()
        }
    }

    /**
     * Holds the most recent permission dialog, and each requestOverlayPermission call replaces it
     * with a new one.
     */
    private var overlayPermissionRequester: PermissionDialog? = null

    private fun requestOverlayPermission() {
        // The lambda runs on the dialog's open action and asks FloatChatManager to request the
        // permission. Whether it was granted is checked again in onResume.
        overlayPermissionRequester = PermissionDialog(this, false) {
            Analytics.trackEvent("Setting.FloatingAvatar.PermissionPopup.CK", "pt", "立即开启")
            FloatChatManager.instance.requestOverlayPermission(this)
        }
        overlayPermissionRequester?.showPermissionArray(android.Manifest.permission.SYSTEM_ALERT_WINDOW)
        // onDone is treated as a cancel, so the stored preference and the switch both go back to
        // off.
        overlayPermissionRequester?.setListener(object : app.network.Callback {
            override fun onDone() {
                //取消
                UserSession.isFloatingWindow = false
                findViewById<SwitchButton>(R.id.main_set_floating_window_btn).setChecked(false)
            }

        })
        // The back key gets its own listener, which unchecks the switch if permission is still
        // missing but leaves the stored preference unchanged.
        overlayPermissionRequester?.setOnKeyListener(
            FloatingDialogKeyListener(
                permissionDialog = overlayPermissionRequester!!,
                setting = this
            )
        )
    }

    /**
     * A main-thread handler used for the delayed overlay check posted in onResume.
     */
    private var handler = Handler(Looper.getMainLooper())

    override fun onPause() {
        super.onPause()
        // Dropping every pending callback keeps the delayed check from touching the switch or
        // bubble after the screen is paused.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        if (UserSession.isFloatingWindow) {
            // One second after resuming, the switch is synced to the actual permission, so a grant
            // or revocation made while away is reflected. The bubble then shows only with
            // permission and matchStatus 3.
            handler.postDelayed({
                val canDrawOverlay = FloatChatManager.instance.canDrawOverlay(this)
                // 设置开关状态
                findViewById<SwitchButton>(R.id.main_set_floating_window_btn).setChecked(canDrawOverlay)
                if (canDrawOverlay && UserSession.mainBean?.matchStatus == 3) {
                    FloatChatManager.instance.show()
                } else {
                    FloatChatManager.instance.hide()
                }
            }, 1000)
        }
        LogUtil.logInfo("devlog", "MainSetting, 是否播放音乐：${AppUtil.canShowMatch()},当前模式:${AppUtil.isSupportedDevice()}")
        // Background music follows AppUtil.canShowMatch(). The service is stopped when that is
        // false, and started when it is true and BackgroundMusicService.isRunning is false.
        if (!AppUtil.canShowMatch()) {
            stopService(Intent(this,BackgroundMusicService::class.java))
        } else {
            if (!BackgroundMusicService.isRunning) {
                try {
                    // startService can throw, for example when Android refuses a background
                    // service start. The exception is only printed and the screen carries on.
                    startService(Intent(application, BackgroundMusicService::class.java))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun hasNoOverlayActivity(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    .isNullOrEmpty()
            }
        }
        return true
    }

    /**
     * Shows the loading dialog, then calls the bindConfirm API in a lifecycleScope coroutine.
     * Every outcome (error, failure, empty or success) dismisses the loading dialog, and success
     * does so only after 200 ms.
     */
    private fun bindConfirm() {
        showDefaultLoading()
        CoroutineScopeKtx.launchIO(
            lifecycleScope,
            onError = { e ->
                dismissLoadingDialog()
                ToastUtil.showToast(e.toString())
            }
        ) {
            val result = ApiManager.getApi().bindConfirm("")
            HttpResponseUtil.executeResponse(
                result,
                successBlock = {
                    val bindContent = it.other_nickname
                    val bindSex = it.other_sex
                    val bindAvator = it.other_avatar
                    val bindHistoryNum = it.bind_history_num
                    val productList = it.product_list
                    var realPrice = 0
                    if (!productList.isNullOrEmpty()) {
                        val product = productList[0]
                        val productId = product.productId
                        realPrice = product.money / 100
                    }

                    Handler().postDelayed({
                        dismissLoadingDialog()
                        // Runs 200 ms after success. A bindHistoryNum of 0 means nothing to
                        // restore; any other count shows both avatars, and recovering opens the
                        // recovery page.
                        if (bindHistoryNum == 0) {
                            ToastUtil.showToast("暂无数据可以恢复")
                        } else {
                            // regret is declared before it is built so the recover callback can
                            // dismiss the very dialog it belongs to. The other callback passed is
                            // an empty lambda.
                            var regret: MatchRegretDialog? = null
                            regret = MatchRegretDialog(this@MainSetting, bindAvator.orEmpty(), bindSex, {}, {
                                regret?.dismiss()
                                // After dismissing, navigation goes through VipNavigator with the
                                // Recoverdata link.
                                VipNavigator.navigate(this@MainSetting, "yldear://Recoverdata");
                            })
                            regret.show()
                        }
                    }, 200)
                },
                failBlock = { errorMsg ->
                    dismissLoadingDialog()
                    ToastUtil.showToast(errorMsg)
                },
                emptyBlock =  {
                    dismissLoadingDialog()
                },
            )
        }
    }
}
