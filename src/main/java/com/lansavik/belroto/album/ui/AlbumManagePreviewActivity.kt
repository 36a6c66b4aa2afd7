/*
 * Shows a full-screen pager over the non-header photos of an album and lets the user mark photos
 * as selected, with a horizontal strip of the selected ones under it. initView must run before
 * initData, because it creates pagerAdapter, which initData fills with the photos taken from
 * PhotoAlbumDetailActivity.photoList. Turning pages updates the header and near the end fetches
 * the next server page. New pages and selection changes go out through HiDataBus. Leaving through
 * back or apply returns the current index to the caller as RESULT_OK.
 */
package com.lansavik.belroto.album.ui

import android.content.Intent
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.album.adapter.PreviewPagerAdapter
import app.http.ApiManager
import com.lansavik.belroto.R
import com.lansavik.belroto.album.adapter.PreviewListAdapter
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AlbumPhotoListBean
import com.lansavik.belroto.bean.PhotoAlbumBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.HiDataBus
import com.solnevik.core.widget.StatusBarLayout
import listener.ControllerListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * 详情页预览
 */
class AlbumManagePreviewActivity : BaseActivity(), View.OnClickListener, ControllerListener {
    private var album: PhotoAlbumBean.AlbumListBean? = null
    private lateinit var pagerAdapter: PreviewPagerAdapter

    /**
     * currentIndex is the pager position and indexes photos; totalCount is the server-side count
     * shown in the header and caps paging; pageNumber is the last page requested, so the first
     * fetch here asks for page 2.
     */
    private var currentIndex: Int = 0
    private var totalCount = 0
    private var pageNumber: Int = 1
    /**
     * Set while a page request is in flight, so onPageSelected does not start a second one.
     */
    private var loadingMore = false
    private var photos: MutableList<AlbumPhotoListBean> = ArrayList()
    private var barsHidden = false
    private var selectedPhotos: MutableList<AlbumPhotoListBean> = ArrayList()
    private var previewAdapter: PreviewListAdapter? = null
    /**
     * Formats dates as year, month and day using Chinese unit characters.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)

    /**
     * Header reads "name(position/total)", with a 1-based position, so index 4 of 120 shows
     * "(5/120)". create_time is in seconds, so it is multiplied by 1000 to get the milliseconds
     * Date expects. The select icon is set to match the current photo's isSelected flag.
     */
    private fun updateHeader() {
        findViewById<TextView>(R.id.tv_album_manage_name).text =
            album?.album_name + "(${this.currentIndex + 1}/${this.totalCount})"
        findViewById<TextView>(R.id.tv_album_manage_time).text =
            dateFormat.format(Date(photos[currentIndex].create_time!! * 1000))
        if (photos[currentIndex].isSelected) {
            findViewById<ImageView>(R.id.btn_album_manage_select).setImageResource(R.drawable.icon_album_cover_selected)
        } else {
            findViewById<ImageView>(R.id.btn_album_manage_select).setImageResource(R.drawable.icon_album_cover_unselect)
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.album_manage_preview_list).apply {
            setHasFixedSize(true)
            setupItemDecoration()
            previewAdapter = PreviewListAdapter(this@AlbumManagePreviewActivity)
            // A tap on a thumbnail finds that photo in the full list and jumps the pager there
            // without animation; the jump fires onPageSelected, which updates the header.
            previewAdapter?.setOnItemClickListener(object : PreviewListAdapter.OnItemClickListener {
                override fun onItemClick(bean: AlbumPhotoListBean?) {
                    val clickindex = photos.indexOf(bean)
                    if (clickindex != -1) {
                        this@AlbumManagePreviewActivity.findViewById<ViewPager2>(R.id.pager_album_manage).setCurrentItem(
                            clickindex,
                            false
                        )
                    }
                }
            })
            val layoutManager = LinearLayoutManager(this@AlbumManagePreviewActivity) // 创建横向线性布局
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL // 设置为横向布局

            findViewById<RecyclerView>(R.id.album_manage_preview_list).layoutManager =
                layoutManager // 设置局管理器
            findViewById<RecyclerView>(R.id.album_manage_preview_list).adapter =
                previewAdapter

        }

    }

    /**
     * 预览列表 左右 间距
     */
    private fun setupItemDecoration() {
        findViewById<RecyclerView>(R.id.album_manage_preview_list).addItemDecoration(
            PageSpacingDecoration()
        )
    }

    /**
     * 刷新预览列表数据与显示
     */
    private fun refreshPreviewList(smoothStratPostion: Boolean) {
        // With true, the strip's data is replaced by selectedPhotos; with false, the adapter is
        // assumed to be already updated and only the strip's visibility follows the size of
        // selectedPhotos.
        if (findViewById<RecyclerView>(R.id.album_manage_preview_list) != null && previewAdapter != null) {
            //相册预览数据
            if (smoothStratPostion) {
                previewAdapter!!.setData(selectedPhotos)
            }
            //更新显示性
            if (selectedPhotos.size > 0) {
                findViewById<RecyclerView>(R.id.album_manage_preview_list).visibility =
                    View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.album_manage_preview_list).visibility =
                    View.GONE
            }
        }
    }


    /**
     * 刷新应用按钮
     */
    private fun refreshApplyButton() {
        // Plain label when nothing is selected; otherwise the button_apply string is formatted
        // with the selection count.
        if (selectedPhotos.size == 0) {
            findViewById<TextView>(R.id.button_apply).setText("确定")

        } else {
            findViewById<TextView>(R.id.button_apply).setText(
                getString(
                    R.string.button_apply,
                    selectedPhotos.size
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_album_manage_preview_layout
    }

    /**
     * Group-header rows are skipped, so pager positions count only real photos. Photos already
     * flagged as selected are copied into selectedPhotos in the same pass, in list order.
     */
    override fun initData() {
        for (bean in PhotoAlbumDetailActivity.photoList) {
            if (bean.isGroupHead == false) {
                photos.add(bean)
                if (bean.isSelected) {
                    selectedPhotos.add(bean)
                }
            }
        }
        pagerAdapter.setData(photos)
        //相册预览数据
        setupRecyclerView()
        refreshPreviewList(true)
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("data")) {
                album = bundle.getParcelable("data")
            }

            // The "clickIndex" extra holds a photo bean, not a number; it is looked up with
            // indexOf, and if it is not found currentIndex stays 0.
            if (bundle.containsKey("clickIndex")) {
                val clickbean: AlbumPhotoListBean? = bundle.getParcelable("clickIndex") // 获取传递的参数

                val clickindex = photos.indexOf(clickbean)

                if (clickindex != -1) {
                    currentIndex = clickindex
                }
                findViewById<ViewPager2>(R.id.pager_album_manage).setCurrentItem(currentIndex, false)
                // Scrolls the strip to the clicked photo's place among the selected photos, or to
                // the first thumbnail when that photo is not selected.
                if (findViewById<RecyclerView>(R.id.album_manage_preview_list).layoutManager is LinearLayoutManager) {
                    (findViewById<RecyclerView>(R.id.album_manage_preview_list).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        selectedPhotos.indexOf(clickbean).coerceAtLeast(0),
                        0
                    )
                }
            }
        }
        // The header and totalCount are only set when an album was passed; without statistics
        // totalCount stays 0, which also keeps onPageSelected from loading more pages.
        val da = album
        if (da != null) {
            da.statistics?.run {
                totalCount = photo_num!! + video_num!!
            }
            updateHeader()
        }
        refreshApplyButton()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.album_manage_back).setOnClickListener(this)
        findViewById<TextView>(R.id.button_apply).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_album_manage_select).setOnClickListener(this)

        findViewById<ViewPager2>(R.id.pager_album_manage).apply {
            // Keeps three pages on each side of the current one attached, so nearby images stay
            // loaded while swiping.
            offscreenPageLimit = 3
            pagerAdapter = PreviewPagerAdapter(this@AlbumManagePreviewActivity)
            findViewById<ViewPager2>(R.id.pager_album_manage).adapter = pagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentIndex = position
                    updateHeader()
                    // Prefetches once fewer than five photos remain after the current position and
                    // the server has more. For example, with 51 loaded of 120, selecting position
                    // 47 gives 51 - 47 = 4, so the next page is requested.
                    if (!loadingMore && photos.size - position < 5 && photos.size < totalCount) {
                        loadNextPage()
                    }
                    previewAdapter?.selectBean(photos.get(currentIndex))
                }
            })
        }
    }

    /**
     * Toggles the status bar and bottom toolbar. translationYBy moves relative to the current
     * offset, so hiding moves the status bar up and the toolbar down by their measured heights,
     * and showing undoes this. The bars stay in place only because the two branches alternate with
     * barsHidden.
     */
    override fun onClick() {

        if (barsHidden) {
            findViewById<StatusBarLayout>(R.id.statusbar_album_manage_preview).animate()
                .setInterpolator(FastOutSlowInInterpolator()).translationYBy(
                    findViewById<StatusBarLayout>(R.id.statusbar_album_manage_preview).measuredHeight - 0.toFloat()
                ).start()
            findViewById<RelativeLayout>(R.id.bottom_toolbar).animate().translationYBy(
                0.toFloat() - (findViewById<RelativeLayout>(R.id.bottom_toolbar).measuredHeight)
            ).setInterpolator(FastOutSlowInInterpolator()).start()
        } else {
            findViewById<StatusBarLayout>(R.id.statusbar_album_manage_preview).animate()
                .setInterpolator(FastOutSlowInInterpolator()).translationYBy(
                    0.toFloat() - findViewById<StatusBarLayout>(R.id.statusbar_album_manage_preview).measuredHeight
                ).start()
            findViewById<RelativeLayout>(R.id.bottom_toolbar).animate().translationYBy(
                findViewById<RelativeLayout>(R.id.bottom_toolbar).measuredHeight - 0.toFloat()
            ).setInterpolator(FastOutSlowInInterpolator()).start()
        }
        barsHidden = !barsHidden
    }

    private fun loadNextPage() {
        album?.let { album ->
            loadingMore = true
            // The page number is raised before the request. The first lambda handles a failed
            // launch by clearing the flag and lowering the page number again.
            pageNumber++
            CoroutineScopeKtx.launchIO(lifecycleScope, {
                loadingMore = false
                pageNumber--
            }) {
                val u =
                    ApiManager.getApi().getAlbumDetail(album.id!!, pageNumber, 51)
                withContext(Dispatchers.Main) {
                    loadingMore = false
                    if (u?.status == 200 && u.data != null) {
                        if (u.data!!.list != null) {
                            // A non-empty page is appended, the pager is refreshed, and the same
                            // items are published on "album_manage_load_more".
                            if ((u.data!!.list?.size ?: 0) > 0) {
                                photos.addAll(u.data!!.list!!)
                                pagerAdapter.notifyDataSetChanged()
                                loadingMore = false
                                HiDataBus.with("album_manage_load_more")
                                    .setValue(u.data!!.list!!)
                            } else if (photos.size < totalCount) {
                                // 已经加载全部了
                                totalCount = photos.size
                                updateHeader()
                            }
                        }
                    } else {
                        // Status 20003 is handled like the end of the list. Every non-success
                        // reply lowers pageNumber so that page is requested again next time.
                        if (u?.status == 20003) {
                            totalCount = photos.size
                            updateHeader()
                        }
                        pageNumber--
                        loadingMore = false
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_album_manage_select -> {
                // Flips the current photo's selection and adds it to or removes it from the strip
                // adapter. The apply label and strip visibility are then refreshed, and the photo
                // is published on "album_manage_select_change".
                photos[currentIndex].isSelected = !photos[currentIndex].isSelected
                if (photos[currentIndex].isSelected) {
                    findViewById<ImageView>(R.id.btn_album_manage_select).setImageResource(
                        R.drawable.icon_album_cover_selected
                    )
                    previewAdapter?.addOrUpdateItem(photos[currentIndex])
                } else {
                    findViewById<ImageView>(R.id.btn_album_manage_select).setImageResource(
                        R.drawable.icon_album_cover_unselect
                    )
                    previewAdapter?.removeItem(photos[currentIndex])
                }
                refreshApplyButton()
                refreshPreviewList(false)
                HiDataBus.with("album_manage_select_change")
                    .setValue(photos[currentIndex])
            }
            // Back and apply both return the current pager index as "curIndex" and close the
            // screen.
            R.id.album_manage_back -> {
                val i = Intent()
                i.putExtra("curIndex", currentIndex)
                setResult(RESULT_OK, i)
                finish()
            }
            com.solnevik.im.R.id.button_apply -> {
                val i = Intent()
                i.putExtra("curIndex", currentIndex)
                setResult(RESULT_OK, i)
                finish()
            }
            else -> {}
        }

    }

    /**
     * Gives every thumbnail a 10dp left margin and gives the last one a 10dp right margin as well.
     * The gaps between thumbnails and at both ends of the strip are then equal.
     */
    private class PageSpacingDecoration() :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.layoutManager != null) {
                val pageSpacing = DimenUtil.dpToPxInt(10)
                val position = parent.getChildAdapterPosition(view)
                if (position == parent.layoutManager!!.itemCount - 1) {
                    // Kotlin's indexed assignment maps to Rect.set(left, top, right, bottom), so
                    // this sets left and right to pageSpacing with no vertical offset.
                    outRect[pageSpacing, 0, pageSpacing] = 0
                } else {
                    outRect[pageSpacing, 0, 0] = 0
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses reflection to read the pager's internal RecyclerView and multiply its touch slop by
        // five. A drag must then travel five times the default distance before paging starts. It
        // relies on the pager view existing after super.onCreate. Any exception is swallowed and
        // the default slop stays.
        try {
            val recyclerView: RecyclerView =
                ViewPager2::class.java.getDeclaredField("mRecyclerView")
                    .let { field ->
                        field.isAccessible = true
                        field.get(findViewById<ViewPager2>(R.id.pager_album_manage)) as RecyclerView
                    }
            val touchSlop: Field =
                RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlop.also {
                it.isAccessible = true
                val touchSlopTmp = it[recyclerView] as Int
                it[recyclerView] = touchSlopTmp * 5
            }
        } catch (ignore: Exception) {
        }
    }

    override fun showOrHideControler(show: Boolean) {

    }

}
