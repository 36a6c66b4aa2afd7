/*
 * Shows the photos of one album, passed in the launching intent, as a three-column grid split by
 * date head items, and returns the picked photo's id and link as the activity result. initData
 * starts loadAlbumDetail, which fetches page one and replaces the photos list; scrolling near the
 * end calls loadNextPage, which appends later pages. groupPhotosByDate inserts a head before each
 * run of same-date photos, and markGroupHeads then stamps head and position fields across the
 * whole list after each append. The loading flag together with currentPage and totalPages gates
 * when the scroll listener may request another page.
 */
package com.lansavik.belroto.album.ui

import app.album.adapter.AlbumCoverAdapter
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AlbumPhotoListBean
import com.lansavik.belroto.bean.BaseBean
import com.lansavik.belroto.bean.PhotoAlbumBean
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import app.http.ApiManager
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_album_cover_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlbumCoverSelectActivity : BaseActivity() {

    /**
     * Filled only from the "data" extra; its id keys every page request, and while it is null no
     * request is made.
     */
    private var album: PhotoAlbumBean.AlbumListBean? = null

    private var adapter: AlbumCoverAdapter? = null

    /**
     * Set before a next-page request and checked by the scroll listener so a second request is not
     * started while one is pending.
     */
    private var loading = false

    private var photos: MutableList<AlbumPhotoListBean> = mutableListOf()

    /**
     * Used for photos taken in the current year; other years use the full-year format below.
     */
    private val monthDayFormat = SimpleDateFormat("MM/dd", Locale.CHINA)

    private val yearMonthDayFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)


    /**
     * Page most recently requested; loadNextPage raises it before calling and lowers it again on
     * failure.
     */
    private var currentPage = 1

    /**
     * Taken from total_page of the first response, defaulting to 1, so a single-page album never
     * triggers loadNextPage.
     */
    private var totalPages = 1



    override fun getLayoutId(): Int {
        return R.layout.activity_album_cover_layout

    }

    /**
     * Without the "data" extra no request starts and the grid stays empty.
     */
    override fun initData() {
        val bundle = intent.extras
        if (bundle != null && bundle.containsKey("data")) {
            album = bundle.getParcelable("data")
        }

        if (album != null) {
            loadAlbumDetail()
        }

    }

    private fun loadAlbumDetail() {
        showLoadingDialog()
        album?.let {
            CoroutineScopeKtx.launchIOWithErrorText(this.lifecycleScope, onError = {
                dismissLoadingDialog()
                ToastUtil.showToast("\u83b7\u53d6\u56fe\u7247\u5217\u8868\u5931\u8d25")
            }) {
                // Requests currentPage with 50 photos per page; the result is applied inside the
                // Main context because it changes views.
                val result: BaseBean<PhotoAlbumBean.AlbumListBean>? = ApiManager.getApi().getAlbumImages(it.id!!, currentPage, 50)
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                    if (result?.status == 200 && result.data != null) {
                        if (result.data?.list != null && (result.data?.list?.size ?: 0) > 0) {
                            ll_no_data.gone()
                            tv_album_cover_sure.visible()
                            totalPages = result.data?.total_page ?: 1
                            photos  = result.data?.list!!
                            // From here on photos holds head items as well as photos, so adapter
                            // positions and photos indices match.
                            photos = groupPhotosByDate(photos)
                            adapter?.updateBeans(photos)
                        } else {
                            tv_album_cover_sure.gone()
                            ll_no_data.visible()
                        }
                    } else {
                        ToastUtil.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25")
                    }
                }
            }
        }
    }

    /**
     * 按日期分组（插入一个假数据作为日期）
     * result.create_date 带日期
     */
    private fun groupPhotosByDate(photos: MutableList<AlbumPhotoListBean>?): MutableList<AlbumPhotoListBean> {
        // For photos dated A, A, B in that order the output is headA, p1, p2, headB, p3.
        val result = ArrayList<AlbumPhotoListBean>()
        if (photos.isNullOrEmpty()) return result

        var head: AlbumPhotoListBean? = null
        for (item in photos) {
            val createTime = item.create_time
            // create_time is in seconds, so it is scaled by 1000 to milliseconds before the year
            // check and formatting.
            if (DateUtil.isCurrentYear(createTime!!.toLong() * 1000)) {
                item.create_date = monthDayFormat.format(Date(createTime.toLong() * 1000))
            } else {
                item.create_date = yearMonthDayFormat.format(Date(createTime.toLong() * 1000))
            }
            // Only the previous head is compared, so a date that reappears after another date gets
            // a second head.
            if (item.create_date != head?.create_date) {
                head = AlbumPhotoListBean().apply {
                    isGroupHead = true
                    create_date = item.create_date ?: ""
                }
                result.add(head)
                result.add(item)
            } else {
                result.add(item)
            }
        }

        return result
    }

    private fun loadNextPage() {
        val it = album
        if (it != null) {
            loading = true
            // Raised before the request so the lambda uses the next page; the onError block lowers
            // it again.
            currentPage++
            CoroutineScopeKtx.launchIOWithErrorText(this.lifecycleScope, onError = {
                loading = false
                currentPage--
            }) {
                val result: BaseBean<PhotoAlbumBean.AlbumListBean>? = ApiManager.getApi().getAlbumImages(it.id!!, currentPage, 50)
                withContext(Dispatchers.Main) {
                    if (result?.status == 200 && result.data != null) {
                        if (result.data?.list != null && (result.data?.list?.size ?: 0) > 0) {
                            //分组处理  重新赋值
                            result.data?.list = groupPhotosByDate(result.data?.list)
                            // Grouping the new page starts it with a head; when its date equals
                            // the last existing photo's date that head is dropped so the group
                            // continues across the page boundary.
                            if (result.data?.list?.get(0)?.create_date == photos[photos.size - 1].create_date) {
                                //去掉头部
                                result.data?.list?.removeAt(0)
                            }
                            photos.addAll(result.data?.list!!)
                            // Recomputed over the whole list because appended items shift the
                            // running count of heads.
                            markGroupHeads(photos)
                            adapter?.notifyDataSetChanged()
                            loading = false
                        }
                    } else {
                        currentPage--
                        loading = false
                    }
                }
            }
        }
    }

    /**
     * 遍历整个列表，给每个item标记这个item所属的组的头部位置。
     */
     private fun markGroupHeads(list: List<AlbumPhotoListBean>?) {
        if (list.isNullOrEmpty()) return
        // Counts heads seen so far; subtracting it from the index gives a photo's position among
        // photos only.
        var isSub = 0
        var currentHead: AlbumPhotoListBean? = null
        // For headX, a, b, headY, c: a gets realPosition 0 and b 1; when headY arrives headX's
        // groupLastPosition becomes 2; headY gets groupHeadPosition 3 and c realPosition 2.
        list.forEachIndexed { index, model ->
            if (model.isGroupHead == true) {
                //这个item是组的头部
                currentHead?.let {
                    //给上一个组的头部设置结束的位置
                    it.groupLastPosition = index - 1
                }
                model.realPosition = index - isSub
                model.groupHeadPosition = index
                model.groupLastPosition = 0
                isSub++
                currentHead = model
            } else {
                //普通item
                model.realPosition = index - isSub
                model.groupHeadPosition = currentHead?.groupHeadPosition ?: 0
            }
        }
        //给最后一个头部设置结束位置
        currentHead?.let {
            // The last head still has 0 here, so it is closed at the final index, 4 in the example
            // above.
            if (it.groupLastPosition == 0) {
                it.groupLastPosition = list.size - 1
            }
        }
    }

    private fun initItemDecoration() {
        rv_album_cover.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                if (parent.layoutManager != null) {
                    val pos = parent.getChildAdapterPosition(view)
                    // Items with view type 0 keep zero offsets; every other item gets 2dp on each
                    // side and 4dp below.
                    if (adapter?.getItemViewType(pos) != 0) {
                        // 每个item的内边距
                        outRect.set(
                            dpToPxInt(2),
                            0,
                            dpToPxInt(2),
                            dpToPxInt(4)
                        )
                    }
                }
            }
        })
    }

    override fun initView() {
        //设置decoration处理间距
        initItemDecoration()

        adapter = AlbumCoverAdapter()
        val glm = GridLayoutManager(this, 3)
        // The adapter configures the span sizes on the manager before it is attached.
        adapter?.setupSpanSize(glm)
        rv_album_cover.layoutManager = glm
        rv_album_cover.adapter = adapter

        rv_album_cover.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null && layoutManager is GridLayoutManager) {
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Loads more only when scrolling down, no request is pending, fewer than 10
                    // items follow the last visible one and pages remain; with 100 items and last
                    // visible 92 the gap 8 triggers a load.
                    if (dy > 0 && !loading && photos.size - lastVisibleItemPosition < 10 && currentPage < totalPages) {
                        loadNextPage()
                    }
                }
            }
        })


        photo_cover_back.setOnClickListener {
            finish()
        }

        tv_album_cover_sure.setOnClickListener {
            val intent = Intent()
            // selectedPosition is used directly as an index into photos, which includes head
            // items.
            if (adapter?.selectedPosition != -1) {
                photos?.let {
                    intent.putExtra("selectId", it[adapter?.selectedPosition!!].id)
                    intent.putExtra("selectUrl", it[adapter?.selectedPosition!!].link)
                }
            }
            // RESULT_OK is returned even when nothing is selected, in which case the intent
            // carries no extras.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
