/*
 * Runs a per-album photo upload queue: each photo is sent to QiNiu storage, then its link is
 * registered with the album API, and the outcome is posted on HiDataBus channels. A single
 * background thread works through the tasks one at a time, while waitUploadMap, failMap,
 * finishedAlbumIds and uploadSize are shared with UI-side callers under the instance lock.
 * enqueueUpload feeds the thread, submitAlbumPhoto records success, and onUploadFinished files
 * every other outcome. Failed photos are retried only when a caller passes them to
 * requeueFailedPhoto.
 */
package app.album

import app.http.ApiManager
import app.log.Logger
import app.pay.ChatMessageHelper
import app.pay.FileUploadHelper
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.bean.AlbumPhotoListBean
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import plan365.ActionCode
import plan365.MissionManager
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Album upload queue: uploads photos to QiNiu, then submits them to the server API.
 * Sends an "albumAdd" command after a successful upload.
 * Results are posted via HiDataBus: "album_upload_result".
 *
 * Photo status: 0 waiting, 1 uploading, 2 uploaded, 3 failed,
 * 4 refused by the server (further uploads to that album are dropped), 5 no storage space left.
 */
class AlbumUploader {

    companion object {
        /**
         * The SYNCHRONIZED mode makes concurrent first calls to instance build exactly one
         * uploader.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AlbumUploader() }
        val instance: AlbumUploader
            get() = lazyInstance.value
    }

    /**
     * A single thread means uploads run strictly in enqueue order. A photo retried after a 401
     * goes to the back of the queue.
     */
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * token and host are cached from fetchQiniuConfig and reused for every upload. token is
     * cleared on a 401, which forces a fresh fetch.
     */
    private var token: String? = null
    private var host: String? = null
    /**
     * Running total in KB, using integer division of file_size by 1024 (3,500,000 bytes adds
     * 3417). It is subtracted when the server accepts a photo or a 401 retry requeues it.
     */
    var uploadSize = 0
        private set
    var waitUploadMap = HashMap<Int, MutableList<AlbumPhotoListBean>>()
    var failMap = HashMap<Int, MutableList<AlbumPhotoListBean>>()
    /**
     * Albums whose server call returned status 4. Queued tasks for these albums are dropped until
     * removeFinishedAlbum clears the id.
     */
    private var finishedAlbumIds = mutableListOf<Int>()

    @Synchronized
    fun getWaitUploadPhotos(albumId: Int): List<AlbumPhotoListBean>? = waitUploadMap[albumId]

    @Synchronized
    fun getFailedPhotos(albumId: Int): List<AlbumPhotoListBean>? = failMap[albumId]

    /**
     * Builds a fresh list, waiting photos first and then failed ones. Callers may change it
     * without touching the maps.
     */
    @Synchronized
    fun getPendingPhotos(albumId: Int): MutableList<AlbumPhotoListBean> {
        val result = mutableListOf<AlbumPhotoListBean>()
        waitUploadMap[albumId]?.let { result.addAll(it) }
        failMap[albumId]?.let { result.addAll(it) }
        return result
    }

    @Synchronized
    fun getPhotoCount(albumId: Int): Int {
        return (waitUploadMap[albumId]?.size ?: 0) + (failMap[albumId]?.size ?: 0)
    }

    /**
     * Called with 5 when the server reports no space. Tasks still queued then see status 5 when
     * they run and finish without uploading.
     */
    @Synchronized
    fun setAllWaitStatus(status: Int) {
        for (k in waitUploadMap.keys) {
            waitUploadMap[k]?.forEach { it.status = status }
        }
    }

    @Synchronized
    fun removeFinishedAlbum(albumId: Int) {
        finishedAlbumIds.remove(albumId)
    }

    /**
     * The photo is removed by equality, and enqueueUpload then resets its status to 0 and adds its
     * size to uploadSize again.
     */
    @Synchronized
    fun requeueFailedPhoto(albumId: Int, data: AlbumPhotoListBean) {
        failMap[albumId]?.remove(data)
        enqueueUpload(albumId, data)
    }

    @Synchronized
    private fun onUploadFinished(albumId: Int, bean: AlbumPhotoListBean) {
        bean.albumId = albumId
        // Status 4 blocks the whole album. Status 5 keeps its code but resets progress. Any other
        // status, including 1 from an exception or an HTTP error, is rewritten to 3.
        if (bean.status == 4) {
            finishedAlbumIds.add(albumId)
            HiDataBus.with("album_upload_result").postValue(bean)
            HiDataBus.with("album_upload_result_forever").postValue(bean)
        } else if (bean.status == 5) {
            bean.progress = 0
            HiDataBus.with("album_upload_result").postValue(bean)
            HiDataBus.with("album_upload_not_have_space").postValue(bean)
        } else {
            bean.status = 3
            HiDataBus.with("album_upload_result").postValue(bean)
        }
        // The photo leaves the wait list in every branch, but only non-4 photos go to failMap. A
        // refused photo therefore disappears from getPendingPhotos.
        waitUploadMap[albumId]?.remove(bean)
        if (bean.status != 4) {
            if (failMap.containsKey(albumId)) {
                failMap[albumId]?.add(bean)
            } else {
                val list = mutableListOf<AlbumPhotoListBean>()
                list.add(bean)
                failMap[albumId] = list
            }
        }
    }

    @Synchronized
    fun enqueueUpload(albumId: Int, bean: AlbumPhotoListBean) {
        bean.status = 0
        bean.albumId = albumId
        // file_size must be non-null; otherwise `!!` throws before the photo is queued.
        uploadSize += (bean.file_size!! / 1024).toInt()
        if (waitUploadMap.containsKey(albumId)) {
            waitUploadMap[albumId]?.add(bean)
        } else {
            val list = mutableListOf<AlbumPhotoListBean>()
            list.add(bean)
            waitUploadMap[albumId] = list
        }
        executor.execute {
            // The check happens when the task runs, not when it is queued. Photos queued before
            // their album was refused are therefore removed silently, with no result posted.
            if (synchronized(this@AlbumUploader) { finishedAlbumIds.contains(bean.albumId ?: -1) }) {
                synchronized(this@AlbumUploader) { waitUploadMap[albumId]?.remove(bean) }
                return@execute
            }
            if (bean.status == 5) {
                onUploadFinished(bean.albumId!!, bean)
                return@execute
            }
            bean.status = 1
            try {
                // The config is fetched lazily on the first upload or after a 401. This is a
                // blocking network call on the upload thread.
                if (token == null) fetchQiniuConfig()
                if (token == null || host == null) {
                    onUploadFinished(albumId, bean)
                    return@execute
                }
                // The callback receives a fraction, for example 0.375, which becomes progress 37
                // and is reposted on every update.
                val result = FileUploadHelper.instance.uploadWithProgress(
                    token!!, bean.localPath!!, null
                ) { p ->
                    bean.progress = (p * 100).toInt()
                    HiDataBus.with("album_upload_result").postValue(bean)
                }
                if (result.statusCode == 200) {
                    bean.retryCount = 0
                    if (result.response != null && result.response.has("key")) {
                        val key = result.response.getString("key")
                        bean.link = "$host/$key"
                        bean.qiNiuLink = bean.link
                        when (bean.file_type) {
                            // Type 2 also needs its cover file uploaded. If the cover upload
                            // returns no key, the photo fails even though its main file was
                            // stored.
                            2 -> {
                                val coverKey = FileUploadHelper.instance.uploadFileSync(
                                    token!!, File(bean.localCoverPath!!), null
                                )
                                if (coverKey != null) {
                                    bean.file_cover = "$host/$coverKey"
                                    submitAlbumPhoto(albumId, bean)
                                } else {
                                    onUploadFinished(albumId, bean)
                                }
                            }
                            else -> submitAlbumPhoto(albumId, bean)
                        }
                    } else {
                        Logger.error("album upload fail:qiNiu response not contain key")
                        onUploadFinished(albumId, bean)
                    }
                } else if (result.statusCode == 401 && bean.retryCount <= 3) {
                    token = null
                    bean.status = 0
                    bean.retryCount += 1
                    // The photo leaves the wait list and its size is taken off before
                    // enqueueUpload adds both back.
                    synchronized(this@AlbumUploader) {
                        waitUploadMap[albumId]?.remove(bean)
                        uploadSize -= (bean.file_size!! / 1024).toInt()
                        enqueueUpload(albumId, bean)
                    }
                } else {
                    onUploadFinished(albumId, bean)
                    Logger.error("album upload fail:upload qiNiu ${result.statusCode},${result.error}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onUploadFinished(albumId, bean)
                Logger.error("album upload fail:${e.message}")
            }
        }
    }

    /**
     * On any failure, token and host keep their old values, so a first fetch that fails leaves
     * token null and the caller fails the photo.
     */
    private fun fetchQiniuConfig() {
        val response = ApiManager.getApi().getQiniuConfig().execute()
        if (response.isSuccessful) {
            if (response.body()?.status == 200) {
                if (response.body()?.data?.containsKey("token") == true)
                    token = response.body()?.data?.getString("token")
                if (response.body()?.data?.containsKey("host") == true)
                    host = response.body()?.data?.getString("host")
            } else {
                Logger.error("album upload fail:get qiNiu fail ${response.body()?.msg}")
            }
        } else {
            Logger.error("album upload fail:get qiNiu fail ${response.errorBody()?.string()}")
        }
    }

    /**
     * Registers the uploaded photo with the album API. Status 200 with data counts as success;
     * 20003, 20005 and other codes map to statuses 4, 5 and 3.
     */
    private fun submitAlbumPhoto(albumId: Int, bean: AlbumPhotoListBean) {
        val response = ApiManager.getApi().uploadImagesToAlbum(albumId, bean).execute()
        if (response.isSuccessful) {
            if (response.body()?.status == 200 &&
                response.body()?.data != null
            ) {
                bean.status = 2
                synchronized(this) {
                    waitUploadMap[albumId]?.remove(bean)
                    uploadSize -= (bean.file_size!! / 1024).toInt()
                }
                // The posted object is the server's returned record, not bean. It is tagged with
                // the bean's key and the album id so listeners can match it.
                response.body()?.data?.status = 2
                response.body()?.data?.key = bean.key
                response.body()?.data?.albumId = albumId
                HiDataBus.with("album_upload_result").postValue(response.body()?.data!!)
                HiDataBus.with("album_upload_result_forever").postValue(response.body()?.data!!)
                Logger.info("Mission365", "complete mission add_photo")
                ChatMessageHelper.instance.sendCmdWithData("albumAdd", true, "")
                MissionManager.instance.reportMission(
                    CloserApp.getAppInstance()!!,
                    ActionCode.ALBUM_POST.code
                )
                Reporter.trackShuShuEvent("photo_op", "action", "上传")
                return
            }
            if (response.body()?.status == 20003) {
                if (!response.body()?.msg.isNullOrEmpty()) {
                    ToastUtil.showToast(response.body()?.msg ?: "")
                }
                bean.status = 4
            } else if (response.body()?.status == 20005) {
                // Every waiting photo in every album is marked 5, not only those in this album.
                setAllWaitStatus(5)
                bean.status = 5
            } else {
                bean.status = 3
            }
            onUploadFinished(albumId, bean)
        } else {
            // On an HTTP error the bean's status is still 1, so onUploadFinished records it as 3.
            onUploadFinished(albumId, bean)
        }
    }
}
