/*
 * Wraps the server endpoints from ApiManager.getApi() as suspend functions, most of which pass the
 * reply through unwrapResponse to turn it into plain data, null, or a thrown Exception. The two
 * new-year status calls skip the request and return null while AppSettings.userId is null or
 * empty. pushInit and updateUserInfo report through callbacks chosen by
 * HttpResponseUtil.executeResponse instead of returning data, and updateUserInfo starts its own IO
 * coroutine so it can be called from non-suspend code. The two pet calls hand back the whole
 * BaseBean unchecked.
 */
package api

import androidx.collection.ArrayMap
import com.lansavik.belroto.util.CoroutineScopeKtx

import app.http.ApiManager
import app.http.HttpResponseUtil

import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.HeartGoldChangeBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.MoodBean
import com.lansavik.belroto.bean.NewYearCoinBean
import com.lansavik.belroto.bean.NewYearPlanStatusBean
import com.lansavik.belroto.bean.PetInfoBean
import com.lansavik.belroto.bean.PetStoreBean
import com.lansavik.belroto.bean.ReasonBean
import com.lansavik.belroto.bean.SendActionBean
import com.lansavik.belroto.bean.StickyInfo
import com.lansavik.belroto.bean.StickyTemplateInfo
import com.lansavik.belroto.bean.UpdateBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.launchIOWithErrorText

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import kotlinx.coroutines.GlobalScope

object Repository {
    // 检测版本
    suspend fun checkVersion(): UpdateBean? {
        // Like every unwrapResponse caller, this can throw on a non-200 status, so callers need
        // their own try/catch; a null result means either no body or null data.
        return unwrapResponse(ApiManager.getApi().checkVersion())
    }

    // 获取匹配状态
    suspend fun getMatchStatus(): MainBean? {
        return unwrapResponse(ApiManager.getApi().getMatchStatus())
    }

    // 获取新年活动状态
    suspend fun getNewYearPlanStatus(): NewYearPlanStatusBean? {
        val userId = AppSettings.userId
        // No request is made here, so the caller gets the same null it would get from an empty
        // reply and cannot tell the two apart.
        if (userId.isNullOrEmpty()) {
           return null
        }
        return unwrapResponse(ApiManager.getApi().getNewYearPlanStatus())
    }

    // 获取新年活动信息
    suspend fun getNewYearCoinActivity(): NewYearCoinBean? {
        val userId = AppSettings.userId
        if (userId.isNullOrEmpty()) {
           return null
        }
        return unwrapResponse(ApiManager.getApi().getNewYearCoinBean())
    }

    // 获取活动首页的按钮
    suspend fun getNewYearHomeButton(): JSONObject? {
        return unwrapResponse(ApiManager.getApi().getActivityButtonInfo())
    }

    // 初始化推送
    suspend fun pushInit(
        pairId: Int,
        map: Map<String, Any>,
        result: (Boolean) -> Unit
    ) {
        try {
            // executeResponse picks successBlock or failBlock, which maps to result(true) or
            // result(false).
            HttpResponseUtil.executeResponse(
                ApiManager.getApi().setWoInnerDecoration(pairId, map),
                successBlock = { result(true) },
                failBlock = { result(false) }
            )
        } catch (e: Exception) {
            // 请求异常时不回调
        }
    }

    // 获取气泡词
    suspend fun getBubbleWords(): List<String>? {
        return unwrapResponse(ApiManager.getApi().getBubbleWords())
    }

    // 获取原因列表
    suspend fun getReasonList(): ArrayList<ReasonBean>? {
        return unwrapResponse(ApiManager.getApi().getDiaryReasonList())
    }

    // 修改恋爱时间
    suspend fun changeLoveTime(map: Map<String, Any>): Boolean? {
        return unwrapResponse(ApiManager.getApi().changeLoveTime(map))
    }

    // 获取发送动作
    suspend fun sendAction(state: Int): SendActionBean? {
        return unwrapResponse(ApiManager.getApi().getSendAction(state))
    }

    // 输入邀请码
    suspend fun inputInviteCode(code: String): HeartGoldChangeBean? {
        return unwrapResponse(ApiManager.getApi().fillInviteCode(code))
    }

    // 推送服务日志
    suspend fun reportPush(pushType: String): Boolean? {
        return unwrapResponse(ApiManager.getApi().reportPush(pushType))
    }

    // 获取心情列表
    suspend fun getEmotionList(): ArrayList<MoodBean>? {
        return unwrapResponse(ApiManager.getApi().getDiaryEmotionList())
    }

    // 修改用户信息
    fun updateUserInfo(
        map: ArrayMap<String, Any>,
        onSuccess: (MainBean?) -> Unit,
        onError: (String) -> Unit,
    ) {
        // The caller's map is changed in place, and any "userid" entry it already held is replaced
        // by the stored id.
        map["userid"] = AppSettings.userId
        // The request runs on GlobalScope, so it is not tied to the caller's lifecycle. An
        // exception thrown inside the block sends the fixed text to onError, while a server-side
        // failure sends whatever string failBlock receives.
        CoroutineScopeKtx.launchIOWithErrorText(GlobalScope, { onError.invoke("请求失败，请重试") }) {
            HttpResponseUtil.executeResponse(
                ApiManager.getApi().uploadUserInfo(map),
                successBlock = { onSuccess.invoke(it) },
                failBlock = { onError.invoke(it) })
        }
    }

    // 上传图片
    suspend fun uploadImg(file: File): String? {
        // The file is read as the request body, and every upload is labelled image/jpg whatever
        // its real format.
        val requestFile = file.asRequestBody("image/jpg".toMediaTypeOrNull())
        // 创建 MultipartBody.Part
        val imgFileData = MultipartBody.Part.createFormData("file", file.name, requestFile)
        // The user id travels as a separate text part of the same multipart form.
        val userIdData = AppSettings.userId.toRequestBody(MultipartBody.FORM)
       return unwrapResponse(ApiManager.getApi().uploadImages(userIdData, imgFileData))
    }

    // 获取创建便签模版
    suspend fun getMemoTemplates(): ArrayList<StickyTemplateInfo>? {
        return unwrapResponse(ApiManager.getApi().getMemoTemplate())
    }

    // 操作便签
    suspend fun operatorMemo(
        args: ArrayMap<String, Any?>
    ): Boolean? {
        return unwrapResponse(ApiManager.getApi().operatorMemo(args))
    }

    // 删除便签
    suspend fun deleteMemo(
        args: ArrayMap<String, Any?>
    ): Boolean? {
        return unwrapResponse(ApiManager.getApi().deleteMemo(args))
    }

    // 获取所有便签
    suspend fun getNoteList(): ArrayList<StickyInfo>? {
        return unwrapResponse(ApiManager.getApi().getMemoList())
    }

    suspend fun uploadPushToken(clientId: String): Boolean? {
        return unwrapResponse(ApiManager.getApi().uploadPushToken(clientId))
    }

    suspend fun deletePushToken(): Boolean? {
        return unwrapResponse(ApiManager.getApi().deletePushToken())
    }

    suspend fun unBind(): Boolean? {
        return unwrapResponse(ApiManager.getApi().unBind())
    }

    // 获取宠物信息
    suspend fun getPetInfo(userId: String, pairId: String): BaseBean<PetInfoBean>? {
        val paramsMap = mapOf("userid" to userId, "pairid" to pairId)
        // Without unwrapResponse, a non-200 status does not throw here, so callers must check
        // status and msg on the returned bean themselves.
        return ApiManager.getApi().getPetInfo(paramsMap)
    }

    // 获取宠物商店列表
    suspend fun getPetStoreList(userId: String, pairId: String, pageNumber: Int): BaseBean<PetStoreBean>? {
        // pageSize is fixed at 50 and pageNumber is sent unchanged as pageNum.
        val paramsMap = mapOf("userid" to userId, "pairid" to pairId, "pageNum" to pageNumber, "pageSize" to 50)
        return ApiManager.getApi().getPetShop(paramsMap)
    }

    /**
     * Turns a BaseBean into its payload. For example, null gives null, status 200 with data D
     * gives D, status 200 with null data gives null, and status 401 with msg "m" throws
     * Exception("m").
     */
    fun <T> unwrapResponse(baseBean: BaseBean<T>?): T? {
        // No reply (an empty body) is no data.
        baseBean ?: return null
        // Only an exact 200 counts as success, so any other code, including other 2xx values, is
        // treated as an error.
        if (baseBean.status != 200) {
            throw Exception(baseBean.msg)
        }
        return baseBean.data
    }
}
