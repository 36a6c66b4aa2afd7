package app.mainpage

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.lansavik.belroto.bean.AdvertiseGameBean
import com.lansavik.belroto.bean.CustomSortItemBean
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.HomeAndBoxConfigBean
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import shop.ShopDataHelper
import shop.ShopDressDataHelper
import app.pet.handle.PetStoreState
import kotlinx.coroutines.Dispatchers

// Home page view model: the room's dress list, home configuration and menu sort state.
class HomeViewModel {

    companion object {
        const val FIRST_ENTER_EVERYDAY_KEY = "first_enter_everyday"
        const val LONG_CLICK_GUIDE1 = "long_click_guide1"
        const val LONG_CLICK_GUIDE2 = "long_click_guide2"
        const val MENU_BUTTON_SORT_KEY = "MENU_BUTTON_SORT"
        const val BUBBLE_DATA_LIST = "bubble_data_list"

        const val HOME_POP_LATEST_TIME_EVERY_DAY = "home_pop_latest_time_every_day"
    }

    private var dressData: JSONObject? = null

    private val dressDataLiveData: MutableLiveData<ArrayList<DressBean>> = MutableLiveData()

    private lateinit var centerXList: ArrayList<String>


    private var advertiseGameBean: AdvertiseGameBean? = null

    private var homeAndBoxConfigBean: HomeAndBoxConfigBean? = null

    private var tip: String? = null

    private var token: String? = null

    private var isExist: Boolean = false

    private var homePopBean: HomePopBean? = null

    private var containerWidth: Int = 0
    private var containerHeight: Int = 0
    private var centerX: Int = 0

    private var ban = false

    private var dataChanged: Boolean = false

    private var source: String? = null

    val dressList: ArrayList<DressBean> = ArrayList()
    private val historyList: ArrayList<DressBean> = ArrayList()
    private lateinit var gson: Gson
    private lateinit var sp: SharedPreferences
    private var advertiseGameBean2: AdvertiseGameBean? = null

    private val menuSortUpdated: MutableLiveData<Boolean> = MutableLiveData()

    fun setAdvertiseGameBean2(advertiseGame: AdvertiseGameBean?) {
        advertiseGameBean2 = advertiseGame
    }

    fun getSourceLive(): MutableLiveData<Boolean> = menuSortUpdated

    fun saveMenuSort(list: List<CustomSortItemBean>) {
        val builder = StringBuilder()
        var i = 0
        for (item in list) {
            // Types are joined with commas and no trailing separator; for example, types a, b and
            // c give "a,b,c". An empty list stores "".
            if (i != list.size - 1) builder.append(item.type + ",") else builder.append(item.type)
            i++
        }
        // apply() writes to disk asynchronously, but a later getMenuSort on the same
        // SharedPreferences already sees the new value.
        sp.edit().putString(MENU_BUTTON_SORT_KEY, builder.toString()).apply()
        // Tells observers of getSourceLive that the sort changed. postValue lets this run off the
        // main thread.
        menuSortUpdated.postValue(true)
    }

    /**
     * Returns "" when no order has been saved yet.
     */
    fun getMenuSort(): String? = sp.getString(MENU_BUTTON_SORT_KEY, "")

    fun getPreferences(): SharedPreferences = sp

    fun setSortKeys(centerXList: ArrayList<String>) {
        this.centerXList = centerXList
    }

    fun setGson(gson: Gson) {
        this.gson = gson
    }

    fun getBackImg(): String? = tip

    fun setAdvertiseGameBean(advertiseGame: AdvertiseGameBean?) {
        this.advertiseGameBean = advertiseGame
    }

    fun getGoodsSrc(): String? = source

    fun setGoodsSrc(img: String?) {
        this.source = img
    }

    fun getDressData(): JSONObject? = dressData

    fun setDressData2(dress: JSONObject?) {
        dressData = dress
    }

    fun getDressListLive(): MutableLiveData<ArrayList<DressBean>> = dressDataLiveData

    fun setDataChanged(changed: Boolean) {
        dataChanged = changed
    }

    fun isDataChanged(): Boolean = dataChanged

    fun getHomePopBean(): HomePopBean? = homePopBean

    fun getContainerWidth(): Int = containerWidth

    fun getCenterX(): Int = centerX

    fun setCenterX(x: Int) {
        centerX = x
    }

    fun hasAlbumEntry(): Boolean {

        // A null config, or null lists, count as no entry. The first item in any of the three
        // lists whose name equals the fixed entry name returns true.
        homeAndBoxConfigBean?.let {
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
            // Only the first category 5 item counts. If it has no extra or no status, the result
            // stays 0 even when a later category 5 item carries one. With the built-in layout this
            // returns 3.
            dress.extra?.status?.let { status = it }
            break
        }
        return status
    }

    fun saveFirstEnterTime(timestamp: Long) {
        // The timestamp is written asynchronously with apply(), under FIRST_ENTER_EVERYDAY_KEY.
        sp.edit().putLong(FIRST_ENTER_EVERYDAY_KEY, timestamp).apply()
    }

    fun getToken(): String? = token

    fun canUseVipFeature(): Boolean {
        val bean = UserSession.mainBean
        // When there is no session bean, both sides are null and compare equal. That case also
        // takes the shorter check, which leaves out ShopDressDataHelper.
        if (bean?.sexSelf == UserSession.mainBean?.sexOther) {
            return ShopDataHelper.getInstanceHolder().hasNewShop() ||
                    PetStoreState.lazyInstance().hasRedShow()
        } else {
            return ShopDataHelper.getInstanceHolder().hasNewShop() ||
                    ShopDressDataHelper.getInstanceLazy().hasNewShop() ||
                    PetStoreState.lazyInstance().hasRedShow()
        }
    }

    fun setLockDress(value: Boolean) {
        ban = value
    }

    fun resetFlags() {
        isExist = false
        ban = false
    }

    fun refreshDress() {
        GlobalScope.launchTask {
        }
    }

    // Built-in room layout used when no dress data is cached.
    fun getDefaultDressData(): JSONObject {
        // The layout is parsed anew on every call, so each caller gets its own object. It
        // describes a 1304 by 812 room with center_x 629, and its only category 5 item has status
        // 3.
        return JSONObject.parseObject("{\n\t\"status\": 200,\n\t\"msg\": \"\",\n\t\"data\": {\n\t\t\"center_x\": 629,\n\t\t\"goods\": [{\n\t\t\t\"goodsId\": 2,\n\t\t\t\"categoryId\": 1,\n\t\t\t\"name\": \"\u5957\u88c51\u5899\u9762\u5730\u9762\",\n\t\t\t\"img\": \"home_bg_01_img\",\n\t\t\t\"x\": 0,\n\t\t\t\"y\": 0,\n\t\t\t\"width\": 1304,\n\t\t\t\"height\": 812,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 6,\n\t\t\t\"categoryId\": 13,\n\t\t\t\"name\": \"\u5957\u88c51\u7a97\u6237\",\n\t\t\t\"img\": \"home_ch_01_img\",\n\t\t\t\"x\": 156,\n\t\t\t\"y\": 156,\n\t\t\t\"width\": 296,\n\t\t\t\"height\": 208,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 16,\n\t\t\t\"categoryId\": 15,\n\t\t\t\"name\": \"\u6674\u5929\u5a03\u5a03\",\n\t\t\t\"img\": \"home_qtww_img.svga\",\n\t\t\t\"x\": 221,\n\t\t\t\"y\": 162,\n\t\t\t\"width\": 53,\n\t\t\t\"height\": 60,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 11,\n\t\t\t\"categoryId\": 7,\n\t\t\t\"name\": \"\u5408\u7167\u76f8\u6846\",\n\t\t\t\"img\": \"home_zp_03_img\",\n\t\t\t\"x\": 510,\n\t\t\t\"y\": 197,\n\t\t\t\"width\": 102,\n\t\t\t\"height\": 92,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": {\n\t\t\t\t\"rate\": 10,\n\t\t\t\t\"imgCartoon\": \"\",\n\t\t\t\t\"imgCartoonCut\": \"\"\n\t\t\t}\n\t\t}, {\n\t\t\t\"goodsId\": 12,\n\t\t\t\"categoryId\": 15,\n\t\t\t\"name\": \"\u5c0f\u7167\u7247\",\n\t\t\t\"img\": \"home_zp_01_img\",\n\t\t\t\"x\": 522,\n\t\t\t\"y\": 287,\n\t\t\t\"width\": 41,\n\t\t\t\"height\": 52,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 13,\n\t\t\t\"categoryId\": 15,\n\t\t\t\"name\": \"\u732b\u732b\u7167\u7247\",\n\t\t\t\"img\": \"home_zp_02_img\",\n\t\t\t\"x\": 636,\n\t\t\t\"y\": 225,\n\t\t\t\"width\": 81,\n\t\t\t\"height\": 59,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 10,\n\t\t\t\"categoryId\": 4,\n\t\t\t\"name\": \"\u65f6\u95f4\u724c\",\n\t\t\t\"img\": \"home_time_bg_01_img\",\n\t\t\t\"x\": 616,\n\t\t\t\"y\": 77,\n\t\t\t\"width\": 126,\n\t\t\t\"height\": 111,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 17,\n\t\t\t\"categoryId\": 16,\n\t\t\t\"name\": \"\u91d1\u5e01\u732a\",\n\t\t\t\"img\": \"home_pig_img\",\n\t\t\t\"x\": 284,\n\t\t\t\"y\": 309,\n\t\t\t\"width\": 70,\n\t\t\t\"height\": 53,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": {\n\t\t\t\t\"lastPigTime\": -62135596800,\n\t\t\t\t\"interval\": 1,\n\t\t\t\t\"nextPigTime\": -62135596740\n\t\t\t}\n\t\t}, {\n\t\t\t\"goodsId\": 3,\n\t\t\t\"categoryId\": 14,\n\t\t\t\"name\": \"\u5957\u88c51\u5730\u6bef\",\n\t\t\t\"img\": \"home_dt_01_img\",\n\t\t\t\"x\": 476,\n\t\t\t\"y\": 587,\n\t\t\t\"width\": 384,\n\t\t\t\"height\": 122,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 4,\n\t\t\t\"categoryId\": 12,\n\t\t\t\"name\": \"\u5957\u88c51\u67dc\u5b50\",\n\t\t\t\"img\": \"home_gz_01_img\",\n\t\t\t\"x\": 810,\n\t\t\t\"y\": 364,\n\t\t\t\"width\": 260,\n\t\t\t\"height\": 180,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 1,\n\t\t\t\"categoryId\": 11,\n\t\t\t\"name\": \"\u5957\u88c51\u6c99\u53d1\",\n\t\t\t\"img\": \"home_sf_01_img\",\n\t\t\t\"x\": 458,\n\t\t\t\"y\": 374,\n\t\t\t\"width\": 360,\n\t\t\t\"height\": 171,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 5,\n\t\t\t\"categoryId\": 10,\n\t\t\t\"name\": \"\u5957\u88c51\u51b0\u7bb1\",\n\t\t\t\"img\": \"home_bx_01_icon\",\n\t\t\t\"x\": 1083,\n\t\t\t\"y\": 167,\n\t\t\t\"width\": 160,\n\t\t\t\"height\": 381,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"yldear://memo\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 21,\n\t\t\t\"categoryId\": 6,\n\t\t\t\"name\": \"\u732b\u7a9d1\",\n\t\t\t\"img\": \"home_md_01_img\",\n\t\t\t\"x\": 63,\n\t\t\t\"y\": 500,\n\t\t\t\"width\": 120,\n\t\t\t\"height\": 58,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": true,\n\t\t\t\"action\": \"yldear://catinfo\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 14,\n\t\t\t\"categoryId\": 2,\n\t\t\t\"name\": \"\u4eba\u7269\u7537\",\n\t\t\t\"img\": \"boy_rest\",\n\t\t\t\"x\": 487,\n\t\t\t\"y\": 366,\n\t\t\t\"width\": 214,\n\t\t\t\"height\": 277,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": {\n\t\t\t\t\"status\": 0,\n\t\t\t\t\"x\": 0.52\n\t\t\t}\n\t\t}, {\n\t\t\t\"goodsId\": 15,\n\t\t\t\"categoryId\": 3,\n\t\t\t\"name\": \"\u4eba\u7269\u5973\",\n\t\t\t\"img\": \"girl_rest\",\n\t\t\t\"x\": 606,\n\t\t\t\"y\": 408,\n\t\t\t\"width\": 122,\n\t\t\t\"height\": 227,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": {\n\t\t\t\t\"status\": 0,\n\t\t\t\t\"x\": 0.57\n\t\t\t}\n\t\t}, {\n\t\t\t\"goodsId\": 99999,\n\t\t\t\"categoryId\": 0,\n\t\t\t\"name\": \"\u7535\u8111\",\n\t\t\t\"img\": \"rest_computer\",\n\t\t\t\"x\": 564,\n\t\t\t\"y\": 591,\n\t\t\t\"width\": 126,\n\t\t\t\"height\": 65,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": false,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 9,\n\t\t\t\"categoryId\": 8,\n\t\t\t\"name\": \"\u5957\u88c51\u5730\u7403\u4eea\",\n\t\t\t\"img\": \"home_dqy_01_icon\",\n\t\t\t\"x\": 826,\n\t\t\t\"y\": 345,\n\t\t\t\"width\": 72,\n\t\t\t\"height\": 100,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": true,\n\t\t\t\"action\": \"yldear://location\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 8,\n\t\t\t\"categoryId\": 9,\n\t\t\t\"name\": \"\u5957\u88c51\u4e66\u672c\",\n\t\t\t\"img\": \"home_books_01_icon\",\n\t\t\t\"x\": 952,\n\t\t\t\"y\": 397,\n\t\t\t\"width\": 52,\n\t\t\t\"height\": 57,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": true,\n\t\t\t\"action\": \"yldear://challenge\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 7,\n\t\t\t\"categoryId\": 15,\n\t\t\t\"name\": \"\u6bdb\u7ebf\u74031\",\n\t\t\t\"img\": \"home_mxq_01_img\",\n\t\t\t\"x\": 812,\n\t\t\t\"y\": 574,\n\t\t\t\"width\": 92,\n\t\t\t\"height\": 45,\n\t\t\t\"canDelete\": true,\n\t\t\t\"canMove\": true,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": null\n\t\t}, {\n\t\t\t\"goodsId\": 18,\n\t\t\t\"categoryId\": 5,\n\t\t\t\"name\": \"\u732b\",\n\t\t\t\"img\": \"cat_dz\",\n\t\t\t\"x\": 403,\n\t\t\t\"y\": 540,\n\t\t\t\"width\": 120,\n\t\t\t\"height\": 120,\n\t\t\t\"canDelete\": false,\n\t\t\t\"canMove\": true,\n\t\t\t\"action\": \"\",\n\t\t\t\"extra\": {\n\t\t\t\t\"status\": 3\n\t\t\t}\n\t\t}],\n\t\t\"height\": 812,\n\t\t\"width\": 1304\n\t}\n}")
    }

    fun initDress() {
        val cache = sp.getString("dress_data_list", "")
        // A non-empty cached string always wins over the built-in layout. The default is used only
        // when nothing is cached or the cache is empty.
        dressData = if (!cache.isNullOrEmpty()) {
            JSON.parseObject(cache)
        } else {
            getDefaultDressData()
        }
        dressList.clear()
        val goods = parseGoodsList(dressData)
        // When the goods list is empty or missing, dressList stays empty, and the container size
        // and centerX keep whatever values they held before.
        if (dressData != null && !goods.isNullOrEmpty()) {
            dressList.addAll(goods)
            historyList.addAll(goods)
            containerWidth = dressData!!.getJSONObject("data").getIntValue("width")
            containerHeight = dressData!!.getJSONObject("data").getIntValue("height")
            centerX = dressData!!.getJSONObject("data").getIntValue("center_x")
            // Fallbacks apply only when the stored value is zero or negative. fastjson's
            // getIntValue gives 0 for a missing key, so an absent width, height or center_x also
            // ends up here. These fallbacks differ from the built-in layout, which is 1304 by 812
            // with center_x 629.
            if (containerWidth <= 0) containerWidth = 1486
            if (containerHeight <= 0) containerHeight = 926
            if (centerX <= 0) centerX = 650
        }
        val bean = UserSession.mainBean
        // Without a session bean, -1 is passed as the pet status.
        updateDressStatus(bean?.petStatus ?: -1, false)
        // Observers receive dressList itself rather than a copy, so later clear or add calls on it
        // change what they hold.
        dressDataLiveData.postValue(dressList)
    }

    fun buildGoodsArray(): JSONArray {
        val array = JSONArray()
        dressList.forEach { dress ->
            val goods = JSONObject().apply {
                put("goodsId", dress.goodsId)
                // toInt() drops any fractional part of the position. Only goodsId, x and y go into
                // each element.
                put("x", dress.x.toInt())
                put("y", dress.y.toInt())
            }
            array.add(goods)
        }
        return array
    }

    fun syncInitState() {
        val self = UserSession.mainBean
        // Nothing is launched once the session bean reports initSelf. When there is no bean, the
        // launch still happens.
        if (self != null && self.initSelf) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
        }
    }
}
