/*
 * Fetches page pageIndex of the album and merges it into the shared photoList on the main thread.
 * If the new page starts on the same day as the last loaded photo, the page's first element is
 * dropped so its photos join the existing day group. After the merge, group heads are recomputed
 * over the whole list. On failure it rolls pageIndex back by one and clears isLoading.
 */
package com.lansavik.belroto.album.ui

import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.PhotoAlbumBean
import app.http.ApiManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载下一页
 */
internal suspend fun PhotoAlbumDetailActivity.loadNextPage(albumInfo: PhotoAlbumBean.AlbumListBean) {

    val id = albumInfo?.id!!
    val baseBean: BaseBean<PhotoAlbumBean.AlbumListBean>? = ApiManager.getApi().getAlbumDetail(id, pageIndex, 51)
    withContext(Dispatchers.Main) {
        if (baseBean?.status == 200 && baseBean.data != null) {
            val data_ = baseBean.data

            val preListSize = data_.list?.size ?: 0
            // A page shorter than 51 is treated as the last page. For example, 30 items, or a null
            // list counted as 0, sets noMoreData.
            if (preListSize < 51) { //直接标记为无更多数据
                noMoreData = true
            }
            val items = data_.list
            if (items != null && items.size > 0) {
                data_.list = groupPhotosByDate(data_.list)

                //去除第一天（第一分组）的时间组头
                val firstGroupDay = data_.list?.get(0)?.create_date
                val lastGroupDay = PhotoAlbumDetailActivity.photoList[PhotoAlbumDetailActivity.photoList.size - 1].create_date
                // For example, if the last loaded photo and the new page's first group both fall
                // on day D, removeAt(0) drops the duplicate group head.
                if (firstGroupDay == lastGroupDay) {//如果第一个组天数与上一页的最后一个照片的天数一样，则移除第一个照片组头
                    val lastGroupHeadPosition = PhotoAlbumDetailActivity.photoList[PhotoAlbumDetailActivity.photoList.size - 1].groupHeadPosition
                    //合并到上一组时取消该组的全选状态
                    if (PhotoAlbumDetailActivity.photoList[lastGroupHeadPosition].isGroupAllSelected) {
                        PhotoAlbumDetailActivity.photoList[lastGroupHeadPosition].isGroupAllSelected = false
                        adapter?.notifyItemChanged(lastGroupHeadPosition)
                    }
                    data_.list?.removeAt(0)
                }
                PhotoAlbumDetailActivity.photoList.addAll(data_.list!!)

                //重新计算组头
                regroupPhotos(PhotoAlbumDetailActivity.photoList)

                adapter?.notifyDataSetChanged()
                isLoading = false
            }
        } else {
            //加载错误，处理方法
            pageIndex--
            isLoading = false
        }
    }
}
