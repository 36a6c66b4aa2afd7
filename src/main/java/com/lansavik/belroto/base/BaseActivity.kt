/*
 * Abstract base activity that sets up window chrome, lifecycle registrations, a floating chat view
 * and a single loading dialog for its subclasses. onCreate makes the status bar transparent before
 * super.onCreate, derives matchEnabled from the session, registers with ActivityStack and a
 * connectivity receiver, and sets content from getLayoutId or provideTopView. It then queues
 * intent-driven navigation on the decor view, registers with EventBus and calls initView before
 * initData. onResume and onPause attach and detach the keyboard listener and start or hide the
 * floating chat, and onDestroy undoes the registrations. The loading helpers share one
 * loadingDialog field, so a second show call does nothing while a dialog is held.
 */
package com.lansavik.belroto.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import app.pay.ChatMessageHelper
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.bean.AdxReportBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.receiver.NetWorkStateReceiver
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.DialogQueue
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.NetworkUtil
import com.lansavik.belroto.util.RefreshDataUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.umeng.socialize.UMShareAPI
import com.solnevik.core.widget.TopViewLayout
import app.dialog.LoadingDialog
import event.BackgroundToFrontEvent
import app.chat3.ChatHelper
import app.chat3.FloatChatManager
import keyboard.AnniversaryActionListener
import keyboard.KeyboardHelper
import rx.Observable
import statusbar.StatusBarUtil
import rx.functions.Action1
import skin.support.widget.SkinCompatSupportable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

abstract class BaseActivity : FragmentActivity(), SkinCompatSupportable, AnniversaryActionListener {
    /**
     * Minimum gap in milliseconds between accepted clicks in isNotDoubleClick, taken from the
     * companion constant.
     */
    private val doubleClickInterval = DOUBLE_CLICK_INTERVAL_DEFAULT
    private var topView: TopViewLayout? = null
    /**
     * Cached by updateStatusBar(true) from StatusBarUtil; calls with false reuse it, and -1 makes
     * them do nothing.
     */
    private var statusBarMode: Int = 0
    /**
     * Cleared in onCreate when the session's mainBean has a matchStatus other than 3, and read by
     * onResume and startMatchIfNeeded.
     */
    var matchEnabled: Boolean = true
    var tag: String? = javaClass.getSimpleName()
    /**
     * onCreate checks this only after initData, so a subclass can still turn it on inside initView
     * or initData and get a KeyboardHelper.
     */
    var overlayEnabled: Boolean = false
    private var overlay: KeyboardHelper? = null
    var currentActivity: Activity? = null
    private var networkReceiver: NetWorkStateReceiver? = null
    private var loadingDialog: LoadingDialog? = null
    private var lastClickTime: Long = 0
    private var queue: DialogQueue? = null

    private var resumed = true

    /**
     * Zero means no layout resource, so onCreate falls back to provideTopView.
     */
    protected open fun getLayoutId(): Int = 0

    protected abstract fun initView()

    protected abstract fun initData()

    open fun needsTopView(): Boolean {
        return true
    }

    fun shouldInitBridge(): Boolean {
        return true
    }

    /**
     * Passes true so the status bar mode is queried again rather than reused from the cache.
     */
    override fun applySkin() {
        updateStatusBar(true)
        LogUtil.logInfo(tag, "applySkin called====")
    }

    open fun provideTopView(): View? {
        return null
    }

    /**
     * Creates the TopViewLayout once, hidden, and appends it to the content frame so it draws over
     * earlier children. Because statusBarMode starts at 0, calling with false before any call with
     * true shows the top view. With true, the mode is refreshed and the view is shown and raised
     * only for mode 0. With false, mode 3 sets a fullscreen layout flag and other modes go to
     * applyStatusBarMode.
     */
    protected open fun updateStatusBar(skipMatch: Boolean) {
        if (needsTopView()) {
            if (topView == null) {
                topView = TopViewLayout(this)
                topView!!.setBackgroundColor(Color.parseColor("#ffEAEAEA"))
                topView!!.setVisibility(View.GONE)
                val decorView = getWindow().getDecorView().findViewById<View>(android.R.id.content) as ViewGroup
                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                decorView.addView(topView, layoutParams)
            }
            if (skipMatch) {
                statusBarMode = StatusBarUtil.getStatusBarMode(this)
                if (statusBarMode == 0) {
                    topView!!.setVisibility(View.VISIBLE)
                    topView!!.bringToFront()
                }
            } else if (statusBarMode != -1) {
                if (statusBarMode == 0) {
                    topView!!.setVisibility(View.VISIBLE)
                } else if (statusBarMode == 3) {
                    getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                } else {
                    StatusBarUtil.applyStatusBarMode(this, statusBarMode)
                }
            }
        }
    }

    protected open fun onTopBarHeightChanged(barHeight: Int) {
    }

    /**
     * The offset is dropped; only the bar height reaches subclasses through onTopBarHeightChanged.
     */
    override fun onTopOffsetChanged(barHeight: Int, offset: Int) {
        onTopBarHeightChanged(barHeight)
    }

    /**
     * Each branch replaces all system UI flags, so the dark branch also drops LAYOUT_STABLE while
     * adding LIGHT_STATUS_BAR.
     */
    open fun setStatusBarStyle(activity: Activity, isDark: Boolean) {
        val decorView = activity.getWindow().decorView
        if (isDark) {
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        } else {
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }
    }

    /**
     * The receiver instance is reused if one exists; onDestroy unregisters it.
     */
    fun registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = NetWorkStateReceiver()
        }
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkReceiver, filter)
    }

    /**
     * When offline, netSuccess is not run at all, and the dialog's positive action only opens the
     * system Settings screen.
     */
    protected fun runIfNetworkAvailable(netSuccess: () -> Unit) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogManager.createDialog(
                this, "当前网络不可用", "请检查网络状态后，重新尝试", "去设置", "取消", null, false,
                null, null, null, null,
                { startActivity(Intent(Settings.ACTION_SETTINGS)) }
            ).show()
        } else {
            netSuccess()
        }
    }

    /**
     * onResume calls this whenever the match conditions are not met.
     */
    fun releaseMediaPlayer() {
        FloatChatManager.instance.hide()
    }

    fun stopPlayback() {
        if (FloatChatManager.instance.isShowing) {
            FloatChatManager.instance.dismiss(this)
        }
    }

    /**
     * Exceptions from EventBus registration, such as one for an object already registered, are
     * printed and otherwise ignored.
     */
    fun registerEventBus() {
        try {
            if (shouldInitBridge()) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun hideKeyboard() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isActive) {
            try {
                val windowToken = getWindow()?.getDecorView()?.getWindowToken()
                if (windowToken != null) {
                    manager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Every registered BaseActivity gets this event, so each live instance schedules its own
     * refresh. The RxJava timer emits on its computation scheduler after two seconds. The empty
     * error action keeps an error from surfacing as an unhandled one.
     */
    @Subscribe
    fun refreshMainData(backgroundToFrontEvent: BackgroundToFrontEvent) {
        if (ActivityStack.isMainActivityVisible()) {
            Observable.timer(2L, TimeUnit.SECONDS).subscribe(object : Action1<Long> {
                override fun call(aLong: Long?) {
                    RefreshDataUtil.refreshMainData(this@BaseActivity)
                    if (MovieChatActivity.isInMovie && MovieChatActivity.themeType == 1) {
                        ChatMessageHelper.instance.sendMovieCommand("", 4)
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable?) {
                }
            })
        }
    }

    /**
     * The share SDK gets the result only after UserSession.isHasAgree() returns true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (UserSession.isHasAgree()) {
            val shareAPI = UMShareAPI.get(this)
            if (shareAPI != null) shareAPI.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Calls getResources first so a non-default font scale is reset before the superclass handles
     * the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1.0f) {
            this.getResources()
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Whenever fontScale is not 1, the whole configuration is replaced by defaults, not only the
     * scale. For example, a system scale of 1.3 becomes 1.0, so sp sizes render unscaled. The
     * second super call returns the updated resources.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = res!!.configuration
        if (config.fontScale != 1.0f) {
            val defaults = Configuration()
            defaults.setToDefaults()
            res.updateConfiguration(defaults, res.getDisplayMetrics())
        }
        return super.getResources()
    }

    /**
     * Created lazily and bound to this activity's lifecycle; finish clears it.
     */
    val dialogQueue: DialogQueue
        get() {
            if (queue == null) {
                queue = DialogQueue(lifecycle)
            }
            return queue!!
        }

    /**
     * The click time is recorded even for rejected clicks, so taps at 0, 500 and 1000 ms give
     * accept, reject (500 < 700), reject (500 since the last tap).
     */
    protected fun isNotDoubleClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val accept = currentTime - lastClickTime >= doubleClickInterval
        lastClickTime = currentTime
        return accept
    }

    fun resetMatchEnabled(enabled: Boolean) {
        matchEnabled = enabled
    }

    /**
     * setupTransparentStatusBar runs before super.onCreate and any setContentView, because
     * requestFeature throws once content has been set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupTransparentStatusBar()
        val mainBean = UserSession.mainBean
        // A null mainBean leaves matchEnabled at true.
        if (mainBean != null && mainBean.matchStatus != 3) {
            matchEnabled = false
        }
        super.onCreate(savedInstanceState)
        currentActivity = this
        ActivityStack.pushLifecycle(this)
        registerNetworkReceiver()

        if (getLayoutId() != 0) {
            setContentView(getLayoutId())
        } else if (provideTopView() != null) {
            setContentView(provideTopView())
        }

        // Posting delays the check of the "target" extra until onCreate has returned, so initView
        // and initData have already run when VipNavigator is called.
        getWindow().getDecorView().post(object : Runnable {
            override fun run() {
                val flag = intent.hasExtra("target")
                if (flag) {
                    val adxReportBean =
                        intent.getParcelableExtra<AdxReportBean?>("adx")
                    val target = intent.getStringExtra("target")
                    VipNavigator.navigateToTarget(this@BaseActivity, adxReportBean, target)
                }
            }
        })
        registerEventBus()
        this.initView()
        this.initData()
        // The KeyboardHelper starts in a posted runnable, after the decor view has been through
        // the current main-thread pass.
        if (overlayEnabled) {
            overlay = KeyboardHelper(this)
            getWindow().getDecorView().post(object : Runnable {
                override fun run() {
                    overlay?.start()
                }
            })
        }
    }

    /**
     * The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so that
     * setStatusBarColor takes effect, with content laid out behind the bar.
     */
    private fun setupTransparentStatusBar() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE)
        getWindow()
            .clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
        getWindow().getDecorView()
            .setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE))
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        getWindow().setStatusBarColor(Color.TRANSPARENT)
    }

    /**
     * Same window setup without requestFeature, so it can be called after content has been set.
     */
    fun applyTransparentStatusBar() {
        getWindow().getDecorView()
            .setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE))
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        getWindow().setStatusBarColor(Color.TRANSPARENT)
    }

    /**
     * Any exception from either unregister call is swallowed, so the share release and overlay
     * close below still run.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.removeLifecycle(this)
        ChatHelper.instance.clearCurrentActivity()
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver)
            }
        } catch (e: Exception) {
        }

        if (UserSession.isHasAgree()) {
            val shareAPI = UMShareAPI.get(this)
            if (shareAPI != null) shareAPI.release()
        }
        if (overlay != null) {
            overlay!!.close()
        }
    }

    /**
     * onPause detaches the keyboard listener and onResume reattaches it, so callbacks reach only a
     * resumed activity.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        if (overlay != null) {
            overlay!!.setListener(null)
        }
    }

    /**
     * ActivityStack.push runs on every resume and onStop removes the entry, so only started
     * activities stay listed.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        ActivityStack.push(this)
        var mainBean: MainBean? = null
        if (matchEnabled
            && UserSession.mainBean.also { mainBean = it } != null
            && mainBean!!.matchStatus == 3
        ) {
            startMatchIfNeeded()
        } else {
            releaseMediaPlayer()
        }
        if (overlayEnabled) {
            overlay?.setListener(this)
        }
    }

    override fun onStop() {
        resumed = false
        ActivityStack.remove(this)
        super.onStop()
    }

    /**
     * Clears queued dialogs as soon as finishing begins, before onDestroy.
     */
    override fun finish() {
        super.finish()
        if (this.queue != null) {
            this.queue!!.clearAll()
        }
    }

    /**
     * The UserSession position string is split on commas with the halves swapped: "120,300" calls
     * showFloatView(300, 120). If the view already exists it is shown again. Without overlay
     * permission the user is prompted instead.
     */
    fun startMatchIfNeeded() {
        if (matchEnabled) {
            val mainBean = UserSession

            if (mainBean.isFloatingWindow) {
                if (FloatChatManager.instance.canDrawOverlay(this)) {
                    if (!FloatChatManager.instance.isShowing) {
                        val splitList = mainBean.getChatFloatPosition().split(",")
                        FloatChatManager.instance.showFloatView(
                            splitList[1].toInt(), splitList[0].toInt()
                        )
                    } else {
                        FloatChatManager.instance.show()
                    }
                } else {
                    FloatChatManager.instance.promptOverlayPermission(this)
                }
            }
        }
    }

    val asContext: Context
        get() = this

    /** Turns the system's edge swipe-back gesture on or off over this screen (Android 10 and up). */
    fun setSwipeBackEnable(enable: Boolean) {
        val decor = window.decorView
        // Posted so the decor view has its measured size. An empty list removes the exclusions,
        // and a full-size rectangle excludes the whole view.
        decor.post {
            ViewCompat.setSystemGestureExclusionRects(decor, if (enable) emptyList() else listOf(Rect(0, 0, decor.width, decor.height)))
        }
    }

    /**
     * These helpers do nothing while loadingDialog is set or the activity is finishing or
     * destroyed.
     */
    fun showDefaultLoading() {
        if (loadingDialog == null && !isFinishing && !isDestroyed) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.show()
        }
    }

    protected fun showLoadingDialogWithMessage(bottomMargin: Int) {
        if (loadingDialog == null && !isFinishing && !isDestroyed) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.setBottomMargin(bottomMargin)
            loadingDialog!!.show()
        }
    }

    /**
     * A null dimAmount falls back to 0.3.
     */
    protected fun showCanCancelLoadingDialog(dimAmount: Float? = 0.3f, onDismiss: (() -> Unit)? = null) {
        if (loadingDialog == null && !isFinishing && !isDestroyed) {
            loadingDialog = LoadingDialog(this, dimAmount ?: 0.3f, true)
            loadingDialog!!.show()
            // The dialog is made cancelable after show(), so the user can dismiss it and trigger
            // onDismiss.
            loadingDialog!!.setCancelable(true)
            if (onDismiss != null) {
                loadingDialog!!.setOnDismissListener(DialogInterface.OnDismissListener { onDismiss() })
            }
        }
    }

    /**
     * Without a callback it shows the default dialog; with one it shows the cancelable variant.
     */
    fun showLoadingDialog(onDismiss: (() -> Unit)? = null) =
        if (onDismiss == null) showDefaultLoading() else showCanCancelLoadingDialog(onDismiss = onDismiss)

    fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing() && !isFinishing && !isDestroyed) {
            // The no-op listener replaces onDismiss, so the callback fires only when the user
            // cancels, not on this dismissal.
            loadingDialog!!.setOnDismissListener(DialogInterface.OnDismissListener { })
            loadingDialog!!.dismiss()
        }
        // Cleared even if no dismiss happened, so the next show call creates a new dialog.
        loadingDialog = null
    }

    companion object {
        private const val DOUBLE_CLICK_INTERVAL_DEFAULT = 700
    }
}
