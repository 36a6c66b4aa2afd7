package com.lansavik.belroto.diary.editDiary

import app.http.ApiManager
import app.http.HttpResponseUtil
import com.alibaba.fastjson.JSONArray
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.CoroutineScope
import plan365.ActionCode
import plan365.MissionManager

/**
 * Saves the diary: its fields go in the query, its uploaded images in the body. On success the
 * diary is handed back to the caller, the 365 mission for a text or picture diary is reported and
 * the editor closes; on failure the server's message is shown.
 */
fun RealUploadCoroutine(
    activity: AddOrEditDiaryNewActivity,
    images: JSONArray,
    fields: Map<String, Any?>
): suspend CoroutineScope.() -> Unit = {
    val response = ApiManager.getApi().uploadDiaryWithImages(fields, mapOf("image_list" to images))
    HttpResponseUtil.executeResponse(response, {
        activity.dismissLoadingDialog()
        activity.setResultData(images)
        ActivityStack.getTopActivity()?.let {
            MissionManager.instance.reportMission(it, (if (images.isEmpty()) ActionCode.DIARY_TEXT else ActionCode.DIARY_PIC).code)
        }
        UploadFinishCoroutine(activity).run()
    }, {
        activity.dismissLoadingDialog()
        ToastUtil.showToast(it)
    })
}
