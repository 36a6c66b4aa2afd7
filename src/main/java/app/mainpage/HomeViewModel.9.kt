package app.mainpage

import adx.AdxUtil
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.ChatMessageHelper
import app.pay.LoginStateHolder
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AdvertiseGameBean
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.launchIOWithHandler
import com.lansavik.belroto.view.dress.CatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel {
    val dressList = ArrayList<DressBean>()
    var pathList = ArrayList<String>()
    val dressCache = ArrayList<DressBean>()
    var dress: DressBean? = null
    var dressWidth = 0
    var dressHeight = 0
    var bubbleFrameImg: String? = null
    var backgroundImg: String? = null
    var lastLinkUrl: String? = null
    var pageTag: String? = null
    var dressName = ""
    var bubbleJson: JSONObject? = null
    var gson =   Gson()
    var needsRefresh = false
    var dialogShown = false
    var editable = false
    var centerX = 0
    var adLoaded = false
    val prefs: SharedPreferences
    var hasLoadedHome = false
    val dressListLiveData = MutableLiveData<ArrayList<DressBean>>()
    val stateLiveData = MutableLiveData<Boolean>()
    val flagLiveData = MutableLiveData<Boolean>()
    val challengeLive = MutableLiveData<Boolean>()
    val bubbleUpdatedLiveData = MutableLiveData<Boolean>()

    fun loadBoxAdxIcon(context: Context,successInvoke: (AdvertiseGameBean)->Unit) {
        if (!CloserApp.isEnabled("ADX_Bag_isOpen")){
            return
        }
        GlobalScope.launchIO {
           try {
               val params = AdxUtil.buildDeviceParams(context)
               val posterData = ApiManager.getApi().postPosterAdx(params)
               HttpResponseUtil.executeResponse(posterData, {
                   setAdvertise(it)
                   successInvoke(it)
               },{})
           }catch (e:Throwable){
               // a failed ad request is ignored
           }
        }
    }




    fun addFrameDress() {
        // Nothing is added when no category 7 dress exists.
        findDressByCategory2(7)?.let { position->
            val dress = DressBean()
            this@HomeViewModel.dress = dress
            dress.categoryId = -3
            // Placed a third of the way across the anchor. Example: x 100, width 300 gives 200.
            dress.x = position.x + position.width/3
            dress.y = position.y - 85
            dress.width = 108
            dress.height = 190
            dress.goodsId = Int.MAX_VALUE-1
            this@HomeViewModel.dressList.add(dress)
        }
    }




    fun loadBubbleWords() {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                LoadBubbleWordsCoroutine()
            }?.let{
                pathList.clear()
                pathList.addAll(it)
                prefs.edit().putString("bubble_data_list", JSON.toJSONString(pathList)).apply()
            }
        }
    }

    fun openQqChat(context: Context, uin: String) {
        try {
            val url = "mqqwpa://im/chat?chat_type=wpa&uin=$uin"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadData(successInvoke: (() -> Unit)? = null) {
        // editable acts as a re-entry guard. Both the cached path and the coroutine path reset it.
        if (editable){
            return
        }
        needsRefresh =false
        editable = true
        val timestamp = AppSettings.getHomeIndexDataTimestamp()
        // the cached home data is up to date, so it is reused without a request
        if (timestamp > 0 && timestamp >= AppSettings.getMainBean()?.homeScenesLatestId?:0L) {
            CatView.report(1,catStatus)
            backgroundImg = findDressByCategory2(20)?.img
            ChatMessageHelper.getInstanceLazy().sendTextMessage("", 10)
            bubbleFrameImg = findDressByCategory2(23)?.img
            LoginStateHolder.getLazyInstance().getLoginState().postValue(AppSettings.isBgMusicSelected())
            editable = false
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            val jsonResult =withContext(Dispatchers.IO) {
                LoadDataCoroutine()
            } as JSONObject?
            editable = false
            if (jsonResult == null) return@launch
            val tempDressList = parseGoodsList(jsonResult)
            if (tempDressList.isNullOrEmpty()) return@launch
            // Data is discarded unless the match status is 3. The timestamp is not saved in that
            // case, so the next call requests again.
            if ((AppSettings.getMainBean()?.matchStatus ?: 0) != 3) {
                return@launch
            }
            bubbleJson = jsonResult
            canvasWidth = jsonResult.getJSONObject("data").getIntValue("width")
            pageHeight = jsonResult.getJSONObject("data").getIntValue("height")
            centerX = jsonResult.getJSONObject("data").getIntValue("center_x")
            // The list is refilled in place, so the instance already posted to dressListLiveData
            // stays the same.
            dressList.clear()
            dressList.addAll(tempDressList)
            // The timestamp is stored only after a non-empty, accepted result.
            AppSettings.setHomeIndexDataTimestamp(jsonResult.getJSONObject("data").getLongValue("homeScenesLatestId"))
            prefs.edit().putString(DRESS_DATA_LIST_KEY, jsonResult.toJSONString()).apply()
            // Defaults are applied after the raw JSON is saved, so the stored copy keeps the
            // original values.
            if (canvasWidth <= 0) {
                canvasWidth = 1486
            }
            if (pageHeight <=0){
                pageHeight = 926
            }
            if (centerX<=0){
                centerX = 650
            }
            CatView.report(1,catStatus)
            dressListLiveData.postValue(dressList)
            successInvoke?.invoke()
            backgroundImg = findDressByCategory2(20)?.img
            ChatMessageHelper.getInstanceLazy().sendTextMessage("", 10)
            bubbleFrameImg = findDressByCategory2(23)?.img
            LoginStateHolder.getLazyInstance().getLoginState().postValue(AppSettings.isBgMusicSelected())
        }

    }

    fun applyHeadFrame(activity: BaseActivity,frameImg:String, frameId: Int,onSuccess:()->Unit) {
        activity.showDefaultLoading()
        GlobalScope.launchIOWithHandler(RetryOnError(activity)) {
            val result = ApiManager.getApi().applyAvatarFrame(frameId)
            HttpResponseUtil.executeResponse(result, {
                // The loading dialog is dismissed on both the success and the failure branch.
                activity.dismissLoadingDialog()
                AppSettings.setAvatarFrame(frameImg)
                challengeLive.postValue(true)
                ChatMessageHelper.getInstanceLazy().sendChangeHeadFrame()
                onSuccess()
            },{ msg ->
                ToastUtil.showToast(msg)
                activity.dismissLoadingDialog()
            })
        }
    }

    fun openVipJump(context: Context) {
        if (AppUtil.isVipValid()) return
        val config = CloserApp.getChallengeConfig()
        if (config.isNullOrEmpty()) {
            return
        }
        val startAfterAge = config.getIntValue("startAfterAge")
        val createTimeDiff = AppUtil.getCreateTimeDiff()
        // Accounts younger than startAfterAge days are skipped. For example, 2 days is 172,800,000
        // ms.
        if (createTimeDiff < startAfterAge * 24 * 3600 * 1000L) {
            return
        }
        var vipDay = 0
        var vipCount = 0
        if (AppSettings.getJxStatus() == 2) {
            vipDay = config.getIntValue("openVipDayWithDouyin")
            vipCount = config.getIntValue("openVipCountWithDouyin")
        } else {
            vipDay = config.getIntValue("openVipDay")
            vipCount = config.getIntValue("openVipCount")
        }

        // A zero or negative setting clears the stored jumps and returns before the modulo, which
        // would otherwise divide by zero.
        if (vipDay <= 0 || vipCount <= 0) {
            AppSettings.setAutoJumpVip(ArrayList())
            return
        }
        // Offset into the current window of vipDay days counted from the startAfterAge day.
        // Example: startAfterAge 3, vipDay 7, account age 10 days 1 hour gives (10d1h - 3d) % 7d =
        // 1 hour, so the window began an hour ago.
        val timeOffset =
            (AppUtil.getCreateTimeDiff() - startAfterAge * 24 * 3600 * 1000L) % (vipDay * 24 * 3600 * 1000L)
        // An offset of exactly zero means a new window starts now, so every earlier jump falls
        // outside it.
        val startTime = if (timeOffset == 0L) System.currentTimeMillis() else
            System.currentTimeMillis() - timeOffset
        val jumpList = AppSettings.getAutoJumpVipList()
        val removeArr = ArrayList<Long>()
        // Jumps recorded before the current window stop counting, so at most vipCount jumps happen
        // per window.
        jumpList.forEach {
            if (it < startTime) {
                removeArr.add(it)
            }
        }
        if (removeArr.isNotEmpty()) {
            jumpList.removeAll(removeArr)
            AppSettings.setAutoJumpVip(jumpList)
        }
        LogUtil.logInfo("lf", "jump count=====" + jumpList.size + "  总次数===" + vipCount)
        if (jumpList.size < vipCount) {
            VipNavigator.jumpVip(context, "主动跳转")
            // Recorded after the jump so it counts toward the limit of this window.
            AppSettings.addAutoJumpVip(System.currentTimeMillis())
        }

    }


    fun reloadIfPending() {
        if (!needsRefresh) {
            return
        }
        loadData()
    }

    fun refreshShopList() {
        dressList.clear()
        dressCache.forEach {
            dressList.add(it.cloneShop())
        }
        dressListLiveData.postValue(dressList)
        resetGuide(false)
    }

    companion object {

        /**
         * lazy is synchronized by default, so every caller shares one instance.
         */
        private val instanceHolder = lazy { HomeViewModel() }

        @JvmStatic
        fun getInstance(): HomeViewModel = instanceHolder.value

        const val DRESS_DATA_LIST_KEY = "dress_data_list"

        const val MENU_BUTTON_SORT_KEY = "MENU_BUTTON_SORT"

        const val LONG_CLICK_GUIDE1 = "long_click_guide1"

        const val FIRST_ENTER_EVERYDAY_KEY = "first_enter_everyday"

    }
}
