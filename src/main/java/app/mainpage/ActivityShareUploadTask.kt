/*
 * Uploads an activity-share record on the IO dispatcher only when a user id is stored. runCatching
 * swallows any failure, and the response is ignored.
 */
package app.mainpage

import app.http.ApiManager
import com.lansavik.belroto.util.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 上传活动分享记录
 * 从 MainPageHelper.uploadActivityShare() 协程提取
 */
class ActivityShareUploadTask {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            runCatching {
                val userId = AppSettings.userId
                if (userId.isNullOrEmpty())
                    // A null or empty user id leaves withContext before any API call.
                    return@withContext
                ApiManager.getApi().uploadActivityShare()
                // 不需要处理返回结果
            }
        }
    }
}
