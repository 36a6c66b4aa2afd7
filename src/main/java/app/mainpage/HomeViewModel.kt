/*
 * Keeps the home room's state in one process-wide instance, created lazily through the companion's
 * instance property, and drives the home page's popups, entry icons and shortcut links. The room
 * is held as dressList, the current ordered items, and dressCache, a cloned snapshot that
 * ownership checks, change detection and reverts read from. The layout JSON is cached in
 * SharedPreferences, and loadData replaces it from the server only when the stored scene timestamp
 * is older than the session's latest one. Edits such as upsertDress, applyRemoteUpdate and
 * applyCoserUpdate change dressList and post it to dressListLiveData, and updateHousePlan uploads
 * the positions. refreshHomeData is deferred through needsRefresh while dialogShown is set, and
 * resetGuide or reloadIfPending replays it.
 */
package app.mainpage

import adx.AdxUtil
import adx.ItemTouchListener
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import api.Repository
import app.dialog.BackLocationDialog
import app.dialog.CoinRewardDialog
import app.dialog.ExploreGuideDialog
import app.dialog.ExploreHomeDialog
import app.dialog.HomePopupDialog
import app.dialog.HomeVipTryOutDialog
import app.dialog.LoadingDialog
import app.dialog.LovePlanDialog
import app.dialog.PermissionDialog
import app.dialog.VipPopupDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.log.Logger
import app.pay.AdvertiseHelper
import app.pay.ChatMessageHelper
import app.pay.FileUploadHelper
import app.pay.LocationHelper
import app.pay.LoginStateHolder
import app.pay.ProgressState
import app.pay.VipPopupManager
import app.pet.handle.PetHandleHelper
import app.pet.handle.PetState
import app.pet.handle.PetStoreState
import callback.PermissionCallback
import click.ClickUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.BackgroundMusicActivity
import com.lansavik.belroto.activity.GoldChargeActivity
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.MapActivity
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AdvertiseGameBean
import com.lansavik.belroto.bean.AdxReportBean
import com.lansavik.belroto.bean.CustomSortItemBean
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.DressCoserApplyBean
import com.lansavik.belroto.bean.DressExtra
import com.lansavik.belroto.bean.HomeAndBoxConfigBean
import com.lansavik.belroto.bean.HomeItemBean
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.NewYearCoinBean
import com.lansavik.belroto.bean.NewYearPlanStatusBean
import com.lansavik.belroto.bean.PopPage
import com.lansavik.belroto.cat.PetInfoActivity
import com.lansavik.belroto.diary.DiaryHomeActivity
import com.lansavik.belroto.stickynote.main.StickyNoteActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ButtonSoundPlayer
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.JsonUtils
import com.lansavik.belroto.util.LocationUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.QrCodeUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.StorageSettingsRationale
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.view.MainDressView
import com.lansavik.belroto.view.MainHeartView
import com.lansavik.belroto.view.dialog.BindPhoneDialog
import com.lansavik.belroto.view.dialog.ConcisePreferDialog
import com.lansavik.belroto.view.dialog.DeskChooseDialog
import com.lansavik.belroto.view.dialog.HeartChartEnterDialog
import com.lansavik.belroto.view.dress.CatView
import com.lansavik.belroto.view.main.MenuItemView
import com.lansavik.belroto.web.WebPuzzleActivity
import com.lansavik.belroto.web.XMWebActivity
import com.orhanobut.hawk.Hawk
import com.permissionx.guolindev.PermissionX
import com.ss.android.socialbase.downloader.downloader.DownloadService
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionRequest
import plan365.ActionCode
import plan365.MissionManager
import shop.ShopDataHelper
import shop.ShopDressDataHelper

/**
 * 主页相关业务逻辑，包括：
 * - 新年金币弹窗的加载与展示
 * - 新年活动入口数据的拉取
 * - 新年礼包状态的加载与处理
 * - 新手引导完成状态的检查
 * - 通知授权引导
 */
class HomeViewModel private constructor() {
    /**
     * Filled by setAdvertiseGameBean, which loadGameADInfo calls before passing the same bean to
     * its own callback.
     */
    var advertiseGame: AdvertiseGameBean? = null
    /**
     * Pocket configuration stored by loadHomeAndBoxConfig on success; hasAlbumEntry scans its
     * three lists and returns false while it is still null.
     */
    var homeAndBoxConfig: HomeAndBoxConfigBean? = null
    /**
     * Holds the temporary frame item last created by addFrameDress, the same object that was
     * appended to dressList.
     */
    var dress: DressBean? = null
    var currentUrl: String? = null
    /**
     * Written only by setLastUrl.
     */
    var lastPopTag: String? = null
    var planId: Int? = null
    var initialized = false
    var lastLinkUrl: String? = null
    var dressWidth = 0
    var dressHeight = 0
    var dressKey: String? = null
    /**
     * Written by setSelectedId, which stores the id it is given here.
     */
    var dressName: String? = null
    /**
     * Written by setRetryCount.
     */
    var goodsCount = 0
    /**
     * Set by showPopBean when a type 1 or 5 popup has display_page 2, so the VIP page that opens
     * instead of a dialog can read which popup sent the user there.
     */
    var homePop: HomePopBean? = null
    /**
     * Set by showPopBean for type_id 2 while showHomePops loops; after the loop showHomePops posts
     * popLive once if it was set and then resets it to false.
     */
    var adLoaded = false
    var lastEnterTime = 0L
    /**
     * One of the two gates of captureDressView; set by the self avatar target when its bitmap
     * arrives and by renderToBitmap before it captures.
     */
    var cameraReady = false
    /** 菜单图标动画播放中 */
    var loadingDone = false
    /**
     * The other gate of captureDressView; set on the camera scheme link and in renderToBitmap, so
     * a capture runs only after one of those has asked for it.
     */
    private var dirty = false
    /**
     * The last home JSON accepted by setDressData or loadData; updatePetSpeed writes dressList
     * back into its data.goods and persists the whole object.
     */
    var bubbleJson: JSONObject? = null
    /**
     * While true, refreshHomeData only records needsRefresh instead of loading; resetGuide clears
     * it and markDialogShown sets it.
     */
    var dialogShown = false
    /**
     * A load requested while a dialog was shown; resetGuide(false) and reloadIfPending run
     * loadData when it is set, and loadData clears it on entry.
     */
    var needsRefresh = false
    /**
     * Serves as loadData's in-flight guard: it is true while a load is running, and any loadData
     * call made meanwhile returns at once.
     */
    var editable = false
    /**
     * Image of the first category 20 item, refreshed by loadData and upsertDress and emptied by
     * clearData.
     */
    var backgroundImg: String? = null
    /**
     * Image of the first category 23 item, refreshed in the same places as backgroundImg.
     */
    var bubbleFrameImg: String? = null
    /**
     * Read through getVipRestorable, getHousePlanLoaded and similar accessors.
     */
    var hasLoadedHome = false
    var hasLoadedDress = false
    var hasLoadedFurniture = false
    var hasLoadedBubble = false
    /**
     * Set by setBoxAdvertiseGameBean when loadBoxAdxIcon gets a successful response.
     */
    var boxAdvertiseGame: AdvertiseGameBean? = null

    /**
     * Posted with the dressList object itself, not a copy, so an observer reading it later sees
     * any change made after the post.
     */
    val dressListLiveData = MutableLiveData<ArrayList<DressBean>>()
    /**
     * Receives the item that applyRemoteUpdate built for a single new piece, and null from
     * clearData.
     */
    val selectedDressLiveData = MutableLiveData<DressBean>()

    val frameUpdated = MutableLiveData<Boolean>()
    /**
     * Posted true after member info is taken from a popup's extra, or after showHomePops when an
     * ad popup was seen, and false by clearData.
     */
    val popLive = MutableLiveData<Boolean>()

    val allDresses = ArrayList<DressBean>()

    /**
     * The room as drawn, in order; replacements keep the replaced item's index, so the order
     * matters to whatever renders the list.
     */
    val dressList = ArrayList<DressBean>()

    /**
     * Cloned snapshot of dressList made by initDress and snapshotShopList; ownsGoods,
     * hasCoserApplyInShop, findDressByCategory, findDressByIsSelf and hasChanges read it,
     * refreshShopList restores dressList from it, and the two mission methods clear it.
     */
    val dressCache = ArrayList<DressBean>()

    /**
     * Private preferences file named by MAIN_PAGE_DATA_KEY; it holds the layout JSON, the bubble
     * word list, the first-enter time and the menu order. The !! throws if the app context is not
     * yet available when the singleton is first created.
     */
    var prefs: SharedPreferences = CloserApp.getContext()!!
        .getSharedPreferences(MAIN_PAGE_DATA_KEY, Context.MODE_PRIVATE)
    /**
     * Canvas size and centre default to 1486 by 926 and 650; every loader puts these values back
     * whenever the JSON gives zero or less for them.
     */
    var canvasWidth = 1486
    var canvasHeight = 926
    var centerX = 650
    /**
     * Used to serialise dressList into a JSON array whenever an edited layout is written back into
     * dressData or bubbleJson.
     */
    var gson = Gson()
    /**
     * Set to the link URL by loadNewYearHomeButton when the server returns both image and link.
     */
    var pageTag: String = ""
    /**
     * Receives the name and red-dot flag built by showHomeItem.
     */
    var homeItemLiveData = MutableLiveData<HomeItemBean>()
    /**
     * Posted true after applyHeadFrame succeeds.
     */
    val challengeLive = MutableLiveData<Boolean>()
    val bubbleUpdatedLiveData = MutableLiveData<Boolean>()

    /**
     * Read from prefs each time it is accessed; 0 until saveFirstEnterTime has stored a value, and
     * 0 again after clearData.
     */
    val firstEnterEveryday: Long
        get() = prefs.getLong(FIRST_ENTER_EVERYDAY_KEY, 0L)
    var cachedText: String? = null
    var cachedCode: Int? = null
    var isBgClicked = false
    private var signCount = 0
    private var signDays = 0
    var extraText: String? = null
    var tagText: String? = null
    val dressLiveData = MutableLiveData<DressBean>()
    val refreshLive = MutableLiveData<Boolean>()
    val stateLive = MutableLiveData<Boolean>()
    val cachedDressList = ArrayList<DressBean>()
    var selectedIndex = 0
    var nameList = ArrayList<String>()
    val eventLive = MutableLiveData<Boolean>()
    val resultLive = MutableLiveData<Boolean>()
    /**
     * Both flags are reset by loadSharePreview; the share photo is built only when the self avatar
     * arrives and mOtherAvatarLoaded is already true.
     */
    internal var mSelfAvatarLoaded = false
    internal var mOtherAvatarLoaded = false

    /**
     * Layout JSON loaded by initDress from prefs or the built-in default; updateHousePlan,
     * updateCartoonCutImage and updatePersonStatus write dressList into its data.goods and save it
     * under DRESS_DATA_LIST_KEY.
     */
    var dressData: JSONObject? = null

    /**
     * lateinit, so reading it before setSortKeys has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var centerXList: ArrayList<String>

    private var token: String? = null

    private var isExist: Boolean = false

    /**
     * Set by setLockDress and cleared by resetFlags together with isExist.
     */
    private var ban = false

    private var dataChanged: Boolean = false

    private var source: String? = null

    /**
     * Posted true by saveMenuSort and exposed to observers through getSourceLive.
     */
    private val menuSortUpdated: MutableLiveData<Boolean> = MutableLiveData()
    private var lastOpTime = 0L
    private var pageIndex = 0
    private var edited = false
    /**
     * Bubble word strings, restored from prefs in init and replaced by loadBubbleWords.
     */
    var pathList = ArrayList<String>()
    val stateLiveData = MutableLiveData<Boolean>()
    val flagLiveData = MutableLiveData<Boolean>()



    @JvmField
    var pendingTarget: String? = null


    /**
     * Runs once, when the lazy instance is first read; initDress fills the layout from the cached
     * JSON or the built-in default before the bubble word list is restored.
     */
    init {
        initDress()
        val dressDataList = prefs.getString(BUBBLE_DATA_LIST, "")
        // A missing or empty stored value leaves pathList empty. Otherwise the list is replaced,
        // not appended, so it mirrors the stored JSON array of strings.
        if (!dressDataList.isNullOrEmpty()) {
            // fastjson's parseArray throws on a malformed stored value, and the exception leaves
            // the constructor and therefore the lazy initializer.
            val jsonArray = JSON.parseArray(dressDataList).toJavaList(String::class.java)
            pathList.clear()
            pathList.addAll(jsonArray)
        }
    }

    // ==================== 新年金币弹窗 ====================

    /**
     * 加载新年金币活动弹窗
     *
     * 通过 Repository 获取后端返回的新年金币活动数据，
     * 根据活动状态决定是否展示金币弹窗（CoinRewardDialog）
     *
     * @param context 上下文，用于构建 Dialog
     */
    private suspend fun loadNewYearCoin(context: Context) {
        // runCatching turns any failure of the request into null, which the check below treats
        // like an inactive activity, so nothing is shown.
        val bean: NewYearCoinBean? = withContext(Dispatchers.IO) {
            runCatching { Repository.getNewYearCoinActivity() }.getOrNull()
        }
        if (bean != null && bean.activityStatus) {
            val dialog = CoinRewardDialog(context, bean)
            // 页面未结束时加入弹窗队列
            if (context is BaseActivity && !context.isFinishing()) {
                context.dialogQueue.addDialog(dialog)
            }
            // Reported whenever activityStatus is true, including when the context is not a
            // BaseActivity or is finishing and no dialog was queued.
            Reporter.trackEventOnce("Home.GoldPopup.IM")
        }
    }

    // ==================== 新年礼包弹窗 ====================

    /**
     * 加载新年礼包状态
     *
     * 根据后端返回的新年礼包状态，区分不同场景：
     * - isSelfShow 为 true：未拥有礼包时展示 LovePlanDialog
     * - isSelfShow 为 false：已拥有礼包或未开启自主分享时直接打开活动页，否则展示 LovePlanDialog
     *
     * @param context 上下文，用于构建 Dialog 和跳转
     * @param isSelfShow 是否为弹窗场景
     * @param url 新年礼包活动的 H5 页面地址
     */
    private suspend fun loadNewYearPlanState(
        context: Context,
        isSelfShow: Boolean,
        url: String
    ) {
        // The loading dialog is shown on the caller's dispatcher before the request switches to IO
        // and is dismissed afterwards for both outcomes, because runCatching keeps the request
        // from throwing.
        val loadingDialog = LoadingDialog(context).apply { show() }
        val bean: NewYearPlanStatusBean? = withContext(Dispatchers.IO) {
            runCatching { Repository.getNewYearPlanStatus() }.getOrNull()
        }
        loadingDialog.dismiss()

        // A failed request only shows a toast; neither the dialog nor the activity page is opened.
        if (bean == null) {
            ToastUtil.showToast("网络请求失败，请重试")
            return
        }

        // With isSelfShow true and the package already owned, nothing happens at all. The !! on
        // activityPackageIsOwned throws NullPointerException when the server leaves that flag
        // null.
        if (isSelfShow) {
            // 弹窗场景
            if (!bean.activityPackageIsOwned!!) {
                // 未拥有礼包，展示新年礼包弹窗
                val dialog = LovePlanDialog(
                    context,
                    bean,
                    H5UrlParamUtil.replaceCommonParams(url)
                )
                if (context is BaseActivity && !context.isFinishing()) {
                    context.dialogQueue.addDialog(dialog)
                }
                Reporter.trackEventOnce("Home.LovePlanPopup.IM")
            }
        } else if (bean.activityPackageIsOwned!!) {
            // 已拥有礼包时直接打开活动页
            VipNavigator.navigate(context, H5UrlParamUtil.replaceCommonParams(url))
        } else {
            // Reached only when the package is not owned: a false activitySelfShare opens the
            // page, a true one queues the dialog, and a null one throws at the !!.
            if (bean.activitySelfShare!!.not()) {
                VipNavigator.navigate(context, H5UrlParamUtil.replaceCommonParams(url))
            } else {
                val dialog = LovePlanDialog(
                    context,
                    bean,
                    H5UrlParamUtil.replaceCommonParams(url)
                )
                if (context is BaseActivity && !context.isFinishing()) {
                    context.dialogQueue.addDialog(dialog)
                }
                Reporter.trackEventOnce("Home.LovePlanPopup.IM")
            }
        }
    }

    /**
     * 检查新手引导是否已完成
     *
     * 通过 AdxUtil 构建设备参数后请求活动按钮列表，
     * 存在 activity_sign 为 3 的按钮时回调 false
     *
     * @param context 上下文，用于构建设备参数
     * @param callback 引导完成状态回调
     */
    private suspend fun checkGuideComplete(context: Context, callback: (Boolean) -> Unit) {
        // Device parameters built by AdxUtil are the request body for the activity button list.
        val map = AdxUtil.buildDeviceParams(context)
        // The request is not wrapped in runCatching, so a failure here reaches whatever
        // checkCompleteStatus passed to launchIO.
        val bean = ApiManager.getApi().getActivityButtons(map) // API调用
        // The callback only ever receives false, and only at the first button whose activity_sign
        // is 3; an empty list, a list without such a button, or a failed response never calls it.
        HttpResponseUtil.executeResponse(bean, { response ->
            if (response.isNotEmpty()) {
                for (i in 0 until response.size) {
                    val button = response.getJSONObject(i)
                    if (button.getIntValue("activity_sign") == 3) {
                        callback(false)
                        return@executeResponse
                    }
                }
            }
        }, {})
    }

    /**
     * Any exception from the repository call becomes null, which loadNewYearHomeButton reports as
     * two empty strings.
     */
    private suspend fun fetchNewYearHomeButton(): JSONObject? =
        runCatching { Repository.getNewYearHomeButton() }.getOrNull()

    // ==================== 通知授权引导 ====================

    /** 通知授权弹窗点击“取消”时上报 */
    private fun onNotificationGuideCancel() {
        Reporter.trackEvent("Home.NotificationAuthority.Popup.CK", "pt", "取消")
    }

    /**
     * 通知授权弹窗点击“去设置”：上报后打开本应用的通知设置页，出错时改为打开应用详情页
     */
    private fun onNotificationGuideConfirm(context: Context) {
        Reporter.trackEvent("Home.NotificationAuthority.Popup.CK", "pt", "去设置")
        // One intent is built up front so that the fallback in the catch block can reuse it after
        // changing its action.
        val intent = Intent()
        // NEW_TASK lets the settings page start even when the context passed in is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            val sdkInt = Build.VERSION.SDK_INT
            // API 26 and later take the package through the android.provider.extra.APP_PACKAGE
            // extra.
            if (sdkInt >= 26) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                intent.putExtra("android.provider.extra.CHANNEL_ID", context.applicationInfo.uid)
            } else if (25 >= sdkInt) {
                // Versions below 26 take the package and uid through the older app_package and
                // app_uid extras.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            } else {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.putExtra("package", context.packageName)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            // On any exception from the first start, the same intent, which still carries the
            // extras set above, is pointed at the app details page; a failure of this second start
            // is not caught.
            e.printStackTrace()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.putExtra("package", context.packageName)
            context.startActivity(intent)
        }
    }

    // ==================== 其他回调 ====================

    /** 请求失败时交由页面处理 */
    private fun onRequestError(activity: BaseActivity) {
        // Only closes the loading dialog on the page.
        activity.dismissLoadingDialog()
    }

    /** 展示存储权限说明弹窗 */
    private fun showStoragePermissionDialog(activity: MainActivity) {
        // The empty lambda means the dialog's result is not acted on here.
        PermissionDialog(activity, true) {}.showPermissionArray("android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /** 保存图片到相册并提示 */
    private fun saveImageToAlbum(bitmap: Bitmap) {
        // The toast is shown after saveBitmap returns, whatever the outcome of the save.
        ImageUtil.saveBitmap(bitmap)
        ToastUtil.showToast("图片已下载到相册")
    }

    // ── 换装 / 商城结算 ────────────────────────────────────────

    /**
     * 换装 & 购物结算。
     */
     suspend fun payAttireShop(settleParams:JSONObject,onResult:(Boolean, String)->Unit) {
        // The IO block yields null when there is no session and when the settle request throws;
        // both cases end in onResult(false, ...) with a fixed message and an early return.
        val result = withContext(Dispatchers.IO) {
            val mainBean = UserSession.mainBean ?: return@withContext null
            runCatching { ApiManager.getApi().settleCoser(settleParams) }.getOrNull()
        }?: run { onResult(false,"保存失败,请稍后重试"); return }

        // Only status 200 counts as success; any other status passes the server's msg to onResult
        // as the failure text.
        if (result.getIntValue("status") == 200) {
            val cmdData = JSONObject()
            // A missing data object still counts as success, but then no scene id, gold or heat is
            // updated and the command carries an empty JSON object.
            if (result.containsKey("data")) {
                val mainBean = UserSession.mainBean
                val data = result.getJSONObject("data")
                // Stores the scene id the server returned after this settle as the session's home
                // data timestamp.
                UserSession.homeIndexDataTimestamp = data.getLongValue("homeScenesLatestId")
                // Gold is written into the session's main data and saved before it is copied into
                // the command, so the local value and the message agree.
                if (mainBean != null && data.containsKey("gold")) {
                    mainBean.gold = data.getIntValue("gold")
                    UserSession.saveMainData(mainBean)
                    cmdData["gold"] = mainBean.gold
                }
                // Heat fields are copied into the command only when the server sent them.
                if (data.containsKey("heat"))       cmdData["heat"]        = data.getIntValue("heat")
                if (data.containsKey("heatPercent")) cmdData["heatPercent"] = data.getIntValue("heatPercent")
            }
            // Sent after every successful settle, so the other side gets a coserChange command
            // with whatever fields were copied above.
            ChatMessageHelper.instance.sendCmdWithData("coserChange", true, cmdData.toJSONString())
            onResult(true,result.getString("msg"))
        } else {
            onResult(false,result.getString("msg"))
        }
    }

    // ── 会员抽奖 ──────────────────────────────────────────────

    /**
     * 领取会员抽奖红包。
     */
     suspend fun receiveRedPacket(context: Context?, onResult:(JSONObject)->Unit) {
        // runCatching swallows any exception from the request, so a failed call just leaves
        // onResult uncalled.
        runCatching {
            val bean = ApiManager.getApi().getMemberLottery()
            // The success block casts context to Activity and calls onResult only while that
            // activity is not finishing; a failure is only logged.
            HttpResponseUtil.executeResponse(bean, { obj->
                if (!(context as Activity).isFinishing) onResult(obj)
            }, { msg->
                Logger.error("抽取会员红包","抽取会员红包失败====$msg")
            })
        }
    }

    // ── 新年礼物 ─────────────────────────────────────────────

    /**
     * 领取新年礼物，结果在主线程回调。
     */
    suspend fun getNewYearGifts(dialog: LoadingDialog, onResult: (Int, String) -> Unit) {
        // With no session the loading dialog is closed and onResult is never called.
        val mainBean = UserSession.mainBean
        if (mainBean == null) { dialog.dismiss(); return }
        // This request is not wrapped in runCatching, so an exception skips the dismiss and the
        // callback below.
        val bean = ApiManager.getApi().getNewYearGifts()
       dialog.dismiss()
        // Only the callback is moved to the main thread; the dismiss above runs on the caller's
        // dispatcher.
        withContext(Dispatchers.Main){onResult(bean.status, bean.msg)}

    }

    // ── VIP 上报 ──────────────────────────────────────────────

    /**
     * 上报会员弹窗展示埋点。
     */
     suspend fun reportVIPPopInfo(type: Int) {
        // The report's outcome is not returned; a failure is only logged and any exception is
        // swallowed.
        runCatching {
            val bean = ApiManager.getApi().reportPopInfo(type)
            HttpResponseUtil.executeResponse(bean, {  }, { poptype->
                Logger.error("会员弹窗汇报","会员弹窗汇报失败====poptype$poptype")
            })
        }
    }
    // ── VIP 换装 & 商城结果恢复 ──────────────────────────────
    /**
     * 恢复会员换装。
     */
    suspend fun restoreVIPDressAndShopResult():JSONObject?{
        // Returns null without a request when there is no session, and also when the request
        // throws.
        if (UserSession.mainBean == null)return null
        return runCatching { ApiManager.getApi().getLayoutRecovery() }.getOrNull()
    }
    /**
     * Subclassing TypeToken keeps the generic type ArrayList<DressBean> at run time, so Gson can
     * build a typed list.
     */
    class DressListType : TypeToken<ArrayList<DressBean>>()
    /**
     * A function object of type (Exception) -> Unit, so it can be passed where a failure lambda is
     * expected; every call closes the loading dialog and shows a claim-failed toast.
     */
    class ReceiveFailureHandler(private val dialog: LoadingDialog) : (Exception) -> Unit {
         fun onClaimFailed(it: Exception) {
            dialog.dismiss()
            ToastUtil.showToast("领取失败")
        }

        override fun invoke(it: Exception) {
            onClaimFailed(it)
        }
    }
    /**
     * Glide target for the self avatar in the share preview; it needs the preview view to draw
     * into and the activity to find the house view.
     */
    class AvatarBitmapTarget(
        private val view: View,
        private val viewModel: HomeViewModel,
        private val activity: MainActivity,
        private val onReady: (Bitmap,Bitmap) -> Unit
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // cameraReady is set before the both-heads check, so the capture gate is open by the
            // time the second head arrives.
            viewModel.cameraReady = true
            view.findViewById<ImageView>(R.id.main_head_self).setImageBitmap(resource)
            // the photo is taken once, when both heads have loaded
            viewModel.mSelfAvatarLoaded = true
            // When the other head has not arrived yet the method stops here, leaving the capture
            // to whichever target finishes second.
            if (!viewModel.mOtherAvatarLoaded) return
            // The capture is drawn over the house view bg_view, so the photo shows the house
            // behind the heads.
            val bgView = activity.findViewById<MainDressView>(R.id.bg_view)
            // captureDressView calls its callback inside the coroutine it starts, so
            // buildShareImage and onReady run there and not in Glide's callback; onReady gets the
            // raw capture first and the framed share image second.
            viewModel.captureDressView(view, bgView) {
                val createBitmap = viewModel.buildShareImage(activity, it)
                onReady(it,createBitmap)
            }
        }
    }

    /**
     * Click handler for a home activity icon; activity_sign chooses where the link opens.
     */
    fun handleActivityIcon(context: Context, jsonInfo: JSONObject, adView: MenuItemView) {
        val actionType = jsonInfo.getIntValue("activity_sign")
        val activityLabel = jsonInfo.getString("name") ?: ""
        val activityLinkUrl = jsonInfo.getString("activityLinkUrl") ?: ""
        Analytics.trackEvent("SimpleHome.CK", "pt",activityLabel)
        Analytics.trackUiClick("首页活动icon-${activityLabel}")
        //首页icon广告上报
        try {
            val adType = jsonInfo.getIntValue("ad_type")
            val jsonObject = jsonInfo.getJSONObject("adx")
            if (adType == 1 && jsonObject != null) {
                AdxUtil.reportAction(
                    context,
                    Gson().fromJson(
                        jsonObject.toJSONString(), AdxReportBean::class.java
                    ),
                    adView.width, adView.height,
                    2
                )
            }
        } catch (_: Exception) {
        }
        // Sign 1 opens the puzzle web page with the common URL parameters filled in, sign 2 opens
        // XMWebActivity with the link unchanged, and any other sign goes to VipNavigator with the
        // parameters filled in.
        when (actionType) {
            1 -> WebPuzzleActivity.start(
                context, H5UrlParamUtil.replaceCommonParams(activityLinkUrl)
            )

            2 -> {
                // For sign 2 an extra object must be present, because a missing one makes
                // containsKey throw outside any try block.
                val androidInfo = jsonInfo.getJSONObject("extra")
                if (androidInfo.containsKey("android")) {
                    val jsonObject = androidInfo.getJSONObject("android")
                    jsonObject?.let {
                        AdvertiseHelper.instance.reportThirdAdEvent(
                            context,
                            jsonObject.getString("appKey") ?: "",
                            jsonObject.getString("placeId") ?: "",
                            jsonObject.getString("placeMaterialId") ?: "",
                            jsonObject.getString("materialId") ?: "",
                            true
                        )
                    }
                }
                // The web page opens whether or not an android block was found and reported.
                XMWebActivity.start(context, activityLinkUrl)
            }
            else -> VipNavigator.navigate(context, H5UrlParamUtil.replaceCommonParams(activityLinkUrl))
        }
    }

    /**
     * 打开webview
     */
    fun openWebLink(context: Context, linkUrl: String, isMedal: Boolean = false) {
        // The navigation is handed to a coroutine on Dispatchers.IO and the method returns at
        // once.
        GlobalScope.launch(Dispatchers.IO) {
            VipNavigator.navigate(context, linkUrl)
        }
    }

    /**
     * Stops the three downloader services by class; any exception is only printed, so the services
     * after a failing one are not stopped.
     */
    fun stopDownloadServices(ctx: Context) {
        try {
            ctx.stopService(Intent(ctx, DownloadService::class.java))
            ctx.stopService(Intent(ctx, DownloadNotificationService::class.java))
            ctx.stopService(Intent(ctx, SqlDownloadCacheService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 任务365-换装部件
     */
    fun completeCoserMission() {
        // The first two lookups read the snapshot and the next two read the current list, so they
        // must run before dressCache is cleared below.
        val clothesDress = findDressByIsSelf(true)
        val coserDress = findDressByIsSelf(false)

        val clothesMainPageDress = findSelfDress(true)
        val coserMainPageDress = findSelfDress(false)

        // Copies the snapshot's status onto the matching figure in the current list, for the self
        // figure and for the other one.
        if (clothesDress != null && clothesMainPageDress != null) {
            clothesMainPageDress.extra?.setStatus(clothesDress.extra?.getStatus())
        }
        if (coserDress != null && coserMainPageDress != null) {
            coserMainPageDress.extra?.setStatus(coserDress.extra?.getStatus())
        }
        // Posts the current list so the figures are redrawn with the copied statuses.
        dressListLiveData.postValue(dressList)

        // Clearing the snapshot makes hasChanges return false and leaves ownsGoods and the other
        // snapshot checks with nothing to match.
        dressCache.clear()
        Logger.info("Mission365", "complete mission change_coser")
        ActivityStack.getTopActivity()?.let {
            MissionManager.instance.reportMission(
                it, ActionCode.DRESS_CHANGE.code
            )
        }
        // resetGuide(true) only clears dialogShown and does not run a deferred load.
        resetGuide(true)
    }

    /**
     * Searches the snapshot, not dressList, and returns the first item of that category;
     * findDressByCategory2 is the matching search over the current list.
     */
    fun findDressByCategory(type: Int): DressBean? {
        for (obj in dressCache) {
            if (obj.categoryId == type) {
                return obj
            }
        }
        return null
    }

    /**
     * 保存云屋布局图片
     */
    fun saveHousePlanImage(activity: MainActivity) {
        // Asks for write access to external storage; only a full grant starts the render, and a
        // denial does nothing further.
        PermissionRequest.init(activity)
            .permissions("android.permission.WRITE_EXTERNAL_STORAGE").onExplainRequestReason(NoOpPermissionListener).onForwardToSettings(
                StorageSettingsRationale
            ).request(object : PermissionCallback {
                override fun onResult(
                    isAllPermissionsGranted: Boolean,
                    grantedPermissionList: List<String>,
                    deniedPermissionList: List<String>
                ){
                    // The loading dialog stays up through the render, the save and the plan
                    // upload, and every end of that chain closes it while the activity is still
                    // alive.
                    if (isAllPermissionsGranted) {
                        activity.showDefaultLoading()
                        renderToBitmap(activity) { bitmap ->
                            LogUtil.logInfo("modifyHousePlan","modifyHousePlan======bitmap=${bitmap}")
                            // saveBitmap is called with false here, and the plan is updated only
                            // when the returned file exists.
                            val file = ImageUtil.saveBitmap(bitmap, false)
                            LogUtil.logInfo("modifyHousePlan","modifyHousePlan======file=${file}")
                            if (file.exists()) {
                                // isAdd is false, so a successful update reports no mission; the
                                // Int given to the success block is passed to uploadImage as the
                                // document id.
                                updateHousePlan(
                                    ShopDataHelper.instance.pendingId,
                                    false,
                                    {
                                        if (!activity.isDestroyed && !activity.isFinishing) {
                                            activity.dismissLoadingDialog()
                                        }
                                        uploadImage(file, it)
                                    },
                                    {
                                        if (!activity.isDestroyed && !activity.isFinishing) {
                                            activity.dismissLoadingDialog()
                                        }
                                    }
                                )
                            } else {
                                if (!activity.isDestroyed && !activity.isFinishing) {
                                    activity.dismissLoadingDialog()
                                }
                                ToastUtil.showToast("保存失败")
                            }
                        }
                    }
                }
            })

    }

    /**
     * Clears the snapshot, reports the house change mission to the top activity if there is one,
     * and clears dialogShown through resetGuide(true).
     */
    fun completeFurnitureMission() {
        dressCache.clear()
        Logger.info("Mission365", "complete mission change_furniture")
        ActivityStack.getTopActivity()?.let {
            MissionManager.instance.reportMission(
                it, ActionCode.HOUSE_CHANGE.code
            )
        }
        resetGuide(true)
    }

    /**
     * Searches the snapshot; an item with no extra yields null, which never equals isSelf, so it
     * is skipped.
     */
    fun findDressByIsSelf(isSelf: Boolean): DressBean? {
        for (bean in dressCache) {
            if (bean.extra?.`is_self`() == isSelf) {
                return bean
            }
        }
        return null
    }

    /**
     * The file is uploaded without a key, and HousePlanImgModifier receives the document id to
     * attach the uploaded image to.
     */
    fun uploadImage(file: File, documentId: Int) {
        FileUploadHelper.instance.uploadFileWithoutKey(file, HousePlanImgModifier(documentId))
    }

    /**
     * 云屋截图
     **/
    fun renderToBitmap(activity: MainActivity, result: (Bitmap) -> Unit) {
        // The root is an off-screen FrameLayout that is never attached to a window; it exists only
        // to be measured, laid out and drawn.
        val root = FrameLayout(activity)
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The dress view is built and measured inside the coroutine started by launchIO.
        GlobalScope.launchIO {
            // The true argument is passed to this second MainDressView, which becomes the view
            // captured below.
            val dressView = MainDressView(activity, true)
            root.addView(dressView)
            // laid out at the house's size, as the family photo is drawn
            val house = activity.findViewById<MainDressView>(R.id.bg_view)
            // A house view that has not been laid out has a width of 0, which would make the
            // bitmap in captureDressView fail to create.
            root.measure(View.MeasureSpec.makeMeasureSpec(house.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(house.height, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, house.width, house.height)
            // the plan's picture is of the house alone: unlike the family photo it waits for no heads
            dirty = true
            cameraReady = true
            // dressView is passed as the bitmap source and root as the overlay, so the bitmap size
            // comes from dressView as laid out inside root.
            captureDressView(root, dressView) { bitmap ->
                result(buildShareImage(activity, bitmap))
            }
        }
    }

    /**
     * 上传通知状态
     */
    fun reportNoticeStatus(ctx: Context) {
        // trackEventOnce sends the state with Home.Notice.WhetherToOpen.
        if (AppUtil.isNotificationEnabled(ctx)) {
            Analytics.trackEventOnce("Home.Notice.WhetherToOpen","state","已开启")
        } else {
            Analytics.trackEventOnce("Home.Notice.WhetherToOpen", "state","已关闭")
        }
    }

    //获取view提交生成bitmap
    fun captureDressView(container: View, ivPet: MainDressView, result: (Bitmap) -> Unit) {
        // Without both flags the method returns at once and result is never called, so a caller
        // waiting on it gets no answer.
        if (!dirty || !cameraReady) {
            return
        }
        GlobalScope.launchIO {
            // The photo is the whole house at its size, with the container (never laid out on
            // screen) measured to that size and drawn over it, as MainActivity.createShareBitmap does.
            val source = Bitmap.createBitmap(
                ivPet.width,
                ivPet.height,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(source)
            // The house view is drawn first and the container is drawn on top of it on the same
            // canvas.
            ivPet.draw(canvas)
            container.measure(View.MeasureSpec.makeMeasureSpec(ivPet.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(ivPet.height, View.MeasureSpec.EXACTLY))
            container.layout(0, 0, ivPet.width, ivPet.height)
            container.draw(canvas)
            // The bitmap is handed to result inside the launched coroutine.
            result(source)
        }
    }

    fun refreshHomeData( manual: Boolean = false) {
        // Resetting the timestamp to 0 makes loadData's freshness check fail, since it requires a
        // positive timestamp, so the next load always goes to the server.
        if (manual) {
            AppSettings.homeIndexDataTimestamp = 0L
        }
        // The timestamp reset above happens before this deferral, so a load deferred here is still
        // forced once resetGuide(false) or reloadIfPending runs it.
        if (dialogShown) {
            needsRefresh = true
            return
        }

        // Posts false to the pet dialog state before asking for new data.
        PetHandleHelper.instance.dialogLiveData.postValue(false)
        loadData(null)

    }

    /**
     * Builds the framed share picture from a capture: the capture goes into a share layout along
     * with a QR code, and the layout is drawn into a new bitmap.
     */
    fun buildShareImage(main: MainActivity, bitmap: Bitmap): Bitmap {
        val view =
            View.inflate(main, R.layout.layout_share_main_page_camera, null)
        val ivShareResult = view.findViewById<ImageView>(R.id.iv_share_result)
        ivShareResult.setImageBitmap(bitmap)
        val url = CloserApp.getUrlMapString("share")
        // An empty or missing share URL from the app config falls back to a fixed address.
        val shareUrl = if (url.isNullOrEmpty()) "https://share.example/index/#/" else url
        // The QR code is a 65 dp square.
        val bitmapQr = QrCodeUtil.createQrCode(
            shareUrl, DimenUtil.dpToPxInt(65),
            DimenUtil.dpToPxInt(65)
        )
        val ivQrImage = view.findViewById<ImageView>(R.id.iv_qrcode)
        ivQrImage.setImageBitmap(bitmapQr)
        // The layout is measured at exactly 1648 dp by 1080 dp (824 * 2 and 540 * 2), whatever
        // size the capture had.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                DimenUtil.dpToPxInt(824 * 2), View.MeasureSpec.EXACTLY
            ), View.MeasureSpec.makeMeasureSpec(
                DimenUtil.dpToPxInt(540 * 2), View.MeasureSpec.EXACTLY
            )
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val options = BitmapFactory.Options()

        options.inSampleSize = 2

        // RGB_565 has no alpha channel and a new bitmap of it starts black.
        var bitmapPart = Bitmap.createBitmap(
            view.width,
            view.height, Bitmap.Config.RGB_565
        )

        if (bitmapPart != null) {
            val canvas = Canvas(bitmapPart)
            // Filling white first gives any transparent area of the capture a white background
            // instead of black.
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
        }
        return bitmapPart
    }
    
    /**
     * 展示HomeDialogs。
     *
     * @param activity 首页页面承载Activity。
     */
    fun showHomeDialogs(activity: MainActivity) {
        // Supported devices may get the concise-preference dialog; other devices may get the
        // desk-choose dialog for accounts created before a fixed cut-off.
        if (AppUtil.isSupportedDevice()) {
            if (UserSession.isConciseToClassicCount) {
                activity.dialogQueue.addDialog(ConcisePreferDialog(activity))
            }
        } else {
            val userSession = UserSession
            // The desk dialog is considered only when checkAndMarkOldUserScene returns false.
            if (!userSession.checkAndMarkOldUserScene()) {
                val user = userSession.mainBean
                val createTime = user?.createTime
                // createTime must be longer than 10 characters; its first ten are then taken as
                // the yyyy-MM-dd part, and anything shorter skips the dialog.
                val createDate = if (createTime != null && createTime.length > 10) {
                    createTime.subSequence(0, 10).toString()
                } else {
                    null
                }
                // 只对创建日期早于2022-05-20的用户展示
                if (createDate != null) {
                    // Both sides are parsed with the same pattern, so the comparison is between
                    // midnight values of the two days.
                    if (TimeUtils.string2Millis(createDate, "yyyy-MM-dd") <
                        TimeUtils.string2Millis("2022-05-20", "yyyy-MM-dd")
                    ) {
                        activity.dialogQueue.addDialog(DeskChooseDialog(activity))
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
        // The loading dialog is shown on the calling thread before any work is launched.
        val loading = LoadingDialog(context)
        loading.show()
        // Both blocks passed to launchIO close the loading dialog; only the second reports status
        // 0 with an empty message through invokeStatus.
        CoroutineScopeKtx.launchIO(
            GlobalScope,
            { loading.dismiss() },
            {
                loading.dismiss()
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
        // When the history red flag is not set, posts the challenge entry with its red dot off.
        if (!UserSession.isHistoryRed) {
            showHomeItem("默契挑战", false)
        }
        // The remind value is the challenge flag from LiveDataBean, and false when that flag has
        // no value yet.
        Analytics.trackEvent(
            "Home.Challenge.CK",
            "remind",
            (LiveDataBean.isChallenge.value ?: false).toString()
        )
        
        AppUtil.openChallenge(context)
        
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
        // ProgressState's loading is posted true for sign 1 and false for every other sign, on
        // every bind.
        if (sign == 1) {
            ProgressState.instance.loading.postValue(true)
        } else {
            ProgressState.instance.loading.postValue(false)
        }
        var activityImgUrl = ""
        var activityLinkUrl = ""
        //上报第三方广告曝光
        if (sign == 2) {
            // A sign 2 entry must carry an extra object; a missing one makes containsKey throw.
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
        // The touch listener, the ad type check and the ADX report share one try, so any failure
        // in them is swallowed and the icon and click binding below still run.
        try {
            adView.setOnTouchListener(ItemTouchListener())
            val adType = jsonInfo.getIntValue("ad_type")
            val adx = jsonInfo.getJSONObject("adx")
            // Action 1 is used here when binding; handleActivityIcon sends the same report with
            // action 2 on click.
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
        // Missing image or link fields become empty strings, which the two checks below skip.
        activityImgUrl = jsonInfo.getString("activityImgUrl").orEmpty()
        activityLinkUrl = jsonInfo.getString("activityLinkUrl").orEmpty()
        // With an empty image URL the view is neither made visible nor given an icon.
        if (activityImgUrl.isNotEmpty()) {
            RollTextUtil.setVisible(adView)
            adView.loadIcon(activityImgUrl)
        }
        // With an empty link no click listener is set, so a listener set on this view earlier
        // stays in place.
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
        // Sorts the caller's list in place with HomePopPriorityComparator, so the caller sees the
        // new order too.
        if (popups.size > 1) {
            popups.sortWith(HomePopPriorityComparator())
        }
        for (pop in popups) {
            // pop_type 1 shows every time, 2 at most once per day, 3 only once; any other pop_type
            // is skipped.
            when (pop.pop_type) {
                1 -> {
                    showPopBean(context, pop)
                }
                
                2 -> {
                    // The literal key equals HOME_POP_ID_EVERY_DAY; the list records every daily
                    // popup id that has been shown at least once.
                    val homePopIdEveryDay =
                        Hawk.get<ArrayList<Int>>("home_pop_id_every_day", arrayListOf())
                    // All daily popups share one last-shown time. For example, with ids A and B
                    // both known and a time from yesterday, A shows and moves the time to now, and
                    // B is then on the same day and is skipped.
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
                        // An id seen for the first time always shows, and it both records its id
                        // and moves the shared time.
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
                
                // The literal key equals HOME_POP_ID_ONLY_ONCE; a recorded value is never removed
                // in this method.
                3 -> {
                    val list = Hawk.get<ArrayList<Int>>("home_pop_id_only_once", arrayListOf())
                    // 类型6-8的弹窗以弹窗id与配对id之和记录是否展示过
                    if (pop.type_id in 6..8) {
                        // For example popup id 12 with pair id 300 records 312, so a new pairing
                        // with another pair id can show the same popup again.
                        val id = pop.id + UserSession.getPairId()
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
        // adLoaded can only have been set by a type 2 popup during the loop above; it is reported
        // once for the whole batch and then cleared.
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
        // The remind value is true when the location entry was not clicked today.
        val locationTime = UserSession.getClickLocationTime()
        val isSameDay = DateUtil.isSameDay(locationTime, System.currentTimeMillis())
        Analytics.trackEvent(
            "Home.Location.CK",
            "remind",
            isSameDay.not().toString()
        )
        
        // Only fine location is checked here, but both are requested; a grant of coarse alone
        // counts as not all granted and ends the flow.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // context must be a FragmentActivity here, or the cast throws. showPop and fromTask
            // are passed on to the rerun.
            PermissionX.init(context as FragmentActivity)
                .permissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .onExplainRequestReason { _, _ -> }
                .onForwardToSettings(CoarseLocationPermissionHandler(context))
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        checkLocationAndShow(context, showPop, fromTask)
                    }
                }
        } else {
            // With GPS off the user is sent to the location source settings if any activity
            // handles them, and the map is not opened on this call.
            if (!LocationUtil.isLocationProviderEnabled(context)) {
                ToastUtil.showToast("请先打开GPS定位服务哦~")
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            } else {
                // Location starts before the map opens, with the same showPop and fromTask values.
                LocationHelper.instance.startLocation()
                openLocationMap(context, showPop, fromTask)
            }
        }
        
    }
    fun showKillbackPopup(activity: BaseActivity) {
        // The first action only dismisses the reminder, and the second opens location settings
        // from this activity.
        val killPopupSetting = BackLocationDialog(activity, DismissReminderAction, OpenLocationSettingsAction(activity))
        // Priority 87; other home dialogs use 101, 99, 90, 89 and 50.
        activity.dialogQueue.addPrioritizedDialog(87, killPopupSetting)
        Analytics.trackEvent("Home.KillbackstagePopup.IM")
        
    }
    
    fun showOpeningAd(activity: BaseActivity) {
        // Forwards to VipPopupManager, which decides which VIP popups to show.
        VipPopupManager.instance.showVipPopups(activity)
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
        val userSession = UserSession
        // The guide shows only until its flag is set.
        if (!userSession.getShowMainExploreDialogGuide()) {
            val dialog =
                ExploreGuideDialog(
                    activity,
                    target,
                    DelegatingAction(onLocationGranted),
                    DelegatingActionAlt(onNotificationGranted)
                )
            
            // The dialog is shown only while the activity is alive.
            if (dialog.isShowing.not() && activity.isDestroyed.not() && activity.isFinishing.not()) {
                dialog.show()
            }
            // The flag is stored even when the activity was finishing and the dialog was not
            // shown, so the guide is not offered again.
            userSession.setShowMainExploreDialogGuide()
        }
    }
    
    /**
     * 从装扮列表中删除Dress。
     *
     * @param dress 需要删除的装扮对象。
     */
    fun removeDress(dress: DressBean) {
        // Removes by equals and posts nothing, so the caller has to post dressListLiveData itself.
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
        // Posts the distance entry with its red dot off before starting the map.
        showHomeItem("查看距离", false)
        val intent = Intent(context, MapActivity::class.java)
        // Only an explicit false adds show_pop = false; null and true leave the extra out.
        if (showPop == false) {
            val bundle = Bundle()
            bundle.putBoolean("show_pop", false)
            intent.putExtras(bundle)
        }
        // fromTask is always put, null included.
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
        // ShowPopupCallback gets this view model, the dialog, the activity and onDismiss, and the
        // dialog runs it through setComplete.
        dialog.setComplete(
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
        // Category -3 is the temporary frame item that addFrameDress appends; the list is posted
        // only when such an item was actually removed.
        if (hasCategory(-3)) {
            val temp = findDressByCategory2(-3)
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
        // Only categories 2 and 3 are searched; an item whose extra or is_self value is null is
        // skipped.
        for (dressBean in dressList) {
            if (dressBean.categoryId == 2 || dressBean.categoryId == 3) {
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
        // Every popup is reported on entry, including type_id values that show nothing.
        Analytics.trackEvent(
            "AD.XDRC.IM",
            "ad",
            "首页弹窗广告",
            "name",
            popBean.title.orEmpty()
        )
        // type_id picks the dialog and its priority; the cast to BaseActivity throws
        // ClassCastException when the context is anything else.
        when (popBean.type_id) {
            1 -> {
                // A true show_close_icon shows the close button and turns off cancel on outside
                // taps.
                var noBackPressed = false
                if (popBean.extra != null) {
                    noBackPressed = popBean.extra.getBooleanValue("show_close_icon")
                }
                // getIntValue returns 0 for a missing key, so displayPageNum is null only when
                // there is no extra.
                var displayPageNum: Int? = null
                if (popBean.extra != null) {
                    displayPageNum = popBean.extra.getIntValue("display_page")
                }
                // display_page 2 opens the VIP page and stores the popup in homePop; any other
                // value, 1, 0 or 3 for example, queues a HomePopupDialog at priority 101.
                if (displayPageNum == null || displayPageNum != 1) {
                    if (displayPageNum != null && displayPageNum == 2) {
                        homePop = popBean
                        VipNavigator.openVip(
                            context,
                            PopupSource.HOME_RED_PACKET_POP
                        )
                    } else {
                        val dialog = HomePopupDialog(context, popBean, outsideCancel = !noBackPressed, showCloseBtn = noBackPressed)
                        (context as BaseActivity).dialogQueue.addPrioritizedDialog(101, dialog)
                    }
                } else {
                    val dialog = HomePopupDialog(context, popBean, outsideCancel = !noBackPressed, showCloseBtn = noBackPressed)
                    (context as BaseActivity).dialogQueue.addPrioritizedDialog(101, dialog)
                }
                // With an extra present the member info is updated from it and popLive is posted,
                // whichever of the two paths was taken above.
                if (popBean.extra != null) {
                    val expireTime = popBean.extra.getLongValue("expire_time")
                    val discount = popBean.extra.getIntValue("member_discount")
                    val memberDescrible =popBean.extra.getString("memberDescrible")
                        .orEmpty()
                    val ext = popBean.extra.getString("ext").orEmpty()
                    // Missing fields arrive as 0 or an empty string.
                    UserSession.updateMemberInfo(
                        expireTime,
                        discount,
                        memberDescrible,
                        ext
                    )
                    popLive.postValue(true)
                }
                
            }
            
            // Only marks that an ad popup was seen; showHomePops reports it once after its loop.
            2 -> adLoaded = true
            
            // Same handling as type 1.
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
                        VipNavigator.openVip(
                            context,
                            PopupSource.HOME_RED_PACKET_POP
                        )
                    } else {
                        val dialog = HomePopupDialog(context, popBean, outsideCancel = !noBackPressed, showCloseBtn = noBackPressed)
                        (context as BaseActivity).dialogQueue.addPrioritizedDialog(101, dialog)
                    }
                } else {
                    val dialog = HomePopupDialog(context, popBean, outsideCancel = !noBackPressed, showCloseBtn = noBackPressed)
                    (context as BaseActivity).dialogQueue.addPrioritizedDialog(101, dialog)
                }
                if (popBean.extra != null) {
                    val expireTime = popBean.extra.getLongValue("expire_time")
                    val discount = popBean.extra.getIntValue("member_discount")
                    val memberDescrible =
                        popBean.extra.getString("memberDescrible").orEmpty()
                    val ext = popBean.extra.getString("ext").orEmpty()
                    UserSession.updateMemberInfo(
                        expireTime,
                        discount,
                        memberDescrible,
                        ext
                    )
                    popLive.postValue(true)
                }
                
            }
            
            // Try-out dialogs are queued at priority 99.
            6, 7, 8 -> {
                val dialog = HomeVipTryOutDialog(context, popBean)
                (context as BaseActivity).dialogQueue.addPrioritizedDialog(99, dialog)
            }

            // VipPopupDialog receives its type and ShowHomePopToastAction as its action.
            9 -> {
                val dialog = VipPopupDialog(context, 9, popBean,
                    ShowHomePopToastAction(popBean, context))
                (context as BaseActivity).dialogQueue.addPrioritizedDialog(99, dialog)
            }

            // Type 10 also sets the is_vip user property to false before queuing.
            10 -> {
                val dialog = VipPopupDialog(context, 10, popBean,
                    BriefTitleAction(popBean, context))
                // The two false arguments are passed unchanged to Analytics.
                Analytics.setUserProperty("is_vip", false, false)
                (context as BaseActivity).dialogQueue.addPrioritizedDialog(99, dialog)
            }

            // Type 0 uses the plain dialog constructor at priority 90.
            0 -> {
                val dialog = HomePopupDialog(context, popBean)
                (context as BaseActivity).dialogQueue.addPrioritizedDialog(90, dialog)
            }

            else -> {}
        }
    }
    
    /**
     * 标记弹窗已展示。
     */
    fun markDialogShown() {
        // Makes refreshHomeData defer until resetGuide clears the flag.
        dialogShown = true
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
        // An empty selection fails at once, with no request.
        if (datas.isEmpty()) {
            resultCallback(false, "未选中装扮")
            return
        }
        // The payload carries the selected goods and is_trial exactly as given.
        val jsonObject = JSONObject()
        jsonObject["goods"] = datas
        jsonObject["is_trial"] = isPrepaid
        // 在协程中处理请求，避免阻塞主线程。payAttireShop settles on the IO dispatcher and calls
        // back here on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            // payAttireShop does its request on IO and returns here, so resultCallback runs on the
            // main thread.
            payAttireShop(jsonObject, resultCallback)
        }
    }

    /**
     * Checks dressList; the id string is parsed through toFloat().toInt(), so "12.0" matches 12
     * and a non-numeric string throws NumberFormatException.
     */
    fun hasCoserApply(id: String?): Boolean {
        if(id.isNullOrEmpty()) {
            return false
        }
        dressList.forEach {
            if(it.extra?.coser_apply != null) {
                // True when any coser_apply entry of any item has that id.
                if(it.extra?.coser_apply?.any { coserApply ->
                    coserApply.id == id!!.toFloat().toInt()
                } == true)
                    return true
            }
        }
        return false
    }

    /**
     * Same check as hasCoserApply, over the snapshot instead of dressList.
     */
    fun hasCoserApplyInShop(id: String?): Boolean {
        if(id.isNullOrEmpty()) {
            return false
        }
        dressCache.forEach {
            if(it.extra?.coser_apply != null) {
                if(it.extra?.coser_apply?.any { coserApply ->
                    coserApply.id == id!!.toFloat().toInt()
                } == true)
                    return true
            }
        }
        return false
    }

    /**
     * Parses the id the same way, through toFloat().toInt(), and looks for an item in dressList
     * with that goodsId.
     */
    fun hasGoods(id: String?): Boolean {
        if(TextUtils.isEmpty(id)) {
            return false
        }
        dressList.forEach {
            if(it.goodsId == id!!.toFloat().toInt()) {
                return true
            }
        }
        return false
    }

    /**
     * True when any item in dressList has this category.
     */
    fun hasCategory(type: Int): Boolean {
        dressList.forEach {
            if(it.categoryId == type) {
                return true
            }
        }
        return false
    }

    /**
     * 引导高亮显示
     */
    fun showGuideHighlight(activity: MainActivity, category2Id: Int, guideButton: View,
                           onHighLightClick: () -> Unit,
                           onDismiss: () -> Unit,
    ) {
        // ShowGuideRunnable receives the activity, both callbacks, the button and the category id.
        val guideRunnable = ShowGuideRunnable(
            activity, onDismiss, onHighLightClick, guideButton, category2Id)
        // Handler() binds to the calling thread's looper and throws when that thread has none; a
        // delay of 0 runs the guide after the current message finishes.
        Handler().postDelayed(guideRunnable, 0)
    }

    @JvmName("dressDataSet") fun setDressData(dressData: JSONObject?) {
        dressData?.let {
            // A null or empty object, or one that parseGoodsList rejects, leaves every field
            // untouched.
            if(it.isEmpty()) {
                return
            }
            val dressList = parseGoodsList(it)
            if(dressList == null || dressList.isEmpty()) {
                return
            }
            // The accepted JSON goes to bubbleJson, which updatePetSpeed later writes back to.
            bubbleJson = it
            canvasWidth = it.getJSONObject("data").getIntValue("width")
            canvasHeight = it.getJSONObject("data").getIntValue("height")
            centerX = it.getJSONObject("data").getIntValue("center_x")
            this.dressList.clear()
            this.dressList.addAll(dressList)
            // Persisted under the same key as DRESS_DATA_LIST, which initDress reads.
            prefs.edit().putString("dress_data_list", it.toJSONString()).apply()
            // Values are read first and corrected after; for example, a width of 0 becomes 1486.
            if(canvasWidth <= 0) {
                canvasWidth = 1486
            }
            if(canvasHeight <= 0) {
                canvasHeight = 926
            }
            if(centerX <= 0) {
                centerX = 650
            }
            dressListLiveData.postValue(this.dressList)
        }
    }

    /**
     * Calls the package-level loadData, not this class's method of the same name; onSuccess runs
     * in the launched coroutine and only for a non-null result.
     */
    fun requestDressData(context: Context, onSuccess: (JSONObject) -> Unit) {
        GlobalScope.launchIO {
            app.mainpage.loadData()?.let { onSuccess(it) }
        }
    }

    /**
     * Type 0 asks about a single id; any other type is a set that counts only when every item is
     * present in dressList, and a missing or empty items array gives false. For example, items 3
     * and 7 with only goods 3 in the list give false.
     */
    fun isPurchased(shop: JSONObject): Boolean {
        if (shop.getIntValue("type") == 0) {
            val dress = shop.getString("id")
            return hasGoods(dress)
        } else {
            val items = shop.getJSONArray("items")
            if (null == items || items.isEmpty())
                return false
            items.forEach {
                it as JSONObject
                val dress = it.getString("id")
                val purchased = hasGoods(dress)
                if (!purchased)
                    return false
            }
            return true
        }
    }

    /**
     * Same rule as isPurchased, with coser_apply ids checked against dressList.
     */
    fun isCoserApplied(dress: JSONObject): Boolean {
        if (dress.getIntValue("type") == 0) {
            val id = dress.getString("id")
            return hasCoserApply(id)
        } else {
            val items = dress.getJSONArray("items")
            if (null == items || items.isEmpty())
                return false
            items.forEach {
                it as JSONObject
                val id = it.getString("id")
                val applied = hasCoserApply(id)
                if (!applied)
                    return false
            }
            return true
        }
    }

    /**
     * Same rule as isCoserApplied, checked against the snapshot.
     */
    fun isDressCached(dress: JSONObject): Boolean {
        if (dress.getIntValue("type") == 0) {
            val id = dress.getString("id")
            return hasCoserApplyInShop(id)
        } else {
            val items = dress.getJSONArray("items")
            if (null == items || items.isEmpty())
                return false
            items.forEach {
                it as JSONObject
                val id = it.getString("id")
                val purchased = hasCoserApplyInShop(id)
                if (!purchased)
                    return false
            }
            return true
        }
    }


    /**
     * Sends only the ids of the selected goods with is_trial, under the session's pair id;
     * resultCallback runs on the main thread.
     */
    fun purchaseGoods(datas: JSONArray, trial: Int, resultCallback: (Boolean, String, JSONObject?) -> Unit) {
        if(datas.isEmpty()) {
            resultCallback(false, "当前还没有选择要购买的商品", null)
            return
        }
        val json = JSONObject()
        val goodsIds = JSONArray()
        datas.forEach {
            goodsIds.add((it as JSONObject).getIntValue("id"))
        }
        json["goods"] = goodsIds
        json["is_trial"] = trial
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                // With no session, or if the request throws, result is null and the fixed
                // save-failed message is returned.
                if(UserSession.mainBean == null) null else kotlin.runCatching {
                    ApiManager.getApi().settlePair(UserSession.mainBean!!.pairId.toString(),
                        json)
                }.getOrNull()
            }
            if(result == null) {
                resultCallback(false, "保存失败，请稍后再试", null)
                return@launch
            }
            // A missing data object or any status other than 200 returns the server's msg with
            // null data.
            if (result.getJSONObject("data") == null || result.getIntValue("status") != 200) {
                resultCallback(false, result.getString("msg"), null)
            } else {
                // Only a non-trial purchase, trial 0, adds the ids to ShopDataHelper's purchased
                // set.
                if(trial == 0) {
                    ShopDataHelper.instance.appendPurchased(goodsIds)
                }
                val cmdData = result.getJSONObject("data")
                UserSession.homeIndexDataTimestamp = cmdData.getLongValue("homeScenesLatestId")
                // The callback gets the same data object that the goods ids are added to right
                // after it returns, so the caller sees that key if it keeps the object.
                resultCallback(true, result.getString("msg"), cmdData)
                cmdData["goods"] = goodsIds
                ChatMessageHelper.instance.sendCmdWithData("purchaseGoods", true, cmdData.toJSONString())
            }
        }
    }

    /**
     * Clears dialogShown; with pop false it also runs the load deferred by refreshHomeData, if
     * there is one.
     */
    fun resetGuide(pop: Boolean) {
        dialogShown = false
        if(pop) {
            return
        }
        if (needsRefresh) {
            loadData()
        }
    }

    fun showNotificationTip(context: Context) {
        if (!UserSession.isNotificationDialogShow) {
            // The OK button opens this app's notification settings page; cancel does nothing.
            val dialog = DialogManager.createDialog(context, "提示",
                "为保证您更好的体验，建议您开启亲亲日常的通知权限",
                "去开启", "取消",
                okClick = {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    context.startActivity(intent)
                },
                cancelClick = {})
            // The dialog is queued on the top activity, not on the context passed in, and only
            // while that activity is alive.
            val activity = ActivityStack.getTopActivity()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                activity.dialogQueue.addPrioritizedDialog(50, dialog)
                // The shown counter and the event go up only when the dialog was actually queued.
                UserSession.incNotificationDialogShow()
                Reporter.trackEvent("Home.NotificationAuthority.Popup.IM")
            }
        }
    }

    /**
     * 显示头部消息
     */
    fun showHomeItem(itemName: String, showRed: Boolean) {
        // Each call posts a new HomeItemBean, so observers always get a fresh object.
        val item = HomeItemBean()
        item.showRed = showRed
        item.name = itemName
        homeItemLiveData.postValue(item)
    }

    /**
     * 更新发育状态
     */
    fun updateDressStatus(developStatus: Int, report: Boolean) {
        // -1 means no status; initDress passes it when there is no session.
        if(developStatus == -1) {
            return
        }
        // Only the first category 5 item is updated, and neither a post nor a save follows.
        val dress = findDressByCategory2(5)
        dress?.run {
            extra?.run {
                status = developStatus
            }
        }
        // The motion is published only when that item exists and report is true.
        if(dress != null && report) {
            PetState.instance.publishMotion(developStatus)
        }
    }

    /**
     * 设置个性化装扮列表
     */
    fun setDressList(dataList: List<DressBean>) {
        // Replaces the list and then uploads it through update, whose isAdd of true reports the
        // house change mission on success.
        dressList.clear()
        dressList.addAll(dataList)
        update(null, true)
    }

    /**
     * Builds a separate list; later clears of dressList leave this snapshot in place.
     */
    fun snapshotShopList() {
        // Each item is cloned with cloneShop, so later edits to dressList items do not reach the
        // snapshot.
        dressCache.clear()
        dressList.forEach {
            dressCache.add(it.cloneShop())
        }
    }

    /**
     * 更新加速状态
     */
    fun updatePetSpeed(nextPigTime: Long, lastPigTime: Long, speedStart: Long, speedEnd: Long, now: Long) {
        // Updates the timing fields on the first category 16 item; no item means nothing changes.
        val dress = findDressByCategory2(16) ?: return
        dress.extra?.nextPigTime = nextPigTime
        dress.extra?.lastPigTime = lastPigTime
        dress.extra?.speedStart = speedStart
        dress.extra?.speedEnd = speedEnd
        dress.extra?.now = now
        // The list is saved only when bubbleJson exists, and nothing is posted to observers.
        if (bubbleJson != null) {
            val dataObject: JSONObject = bubbleJson!!.getJSONObject("data")
            dataObject["goods"] = JSON.parseArray(gson.toJson(dressList))
            val editor = prefs.edit()
            editor.putString("dress_data_list", bubbleJson!!.toJSONString()).apply()
        }
    }

    /**
     * Both flags are reset first, so only two avatar loads of this call together can start the
     * capture.
     */
    private fun loadSharePreview(activity: MainActivity, onResult: (Bitmap, Bitmap) -> Unit) {
        mSelfAvatarLoaded = false
        mOtherAvatarLoaded = false
        // The preview view is inflated here and shared by both avatar targets.
        val view = View.inflate(activity, R.layout.layout_share_main_page_camera_preview, null)
        val mainBean = UserSession.mainBean
        // An empty avatar URL loads the default head instead, so both targets are always called.
        Glide.with(activity).asBitmap().load(mainBean?.avatarSelf?.takeIf { it.isNotEmpty() } ?: (if (mainBean != null && mainBean.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl) as Any)
            .placeholder(if (mainBean != null && mainBean.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(AvatarBitmapTarget(view, this, activity, onResult))
        // The other head falls back to the boy drawable only when sexOther is 1, the same rule as
        // the self head written the other way round.
        Glide.with(activity).asBitmap().load(mainBean?.avatarOther?.takeIf { it.isNotEmpty() } ?: (if (mainBean == null || mainBean.sexOther != 1) R.drawable.default_girl else R.drawable.default_boy) as Any)
            .placeholder(if (mainBean == null || mainBean.sexOther != 1) R.drawable.default_girl else R.drawable.default_boy)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(HeadImageTarget(view, this, activity, onResult))
        // A missing session shows a heart value of 0.
        view.findViewById<MainHeartView>(R.id.heart_view).setHeartValue(mainBean?.heat ?: 0)
    }

    /**
     * Shows the heart chart entry dialog once, and only to accounts created before a fixed
     * cut-off.
     */
    fun checkHeartChart(ctx: Context) {
        if(!UserSession.getHeartChartEnterDialog()) {
            // createTime must be longer than 10 characters; its first ten are parsed as
            // yyyy-MM-dd, and a shorter value changes nothing.
            UserSession.mainBean?.createTime?.takeIf { it.length > 10 }?.run {
                val createTime = substring(0, 10)
                val createTime1 = TimeUtils.string2Millis(createTime, "yyyy-MM-dd")
                val time = TimeUtils.string2Millis("2022-07-12", "yyyy-MM-dd")
                // Older accounts get the dialog queued, but the flag is not set here; newer
                // accounts get the flag set, so they are never checked again.
                if(createTime1 < time) {
                    if(ctx is BaseActivity) {
                        ctx.dialogQueue.addDialog(HeartChartEnterDialog(ctx))
                    }
                } else {
                    UserSession.setHeartChartEnterDialog(true)
                }
            }
        }
    }
    /**
     * @param isAdd 是否为叠加品
     */
    fun updateHousePlan(
        planId: Int?,
        isAdd: Boolean,
        success: (Int) -> Unit,
        error: () -> Unit,
    ) {
        // Runs on GlobalScope through CoroutineScopeKtx.launchIO.
        CoroutineScopeKtx.launchIO(GlobalScope) {
            val map = ArrayMap<String, Any?>()
            // plan_id is sent only when given; pair_id and the current positions are always sent.
            planId?.let { map["plan_id"] = it }
            map["pair_id"] = AppSettings.getPairId()
            // buildGoodsArray sends each item's goodsId with x and y cut to whole numbers.
            map["goods"] =  buildGoodsArray()

            with(HttpResponseUtil) {
                // success runs before the mission report and the local save, so it cannot see the
                // saved layout yet.
                executeResponse(ApiManager.getApi().putHousePlansGoods(map), {
                    success(it)
                    //检测任务
                    if (isAdd) {
                        // Only isAdd calls report the house change mission, and only when a top
                        // activity exists.
                        Logger.info("Mission365","complete mission change_furniture")
                        val topActivity = ActivityStack.getTopActivity()
                        if (topActivity != null) {
                            MissionManager.instance.reportMission(topActivity, ActionCode.HOUSE_CHANGE.code)
                        }
                    }
                    //记录更换信息
                    try {
                        // A null dressData throws inside this try and is swallowed, so the layout
                        // is not persisted in that case.
                        ChatMessageHelper.instance.sendCmdWithData("updateLayout", true, "")
                        dressData!!.getJSONObject("data").put("goods", JSON.parseArray(gson.toJson(dressList)))
                        prefs.edit().putString(DRESS_DATA_LIST_KEY, dressData!!.toJSONString()).apply()
                    } catch (e: Exception) {
                    }
                    // Both the success and failure paths end by running a deferred load, so a
                    // refresh asked for during the upload is not lost.
                    reloadIfPending()
                }, {
                    // error runs before the deferred load.
                    error()
                    reloadIfPending()
                })
            }
        }
    }

    /**
     * Same rule as isPurchased, but ownership is checked against the snapshot through ownsGoods.
     */
    fun isShopPurchased(shop: JSONObject): Boolean {
        return if (shop.getIntValue("type") == 0) {
            ownsGoods(shop.getString("id"))
        } else {
            val items = shop.getJSONArray("items")
            // isNullOrEmpty treats a missing items array like an empty one, so both give false.
            if (items.isNullOrEmpty()) {
                false
            } else {
                var owned = true
                // Stops at the first item that is not owned.
                for (item in items) {
                    val sub = item as JSONObject
                    if (!ownsGoods(sub.getString("id"))) {
                        owned = false
                        break
                    }
                }
                owned
            }
        }
    }

    /**
     * 更换漫画立绘
     */
    fun updateCartoonCutImage(newImg: String) {
        // Sets the cut image on the first category 7 item, posts the list, and saves the layout
        // when dressData exists.
        findDressByCategory2(7)?.let {
            it.extra?.imgCartoonCut = newImg
            dressListLiveData.postValue(dressList)
            if (dressData != null) {
                dressData!!.getJSONObject("data").put("goods", JSON.parseArray(gson.toJson(dressList)))
                prefs.edit().putString(DRESS_DATA_LIST_KEY, dressData!!.toJSONString())
                        .apply()
            }
        }
    }

    /**
     * 查询是否拥有组件或套装
     */
    fun ownsGoods(goodsId: String?): Boolean {
        // An empty or null id gives false; otherwise the id is parsed through toFloat().toInt()
        // and matched against goodsId in the snapshot.
        if (TextUtils.isEmpty(goodsId)) return false

        var result = false
        for (bean in dressCache) {
            if (bean.goodsId == goodsId?.toFloat()?.toInt()) {
                result = true
                break
            }
        }
        return result
    }

    /**
     * Returns hasLoadedFurniture.
     */
    fun getHousePlanLoaded() = hasLoadedFurniture

    /**
     * 发起弹窗相关任务完成
     */
    fun requestMission(type: Int, bean: MainBean) {
        // Only type is used; it is reported through reportVIPPopInfo on GlobalScope.
        CoroutineScopeKtx.launchIO(GlobalScope) { reportVIPPopInfo(type) }
    }
    /**
     * 更新人物状态
     */
    fun updatePersonStatus(status: Int) {

        // The payload is built before the coroutine starts, from the session at call time.
        val params = JSONObject()
        val settings = AppSettings
        // A missing session gives an empty userId and sex 1.
        val uid = settings.mainBean?.userId ?: ""
        params["userId"] = uid
        params["sex"] = settings.mainBean?.sexSelf ?: 1
        params["status"] = status

        // The request runs on IO and the result is handled on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.IO) {
                val setting = AppSettings
                // With no session the request is skipped and nothing further happens.
                if (setting.mainBean == null) return@withContext null
                runCatching {
                    ApiManager.getApi().postHomePerson(setting.mainBean!!.pairId.toString(), params)
                }.getOrNull()
            }
            if (response != null) {
                // Only status 200 changes anything; other statuses and failures are ignored
                // silently.
                if (response.getIntValue("status") == 200) {
                    //记录更换信息
                    findSelfDress(true)?.let {
                        // Sets the self figure's status, saves the layout and stores the scene id;
                        // all three happen only when a self figure exists.
                        it.extra?.status = status

                        //更新本地保存的装扮数据
                        if (dressData != null) {
                            dressData!!.getJSONObject("data")["goods"] = JSON.parseArray(gson.toJson(dressList))
                            prefs.edit().putString(DRESS_DATA_LIST_KEY, dressData!!.toJSONString())
                                    .apply()
                        }

                        if (response.containsKey("data")) {
                            val data = response.getJSONObject("data")
                            val latestId = data.getLongValue("homeScenesLatestId")
                            AppSettings.homeIndexDataTimestamp = latestId
                        }
                    }
                    // The post and the updateLayout command happen on every status 200, even when
                    // no self figure was found.
                    dressListLiveData.postValue(dressList)

                    ChatMessageHelper.instance.sendCmdWithData("updateLayout", true, "")
                }
            }
        }
    }

    fun getVipRestorable() = hasLoadedDress

    /**
     * 请求服务器恢复VIP期间的历史装扮
     */
    fun restoreVipDressAndShop(activity: BaseActivity,
                               onSure: () -> Unit) {
        // Runs only when the session asks for the VIP layout popup.
        val setting = AppSettings
        val bean = setting.mainBean
        if (bean != null && bean.vipLayoutPop) {
            //弹窗提示
            requestMission(4, bean)
            // The flag is cleared and saved before the dialog is shown, so the offer appears once
            // even if the user declines or the restore fails.
            bean.vipLayoutPop = false
            setting.saveMainData(bean)

            // DialogManager.createDialog receives title, message and button texts as escaped
            // strings; the second-to-last lambda is the confirm action and the last is cancel.
            DialogManager.createDialog(activity,
                    "\u662f\u5426\u6062\u590d\u5230\u4f1a\u5458\u671f\u95f4\u7684\u88c5\u626e",
                    "\u786e\u5b9a\u6062\u590d\u540e\uff0c\u4eba\u7269\u670d\u9970\u548c\u5bb6\u5177\u5c06\u6062\u590d\u5230\u6700\u8fd1\u4e00\u6b21\u4f1a\u5458\u671f\u95f4\u66f4\u65b0\u7684\u88c5\u626e",
                    "\u7acb\u5373\u6062\u590d",
                    "\u4e0d\u6062\u590d",
                    null,
                    true,
                    null,
                    null,
                    null,
                    null,
                    {
                        // The loading dialog is closed by the first block of launchIOWithErrorText
                        // and again after the restore request.
                        activity.showDefaultLoading()

                        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope,
                                { activity.dismissLoadingDialog() }) {

                            // restoreVIPDressAndShopResult returns null without a session or on
                            // failure, and null ends the flow with no message.
                            val result = withContext(Dispatchers.IO) { restoreVIPDressAndShopResult() }
                            activity.dismissLoadingDialog()

                            result ?: return@launchIOWithErrorText

                            // A result without goods, or an account whose matchStatus is not 3,
                            // ends the flow before onSure.
                            val goodsList = parseGoodsList(result)
                            if (goodsList.isNullOrEmpty()) return@launchIOWithErrorText

                            val userBean = AppSettings.mainBean
                            if ((userBean?.matchStatus ?: 0) != 3) return@launchIOWithErrorText

                            // onSure runs on the main thread; afterwards initDress rebuilds
                            // dressList, dressCache and the canvas size from the layout JSON
                            // cached in prefs.
                            withContext(Dispatchers.Main) { onSure() }

                            //重新赋值装扮数据
                            initDress()
                        }
                    },
                    {}).show()
        }
    }

    /**
     * 异步刷新装扮的商店信息
     */
    fun refreshDressShop() {
        // ActivityShareUploadTask is run inside a main-thread coroutine.
        GlobalScope.launch(Dispatchers.Main) { ActivityShareUploadTask().run() }
    }

    fun setBoxAdvertiseGameBean(advertiseGame: AdvertiseGameBean?) {
        boxAdvertiseGame = advertiseGame
    }

    fun getSourceLive(): MutableLiveData<Boolean> = menuSortUpdated

    /**
     * Joins the item types with commas and no trailing comma, for example types a, b and c give
     * "a,b,c"; an empty list stores an empty string.
     */
    fun saveMenuSort(list: List<CustomSortItemBean>) {
        val builder = StringBuilder()
        var i = 0
        for (item in list) {
            if (i != list.size - 1) builder.append(item.type + ",") else builder.append(item.type)
            i++
        }
        // The change is posted after the string is saved, so observers reading getMenuSort get the
        // new order.
        prefs.edit().putString(MENU_BUTTON_SORT_KEY, builder.toString()).apply()
        menuSortUpdated.postValue(true)
    }

    /**
     * An empty string means no order has been saved.
     */
    fun getMenuSort(): String? = prefs.getString(MENU_BUTTON_SORT_KEY, "")

    fun setSortKeys(centerXList: ArrayList<String>) {
        this.centerXList = centerXList
    }

    fun setAdvertiseGameBean(advertiseGame: AdvertiseGameBean?) {
        this.advertiseGame = advertiseGame
    }

    fun getGoodsSrc(): String? = source

    fun setGoodsSrc(img: String?) {
        this.source = img
    }

    fun setDataChanged(changed: Boolean) {
        dataChanged = changed
    }

    fun isDataChanged(): Boolean = dataChanged

    /**
     * True when any of the three lists holds an entry with the album name; a null config or null
     * lists give false.
     */
    fun hasAlbumEntry(): Boolean {

        homeAndBoxConfig?.let {
            it.commonList?.forEach { item ->
                if (item.name == "心动相册") {
                    return true
                }
            }
            it.funcList?.forEach { item ->
                if (item.name == "心动相册") {
                    return true
                }
            }
            it.amuseList?.forEach { item ->
                if (item.name == "心动相册") {
                    return true
                }
            }
        }
        return false
    }

    // Status of the first cat item (category 5), 0 when there is none.
    fun getCatStatus(): Int {
        if (dressList.isEmpty()) {
            return 0
        }
        var status = 0
        for (dress in dressList) {
            if (dress.categoryId != 5) {
                continue
            }
            // The first category 5 item decides: when its extra or status is null, the result
            // stays 0 even if a later item has a status.
            dress.extra?.status?.let { status = it }
            break
        }
        return status
    }

    /**
     * Read back through firstEnterEveryday.
     */
    fun saveFirstEnterTime(timestamp: Long) {
        prefs.edit().putLong(FIRST_ENTER_EVERYDAY_KEY, timestamp).apply()
    }

    fun getToken(): String? = token

    /**
     * When sexSelf equals sexOther, including both null when there is no session, the dress shop's
     * new flag is left out of the check.
     */
    fun canUseVipFeature(): Boolean {
        val bean = UserSession.mainBean
        if (bean?.sexSelf == UserSession.mainBean?.sexOther) {
            return ShopDataHelper.instance.hasNewShop() ||
                    PetStoreState.instance.hasRedShow()
        } else {
            return ShopDataHelper.instance.hasNewShop() ||
                    ShopDressDataHelper.instance.hasNewShop() ||
                    PetStoreState.instance.hasRedShow()
        }
    }

    /**
     * Stores the flag in ban, which resetFlags clears.
     */
    fun setLockDress(value: Boolean) {
        ban = value
    }

    /**
     * Clears both flags together.
     */
    fun resetFlags() {
        isExist = false
        ban = false
    }

    fun refreshDress() {
        GlobalScope.launchIO {
        }
    }

    // Built-in room layout used when no dress data is cached.
    fun getDefaultDressData(): JSONObject {
        // Each call parses the string again, so callers always get a new object. It carries status
        // 200 and a non-empty goods array, so parseGoodsList accepts it, and its canvas is 1304 by
        // 812 with centre 629.
        return JSONObject.parseObject("{\n\t\"status\": 200,\n\t\"msg\": \"\",\n\t\"data\": {\n\t\t\"center_x\": 629,\n\t\t\"goods\": [{\n\t\t\t\"goodsId\": 2,\n\t\t\t\"categoryId\": 1,\n\t\t\t\"name\": \"\u5957\u88c51\u5899\u9762\u5730\u9762\",\n\t\t\t\"img\": \"home_bg_01_img\",\n\t\t\t\"x\": 0,\n\t\t\t\"y\": 0,\n\t\t\t\"width\": 1304,\n\t\t\t\"height\": 812,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 6,\n\t\t\t\"categoryId\": 13,\n\t\t\t\"name\": \"\u5957\u88c51\u7a97\u6237\",\n\t\t\t\"img\": \"home_ch_01_img\",\n\t\t\t\"x\": 156,\n\t\t\t\"y\": 156,\n\t\t\t\"width\": 296,\n\t\t\t\"height\": 208,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 16,\n\t\t\t\"categoryId\": 15,\n\t\t\t\"name\": \"\u6674\u5929\u5a03\u5a03\",\n\t\t\t\"img\": \"home_qtww_img.svga\",\n\t\t\t\"x\": 221,\n\t\t\t\"y\": 162,\n\t\t\t\"width\": 53,\n\t\t\t\"height\": 60,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 11,\n\t\t\t\"categoryId\": 7,\n\t\t\t\"name\": \"\u5408\u7167\u76f8\u6846\",\n\t\t\t\"img\": \"home_zp_03_img\",\n\t\t\t\"x\": 510,\n\t\t\t\"y\": 197,\n\t\t\t\"width\": 102,\n\t\t\t\"height\": 92,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": {\n\t\t\t\t\"rate\": 10,\n\t\t\t\t\"imgCartoon\": \"\",\n\t\t\t\t\"imgCartoonCut\": \"\"\n\t\t\t}\n\t\t}, {\n\t\t\t\"goodsId\": 12,\n\t\t\t\"categoryId\": 15,\n\t\t\t\"name\": \"\u5c0f\u7167\u7247\",\n\t\t\t\"img\": \"home_zp_01_img\",\n\t\t\t\"x\": 522,\n\t\t\t\"y\": 287,\n\t\t\t\"width\": 41,\n\t\t\t\"height\": 52,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 13,\n\t\t\t\"categoryId\": 15,\n\t\t\t\"name\": \"\u732b\u732b\u7167\u7247\",\n\t\t\t\"img\": \"home_zp_02_img\",\n\t\t\t\"x\": 636,\n\t\t\t\"y\": 225,\n\t\t\t\"width\": 81,\n\t\t\t\"height\": 59,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 10,\n\t\t\t\"categoryId\": 4,\n\t\t\t\"name\": \"\u65f6\u95f4\u724c\",\n\t\t\t\"img\": \"home_time_bg_01_img\",\n\t\t\t\"x\": 616,\n\t\t\t\"y\": 77,\n\t\t\t\"width\": 126,\n\t\t\t\"height\": 111,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 17,\n\t\t\t\"categoryId\": 16,\n\t\t\t\"name\": \"\u91d1\u5e01\u732a\",\n\t\t\t\"img\": \"home_pig_img\",\n\t\t\t\"x\": 284,\n\t\t\t\"y\": 309,\n\t\t\t\"width\": 70,\n\t\t\t\"height\": 53,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": {\n\t\t\t\t\"lastPigTime\": -62135596800,\n\t\t\t\t\"interval\": 1,\n\t\t\t\t\"nextPigTime\": -62135596740\n\t\t\t}\n\t\t}, {\n\t\t\t\"goodsId\": 3,\n\t\t\t\"categoryId\": 14,\n\t\t\t\"name\": \"\u5957\u88c51\u5730\u6bef\",\n\t\t\t\"img\": \"home_dt_01_img\",\n\t\t\t\"x\": 476,\n\t\t\t\"y\": 587,\n\t\t\t\"width\": 384,\n\t\t\t\"height\": 122,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 4,\n\t\t\t\"categoryId\": 12,\n\t\t\t\"name\": \"\u5957\u88c51\u67dc\u5b50\",\n\t\t\t\"img\": \"home_gz_01_img\",\n\t\t\t\"x\": 810,\n\t\t\t\"y\": 364,\n\t\t\t\"width\": 260,\n\t\t\t\"height\": 180,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 1,\n\t\t\t\"categoryId\": 11,\n\t\t\t\"name\": \"\u5957\u88c51\u6c99\u53d1\",\n\t\t\t\"img\": \"home_sf_01_img\",\n\t\t\t\"x\": 458,\n\t\t\t\"y\": 374,\n\t\t\t\"width\": 360,\n\t\t\t\"height\": 171,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 5,\n\t\t\t\"categoryId\": 10,\n\t\t\t\"name\": \"\u5957\u88c51\u51b0\u7bb1\",\n\t\t\t\"img\": \"home_bx_01_icon\",\n\t\t\t\"x\": 1083,\n\t\t\t\"y\": 167,\n\t\t\t\"width\": 160,\n\t\t\t\"height\": 381,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"yldear://memo\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 21,\n\t\t\t\"categoryId\": 6,\n\t\t\t\"name\": \"\u732b\u7a9d1\",\n\t\t\t\"img\": \"home_md_01_img\",\n\t\t\t\"x\": 63,\n\t\t\t\"y\": 500,\n\t\t\t\"width\": 120,\n\t\t\t\"height\": 58,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": true,\n\t\t\t\"action\": \"yldear://catinfo\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 14,\n\t\t\t\"categoryId\": 2,\n\t\t\t\"name\": \"\u4eba\u7269\u7537\",\n\t\t\t\"img\": \"boy_rest\",\n\t\t\t\"x\": 487,\n\t\t\t\"y\": 366,\n\t\t\t\"width\": 214,\n\t\t\t\"height\": 277,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": {\n\t\t\t\t\"status\": 0,\n\t\t\t\t\"x\": 0.52\n\t\t\t}\n\t\t}, {\n\t\t\t\"goodsId\": 15,\n\t\t\t\"categoryId\": 3,\n\t\t\t\"name\": \"\u4eba\u7269\u5973\",\n\t\t\t\"img\": \"girl_rest\",\n\t\t\t\"x\": 606,\n\t\t\t\"y\": 408,\n\t\t\t\"width\": 122,\n\t\t\t\"height\": 227,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": {\n\t\t\t\t\"status\": 0,\n\t\t\t\t\"x\": 0.57\n\t\t\t}\n\t\t}, {\n\t\t\t\"goodsId\": 99999,\n\t\t\t\"categoryId\": 0,\n\t\t\t\"name\": \"\u7535\u8111\",\n\t\t\t\"img\": \"rest_computer\",\n\t\t\t\"x\": 564,\n\t\t\t\"y\": 591,\n\t\t\t\"width\": 126,\n\t\t\t\"height\": 65,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 9,\n\t\t\t\"categoryId\": 8,\n\t\t\t\"name\": \"\u5957\u88c51\u5730\u7403\u4eea\",\n\t\t\t\"img\": \"home_dqy_01_icon\",\n\t\t\t\"x\": 826,\n\t\t\t\"y\": 345,\n\t\t\t\"width\": 72,\n\t\t\t\"height\": 100,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": true,\n\t\t\t\"action\": \"yldear://location\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 8,\n\t\t\t\"categoryId\": 9,\n\t\t\t\"name\": \"\u5957\u88c51\u4e66\u672c\",\n\t\t\t\"img\": \"home_books_01_icon\",\n\t\t\t\"x\": 952,\n\t\t\t\"y\": 397,\n\t\t\t\"width\": 52,\n\t\t\t\"height\": 57,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": true,\n\t\t\t\"action\": \"yldear://challenge\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 7,\n\t\t\t\"categoryId\": 15,\n\t\t\t\"name\": \"\u6bdb\u7ebf\u74031\",\n\t\t\t\"img\": \"home_mxq_01_img\",\n\t\t\t\"x\": 812,\n\t\t\t\"y\": 574,\n\t\t\t\"width\": 92,\n\t\t\t\"height\": 45,\n\t\t\t\"canDelete\": true,\n\t\t\t\"canMove\": true,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 18,\n\t\t\t\"categoryId\": 5,\n\t\t\t\"name\": \"\u732b\",\n\t\t\t\"img\": \"cat_dz\",\n\t\t\t\"x\": 403,\n\t\t\t\"y\": 540,\n\t\t\t\"width\": 120,\n\t\t\t\"height\": 120,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": true,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": {\n\t\t\t\t\"status\": 3\n\t\t\t}\n\t\t}],\n\t\t\"height\": 812,\n\t\t\"width\": 1304\n\t}\n}")
    }

    fun initDress() {
        // Reads the cached layout JSON; an empty or missing value falls back to the built-in
        // default.
        val cache = prefs.getString("dress_data_list", "")
        // A malformed cached string makes fastjson's parseObject throw here.
        dressData = if (!cache.isNullOrEmpty()) {
            JSON.parseObject(cache)
        } else {
            getDefaultDressData()
        }
        dressList.clear()
        // The list is cleared before parsing, so a layout without goods leaves dressList empty and
        // the canvas values unchanged.
        val goods = parseGoodsList(dressData)
        if (dressData != null && !goods.isNullOrEmpty()) {
            dressList.addAll(goods)
            dressCache.clear()
            // The snapshot is refilled with clones of the same parsed items, so dressList and
            // dressCache start equal but share no objects.
            goods.forEach { dressCache.add(it.cloneShop()) }
            canvasWidth = dressData!!.getJSONObject("data").getIntValue("width")
            canvasHeight = dressData!!.getJSONObject("data").getIntValue("height")
            centerX = dressData!!.getJSONObject("data").getIntValue("center_x")
            // Zero or negative values fall back to 1486, 926 and 650.
            if (canvasWidth <= 0) canvasWidth = 1486
            if (canvasHeight <= 0) canvasHeight = 926
            if (centerX <= 0) centerX = 650
        }
        val bean = UserSession.mainBean
        // Passes the pet status from the session, or -1 when there is no session, which
        // updateDressStatus ignores; nothing is reported.
        updateDressStatus(bean?.petStatus ?: -1, false)
        dressListLiveData.postValue(dressList)
    }

    /**
     * Builds the goods array that updateHousePlan sends, in dressList order.
     */
    fun buildGoodsArray(): JSONArray {
        val array = JSONArray()
        dressList.forEach { dress ->
            val goods = JSONObject().apply {
                put("goodsId", dress.goodsId)
                // toInt truncates, so an x of 12.7 is sent as 12.
                put("x", dress.x.toInt())
                put("y", dress.y.toInt())
            }
            array.add(goods)
        }
        return array
    }

    fun syncInitState() {
        val self = UserSession.mainBean
        if (self != null && self.initSelf) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
        }
    }

    fun setEdited(value: Boolean) {
        edited = value
    }

    /**
     * Items already present in the snapshot, by isShopPurchased, remove the piece or put back the
     * snapshot version; other items are inserted or replaced through upsertDress.
     */
    fun applyRemoteUpdate(item: JSONObject?) {
        if (item == null) return
        // isShopPurchased checks the snapshot, not the current list.
        val isSelfSE = isShopPurchased(item)
        if (isSelfSE) {
            // A deletable single piece is removed from the current list, and nothing is put in its
            // place.
            if (item.getIntValue("type") == 0 && item.getBooleanValue("canDelete")) {
                val dressById = findDressById(item.getString("id"))
                if (dressById != null) {
                    dressList.remove(dressById)
                    dressListLiveData.postValue(dressList)
                }
            } else if (item.getIntValue("type") == 0 && !item.getBooleanValue("canDelete")) {
                // A piece that cannot be deleted is replaced by a clone of the snapshot's item of
                // the same category, at the same index.
                val dressByid = findDressById(item.getString("id"))
                val index = dressList.indexOf(dressByid)
                if (dressByid != null) {
                    dressList.remove(dressByid)
                }
                // findDressByCategory searches the snapshot; when the piece was not in the list,
                // index is -1 and nothing is added.
                val categoryDress = findDressByCategory(item.getIntValue("categoryType"))
                if (categoryDress != null && index >= 0) {
                    val copyDressBean = categoryDress.cloneShop()
                    dressList.add(index, copyDressBean)
                }
                dressListLiveData.postValue(dressList)
            } else if (item.getIntValue("type") != 0) {
                // A missing or empty items array returns without posting.
                val dataArray = item.getJSONArray("items")
                if (dataArray == null || dataArray.isEmpty()) return
                // Each set member found in the list is swapped for a clone of the snapshot item of
                // its category at the same index; with no such category item it is just removed.
                for (itemData in dataArray) {
                    val dress = itemData as JSONObject
                    val dressById = findDressById(dress.getString("id"))
                    if (dressById != null) {
                        val index = dressList.indexOf(dressById)
                        dressList.remove(dressById)
                        val categoryDress = findDressByCategory(dress.getIntValue("categoryType"))
                        if (categoryDress != null) {
                            val copyDressBean = categoryDress.cloneShop();
                            dressList.add(index, copyDressBean)
                        }
                    }
                }
                dressListLiveData.postValue(dressList)
            }
        } else {
            // A single new piece is inserted or updated and also posted as the selected item.
            if (item.getIntValue("type") == 0) {
                val newDress = upsertDress(item)
                dressListLiveData.postValue(dressList)
                selectedDressLiveData.postValue(newDress)
            } else {
                // Each member of a new set goes through upsertDress, and the list is posted once
                // at the end.
                val dataArray = item.getJSONArray("items")
                if (dataArray == null || dataArray.isEmpty()) return
                for (itemData in dataArray) {
                    upsertDress(itemData as JSONObject)
                }
                dressListLiveData.postValue(dressList)
            }
        }
    }

    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    fun setLastOpTime(time: Long) {
        lastOpTime = time
    }

    fun setSelectedId(id: String?) {
        dressName = id
    }

    fun isDoubleClick(): Boolean {
        val now = System.currentTimeMillis()
        val appSettings = AppSettings
        val timeDiff = now - appSettings.lastClickTime
        if (timeDiff in 1..2000) { // 两次点击间隔在1-2000毫秒内视为连续点击
            return true
        }
        // The time is stored only for accepted taps. For example, accepted at 10000 ms, a tap at
        // 11500 ms is a double click and the stored time stays 10000, so a tap at 12500 ms is
        // accepted again; a difference of 0 also counts as accepted.
        appSettings.lastClickTime = now
        return false
    }

    /**
     * Same content as buildGoodsArray, wrapped under a goods key.
     */
    fun buildGoodsJson(): JSONObject {
        val json = JSONObject()
        val goods = JSONArray()
        for (dress in dressList) {
            val map: MutableMap<String, Any?> = JSONObject()
            map["goodsId"] = dress.getGoodsId()
            map["x"] = dress.getX().toInt()
            map["y"] = dress.getY().toInt()
            goods.add(map)
        }
        json["goods"] = goods
        return json
    }

    /**
     * unique items replace the first item of the same category, and other items replace the item
     * with the same goodsId; when nothing matches, a new DressBean is appended.
     */
    fun upsertDress(itemData: JSONObject): DressBean? {
        if (itemData.getBooleanValue("unique")) {
            val dressByCategoryType = findDressByCategory2(itemData.getIntValue("categoryType"))

            val dress: DressBean
            // When a category item exists it is replaced by a clone at its index, so the old
            // object, which may be held by observers or the snapshot, is left unchanged.
            if (dressByCategoryType == null) {
                dress = DressBean()
            } else {
                var index = dressList.indexOf(dressByCategoryType)
                dressList.remove(dressByCategoryType)
                val copyDressBean = dressByCategoryType.cloneShop()
                dress = copyDressBean
                dressList.add(index, copyDressBean)
            }
            // Every field is overwritten from the JSON; position comes from defaultX and defaultY,
            // not from where the replaced item stood.
            dress.setImg(itemData.getString("img"))
            dress.setCategoryId(itemData.getIntValue("categoryType"))
            dress.setGoodsId(itemData.getIntValue("id"))
            dress.setName(itemData.getString("name"))
            dress.setCanDelete(itemData.getBooleanValue("canDelete"))
            dress.setCanMove(itemData.getBooleanValue("canMove"))
            dress.setHeight(itemData.getIntValue("height"))
            dress.setWidth(itemData.getIntValue("width"))
            // For example, a unique category 20 item replacing one at index 4 keeps index 4 but
            // moves to defaultX and defaultY.
            dress.setX(itemData.getIntValue("defaultX"))
            dress.setY(itemData.getIntValue("defaultY"))
            dress.setAction(itemData.getString("action"))
            dress.setZIndex(itemData.getIntValue("zIndex"))
            // 这几类装扮带有背景图
            if (itemData.getIntValue("categoryType") == 10 || itemData.getIntValue("categoryType") == 20 || itemData.getIntValue("categoryType") == 23) {
                val backgroundImg = itemData.getString("backgroundImg")
                val dressExtra = DressExtra()
                dressExtra.setBackgroundImg(backgroundImg)
                dress.setExtra(dressExtra)
            }
            // Category 20 also updates backgroundImg and sends a dress notice; category 23 updates
            // bubbleFrameImg.
            if (itemData.getIntValue("categoryType") == 20) {
                backgroundImg = itemData.getString("img")
                ChatMessageHelper.instance.sendDressNotice("", 10)
            }
            // Categories 10, 20 and 23 already got a fresh DressExtra above, which replaces
            // whatever extra the clone carried.
            if (itemData.getIntValue("categoryType") == 23) {
                bubbleFrameImg = itemData.getString("img")
            }
            // A replacement is already in the list at the old index, so this append only adds a
            // new bean.
            if (!dressList.contains(dress)) {
                dressList.add(dress)
            }
            return dress
        } else {
            // findDressById parses the id with toInt, so a value such as "12.0" throws
            // NumberFormatException here, unlike the toFloat parsing in hasGoods.
            val dressById = findDressById(itemData.getString("id"))
            val dress: DressBean
            if (dressById == null) {
                dress = DressBean()
            } else {
                val index = dressList.indexOf(dressById)
                dressList.remove(dressById)
                val copyDressBean: DressBean = dressById.cloneShop()
                dress = copyDressBean
                dressList.add(index, copyDressBean)
            }
            dress.setImg(itemData.getString("img"))
            dress.setCategoryId(itemData.getIntValue("categoryType"))
            dress.setGoodsId(itemData.getIntValue("id"))
            dress.setName(itemData.getString("name"))
            dress.setCanDelete(itemData.getBooleanValue("canDelete"))
            dress.setCanMove(itemData.getBooleanValue("canMove"))
            dress.setHeight(itemData.getIntValue("height"))
            dress.setWidth(itemData.getIntValue("width"))
            dress.setX(itemData.getIntValue("defaultX"))
            dress.setY(itemData.getIntValue("defaultY"))
            dress.setZIndex(itemData.getIntValue("zIndex"))
            dress.setAction(itemData.getString("action"))
            // The id path sets no extra, so a clone keeps its extra and a new bean has none.
            if (itemData.getIntValue("categoryType") == 20) {
                backgroundImg = itemData.getString("img")
                ChatMessageHelper.instance.sendDressNotice("", 10)
            }
            if (itemData.getIntValue("categoryType") == 23) {
                bubbleFrameImg = itemData.getString("img")
            }
            if (!dressList.contains(dress)) {
                dressList.add(dress)
            }
            return dress
        }
    }

    /**
     * Forwards to loadAllAnniversaryList on GlobalScope.
     */
    fun loadHomeItems(context: Context, isCheckCount: Boolean?, unfresh: Int) {
        GlobalScope.launchIO {
            loadAllAnniversaryList(unfresh, isCheckCount, context)
        }
    }

    /**
     * Mirrors applyRemoteUpdate for coser parts: a part already applied in the current list is put
     * back from the snapshot, and any other part is inserted through upsertCoserApply.
     */
    fun applyCoserUpdate(item: JSONObject?, isSelfCoser: Boolean) {
        if (item.isNullOrEmpty()) return
        // isCoserApplied checks the current list.
        if (isCoserApplied(item)) {
            val target = findSelfDress(isSelfCoser)
            val oldDress = findDressByIsSelf(isSelfCoser);
            if (target == null || oldDress == null) return
            // Type 1 swaps the whole current figure for a clone of the snapshot's figure, at the
            // index found by goodsId.
            if (item.getIntValue("type") == 1) {
                val oldIndex = indexOfDress(target)
                dressList.remove(target)
                val copyDress = oldDress.cloneShop()
                dressList.add(oldIndex, copyDress);
            } else {
                // Other types take a clone of the snapshot's entry with the same cid and copy it
                // into the current figure's entry with that cid.
                val dressCoserApplyBeanList = oldDress.getExtra()?.coser_apply
                var dressCoserApplyBean: DressCoserApplyBean? = null
                dressCoserApplyBeanList?.forEach {
                    if (it.cid == item.getIntValue("cid")) {
                        dressCoserApplyBean = it.cloneData()
                    }
                }
                // When the snapshot has no entry with that cid, nothing changes, but the list is
                // still posted.
                if (dressCoserApplyBean != null) {
                    if (target.getExtra()?.getCoser_apply() != null) {
                        for (coserApply in target.getExtra()?.getCoser_apply()!!) {
                            if (coserApply.cid == item.getIntValue("cid")) {
                                coserApply.setData(dressCoserApplyBean!!);
                                break
                            }
                        }
                    }
                }
            }
            dressListLiveData.postValue(dressList)
        } else {
            // New parts are merged into the current figure, posted, and stateLiveData is set to
            // true.
            if (item.getIntValue("type") == 0) {
                upsertCoserApply(item, isSelfCoser)
                dressListLiveData.postValue(dressList)
                stateLiveData.postValue(true)
            } else {
                val dataArray = item.getJSONArray("items")
                if (dataArray == null || dataArray.isEmpty()) return
                for (itemData in dataArray) {
                    upsertCoserApply(itemData as JSONObject, isSelfCoser)
                }
                dressListLiveData.postValue(dressList)
                stateLiveData.postValue(true)
            }
        }
    }

    /**
     * Adds or updates one coser part on the current self or other figure and returns that figure,
     * or null when there is none.
     */
    fun upsertCoserApply(itemData: JSONObject?, isSelfCoser: Boolean): DressBean? {
        // A null itemData passes this check and then throws at the !! below, unless no figure is
        // found first.
        if (itemData?.isEmpty() == true) return null
        var dressCoserApplyBean = DressCoserApplyBean()
        // With no figure of the requested side, nothing is built and null is returned.
        val dress = findSelfDress(isSelfCoser) ?: return null

        dressCoserApplyBean.id = itemData!!.getIntValue("id")
        dressCoserApplyBean.cid = itemData.getIntValue("cid")
        dressCoserApplyBean.price = itemData.getIntValue("price")
        dressCoserApplyBean.pid = itemData.getIntValue("pid")
        dressCoserApplyBean.is_sale = itemData.getIntValue("is_sale")
        dressCoserApplyBean.type = itemData.getIntValue("type")
        dressCoserApplyBean.role_limit = itemData.getIntValue("role_limit")
        dressCoserApplyBean.name = itemData.getString("name")
        dressCoserApplyBean.limit_name = itemData.getString("limit_name")
        dressCoserApplyBean.is_limit = itemData.getBooleanValue("is_limit")
        dressCoserApplyBean.is_donate = itemData.getBooleanValue("is_donate")
        dressCoserApplyBean.is_purchased = itemData.getBooleanValue("is_purchased")
        // The preview, busy and rest sections are optional, and each is set only when present and
        // non-empty.
        if (!itemData.getJSONObject("preview").isNullOrEmpty()) {
            val image = itemData.getJSONObject("preview").getString("image")
            val width = itemData.getJSONObject("preview").getIntValue("width")
            val height = itemData.getJSONObject("preview").getIntValue("height")
            val preview = DressCoserApplyBean.PreviewBean(image, width, height)
            dressCoserApplyBean.preview = preview
        }
        // Each busy or rest entry carries an image, size, a pos_x and pos_y as floats, a degree
        // and a click flag.
        if (!itemData.getJSONArray("busy").isNullOrEmpty()) {
            var busyList = ArrayList<DressCoserApplyBean.ShowBean>()
            itemData.getJSONArray("busy").forEach {
                val bean = it as JSONObject
                val image = bean.getString("image")
                val width = bean.getIntValue("width")
                val height = bean.getIntValue("height")
                val posX = bean.getFloatValue("pos_x")
                val posY = bean.getFloatValue("pos_y")
                val degree = bean.getIntValue("degree")
                val can_click = bean.getBooleanValue("can_click")
                val show = DressCoserApplyBean.ShowBean(image, width, height, posX, posY, degree, can_click)
                busyList.add(show)
            }
            dressCoserApplyBean.busy = busyList
        }
        if (!itemData.getJSONArray("rest").isNullOrEmpty()) {
            var restList = ArrayList<DressCoserApplyBean.ShowBean>()
            itemData.getJSONArray("rest").forEach {
                val bean = it as JSONObject
                val image = bean.getString("image")
                val width = bean.getIntValue("width")
                val height = bean.getIntValue("height")
                val posX = bean.getFloatValue("pos_x")
                val posY = bean.getFloatValue("pos_y")
                val degree = bean.getIntValue("degree")
                val can_click = bean.getBooleanValue("can_click")
                val show = DressCoserApplyBean.ShowBean(image, width, height, posX, posY, degree, can_click)
                restList.add(show)
            }
            dressCoserApplyBean.rest = restList
        }
        // An existing non-empty coser_apply list is merged into; otherwise a new extra is created.
        val extra = dress.getExtra()
        if (extra != null && !extra.getCoser_apply().isNullOrEmpty()) {
            // is_unique overwrites every entry with the same cid and adds nothing, so a unique
            // part that was not there before is not added.
            if (itemData.getBooleanValue("is_unique")) {
                extra.getCoser_apply()?.forEach {
                    if (it.cid == dressCoserApplyBean.cid) {
                        it.setData(dressCoserApplyBean)
                    }
                }
                extra.set_self(isSelfCoser)
                dress.setExtra(extra)
                return dress
            }
            // Non-unique parts are appended, so applying the same part twice leaves two entries.
            extra.getCoser_apply()?.add(dressCoserApplyBean)
            extra.set_self(isSelfCoser)
            dress.setExtra(extra)
            return dress
        }
        // A new DressExtra holding only this entry replaces the figure's extra, so fields such as
        // status are not carried over.
        val dressExtra = DressExtra()
        val dressCoserApplyBeanList = ArrayList<DressCoserApplyBean>()
        dressCoserApplyBeanList.add(dressCoserApplyBean)
        dressExtra.setCoser_apply(dressCoserApplyBeanList)
        dressExtra.set_self(isSelfCoser);
        dress.setExtra(dressExtra)
        return dress
    }

    /**
     * Empty or null ids give null; others are parsed with toInt and matched against dressList.
     */
    fun findDressById(id: String?): DressBean? {
        if (TextUtils.isEmpty(id)) return null
        for (i in dressList) {
            if (i.getGoodsId() == id!!.toInt()) {
                return i
            }
        }
        return null
    }

    /**
     * Searches the current list and returns its first item of the category.
     */
    fun findDressByCategory2(type: Int): DressBean? {
        for (i in dressList) {
            if (i.getCategoryId() == type) {
                return i
            }
        }
        return null
    }

    /**
     * Matches by goodsId, not by identity, so a clone finds its original's position; -1 when
     * absent.
     */
    fun indexOfDress(dressBean: DressBean): Int {
        for ((index, dress) in dressList.withIndex()) {
            if (dressBean.getGoodsId() == dress.getGoodsId()) {
                return index
            }
        }
        return -1
    }

    /**
     * An empty snapshot counts as no change, even when dressList holds items.
     */
    fun hasChanges(): Boolean {
        if (dressCache.isEmpty()) return false
        // A size difference is a change; equal sizes fall back to an equals check of every
        // snapshot item.
        if (dressList.size != dressCache.size) return true
        return !dressList.containsAll(dressCache)
    }

    /**
     * Builds a scheme URI with key and uin appended as given into an already encoded query.
     */
    fun openQqQrCode(context: Context, key: String, uin: String): Boolean {
        val intent = Intent()
        intent.data = Uri.parse(
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key + "%26uin%3d" + uin
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Returns true when the activity started; any exception shows a not-installed toast and
        // returns false.
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            ToastUtil.showToast("未安装QQ~")
            false
        }
    }

    /**
     * Skips the request when the remote switch for the bag ADX is off.
     */
    fun loadBoxAdxIcon(context: Context,successInvoke: (AdvertiseGameBean)->Unit) {
        if (!CloserApp.isAdxEnabled("ADX_Bag_isOpen")){
            return
        }
        GlobalScope.launchIO {
           try {
               val params = AdxUtil.buildDeviceParams(context)
               val posterData = ApiManager.getApi().postPosterAdx(params)
               HttpResponseUtil.executeResponse(posterData, {
                   // The bean is stored before the callback, so the callback can read
                   // boxAdvertiseGame.
                   setBoxAdvertiseGameBean(it)
                   successInvoke(it)
               },{})
           }catch (e:Throwable){
               // a failed ad request is ignored
           }
        }
    }




    /**
     * Places a temporary item relative to the first category 7 item; without one nothing is added.
     */
    fun addFrameDress() {
        findDressByCategory2(7)?.let { position->
            val dress = DressBean()
            this@HomeViewModel.dress = dress
            dress.categoryId = -3
            // For example, a frame at x 510, y 197 and width 102 gives x 544 and y 112.
            dress.x = position.x + position.width/3
            dress.y = position.y - 85
            dress.width = 108
            dress.height = 190
            // This goodsId is the one indexOfDress and findDressById match against;
            // removeTempDress finds the item by category -3.
            dress.goodsId = Int.MAX_VALUE-1
            // Appended without a post, so observers see it only with the next dressListLiveData
            // update.
            this@HomeViewModel.dressList.add(dress)
        }
    }




    /**
     * A null result keeps the current words; a result replaces the list and saves it.
     */
    fun loadBubbleWords() {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                app.mainpage.loadBubbleWords()
            }?.let{
                // Replaced rather than appended, matching the restore in init.
                pathList.clear()
                pathList.addAll(it)
                // Saved under the same key that init reads.
                prefs.edit().putString("bubble_data_list", JSON.toJSONString(pathList)).apply()
            }
        }
    }

    /**
     * Any failure to start the chat is only printed.
     */
    fun openQqChat(context: Context, uin: String) {
        try {
            val url = "mqqwpa://im/chat?chat_type=wpa&uin=$uin"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * successInvoke is called only after a fresh server layout is applied, not when the cached one
     * is reused or the load is skipped.
     */
    fun loadData(successInvoke: (() -> Unit)? = null) {
        // Another load is already running, so this call is dropped, and needsRefresh is not set
        // for it.
        if (editable){
            return
        }
        // Clears the deferred request, since this load takes its place.
        needsRefresh =false
        editable = true
        // Compared with the session's latest scene id; a missing session counts as 0, so any
        // positive stored timestamp counts as up to date. For example, stored 500 against latest
        // 500 reuses the cache, and stored 0 always requests.
        val timestamp = AppSettings.homeIndexDataTimestamp
        // the cached home data is up to date, so it is reused without a request
        if (timestamp > 0 && timestamp >= AppSettings.mainBean?.homeScenesLatestId?:0L) {
            // The cache path repeats the side effects at the end of the network path, without
            // replacing the list.
            CatView.reportStatus(1, getCatStatus())
            backgroundImg = findDressByCategory2(20)?.img
            ChatMessageHelper.instance.sendMovieCommand("", 10)
            bubbleFrameImg = findDressByCategory2(23)?.img
            LoginStateHolder.instance.loginState.postValue(AppSettings.isBgMusicSelected)
            editable = false
            return
        }
        // The request runs on IO and the result is applied on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val jsonResult =withContext(Dispatchers.IO) {
                app.mainpage.loadData()
            }
            // The guard is cleared as soon as the response arrives, before it is checked, so
            // rejected results still allow the next load.
            editable = false
            // A null result, missing goods, or an account whose matchStatus is not 3 leaves the
            // current layout in place.
            if (jsonResult == null) return@launch
            val tempDressList = parseGoodsList(jsonResult)
            if (tempDressList.isNullOrEmpty()) return@launch
            if ((AppSettings.mainBean?.matchStatus ?: 0) != 3) {
                return@launch
            }
            // The accepted JSON becomes bubbleJson; dressData is not reassigned here.
            bubbleJson = jsonResult
            canvasWidth = jsonResult.getJSONObject("data").getIntValue("width")
            canvasHeight = jsonResult.getJSONObject("data").getIntValue("height")
            centerX = jsonResult.getJSONObject("data").getIntValue("center_x")
            dressList.clear()
            dressList.addAll(tempDressList)
            // Stores the server's scene id so that the next loadData can reuse this layout.
            AppSettings.homeIndexDataTimestamp = jsonResult.getJSONObject("data").getLongValue("homeScenesLatestId")
            // Saved under the key initDress reads, so a restart starts from this layout.
            prefs.edit().putString(DRESS_DATA_LIST_KEY, jsonResult.toJSONString()).apply()
            if (canvasWidth <= 0) {
                canvasWidth = 1486
            }
            if (canvasHeight <=0){
                canvasHeight = 926
            }
            if (centerX<=0){
                centerX = 650
            }
            // Reports the cat status of the new list before observers receive it.
            CatView.reportStatus(1, getCatStatus())
            dressListLiveData.postValue(dressList)
            // The callback runs after the list is posted and before backgroundImg and
            // bubbleFrameImg are refreshed.
            successInvoke?.invoke()
            backgroundImg = findDressByCategory2(20)?.img
            ChatMessageHelper.instance.sendMovieCommand("", 10)
            bubbleFrameImg = findDressByCategory2(23)?.img
            LoginStateHolder.instance.loginState.postValue(AppSettings.isBgMusicSelected)
        }

    }

    /**
     * The loading dialog is closed in every outcome, including by the first block passed to
     * launchIO.
     */
    fun applyHeadFrame(activity: BaseActivity,frameImg:String, frameId: Int,onSuccess:()->Unit) {
        activity.showDefaultLoading()
        GlobalScope.launchIO({ activity.dismissLoadingDialog() }) {
            val result = ApiManager.getApi().applyAvatarFrame(frameId)
            // On success the frame image is stored, challengeLive is posted, the change is sent,
            // and onSuccess runs; on failure the message is shown as a toast.
            HttpResponseUtil.executeResponse(result, {
                activity.dismissLoadingDialog()
                AppSettings.setAvatarFrame(frameImg)
                challengeLive.postValue(true)
                ChatMessageHelper.instance.sendChangeHeadFrame()
                onSuccess()
            },{ msg ->
                ToastUtil.showToast(msg)
                activity.dismissLoadingDialog()
            })
        }
    }

    /**
     * Opens the VIP page at most vipCount times in each repeating window of vipDay days, counted
     * from startAfterAge days after account creation.
     */
    fun openVipJump(context: Context) {
        if (AppUtil.isVipValid()) return
        val config = CloserApp.getAutoJumpVipConfig()
        if (config.isNullOrEmpty()) {
            return
        }
        // Until startAfterAge days have passed since account creation, nothing happens.
        val startAfterAge = config.getIntValue("startAfterAge")
        val createTimeDiff = AppUtil.getCreateTimeDiff()
        if (createTimeDiff < startAfterAge * 24 * 3600 * 1000L) {
            return
        }
        var vipDay = 0
        var vipCount = 0
        // jxStatus 2 takes a separate pair of day and count settings.
        if (AppSettings.jxStatus == 2) {
            vipDay = config.getIntValue("openVipDayWithDouyin")
            vipCount = config.getIntValue("openVipCountWithDouyin")
        } else {
            vipDay = config.getIntValue("openVipDay")
            vipCount = config.getIntValue("openVipCount")
        }

        // Non-positive settings clear the recorded jumps and stop; this also keeps the modulo
        // below from dividing by zero.
        if (vipDay <= 0 || vipCount <= 0) {
            AppSettings.setAutoJumpVipList(ArrayList())
            return
        }
        // Time elapsed into the current window. For example, startAfterAge 3, vipDay 7 and an
        // account age of 12 days give 9 days mod 7, so 2 days, and the window began 2 days ago.
        val timeOffset =
            (AppUtil.getCreateTimeDiff() - startAfterAge * 24 * 3600 * 1000L) % (vipDay * 24 * 3600 * 1000L)
        // An offset of 0 means the window starts now.
        val startTime = if (timeOffset == 0L) System.currentTimeMillis() else
            System.currentTimeMillis() - timeOffset
        val jumpList = AppSettings.getAutoJumpVipList()
        val removeArr = ArrayList<Long>()
        // Jumps recorded before the window start are dropped and the trimmed list is saved.
        jumpList.forEach {
            if (it < startTime) {
                removeArr.add(it)
            }
        }
        if (removeArr.isNotEmpty()) {
            jumpList.removeAll(removeArr)
            AppSettings.setAutoJumpVipList(jumpList)
        }
        LogUtil.logInfo("lf", "jump count=====" + jumpList.size + "  总次数===" + vipCount)
        // With 1 recorded jump and vipCount 2 the page opens and the new time is recorded.
        if (jumpList.size < vipCount) {
            VipNavigator.jumpVip(context, "主动跳转")
            AppSettings.addAutoJumpVip(System.currentTimeMillis())
        }

    }


    /**
     * Runs loadData only when refreshHomeData deferred one.
     */
    fun reloadIfPending() {
        if (!needsRefresh) {
            return
        }
        loadData()
    }

    /**
     * Throws away current edits by rebuilding dressList from clones of the snapshot, so the
     * snapshot stays untouched for later reverts.
     */
    fun refreshShopList() {
        dressList.clear()
        dressCache.forEach {
            dressList.add(it.cloneShop())
        }
        dressListLiveData.postValue(dressList)
        // resetGuide(false) clears dialogShown and runs any deferred load, which may then replace
        // the restored list.
        resetGuide(false)
    }

    fun setRetryCount(count: Int) {
        goodsCount = count
    }

    /**
     * loadHomePopInfo's null result is dropped, so onSuccess only ever receives a list.
     */
    fun loadPopList(context: Context, page: PopPage, onSuccess: (List<HomePopBean>) -> Unit) {
        GlobalScope.launchIO { loadHomePopInfo(context, page) { if (it != null) onSuccess(it) } }
    }


    fun setLastUrl(lastPopTag: String?) {
        this.lastPopTag = lastPopTag
    }

    /**
     * Every key removed here holds the same value as one of the companion constants.
     */
    fun clearData() {
        backgroundImg = ""
        bubbleFrameImg = ""
        // The cached layout is removed before initDress, so initDress falls back to the built-in
        // default.
        prefs.edit().remove("dress_data_list").apply()
        prefs.edit().remove("bubble_data_list").apply()
        prefs.edit().remove("first_enter_everyday").apply()
        prefs.edit().remove("long_click_guide1").apply()
        prefs.edit().remove("long_click_guide2").apply()
        initDress()
        // Resetting the timestamp makes the next loadData request fresh data.
        AppSettings.homeIndexDataTimestamp = 0L
        selectedDressLiveData.postValue(null)
        frameUpdated.postValue(null)
        popLive.postValue(false)
        ShopDataHelper.instance.clearHaveKey()
    }
    /**
     * loadNewYearCoin moves its request to IO, so the dialog is built on the main thread.
     */
    fun loadLocalData(context: Context) {
        GlobalScope.launch(Dispatchers.Main) { loadNewYearCoin(context) }
    }
    /**
     * Uploads the current layout with no callbacks; report365Plan is passed as isAdd.
     */
    fun update(planId: Int?,report365Plan:Boolean) {
        updateHousePlan(planId,report365Plan,{ _ -> },{})
    }

    /**
     * The empty first block is passed to launchIO alongside the check.
     */
    fun checkCompleteStatus(context: Context, completetStatus: (Boolean) -> Unit) {
        GlobalScope.launchIO({ }) { checkGuideComplete(context, completetStatus) }
    }

    /**
     * Requests the game ad of type 1; exceptions are swallowed and failures ignored.
     */
    fun loadGameADInfo(successInvoke: (AdvertiseGameBean) -> Unit) {
        GlobalScope.launchIO {
            runCatching {
                val bean = ApiManager.getApi().getAdvertiseGame(1)
                HttpResponseUtil.executeResponse(bean,
                    successBlock = {
                        setAdvertiseGameBean(it)
                        successInvoke(it)
                    },
                    failBlock = { })
            }
        }
    }

    /**
     * Accepts only status 200 with a data object holding a non-empty goods array; every other
     * shape gives null.
     */
    fun parseGoodsList(result: JSONObject?): ArrayList<DressBean>? {
        if (result != null && result.getIntValue("status") == 200) {
            val data = result.getJSONObject("data")
            if (data != null) {
                val goods = data.getJSONArray("goods")
                if (goods.isNullOrEmpty()) {
                    return null
                }
                // The anonymous TypeToken keeps the element type, so JsonUtils builds DressBean
                // objects rather than maps.
                return JsonUtils.fromJsonType(goods.toJSONString(), object : TypeToken<ArrayList<DressBean>>() {}.type) as ArrayList<DressBean>?
            }
        }
        return null
    }


    fun handleSchemeUrl(url: String?, context: Context) {
        // A fast click is dropped before the URL is even checked.
        if (ClickUtil.isFastClick()) return
        if (url.isNullOrEmpty() || !url.startsWith("yldear://")) return
        if (AppSettings.isBtnMusic()) {
            ButtonSoundPlayer.getInstance().playClickSound(context)
        }
        try {
            val uri = Uri.parse(url)
            // The host picks the page; unknown hosts do nothing, and every exception, from a
            // failed cast for example, is swallowed.
            when (uri.host) {
                "challenge" -> openChallenge(context)
                "catinfo" -> PetInfoActivity.start(context as BaseActivity)
                "recharge" -> context.startActivity(Intent(context, GoldChargeActivity::class.java))
                "watchMovie" -> {
                    val appSettings = AppSettings
                    MovieChatActivity.start(context as Activity, appSettings.mainBean?.userIdOther, 1)
                }
                "fridge", "memo" -> {
                    showHomeItem("便利贴", false)
                    StickyNoteActivity.start(context)
                }
                "diary" -> {
                    showHomeItem("心情日记", false)
                    context.startActivity(Intent(context, DiaryHomeActivity::class.java))
                }
                "cd" -> context.startActivity(Intent(context, BackgroundMusicActivity::class.java))
                "camera" -> {
                    // isDoubleClick uses its own stored time, separate from ClickUtil's check
                    // above.
                    if (!isDoubleClick()) {
                        if(context is MainActivity){
                            // Opening dirty here, with cameraReady opened by the self avatar
                            // target, lets captureDressView run once both heads load.
                            dirty = true
                            loadSharePreview(context, SharePreviewAction(context))
                        }
                    }
                }
                "location" -> {
                    LocationHelper.instance.startLocation()
                    openLocationMap(context)
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Does nothing below Android Q, and nothing without the background location grant.
     */
    fun checkBackgroundLocation(activity: BaseActivity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            // The popup needs the background location setting on and the home popup not yet
            // recorded as shown.
            if(AppSettings.isBackLocationOpen()){
                if (!AppSettings.isMainPageBackLocationDialog()) {
                    showKillbackPopup(activity)
                }
            }


        }
    }
    /**
     * Considered only when openTime() is 2 and the session has no phone, a null session included.
     */
    fun showBindPhoneDialogIfNeeded(activity: BaseActivity) {
        val settings = AppSettings
        if (settings.openTime() == 2) {
            val mainBean = settings.mainBean
            if (mainBean == null || mainBean.phone == null || mainBean.phone!!.isEmpty()) {
                // Login type 3 never gets the dialog, and the remote flag defaults to showing it.
                if (settings.getLoginmeiaid() != 3 && CloserApp.getParameterFlagOr("showBindPhoneDialog", true)) {
                    activity.dialogQueue.addPrioritizedDialog(89, BindPhoneDialog(activity))
                }
            }
        }
    }
    /**
     * Errors go to EmptyExceptionConsumer and failure messages to EmptyStringReceiver.
     */
    fun loadHomeAndBoxConfig(isSuccess:() ->Unit) {
        GlobalScope.launchIO(EmptyExceptionConsumer) {
                val caTuan = ApiManager.getApi().getPocketConfig()
                HttpResponseUtil.executeResponse(caTuan,
                    successBlock = {
                        homeAndBoxConfig = it
                        val settings = AppSettings

                        // Sync the history red dot of the challenge entry in each list
                        homeAndBoxConfig?.commonList?.find { it.name == "默契挑战" }?.let {
                            // Each list's challenge entry updates the flag in turn, so the last
                            // list holding one decides; for example, true in commonList and false
                            // in funcList leaves false.
                            settings.updateHistoryRed(it.extra?.historyRed ?: false)
                        }
                        homeAndBoxConfig?.funcList?.find { it.name == "默契挑战" }?.let {
                            settings.updateHistoryRed(it.extra?.historyRed ?: false)
                        }
                        homeAndBoxConfig?.amuseList?.find { it.name == "默契挑战" }?.let {
                            settings.updateHistoryRed(it.extra?.historyRed ?: false)
                        }
                        isSuccess()
                    },
                    failBlock = EmptyStringReceiver )
        }
    }

    /**
     * Forwards to loadHomeBriefAdButton on GlobalScope.
     */
    fun loadTopButtons(context: Context, layout_ad_button: ViewGroup,topButtonInvoke: (List<JSONObject>) -> Unit) {
        GlobalScope.launchIO { loadHomeBriefAdButton(context, topButtonInvoke, layout_ad_button) }
    }
    /**
     * Always answers exactly once, with the image and link or with two empty strings.
     */
    fun loadNewYearHomeButton(onSuccess: (String, String) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            // The request runs on Dispatchers.Default and the callback runs on the main thread.
            val data = withContext(Dispatchers.Default) { fetchNewYearHomeButton() }
            if (data != null) {
                // Both keys must be present; only then is pageTag updated.
                if (data.containsKey("activityImgUrl") && data.containsKey("activityLinkUrl")) {
                    val imgUrl = data.getString("activityImgUrl")
                    val linkUrl = data.getString("activityLinkUrl")
                    this@HomeViewModel.pageTag = linkUrl
                    onSuccess(imgUrl, linkUrl)
                    return@launch
                } else {
                    onSuccess("", "")
                    return@launch
                }
            }
            // Reached when the fetch failed and gave null; the caller cannot tell this apart from
            // missing keys.
            onSuccess("", "")
        }
    }

    /**
     * The lazy delegate uses its default synchronized mode, so only one instance is ever created.
     */
    companion object {
        /** 全局唯一实例，首次使用时创建 */
        val instance: HomeViewModel by lazy { HomeViewModel() }
        /**
         * Name of the preferences file that prefs opens.
         */
        const val MAIN_PAGE_DATA_KEY = "main_page_data"
        const val DRESS_DATA_LIST = "dress_data_list"
        const val BUBBLE_DATA_LIST = "bubble_data_list"
        const val FIRST_ENTER_EVERYDAY_KEY = "first_enter_everyday"
        const val LONG_CLICK_GUIDE1 = "long_click_guide1"
        const val LONG_CLICK_GUIDE2 = "long_click_guide2"
        const val MENU_BUTTON_SORT = "MENU_BUTTON_SORT"
        const val HOME_POP_ID_EVERY_DAY = "home_pop_id_every_day"
        const val HOME_POP_ID_ONLY_ONCE = "home_pop_id_only_once"
        const val HOME_POP_LATEST_TIME_EVERY_DAY = "home_pop_latest_time_every_day"
        const val PIC_CLICK_GUIDE = "pic_click_guide"

        /**
         * Same value as DRESS_DATA_LIST, and MENU_BUTTON_SORT_KEY matches MENU_BUTTON_SORT, so
         * both names refer to the same stored entry.
         */
        const val DRESS_DATA_LIST_KEY = "dress_data_list"
        const val MENU_BUTTON_SORT_KEY = "MENU_BUTTON_SORT"
    }
}
