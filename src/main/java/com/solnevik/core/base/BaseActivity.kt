/*
 * Base for the app's screens: onCreate locks portrait, optionally makes the status bar transparent
 * and applies StatusBarUtil, then inflates getLayoutId() and calls initView before initData. Font
 * scale is capped at 1.1 in both getResources and onConfigurationChanged. One loading dialog is
 * held in loadingDialog, and onResume and onPause report to MobclickAgent.
 */
package com.solnevik.core.base

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.umeng.analytics.MobclickAgent
import app.dialog.LoadingDialog
import statusbar.StatusBarUtil

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set by showLoading and cleared by dismissLoading only when it finds the dialog showing.
     */
    private var loadingDialog: LoadingDialog? = null

    abstract fun initView()
    abstract fun initData()

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 是否需要沉浸式状态栏
     */
    open fun isStatusBarImmersive(): Boolean = true

    /**
     * 是否启用系统栏适配
     */
    open fun isSystemBarsEnabled(): Boolean = true

    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration // 获取配置
        // Example: a system font scale of 1.3 is rewritten to 1.1 and pushed back with
        // updateConfiguration, while 1.0 or 1.1 pass through untouched.
        if (configuration != null && configuration.fontScale > 1.1f) {
            configuration.fontScale = 1.1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Applies the same 1.1 ceiling to font size changes that arrive while the activity is
        // running.
        if (newConfig.fontScale > 1.1f) {
            newConfig.fontScale = 1.1f // 限制字体比例
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 强制竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // 沉浸式状态栏
        if (isStatusBarImmersive()) {
            // Runs before super.onCreate and setContentView, since requestFeature must precede
            // adding content.
            makeStatusBarTransparent()
        }

        // 系统栏适配
        if (isSystemBarsEnabled()) {
            StatusBarUtil.adjust(this)
        }

        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData()
    }

    /**
     * 透明状态栏
     */
    fun makeStatusBarTransparent() {
        // 去掉标题栏，并让内容在系统栏后绘制
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

            // 设置状态栏颜色为透明
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Does nothing while a dialog is already held, so repeated calls show at most one.
     */
    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.show()
        }
    }

    fun dismissLoading() {
        loadingDialog?.run {
            // A held dialog that is not showing is neither dismissed nor released.
            if (isShowing) {
                dismiss()
                loadingDialog = null
            }
        }
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }

}
