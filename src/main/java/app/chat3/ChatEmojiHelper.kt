/*
 * Caches chat data from the server as JSON strings in one private SharedPreferences file and reads
 * it back. The load methods run on GlobalScope, call ApiManager, and write each result with
 * fastjson. The getters read the strings back with Gson, and return an empty list or null when a
 * value is missing or fails to parse. loadChatInitData also fills the in-memory relationBean and
 * talkState, updates AppSettings, broadcasts the talk state, and loads the chat background into
 * ChatHelper.
 */
package app.chat3

import android.content.Context
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hyphenate.easeui.domain.EaseEmojicon
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.ChatEmojiClassifyBean
import com.lansavik.belroto.bean.ChatEmojiCollectBean
import com.lansavik.belroto.bean.ChatGifBean
import com.lansavik.belroto.bean.ChatInitDataBean
import com.lansavik.belroto.bean.ChatMoreReportBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ImageUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.GlobalScope

class ChatEmojiHelper {

    /**
     * Set from relation_alert by each successful loadChatInitData, which runs on a coroutine, and
     * reset to null by clearCache.
     */
    var relationBean: ChatInitDataBean.RelationBean? = null

    companion object {
        /**
         * The first access builds the helper, and building it opens prefs.
         */
        val instance by lazy { ChatEmojiHelper() }
        /**
         * Every key below names an entry in this one preferences file. clearCache leaves
         * chatInitDataKey and latestUseEmojiKey in place.
         */
        val prefsName = "chat_emoji"
        val chatInitDataKey = "chat_init_data"
        val reportListKey = "report_list_key"
        val emojiClassifyKey = "emoji_classify_key"
        val latestUseEmojiKey = "latest_use_emoji_key"
        val gifListKey = "gif_list_key"
        /**
         * Holds a Long written by saveGifSaveTime, not JSON.
         */
        val gifSaveTimeKey = "gif_save_time"
    }

    /**
     * CloserApp.getContext() must be set before instance is first touched, or this throws.
     */
    val prefs = CloserApp.getContext()!!.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * Reads what loadReportList stored. A missing value, an empty string and a parse failure all
     * give an empty list.
     */
    fun getReportList(): List<ChatMoreReportBean> {
        try {
            val json = prefs.getString(reportListKey, "")
            if (!json.isNullOrEmpty()) {
                val typeToken = object : TypeToken<List<ChatMoreReportBean>>() {}.type
                return Gson().fromJson(json, typeToken)
            }
        } catch (e: Exception) {
            return emptyList()
        }
        return emptyList()
    }

    /**
     * loadChatInitData writes this value only when the server list is non-empty, so an older list
     * stays until a non-empty one arrives.
     */
    fun getEmojiClassifyList(): List<ChatEmojiClassifyBean> {
        try {
            val json = prefs.getString(emojiClassifyKey, "")
            if (!json.isNullOrEmpty()) {
                val typeToken = object : TypeToken<List<ChatEmojiClassifyBean>>() {}.type
                return Gson().fromJson(json, typeToken)
            }
        } catch (e: Exception) {
            return ArrayList()
        }
        return ArrayList()
    }

    /**
     * Unlike the other list getters, this one returns null when nothing is stored or parsing
     * fails. A stored "[]" still parses to an empty list.
     */
    fun getGifList(): List<ChatGifBean>? {
        try {
            val json = prefs.getString(gifListKey, "")
            if (!json.isNullOrEmpty()) {
                val typeToken = object : TypeToken<List<ChatGifBean>>() {}.type
                return Gson().fromJson(json, typeToken)
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    /**
     * Returns 0 until saveGifSaveTime has been called once.
     */
    fun getGifSaveTime()=prefs.getLong(gifSaveTimeKey, 0L)

    /**
     * saveLatestUseEmoji keeps this list newest first with at most 8 entries.
     */
    fun getLatestUseEmojiList(): List<EaseEmojicon> {
        try {
            val json = prefs.getString(latestUseEmojiKey, "")
            if (!json.isNullOrEmpty()) {
                val typeToken = object : TypeToken<List<EaseEmojicon>>() {}.type
                return Gson().fromJson(json, typeToken)
            }
        } catch (e: Exception) {
            return emptyList()
        }
        return emptyList()
    }

    /**
     * Returns the whole getChatInit payload that loadChatInitData stored, or null.
     */
    fun getChatInitData(): ChatInitDataBean? {
        try {
            val json = prefs.getString(chatInitDataKey, "")
            if (!json.isNullOrEmpty()) {
                return Gson().fromJson(json, ChatInitDataBean::class.java)
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    /**
     * Both calls return at once, and their two requests finish in no set order.
     */
    fun loadAll() {
        loadReportList()
        loadChatInitData()
    }

    /**
     * relationBean is cleared here, but talkState and the AppSettings flags keep their values.
     */
    fun clearCache() {
        prefs.edit().remove(reportListKey).apply()
        prefs.edit().remove(emojiClassifyKey).apply()
        prefs.edit().remove(emojiClassifyKey).apply()
        prefs.edit().remove(gifListKey).apply()
        prefs.edit().remove(gifSaveTimeKey).apply()
        relationBean = null
    }

    /**
     * Only a non-empty list replaces the cache, so an empty reply or a failed request keeps the
     * previous one.
     */
    fun loadReportList() {
        GlobalScope.launchIO(onError = { it.printStackTrace() }) {
            val listResponse = ApiManager.getApi().getTalkAccountList()
            HttpResponseUtil.executeResponse(listResponse, {
                if (it.isNotEmpty()) {
                    prefs.edit().putString(reportListKey, JSON.toJSONString(it)).apply()
                }
            }, {})
        }
    }

    /**
     * Hits the same endpoint as loadChatInitData but caches nothing. The callback gets true only
     * when talk_state is 1, and it is not called when the request fails.
     */
    fun loadChatSysarioState(onSysarioState: (Boolean) -> Unit) {
        GlobalScope.launchIO(onError = { it.printStackTrace() }) {
            val response = ApiManager.getApi().getChatInit()
            HttpResponseUtil.executeResponse(response, { data ->
                onSysarioState.invoke(data.talk_state==1)
            }, {})
        }
    }

    fun loadChatInitData() {
        GlobalScope.launchIO(onError = { it.printStackTrace() }) {
            val response = ApiManager.getApi().getChatInit()
            HttpResponseUtil.executeResponse(response, { data ->
                prefs.edit().putString(chatInitDataKey, JSON.toJSONString(data)).apply()
                // An empty or null emoji_classify leaves the earlier cached classification as it
                // was.
                if (!data.emoji_classify.isNullOrEmpty()) {
                    prefs.edit().putString(emojiClassifyKey, JSON.toJSONString(data.emoji_classify)).apply()
                }
                relationBean = data.relation_alert
                talkState = data.talk_state
                AppSettings.isChatShowPairState = data.show_other_state
                AppSettings.isChatShowMineState = data.show_mine_state
                // talk_state == 1 is read as "sysario state on". The same test is used in
                // loadChatSysarioState and is broadcast here to observers.
                HiDataBus.with("sysario_state_change").setValue(data.talk_state == 1)
                // Runs only when the background has a cover_image. postValue is used because this
                // code is inside a coroutine rather than on the main thread.
                data.back_ground?.cover_image?.let {
                    ImageUtil.loadDrawableFromUrl(it, result = {
                        ChatHelper.instance.bgLiveData.postValue(it)
                        ChatHelper.instance.setChatBgDrawableNonNull(it)
                    })
                }
            }, {})
        }
    }

    fun saveLatestUseEmoji(emojicon: EaseEmojicon) {
        try {
            // Stays an empty mutable list when nothing is stored yet. Otherwise the list parsed by
            // Gson replaces it.
            var list = mutableListOf<EaseEmojicon>()
            val json = prefs.getString(latestUseEmojiKey, "")
            if (!json.isNullOrEmpty()) {
                val typeToken = object : TypeToken<List<EaseEmojicon>>() {}.type
                list = Gson().fromJson(json, typeToken)
            }

            //不添加重复的
            list.forEach {
                // return leaves saveLatestUseEmoji itself, not just the lambda. An emoji already
                // in the list is therefore not moved to the front, and nothing is written.
                if (it.emojiText == emojicon.emojiText) {
                    return
                }
            }
            // The newest emoji goes first.
            list.add(0, emojicon)
            //最多八个
            if (list.size > 8) {
                // Example: with 8 stored, the new emoji makes 9, and the oldest (the last one) is
                // dropped to get back to 8.
                list.removeAt(list.size - 1)
            }
            prefs.edit().putString(latestUseEmojiKey, JSON.toJSONString(list)).apply()
        }catch (e:Exception){
            // A stored value that fails to parse means the new emoji is not saved.
            e.printStackTrace()
        }


    }

    fun saveGifList(gifList: List<ChatGifBean>){
        // Replaces the whole stored list. The save time is written separately by saveGifSaveTime.
        prefs.edit().putString(gifListKey, JSON.toJSONString(gifList)).apply()
    }

    fun saveGifSaveTime(time: Long){
        prefs.edit().putLong(gifSaveTimeKey, time).apply()
    }

    /**
     * Holds the raw talk_state from the last successful loadChatInitData. It is 0 until then.
     */
    var talkState = 0

    fun addCollectEmoji(path: String, hash: String,successResult:(List<ChatEmojiCollectBean>)->Unit,errorResult:()->Unit) {
        GlobalScope.launchIOWithErrorText(
            onError = {
                errorResult()
                ToastUtil.showToast("网络请求失败，请重试")
            }) {
            // A thrown exception goes to onError, which calls errorResult and shows a fixed toast.
            // A server-side failure goes to the second executeResponse lambda, which calls
            // errorResult and toasts the value it was given.
            val listResponse = ApiManager.getApi().enshrineTalk(path, hash)
            HttpResponseUtil.executeResponse(listResponse, {
                successResult(it)
            }, {
                errorResult()
                ToastUtil.showToast("$it")
            })
        }
    }


}
