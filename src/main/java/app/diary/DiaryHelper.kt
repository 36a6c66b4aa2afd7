/*
 * Shared helper for the diary feature that wraps server calls, local draft storage and observable
 * state. Every network method launches a coroutine through launchIO and stops early when
 * UserSession has no mainBean, with getMonthData still calling completeInvoke on that path.
 * Responses go through HttpResponseUtil to a success lambda or a toast. Emotion and interaction
 * lists are fetched, stored in Hawk under the companion keys and read back through emotionList and
 * interactList. Drafts are written to the local database keyed by time and turned into list items
 * with the event and mood lists held in UserSession, while month results are cached as JSON
 * strings in diaryCache.
 */
package app.diary

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.message.DataBaseHelper
import app.pay.ChatMessageHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lansavik.belroto.bean.DiaryDetailBean
import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.bean.DiaryUnsavedBean
import com.lansavik.belroto.bean.EmotionsBean
import com.lansavik.belroto.bean.MoodBean
import com.lansavik.belroto.bean.ReasonBean
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.GlobalScope

class DiaryHelper {
    /**
     * Maps the month argument of getMonthData, exactly as passed, to the serialized "diaries"
     * object returned for it; only getMonthData adds entries and only clearCache removes them.
     */
    private var diaryCache = ArrayMap<String, String>()
    /**
     * Carries values posted by publishDate; setDateLiveData can swap in another instance, after
     * which observers of the old one receive no further dates.
     */
    private var dateLiveData = MutableLiveData<String>()
    /**
     * Carries values posted by postCounter; it is replaceable through setCounterLiveData like
     * dateLiveData.
     */
    private var counterLiveData = MutableLiveData<Int>()

    /**
     * Overwrites the whole stored emotion list; loadEmotionsList calls it only with a non-empty
     * server list, so an empty reply never wipes the stored copy.
     */
    private fun saveEmotions(emotionList: List<EmotionsBean>) {
        Hawk.put(emotionListKey, emotionList)
    }

    /**
     * Overwrites the whole stored interaction list under interactListKey; loadInteractList calls
     * it only with a non-empty list.
     */
    private fun saveInteractList(interactList: List<ReasonBean>) {
        Hawk.put(interactListKey, interactList)
    }

    /**
     * Stores a draft in the local database, using time as the lookup key, so a second save with
     * the same time replaces the earlier draft instead of adding another.
     */
    fun saveUnsavedDiary(
        time: Long,
        content: String,
        emotion: Int,
        reasons: String,
        filePath: String,
        isPrivate: Boolean
    ) {
        GlobalScope.launchIO {
            // Looks up any existing draft first, because the database helper has separate insert
            // and update calls.
            val unsavedBean = DataBaseHelper.instance.queryDiaryByTime(time)
            val diaryUnsavedBean = DiaryUnsavedBean().apply {
                this.time = time
                this.content = content
                this.emotion = emotion
                this.reasons = reasons
                this.filePath = filePath
                this.isPrivate = isPrivate
            }
            // No draft stored for this time yet means an insert; otherwise the new values
            // overwrite the stored row through updateDiary.
            if (unsavedBean == null) {
                DataBaseHelper.instance.insertDiary(diaryUnsavedBean)
            } else {
                DataBaseHelper.instance.updateDiary(diaryUnsavedBean)
            }
        }
    }

    /**
     * postValue may be called from any thread; LiveData hands the value to observers on the main
     * thread, and if several posts arrive before that dispatch, observers see only the last one.
     */
    fun publishDate(date: String) {
        dateLiveData.postValue(date)
    }

    /**
     * Builds a display item from a local draft by resolving its stored JSON fields against the
     * event and mood lists in UserSession.
     */
    fun toDiaryListItem(unsavedBean: DiaryUnsavedBean): DiaryListItemContentBean {
        val reasonIds = unsavedBean.reasons
        val type = object : TypeToken<List<Int>>() {}.type
        // reasons holds a JSON array of event ids; with "[2,5]" the loop below keeps the events
        // with id 2 and 5, in the order of UserSession.getEventList, and ids that match no event
        // are dropped.
        val reasonsIds: List<Int> = Gson().fromJson(reasonIds, type)
        val interactReasonBeanList = arrayListOf<ReasonBean>()
        UserSession.getEventList().forEach {
            if (reasonsIds.contains(it.id)) {
                interactReasonBeanList.add(it)
            }
        }
        val sizeList = interactReasonBeanList.map { ReasonBean(id = 0, title = "title", icon = "icon") }

        // Copies each matched event by index into a fresh ReasonBean, turning a null title or icon
        // into an empty string.
        val reasons = sizeList.mapIndexed { index, _ ->
            ReasonBean(
                id = interactReasonBeanList[index].id,
                title = interactReasonBeanList[index].title ?: "",
                icon = interactReasonBeanList[index].icon ?: ""
            )
        }

        // 照片
        val imgPaths = arrayListOf<DiaryListItemContentBean.ImageBean>()
        val unimgPaths = arrayListOf<DiaryListItemContentBean.ImageBean>()
        val exsitPaths = arrayListOf<DiaryListItemContentBean.ImageBean>()
        val imgType = object : TypeToken<List<DiaryListItemContentBean.ImageBean>>() {}.type
        // filePath holds a JSON array of ImageBean objects, as written when the draft was saved.
        val filePaths: List<DiaryListItemContentBean.ImageBean> = Gson().fromJson(unsavedBean.filePath, imgType)
        unimgPaths.addAll(filePaths)
        // Only images for which FileUtils.isFileExists(url) returns true are kept, in their stored order.
        unimgPaths.forEach { if (FileUtils.isFileExists(it.url)) exsitPaths.add(it) }
        imgPaths.addAll(exsitPaths)

        // 心情
        val emotionId = unsavedBean.emotion
        val moodList = arrayListOf<MoodBean>()
        // Collects every mood whose id equals the draft emotion, but only the first match is used
        // below.
        UserSession.moodList.forEach { if (it.id == emotionId) moodList.add(it) }
        val emotion = when {
            // A sexSelf of 1 picks the male icon; any other value, or a null mainBean, picks the
            // female icon. With emotion 3 and sexSelf 2, the mood with id 3 gives its femaleIcon.
            // No matching mood leaves emotion null.
            !moodList.isNullOrEmpty() -> if (UserSession.mainBean?.sexSelf == 1) ReasonBean(
                moodList[0].id,
                moodList[0].title,
                moodList[0].maleIcon
            ) else ReasonBean(
                moodList[0].id,
                moodList[0].title,
                moodList[0].femaleIcon
            )
            else -> null
        }

        // 是否私密
        val isPrivate = unsavedBean.isPrivate

        // diaryId is 0 because the item is built from a local draft, not from a server diary.
        return DiaryListItemContentBean(
            content = unsavedBean.content,
            isPrivate = isPrivate,
            reasons = reasons,
            emotion = emotion,
            image = imgPaths,
            diaryId = 0
        )
    }


    /**
     * Reads Hawk on every access and falls back to an empty list until loadEmotionsList has stored
     * one.
     */
    val emotionList: List<EmotionsBean>
        get() = Hawk.get(emotionListKey, arrayListOf())
    val interactList: List<ReasonBean>
        get() = Hawk.get(interactListKey, arrayListOf())

    fun getDateLiveData(): MutableLiveData<String> {
        return dateLiveData
    }

    /**
     * Replaces the LiveData that publishDate posts to and getDateLiveData returns.
     */
    fun setDateLiveData(liveData: MutableLiveData<String>) {
        dateLiveData = liveData
    }

    fun clearCache() {
        diaryCache.clear()
    }

    /**
     * Returns the live map itself, so changes made by a caller affect the cache that getMonthData
     * fills.
     */
    fun getDiaryCache(): ArrayMap<String, String> {
        return diaryCache
    }

    fun getCounterLiveData(): MutableLiveData<Int> {
        return counterLiveData
    }

    /**
     * Replaces the LiveData that postCounter posts to.
     */
    fun setCounterLiveData(liveData: MutableLiveData<Int>) {
        counterLiveData = liveData
    }

    /**
     * Sends an interaction on a diary; resultCallback runs on success and failCallBack receives
     * the server code on failure, while an error raised in the coroutine only shows a toast.
     */
    fun interactDiary(
        interactId: String,
        diaryId: String,
        resultCallback: () -> Unit,
        failCallBack: (Int) -> Unit
    ) {
        GlobalScope.launchIO(onError = { ToastUtil.showToast("网络请求失败，请重试") }) {
            // Without a logged-in mainBean nothing is sent and neither callback runs.
            UserSession.mainBean ?: return@launchIO
            val responseJson = ApiManager.getApi().diaryInteract(interactId, diaryId)
            HttpResponseUtil.executeResponseError(responseJson, {
                // Sends the "diaryAdd" command through ChatMessageHelper before resultCallback
                // runs.
                ChatMessageHelper.instance.sendCmdWithData("diaryAdd", true, "")
                resultCallback()
            }, { code, msg ->
                failCallBack(code)
                // The failure toast shows the server message after failCallBack has received the
                // code.
                ToastUtil.showToast(msg)
            })
        }
    }

    /** Reloads the stored emotion and interaction lists, as the diary editor opens an entry. */
    fun refreshDiaryData() {
        // Both loads start independent coroutines without callbacks, so they may finish in either
        // order and only update the Hawk copies.
        loadEmotionsList()
        loadInteractList()
    }

    /**
     * Same posting rules as publishDate, applied to the counter LiveData.
     */
    fun postCounter(counter: Int) {
        counterLiveData.postValue(counter)
    }

    /**
     * Converts a server JSON array of image objects into ImageBeans; every element must be an
     * object holding a string "image" and integer "width" and "height", otherwise a cast throws.
     */
    fun parseImageList(jsonArray: JSONArray): ArrayList<DiaryListItemContentBean.ImageBean> {
        val newImages = arrayListOf<DiaryListItemContentBean.ImageBean>()
        jsonArray.forEach {
            it as JSONObject
            val image = it["image"] as String
            val width = it["width"] as Int
            val height = it["height"] as Int
            val imageBean = DiaryListItemContentBean.ImageBean().apply {
                this.url = image
                this.width = width
                this.height = height
                // url, thumbnail and image all receive the same string, so the list has no
                // separate thumbnail source.
                thumbnail = image
                this.image = image
            }
            newImages.add(imageBean)
        }
        return newImages
    }

    /**
     * Fetches the diaries for a month; completeInvoke runs once the request ends, whether by
     * success, server failure, thrown error or missing mainBean.
     */
    fun getMonthData(month: String, resultInvoke: (JSONObject) -> Unit, completeInvoke: () -> Unit) {
        GlobalScope.launchIO(onError = { ToastUtil.showToast("网络请求失败，请重试"); completeInvoke() }) {
            // Unlike the other network methods, this one still calls completeInvoke when no user
            // is present, so a caller waiting on it, for example to hide a spinner, is released.
            UserSession.mainBean ?: run {
                completeInvoke()
                return@launchIO
            }
            val responseJson = ApiManager.getApi().getDiaryMonth(month)
            HttpResponseUtil.executeResponse(
                responseJson,
                {
                    val diariesJObj = it?.getJSONObject("diaries")
                    // Only a present and non-empty "diaries" object is cached, so an empty month
                    // leaves any earlier entry for it in place, while resultInvoke still receives
                    // the full response.
                    if (diariesJObj != null && !diariesJObj.isEmpty()) {
                        diaryCache[month] = diariesJObj.toJSONString()
                    }
                    resultInvoke(it)
                    completeInvoke()
                },
                {
                    ToastUtil.showToast(it)
                    completeInvoke()
                }
            )
        }
    }

    /**
     * Returns a fixed month object keyed by day strings, each holding an array of entries with an
     * id, an emotion object, isMine, isPrivate and a user id.
     */
    fun sampleMonthData(): JSONObject {
        val leaveTalk = "{\n" +
                "        \"2021-02-01\": [\n" +
                "            {\n" +
                "                \"diarayId\": 4,//日记ID\n" +
                "                \"emotion\": {//心情\n" +
                "                    \"icon\": \"https://images.example/1611286921.jpg\",\n" +
                "                    \"id\": 4,\n" +
                "                    \"title\": \"无聊\"\n" +
                "                },\n" +
                "                \"isMine\": false,//是否是自己的\n" +
                "                \"isPrivate\": true,//是否是私密\n" +
                "                \"userid\": \"98cd7ab43ddf4083b09bdef57747ef2f\"//用户ID\n" +
                "            }\n" +
                "        ],\n" +
                "        \"2021-02-03\": [\n" +
                "            {\n" +
                "                \"diarayId\": 5,\n" +
                "                \"emotion\": {\n" +
                "                    \"icon\": \"https://images.example/1611286921.jpg\",\n" +
                "                    \"id\": 4,\n" +
                "                    \"title\": \"无聊\"\n" +
                "                },\n" +
                "                \"isMine\": false,\n" +
                "                \"isPrivate\": false,\n" +
                "                \"userid\": \"98cd7ab43ddf4083b09bdef57747ef2f\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"diarayId\": 6,\n" +
                "                \"emotion\": {\n" +
                "                    \"icon\": \"https://images.example/1611286921.jpg\",\n" +
                "                    \"id\": 4,\n" +
                "                    \"title\": \"无聊\"\n" +
                "                },\n" +
                "                \"isMine\": true,\n" +
                "                \"isPrivate\": true,\n" +
                "                \"userid\": \"11799b71ffdc4912a1df71615607f503\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"2021-02-05\": [\n" +
                "            {\n" +
                "                \"diarayId\": 2,\n" +
                "                \"emotion\": {\n" +
                "                    \"icon\": \"https://images.example/1611286921.jpg\",\n" +
                "                    \"id\": 4,\n" +
                "                    \"title\": \"无聊\"\n" +
                "                },\n" +
                "                \"isMine\": true,\n" +
                "                \"isPrivate\": true,\n" +
                "                \"userid\": \"11799b71ffdc4912a1df71615607f503\"\n" +
                "            },\n" +
                "            {\n" +
                "                \"diarayId\": 3,\n" +
                "                \"emotion\": {\n" +
                "                    \"icon\": \"https://images.example/1611286921.jpg\",\n" +
                "                    \"id\": 4,\n" +
                "                    \"title\": \"无聊\"\n" +
                "                },\n" +
                "                \"isMine\": false,\n" +
                "                \"isPrivate\": false,\n" +
                "                \"userid\": \"98cd7ab43ddf4083b09bdef57747ef2f\"\n" +
                "            }\n" +
                "        ],\n" +
                "        \"2021-02-07\": [\n" +
                "            {\n" +
                "                \"diarayId\": 7,\n" +
                "                \"emotion\": {\n" +
                "                    \"icon\": \"https://images.example/1611286921.jpg\",\n" +
                "                    \"id\": 4,\n" +
                "                    \"title\": \"无聊\"\n" +
                "                },\n" +
                "                \"isMine\": true,\n" +
                "                \"isPrivate\": false,\n" +
                "                \"userid\": \"11799b71ffdc4912a1df71615607f503\"\n" +
                "            }\n" +
                "        ]\n" +
                "    }"
        // The text is parsed again on every call, so each caller gets its own JSONObject.
        return JSON.parseObject(leaveTalk)
    }

    /**
     * Loads one diary and passes the parsed DiaryDetailBean to resultCallback; server failures
     * only show a toast.
     */
    fun getDiaryDetail(diaryId: String, resultCallback: (bean: DiaryDetailBean) -> Unit) {
        GlobalScope.launchIO(onError = { ToastUtil.showToast("网络请求失败，请重试") }) {
            UserSession.mainBean ?: return@launchIO
            // A diaryId that is not a decimal integer makes toInt throw inside the coroutine
            // before any request is sent.
            val response = ApiManager.getApi().getDiaryDetail(diaryId.toInt())
            HttpResponseUtil.executeResponse(response, {
                resultCallback(it)
            }, {
                ToastUtil.showToast(it)
            })
        }
    }

    /**
     * Fetches the emotion list, stores it through saveEmotions and then hands it to onLoaded; an
     * empty list, a server failure or a thrown error leave the stored list unchanged and skip
     * onLoaded.
     */
    fun loadEmotionsList(onLoaded: ((List<EmotionsBean>) -> Unit)? = null) {
        GlobalScope.launchIO(onError = {
        }) {
            try {
                UserSession.mainBean ?: return@launchIO
                val response = ApiManager.getApi().getDiaryEmotion()

                HttpResponseUtil.executeResponse(response, {
                    // Returning here skips both saving and the callback.
                    if (it.isEmpty()) {
                        return@executeResponse
                    }
                    saveEmotions(it)
                    if (onLoaded != null) {
                        onLoaded(it)
                    }
                }, {})
            } catch (e: Exception) {
                // Exceptions thrown by the request or by onLoaded are printed here, so the onError
                // handler above is not reached for them.
                e.printStackTrace()
            }
        }
    }

    /**
     * Same flow as loadEmotionsList for the interaction list, stored through saveInteractList and
     * read back by interactList.
     */
    fun loadInteractList(onLoaded: ((List<ReasonBean>) -> Unit)? = null) {
        GlobalScope.launchIO(onError = {
        }) {
            try {
                UserSession.mainBean ?: return@launchIO
                val response = ApiManager.getApi().getDiaryInteractList()

                HttpResponseUtil.executeResponse(response, {
                    if (it.isEmpty()) {
                        return@executeResponse
                    }
                    saveInteractList(it)
                    if (onLoaded != null) {
                        onLoaded(it)
                    }
                }, {})
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Deletes a diary on the server and calls resultCallback on success; the same toInt rule as
     * getDiaryDetail applies to diaryId.
     */
    fun deleteDiary(diaryId: String, resultCallback: () -> Unit) {
        GlobalScope.launchIO(onError = { ToastUtil.showToast("网络请求失败，请重试") }) {
            UserSession.mainBean ?: return@launchIO
            val responseJson = ApiManager.getApi().deleteDiaryById(diaryId.toInt())
            HttpResponseUtil.executeResponse(responseJson, {
                resultCallback()
            }, {
                ToastUtil.showToast(it)
            })
        }
    }

    companion object {
        /**
         * lazy in its default synchronized mode creates one DiaryHelper on the first getInstance
         * call, even if several threads call it at once.
         */
        private val instanceHolder: Lazy<DiaryHelper> = lazy {
            DiaryHelper()
        }
        /**
         * Hawk keys for the stored lists; changing either string makes getters read from an empty
         * key and ignore data saved under the old one.
         */
        val emotionListKey = "emotion_list"
        val interactListKey = "interact_list_key"

        fun getInstance(): DiaryHelper {
            return instanceHolder.value
        }
    }

}
