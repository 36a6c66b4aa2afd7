/*
 * Loads a paged photo album for the desktop screen, exposes it with a count and a flag as
 * LiveData, and deletes single images from it. getAlbumDetail appends the next page and reload
 * starts again from page one. Both share page, hasMore, loading and generation; each request
 * records the generation it started under, and its callbacks do nothing once reload has moved the
 * generation on. Deleting only works after a load has set albumId.
 */
package app.desktop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.camera.CameraController
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AlbumPhotoListBean
import com.lansavik.belroto.bean.PhotoAlbumBean
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.GlobalScope

class DesktopViewModel : ViewModel() {

    private var loading = false
    /**
     * Stays -1 until a successful load returns an album id, and falls back to -1 when the returned
     * id is null; deleteDesktopData does nothing while it is -1.
     */
    private var albumId = -1
    private var page = 1
    private val pageSize = 20
    private var hasMore = true
    /**
     * Only reload increments this counter. Callbacks compare it with the value they captured so
     * that a superseded request cannot change the album, albumId, paging or the loading flag.
     */
    private var generation = 0

    private val countLiveData = MutableLiveData<Int>()
    fun getCount(): LiveData<Int> {
        return countLiveData
    }

    private val flagLiveData = MutableLiveData<Boolean>()
    fun getFlag(): LiveData<Boolean> {
        return flagLiveData
    }

    private val albumLiveData = MutableLiveData<PhotoAlbumBean.AlbumListBean>()
    fun getAlbum(): LiveData<PhotoAlbumBean.AlbumListBean> {
        return albumLiveData
    }

    /**
     * Assigning value directly must happen on the main thread under LiveData rules, while setFlag
     * uses postValue and can be called from any thread.
     */
    fun setCount(count: Int) {
        countLiveData.value = count
    }

    fun setHasMore(more: Boolean) {
        hasMore = more
    }

    fun setFlag(flag: Boolean) {
        flagLiveData.postValue(flag)
    }

    val repository = CameraController()

    /**
     * Sends the single id as the one-element ids array, together with the user id, against the
     * currently loaded albumId.
     */
    fun deleteDesktopData(id: Int, onSuccess: () -> Unit) {
        if (albumId == -1) {
            return
        }
        // Casts the top activity to BaseActivity so the loading dialog can be shown here and
        // dismissed in every callback.
        val ac = ActivityUtils.getTopActivity() as BaseActivity
        ac.showDefaultLoading()
        GlobalScope.launchIO(
            block = {
                val jsonObject = JSONObject()
                val jsonArray = JSONArray()
                jsonArray.add(id)
                jsonObject["userid"] = UserSession.userId
                jsonObject["ids"] = jsonArray
                val response = ApiManager.getApi().deleteAlbumImage(albumId, jsonObject)
                HttpResponseUtil.executeResponse(
                    response,
                    {
                        ac.dismissLoadingDialog()
                        if (it) {
                            onSuccess()
                        } else {
                            ToastUtil.showToast("操作失败，请稍后重试")
                        }
                    },
                    codeFailBlock = { code, msg ->
                        ac.dismissLoadingDialog()
                        if (code == 20003) {
                            // A failure code of 20003 still runs onSuccess, and its message is
                            // shown as a toast afterwards.
                            onSuccess()
                        }
                        ToastUtil.showToast(msg)
                    }
                )
            },
            onError = {
                ac.dismissLoadingDialog()
                ToastUtil.showToast(it.toString())
            }
        )
    }

    /**
     * Returns at once when every page has been loaded or a request is already running, so repeated
     * calls cannot fetch the same page twice.
     */
    @Synchronized
    fun getAlbumDetail() {
        if (!hasMore) return
        if (loading) {
            return
        }
        loading = true
        // Captures the generation at request time so that a reload that starts meanwhile makes
        // this result stale.
        val gen = generation

        GlobalScope.launchIO(
            block = {
                val response = ApiManager.getApi().getAlbumDesktopDetail(page, pageSize)
                HttpResponseUtil.executeResponse(
                    response,
                    {
                        if (gen != generation) return@executeResponse
                        albumId = it.id ?: -1
                        // Append the new page to the album already loaded, if any
                        val value = albumLiveData.value
                        // When an album is already present, the new items are added to its
                        // existing list and that same object is posted again; otherwise the
                        // response becomes the album.
                        val albumBean = if (value != null) {
                            it.list?.let { list ->
                                value.list?.addAll(list)
                            }
                            value
                        } else {
                            it
                        }
                        albumLiveData.value = albumBean
                        loading = false
                        // The total list size is compared with the rows the loaded pages could
                        // hold. On page 2 with 40 items, 40 is not above 40, so paging continues.
                        // With 35 items, 40 is above 35, so hasMore becomes false.
                        if (page * pageSize > (albumBean.list?.size ?: 0)) {
                            hasMore = false
                        }
                        // The page advances only after a success, so a failed page is requested
                        // again on the next call.
                        page++
                    },
                    {
                        if (gen == generation) loading = false
                    },
                    {
                        if (gen == generation) loading = false
                    }
                )
            },
            onError = {
                ToastUtil.showToast(it.toString())
                if (gen == generation) loading = false
            }
        )
    }

    /**
     * Sets loading itself without checking it, so a reload proceeds even while a getAlbumDetail
     * request is still running.
     */
    @Synchronized
    fun reload() {
        // Paging state is reset; a load still in flight is superseded and its result ignored.
        hasMore = true
        page = 1
        val gen = ++generation
        loading = true
        GlobalScope.launchIO(
            block = {
                val response = ApiManager.getApi().getAlbumDesktopDetail(page, pageSize)
                HttpResponseUtil.executeResponse(
                    response,
                    {
                        if (gen != generation) return@executeResponse
                        albumId = it.id ?: -1
                        albumLiveData.value = it
                        loading = false
                        // On page 1, a first page with fewer than 20 items ends paging at once.
                        if (page * pageSize > (it.list?.size ?: 0)) {
                            hasMore = false
                        }
                        page++
                    },
                    {
                        if (gen != generation) return@executeResponse
                        // The second callback replaces the album with an empty bean so that old
                        // content is no longer shown.
                        albumLiveData.value = PhotoAlbumBean.AlbumListBean()
                        loading = false
                    },
                    {
                        if (gen == generation) loading = false
                    }
                )
            },
            onError = {
                ToastUtil.showToast(it.toString())
                if (gen == generation) loading = false
            }
        )
    }
}
