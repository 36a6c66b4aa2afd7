package app.mainpage

import app.log.Logger
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AdvertiseGameBean
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DialogManager
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pay.ChatMessageHelper
import plan365.ActionCode
import plan365.MissionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel {

    private val dressCache = ArrayList<DressBean>()
    val dressList = ArrayList<DressBean>()
    val dressListLiveData = MutableLiveData<ArrayList<DressBean>>()

    val selectedDressLiveData = MutableLiveData<DressBean>()
    val frameUpdated = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()

    var dressData: JSONObject? = null
    private var bubbleIds: ArrayList<String> = arrayListOf()
    private var backgroundImg: String? = null
    private var bubbleFrameImg: String? = null
    private var advertiseGame: AdvertiseGameBean? = null

    private var hasLoadedDress = false
    private var hasLoadedFurniture = false
    private var hasLoadedBubble = false

    lateinit var gson: Gson
    lateinit var prefs: SharedPreferences

    // 数据是否脏（标记为无效）
    private var dirty = false

    // 确保只会构建一次
    private constructor()

    companion object {
        private const val MAIN_PAGE_DATA_KEY = "main_page_data"
        private const val DRESS_DATA_LIST_KEY = "dress_data_list"
        private const val FIRST_ENTER_EVERYDAY_KEY = "first_enter_everyday"
        private const val MENU_BUTTON_SORT_KEY = "MENU_BUTTON_SORT"//本地记录的按钮顺序

        // 获取实例
        val instance by lazy(::HomeViewModel)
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
        CoroutineScopeKtx.launchIOLazy(GlobalScope) {
            val map = ArrayMap<String, Any?>()
            // plan_id is left out of the request when planId is null.
            planId?.let { map["plan_id"] = it }
            map["pair_id"] = AppSettings.instance.pairId
            map["goods"] =  readBubbleArray()

            with(HttpResponseUtil) {
                ApiManager.getApi().putHousePlansGoods(map).executeResponse({
                    success(it)
                    //检测任务
                    if (isAdd) {
                        Logger.log("Mission365","complete mission change_furniture")
                        val topActivity = ActivityStack.getTopActivity()
                        if (topActivity != null) {
                            MissionManager.getInstance().reportMission(topActivity, ActionCode.HOUSE_CHANGE.code)
                        }
                    }
                    //记录更换信息
                    try {
                        ChatMessageHelper.getInstanceLazy().sendCmdWithData("updateLayout", true, "")
                        // Writes the current dressList back into the cached JSON so the saved
                        // dress data matches the change. Any failure here, including a null
                        // dressData, is swallowed so reloadIfPending below still runs.
                        dressData!!.getJSONObject("data").put("goods", JSON.parseArray(gson.toJson(dressList)))
                        prefs.edit().putString(DRESS_DATA_LIST_KEY, dressData!!.toJSONString()).apply()
                    } catch (e: Exception) {
                    }
                    // reloadIfPending runs on both the success and the error path.
                    reloadIfPending()
                }, {
                    error()
                    reloadIfPending()
                })
            }
        }
    }

    fun isShopPurchased(shop: JSONObject): Boolean {
        // Type 0 is a single item checked by its own id; any other type is a set that counts as
        // owned only when every item in it is owned.
        return if (shop.getIntValue("type") == 0) {
            ownsGoods(shop.getString("id"))
        } else {
            val items = shop.getJSONArray("items")
            // A set with a missing or empty items array is treated as not owned.
            if (items.isNullOrEmpty()) {
                false
            } else {
                var owned = true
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

    fun getStateLiveData() = loadingLiveData
    /**
     * 更换漫画立绘
     */
    fun updateCartoonCutImage(newImg: String) {
        findDressByCategory2(7)?.let {
            // If extra is null, no image is set, but the list is still posted and the saved data
            // is still rewritten.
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
        if (TextUtils.isEmpty(goodsId)) return false

        var result = false
        for (bean in dressCache) {
            // goodsId is parsed as a float and truncated, so "12" and "12.0" both match 12 (and
            // "12.7" does too); a non-numeric id throws NumberFormatException out of this method.
            if (bean.goodsId == goodsId?.toFloat()?.toInt()) {
                result = true
                break
            }
        }
        return result
    }

    fun getHousePlanLoaded() = hasLoadedFurniture

    /**
     * 发起弹窗相关任务完成
     */
    fun requestMission(type: Int, bean: MainBean) {
        // bean is not passed on; only type reaches the coroutine.
        CoroutineScopeKtx.launchIOLazy(GlobalScope, block = ReportVipPopCoroutine(type))
    }
    /**
     * 更新人物状态
     */
    fun updatePersonStatus(status: Int) {

        val params = JSONObject()
        val settings = AppSettings.instance
        val uid = settings.mainBean?.userId ?: ""
        params["userId"] = uid
        params["sex"] = settings.mainBean?.sexSelf ?: 1
        params["status"] = status

        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.IO) {
                val setting = AppSettings.instance
                // With no mainBean, no request is sent and nothing local changes. runCatching
                // turns a failed request into null in the same way.
                if (setting.mainBean == null) return@withContext null
                runCatching {
                    ApiManager.getApi().postHomePerson(setting.mainBean!!.pairId.toString(), params)
                }.getOrNull()
            }
            if (response != null) {
                // Local dress data, LiveData and the layout command are updated only after the
                // server answers with status 200.
                if (response.getIntValue("status") == 200) {
                    //记录更换信息
                    findSelfDress(true)?.let {
                        it.extra?.status = status

                        //更新本地保存的装扮数据
                        if (dressData != null) {
                            dressData!!.getJSONObject("data")["goods"] = JSON.parseArray(gson.toJson(dressList))
                            prefs.edit().putString(DRESS_DATA_LIST_KEY, dressData!!.toJSONString())
                                    .apply()
                        }

                        if (response.containsKey("data")) {
                            val data = response.getJSONObject("data")
                            // getLongValue gives 0 when homeScenesLatestId is absent.
                            val latestId = data.getLongValue("homeScenesLatestId")
                            AppSettings.instance.homeIndexDataTimestamp = latestId
                        }
                    }
                    dressListLiveData.postValue(dressList)

                    ChatMessageHelper.getInstanceLazy().sendCmdWithData("updateLayout", true, "")
                }
            }
        }
    }

    fun getAdvertiseGame() = advertiseGame

    fun getVipRestorable() = hasLoadedDress

    /**
     * 请求服务器恢复VIP期间的历史装扮
     */
    fun restoreVipDressAndShop(activity: BaseActivity,
                               onSure: () -> Unit) {
        val setting = AppSettings.instance
        val bean = setting.mainBean
        // The flag is cleared and saved before the dialog is shown, so the prompt appears only
        // once even if the user declines.
        if (bean != null && bean.vipLayoutPop) {
            //弹窗提示
            requestMission(4, bean)
            bean.vipLayoutPop = false
            setting.saveMainData(bean)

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
                        activity.showDefaultLoading()

                        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope,
                                { activity.dismissLoadingDialog() }) {

                            val result = withContext(Dispatchers.IO, RestoreVipDressShopCoroutine())
                            result ?: return@launchIOWithErrorText

                            activity.dismissLoadingDialog()

                            val goodsList = parseGoodsList(result)
                            if (goodsList.isNullOrEmpty()) return@launchIOWithErrorText

                            val userBean = AppSettings.instance.mainBean
                            // A missing mainBean counts as status 0. onSure and the reload run
                            // only when matchStatus is 3.
                            if ((userBean?.matchStatus ?: 0) != 3) return@launchIOWithErrorText

                            // This block runs on IO, so onSure is switched to the main thread.
                            withContext(Dispatchers.Main) { onSure() }

                            //重新赋值装扮数据
                            reloadDressData()
                        }
                    },
                    {}).show()
        }
    }

    /**
     * 异步刷新装扮的商店信息
     */
    fun refreshDressShop() {
        GlobalScope.launch(Dispatchers.Main, block = ActivityShareUploadTask())
    }
    /**
     * 获取路径
     */
    fun getPathList(): java.util.ArrayList<String> {
        // Returns the internal list itself, so callers that change it also change this object's
        // state.
        return bubbleIds
    }

    fun getPersonStatusLoaded(): Boolean {
        return hasLoadedBubble
    }
}
