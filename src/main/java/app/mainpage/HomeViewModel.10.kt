package app.mainpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.LocationHelper
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.activity.BackgroundMusicActivity
import com.lansavik.belroto.activity.GoldChargeActivity
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AdvertiseGameBean
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.HomeAndBoxConfigBean
import com.lansavik.belroto.bean.HomeItemBean
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.bean.PopPage
import com.lansavik.belroto.cat.PetInfoActivity
import com.lansavik.belroto.diary.DiaryHomeActivity
import com.lansavik.belroto.stickynote.main.StickyNoteActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.ButtonSoundPlayer
import com.lansavik.belroto.util.JsonUtils
import com.lansavik.belroto.util.launchIOLazy
import com.lansavik.belroto.util.launchWithHandler
import com.lansavik.belroto.view.dialog.BindPhoneDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import click.ClickUtil
import shop.ShopDataHelper

/*
 * Main-page state and the handlers for game ads, the home and box config,
 * the bind-phone prompt, scheme links and the new-year button.
 */
class HomeViewModel {
    val loadingLiveData = MutableLiveData<Boolean>()
    var gson: Gson = Gson()
    val popLive = MutableLiveData<Boolean>()
    val selectedDressLiveData = MutableLiveData<DressBean>()
    val frameUpdated = MutableLiveData<Boolean>()
    var homeItemLiveData = MutableLiveData<HomeItemBean>()
    var advertiseGame2: AdvertiseGameBean? = null
    var homeAndBoxConfig: HomeAndBoxConfigBean? = null
    var bubbleJson: JSONObject? = null
    var lastPopTag: String? = null
    var backgroundImg: String? = null
    var bubbleFrameImg: String? = null
    var goodsCount: Int = 0
    var canvasHeight: Int = 0
    var dialogShown = false
    var needsRefresh = false
    lateinit var prefs: SharedPreferences

    @JvmField
    var dress: DressBean? = null

    @JvmField
    var planId: Int? = null

    fun setPendingTarget(target: String?) {
        pendingTarget = target
    }
    fun setRetryCount(count: Int) {
        goodsCount = count
    }

    fun getTabIndex(): Int {
        return canvasHeight
    }
    fun getRedDotLiveData(): MutableLiveData<Boolean> {
        return popLive
    }

    fun loadPopList(context: Context, page: PopPage, onSuccess: (List<HomePopBean>) -> Unit) {
        GlobalScope.launchIOLazy(fn = LoadHomePopInfoCoroutine(context, page, onSuccess))
    }


    fun setLastUrl(lastPopTag: String?) {
        this.lastPopTag = lastPopTag
    }

    val dressCache = ArrayList<DressBean>()
    val dressList = ArrayList<DressBean>()



    @JvmField
    var pendingTarget: String? = null

    fun setDress(dress: DressBean?) {
        this.dress = dress
    }

    fun clearData() {
        backgroundImg = ""
        bubbleFrameImg = ""
        // prefs is lateinit, so it must be assigned before this runs. Otherwise Kotlin throws
        // UninitializedPropertyAccessException.
        prefs.edit().remove("dress_data_list").apply()
        prefs.edit().remove("bubble_data_list").apply()
        prefs.edit().remove("first_enter_everyday").apply()
        prefs.edit().remove("long_click_guide1").apply()
        prefs.edit().remove("long_click_guide2").apply()
        loadDressData()
        AppSettings.instance.setHomeIndexDataTimestamp(0L)
        selectedDressLiveData.postValue(null)
        frameUpdated.postValue(null)
        popLive.postValue(false)
        ShopDataHelper.getInstanceHolder().clearHaveKey()
    }
    fun loadLocalData(context: Context) {
        GlobalScope.launch(Dispatchers.Main, block = LoadNewYearCoinAction(context))
    }
    fun setPlanId(planId: Int?) {
        this.planId = planId
    }
    fun update(planId: Int?,report365Plan:Boolean) {
        updateHousePlan(planId,report365Plan,{ _ -> },{})
    }

    fun checkCompleteStatus(context: Context, completetStatus: (Boolean) -> Unit) {
        GlobalScope.launchWithHandler({ }, CheckCompleteStatusCoroutine(context, completetStatus))
    }

    fun loadGameADInfo(successInvoke: (AdvertiseGameBean) -> Unit) {
        GlobalScope.launchIOLazy {
            // Network and parse failures are swallowed, and successInvoke is not called.
            runCatching {
                val bean = ApiManager.getApi().getAdvertiseGame(1)
                HttpResponseUtil.executeResponse(bean,
                    handleSuccess = {
                        setAdvertiseGame(it)
                        successInvoke(it)
                    },
                    handleError = { })
            }
        }
    }

    fun parseGoodsList(result: JSONObject?): ArrayList<DressBean>? {
        // Returns null when the result is null, the status is not 200, "data" is missing, or
        // "goods" is null or empty.
        if (result != null && result.getIntValue("status") == 200) {
            val data = result.getJSONObject("data")
            if (data != null) {
                val goods = data.getJSONArray("goods")
                if (goods.isNullOrEmpty()) {
                    return null
                }
                return JsonUtils.fromJson(goods.toJSONString(), object : TypeToken<ArrayList<DressBean>>() {}.type) as ArrayList<DressBean>?
            }
        }
        return null
    }


    fun handleSchemeUrl(url: String?, context: Context) {
        if (ClickUtil.isFastClick()) return
        if (url.isNullOrEmpty() || !url.startsWith("yldear://")) return
        if (AppSettings.instance.isBtnMusic()) {
            ButtonSoundPlayer.getInstanceLazy().playClickSound(context)
        }
        try {
            val uri = Uri.parse(url)
            // Unknown hosts do nothing. Any exception is swallowed below, including a failed cast
            // when the context is not a BaseActivity or Activity.
            when (uri.host) {
                "challenge" -> openChallenge(context)
                "catinfo" -> PetInfoActivity.start(context as BaseActivity)
                "recharge" -> context.startActivity(Intent(context, GoldChargeActivity::class.java))
                "watchMovie" -> {
                    val appSettings = AppSettings.instance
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
                    // The camera opens only from MainActivity, and a double click is ignored.
                    // prepareCamera must run before the preview is generated.
                    if (!isDoubleClick()) {
                        if(context is MainActivity){
                            context.prepareCamera()
                            generateSharePreview(context, SharePreviewAction(context))
                        }
                    }
                }
                "location" -> {
                    // Location starts before the location screen opens.
                    LocationHelper.getInstance().startLocation()
                    openLocation(context)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun setReadyFlag(ready: Boolean) {
        needsRefresh = ready
    }


    fun checkBackgroundLocation(activity: BaseActivity) {
        // Below Android Q this does nothing. From Q on, the popup needs the granted background
        // permission, the setting switched on, and the main-page dialog not yet shown.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            if(AppSettings.instance.isBackLocationOpen()){
                if (!AppSettings.instance.isMainPageBackLocationDialog()) {
                    showKillbackPopup(activity)
                }
            }


        }
    }
    fun showBindPhoneDialogIfNeeded(activity: BaseActivity) {
        val settings = AppSettings.instance
        // The dialog is queued only when all of these hold: open time is exactly 2, the phone is
        // null or empty, loginMedia is not 3, and the config flag is true (it defaults to true
        // when missing). The queue key is 89.
        if (settings.getOpenTime() == 2) {
            val mainBean = settings.mainBean
            if (mainBean == null || mainBean.phone == null || mainBean.phone!!.isEmpty()) {
                if (settings.loginMedia != 3 && CloserApp.config.getBoolean("showBindPhoneDialog", true)) {
                    activity.dialogQueue.addDialog(89, BindPhoneDialog(activity))
                }
            }
        }
    }
    fun loadHomeAndBoxConfig(isSuccess:() ->Unit) {
        GlobalScope.launchWithHandler(EmptyExceptionConsumer) {
                val caTuan = ApiManager.getApi().getPocketConfig()
                HttpResponseUtil.executeResponse(caTuan,
                    handleSuccess = {
                        setBoxConfig(it)
                        val settings = AppSettings.instance

                        // Sync the history red dot of the challenge entry in each list
                        homeAndBoxConfig?.commonList?.find { it.name == "默契挑战" }?.let {
                            settings.setHistoryRed(it.extra?.historyRed ?: false)
                        }
                        homeAndBoxConfig?.funcList?.find { it.name == "默契挑战" }?.let {
                            settings.setHistoryRed(it.extra?.historyRed ?: false)
                        }
                        homeAndBoxConfig?.amuseList?.find { it.name == "默契挑战" }?.let {
                            settings.setHistoryRed(it.extra?.historyRed ?: false)
                        }
                        isSuccess()
                    },
                    handleError = EmptyStringReceiver )
        }
    }

    fun loadTopButtons(context: Context, layout_ad_button: ViewGroup,topButtonInvoke: (List<JSONObject>) -> Unit) {
        GlobalScope.launchIOLazy(fn = LoadBriefAdButtonCoroutine(this@HomeViewModel, context, topButtonInvoke, layout_ad_button))
    }
    fun loadNewYearHomeButton(onSuccess: (String, String) -> Unit) {
        // The fetch runs on Dispatchers.Default, and onSuccess is always invoked back on
        // Dispatchers.Main. Empty strings for both arguments mean there is no button to show.
        GlobalScope.launch(Dispatchers.Main) {
            val data = withContext(Dispatchers.Default, FetchNewYearHomeButton())
            if (data != null) {
                // Both keys must be present. A response with only one of them is treated as having
                // no button.
                if (data.containsKey("activityImgUrl") && data.containsKey("activityLinkUrl")) {
                    val imgUrl = data.getString("activityImgUrl")
                    val linkUrl = data.getString("activityLinkUrl")
                    // The link is stored before onSuccess runs, so the callback can rely on it
                    // being set.
                    this@HomeViewModel.setPageTag(linkUrl)
                    onSuccess(imgUrl, linkUrl)
                    return@launch
                } else {
                    onSuccess("", "")
                }
            }
            onSuccess("", "")
        }
    }


    companion object {
        /**
         * A single shared instance, created on first access. Kotlin's default lazy initialization
         * is synchronized.
         */
        val instance: HomeViewModel by lazy { HomeViewModel() }
    }
}
