package com.lansavik.belroto.web

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.service.BackgroundMusicService
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.invisible
import com.solnevik.core.widget.InsetLinearLayout
import com.solnevik.core.widget.StatusBarLayout
import app.dialog.HomePopupDialog
import app.mainpage.HomeViewModel
import theme.ThemeManager

open class WebCommonActivity : WebActivity() {
    companion object {
        /**
         * pageIdentify defaults to 0 and source to an empty string. The title travels under the
         * key "title1", not "title".
         */
        fun start(
            context: Context,
            url: String,
            title: String,
            pageIdentify: Int? = 0,
            source: String? = ""
        ) {
            context.startActivity(
                Intent(
                    context,
                    WebCommonActivity::class.java
                ).putExtra("url", url).putExtra("title1", title)
                    .putExtra("pageIdentify", pageIdentify).putExtra("source", source)
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_common
    }

    override fun readIntentExtras(intent: Intent) {
        super.readIntentExtras(intent)
        val uri = intent.data
        // With a data URI, only scheme yldear with host ylweb is accepted. Any other scheme or
        // host returns early, so none of the URL flags below are applied. A missing or empty url
        // parameter keeps whatever super already read.
        if (uri != null) {
            if (uri.scheme != "yldear") {
                return
            }
            if (uri.host != "ylweb") {
                return
            }
            val url = uri.getQueryParameter("url")
            if (!url.isNullOrEmpty()) {
                initialUrl = H5UrlParamUtil.replaceCommonParams(url)
                this.url = H5UrlParamUtil.replaceCommonParams(url)
            }
        } else {
            // Without a data URI, both URLs are rewritten in place, and a null URL stays null.
            initialUrl = initialUrl?.let { H5UrlParamUtil.replaceCommonParams(it) }
            url = url?.let { H5UrlParamUtil.replaceCommonParams(it) }
        }
        // The flags below are plain substring checks on initialUrl. A URL like
        // "...?a=1&fullscreen=true" triggers fullscreen even if the text sits inside another
        // parameter's value.
        val enterUrl = initialUrl
        if (enterUrl.isNullOrEmpty()) {
            return
        }

        if (enterUrl.contains("fullscreen=true")) {
            val contentRl = findViewById<FrameLayout>(R.id.layout_content)
            // Removing the BELOW rule lets the content sit under the title bar. The bar and its
            // title text (ARGB with zero alpha) are then made transparent.
            val configParamsCpdd = contentRl.layoutParams as RelativeLayout.LayoutParams
            configParamsCpdd.removeRule(RelativeLayout.BELOW)
            findViewById<StatusBarLayout>(R.id.layout_title).setBackgroundColor(
                resources
                    .getColor(R.color.transparent)
            )
            findViewById<TextView>(R.id.actionbar_title).setTextColor(Color.parseColor("#00000000"))
        }
        if (enterUrl.contains("backButtonStyle=1")) {
            findViewById<ImageView>(R.id.actionbar_back).setImageResource(R.drawable.pp_cpdd_back_icon)
        } else findViewById<ImageView>(R.id.actionbar_back).setImageResource(R.drawable.back_bq_icon)
        if (enterUrl.contains("isHaveBG=true")) {
            findViewById<InsetLinearLayout>(R.id.layout_root)
                .setBackgroundResource(R.drawable.grzx_bg_img)
        }
        if (enterUrl.contains("naviViewHidden=true")) {
            val actionBarBack = findViewById<ImageView>(R.id.actionbar_back)
            ViewHelper.setInvisible(actionBarBack)
        }
        if (enterUrl.contains("isBGMusicOff=true")) {
            // The service is stopped only if the user has background music selected, and any
            // failure from stopService is swallowed.
            if (UserSession.isBgMusicSelected) {
                runCatching {
                    stopService(Intent(this, BackgroundMusicService::class.java))
                }
            }
        }
    }

    //获取路径中参数值
    fun getQueryParam(url: String, name: String): String {
        // Everything after the first "?" is split on "&". If there is no "?", indexOf gives -1 and
        // the whole URL is scanned. The last matching pair wins, e.g. ("a?x=1&x=3", "x") gives
        // "3", and an absent name gives "". A pair without "=", such as "flag" for name "flag",
        // returns the whole pair, because substringAfter falls back to the full string.
        var params = ""
        val idx = url.indexOf("?")
        val query = url.substring(idx + 1)
        val queryArray = query.split("&")
        for (pair in queryArray) {
            if (pair.substringBefore("=") == name) {
                //将key和=去掉，只剩下value值
                params = pair.substringAfter("=")
            }
        }
        return params
    }

    /**
     * Holds the close_bg_music extra, read in onCreate.
     */
    var closeBgMusic = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ThemeManager.getInstance().currentTheme == "dark") {
            findViewById<InsetLinearLayout>(R.id.layout_root)
                .setBackgroundColor(Color.parseColor("#1C1F2C"))
        }
        // This stop path uses the same UserSession check as the isBGMusicOff URL flag, but is
        // triggered by an Intent extra instead.
        closeBgMusic = intent.getBooleanExtra("close_bg_music", false)
        if (closeBgMusic && UserSession.isBgMusicSelected) {
            runCatching {
                stopService(Intent(this, BackgroundMusicService::class.java))
            }
        }
        val pageIdentify = intent.getIntExtra("pageIdentify", 0)
        val homePop = HomeViewModel.instance.homePop
        // The popup is queued at priority 101 only for page 1 with a pending homePop. The shared
        // homePop is then set to null, so each pending popup is queued once.
        if (pageIdentify == 1 && homePop != null) {
            // A missing extra object or key means no close button.
            val showCloseIcon = homePop.extra?.getBooleanValue("show_close_icon") ?: false
            val dialog = HomePopupDialog(
                this, homePop,
                showCloseBtn = showCloseIcon,
                outsideCancel = true,
                page = "会员购买页",
                isVipDiscount = true
            )
            dialogQueue.addPrioritizedDialog(101, dialog)
            HomeViewModel.instance.homePop = null
        }
    }

}
