package com.lansavik.belroto.web

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens an H5 page in WebCommonActivity (WebGoldGameActivity when a back icon and title colour
 * are given): `WebHelper.with(context).load(url, title, scrollEnabled, bounceEnabled).start()`.
 */
class WebHelper private constructor(private val context: Context?) {
    private var target: Class<out Activity> = WebCommonActivity::class.java
    private val intent = Intent()

    /**
     * The page and its title; operate names the bar's tool icon (history, share), which the
     * screens don't show, and needTab turns on the page's tab mode.
     */
    @JvmOverloads
    fun load(
        url: String?,
        title: String?,
        scrollEnabled: Boolean,
        bounceEnabled: Boolean,
        operate: String = "",
        needTab: Boolean = false
    ): WebHelper {
        intent.putExtra("url", url).putExtra("title1", title)
            .putExtra(WebActivity.EXTRA_SCROLL, scrollEnabled)
            .putExtra(WebActivity.EXTRA_BOUNCE, bounceEnabled)
            .putExtra("needTab", needTab)
        return this
    }

    /** A game page with its own back icon and title colour. */
    fun load(url: String?, title: String?, backRes: Int, titleColor: String?): WebHelper {
        target = WebGoldGameActivity::class.java
        intent.putExtra("url", url).putExtra("title1", title)
            .putExtra("backRes", backRes).putExtra("titleColor", titleColor)
        return this
    }

    fun showTitle(show: Boolean): WebHelper {
        intent.putExtra(WebActivity.EXTRA_SHOW_TITLE, show)
        return this
    }

    /** Links to other http pages open in a new page instead of in place. */
    fun setImmersive(immersive: Boolean): WebHelper {
        intent.putExtra(WebActivity.EXTRA_IMMERSIVE, immersive)
        return this
    }

    /** Starts the page; false when there is no context or no url. */
    fun start(): Boolean {
        val ctx = context ?: return false
        if (intent.getStringExtra("url").isNullOrEmpty()) return false
        intent.setClass(ctx, target)
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
        return true
    }

    companion object {
        @JvmStatic fun with(context: Context?) = WebHelper(context)
    }
}
