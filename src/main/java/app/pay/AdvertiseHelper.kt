/*
 * Keeps one shared instance that caches advertisement lists per position, stores home-screen badge
 * state and sends ad and expansion reports. loadAdvertise serves a list from the in-memory pageAds
 * cache unless a reload is asked for. Otherwise loadAdvertiseInfo fetches on an IO coroutine and
 * writes the result back into pageAds under a lock on the map. Notice counts and show times live
 * in SharedPreferences. Activity notices and box items are JSON lists in Hawk that each method
 * reads, changes and writes back whole. fetchOaid links storage to reporting by calling
 * reportExpandLink(1) the first time an OAID is saved.
 */
package app.pay

import adx.AdxUtil
import android.content.Context
import android.os.Build
import android.view.View
import androidx.collection.ArrayMap
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.bean.AdvertiseGameBean
import com.lansavik.belroto.bean.AdvertisePage
import com.lansavik.belroto.bean.AdvertisePosition
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.UserAgentUtils
import com.lansavik.belroto.util.launchIO
import com.orhanobut.hawk.Hawk
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener
import kotlinx.coroutines.GlobalScope

/**统一广告位置加载辅助类*/
class AdvertiseHelper {

    companion object {
        /**
         * SharedPreferences file holding only the notice count and show time; activity notices and
         * box items are kept in Hawk instead.
         */
        private const val PREF_NAME = "advertise_data"
        //首页消息红点个数
        private const val KEY_NOTICE_COUNTS = "home_notice_counts"
        //首页消息展示时间
        private const val KEY_NOTICE_SHOW_TIME = "home_notice_show_time"
        //首页活动处消息活动
        private const val KEY_ACTIVITY_BTN_NOTICE = "home_activity_btn_notice"
        //扭蛋盒子
        val KEY_BOX_ITEM_RED = "home_box_item_red"
        /**
         * Created on first access, which is also when preferences reads the app context.
         */
        val instance: AdvertiseHelper by lazy { AdvertiseHelper() }
    }

    //<pos,listBean>
    var pageAds = ArrayMap<String, MutableList<AdvertiseBean.ListBean>>()

    /**
     * This is read when the singleton is first created, so CloserApp.getContext() must already
     * be set by then.
     */
    val preferences =
        CloserApp.getContext()!!.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * 保存消息个数
     */
    fun saveNoticeCounts(num: Int) {
        // apply() writes to disk in the background, but a getNoticeCounts call made right after
        // still returns the new value from the in-memory preferences.
        preferences.edit().putInt(KEY_NOTICE_COUNTS, num).apply()
    }

    /**
     * 保存消息时间
     */
    fun saveNoticeShowTime(time: Long) {
        preferences.edit().putLong(KEY_NOTICE_SHOW_TIME, time).apply()
    }

    /**
     * 获取OAID，用来扩量
     */
    fun fetchOaid(context: Context) {
        // Below API 29 no OAID is requested, so reportExpandLink is never triggered from here.
        if (Build.VERSION.SDK_INT < 29) {
            return
        }
        try {
            UMConfigure.getOaid(context, object : OnGetOaidListener {
                override fun onGetOaid(id: String?) {
                    if (!id.isNullOrEmpty()) {
                        val currentOaid = AppSettings.oaid
                        // Only the first non-empty OAID, stored when none was saved yet, triggers
                        // a type-1 report; later values just overwrite the stored one.
                        if (currentOaid.isNullOrEmpty()) {
                            AppSettings.setOaid(id)
                            //首次获取OAID，再上报一次
                            reportExpandLink(1)
                        } else {
                            AppSettings.setOaid(id)
                        }
                    }
                }
            })
        } catch (ignore: Exception) {
        }
    }

    /**清空消息相关数据*/
    fun clearNoticeData() {
        // Together with the two Hawk removals, this resets every key that getNoticeCounts,
        // getNoticeShowTime, hasItemRed and the last-show-time getters read.
        preferences.edit().remove(KEY_NOTICE_COUNTS).apply()
        preferences.edit().remove(KEY_NOTICE_SHOW_TIME).apply()
        Hawk.remove(KEY_ACTIVITY_BTN_NOTICE)
        Hawk.remove(KEY_BOX_ITEM_RED)
    }

    /**
     * 移除个人中心广告
     */
    fun removePersonCenterAds() {
        // All reads and writes of pageAds lock on the map itself, because loadAdvertiseInfo writes
        // to it from a background coroutine.
        synchronized(pageAds) {
            if (pageAds.containsKey(AdvertisePosition.PERSON_CENTER.pos)) {
                pageAds.remove(AdvertisePosition.PERSON_CENTER.pos)
            }
        }
    }

    /**
     * 移除试用会员
     */
    fun removeTrialMemberAds() {
        // The list is read under the lock but filtered outside it, and the filtered copy replaces
        // the cached entry instead of editing it in place; for example [试用会员, A, B] becomes [A,
        // B].
        val personList = synchronized(pageAds) { pageAds.get(AdvertisePosition.PERSON_CENTER.pos) }
        if (personList != null) {
            val removeList = mutableListOf<AdvertiseBean.ListBean>()
            personList.forEach {
                if (it.main_title != "试用会员")
                    removeList.add(it)
            }
            //移除试用会员
            synchronized(instance.pageAds) {
                instance.pageAds[AdvertisePosition.PERSON_CENTER.pos] = removeList.toMutableList()
            }
        }
    }

    /**
     * 移除扭蛋盒子的物品
     */
    fun removeBoxItemById(id: Int) {
        // The empty-list default makes a missing key return early.
        val itemRed = Hawk.get(KEY_BOX_ITEM_RED, ArrayList<JSONObject>())
        if (itemRed.isNullOrEmpty()) {
            return
        }
        val remainRed = mutableListOf<JSONObject>()
        remainRed.addAll(itemRed)
        // Loops over the stored list while removing from the copy, so every entry with a matching
        // id is dropped without changing the list being walked.
        itemRed.forEach {
            if (it.getIntValue("id") == id)
                remainRed.remove(it)
        }
        // Saves only when something was removed; for example, 3 stored items with one matching id
        // leaves 2 and writes them back.
        if (remainRed.size != itemRed.size) {
            Hawk.put(KEY_BOX_ITEM_RED, remainRed)
        }
    }

    /**
     * 保留开启之后再展示的活动
     */
    fun filterActivityNotices(ids: ArrayList<Int>) {
        val objs = Hawk.get(KEY_ACTIVITY_BTN_NOTICE, ArrayList<JSONObject>())
        if (objs.isNullOrEmpty()) {
            return
        }
        val showObjs = mutableListOf<JSONObject>()
        objs.forEach {
            // Keeps only notices whose id is in ids, so an empty ids list stores an empty list.
            if (ids.contains(it.getIntValue("id"))) {
                //展示
                showObjs.add(it)
            }
        }
        Hawk.put(KEY_ACTIVITY_BTN_NOTICE, showObjs)
    }

    /**
     * 是否有红点
     */
    fun hasItemRed(name: String): Boolean {
        val objs = Hawk.get(KEY_BOX_ITEM_RED, ArrayList<JSONObject>())
        if (objs.isNullOrEmpty()) {
            return false
        }
        objs.forEach {
            // The first item whose name matches decides the result; a missing list or no match
            // gives false.
            if (it.getString("name") == name) {
                return it.getBooleanValue("hasRed")
            }
        }
        return false
    }

    /**
     * Returns lastShowTime of the first notice with this id, or 0 when there is no list or no
     * match.
     */
    fun getActivityLastShowTime(id: Int): Long {
        val objs = Hawk.get(KEY_ACTIVITY_BTN_NOTICE, ArrayList<JSONObject>())
        if (objs.isNullOrEmpty()) {
            return 0
        }
        objs.forEach {
            if (it.getIntValue("id") == id) {
                return it.getLong("lastShowTime")
            }
        }
        return 0
    }

    /**
     * Same lookup as getActivityLastShowTime, but box items are matched by name rather than id.
     */
    fun getItemLastShowTime(name: String): Long {
        val objs = Hawk.get(KEY_BOX_ITEM_RED, ArrayList<JSONObject>())
        if (objs.isNullOrEmpty()) {
            return 0
        }
        objs.forEach {
            if (it.getString("name") == name) {
                return it.getLong("lastShowTime")
            }
        }
        return 0
    }

    /**
     * Changes hasRed on every item with this name, then writes the whole list back. No list is
     * created here, so the item must already have been saved by saveBoxItem.
     */
    fun setItemRedState(name: String,hasRed: Boolean) {
        val objs = Hawk.get(KEY_BOX_ITEM_RED, ArrayList<JSONObject>())
        if (objs.isNullOrEmpty()) {
            return
        }
        objs.forEach {
            if (it.getString("name") == name) {
                it["hasRed"] = hasRed
            } 
        }
        Hawk.put(KEY_BOX_ITEM_RED, objs)
    }

    /**
     * 获取消息数
     */
    fun getNoticeCounts(): Int {
        return preferences.getInt(KEY_NOTICE_COUNTS, 0)
    }

    /**
     * 获取消息弹窗展示时间
     */
    fun getNoticeShowTime(): Long {
        return preferences.getLong(KEY_NOTICE_SHOW_TIME, 0)
    }

    fun loadAdvertise(
        context: Context,
        page: String,
        pos: String,
        reload: Boolean? = false,
        successInvoke: ((MutableList<AdvertiseBean.ListBean>?) -> Unit)
    ) {
        val findList = synchronized(pageAds) { pageAds[pos] }
        // A null reload counts as false, and a cached empty list still counts as a hit. For
        // example, a cached entry with reload false calls successInvoke at once on the caller's
        // thread.
        if (findList != null && reload != true) {
            successInvoke.invoke(findList)
        } else {
            //不缓存
            loadAdvertiseInfo(context, page, pos, successInvoke)
        }
    }

    fun loadAdvertiseInfo(
        context: Context,
        page: String,
        pos: String,
        onSuccess: ((MutableList<AdvertiseBean.ListBean>?) -> Unit)? = null,
        onNoticeCount: ((Int?) -> Unit)? = null
    ) {
        GlobalScope.launchIO({
            // On this path onSuccess receives null, the same as on a failed response below.
            onSuccess?.invoke(null)
        }) {
            val postParams = AdxUtil.buildDeviceParams(context)
            val posBean =
                ApiManager.getApi().getAdvertise(page, pos, postParams.toMutableMap())
            HttpResponseUtil.executeResponse(posBean, {
                it.forEach {
                    // Each response entry for the requested pos with a non-null list is cached and
                    // delivered. If no entry matches, onSuccess is not called. If several match,
                    // the callback runs once for each, and the last one stays in the cache.
                    if (it.pos == pos && it.list != null) {
                        synchronized(pageAds) { pageAds.put(pos, it.list) }
                        // For the notice page and position, onNoticeCount gets the list size
                        // before onSuccess; for example, 5 items gives 5.
                        if (page == AdvertisePage.NOTICE.page && pos == AdvertisePosition.NOTICE.pos) {
                            onNoticeCount?.invoke(it.list.size)
                        }
                        onSuccess?.invoke(it.list)
                    }
                }
            }, {
                onSuccess?.invoke(null)
            })
        }
    }

    fun reportAdEvent(posterId: Int, actionType: Int) {
        GlobalScope.launchIO({
        }) {
            val params = ArrayMap<String, Any?>()
            params.put("poster_id", posterId)
            params.put("user_id", AppSettings.userId)
            params.put("action_type", actionType)
            // Both result handlers are empty, so the outcome of the income report is ignored.
            HttpResponseUtil.executeResponse(ApiManager.getApi().advertiseIncomeReport(params), {
            }, {
            })
        }
    }

    /**
     * 上报展示
     */
    fun reportAdxShow(context: Context, view: View?, gameAdInfo: AdvertiseGameBean) {
        // Only ad_type 1 with adx data is reported, with a 60dp square size and action 2 for a
        // show; reportAdxClick sends action 1 with the same size.
        if (gameAdInfo.ad_type == 1 && gameAdInfo.adx != null) {
            AdxUtil.reportAction(
                context,
                gameAdInfo.adx!!,
                DimenUtil.dpToPxInt(60),
                DimenUtil.dpToPxInt(60),
                2
            )
        }
    }

    /**
     * 上报点击
     */
    fun reportAdxClick(context: Context, gameAdInfo: AdvertiseGameBean) {
        if (gameAdInfo.ad_type == 1 && gameAdInfo.adx != null) {
            AdxUtil.reportAction(
                context,
                gameAdInfo.adx!!,
                DimenUtil.dpToPxInt(60),
                DimenUtil.dpToPxInt(60),
                1
            )
        }
    }

    /**
     * 上报扩量事件
     */
    fun reportExpandLink(type: Int) {
        // Type 1 skips the activation-age check. Other types stop once activateTime is set and the
        // day count exceeds 7; for example, 8 days after activation nothing is sent.
        if (type != 1) {
            //激活时间
            if (AppSettings.activateTime > 0) {
                val num = DateUtil.daysBetweenMillis(
                    AppSettings.activateTime,
                    System.currentTimeMillis()
                )
                if (num > 7) {
                    //不进行上报了
                    return
                }
            }
        }
        val oaid = AppSettings.oaid
        // An OAID or a non-empty Android ID only allows the report to go ahead; neither value is
        // passed to redPocket here.
        if (oaid.isNullOrEmpty()) {
            //无OAID，上报IMEI
            val deviceId = AppUtil.getAndroidId(CloserApp.getAppInstance()!!)
            if (deviceId.isNullOrEmpty()) {
                return
            }
        }
        LogUtil.logInfo("IMEILog","reportExpandLink=====$type")
        GlobalScope.launchIO({
        }) {
            ApiManager.getApi().redPocket(type).run {
                // The response is used only for status 200 with data. Type 1 stores the returned
                // status in Analytics.flow and in AppSettings, and type 7 marks the retention
                // report as done so it can be checked later.
                if (status == 200 && data != null) {
                    if (type == 1) {
                        Analytics.flow = data.getIntValue("status")
                        AppSettings.updateJxStatus(Analytics.flow)
                    } else if (type == 7) {
                        //次留上报成功
                        AppSettings.setIsReportRetention(true)
                    }
                }
            }
        }
    }

    /**
     * 上报第三方广告事件
     */
    fun reportThirdAdEvent(
        context: Context,
        appKey: String,
        placeId: String,
        placeMaterialId: String,
        materialId: String,
        isShow: Boolean
    ) {
        GlobalScope.launchIO({
        }) {
            val params: ArrayMap<String, Any?> = ArrayMap()
            params.put("appKey", appKey)
            params.put("ua", UserAgentUtils.getUserAgent(context))
            params.put("deviceId", AppSettings.uuid)
            params.put("consumerId", AppSettings.userId)
            params.put("osType", "android")
            // The request body is built on the IO coroutine, and the result of postPlaceLogReport
            // is not inspected.
            params.put("logType", if (isShow) 2 else 1)//1.点击，2，展示
            params.put("placeId", placeId)
            params.put("placeMaterialId", placeMaterialId)
            params.put("materialId", materialId)
            ApiManager.getApi().postPlaceLogReport(params)
        }
    }

    fun reportGameAdEvent(context: Context, gameAdInfo: AdvertiseGameBean) {
        // Runs only when extra and its android block are both present. Missing fields are sent as
        // empty strings, and the event is always logged as a show.
        gameAdInfo.extra?.android?.run {
            reportThirdAdEvent(
                context,
                appKey ?: "",
                placeId ?: "",
                placeMaterialId ?: "",
                materialId ?: "",
                true
            )
        }
    }

    /**保存活动通知*/
    fun saveActivityNotice(noticeObj: JSONObject) {
        val objs = Hawk.get(KEY_ACTIVITY_BTN_NOTICE, ArrayList<JSONObject>())
        if (objs.isNullOrEmpty()) {
            val notices = mutableListOf<JSONObject>()
            notices.add(noticeObj)
            Hawk.put(KEY_ACTIVITY_BTN_NOTICE, notices)
        } else {
            //存在 则更新
            var noHas = true
            // An existing entry is matched by id and updated in place, and the whole list is
            // written back below.
            objs.forEach {
                if (it.getIntValue("id") == noticeObj.getIntValue("id")) {
                    noHas = false
                    // An existing notice with the same id gets its noticeType and lastShowTime
                    // updated. Every other stored field is kept.
                    if (it.getString("noticeType") != noticeObj.getString("noticeType")) {
                        it.put("noticeType", noticeObj.getString("noticeType"))
                    }
                    // lastShowTime is always replaced; getLongValue gives 0 when noticeObj has no
                    // such field.
                    it.put("lastShowTime", noticeObj.getLongValue("lastShowTime"))
                }
            }
            if (noHas) {
                objs.add(noticeObj)
            }
            Hawk.put(KEY_ACTIVITY_BTN_NOTICE, objs)
        }
    }

    /**
     * Same insert-or-update as saveActivityNotice, keyed by id, while hasItemRed and
     * getItemLastShowTime look items up by name.
     */
    fun saveBoxItem(obj: JSONObject) {
        val objs = Hawk.get(KEY_BOX_ITEM_RED, ArrayList<JSONObject>())
        if (objs.isNullOrEmpty()) {
            val notices = mutableListOf<JSONObject>()
            notices.add(obj)
            Hawk.put(KEY_BOX_ITEM_RED, notices)
        } else {
            //存在 则更新
            var noHas = true
            objs.forEach {
                if (it.getIntValue("id") == obj.getIntValue("id")) {
                    noHas = false
                    // lastShowTime is copied with getString, and hasRed with getBooleanValue, so a
                    // missing hasRed is stored as false.
                    it.put("lastShowTime", obj.getString("lastShowTime"))
                    it.put("hasRed", obj.getBooleanValue("hasRed"))
                }
            }
            if (noHas) {
                objs.add(obj)
            }
            Hawk.put(KEY_BOX_ITEM_RED, objs)
        }
    }
}
