package app.diary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hyphenate.easeui.utils.EmojiUtil
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.DiaryDetailBean
import com.lansavik.belroto.bean.DiaryMessage
import com.lansavik.belroto.bean.Pagenator
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ToastUtil
import app.http.ApiManager
import app.http.HttpResponseUtil

/**
 * Holds one diary's detail and its paged message list, and wraps each diary or message request so
 * that its result comes back through a callback.
 */
class DiaryDetailViewModel : ViewModel() {

    /**
     * 日记详情
     */
    var diaryDetail: DiaryDetailBean? = null

    /**
     * 分页信息
     */
    var pagenator: Pagenator? = null

    /**
     * 当前日记id
     */
    var diaryId = -1

    var pendingIndex: Int = -1

    /**
     * 留言消息列表
     */
    val messages = ArrayList<DiaryMessage>()

    /**
     * 是否还有下一页留言
     */
    val hasNextPage: Boolean
        get() {
            // Elvis binds tighter than <, so this reads (cur_page ?: 0) < (total_page ?: 1). With
            // no pagenator yet, 0 < 1 is true and the first page can load; with cur_page 3 of
            // total_page 3 it is false.
            return pagenator?.cur_page ?: 0 < (pagenator?.total_page ?: 1)
        }

    /**
     * 加载当前日记详情
     */
    fun loadDiaryDetail(activity: BaseActivity, onSuccess: (isSuccess: Boolean, isDeleted: Boolean) -> Unit) {
        // Returns without calling onSuccess, so a caller waiting on the callback hears nothing
        // while diaryId is unset.
        if (diaryId < 0) {
            return
        }
        // Dismissing the loading dialog closes the whole activity rather than only cancelling the
        // request.
        activity.showLoadingDialog {
            activity.finish()
        }
        // The first block is the failure path: it closes the dialog, shows a toast and reports
        // (false, false).
        viewModelScope.launchIO({
            activity.dismissLoadingDialog()
            ToastUtil.showToast("网络请求失败，请稍后再试")
            onSuccess.invoke(false, false)
        }) {
            val bean = ApiManager.getApi().getDiaryDetail(diaryId)
            HttpResponseUtil.executeResponse(bean, successBlock = {
                activity.dismissLoadingDialog()
                HiDataBus.with("diary_have_red_spot").postValue(it.month_diary_have_red_spot)
                diaryDetail = it
                onSuccess.invoke(true, false)
            }, codeFailBlock = { retCode, retMsg ->
                activity.dismissLoadingDialog()
                ToastUtil.showToast(retMsg)
                if (retCode == 20204) {
                    onSuccess.invoke(false, true)
                } else {
                    onSuccess.invoke(false, false)
                }
            })
        }
    }

    /**
     * 加载更多留言
     */
    fun loadMessages(onSuccess: (isSuccess: Boolean) -> Unit) {
        // Skips the request, with no callback, when there is no diary or the last page has already
        // loaded.
        if (diaryId < 0 || !hasNextPage) {
            return
        }
        viewModelScope.launchIO({
            ToastUtil.showToast("网络请求失败，请稍后再试")
            onSuccess.invoke(false)
        }) {
            val params = mutableMapOf<String, Any>()
            // Requests the page after the current one. With no pagenator this asks for page 1 with
            // limit 10.
            params["page"] = (pagenator?.cur_page ?: 0) + 1
            params["limit"] = pagenator?.limit_num ?: 10
            val bean = ApiManager.getApi().getDiaryMessage(diaryId, params)
            HttpResponseUtil.executeResponse(bean, successBlock = {
                pagenator = it.pagenator
                messages.addAll(it.messages)
                onSuccess.invoke(true)
            }, codeFailBlock = { _, retMsg ->
                ToastUtil.showToast(retMsg)
                onSuccess.invoke(false)
            })
        }
    }

    /**
     * 删除当前日记
     */
    fun deleteDiary(onSuccess: (isSuccess: Boolean) -> Unit) {
        if (diaryId < 0) {
            return
        }
        viewModelScope.launchIO({
            ToastUtil.showToast("网络请求失败，请稍后再试")
            onSuccess.invoke(false)
        }) {
            // The diary id is sent as a string here, unlike the other requests.
            val bean = ApiManager.getApi().deleteDiary(diaryId.toString())
            HttpResponseUtil.executeResponse(bean, successBlock = {
                onSuccess.invoke(it)
            }, codeFailBlock = { _, retMsg ->
                ToastUtil.showToast(retMsg)
                onSuccess.invoke(false)
            })
        }
    }

    /**
     * 删除留言
     */
    fun deleteMessage(position: Int, onSuccess: (isSuccess: Boolean) -> Unit) {
        // Unlike the other requests, this one does not check diaryId.
        viewModelScope.launchIO({
            ToastUtil.showToast("网络请求失败，请稍后再试")
            onSuccess.invoke(false)
        }) {
            // The value passed as position is sent as the message id. The local messages list is
            // left unchanged, so any removal is up to the caller.
            val bean = ApiManager.getApi().deleteDiaryMessage(messageId = position)
            HttpResponseUtil.executeResponse(bean, successBlock = {
                onSuccess.invoke(it)
            }, codeFailBlock = { _, retMsg ->
                ToastUtil.showToast(retMsg)
                onSuccess.invoke(false)
            })
        }
    }

    /**
     * 添加留言
     */
    fun addMessage(content: String? = null, image: String? = null, imageType: String? = null, onSuccess: (t: DiaryMessage?) -> Unit) {
        if (diaryId < 0) {
            return
        }
        viewModelScope.launchIO({
            ToastUtil.showToast("网络请求失败，请稍后再试")
            onSuccess.invoke(null)
        }) {
            val params = mutableMapOf<String, Any>()
            params["diary_id"] = diaryId
            if (image != null) {
                params["image"] = image
                // image_type is 1 only for the "em_emotion_type_system" type; any other value,
                // including null, gives 2.
                params["image_type"] = if (imageType == "em_emotion_type_system") {
                    1
                } else {
                    2
                }
            }
            if (content != null) {
                // Text that is a single known emoji is sent as that emoji's large icon with
                // image_type 1, replacing any image set above, and the text itself is dropped.
                // Unknown or mixed text is sent as content.
                if (EmojiUtil.instance.hasOnlyOneEmoji(content)) {
                    val emojiconInfo = EmojiUtil.instance.findEmojiByText(content)
                    if (emojiconInfo != null) {
                        params["image"] = emojiconInfo.bigIconPath
                        params["image_type"] = 1
                    } else {
                        params["content"] = content
                    }
                } else {
                    params["content"] = content
                }
            }
            val bean = ApiManager.getApi().addMessageDiary(params)
            HttpResponseUtil.executeResponse(bean, successBlock = {
                messages.add(0, it)
                Analytics.trackEvent("Diary.Message.SUC")
                onSuccess.invoke(it)
            }, codeFailBlock = { _, retMsg ->
                ToastUtil.showToast(retMsg)
                onSuccess.invoke(null)
            })
        }
    }
}
