/*
 * Keeps the dress shop catalogue and the purchased dress list in memory and in SharedPreferences,
 * and publishes them through LiveData. On first access the singleton restores both arrays from
 * preferences. loadDressData then replaces each array from the server response when that part is
 * non-empty, saves it, and starts low-priority Glide preloads of the images it references. The
 * query and collect methods walk the current arrays, which hold self_items and other_items lists
 * of single items (type 0) or groups carrying an items array, and ask HomeViewModel about each
 * item. A stored timestamp and flag drive the has-new-shop state.
 */
package shop

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.mainpage.HomeViewModel
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Priority
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.GlobalScope
import app.log.Logger

class ShopDressDataHelper private constructor() {
    /**
     * Catalogue entries, each holding self_items and other_items arrays. This var is reassigned,
     * not mutated, when a non-empty server list arrives, so every reader sees whichever array is
     * current at the time it runs.
     */
    var shopArray: JSONArray = JSONArray()
    /**
     * Purchased entries with the same self_items and other_items shape as shopArray. All
     * collectors and isAnyIdOwned scan this array before shopArray.
     */
    var purchasedArray: JSONArray = JSONArray()
    val shopLiveData: MutableLiveData<JSONArray> = MutableLiveData()
    val purchasedLiveData: MutableLiveData<JSONArray> = MutableLiveData()
    /**
     * Holds no value until updateTimestamp or markShopSeen posts to it. Read hasNewShop() for the
     * persisted flag.
     */
    var hasNewLiveData = MutableLiveData<Boolean>()
    /**
     * CloserApp.getContext() must be set before instance is first touched, otherwise the !! throws.
     */
    val prefs: SharedPreferences = CloserApp.getContext()!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Restores the arrays saved by the last successful load so observers get data before any
     * network call. A missing, empty or "[]" string leaves the array empty, and that empty array
     * is still posted.
     */
    init {
        val shopJson = prefs.getString(SHOP_KEY, null)
        val purchasedJson = prefs.getString(PURCHASED_KEY, null)

        if (!shopJson.isNullOrEmpty()) {
            // addAll copies into the existing array instead of replacing it, so the LiveData value
            // posted just below is the same object as shopArray.
            JSON.parseArray(shopJson)?.takeIf { it.isNotEmpty() }?.let { shopArray.addAll(it) }
        }
        if (!purchasedJson.isNullOrEmpty()) {
            JSON.parseArray(purchasedJson)?.takeIf { it.isNotEmpty() }?.let { purchasedArray.addAll(it) }
        }
        shopLiveData.postValue(shopArray)
        purchasedLiveData.postValue(purchasedArray)
    }

    /**
     * Every outcome posts to the LiveData. The first block posts null, and so does the block
     * passed last to executeResponse. An empty response posts fresh empty arrays instead, so
     * observers can tell null apart from "no items".
     */
    fun loadDressData() {
        GlobalScope.launchIO({
            shopLiveData.postValue(null)
            Logger.info("ShopDressDataHelper", "loadDressData====请求装扮商城失败")
        }) {
            val bean = ApiManager.getApi().getCoserGoodsNew()
            HttpResponseUtil.executeResponse(bean, { json ->
                if (json.isEmpty()) {
                    Logger.info("ShopDressDataHelper", "loadDressData====${json}请求装扮商城为空")
                    shopLiveData.postValue(JSONArray())
                    purchasedLiveData.postValue(JSONArray())
                    return@executeResponse
                }
                val shop = json.getJSONArray("coser_mall")
                val purchased = json.getJSONArray("coser_purchased")
                // Only when both lists are missing or empty does the helper post empty arrays. If
                // just one is empty, that side keeps its previous array and saved copy, and its
                // LiveData is not posted in this run.
                if (shop.isNullOrEmpty() && purchased.isNullOrEmpty()) {
                    Logger.info("ShopDataHelper", "getAllGoods====${shop} ${purchased}请求装扮商城为空")
                    shopLiveData.postValue(JSONArray())
                    purchasedLiveData.postValue(JSONArray())
                    return@executeResponse
                }
                // The new list is published and saved before the preload loop runs, so a bad entry
                // later in the loop cannot undo the update.
                if (!shop.isNullOrEmpty()) {
                    shopArray = shop
                    shopLiveData.postValue(shopArray)
                    prefs.edit().putString(SHOP_KEY, shopArray.toJSONString()).apply()

                    for (i in 0 until shopArray.size) {
                        // A null or empty entry returns from the whole success block. Later shop
                        // entries get no preload, and the purchased block below does not run.
                        val shopItem = shopArray.getJSONObject(i) ?: return@executeResponse
                        if (shopItem.isEmpty()) return@executeResponse

                        val self = shopItem.getJSONArray("self_items")
                        val other = shopItem.getJSONArray("other_items")
                        // Each entry gets its own IO coroutine. preloadAllImages can return early
                        // for one group without stopping the other entries.
                        GlobalScope.launchIO {
                            preloadAllImages(self)
                            preloadAllImages(other)
                        }
                    }
                }

                if (!purchased.isNullOrEmpty()) {
                    purchasedArray = purchased
                    purchasedLiveData.postValue(purchasedArray)

                    prefs.edit().putString(PURCHASED_KEY, purchasedArray.toJSONString()).apply()

                    // This loop mirrors the shop loop: a null or empty entry ends the success
                    // block at that point.
                    for (i in 0 until purchasedArray.size) {
                        val purchaseItem = purchasedArray.getJSONObject(i) ?: return@executeResponse
                        if (purchaseItem.isEmpty()) return@executeResponse

                        val self = purchaseItem.getJSONArray("self_items")
                        val other = purchaseItem.getJSONArray("other_items")
                        GlobalScope.launchIO {
                            preloadAllImages(self)
                            preloadAllImages(other)
                        }
                    }
                }
            }, {
                shopLiveData.postValue(null)
                purchasedLiveData.postValue(null)
            })
        }
    }

    /**
     * Type 0 items load their preview image and every frame in the busy and rest arrays. Other
     * types load their own image when present, then the preview, busy and rest images of each
     * sub-item in items.
     */
    private fun preloadAllImages(datas: JSONArray?) {
        if (datas.isNullOrEmpty()) return
        // The cast throws ClassCastException for a non-object element. That exception propagates
        // into the launching coroutine.
        for (data in datas) {
            data as JSONObject
            when (data.getIntValue("type")) {
                0 -> {
                    if (!data.getJSONObject("preview").isNullOrEmpty()) {
                        data.getJSONObject("preview").getString("image").let { preloadImage(it) }
                    }
                    data.getJSONArray("busy").takeIf { !it.isNullOrEmpty() }?.forEach {
                        (it as JSONObject).getString("image").let { preloadImage(it) }
                    }
                    data.getJSONArray("rest").takeIf { !it.isNullOrEmpty() }?.forEach {
                        (it as JSONObject).getString("image").let { preloadImage(it) }
                    }
                }
                else -> {
                    data.getString("image").takeIf { !it.isNullOrEmpty() }?.let {
                        preloadImage(it)
                    }
                    // 组合物品没有子项时结束整个预加载
                    data.getJSONArray("items").takeIf { !it.isNullOrEmpty() }?.forEach {
                        it as JSONObject
                        if (!it.getJSONObject("preview").isNullOrEmpty()) {
                            it.getJSONObject("preview").getString("image").let { preloadImage(it) }
                        }
                        it.getJSONArray("busy").takeIf { !it.isNullOrEmpty() }?.forEach {
                            (it as JSONObject).getString("image").let { preloadImage(it) }
                        }
                        it.getJSONArray("rest").takeIf { !it.isNullOrEmpty() }?.forEach {
                            (it as JSONObject).getString("image").let { preloadImage(it) }
                        }
                    } ?: return
                }
            }
        }
    }

    /**
     * Preload only warms Glide's caches and returns no target. DiskCacheStrategy.ALL keeps both
     * source and decoded data, and LOW priority keeps preloads behind visible image requests.
     */
    private fun preloadImage(url: String) {
        Glide.with(CloserApp.getContext()!!)
            .asDrawable()
            .priority(Priority.LOW)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .preload()
    }

    // ---------- 持久化 ----------
    fun updateTimestamp(newTimestamp: Long?) {
        // The new timestamp is always stored, even when it is older than the saved one. The flag
        // is set only on the first value or when the time moves forward. Example: saved 100, new
        // 150 gives flag true; saved 150, new 90 stores 90 and leaves the flag as it was.
        if (newTimestamp != null) {
            val localTimestamp = prefs.getLong("DRESS_TIME_STAMP", 0)
            prefs.edit().putLong("DRESS_TIME_STAMP", newTimestamp).apply()

            // A saved value of 0 means no timestamp was ever stored, so the first value received
            // always marks the shop as new.
            if (localTimestamp == 0L) {
                prefs.edit().putBoolean("has_new_shop", true).apply()
                hasNewLiveData.postValue(true)
                return
            }
            if (newTimestamp > localTimestamp) {
                prefs.edit().putBoolean("has_new_shop", true).apply()
                hasNewLiveData.postValue(true)
            }
        }
    }
    fun clearHaveKey() {
        prefs.edit().remove("HAVE_KEY").apply()
    }

    /**
     * Clears the persisted flag and posts false so a badge observing hasNewLiveData hides at once.
     */
    fun markShopSeen() {
        prefs.edit().putBoolean("has_new_shop", false).apply()
        hasNewLiveData.postValue(false)
    }

    fun hasNewShop(): Boolean = prefs.getBoolean("has_new_shop", false)

    /**
     * Counts as time-limited only for limit_type 3 while the user's VIP is valid. A lapsed VIP
     * makes such items behave as ordinary limited items in the checks below.
     */
    private fun isTimeLimited(itemObj: JSONObject): Boolean {
        return itemObj.getIntValue("limit_type") == 3 && AppUtil.isVipValid()
    }

    /**
     * Compares with == true because getBoolean returns null for a missing key, and null counts as
     * not purchased.
     */
    fun isPurchased(shop: JSONObject): Boolean {
        return shop.getBoolean("is_purchased") == true
    }

    /**
     * True only when the array is non-empty and every element is limited, unpurchased and has
     * limit_type 2. Example: three such items out of three gives true; two of three gives false. A
     * non-object element throws in the cast, and the catch returns false.
     */
    fun allLimitType2(datas: JSONArray): Boolean {
        val purchaseCount = try {
            datas.count {
                it as JSONObject
                val isLimit = it.getBooleanValue("is_limit")
                val limitType = it.getIntValue("limit_type")
                isLimit && !isPurchased(it) && limitType == 2
            }
        } catch (e: Exception) {
            return false
        }
        return datas.isNotEmpty() && purchaseCount == datas.size
    }

    /**
     * Unlike allLimitType2 there is no emptiness check, so an empty array gives 0 == 0 and returns
     * true. Items of limit_type 3 do not count while VIP is valid.
     */
    fun allLimited(datas: JSONArray): Boolean {
        val purchaseCount = try {
            datas.count {
                it as JSONObject
                val isLimit = it.getBooleanValue("is_limit")
                val limitType = it.getIntValue("limit_type")
                isLimit && !isPurchased(it) && !(limitType == 3 && AppUtil.isVipValid())
            }
        } catch (e: Exception) {
            return false
        }
        return purchaseCount == datas.size
    }

    /**
     * The return inside the inline forEach exits the whole function at the first matching item. A
     * non-object element makes it return false.
     */
    fun hasLimitedItems(datas: JSONArray): Boolean {
        try {
            datas.forEach {
                it as JSONObject
                val isLimited = it.getBooleanValue("is_limit")
                val limitType = it.getIntValue("limit_type")

                if (isLimited && !isPurchased(it) && !(limitType == 3 && AppUtil.isVipValid())) {
                    return true
                }
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }
    
    /**
     * Checks a type 0 item's own id and the id of each entry in its items array against ids. The
     * time-limit test uses the outer item in both cases.
     */
    private fun containsLimitedItem(itemArray: JSONArray, ids: JSONArray): Boolean {
        for (item in itemArray) {
            item as JSONObject
            if (item.getIntValue("type") == 0) {
                val itemId = item.getIntValue("id")
                if (ids.contains(itemId) && isTimeLimited(item)) {
                    return true
                }
            }
            item.getJSONArray("items")?.forEach {
                if (ids.contains((it as JSONObject).getIntValue("id")) && isTimeLimited(item)) {
                    return true
                }
            }
        }
        return false
    }
    
    /**
     * Both flags are sticky: the OR with the current flag keeps each one true once set, so later
     * entries cannot clear it. Nothing stops early, so every entry in both arrays is scanned. An
     * entry that is not an object makes getJSONObject fail.
     */
    fun isAnyIdOwned(ids: JSONArray): Int {
        // ids 中有限时装扮存在于已购或商城数据中时返回 1，否则返回 0
        var selfHasValidData = false
        var otherHasValidData = false
        
        for (i in 0 until purchasedArray.size) {
            val shopItem = purchasedArray.getJSONObject(i)
            val selfArray = shopItem.getJSONArray("self_items")
            val otherArray = shopItem.getJSONArray("other_items")
            if (selfArray != null) {
                if (containsLimitedItem(selfArray, ids) || selfHasValidData) selfHasValidData = true
            }
            if (otherArray != null) {
                if (containsLimitedItem(otherArray, ids) || otherHasValidData) otherHasValidData = true
            }
        }
        for (i in 0 until shopArray.size) {
            val shopItem = shopArray.getJSONObject(i)
            val selfArray = shopItem.getJSONArray("self_items")
            val otherArray = shopItem.getJSONArray("other_items")
            if (selfArray != null) {
                if (containsLimitedItem(selfArray, ids) || selfHasValidData) selfHasValidData = true
            }
            if (otherArray != null) {
                if (containsLimitedItem(otherArray, ids) || otherHasValidData) otherHasValidData = true
            }
        }
        return if (selfHasValidData || otherHasValidData) 1 else 0
    }
    /**
     * Returns the id array, not the item objects. Purchased entries are walked first, so when an
     * id appears in both lists its is_self comes from the purchased copy.
     */
    fun collectSelfItems(): JSONArray {
        val resultArray = JSONArray()
        val uniqueIds = JSONArray()
        
        // 遍历purchasedArray
        for (i in 0 until purchasedArray.size) {
            val shopItem = purchasedArray.getJSONObject(i)
            val selfArray = shopItem.getJSONArray("self_items")
            val otherArray = shopItem.getJSONArray("other_items")
            
            if (selfArray != null) {
                collectItemsInto(selfArray, resultArray, uniqueIds, true)
            }
            if (otherArray != null) {
                collectItemsInto(otherArray, resultArray, uniqueIds, false)
            }
        }
        
        // 遍历shopArray
        for (i in 0 until shopArray.size) {
            val shopItem = shopArray.getJSONObject(i)
            val selfArray = shopItem.getJSONArray("self_items")
            val otherArray = shopItem.getJSONArray("other_items")
            
            if (selfArray != null) {
                collectItemsInto(selfArray, resultArray, uniqueIds, true)
            }
            if (otherArray != null) {
                collectItemsInto(otherArray, resultArray, uniqueIds, false)
            }
        }
        
        return uniqueIds
    }

    /**
     * Only items HomeViewModel reports as applied are taken, and each id only once across all
     * calls that share ids. put("is_self") writes into the item object inside the cached arrays,
     * so the flag persists on shopArray and purchasedArray entries. For groups, only the sub-items
     * are added, never the group itself.
     */
    fun collectItemsInto(itemArray: JSONArray, resultArray: JSONArray, ids: JSONArray, isSelfItem: Boolean) {
        for (item in itemArray) {
            item as JSONObject

            if (item.getIntValue("type") == 0) {
                // 单个物品
                val itemId = item.getIntValue("id")
                if (!ids.contains(itemId) && HomeViewModel.instance.isCoserApplied(item)) {
                    ids.add(itemId)
                    item.put("is_self", isSelfItem)
                    resultArray.add(item)
                }
            } else {
                // 组合物品
                item.getJSONArray("items")?.let { itemsArray ->
                    for (itemObj in itemsArray) {
                        val itemId = (itemObj as JSONObject).getIntValue("id")
                        if (ids.contains(itemId)) continue
                        if (!HomeViewModel.instance.isCoserApplied(itemObj)) continue

                        ids.add(itemId)
                        itemObj.put("is_self", isSelfItem)
                        resultArray.add(itemObj)
                    }
                }
            }
        }
    }
    
    /**
     * Same walk and return value as collectSelfItems, but each item must also pass the visibility
     * test in collectVisibleItemsInto.
     */
    fun collectVisibleItems(): JSONArray {
        val resultArray = JSONArray()
        val uniqueIds = JSONArray()
        
        for (i in 0 until purchasedArray.size) {
            val shopItem = purchasedArray.getJSONObject(i)
            val selfArray = shopItem.getJSONArray("self_items")
            val otherArray = shopItem.getJSONArray("other_items")
            
            if (selfArray != null) {
                collectVisibleItemsInto(selfArray, resultArray, uniqueIds, true)
            }
            if (otherArray != null) {
                collectVisibleItemsInto(otherArray, resultArray, uniqueIds, false)
            }
        }
        
        for (i in 0 until shopArray.size) {
            val shopItem = shopArray.getJSONObject(i)
            val selfArray = shopItem.getJSONArray("self_items")
            val otherArray = shopItem.getJSONArray("other_items")
            
            if (selfArray != null) {
                collectVisibleItemsInto(selfArray, resultArray, uniqueIds, true)
            }
            if (otherArray != null) {
                collectVisibleItemsInto(otherArray, resultArray, uniqueIds, false)
            }
        }
        
        return uniqueIds
    }

    fun collectVisibleItemsInto(itemArray: JSONArray, resultArray: JSONArray, ids: JSONArray, isSelfItem: Boolean) {
        for (item in itemArray) {
            item as JSONObject
            
            if (item.getIntValue("type") == 0) {
                val itemId = item.getIntValue("id")
                if (!ids.contains(itemId)) {
                    val isOwned = HomeViewModel.instance.isCoserApplied(item)
                    val isPurchased = isPurchased(item)
                    val isTimeLimited = isTimeLimited(item)
                    
                    // An applied item is kept if it is purchased or currently time-limited.
                    // Example: applied, not purchased, limit_type 3 with valid VIP is kept; with
                    // VIP expired it is dropped.
                    if ((isOwned && isPurchased) || (isOwned && isTimeLimited)) {
                        ids.add(itemId)
                        item.put("is_self", isSelfItem)
                        resultArray.add(item)
                    }
                }
            } else {
                item.getJSONArray("items")?.let { itemsArray ->
                    for (itemObj in itemsArray) {
                        val itemId = (itemObj as JSONObject).getIntValue("id")
                        // A duplicate id is skipped before any HomeViewModel lookup. An id
                        // rejected earlier can still be added if it appears again and passes.
                        if (ids.contains(itemId)) continue
                        
                        val isOwned = HomeViewModel.instance.isCoserApplied(itemObj)
                        val isPurchased = isPurchased(itemObj)
                        val isTimeLimited = isTimeLimited(itemObj)
                        
                        if ((isOwned && isPurchased) || (isOwned && isTimeLimited)) {
                            ids.add(itemId)
                            itemObj.put("is_self", isSelfItem)
                            resultArray.add(itemObj)
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Walks only shopArray, passing isOriginalDressed = true so items must also be cached
     * according to HomeViewModel.isDressCached. Returns the item objects, unlike the id-returning
     * collectors.
     */
    fun collectAvailableItems(): JSONArray {
        val resultArray = JSONArray()
        val uniqueIds = ArrayList<Int>()
        
        for (i in 0 until shopArray.size) {
            val shopItem = shopArray.getJSONObject(i)
            val selfArray = shopItem.getJSONArray("self_items")
            val otherArray = shopItem.getJSONArray("other_items")
            
            if (selfArray != null) {
                collectItemsWithFlags(selfArray, resultArray, uniqueIds, true, true)
            }
            if (otherArray != null) {
                collectItemsWithFlags(otherArray, resultArray, uniqueIds, false, true)
            }
        }
        
        return resultArray
    }
    
    /**
     * Same as collectAvailableItems but uses the default isOriginalDressed = false, so the cache
     * check is skipped.
     */
    fun collectAllItems(): JSONArray {
        val resultArray = JSONArray()
        val uniqueIds = ArrayList<Int>()
        
        for (i in 0 until shopArray.size) {
            val shopItem = shopArray.getJSONObject(i)
            val selfArray = shopItem.getJSONArray("self_items")
            val otherArray = shopItem.getJSONArray("other_items")
            
            if (selfArray != null) {
                collectItemsWithFlags(selfArray, resultArray, uniqueIds, true)
            }
            if (otherArray != null) {
                collectItemsWithFlags(otherArray, resultArray, uniqueIds, false)
            }
        }
        
        return resultArray
    }
    
    /**
     * Keeps applied items that are neither purchased nor time-limited, deduplicated by id through
     * the shared ArrayList. isOriginalDressed adds the cache condition only when it is exactly
     * true, so null behaves like false.
     */
    fun collectItemsWithFlags(itemArray: JSONArray, resultArray: JSONArray, ids: ArrayList<Int>, isSelf: Boolean, isOriginalDressed: Boolean? = false) {
        for (item in itemArray) {
            item as JSONObject
            
            if (item.getIntValue("type") == 0) {
                val itemId = item.getIntValue("id")
                if (!ids.contains(itemId)) {
                    val isInShop = if (isOriginalDressed == true) HomeViewModel.instance.isDressCached(item) else true
                    if (HomeViewModel.instance.isCoserApplied(item) && !isPurchased(item) && !isTimeLimited(item) && isInShop) {
                        ids.add(itemId)
                        item.put("is_self", isSelf)
                        resultArray.add(item)
                    }
                }
            } else {
                item.getJSONArray("items")?.let { itemsArray ->
                    for (itemObj in itemsArray) {
                        val itemId = (itemObj as JSONObject).getIntValue("id")
                        if (ids.contains(itemId))
                            continue
                        
                        val isInShop = if (isOriginalDressed == true) HomeViewModel.instance.isDressCached(itemObj) else true
                        // For sub-items the time-limit test reads the enclosing group item, so a
                        // group of limit_type 3 with valid VIP excludes all of its sub-items.
                        if (HomeViewModel.instance.isCoserApplied(itemObj) && !isPurchased(itemObj) && !isTimeLimited(item) && isInShop) {
                            ids.add(itemId)
                            itemObj.put("is_self", isSelf)
                            resultArray.add(itemObj)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val PREFS_NAME = "SHOP_DRESS_DATA"
        const val SHOP_KEY = "SHOP_DRESS_KEY"
        const val PURCHASED_KEY = "PURCHASED_DRESS_KEY"
        const val HAVE_KEY = "HAVE_DRESS_KEY"

        /**
         * lazy with its default synchronized mode creates one instance on first access. That first
         * access runs init, which reads preferences on the calling thread.
         */
        val instance by lazy { ShopDressDataHelper() }
    }
}
