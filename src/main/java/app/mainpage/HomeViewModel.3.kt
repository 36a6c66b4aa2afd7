package app.mainpage

import adx.AdxUtil
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import callback.PermissionCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.bean.AdvertiseGameBean
import com.lansavik.belroto.bean.AdxReportBean
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.HomeAndBoxConfigBean
import com.lansavik.belroto.bean.HomeItemBean
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.QrCodeUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.view.MainDressView
import com.lansavik.belroto.view.main.MenuItemView
import com.lansavik.belroto.web.WebPuzzleActivity
import com.lansavik.belroto.web.XMWebActivity
import com.ss.android.socialbase.downloader.downloader.DownloadService
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.Logger
import app.pay.AdvertiseHelper
import app.pay.FileUploadHelper
import permission.PermissionRequest
import app.pet.handle.PetHandleHelper
import plan365.ActionCode
import plan365.MissionManager
import shop.ShopDataHelper
import java.io.File

/**
 * Process-wide singleton reached through instance; the private constructor keeps every caller on
 * the same cached dress, bubble and pop state.
 */
class HomeViewModel private constructor() {
    var advertiseGame: AdvertiseGameBean? = null
    var homeAndBoxConfig: HomeAndBoxConfigBean? = null
    var dress: DressBean? = null
    var currentUrl: String? = null
    var lastPopTag: String? = null
    var planId: Int? = null
    var initialized = false
    var lastLinkUrl: String? = null
    var dressWidth = 0
    var dressHeight = 0
    var dressKey: String? = null
    var dressName: String? = null
    private var goodsCount = 0
    var homePop: HomePopBean? = null
    private var adLoaded = false
    var lastEnterTime = 0L
    private var cameraReady = false
    private var dirty = false
    var bubbleJson: JSONObject? = null
    var dialogShown = false
    var needsRefresh = false
    var editable = false
    var backgroundImg: String? = null
    var bubbleFrameImg: String? = null
    var hasLoadedHome = false
    var hasLoadedDress = false
    var hasLoadedFurniture = false
    var hasLoadedBubble = false
    var advertiseGame2: AdvertiseGameBean? = null

    val dressListLiveData = MutableLiveData<ArrayList<DressBean>>()
    val selectedDressLiveData = MutableLiveData<DressBean>()
    val loadingLiveData = MutableLiveData<Boolean>()

    private val frameUpdated = MutableLiveData<Boolean>()
    private val popLive = MutableLiveData<Boolean>()

    private val allDresses = ArrayList<DressBean>()

    val dressList = ArrayList<DressBean>()

    val dressCache = ArrayList<DressBean>()

    /**
     * Throws at first access of instance if the app config has no context yet.
     */
    private val prefs: SharedPreferences = CloserApp.config.getContext()!!
        .getSharedPreferences(MAIN_PAGE_DATA_KEY, Context.MODE_PRIVATE)
    var canvasWidth = 1486
    var canvasHeight = 926
    var centerX = 650
    private var bubbleIds: ArrayList<String> = ArrayList()
    private var gson = Gson()
    var pageTag: String = ""
    var homeItemLiveData = MutableLiveData<HomeItemBean>()
    val challengeLive = MutableLiveData<Boolean>()
    val bubbleUpdatedLiveData = MutableLiveData<Boolean>()

    val firstEnterEveryday: Long
        get() = prefs.getLong(FIRST_ENTER_EVERYDAY_KEY, 0L)

    init {
        loadDressData()
        val dressDataList = prefs.getString(BUBBLE_DATA_LIST, "")
        // A missing or empty stored value leaves bubbleIds empty. Otherwise the list is replaced,
        // not appended, so it mirrors the stored JSON array of strings.
        if (!dressDataList.isNullOrEmpty()) {
            val jsonArray = JSON.parseArray(dressDataList).toJavaList(String::class.java)
            bubbleIds.clear()
            bubbleIds.addAll(jsonArray)
        }
    }

    companion object {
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
         * The lazy delegate is synchronized by default, so concurrent first access still builds
         * only one instance and runs init once.
         */
        val instance: HomeViewModel by lazy { HomeViewModel() }
    }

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
        // fastjson's getIntValue yields 0 for a missing activity_sign, which falls through to the
        // else branch.
        when (actionType) {
            1 -> WebPuzzleActivity.open(
                context, H5UrlParamUtil.replaceCommonParams(activityLinkUrl)
            )

            // The third-party ad event is sent before the page opens, and only when extra carries
            // an android object.
            2 -> {
                val androidInfo = jsonInfo.getJSONObject("extra")
                if (androidInfo.containsKey("android")) {
                    val jsonObject = androidInfo.getJSONObject("android")
                    jsonObject?.let {
                        AdvertiseHelper.getInstance().reportThirdAdEvent(
                            context,
                            jsonObject.getString("appKey") ?: "",
                            jsonObject.getString("placeId") ?: "",
                            jsonObject.getString("placeMaterialId") ?: "",
                            jsonObject.getString("materialId") ?: "",
                            true
                        )
                    }
                }
                // Unlike the other branches, the link is passed on without common-parameter
                // replacement.
                XMWebActivity.open(context, activityLinkUrl)
            }
            else -> VipNavigator.openUrl(context, H5UrlParamUtil.replaceCommonParams(activityLinkUrl))
        }
    }

    /**
     * 打开webview
     */
    fun openWebLink(context: Context, linkUrl: String, isMedal: Boolean = false) {
        GlobalScope.launch(Dispatchers.IO) {
            VipNavigator.openUrl(context, linkUrl)
        }
    }

    fun stopDownloadServices(ctx: Context) {
        // The first exception skips the remaining stopService calls; it is printed and swallowed.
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
        val clothesDress = findDressByIsSelf(true)
        val coserDress = findDressByIsSelf(false)

        // Each cached dress (self and non-self) copies its status onto the matching main-page
        // dress; a side with no match on either end is left unchanged.
        val clothesMainPageDress = findSelfDress(true)
        val coserMainPageDress = findSelfDress(false)

        if (clothesDress != null && clothesMainPageDress != null) {
            clothesMainPageDress.extra?.setStatus(clothesDress.extra?.getStatus())
        }
        if (coserDress != null && coserMainPageDress != null) {
            coserMainPageDress.extra?.setStatus(coserDress.extra?.getStatus())
        }
        dressListLiveData.postValue(dressList)

        // Clearing the cache makes later findDressBy* lookups return null until it is refilled.
        dressCache.clear()
        Logger.info("Mission365", "complete mission change_coser")
        // The mission is reported only when some activity is on top; otherwise it is skipped.
        ActivityStack.getTopActivity()?.let {
            MissionManager.instance.reportMission(
                it, ActionCode.DRESS_CHANGE.code
            )
        }
        resetGuide(true)
    }

    /**
     * Returns the first cached dress of that category, or null when none matches or the cache is
     * empty.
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
        PermissionRequest.init(activity)
            .permissions("android.permission.WRITE_EXTERNAL_STORAGE").onExplainReason(PermissionNoOpListener).onForwardToSettings(
                StoragePermissionRequester(
                    activity
                )
            ).request(object : PermissionCallback {
                override fun onResult(
                    isAllPermissionsGranted: Boolean,
                    grantedPermissionList: List<String>,
                    deniedPermissionList: List<String>
                ){
                    // Nothing happens unless every requested permission is granted.
                    if (isAllPermissionsGranted) {
                        activity.showLoading()
                        renderToBitmap(activity) { bitmap ->
                            LogUtil.logInfo("modifyHousePlan","modifyHousePlan======bitmap=${bitmap}")
                            val file = ImageUtil.saveBitmap(bitmap, false)
                            LogUtil.logInfo("modifyHousePlan","modifyHousePlan======file=${file}")
                            if (file.exists()) {
                                // The image is uploaded only after the plan update succeeds, using
                                // the id that callback supplies as the document id.
                                updateHousePlan(
                                    ShopDataHelper.getInstanceHolder().pendingId,
                                    false,
                                    {
                                        // Callbacks can arrive after the activity is gone, so
                                        // loading is hidden only while it is still alive.
                                        if (!activity.isDestroyed && !activity.isFinishing) {
                                            activity.hideLoading()
                                        }
                                        uploadImage(file, it)
                                    },
                                    {
                                        if (!activity.isDestroyed && !activity.isFinishing) {
                                            activity.hideLoading()
                                        }
                                    }
                                )
                            } else {
                                if (!activity.isDestroyed && !activity.isFinishing) {
                                    activity.hideLoading()
                                }
                                ToastUtil.showToast("保存失败")
                            }
                        }
                    }
                }
            })

    }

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
     * Returns the first match; entries whose extra is null never match either value.
     */
    fun findDressByIsSelf(isSelf: Boolean): DressBean? {
        for (bean in dressCache) {
            if (bean.extra?.`is_self`() == isSelf) {
                return bean
            }
        }
        return null
    }

    fun uploadImage(file: File, documentId: Int) {
        FileUploadHelper.instance.uploadFileWithoutKey(file, HousePlanImgModifier(documentId))
    }

    /**
     * 云屋截图
     **/
    fun renderToBitmap(activity: MainActivity, result: (Bitmap) -> Unit) {
        val root = FrameLayout(activity)
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        GlobalScope.launchIO {
            val dressView = MainDressView(activity)
            root.addView(dressView)
            captureDressView(root, dressView) { bitmap ->
                result(buildShareImage(activity, bitmap))
            }
        }
    }

    /**
     * 上传通知状态
     */
    fun reportNoticeStatus(ctx: Context) {
        if (AppUtil.isNotificationEnabled(ctx)) {
            Analytics.trackEventOnce("Home.Notice.WhetherToOpen","state","已开启")
        } else {
            Analytics.trackEventOnce("Home.Notice.WhetherToOpen", "state","已关闭")
        }
    }

    //获取view提交生成bitmap
    private fun captureDressView(container: View, ivPet: MainDressView, result: (Bitmap) -> Unit) {
        // When either flag is false, result is never invoked.
        if (!dirty || !cameraReady) {
            return
        }
        GlobalScope.launchIO {
            // The bitmap takes the container's current size, so the container must already have a
            // non-zero width and height, or createBitmap throws.
            val source = Bitmap.createBitmap(
                container.width,
                container.height,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(source)
            container.draw(canvas)
            result(source)
        }
    }

    fun refreshHomeData( manual: Boolean = false) {
        // A manual refresh zeroes the stored index timestamp before loading.
        if (manual) {
            AppSettings.instance.setHomeIndexDataTimestamp(0L)
        }
        // While a dialog is shown, the load is deferred: only needsRefresh is set, and whoever
        // dismisses the dialog must check it.
        if (dialogShown) {
            needsRefresh = true
            return
        }

        PetHandleHelper.getInstance().dialogLiveData.postValue(false)
        loadData(null)

    }

    private fun buildShareImage(main: MainActivity, bitmap: Bitmap): Bitmap {
        val view =
            View.inflate(main, R.layout.layout_share_main_page_camera, null)
        val ivShareResult = view.findViewById<ImageView>(R.id.iv_share_result)
        ivShareResult.setImageBitmap(bitmap)
        val url = CloserApp.config.getValue("share")
        // Falls back to a fixed share link when the config value is null or empty.
        val shareUrl = if (url.isNullOrEmpty()) "https://share.example/index/#/" else url
        // The QR code is a 65 dp square.
        val bitmapQr = QrCodeUtil.createQrCode(
            shareUrl, DimenUtil.dpToPxInt(65),
            DimenUtil.dpToPxInt(65)
        )
        val ivQrImage = view.findViewById<ImageView>(R.id.iv_qrcode)
        ivQrImage.setImageBitmap(bitmapQr)
        // The layout is measured at exactly 1648 × 1080 dp. At density 3 that is 4944 × 3240 px,
        // and at 2 bytes per RGB_565 pixel the result takes about 32 MB.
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

        var bitmapPart = Bitmap.createBitmap(
            view.width,
            view.height, Bitmap.Config.RGB_565
        )

        if (bitmapPart != null) {
            val canvas = Canvas(bitmapPart)
            // RGB_565 has no alpha, so the canvas is filled white first to give transparent areas
            // of the layout a defined colour.
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
        }
        return bitmapPart
    }

}
