/*
 * Builds device parameters for ad requests, fills in the placeholders of impression and click
 * tracking URLs, and sends those reports. Touch-down and touch-up points are kept as shared
 * mutable fields on the object. A caller records a gesture with setTouchPoints, then reportAction
 * expands each URL through buildReportUrls and replaceMacros, which read those fields, and
 * reportRequest sends every result in the background. An impression zeroes the stored points
 * first, so only click reports carry the last recorded gesture. Installed packages are turned into
 * numeric ids through the embedded APP_LIST_JSON table.
 */
package adx

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.bean.AdxReportBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.UserAgentUtils
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.NetworkUtil
import com.lansavik.belroto.util.URLEncodeUtil
import com.lansavik.belroto.util.launchIO
import app.http.ApiManager
import common.CommonUtil
import kotlinx.coroutines.GlobalScope

object AdxUtil {

    /** 广告行为类型 */
    const val ACTION_IMPRESS = 1
    /**
     * reportAction compares its action argument against these two values, and any other value
     * sends no report at all.
     */
    const val ACTION_CLICK = 2

    /** 应用列表JSON */
    const val APP_LIST_JSON =
        "[\n{\"app_id\":10001,\"package_name\":\"me.ele\"},\n{\"app_id\":10003,\"package_name\":\"com.achievo.vipshop\"},\n{\"app_id\":10005,\"package_name\":\"com.taobao.taobao\"},\n{\"app_id\":10006,\"package_name\":\"com.tmall.wireless\"},\n{\"app_id\":10007,\"package_name\":\"com.taobao.litetao\"},\n{\"app_id\":10008,\"package_name\":\"com.taobao.idlefish\"},\n{\"app_id\":10009,\"package_name\":\"com.eg.android.AlipayGphone\"},\n{\"app_id\":10010,\"package_name\":\"com.jingdong.app.mall\"},\n{\"app_id\":10011,\"package_name\":\"com.xunmeng.pinduoduo\"},\n{\"app_id\":10012,\"package_name\":\"com.sina.weibo\"},\n{\"app_id\":10013,\"package_name\":\"com.tencent.qqlive\"},\n{\"app_id\":10014,\"package_name\":\"com.tencent.news\"},\n{\"app_id\":10015,\"package_name\":\"com.qiyi.video\"},\n{\"app_id\":10016,\"package_name\":\"com.wuba\"},\n{\"app_id\":10017,\"package_name\":\"com.smile.gifmaker\"},\n{\"app_id\":10018,\"package_name\":\"com.ss.android.ugc.aweme\"},\n{\"app_id\":10019,\"package_name\":\"com.taobao.mobile.dipei\"},\n{\"app_id\":10020,\"package_name\":\"com.sdu.didi.psnger\"},\n{\"app_id\":10021,\"package_name\":\"com.didi.oil\"},\n{\"app_id\":10022,\"package_name\":\"com.huaxiaozhu.driver\"},\n{\"app_id\":10023,\"package_name\":\"com.qingqikeji.blackhorse.passenger\"},\n{\"app_id\":10024,\"package_name\":\"com.cmbchina.ccd.pluto.cmbActivity\"},\n{\"app_id\":10025,\"package_name\":\"com.tencent.karaoke\"},\n{\"app_id\":10027,\"package_name\":\"com.sankuai.meituan\"},\n{\"app_id\":10028,\"package_name\":\"com.UCMobile\"},\n{\"app_id\":10030,\"package_name\":\"com.tencent.qqmusic\"},\n{\"app_id\":10031,\"package_name\":\"com.sankuai.youxuan\"},\n{\"app_id\":10032,\"package_name\":\"com.baidu.searchbox\"},\n{\"app_id\":10037,\"package_name\":\"com.quark.browser\"},\n{\"app_id\":10038,\"package_name\":\"com.sohu.sohuvideo\"},\n{\"app_id\":10040,\"package_name\":\"com.youku.phone\"},\n{\"app_id\":10041,\"package_name\":\"com.taobao.live\"},\n{\"app_id\":10042,\"package_name\":\"com.autonavi.minimap\"},\n{\"app_id\":10043,\"package_name\":\"com.baidu.BaiduMap\"},\n{\"app_id\":10044,\"package_name\":\"com.ebank.creditcard\"},\n{\"app_id\":10045,\"package_name\":\"com.msxf.loan\"},\n{\"app_id\":10046,\"package_name\":\"com.ppdai.loan\"},\n{\"app_id\":10047,\"package_name\":\"com.citiccard.mobilebank\"},\n{\"app_id\":10048,\"package_name\":\"com.shuhekeji\"},\n{\"app_id\":10049,\"package_name\":\"com.duxiaoman.umoney\"},\n{\"app_id\":10050,\"package_name\":\"com.pacf\"},\n{\"app_id\":10051,\"package_name\":\"com.qihoo.loan\"},\n{\"app_id\":10052,\"package_name\":\"com.spdbccc.app\"},\n{\"app_id\":10053,\"package_name\":\"com.bankcomm.maidanba\"},\n{\"app_id\":10054,\"package_name\":\"com.zaxd.loan\"},\n{\"app_id\":10055,\"package_name\":\"com.ctrip.jr\"},\n{\"app_id\":10056,\"package_name\":\"com.samoyed.credit\"},\n{\"app_id\":10057,\"package_name\":\"com.tencent.tmgp.jkhrl\"},\n{\"app_id\":10058,\"package_name\":\"com.tencent.tmgp.jkwgzz\"},\n{\"app_id\":10059,\"package_name\":\"com.tencent.lycqsh\"},\n{\"app_id\":10060,\"package_name\":\"com.anjiu.zero\"},\n{\"app_id\":10061,\"package_name\":\"com.tencent.tgclub\"},\n{\"app_id\":10062,\"package_name\":\"com.tencent.djcity\"},\n{\"app_id\":10063,\"package_name\":\"com.smwl.x7marketcp2\"},\n{\"app_id\":10064,\"package_name\":\"com.tencent.tmgp.lyjtxm\"},\n{\"app_id\":10065,\"package_name\":\"com.GF.palacem5cncn.hwyad.hwy\"},\n{\"app_id\":10066,\"package_name\":\"com.tencent.tmgp.cstyqk\"},\n{\"app_id\":10067,\"package_name\":\"com.tencent.tmgp.qimen.kiwi\"},\n{\"app_id\":10068,\"package_name\":\"com.tencent.tmgp.lyjyhd\"},\n{\"app_id\":10069,\"package_name\":\"com.seewo.picbook.pro\"},\n{\"app_id\":10070,\"package_name\":\"com.bjhl.xiaozao\"},\n{\"app_id\":10071,\"package_name\":\"com.zuoyebang.yayaenglish\"},\n{\"app_id\":10072,\"package_name\":\"com.sinyee.babybus.story\"},\n{\"app_id\":10073,\"package_name\":\"com.jojoread.readcamp\"},\n{\"app_id\":10074,\"package_name\":\"com.zhangmen.braintrain\"},\n{\"app_id\":10075,\"package_name\":\"com.zuoyebang.bangbangshizi\"},\n{\"app_id\":10076,\"package_name\":\"com.nicomama.niangaomama\"},\n{\"app_id\":10077,\"package_name\":\"com.ihuman.pinyin\"},\n{\"app_id\":10078,\"package_name\":\"com.sfhc.drawing\"},\n{\"app_id\":10079,\"package_name\":\"com.fenbi.android.zenglish\"},\n{\"app_id\":10080,\"package_name\":\"com.yqxue.yqxue\"},\n{\"app_id\":10081,\"package_name\":\"com.xiaobu121.xiaobu.xiaobu_android\"},\n{\"app_id\":10082,\"package_name\":\"com.eykid.android.ey\"},\n{\"app_id\":10083,\"package_name\":\"com.hetao101.scratchJr\"},\n{\"app_id\":10084,\"package_name\":\"com.shusheng.JoJoRead\"},\n{\"app_id\":10085,\"package_name\":\"cn.codemao.android.kids.lite\"},\n{\"app_id\":10086,\"package_name\":\"com.i61.ailesson\"},\n{\"app_id\":10087,\"package_name\":\"com.qlchat.hexiaoyu\"},\n{\"app_id\":10088,\"package_name\":\"com.jiliguala.niuwa\"},\n{\"app_id\":10089,\"package_name\":\"com.tal.imonkey.chinese\"},\n{\"app_id\":10090,\"package_name\":\"com.chinatelecom.bestpayclient\"},\n{\"app_id\":10091,\"package_name\":\"com.youxiang.soyoungapp\"},\n{\"app_id\":10092,\"package_name\":\"ctrip.android.view\"},\n{\"app_id\":10093,\"package_name\":\"com.suning.mobile.ebuy\"},\n{\"app_id\":10094,\"package_name\":\"com.farfetch.farfetchshop\"},\n{\"app_id\":10095,\"package_name\":\"com.lianjia.beike\"},\n{\"app_id\":10096,\"package_name\":\"com.sankuai.meituan.takeoutnew\"},\n{\"app_id\":10097,\"package_name\":\"com.Qunar\"},\n{\"app_id\":10098,\"package_name\":\"com.netease.newsreader.activity\"},\n{\"app_id\":10099,\"package_name\":\"com.homelink.android\"}\n]"

    /** 触屏坐标 */
    @JvmField
    var relDownX = 0

    /**
     * The rel* fields go into the __DOWN_X__ style macros unscaled, and buildRelativeCoordJson
     * scales them to a 0 to 1000 range. They keep their last value until setTouchPoints runs
     * again, and every caller shares them.
     */
    @JvmField
    var relDownY = 0

    @JvmField
    var relUpX = 0

    @JvmField
    var relUpY = 0

    /**
     * The unprefixed fields are read only by toEncodedTouchJson, which fills the {ABSOLUTE_COORD}
     * macro.
     */
    @JvmField
    var downX = 0

    @JvmField
    var downY = 0

    @JvmField
    var upX = 0

    @JvmField
    var upY = 0

    /**
     * getMarketVersionCode looks up the installed version of this package, and its result fills
     * the oppoAppStoreVc request parameter.
     */
    const val HEYTAP_MARKET_PACKAGE = "com.heytap.market"

    /**
     * 构建触屏坐标JSON（绝对坐标）
     */
    fun toEncodedTouchJson(): String {
        // The object gets four integer keys and is serialized, then URL-encoded so it can sit
        // inside a query string, for example down_x 120 and up_x 130.
        val jsonObject = JSONObject()
        jsonObject["down_x"] = downX
        jsonObject["down_y"] = downY
        jsonObject["up_x"] = upX
        jsonObject["up_y"] = upY
        return URLEncodeUtil.toURLEncoded(jsonObject.toJSONString())
    }

    /**
     * 构建广告请求的设备参数
     */
    fun buildDeviceParams(context: Context): Map<String, Any> {
        // A LinkedHashMap keeps the parameters in the order they are inserted below.
        val params = LinkedHashMap<String, Any>()
        // The imei key gets the same Android ID value as androidid, and the two empty strings
        // below send those keys with no value.
        params["imei"] = AppUtil.getAndroidId(context).toString()
        params["androidid"] = AppUtil.getAndroidId(context).toString()
        params["android_ad_id"] = ""
        params["oaid"] = AppSettings.oaid
        params["aid_ticket"] = ""
        params["oppoAppStoreVc"] = getMarketVersionCode(context)
        params["os"] = "ANDROID"
        params["mac"] = CommonUtil.getLocalMacAddress(context)
        params["osv"] = Build.VERSION.RELEASE
        params["networktype"] = NetworkUtil.getMobileNetType(context)
        params["make"] = Build.MANUFACTURER
        params["brand"] = Build.BRAND
        params["model"] = Build.MODEL
        params["width"] = DensityUtil2.getScreenWidth(context)
        params["height"] = DensityUtil2.getScreenHeight(context)
        params["density"] = DensityUtil2.getDensity(context)
        params["dpi"] = DensityUtil2.getDpi(context)
        params["operator"] = NetworkUtil.getOperatorType(context)
        params["ua"] = UserAgentUtils.getUserAgent(context)
        params["ipv6"] = NetworkUtil.getLocalIpv6().toString()
        // The app list is included only when recommendations are enabled. It is sent as the List's
        // toString form, so a device with two matching packages sends a string like "[10001,
        // 10005]".
        if (AppUtil.isRecommendEnabled()) {
            params["appList"] = getInstalledAppIds(context).toString()
        }
        return params
    }

    /**
     * Returns the APP_LIST_JSON ids of installed user packages that appear in the table. The
     * result follows the order of the installed packages, not the order of the table.
     */
    fun getInstalledAppIds(context: Context): List<String> {
        val list = mutableListOf<String>()
        try {
            val packages: List<String> = AppUtil.getInstalledUserPackages(context)
            // The table is parsed again on every call. Each package is then checked against every
            // entry, so a package listed twice adds its id twice.
            val array = JSON.parseArray(APP_LIST_JSON)
            for (pkg in packages) {
                for (o in array) {
                    val item = o as JSONObject
                    if (item.getString("package_name") == pkg) {
                        list.add(item.getIntValue("app_id").toString())
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        return list
    }

    /**
     * Returns the versionCode of the package named by HEYTAP_MARKET_PACKAGE, or -1 when it is not
     * installed. Exceptions other than NameNotFoundException are not caught and reach the caller.
     */
    fun getMarketVersionCode(context: Context): Int {
        try {
            val pInfo: PackageInfo? = context.packageManager.getPackageInfo(HEYTAP_MARKET_PACKAGE, 0)
            if (pInfo != null) return pInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return -1
    }

    /** 构建广告请求的相对坐标JSON */
    fun buildRelativeCoordJson(reqWidth: Int, reqHeight: Int): String {
        // Each coordinate is scaled to thousandths of the request size. For example, relDownX 540
        // with reqWidth 1080 gives 540 / 1080 * 1000 = 500. With a size of 0, the float division
        // gives NaN for a 0 coordinate, which becomes 0, and Infinity otherwise, which becomes
        // Int.MAX_VALUE.
        val jsonObject = JSONObject()
        jsonObject["down_x"] = (relDownX / reqWidth.toFloat() * 1000f).toInt()
        jsonObject["down_y"] = (relDownY / reqHeight.toFloat() * 1000f).toInt()
        jsonObject["up_x"] = (relUpX / reqWidth.toFloat() * 1000f).toInt()
        jsonObject["up_y"] = (relUpY / reqHeight.toFloat() * 1000f).toInt()
        return URLEncodeUtil.toURLEncoded(jsonObject.toJSONString())
    }

    /** 为上报URL列表填充所有动态参数 */
    fun buildReportUrls(
        context: Context,
        urls: List<String>,
        reportBean: AdxReportBean,
        width: Int,
        height: Int,
    ): List<String> {
        // Each URL is expanded on its own, and the input order is kept. The request size comes
        // from the bean's width and height, while the width and height arguments fill __WIDTH__
        // and __HEIGHT__.
        val urlList = mutableListOf<String>()
        for (url in urls) {
            urlList.add(replaceMacros(context, url, reportBean.width, reportBean.height, width, height))
        }
        return urlList
    }

    fun replaceMacros(
        context: Context,
        url: String,
        reqWidth: Int,
        reqHeight: Int,
        width: Int,
        height: Int,
    ): String {
        // Each placeholder is replaced in turn at every place it occurs. A placeholder missing
        // from the URL leaves the URL unchanged, and the timestamp is read once per URL.
        var result: String = url
        result = result.replace("__TS__", System.currentTimeMillis().toString())
        result = result.replace("__UA__", UserAgentUtils.getUserAgent(context))
        result = result.replace("__OS__", "android")
        result = result.replace("__OAID__", AppSettings.oaid)
        result = result.replace("__MAC__", CommonUtil.getLocalMacAddress(context))
        result = result.replace("__REQ_WIDTH__", reqWidth.toString())
        result = result.replace("__REQ_HEIGHT__", reqHeight.toString())
        result = result.replace("__WIDTH__", width.toString())
        result = result.replace("__HEIGHT__", height.toString())
        // These macros take the relative touch values as stored, in pixels, not the 0 to 1000
        // scale used in {RELATIVE_COORD}.
        result = result.replace("__DOWN_X__", relDownX.toString())
        result = result.replace("__DOWN_Y__", relDownY.toString())
        result = result.replace("__UP_X__", relUpX.toString())
        result = result.replace("__UP_Y__", relUpY.toString())
        // __IP__ is filled with the value of NetworkUtil.getNetType converted to a string.
        result = result.replace("__IP__", NetworkUtil.getNetType(context).toString())
        result = result.replace("__IMEI__", AppUtil.getAndroidId(context).toString())
        result = result.replace("__ANDROIDID__", AppUtil.getAndroidId(context).toString())
        result = result.replace("__CA__", NetworkUtil.getOperatorType(context).toString())
        result = result.replace("{UUID}", AppUtil.getAndroidId(context).toString())
        // When selfLocation is null, the safe call yields null, and toString turns it into the
        // literal text "null" in the URL.
        result = result.replace(
            "{LATITUDE}",
            AppSettings.selfLocation?.latitude.toString()
        )
        result = result.replace(
            "{LONGITUDE}",
            AppSettings.selfLocation?.longitude.toString()
        )
        result = result.replace("{ABSOLUTE_COORD}", toEncodedTouchJson())
        result = result.replace("{RELATIVE_COORD}", buildRelativeCoordJson(reqWidth, reqHeight))
        return result
    }

    /** 示数或点击上报 */
    fun reportAction(
        context: Context,
        reportBean: AdxReportBean,
        width: Int,
        height: Int,
        action: Int,
        isDeepLink: Boolean? = false,
    ) {
        // Clearing the points before building the impression URLs makes every coordinate macro in
        // them expand to 0. It also erases any gesture stored for a later click.
        if (action == ACTION_IMPRESS) {
            setTouchPoints(0, 0, 0, 0, 0, 0, 0, 0)
            val urls = reportBean.impress_notice_urls
            // An impression with no notice URLs returns early, but the touch points have already
            // been cleared.
            if (urls.isNullOrEmpty()) return
            reportRequest(buildReportUrls(context, urls, reportBean, width, height))
        } else if (action == ACTION_CLICK) {
            val clickUrls = reportBean.click_notice_urls
            // Click URLs are sent whenever present, even if no gesture was recorded, in which case
            // they carry whatever points remain.
            if (!clickUrls.isNullOrEmpty()) {
                reportRequest(buildReportUrls(context, clickUrls, reportBean, width, height))
            }
            // A null isDeepLink counts as false here, so the deep-link click URLs are sent only
            // when it is exactly true.
            if (isDeepLink != true) return
            val deepClickUrls = reportBean.dpclick_notice_urls
            if (!deepClickUrls.isNullOrEmpty()) {
                reportRequest(buildReportUrls(context, deepClickUrls, reportBean, width, height))
            }
        }
    }

    fun reportRequest(urls: List<String>) {
        // Each URL gets its own coroutine on GlobalScope, so this returns before any request
        // finishes. The fetched result is never read, and a failing URL does not stop the others.
        for (url in urls) {
            GlobalScope.launchIO {
                ApiManager.getApi().fetchJson(url)
            }
        }
    }

    /** 设置触屏坐标点 */
    fun setTouchPoints(
        rdX: Int, rdY: Int, ruX: Int, ruY: Int,
        dx: Int, dy: Int, ux: Int, uy: Int,
    ) {
        // The eight values are stored in argument order: four relative points first, then four
        // absolute ones. Passing all zeros, as reportAction does for impressions, resets every
        // coordinate macro.
        relDownX = rdX
        relDownY = rdY
        relUpX = ruX
        relUpY = ruY
        downX = dx
        downY = dy
        upX = ux
        upY = uy
    }
}
