/*
 * Keeps one shared in-memory copy of the shop catalog and the purchased list as fastjson arrays.
 * Both are restored from SharedPreferences when the object is built, replaced by loadData after a
 * successful response, and mirrored into LiveData for observers. Each successful download is
 * written back to prefs and its images are prefetched through Glide. The query helpers walk the
 * nested category, product and sub-item structure to find names, filter out items that can't be
 * offered, and apply the isLimit and limit_type rules. A stored timestamp and a boolean in the
 * same prefs file track whether the shop has new content.
 */
package shop

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.mainpage.HomeViewModel
import app.pay.LoginStateHolder
import app.http.ApiManager
import app.log.Logger
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Priority
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShopDataHelper {
    companion object {
        const val  MIN_SENTINEL_UNUSED = 15
        const val SHOP_TYPE_B = 16
        const val SHOP_TYPE_C = 17
        const val SHOP_TYPE_D = 20
        const val ERROR_CODE_E = -1
        const val ERROR_CODE_F = -2
        const val ERROR_CODE_G = -3
        const val SHOP_TYPE_H = 23

        /**
         * Name of the SharedPreferences file; STORE_KEY and PURCHASED_KEY hold whole arrays
         * serialized as JSON strings.
         */
        const val SHOP_PREFS_NAME = "SHOP_DATA"
        const val STORE_KEY_NAME = "STORE_KEY"
        const val PURCHASED_KEY_NAME = "PURCHASED_KEY"
        const val HAVE_KEY_NAME = "HAVE_KEY"
        const val ITEM_TYPE_1 = 1
        const val ITEM_TYPE_2 = 2
        const val ITEM_TYPE_3 = 3
        const val ITEM_TYPE_4 = 4
        const val ITEM_TYPE_5 = 5
        const val ITEM_TYPE_6 = 6
        const val ITEM_TYPE_7 = 7
        const val ITEM_TYPE_8 = 8
        const val ITEM_TYPE_9 = 9
        const val ITEM_TYPE_10 = 10
        const val ITEM_TYPE_11 = 11
        const val ITEM_TYPE_12 = 12
        const val ITEM_TYPE_13 = 13
        const val ITEM_TYPE_14 = 14

        /**
         * Created on first access under lazy's default synchronized mode, so the init block and
         * its prefs read run once per process.
         */
        val instance by lazy { ShopDataHelper() }
    }

    /**
     * Constructed lazily on first access to instance; CloserApp.getContext() must already be set, or
     * the !! throws.
     */
    val prefs = CloserApp.getContext()!!.getSharedPreferences(SHOP_PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Each element is expected to be a category JSONObject with an "items" array; loadData swaps
     * the reference, so code holding an earlier reference keeps the old list.
     */
    var storeArray = JSONArray()
    var purchasedArray = JSONArray()
    /**
     * Set with postValue, so any thread may update them; the value can be null after a failed
     * status as well as an array.
     */
    val storeLiveData = MutableLiveData<JSONArray>()
    val purchasedLiveData = MutableLiveData<JSONArray>()
    /**
     * Restores the last persisted arrays so queries work before loadData finishes; missing or
     * empty prefs leave the arrays empty, and both LiveData are posted either way, giving
     * observers an initial value.
     */
    init {
         val storeString = prefs.getString(STORE_KEY_NAME, null)
         val purString = prefs.getString(PURCHASED_KEY_NAME, null)
         if ( !storeString.isNullOrEmpty())
         {
             val temp = JSON.parseArray(storeString)
             if ( !temp.isNullOrEmpty())
                 storeArray.addAll(temp)
         }
         if ( !purString.isNullOrEmpty())
         {
             val temp = JSON.parseArray(purString)
             if ( !temp.isNullOrEmpty())
                 purchasedArray.addAll(temp)
         }

         storeLiveData.postValue(storeArray)
         purchasedLiveData.postValue(purchasedArray)
    }

    var pendingId: Int? = null

    /**
     * The request runs on the IO dispatcher and the result is handled on Main. A missing mainBean
     * or a thrown exception (caught by runCatching) ends the call without posting anything. A
     * status other than 200 posts null. An empty payload posts empty arrays. Otherwise each
     * non-empty list replaces its cache, is posted, has its images preloaded and is persisted.
     */
    fun loadData()
    {
        GlobalScope.launch(Dispatchers.Main) {
            val goodsResponse = withContext(Dispatchers.IO) {
                if ( AppSettings.mainBean == null)
                    return@withContext null
                runCatching { ApiManager.getApi().getAllGoods(null) }.getOrNull()
            }
            if(goodsResponse == null)
                return@launch
            var dataObj = goodsResponse
            val status = dataObj?.getIntValue("status")
            // getIntValue yields 0 when "status" is absent, so a response without it takes this
            // failure path.
            if(status != 200)
            {
                Logger.debug("ShopDataHelper", "getAllGoods====$status" + "请求家具商城数据不成功")
                 storeLiveData.postValue(null)
                 purchasedLiveData.postValue(null)
                return@launch
            }

            val data = dataObj?.getJSONObject("data")
            // Observers see empty arrays here, but storeArray and purchasedArray keep their
            // previous contents, so getItemName and the other queries still use the cached lists.
            if (data == null || data.isEmpty()) {
                storeLiveData.postValue(JSONArray())
                purchasedLiveData.postValue(JSONArray())
                return@launch

            }
            val mallArray =  data.getJSONArray("furnitureMall")
            val purchasedArr = data.getJSONArray("furniturePurchased")
            // Only taken when both lists are empty; if just one is empty, the blocks below update
            // the other one and the empty one keeps its cached value without being reposted.
            if ((mallArray == null || mallArray.isEmpty()) && (purchasedArr == null || purchasedArr.isEmpty()) ) {
                Logger.debug("ShopDataHelper", "getAllGoods====$mallArray $purchasedArr" + "请求家具商城数据为空")
                storeLiveData.postValue(JSONArray())
                purchasedLiveData.postValue(JSONArray())
                return@launch

            }
             if (!mallArray.isNullOrEmpty())
             {
                 storeArray = mallArray
                 storeLiveData.postValue(storeArray)

                 // Null or empty categories are skipped; each category's "items" array goes to
                 // preloadImages.
                 for (i in 0 until storeArray.size)
                 {
                     val obj = storeArray.getJSONObject(i)
                     if (obj == null || obj.isEmpty())
                         continue
                     val arr = obj.getJSONArray("items")
                     preloadImages(arr)
                 }
                 // apply() writes asynchronously; the in-memory array is already current, so
                 // nothing waits on the disk write.
                 val objString = storeArray.toJSONString()
                 prefs.edit().putString(STORE_KEY_NAME, objString).apply()
             }
             if (!purchasedArr.isNullOrEmpty())
             {
                 purchasedArray = purchasedArr
                 purchasedLiveData.postValue(purchasedArray)
                 for (i in 0 until purchasedArray.size)
                 {
                     val obj = purchasedArray.getJSONObject(i)
                     if (obj == null || obj.isEmpty())
                         continue
                     val arr = obj.getJSONArray("items")
                     preloadImages(arr)
                 }
                 val objString = purchasedArray.toJSONString()
                 prefs.edit().putString(PURCHASED_KEY_NAME, objString).apply()
             }

             // Runs only after a response that got past every early return above.
             LoginStateHolder.instance.loginState.postValue(AppSettings.isBgMusicSelected)
        }
    }

    /**
     * A product with type 0 is treated as a single item whose tinyImg and img are fetched. Any
     * other type is treated as a group: its own tinyImg is fetched, then the tinyImg and img of
     * each sub-item in its "items" array. Null sub-items are skipped by the elvis continue.
     */
    fun preloadImages(datas: JSONArray?) {
        if (datas.isNullOrEmpty()) return
        for (element in datas) {
            val obj = element as JSONObject
            if (obj.isEmpty()) continue
            val type = obj.getIntValue("type")
            if ( type == 0)
            {
                val tinyImg = obj.getString("tinyImg")
                val img = obj.getString("img")
                preloadImage(tinyImg)
                preloadImage(img)
                continue
            }
            else{
                val subArray = obj.getJSONArray("items")
                val tinyImg = obj.getString("tinyImg")
                if ( !tinyImg.isNullOrEmpty())
                    preloadImage(tinyImg)
                if (!subArray.isNullOrEmpty())
                {
                    for ( j in 0 until subArray.size)
                    {
                        
                        val o = subArray.getJSONObject(j) ?: continue
                        val itemTinyImg = o.getString("tinyImg")
                        val itemImg = o.getString("img")
                        preloadImage(itemTinyImg)
                        preloadImage(itemImg)
                    }
                }
            }
        }

    }
    /**
     * Only null is filtered out, so an empty string still reaches Glide. preload() pulls the image
     * into Glide's caches without a view, at low priority, and DiskCacheStrategy.ALL keeps it on
     * disk for later loads.
     */
    fun preloadImage(image: String?) {
        if (image == null) return
        val context = CloserApp.getContext()!!
        Glide.with(context).asDrawable()
            .priority(Priority.LOW)
            .load(image)
            .diskCacheStrategy(DiskCacheStrategy.ALL).preload()
    }

    var newShopLiveData = MutableLiveData<Boolean>()

    /**
     * The new stamp is always saved, and the flag is raised only when no stamp existed yet (stored
     * as 0) or the new one is larger. For example, with an old stamp of 1000, nt = 1500 raises the
     * flag, while nt = 900 just stores 900, so a later 1000 would raise it again.
     */
    fun updateShopTime(nt: Long?) {
        if(nt == null)
            return
        val oldStamp = prefs.getLong("SHOP_TIME_STAMP", 0L)
        val timestamp = nt
        prefs.edit().putLong("SHOP_TIME_STAMP", timestamp).apply()
        if ( oldStamp == 0L)
        {
            prefs.edit().putBoolean("has_new_shop", true).apply()
            newShopLiveData.postValue(  true)
            return
        }
        if (timestamp > oldStamp)
        {
            prefs.edit().putBoolean("has_new_shop", true).apply()
            newShopLiveData.postValue( true)
        }
    }

    /**
     * Resets both the persisted flag and the LiveData, so hasNewShop and observers stay in step.
     */
    fun clearNewShopFlag()
    {
        prefs.edit().putBoolean("has_new_shop", false).apply()
        newShopLiveData.postValue(false)
    }

    /**
     * Reads the persisted flag, so the result outlives a restart, unlike newShopLiveData.
     */
    fun hasNewShop(): Boolean {
        return prefs.getBoolean("has_new_shop", false)
    }

    /**
     * Flattens the catalog into products that HomeViewModel.isPurchased accepts but that are not
     * flagged is_purchased, not limit_type 3 with a valid VIP, and not reported by
     * isShopPurchased. For a group (type not 0) only its sub-items are checked, never the group
     * itself. The first accepted object for each id wins, in catalog order.
     */
    fun getAvailableItems(): JSONArray {
        val result = JSONArray()
        val uniqueIds = mutableListOf<Int>()

        storeArray.forEach { item ->
            val category = item as JSONObject
            val items = category.getJSONArray("items") ?: return@forEach

            items.forEach { element ->
                val product = element as JSONObject
                if (product.getIntValue("type") == 0) {
                    // Only accepted ids are recorded, so an id rejected earlier is checked again
                    // if it appears later with different flags.
                    if (!uniqueIds.contains(product.getIntValue("id"))) {
                        if (HomeViewModel.instance.isPurchased(product)) {
                            if (!isPurchased(product) && !isLimitedVipItem(product)&& !HomeViewModel.instance.isShopPurchased(product)) {
                                uniqueIds.add(product.getIntValue("id"))
                                result.add(product)
                            }
                        }
                    }
                }
                else
                {
                    val subArray = product.getJSONArray("items")
                    subArray?.forEach { subElement ->
                        val subItem = subElement as JSONObject
                        if (!uniqueIds.contains(subItem.getIntValue("id"))) {
                            if (HomeViewModel.instance.isPurchased(subItem)) {
                                if (!isPurchased(subItem) && !isLimitedVipItem(subItem)&& !HomeViewModel.instance.isShopPurchased(subItem)) {
                                    uniqueIds.add(subItem.getIntValue("id"))
                                    result.add(subItem)
                                }
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * The returns inside these inline forEach lambdas leave getItemName itself, so the first
     * matching name in depth-first order is returned. A type 0 product matches on its own id,
     * while a group is searched only through its sub-items, so a group's own id never matches.
     */
    fun getItemName(id: Int): String? {
         if ( storeArray.isEmpty())
             return null
        storeArray.forEach {  it ->
            val obj = it as JSONObject
            val arr = obj.getJSONArray("items")
            if (arr.isNullOrEmpty())
                return@forEach
            arr.forEach {
                val item = it as JSONObject
                val type = item.getIntValue("type")
                if (type == 0)
                {
                    if (item.getIntValue("id") == id)
                        return item.getString("name")
                }
                else
                {
                    val subArr = item.getJSONArray("items")
                    subArr?.forEach {
                        val subItem = it as JSONObject
                        if (subItem.getIntValue("id") == id)
                            return subItem.getString("name")
                    }
                }
            }
        }
        return null
    }

    /**
     * Only the in-memory list and its LiveData change; nothing is written to prefs, so after a
     * restart the list is restored from the last successful loadData.
     */
    fun appendPurchased(jsonArray: JSONArray?) {
        if ( jsonArray == null)
            return
        if ( purchasedArray == null)
        {
            purchasedArray = jsonArray
            return
        }
        purchasedArray.addAll(jsonArray)
        purchasedLiveData.postValue(purchasedArray)
    }

    fun clearHaveKey()
    {
        prefs.edit().remove(HAVE_KEY_NAME).apply()
    }

    /**
     * True only when "is_purchased" is literally true; a missing, null or false value gives false.
     */
    fun isPurchased(shop: JSONObject): Boolean {
        val isPurchased = shop.getBoolean("is_purchased") == true

        if ( isPurchased)
            return true

        val items = shop.getJSONArray("items")
        items.isNullOrEmpty()

        return false
    }

    /// 只有 isLimit = true 的商品才涉及限购逻辑
    fun hasLimitedItems(datas:JSONArray): Boolean {
            // Returns true at the first unpurchased isLimit item, except a limit_type 3 item while
            // the VIP is valid. The return inside the inline forEach leaves the function at once.
            // Any exception, such as a non-object element failing the cast, ends in false.
            try {
                datas.forEach { item ->
                    item as JSONObject
                    val isLimit = item.getBooleanValue("isLimit")
                    val limitType = item.getIntValue("limit_type")
                    if (isLimit && !isPurchased(item)) {
                        if (limitType == 3 && AppUtil.isVipValid()) {
                            return@forEach
                        }
                        else
                        {
                            return true
                        }
                    }
                }
            }catch (e: Exception)
            {

            }
        return false
    }
    /**
     * Counts unpurchased isLimit items that are not exempt as limit_type 3 for a valid VIP, then
     * needs that count to equal the array size. With 3 items of which 2 count, the result is
     * false. An empty array gives 0 == 0 and so true.
     */
    fun allLimitedItems(datas:JSONArray): Boolean {
        try {
                var i = 0
            var itemCount = datas.size
                datas.forEach { item ->
                    item as JSONObject
                    val isLimit = item.getBooleanValue("isLimit")
                    val limitType = item.getIntValue("limit_type")
                    if (isLimit && !isPurchased(item)) {
                        if (limitType == 3 && AppUtil.isVipValid()) {
                            return@forEach
                        }
                        else
                        {
                            i += 1
                        }
                    }
                }

            if ( i == itemCount)
                return true
        }catch (e: Exception)
        {

        }
        return false
    }

    /**
     * True only when every element is an unpurchased isLimit item with limit_type 2. For example,
     * two such items give c = 2 and total = 2, so true. The total > 0 check makes an empty array
     * return false, unlike allLimitedItems.
     */
    fun allLimitedType2(datas:JSONArray): Boolean {
        try {
            var c = 0
            var total = datas.size
            datas.forEach { item ->
                item as JSONObject
                val isLimit = item.getBooleanValue("isLimit")
                val limitType = item.getIntValue("limit_type")
                if (isLimit && !isPurchased(item)) {
                    if (limitType == 2) {
                        c += 1
                    }
                    else
                    {
                        return@forEach
                    }
                }
            }

            if ( c == total && total > 0)
                return true
        }catch (e: Exception)
        {

        }
        return false
    }

    /**
     * Ignores the isLimit flag; any limit_type 3 item counts while AppUtil.isVipValid() is true.
     */
    fun isLimitedVipItem(itemObj: JSONObject): Boolean {
        val limitType = itemObj.getIntValue("limit_type")
        return limitType == 3 && AppUtil.isVipValid()
    }

    /// 提示对方刚刚购买（type 为 1）或获得的商品
    fun notifyPurchasedItems(jsonArray: JSONArray?, type: Int)
    {
        // Each element is cast to Int, so a non-Int entry throws. Ids with no name in the cached
        // catalog show nothing. type 1 picks the "bought" wording, and any other type picks the
        // "obtained" wording.
        if ( jsonArray == null)
            return
        val arrSize = jsonArray.size
        for ( i in 0 until arrSize) {
            val id = jsonArray[i] as Int
            val name = getItemName(id)
            if ( !name.isNullOrEmpty() && type == 1)
            {
                ToastUtil.showToast("对方刚刚购买了 $name 商品")
            }
            else if ( !name.isNullOrEmpty())
            {
                ToastUtil.showToast("对方刚刚获得了 $name 商品")
            }
        }
    }


}
