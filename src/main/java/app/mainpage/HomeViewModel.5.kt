package app.mainpage

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.http.ApiManager
import app.pay.ChatMessageHelper
import app.pet.handle.PetState
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.MainActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.HomeItemBean
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIOLazy
import com.lansavik.belroto.view.MainHeartView
import com.lansavik.belroto.view.dialog.HeartChartEnterDialog
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shop.ShopDataHelper

class HomeViewModel private constructor() {

    private val mDressList: MutableLiveData<ArrayList<DressBean>> = MutableLiveData()
    private val mSelectedDress: MutableLiveData<DressBean> = MutableLiveData()
    private val mLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var mGuideDialogShowing = false
    private var mGuideDialogPendingUpdate = false
    private var mBackgroundImg: String? = null
    private var mBubbleIds = ArrayList<String>()

    private var mGson = Gson()
    private val mDressData: ArrayList<DressBean> = ArrayList()
    private var mLastPortraitPopTag: String? = null

    private lateinit var mSharedPreferences: SharedPreferences

    private var mBubbleData: JSONObject? = null
    private var mCanvasWidth: Int = 0
    private var mCanvasHeight: Int = 0
    private var mCenterX = 0

    private var mHomeItemLiveData = MutableLiveData<HomeItemBean>()
    private val mShopDressCache = ArrayList<DressBean>()
    private var mHomeScenePop: HomePopBean? = null
    private var mDialogEnterLastTime = 0L
    private var mPlanId: Int? = null
    private var mDressName: String? = null
    private var mDressKey: String? = null
    private var mSelfAvatarLoaded = false
    private var mOtherAvatarLoaded = false
    private var mGoodsCount = 0

    fun getDressName(): String? = mDressName

    fun getDressKey(): String? = mDressKey

    fun getPlanId(): Int? = mPlanId

    fun getGoodsCount(): Int = mGoodsCount

    fun getSelectedDress(): MutableLiveData<DressBean> = mSelectedDress

    fun hasCoserApply(id: String?): Boolean {
        if(id.isNullOrEmpty()) {
            return false
        }
        mDressData.forEach {
            if(it.extra?.coser_apply != null) {
                // Ids arrive as strings that may carry a decimal part: "12.0" becomes 12 through
                // toFloat().toInt(). A non-numeric id throws NumberFormatException.
                if(it.extra?.coser_apply?.any { coserApply ->
                    coserApply.id == id!!.toFloat().toInt()
                } == true)
                    return true
            }
        }
        return false
    }

    /**
     * Reads the copy made by snapshotShopList, so it reflects the list as it stood when the
     * snapshot was taken.
     */
    fun hasCoserApplyInShop(id: String?): Boolean {
        if(id.isNullOrEmpty()) {
            return false
        }
        mShopDressCache.forEach {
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
     * The id goes through Float, so "7.0" and "7" both match goodsId 7. Null or empty gives false.
     */
    fun hasGoods(id: String?): Boolean {
        if(TextUtils.isEmpty(id)) {
            return false
        }
        mDressData.forEach {
            if(it.goodsId == id!!.toFloat().toInt()) {
                return true
            }
        }
        return false
    }

    fun hasCategory(type: Int): Boolean {
        mDressData.forEach {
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
        val guideRunnable = ShowGuideRunnable(this,
            activity, onDismiss, onHighLightClick, guideButton, category2Id)
        // Handler() binds to the calling thread's Looper. A zero delay still defers the guide
        // until the current message finishes.
        Handler().postDelayed(guideRunnable, 0)
    }

    /**
     * Null or empty input, or input with no parsable goods, leaves the current state and the
     * stored copy untouched.
     */
    fun setDressData(dressData: JSONObject?) {
        dressData?.let {
            if(it.isEmpty()) {
                return
            }
            val dressList = parseGoodsList(it)
            if(dressList == null || dressList.isEmpty()) {
                return
            }
            mBubbleData = it
            mCanvasWidth = it.getJSONObject("data").getIntValue("width")
            mCanvasHeight = it.getJSONObject("data").getIntValue("height")
            mCenterX = it.getJSONObject("data").getIntValue("center_x")
            mDressData.clear()
            mDressData.addAll(dressList)
            // Stores the raw payload under dress_data_list. updatePetSpeed rewrites the same key.
            mSharedPreferences.edit().putString("dress_data_list", it.toJSONString()).apply()
            // getIntValue returns 0 for a missing key, so absent or non-positive sizes fall back
            // to fixed defaults.
            if(mCanvasWidth <= 0) {
                mCanvasWidth = 1486
            }
            if(mCanvasHeight <= 0) {
                mCanvasHeight = 926
            }
            if(mCenterX <= 0) {
                mCenterX = 650
            }
            mDressList.postValue(mDressData)
        }
    }

    fun requestDressData(context: Context, onSuccess: (JSONObject) -> Unit) {
        GlobalScope.launchIOLazy {
            getDataObject()?.let { onSuccess(it) }
        }
    }

    /**
     * A type 0 entry is checked by its own id. Any other entry counts as purchased only when every
     * item is owned; a missing or empty items array gives false.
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
     * Same all-items rule as isPurchased, applied to coser_apply ids.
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
     * Same all-items rule, but read against the shop snapshot rather than the live list.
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
     * The callback always runs on the main thread. An empty selection fails at once and sends no
     * request.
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
                // No paired user, or any exception from the call, yields null, which is reported
                // as a save failure.
                if(UserSession.instance.mainBean == null) null else kotlin.runCatching {
                    ApiManager.api.settlePair(UserSession.instance.mainBean!!.pairId.toString(),
                        json)
                }.getOrNull()
            }
            if(result == null) {
                resultCallback(false, "保存失败，请稍后再试", null)
                return@launch
            }
            // Success needs both status 200 and a non-null getDataObject(); otherwise the server's
            // msg goes to the callback.
            if (getDataObject() == null || result.getIntValue("status") != 200) {
                resultCallback(false, result.getString("msg"), null)
            } else {
                // Only a real purchase (trial 0) adds the goods to local shop data.
                if(trial == 0) {
                    ShopDataHelper.instance.appendGoods(goodsIds)
                }
                val cmdData = result.getJSONObject("data")
                UserSession.instance.homeIndexDataTimestamp = cmdData.getLongValue("homeScenesLatestId")
                resultCallback(true, result.getString("msg"), cmdData)
                // The goods ids are added only after the callback has run, so the callback gets
                // data without them; the command sent to chat does include them.
                cmdData["goods"] = goodsIds
                ChatMessageHelper.instance.sendCmdWithData("purchaseGoods", true, cmdData.toJSONString())
            }
        }
    }

    fun isPendingUpdate() = mGuideDialogPendingUpdate

    /**
     * When pop is true, only the showing flag is cleared. Otherwise a deferred update is applied
     * through loadData.
     */
    fun resetGuide(pop: Boolean) {
        mGuideDialogShowing = false
        if(pop) {
            return
        }
        if (mGuideDialogPendingUpdate) {
            loadData()
        }
    }

    fun showNotificationTip(context: Context) {
        if (!UserSession.instance.isNotificationTipShown()) {
            val dialog = DialogManager.buildTipDialog(context, "提示",
                "为保证您更好的体验，建议您开启亲亲日常的通知权限",
                "去开启", "取消",
                onPositive = {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    context.startActivity(intent)
                },
                onNegative = {})
            val activity = ActivityStack.topActivity
            // The tip is queued and marked shown only when a live top activity exists, so
            // otherwise a later call tries again.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                activity.dialogQueue.enqueueWithPriority(50, dialog)
                UserSession.instance.markNotificationTipShown()
                Reporter.onIMEvent("Home.NotificationAuthority.Popup.IM")
            }
        }
    }

    /**
     * 显示头部消息
     */
    fun showHomeItem(itemName: String, showRed: Boolean) {
        val item = HomeItemBean()
        item.showRed = showRed
        item.name = itemName
        mHomeItemLiveData.postValue(item)
    }

    /**
     * 更新发育状态
     */
    fun updateDressStatus(developStatus: Int, report: Boolean) {
        // A value of -1 carries no status and is ignored.
        if(developStatus == -1) {
            return
        }
        val dress = findDressByCategory2(5)
        dress?.run {
            extra?.run {
                status = developStatus
            }
        }
        // Motion is published only when the dress exists and report is requested.
        if(dress != null && report) {
            PetState.instance.publishMotion(developStatus)
        }
    }

    /**
     * 设置个性化装扮列表
     */
    fun setDressList(dataList: List<DressBean>) {
        mDressData.clear()
        mDressData.addAll(dataList)
        update(null, true)
    }

    /**
     * Builds a separate list; later clears of mDressData leave this snapshot in place.
     */
    fun snapshotShopList() {
        mShopDressCache.clear()
        mDressData.forEach {
            mShopDressCache.add(it.cloneShop())
        }
    }

    /**
     * 更新加速状态
     */
    fun updatePetSpeed(nextPigTime: Long, lastPigTime: Long, speedStart: Long, speedEnd: Long, now: Long) {
        // Nothing changes when no dress has this category2.
        val dress = findDressByCategory2(16) ?: return
        dress.extra?.nextPigTime = nextPigTime
        dress.extra?.lastPigTime = lastPigTime
        dress.extra?.speedStart = speedStart
        dress.extra?.speedEnd = speedEnd
        dress.extra?.now = now
        // Stores the serialized current list back into the saved payload so the new timing values
        // persist. This is skipped until setDressData has accepted data.
        if (mBubbleData != null) {
            val dataObject: JSONObject = mBubbleData!!.getJSONObject("data")
            dataObject["goods"] = JSON.parseArray(mGson.toJson(mDressData))
            val editor = mSharedPreferences.edit()
            editor.putString("dress_data_list", mBubbleData!!.toJSONString()).apply()
        }
    }

    private fun loadSharePreview(activity: MainActivity, onResult: (Bitmap, Bitmap) -> Unit) {
        mSelfAvatarLoaded = false
        mOtherAvatarLoaded = false
        val view = View.inflate(activity, R.layout.layout_share_main_page_camera_preview, null)
        val mainBean = UserSession.instance.mainBean
        // An empty avatar URL skips that load, so its target is never called.
        if (!mainBean?.avatarSelf.isNullOrEmpty()) {
            Glide.with(activity).asBitmap().load(mainBean?.avatarSelf)
                .placeholder(if (mainBean != null && mainBean.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(SelfAvatarTarget(view, this, activity, onResult))
        }
        if (!mainBean?.avatarOther.isNullOrEmpty()) {
            Glide.with(activity).asBitmap().load(mainBean?.avatarOther)
                .placeholder(if (mainBean == null || mainBean.sexOther != 1) R.drawable.default_girl else R.drawable.default_boy)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(OtherAvatarTarget(view, this, activity, onResult))
        }
        view.findViewById<MainHeartView>(R.id.heart_view).setHeartValue(mainBean?.heat ?: 0)
    }

    fun checkHeartChart(ctx: Context) {
        if(!UserSession.instance.isHeartChartEnterDialog()) {
            // Only a createTime longer than 10 characters is used. Its first 10 characters are
            // parsed as yyyy-MM-dd, which drops any time part.
            UserSession.instance.mainBean?.createTime?.takeIf { it.length > 10 }?.run {
                val createTime = substring(0, 10)
                val createTime1 = TimeUtils.string2Millis(createTime, "yyyy-MM-dd")
                val time = TimeUtils.string2Millis("2022-07-12", "yyyy-MM-dd")
                // Accounts created before the fixed cutoff get the entry dialog queued. Later
                // accounts are marked as handled, so the check is not repeated for them.
                if(createTime1 < time) {
                    // A context that is not a BaseActivity gets no dialog queued.
                    if(ctx is BaseActivity) {
                        ctx.dialogQueue.enqueue(HeartChartEnterDialog(ctx))
                    }
                } else {
                    UserSession.instance.setHeartChartEnterDialog(true)
                }
            }
        }
    }

    companion object {
        /**
         * The instance is built on first access, and concurrent first callers get the same object.
         */
        private val mHomeViewModel: HomeViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HomeViewModel()
        }

        val instance: HomeViewModel
            get() {
                return mHomeViewModel
            }
    }

}
