package com.lansavik.belroto.util

import android.content.Context
import android.net.Uri
import adx.AdxUtil
import com.lansavik.belroto.bean.AdxReportBean

/**
 * Opens the VIP purchase page for a popup source, and the links of VIP entries (web pages and
 * yldear:// screens) through Router.
 */
object VipNavigator {

    /** The VIP page with the source that opened it, as source (name) and sourceId. */
    @JvmStatic fun vipUrl(source: PopupSource): String = Uri.parse(H5UrlParamUtil.replaceCommonParams(UrlConfig.getVipUrl()))
        .buildUpon()
        .appendQueryParameter("source", source.source)
        .appendQueryParameter("sourceId", source.id.toString())
        .build().toString()

    @JvmStatic fun openVip(context: Context, source: PopupSource): Boolean = Router.open(context, vipUrl(source))

    @JvmStatic fun openVipCenter(context: Context) = openVip(context, PopupSource.EMPTY_SOURCE)

    /** The VIP page opened for a source given by its name, such as "主动跳转". */
    @JvmStatic fun jumpVip(context: Context, sourceName: String): Boolean {
        val source = PopupSource.EMPTY_SOURCE
        val previous = source.source
        source.source = sourceName
        try {
            return openVip(context, source)
        } finally {
            source.source = previous
        }
    }

    /** A link opens its page; any other text names the source of the VIP page. */
    @JvmStatic fun openVipPage(context: Context, urlOrSource: String?): Boolean =
        if (Router.targetOf(urlOrSource) != null) Router.open(context, urlOrSource) else jumpVip(context, urlOrSource ?: "")

    @JvmStatic fun navigate(context: Context, url: String?) = Router.open(context, page(url))
    /** A page opened from a popup, with the popup's source name added to its link. */
    @JvmStatic fun open(context: Context, url: String, source: String) =
        Router.open(context, Uri.parse(url).buildUpon().appendQueryParameter("source", source).build().toString())
    /** An ad's target; a tapped ADX ad (the splash hands its report data on with the target) reports its click first. */
    @JvmStatic fun navigateToTarget(context: Context, report: Any?, target: String?): Boolean {
        if (report is AdxReportBean) AdxUtil.reportAction(context, report, report.width, report.height, AdxUtil.ACTION_CLICK)
        return Router.open(context, page(target))
    }

    /** The web page of a yldear link that opens one: the VIP purchase page, the heart-gift shop and its ranking. */
    @JvmStatic fun page(url: String?): String? = when (Router.hostOf(url)) {
        "vipPurchase" -> vipUrl(PopupSource.EMPTY_SOURCE)
        "giftsShop" -> H5UrlParamUtil.replaceCommonParams(UrlConfig.giftsShopUrl())
        "rankGifts" -> H5UrlParamUtil.replaceCommonParams(UrlConfig.rankGiftsUrl())
        else -> url
    }

    /** The emoji store page, titled with the store's name. */
    @JvmStatic fun openEmojiStore(context: Context, title: String?, index: Int, addMoreType: Int) =
        Router.open(context, UrlConfig.getPageUrl(title ?: ""))
}

typealias PageRouter = VipNavigator

typealias PageType = PopupSource

typealias WebHelperUtil = VipNavigator
