/*
 * Fetches page 1 (51 items) of an album on the calling coroutine, then switches to the main thread
 * to dismiss the loading dialog and update the views. On success it removes the album from
 * AlbumUploader's finished set, groups the photos by date into the shared companion photoList and
 * gives that list to the adapter. An empty result shows the empty layout. On failure it shows the
 * empty layout and toasts the server message, and for status 20003 it also sets RESULT_OK and
 * finishes the activity.
 */
package com.lansavik.belroto.album.ui

import android.app.Activity
import android.graphics.Color
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.PhotoAlbumBean
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import app.http.ApiManager
import kotlinx.android.synthetic.main.activity_photo_album_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.album.AlbumUploader

/**
 * 加载相册详情
 */
internal suspend fun PhotoAlbumDetailActivity.loadAlbumDetail(albumInfo: PhotoAlbumBean.AlbumListBean) {

    // A null id throws NullPointerException here, before any request is sent.
    val id = albumInfo.id!!
    // The page size of 51 must match the one in loadNextPage, which treats a shorter page as the
    // last page.
    val baseBean: BaseBean<PhotoAlbumBean.AlbumListBean>? = ApiManager.getApi().getAlbumDetail(id, 1, 51)
    withContext(Dispatchers.Main) {
        // The dialog is dismissed on every outcome, including failure.
        dismissLoadingDialog()

        if (baseBean?.status == 200 && baseBean.data != null) {
            val data: PhotoAlbumBean.AlbumListBean = baseBean.data

            AlbumUploader.instance.removeFinishedAlbum(id)

            val photos = data.list
            if (photos != null && photos.size > 0) { //有图片数据的情况
                ll_photo_detail_empty.gone()
                rl_album_detail_root.setBackgroundResource(R.drawable.bg_album_detail)
                // Albums with album_type 2 never show the add button, even when they contain
                // photos.
                if (albumInfo.album_type == 2) {
                    btn_album_add.gone()
                } else {
                    btn_album_add.visible()
                }
                // photoList is companion-level state that loadNextPage appends to. The raw list is
                // replaced at once by its date-grouped form.
                PhotoAlbumDetailActivity.photoList = photos
                PhotoAlbumDetailActivity.photoList = groupPhotosByDate(PhotoAlbumDetailActivity.photoList)
                adapter?.setItems(PhotoAlbumDetailActivity.photoList)
            } else { //空相册的情况
                tv_photo_detail_title.visible()
                btn_album_add.gone()
                ll_photo_detail_empty.visible()
                rl_album_detail_root.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
        } else { //加载错误，处理方法
            btn_album_add.gone()
            ll_photo_detail_empty.visible()
            rl_album_detail_root.setBackgroundColor(Color.parseColor("#FFFFFF"))
            // Status 20003 closes the screen with RESULT_OK, but the toast below still runs.
            if (baseBean?.status == 20003) {
                setResult(Activity.RESULT_OK)
                finish()
            }
            ToastUtil.showToast(baseBean?.msg ?: "")
        }
    }
}
