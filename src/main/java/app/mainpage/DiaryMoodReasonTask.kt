/*
 * Fetches diary reason tags and hands them to AppSettings as the event list, then fetches the
 * emotion list and saves it as the mood list. An exception from the reason request skips the mood
 * fetch and is only printed.
 */
package app.mainpage

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.bean.ReasonBean
import com.lansavik.belroto.util.AppSettings

/**
 * 获取心情日记标签
 * 从 MainPageHelper.getDiaryMoodAndReason() 协程提取
 */
internal class DiaryMoodReasonTask {
    suspend fun run() {
        try {
            val response = ApiManager.getApi().getDiaryReasonList()
            HttpResponseUtil.executeResponse<ArrayList<ReasonBean>>(
                response,
                ReasonListConsumer,
                IgnoreErrorMessage
            )
            // and the moods, by which a saved draft's mood is found again (DiaryHelper.toDiaryListItem)
            api.Repository.getEmotionList()?.let { AppSettings.saveMoodList(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 标签列表消费者
     */
    internal object ReasonListConsumer : (ArrayList<ReasonBean>) -> Unit {
        override fun invoke(reasons: ArrayList<ReasonBean>) {
            // Passes the fetched reasons to AppSettings as the event list.
            AppSettings.setEventList(reasons)
        }
    }

    /**
     * 忽略错误消息
     */
    internal object IgnoreErrorMessage : (String) -> Unit {
        /**
         * Drops the error message, so nothing is shown.
         */
        override fun invoke(message: String) {
        }
    }
}
