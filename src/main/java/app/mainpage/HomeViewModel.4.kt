package app.mainpage

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.MapActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AdvertiseGameBean
import com.lansavik.belroto.bean.AdxReportBean
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.HomeAndBoxConfigBean
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppConfig
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.LocationUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.view.dialog.ConcisePreferDialog
import com.lansavik.belroto.view.dialog.DeskChooseDialog
import com.lansavik.belroto.view.main.MenuItemView
import com.orhanobut.hawk.Hawk
import adx.AdxUtil
import adx.ItemTouchListener
import app.dialog.BackLocationDialog
import app.dialog.ExploreGuideDialog
import app.dialog.ExploreHomeDialog
import app.dialog.HomePopupDialog
import app.dialog.HomeVipTryOutDialog
import app.dialog.LoadingDialog
import app.dialog.VipPopupDialog
import app.pay.AdvertiseHelper
import app.pay.LocationHelper
import app.pay.ProgressState
import app.pay.VipPopupManager
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 首页数据与状态管理，以单例形式提供。
 *
 * 管理首页装扮列表、首页弹窗和首页入口所需的数据与状态。
 */
class HomeViewModel {

    var advertiseGame: AdvertiseGameBean? = null
    var homeAndBoxConfig: HomeAndBoxConfigBean? = null
    var dress: DressBean? = null
    var cachedText: String? = null
    var cachedCode: Int? = null
    var isBgClicked = false
    private var signCount = 0
    private var signDays = 0
    var extraText: String? = null
    var dialogShown = false
    var tagText: String? = null
    val dressListLiveData = MutableLiveData<ArrayList<DressBean>>()
    val dressLiveData = MutableLiveData<DressBean>()
    val refreshLive = MutableLiveData<Boolean>()
    val stateLive = MutableLiveData<Boolean>()
    val popLive = MutableLiveData<Boolean>()
    val dressList = ArrayList<DressBean>()
    val cachedDressList = ArrayList<DressBean>()
    lateinit var preferences: SharedPreferences
    var selectedIndex = 0
    var nameList = ArrayList<String>()
    var gson = Gson()
    val eventLive = MutableLiveData<Boolean>()
    val resultLive = MutableLiveData<Boolean>()
    
    /**
     * 展示HomeDialogs。
     *
     * @param activity 首页页面承载Activity。
     */
    fun showHomeDialogs(activity: MainActivity) {
        if (AppConfig.isSupportedDevice()) {
            // On supported devices only ConcisePreferDialog can be queued, and only once the count
            // is reached.
            if (UserSession.instance.isConciseToClassicCountReached) {
                activity.dialogQueue.enqueue(ConcisePreferDialog(activity))
            }
        } else {
            val userSession = UserSession.instance
            // The date check runs only when checkAndMarkOldUserScene returns false.
            if (!userSession.checkAndMarkOldUserScene()) {
                val user = userSession.mainBean
                val createTime = user?.createTime
                // Only a createTime longer than ten characters is used, and its first ten
                // characters are read as yyyy-MM-dd. For example, "yyyy-MM-dd HH:mm:ss" gives just
                // the date part. A value of exactly ten characters, or a null one, gives no date,
                // so DeskChooseDialog is never queued for it.
                val createDate = if (createTime != null && createTime.length > 10) {
                    createTime.subSequence(0, 10).toString()
                } else {
                    null
                }
                // 只对创建日期早于2022-05-20的用户展示
                if (createDate != null) {
                    if (TimeUtils.string2Millis(createDate, "yyyy-MM-dd") <
                        TimeUtils.string2Millis("2022-05-20", "yyyy-MM-dd")
                    ) {
                        activity.dialogQueue.enqueue(DeskChooseDialog(activity))
                    }
                }
            }
        }
    }
    
    /**
     * 显示加载框并执行异步请求，通过invokeStatus回传结果。
     *
     * @param context 当前使用的Android运行环境。
     * @param invokeStatus 请求结果回调，用于把成功或失败状态传给调用方。
     */
    fun showProgressAndRun(
        context: Context,
        invokeStatus: (Int, String) -> Unit
    ) {
        val loading = LoadingDialog(context)
        loading.show()
        CoroutineScopeKtx.launchWithHandler(
            GlobalScope,
            { loading.dismiss() },
            {
                loading.dismiss()
                // The callback always receives 0 and an empty string after the loading dialog is
                // dismissed.
                invokeStatus(0, "")
            }
        )
    }
    
    /**
     * 打开挑战入口并上报点击事件。
     *
     * @param context 当前使用的Android运行环境。
     */
    fun openChallenge(context: Context) {
        // The item is updated only while isHistoryRed is false. The event is reported and the
        // guide opened either way.
        if (!UserSession.instance.isHistoryRed) {
            showHomeItem("默契挑战", false)
        }
        Analytics.trackEvent(
            "Home.Challenge.CK",
            "remind",
            (LiveDataBean.isChallenge.value ?: false).toString()
        )
        
        AppConfig.openGuide(context)
        
    }
    
    /**
     * 绑定ActivityMenuItem并维护当前状态。
     *
     * @param context 当前使用的Android运行环境。
     * @param jsonInfo 首页入口需要绑定的活动信息。
     * @param adView 需要切换图片和点击行为的图标控件。
     */
    fun bindActivityMenuItem(
        context: Context,
        jsonInfo: JSONObject,
        adView: MenuItemView
    ) {
        // 解析首页图标入口透出的活动信息，进一步确定点击给进入的内容。
        val sign = jsonInfo.getIntValue("activity_sign")
        // Only sign 1 turns loading on; every other value, including a missing one read as 0,
        // turns it off.
        if (sign == 1) {
            ProgressState.instanceLazy.loading.postValue(true)
        } else {
            ProgressState.instanceLazy.loading.postValue(false)
        }
        var activityImgUrl = ""
        var activityLinkUrl = ""
        //上报第三方广告曝光
        if (sign == 2) {
            val extra = jsonInfo.getJSONObject("extra")
            if (extra.containsKey("android")) {
                val android = extra.getJSONObject("android")
                android?.let {
                    AdvertiseHelper.instance.reportThirdAdEvent(
                        context,
                        android.getString("appKey").orEmpty(),
                        android.getString("placeId").orEmpty(),
                        android.getString("placeMaterialId").orEmpty(),
                        android.getString("materialId").orEmpty(),
                        false
                    )
                }
            }
        }
        // Any exception from the touch listener or the adx report is dropped, so the icon and
        // click binding below still run. The reported size is the view's current size, which is 0
        // before layout.
        try {
            adView.setOnTouchListener(ItemTouchListener())
            val adType = jsonInfo.getIntValue("ad_type")
            val adx = jsonInfo.getJSONObject("adx")
            if (adType == 1 && adx != null) {
                val bean = Gson().fromJson(
                    adx.toJSONString(),
                    AdxReportBean::class.java
                )
                AdxUtil.reportAction(
                    context,
                    bean,
                    adView.width,
                    adView.height,
                    1
                )
            }
        } catch (e: Exception) {
            
        }
        activityImgUrl = jsonInfo.getString("activityImgUrl").orEmpty()
        activityLinkUrl = jsonInfo.getString("activityLinkUrl").orEmpty()
        // An empty image url leaves the view's previous icon and visibility as they were.
        if (activityImgUrl.isNotEmpty()) {
            RollTextUtil.setVisible(adView)
            adView.loadIcon(activityImgUrl)
        }
        // An empty link leaves any earlier click listener on the view in place.
        if (activityLinkUrl.isNotEmpty()) {
            adView.setOnClickListener {
                handleActivityIcon(context, jsonInfo, adView)
            }
        }
    }
    
    /**
     * 按弹窗类型与本地记录展示首页弹窗。
     *
     * @param context 当前使用的Android运行环境。
     * @param popups 需要展示的首页弹窗配置，多于一个时先排序。
     */
    fun showHomePops(context: Context, popups: MutableList<HomePopBean>) {
        // The caller's list is sorted in place, and this order decides the order in which the pops
        // are queued.
        if (popups.size > 1) {
            popups.sortWith(HomePopPriorityComparator())
        }
        for (pop in popups) {
            when (pop.pop_type) {
                1 -> {
                    showPopBean(context, pop)
                }
                
                2 -> {
                    // A pop_type 2 pop is shown the first time its id is seen, whatever the day,
                    // and its id is then recorded. After that it shows only when the shared
                    // timestamp falls on an earlier day. All daily pops share one timestamp, so
                    // showing any daily pop today holds back every already-recorded one until the
                    // next day.
                    val homePopIdEveryDay =
                        Hawk.get<ArrayList<Int>>("home_pop_id_every_day", arrayListOf())
                    if (homePopIdEveryDay.contains(pop.id)) {
                        val latestTime = Hawk.get(HOME_POP_LATEST_TIME_EVERY_DAY, 0L)
                        if (!DateUtil.isSameDay(latestTime, System.currentTimeMillis())) {
                            showPopBean(context, pop)
                            Hawk.put(
                                HOME_POP_LATEST_TIME_EVERY_DAY,
                                System.currentTimeMillis()
                            )
                        }
                    } else {
                        showPopBean(context, pop)
                        Hawk.put(
                            HOME_POP_LATEST_TIME_EVERY_DAY,
                            System.currentTimeMillis()
                        )
                        // 放到本地缓存
                        homePopIdEveryDay.add(pop.id)
                        Hawk.put("home_pop_id_every_day", homePopIdEveryDay)
                    }
                }
                
                3 -> {
                    val list = Hawk.get<ArrayList<Int>>("home_pop_id_only_once", arrayListOf())
                    // 类型6-8的弹窗以弹窗id与配对id之和记录是否展示过
                    if (pop.type_id in 6..8) {
                        // The key is the sum of the pop id and the pair id. For example, pop 5
                        // with pair 100 is recorded as 105, so after a new pairing the same pop
                        // counts as unseen and shows again.
                        val id = pop.id + UserSession.instance.getPairId()
                        if (!list.contains(id)) {
                            showPopBean(context, pop)
                            list.add(id)
                            Hawk.put("home_pop_id_only_once", list)
                        }
                    } else {
                        if (!list.contains(pop.id)) {
                            showPopBean(context, pop)
                            list.add(pop.id)
                            Hawk.put("home_pop_id_only_once", list)
                        }
                    }
                }
            }
        }
        // adLoaded is set only by showPopBean for type_id 2 during the loop above, so popLive is
        // posted at most once, after every pop has been handled. It is cleared afterwards so the
        // next call starts from false.
        if (adLoaded) {
            popLive.postValue(true)
        }
        adLoaded = false
    }
    
    /**
     * 获取SignCount。
     */
    fun getSignCount(): Int {
        return signDays
    }
    
    /**
     * 校验定位权限和GPS状态，满足后打开地图页。
     *
     * @param context 当前使用的Android运行环境。
     * @param showPop 为false时地图页不展示弹窗。
     * @param fromTask 透传给地图页的fromTask参数。
     */
    fun checkLocationAndShow(
        context: Context,
        showPop: Boolean? = null,
        fromTask: Boolean? = null
    ) {
        // clickLocationTime is compared with the current time to decide whether the remind flag is
        // set.
        val locationTime = UserSession.instance.clickLocationTime
        val isSameDay = DateUtil.isSameDay(locationTime, System.currentTimeMillis())
        // The remind value is true when the last location click was not today.
        Analytics.trackEvent(
            "Home.Location.CK",
            "remind",
            isSameDay.not().toString()
        )
        
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // context must be a FragmentActivity here, or the cast throws. showPop and fromTask
            // are not passed to the rerun.
            PermissionX.init(context as FragmentActivity)
                .permissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .onExplainRequestReason { _, _ -> }
                .onForwardToSettings(CoarseLocationPermissionHandler(context))
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        // When every permission is granted the method runs again from the top, so
                        // the GPS check below still applies before the map opens.
                        checkLocationAndShow(context)
                    }
                }
        } else {
            if (!LocationUtil.isLocationProviderEnabled(context)) {
                ToastUtil.showToast("请先打开GPS定位服务哦~")
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The settings screen is started only when something on the device can handle it,
                // which avoids ActivityNotFoundException.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            } else {
                LocationHelper.instance.startLocation()
                openLocationMap(context, showPop, fromTask)
            }
        }
        
    }
    
    var homePop: HomePopBean? = null
    private var adLoaded = false
    fun showKillbackPopup(activity: BaseActivity) {
        val killPopupSetting = BackLocationDialog(activity, DismissReminderAction, OpenLocationSettingsAction(activity))
        activity.dialogQueue.enqueueWithPriority(87, killPopupSetting)
        Analytics.trackEvent("Home.KillbackstagePopup.IM")
        
    }
    
    fun showOpeningAd(activity: BaseActivity) {
        VipPopupManager.instance.showVipPopups(activity)
    }
    
    private var lastLinkUrl: String? = null
    
    fun getLastLinkUrl(): String? {
        return lastLinkUrl
    }
    
    /**
     * 显示首页探索引导弹窗并更新展示状态。
     *
     * @param activity 首页页面承载Activity。
     */
    fun showPermissionDialog(
        activity: MainActivity,
        target: ExploreHomeDialog.GuideBounds,
        onLocationGranted: () -> Unit,
        onNotificationGranted: () -> Unit
    ) {
        val userSession = UserSession.instance
        if (!userSession.isShowMainExploreDialogGuide) {
            val dialog =
                ExploreGuideDialog(
                    activity,
                    target,
                    DelegatingAction(onLocationGranted),
                    DelegatingActionAlt(onNotificationGranted)
                )
            
            // The dialog shows only while the activity is alive. The guide is marked as shown even
            // when it is skipped, so it is not offered again.
            if (dialog.isShowing.not() && activity.isDestroyed.not() && activity.isFinishing.not()) {
                dialog.show()
            }
            userSession.updateMainExploreDialogGuide()
        }
    }
    
    /**
     * 从装扮列表中删除Dress。
     *
     * @param dress 需要删除的装扮对象。
     */
    fun removeDress(dress: DressBean) {
        dressList.remove(dress)
    }
    
    /**
     * 获取SignDays。
     */
    fun getSignDays(): Int {
        return signCount
    }
    
    /**
     * 打开LocationMap。
     *
     * @param context 当前使用的Android运行环境。
     * @param showPop 为false时地图页不展示弹窗。
     * @param fromTask 透传给地图页的fromTask参数。
     */
    fun openLocationMap(
        context: Context,
        showPop: Boolean? = null,
        fromTask: Boolean? = null
    ) {
        showHomeItem("查看距离", false)
        val intent = Intent(context, MapActivity::class.java)
        // Only an explicit false adds show_pop; null and true leave the extra absent.
        if (showPop == false) {
            val bundle = Bundle()
            bundle.putBoolean("show_pop", false)
            intent.putExtras(bundle)
        }
        intent.putExtra("fromTask", fromTask)
        context.startActivity(intent)
    }
    
    /**
     * 绑定DialogDismiss并维护当前状态。
     *
     * @param dialog 首页探索弹窗实例。
     * @param activity 首页页面承载Activity。
     * @param onDismiss 弹窗关闭后的回调。
     */
    fun bindDialogDismiss(
        dialog: ExploreHomeDialog,
        activity: MainActivity,
        onDismiss: () -> Unit
    ) {
        dialog.setListener(
            ShowPopupCallback(
                this,
                dialog,
                activity,
                onDismiss
            )
        )
    }
    
    /**
     * 删除类型为-3的装扮并刷新装扮列表。
     */
    fun removeTempDress() {
        // The whole list instance is posted again after the removal, so observers receive the same
        // list object.
        if (containsDressType(-3)) {
            val temp = findDressByType(-3)
            if (temp != null && dressList.contains(temp)) {
                dressList.remove(temp)
                dressListLiveData.postValue(dressList)
            }
        }
    }
    
    /**
     * 在分类为2或3的装扮中查找归属匹配的装扮。
     *
     * @param isSelf 要查找的装扮是否属于自己。
     * @return 找到的装扮，没有时为null。
     */
    fun findSelfDress(isSelf: Boolean): DressBean? {
        for (dressBean in dressList) {
            if (dressBean.categoryId == 2 || dressBean.categoryId == 3) {
                // Entries whose extra or is_self is null are skipped. The first match in list
                // order is returned.
                if (dressBean.extra?.is_self() != null && dressBean.extra?.is_self() == isSelf) {
                    return dressBean
                }
            }
        }
        return null
    }
    
    /**
     * 展示PopBean并更新展示状态。
     *
     * @param context 当前使用的Android运行环境。
     * @param popBean 首页弹窗配置对象，统一承载展示类型、内容和交互信息。
     */
    fun showPopBean(context: Context, popBean: HomePopBean) {
        Analytics.trackEvent(
            "AD.XDRC.IM",
            "ad",
            "首页弹窗广告",
            "name",
            popBean.title.orEmpty()
        )
        when (popBean.type_id) {
            1 -> {
                var noBackPressed = false
                if (popBean.extra != null) {
                    // With show_close_icon true, the dialog cannot be cancelled with back and
                    // shows a close icon instead.
                    noBackPressed = popBean.extra.getBooleanValue("show_close_icon")
                }
                var displayPageNum: Int? = null
                if (popBean.extra != null) {
                    displayPageNum = popBean.extra.getIntValue("display_page")
                }
                // display_page 2 opens the VIP page and keeps the pop in homePop. Any other value,
                // including 1 or a missing key, queues the dialog at priority 101.
                if (displayPageNum == null || displayPageNum != 1) {
                    if (displayPageNum != null && displayPageNum == 2) {
                        homePop = popBean
                        VipNavigator.open(
                            context,
                            PopupSource.HOME_RED_PACKET_POP
                        )
                    } else {
                        val dialog = HomePopupDialog(context, popBean, cancelable = !noBackPressed, showCloseIcon = noBackPressed, fromHome = true)
                        (context as BaseActivity).dialogQueue.enqueueWithPriority(101, dialog)
                    }
                } else {
                    val dialog = HomePopupDialog(context, popBean, cancelable = !noBackPressed, showCloseIcon = noBackPressed, fromHome = true)
                    (context as BaseActivity).dialogQueue.enqueueWithPriority(101, dialog)
                }
                // Member info is updated and popLive posted whenever extra is present, whichever
                // route was taken above.
                if (popBean.extra != null) {
                    val expireTime = popBean.extra.getLongValue("expire_time")
                    val discount = popBean.extra.getIntValue("member_discount")
                    val memberDescrible =popBean.extra.getString("memberDescrible")
                        .orEmpty()
                    val ext = popBean.extra.getString("ext").orEmpty()
                    UserSession.instance.updateMemberInfo(
                        expireTime,
                        discount,
                        memberDescrible,
                        ext
                    )
                    popLive.postValue(true)
                }
                
            }
            
            // Type 2 only sets the flag; showHomePops posts popLive once after its loop.
            2 -> adLoaded = true
            
            // Type 5 is handled the same way as type 1.
            5 -> {
                var noBackPressed = false
                if (popBean.extra != null) {
                    noBackPressed = popBean.extra.getBooleanValue("show_close_icon")
                }
                var displayPageNum: Int? = null
                if (popBean.extra != null) {
                    displayPageNum = popBean.extra.getIntValue("display_page")
                }
                if (displayPageNum == null || displayPageNum != 1) {
                    if (displayPageNum != null && displayPageNum == 2) {
                        homePop = popBean
                        VipNavigator.open(
                            context,
                            PopupSource.HOME_RED_PACKET_POP
                        )
                    } else {
                        val dialog = HomePopupDialog(context, popBean, cancelable = !noBackPressed, showCloseIcon = noBackPressed, fromHome = true)
                        (context as BaseActivity).dialogQueue.enqueueWithPriority(101, dialog)
                    }
                } else {
                    val dialog = HomePopupDialog(context, popBean, cancelable = !noBackPressed, showCloseIcon = noBackPressed, fromHome = true)
                    (context as BaseActivity).dialogQueue.enqueueWithPriority(101, dialog)
                }
                if (popBean.extra != null) {
                    val expireTime = popBean.extra.getLongValue("expire_time")
                    val discount = popBean.extra.getIntValue("member_discount")
                    val memberDescrible =
                        popBean.extra.getString("memberDescrible").orEmpty()
                    val ext = popBean.extra.getString("ext").orEmpty()
                    UserSession.instance.updateMemberInfo(
                        expireTime,
                        discount,
                        memberDescrible,
                        ext
                    )
                    popLive.postValue(true)
                }
                
            }
            
            6, 7, 8 -> {
                val dialog = HomeVipTryOutDialog(context, popBean)
                (context as BaseActivity).dialogQueue.enqueueWithPriority(99, dialog)
            }

            9 -> {
                val dialog = VipPopupDialog(context, 9, popBean,
                    ShowHomePopToastAction(popBean, context))
                (context as BaseActivity).dialogQueue.enqueueWithPriority(99, dialog)
            }

            10 -> {
                val dialog = VipPopupDialog(context, 10, popBean,
                    BriefTitleAction(popBean, context))
                // is_vip is set to false before the dialog is queued.
                Analytics.setUserProperty("is_vip", false, false)
                (context as BaseActivity).dialogQueue.enqueueWithPriority(99, dialog)
            }

            0 -> {
                val dialog = HomePopupDialog(context, popBean)
                (context as BaseActivity).dialogQueue.enqueueWithPriority(90, dialog)
            }

            else -> {}
        }
    }
    
    /**
     * 标记弹窗已展示。
     */
    fun markDialogShown() {
        dialogShown = true
    }
    
    /**
     * 获取CurrentDress值。
     *
     * @return 当前记录的装扮对象，可能为null。
     */
    fun getCurrentDress(): DressBean? {
        return dress
    }
    
    /**
     * 购买装扮并通过resultCallback把结果传给调用方。
     *
     * @param datas 要购买的装扮集合，写入goods字段。
     * @param isPrepaid 写入is_trial字段的值。
     * @param resultCallback 异步请求结果回调，用于把成功或失败状态传给调用方。
     */
    fun buyDresses(
        datas: JSONArray,
        isPrepaid: Int,
        resultCallback: (Boolean, String) -> Unit
    ) {
        // An empty selection reports failure at once and starts no work.
        if (datas.isEmpty()) {
            resultCallback(false, "未选中装扮")
            return
        }
        val jsonObject = JSONObject()
        jsonObject["goods"] = datas
        jsonObject["is_trial"] = isPrepaid
        // 在协程中处理请求，避免阻塞主线程。
        GlobalScope.launch(Dispatchers.IO) {
            // The callback runs on the IO dispatcher, so callers must switch threads before
            // touching views.
            resultCallback(true, "")
        }
    }
    
    /**
     * 单例访问入口。
     */
    companion object {
        const val HOME_POP_LATEST_TIME_EVERY_DAY = "home_pop_latest_time_every_day"
        /**
         * The lazy initialiser is synchronized by default, so one instance is shared by every
         * caller and its state outlives each activity.
         */
        private val instances by lazy { HomeViewModel() }
        
        /**
         * 获取唯一实例对象。
         *
         * @return HomeViewModel单例。
         */
        val instance: HomeViewModel
            get() = instances
    }
    
}
