package app.mainpage

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.lansavik.belroto.bean.AdvertiseGameBean
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.DressCoserApplyBean
import com.lansavik.belroto.bean.DressExtra
import com.lansavik.belroto.bean.HomeAndBoxConfigBean
import com.lansavik.belroto.bean.HomeItemBean
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.LoginHelper
import com.lansavik.belroto.util.launchSafely
import app.pay.ChatMessageHelper
import kotlinx.coroutines.GlobalScope

class HomeViewModel {
    private var lastOpTime = 0L
    private var pageIndex = 0
    private lateinit var gson: Gson
    private var homeAndBoxConfig: HomeAndBoxConfigBean? = null
    private var edited = false
    val dressListLiveData = MutableLiveData<ArrayList<DressBean>>()
    val selectedDressLiveData = MutableLiveData<DressBean?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val allDresses = ArrayList<DressBean>()
    private val dressList = ArrayList<DressBean>();
    private val dressCache = ArrayList<DressBean>();
    lateinit var bubbleIds: ArrayList<String>
    var dressName: String? = null
    var dressKey: String? = null
    var backgroundImg: String? = null
    var bubbleFrameImg: String? = null
    private var editable = false
    lateinit var homeItemLiveData: MutableLiveData<HomeItemBean>
    var homePop: HomePopBean? = null
    var bubbleJson: JSONObject? = null;
    var advertiseGame: AdvertiseGameBean? = null;
    private var adLoaded = false;
    fun isAdLoaded(): Boolean = adLoaded
    fun isEditable(): Boolean = editable
    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    fun setEdited(value: Boolean) {
        edited = value
    }

    fun setBoxConfig(config: HomeAndBoxConfigBean?) {
        homeAndBoxConfig = config
    }

    /**
     * A type-0 message carries one dress in the object itself; any other type carries a batch
     * under "items". Results are published with postValue so this can run off the main thread.
     */
    fun applyRemoteUpdate(item: JSONObject?) {
        if (item == null) return
        val isSelfSE = isShopOwned(item)
        if (isSelfSE) {
            // For shop-owned entries, type 0 with canDelete drops the dress; type 0 without
            // canDelete puts a copy of the category's dress in its place.
            if (item.getIntValue("type") == 0 && item.getBooleanValue("canDelete")) {
                val dressById = findDressById(item.getString("id"))
                if (dressById != null) {
                    dressList.remove(dressById)
                    dressListLiveData.postValue(dressList)
                }
            } else if (item.getIntValue("type") == 0 && !item.getBooleanValue("canDelete")) {
                val dressByid = findDressById(item.getString("id"))
                // The index is read before the removal so the category copy goes back into the
                // same slot and the list order is kept.
                val index = dressList.indexOf(dressByid)
                if (dressByid != null) {
                    dressList.remove(dressByid)
                }
                val categoryDress = findDressByCategory(item.getIntValue("categoryType"))
                if (categoryDress != null) {
                    val copyDressBean = categoryDress.cloneShop()
                    dressList.add(index, copyDressBean)
                }
                dressListLiveData.postValue(dressList)
            } else if (item.getIntValue("type") != 0) {
                val dataArray = item.getJSONArray("items")
                // An empty or missing batch returns without posting, so observers see no update.
                if (dataArray == null || dataArray.isEmpty()) return
                for (itemData in dataArray) {
                    val dress = itemData as JSONObject
                    val dressById = findDressById(dress.getString("id"))
                    if (dressById != null) {
                        // A batch entry whose id is not in the list is skipped; only existing
                        // dresses are swapped for their category copy.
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
            if (item.getIntValue("type") == 0) {
                // Only the single-item path also posts the new selection; batches post the list
                // alone.
                val newDress = upsertDress(item)
                dressListLiveData.postValue(dressList)
                selectedDressLiveData.postValue(newDress)
            } else {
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

    fun setHomeItemData(item: MutableLiveData<HomeItemBean>) {
        homeItemLiveData = item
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
        val timeDiff = now - appSettings.getLastClickTime()
        // A gap of 0 ms or a negative gap counts as a fresh click. The stored time is not
        // refreshed on a double click, so the window runs from the last accepted tap: taps at 0,
        // 1500 and 2500 ms give accepted, double, accepted.
        if (timeDiff in 1..2000) { // 两次点击间隔在1-2000毫秒内视为连续点击
            return true
        }
        appSettings.setLastClickTime(now)
        return false
    }

    /**
     * Entries are written in dressList order, each with goodsId and x/y converted to Int.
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
     * A "unique" item matches an existing dress by category, so each category holds one such
     * dress; otherwise it matches by goods id. A match is replaced in place by a copy and the new
     * fields go onto that copy, so the old instance is not changed. With no match, a new dress is
     * appended at the end.
     */
    fun upsertDress(itemData: JSONObject): DressBean? {
        if (itemData.getBooleanValue("unique")) {
            val dressByCategoryType = findDressByCategory2(itemData.getIntValue("categoryType"))

            val dress: DressBean
            if (dressByCategoryType == null) {
                dress = DressBean()
            } else {
                var index = dressList.indexOf(dressByCategoryType)
                dressList.remove(dressByCategoryType)
                val copyDressBean = dressByCategoryType.cloneShop()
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
                ChatMessageHelper.getInstanceLazy().sendDressNotice("", 10)
            }
            if (itemData.getIntValue("categoryType") == 23) {
                bubbleFrameImg = itemData.getString("img")
            }
            // The copy inserted above is already in the list; this check stops it from being added
            // twice.
            if (!dressList.contains(dress)) {
                dressList.add(dress)
            }
            return dress
        } else {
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
            if (itemData.getIntValue("categoryType") == 20) {
                backgroundImg = itemData.getString("img")
                ChatMessageHelper.getInstanceLazy().sendDressNotice("", 10)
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

    fun loadHomeItems(context: Context, isCheckCount: Boolean?, unfresh: Int) {
        GlobalScope.launchSafely {
            requestHomeItems(context, isCheckCount, unfresh)
        }
    }

    fun applyCoserUpdate(item: JSONObject?, isSelfCoser: Boolean) {
        // After this check item is non-null for the rest of the method.
        if (item.isNullOrEmpty()) return
        if (isDressOwned(item)) {
            val target = findSelfDress(isSelfCoser)
            val oldDress = findDressByIsSelf(isSelfCoser);
            // Both the current self dress and the source dress are needed; otherwise nothing
            // changes and nothing is posted.
            if (target == null || oldDress == null) return
            if (item.getIntValue("type") == 1) {
                // The slot is found by goods id, not object equality, so the copy replaces the
                // entry at the same index.
                val oldIndex = indexOfDress(target)
                dressList.remove(target)
                val copyDress = oldDress.cloneShop()
                dressList.add(oldIndex, copyDress);
            } else {
                val dressCoserApplyBeanList = oldDress.getExtra()?.coser_apply
                var dressCoserApplyBean: DressCoserApplyBean? = null
                // With several entries sharing the cid, the last one wins, because the loop does
                // not stop at the first match.
                dressCoserApplyBeanList?.forEach {
                    if (it.getCid() == item.getIntValue("cid")) {
                        dressCoserApplyBean = it.cloneData()
                    }
                }
                if (dressCoserApplyBean != null) {
                    if (target.getExtra()?.getCoser_apply() != null) {
                        // Only the first target entry with that cid gets the data.
                        for (coserApply in target.getExtra()?.getCoser_apply()!!) {
                            if (coserApply.getCid() == item.getIntValue("cid")) {
                                coserApply.setData(dressCoserApplyBean!!);
                                break
                            }
                        }
                    }
                }
            }
            dressListLiveData.postValue(dressList)
        } else {
            if (item.getIntValue("type") == 0) {
                upsertCoserApply(item, isSelfCoser)
                dressListLiveData.postValue(dressList)
                loadingLiveData.postValue(true)
            } else {
                val dataArray = item.getJSONArray("items")
                if (dataArray == null || dataArray.isEmpty()) return
                for (itemData in dataArray) {
                    upsertCoserApply(itemData as JSONObject, isSelfCoser)
                }
                dressListLiveData.postValue(dressList)
                loadingLiveData.postValue(true)
            }
        }
    }

    fun upsertCoserApply(itemData: JSONObject?, isSelfCoser: Boolean): DressBean? {
        // A null itemData passes this check; only an empty object returns early.
        if (itemData?.isEmpty() == true) return null
        var dressCoserApplyBean = DressCoserApplyBean()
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
        if (itemData.getJSONObject("preview").isNotEmpty()) {
            val image = itemData.getJSONObject("preview").getString("image")
            val width = itemData.getJSONObject("preview").getIntValue("width")
            val height = itemData.getJSONObject("preview").getIntValue("height")
            val preview = DressCoserApplyBean.PreviewBean(image, width, height)
            dressCoserApplyBean.preview = preview
        }
        if (!itemData.getJSONArray("busy").isNullOrEmpty()) {
            // Every element of "busy" and "rest" must be a JSON object, because the cast fails
            // otherwise.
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
        val extra = dress.getExtra()
        if (extra != null && !extra.getCoser_apply().isNullOrEmpty()) {
            // With is_unique, every entry that has the same cid gets the new data and nothing is
            // appended. Without it the entry is always appended, so repeated updates can leave
            // several entries with one cid.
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
            extra.getCoser_apply()?.add(dressCoserApplyBean)
            extra.set_self(isSelfCoser)
            dress.setExtra(extra)
            return dress
        }
        // When the dress has no extra, or an empty coser_apply list, a fresh DressExtra replaces
        // the old one, and other fields of the old extra are not carried over.
        val dressExtra = DressExtra()
        val dressCoserApplyBeanList = ArrayList<DressCoserApplyBean>()
        dressCoserApplyBeanList.add(dressCoserApplyBean)
        dressExtra.setCoser_apply(dressCoserApplyBeanList)
        dressExtra.set_self(isSelfCoser);
        dress.setExtra(dressExtra)
        return dress
    }

    /**
     * Ids are compared as integers, so a non-numeric id throws NumberFormatException. Null or
     * empty returns null, and the first match wins.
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
     * First dress of the category wins; later ones with the same category are never found here.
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
     * Matches by goods id, not equality; -1 when absent.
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
     * An empty cache means there is no baseline, so nothing counts as changed. containsAll ignores
     * order and counts: cache [A,B] against list [B,A] shows no change, and cache [A,A] against
     * list [A,B] also shows none.
     */
    fun hasChanges(): Boolean {
        if (dressCache.isEmpty()) return false
        if (dressList.size != dressCache.size) return true
        return !dressList.containsAll(dressCache)
    }

    fun openQqQrCode(context: Context, key: String, uin: String): Boolean {
        val intent = Intent()
        // key and uin go as-is into an inner URL that is already percent-encoded, so they must not
        // need encoding themselves.
        intent.data = Uri.parse(
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key + "%26uin%3d" + uin
        )
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            LoginHelper.handleFailure(context)
            false
        }
    }
}
