/*
 * Uploads local files, byte arrays and lists of images to Qiniu storage and turns each stored key
 * into a link of the form host + "/" + key. The single-file methods first call getToken for an
 * upload token and host from the app API. They then start a new UploadManager with the shared
 * config and report the link through a callback. The batch methods run on an IO coroutine on
 * GlobalScope, fetch the token themselves and upload one file at a time with uploadFileSync. They
 * deliver the finished list on the main dispatcher. Callers reach all of this through the single
 * lazily created instance.
 */
package app.pay

import android.content.Context
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.zhihu.matisse.internal.entity.Item
import app.log.Logger
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.zhihu.matisse.internal.utils.PathUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so callers must go through instance.
 */
class FileUploadHelper private constructor() {

    /**
     * Every UploadManager built here shares this configuration: HTTPS and 90-second timeouts.
     */
    var config: Configuration = Configuration.Builder()
        .connectTimeout(90) // 链接超时。默认90秒
        .useHttps(true) // 是否使用https上传域名
        .responseTimeout(90) // 服务器响应超时。默认90秒
        .build()

    companion object {
        // SYNCHRONIZED lazy builds the helper once, on first access, even when several threads
        // touch instance at the same moment.
        val instance: FileUploadHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED ) {
            FileUploadHelper()
        }
    }
    /**
     * The callback gets true when the server accepts the url. On a failed response it shows the
     * server message as a toast and gets false. The onError block also reports false.
     */
    fun checkImage(url:String,onResult: (Boolean)->Unit){
        CoroutineScopeKtx.launchIO(GlobalScope, onError = {
            onResult.invoke(false)
        }) {
            val result = ApiManager.getApi().checkImage(url)
            HttpResponseUtil.executeResponse(result, successBlock = {
                onResult.invoke(true)
            }, failBlock = {
                ToastUtil.showToast(it)
                onResult.invoke(false)
            })
        }
    }

    /**
     * The callback receives (success, token, host). Every failure path passes false with two empty
     * strings, so callers must check success before using token or host.
     */
    private fun getToken(callback: (Boolean,String,String)->Unit){
        CoroutineScopeKtx.launchIO(GlobalScope, onError = {
            callback.invoke(false,"","")
        }) {
            val result = ApiManager.getApi().getQiniuToken()
            HttpResponseUtil.executeResponse(result, successBlock = {
                if (it.isNotEmpty() && it.containsKey("token") && it.containsKey("host")){
                    callback.invoke(true, it.getString("token"),it.getString("host"))
                }else{
                    ToastUtil.showToast("上传失败")
                    callback.invoke( false,"","")
                }
            }, failBlock = {
                ToastUtil.showToast("上传失败")
                callback.invoke( false,"","")
            })
        }
    }

    /**
     * 七牛上传 返回文件链接
     * */
    fun uploadFile(filePath: File, fileKey: String, onResult: (Boolean, String) -> Unit) {
        // The link is built from the token's host and the key in the upload response. For example,
        // host "h" and key "k" give "h/k".
        getToken { success, token,host ->
            if (success) {
                // A new UploadManager is made for each call. The trailing null passes no
                // UploadOptions, so no progress is reported.
                UploadManager(config).put(filePath, fileKey, token, UpCompletionHandler { _, info, response ->
                    if (info.isOK) {
                        // Even when the upload itself succeeds, a response without "key" is
                        // reported as a failure with an empty link.
                        if (response.has("key")) onResult(true, "$host/" + response.getString("key"))
                        else onResult(false, "")
                    } else {
                        onResult(false, "")
                        Logger.error("upload fail:" + info.error)
                    }
                }, null)
            }else/*token上传失败*/
                onResult.invoke(false,"")
        }
    }

    /**
     * 七牛上传 返回文件链接
     * */
    fun uploadFileWithoutKey(filePath: File,  onResult: (Boolean, String) -> Unit) {
        getToken { success, token,host ->
            if (success) {
                // A null key leaves the stored name to the server. The link therefore relies
                // entirely on the key returned in the response.
                UploadManager(config).put(filePath, null, token, UpCompletionHandler { _, info, response ->
                    if (info.isOK) {
                        if (response.has("key")) onResult(true, "$host/" + response.getString("key"))
                        else{
                            onResult(false, "")
                            // Unlike uploadFile, this variant shows a toast on failure instead of
                            // logging the error.
                            ToastUtil.showToast("上传失败")
                        }
                    } else {
                        onResult(false, "")
                        ToastUtil.showToast("上传失败")
                    }
                }, null)
            }else/*token上传失败*/
                onResult.invoke(false,"")
        }
    }

    /**
     * 七牛上传 返回文件链接
     * */
    fun uploadBytes(data: ByteArray, fileKey: String, onResult: (Boolean, String) -> Unit) {
        getToken { success, token,host ->
            if (success) {
                // The flow is the same as in uploadFile, but it sends an in-memory byte array
                // instead of a file.
                UploadManager(config).put(data, fileKey, token, UpCompletionHandler { _, info, response ->
                    if (info.isOK) {
                        if (response.has("key")) onResult(true, "$host/" + response.getString("key"))
                        else onResult(false, "")
                    } else {
                        onResult(false, "")
                        Logger.error("upload fail:" + info.error)
                    }
                }, null)
            }else/*token上传失败*/
                onResult.invoke(false,"")
        }
    }

    /**
     * 批量上传本地图片 返回上传后的链接列表
     * */
    fun uploadImages(
        context: Context,
        paths: List<Item>,
        onResult: (MutableList<String>) -> Unit
    ) {
        CoroutineScopeKtx.launchIO(GlobalScope, onError = { onResult.invoke(mutableListOf()) }) {
            // The token is read here without getToken. A non-200 status or a missing key leaves
            // token and host empty, and the loop still runs with those empty strings.
            val tokenData = ApiManager.getApi().getQiniuToken()
            var token = ""
            var host = ""
            if (tokenData.status == 200) {
                if (tokenData.data?.containsKey("token") == true) {
                    token = tokenData.data?.getString("token") ?: ""
                }
                if (tokenData.data?.containsKey("host") == true) {
                    host = tokenData.data?.getString("host") ?: ""
                }
            }
            val list = mutableListOf<String>()
            paths.forEach {
                val path = PathUtils.getPath(context, it.contentUri)
                // uploadFileSync blocks, so the images upload one after another on this coroutine.
                // The list keeps the order of paths, and a failed upload is left out.
                val key = instance.uploadFileSync(token, File(path), null)
                if (!key.isNullOrEmpty()) list.add("$host/$key")
            }
            // The list is handed back on the main dispatcher. If no upload succeeds, it is empty.
            withContext(Dispatchers.Main) {
                onResult.invoke(list)
            }
        }
    }

    /**
     * 本地/网络图片 上传,返回 上传是否成功 上传后的链接列表
     * */
    fun uploadImagesByPath(
        paths: List<DiaryListItemContentBean.ImageBean>,
        onResult: (Boolean,MutableList<String>?) -> Unit
    ) {
        // If the onError block runs, the callback gets false and a null list instead of a partial
        // one.
        CoroutineScopeKtx.launchIO(GlobalScope, onError = { onResult.invoke(false,null) }) {
            val tokenData = ApiManager.getApi().getQiniuToken()
            var token = ""
            var host = ""
            if (tokenData.status == 200) {
                if (tokenData.data?.containsKey("token") == true) {
                    token = tokenData.data?.getString("token") ?: ""
                }
                if (tokenData.data?.containsKey("host") == true) {
                    host = tokenData.data?.getString("host") ?: ""
                }
            }
            val list = mutableListOf<String>()
            paths.forEach { bean ->
                val url = bean.url ?: return@forEach
                // Strings starting with "http" count as already uploaded and are kept unchanged.
                // Anything else is treated as a local file path.
                if (url.startsWith("http")) {
                    list.add(url)
                }else{
                    val key = instance.uploadFileSync(token, File(url), null)
                    // The first failed upload stops the whole batch. For example, if the third of
                    // five local images fails, the callback gets false with the two links gathered
                    // so far.
                    if (key.isNullOrEmpty()) {
                        withContext(Dispatchers.Main) {
                            onResult.invoke(false,list)
                        }
                        // Returning from launchIO ends the coroutine, so the final success
                        // callback below does not fire as well.
                        return@launchIO
                    }
                    list.add("$host/$key")
                }
            }
            withContext(Dispatchers.Main) {
                onResult.invoke(true,list)
            }
        }
    }

    /**
     * 本地图片 上传,返回 上传后的链接列表
     * */
    fun uploadImagesByString(
        context: Context,
        paths: List<String>,
        onResult: (MutableList<String>) -> Unit
    ) {
        CoroutineScopeKtx.launchIO(GlobalScope, onError = { onResult.invoke(mutableListOf()) }) {
            val tokenData = ApiManager.getApi().getQiniuToken()
            var token = ""
            var host = ""
            if (tokenData.status == 200) {
                if (tokenData.data?.containsKey("token") == true) {
                    token = tokenData.data?.getString("token") ?: ""
                }
                if (tokenData.data?.containsKey("host") == true) {
                    host = tokenData.data?.getString("host") ?: ""
                }
            }
            val list = mutableListOf<String>()
            paths.forEach { path ->
                if (path.isNullOrEmpty()) {
                    return@forEach
                }
                // Null or empty paths and failed uploads are skipped, so the list can be shorter than paths.
                val key = instance.uploadFileSync(token, File(path), null)
                if (!key.isNullOrEmpty()) list.add("$host/$key")
            }
            withContext(Dispatchers.Main) {
                onResult.invoke(list)
            }
        }
    }

    /**
     * Blocks the calling thread until the upload ends, so it belongs on a background coroutine
     * like the batch methods use. It returns only the key, and the caller adds the host. It
     * returns null unless the status is 200 and the response holds "key".
     */
    fun uploadFileSync(token: String, filePath: File, fileKey: String?): String? {
        val info = UploadManager(config).syncPut(filePath, fileKey, token, null)

        return if (info.statusCode == 200 && info.response != null && info.response.has("key")) {
            info.response.getString("key")
        } else null
    }

    fun uploadWithProgress(
        token: String,
        filePath: String,
        fileKey: String?,
        onProgress: ((Double) -> Unit)
    ): ResponseInfo {
        // Only the progress lambda is supplied; the key argument is ignored and the percent is
        // forwarded to onProgress.
        val uploadOptions = UploadOptions(null, null, false, { _, percent -> onProgress.invoke(percent) }, null)
        // Returns the raw ResponseInfo, so the caller must check the status and read the key
        // itself. Like uploadFileSync, this call blocks until the upload ends.
        return UploadManager(config).syncPut(filePath, fileKey, token, uploadOptions)
    }
}
