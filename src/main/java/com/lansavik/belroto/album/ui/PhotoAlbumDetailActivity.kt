/*
 * Shows one album's photos and videos in a three-column grid grouped by date, and lets the user
 * add, preview, batch-select and delete them. Items live in the companion photoList as a flat list
 * in which each date group is a synthetic head bean followed by its items. groupPhotosByDate
 * builds that layout for a fetched page, and insertPhoto splices in single uploads. regroupPhotos
 * must run after any change to recompute realPosition, groupHeadPosition and groupLastPosition.
 * Data also arrives through HiDataBus channels and activity results, and manage mode is always
 * adapter.toggleManageMode followed by updateEditMode.
 */
package com.lansavik.belroto.album.ui

import app.album.adapter.AlbumDetailAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.hyphenate.util.UriUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AlbumPhotoListBean
import com.lansavik.belroto.bean.PhotoAlbumBean
import com.lansavik.belroto.desktop.ui.DesktopHomeActivity
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.ReportType
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.loadCorner
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import com.zhihu.matisse.internal.entity.Item
import app.dialog.AlbumUpdateAlertDialog
import app.dialog.PermissionDialog
import app.dialog.VipEnterDialog
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.utils.PathUtils as FileUriHelper
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_photo_detail_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.http.ApiManager
import permission.PermissionRequester
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import app.album.AlbumUploader

/**
 * Implements View.OnClickListener so that a single onClick routes every header, footer and
 * upload-badge tap by view id.
 */
class PhotoAlbumDetailActivity : BaseActivity(), View.OnClickListener {


    /**
     * The request codes route results back through onActivityResult. photoList lives here, so it
     * is shared by every instance of this screen and outlives each one until onDestroy clears it.
     */
    companion object {
        const val REQUEST_PICK_PHOTOS = 0x03EB
        const val REQUEST_EDIT_ALBUM = 0x03EC
        const val REQUEST_PREVIEW = 0x03ED

        /**
         * 相册图片/视频列表
         */
        var photoList = mutableListOf<AlbumPhotoListBean>()
    }

    /**
     * Created in initView and null until then, which is why every access here goes through ?. or
     * !!.
     */
    var adapter: AlbumDetailAdapter? = null
    /**
     * MM/dd is used for items created today and for every item inserted after an upload; older
     * items get yyyy/MM/dd. Grouping compares these strings exactly, so a new item joins a group
     * only when both use the same form.
     */
    private val shortDateFormat = SimpleDateFormat("MM/dd", Locale.CHINA)
    private val fullDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
    private var isNewCreate = false
    private var pendingDialog: VipEnterDialog? = null

    private var album: PhotoAlbumBean.AlbumListBean? = null
    private var totalSpace = 0f  // 相册总容量
    /**
     * Grows by the size of each successful upload in the upload-result observer in initData.
     */
    private var usedSpace = 0f   // 相册已使用空间

    /**
     * pageIndex is the last page requested; loadNextPage raises it before a request and lowers it
     * again on error. isLoading blocks overlapping requests, and noMoreData stops the scroll
     * listener from asking for more.
     */
    var pageIndex = 1
    var isLoading = false
    internal var noMoreData = false
    /**
     * One dialog is kept and its title is rewritten on each use, so repeated delete taps do not
     * stack dialogs.
     */
    private var deleteDialog: AlbumUpdateAlertDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_detail_layout
    }

    /**
     * Reads the launch extras, sets up the header and the empty layout, starts the first load, and
     * subscribes to the HiDataBus channels that feed this screen, with this activity as owner.
     */
    override fun initData() {
        intent.extras?.let {
            isNewCreate = it.getBoolean("isNewCreate", false)
            // album_type 2 is the desktop-transfer album, which cannot be uploaded to or edited
            // here, so its add and edit controls are removed.
            if (it.containsKey("data")) {
                album = it.getParcelable("data")
                album?.let { albumData ->
                    if (albumData.album_type == 2) {
                        // 桌面传图相册：隐藏添加按钮、编辑按钮和空布局
                        btn_album_add.gone()
                        fl_photo_detail_edit.gone()
                        ll_photo_detail_empty.gone()
                        rl_album_detail_root.setBackgroundResource(R.drawable.bg_album_detail)
                    }
                }
            }
            // Both values default to 0 when the caller passes nothing.
            totalSpace = it.getFloat("total", 0f)
            usedSpace = it.getFloat("usage", 0f)
        }

        // A new album shows the white upload placeholder in place of the add button; any other
        // album uses the card background.
        if (isNewCreate) {
            // 新建相册：隐藏上传图片按钮，显示上传图片占位图
            btn_album_add.gone()
            ll_photo_detail_empty.visible()
            rl_album_detail_root.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            // 非新建相册：隐藏空布局
            ll_photo_detail_empty.gone()
            rl_album_detail_root.setBackgroundResource(R.drawable.bg_album_detail)
        }

        // This block runs after the isNewCreate branch, so when an album is present the empty
        // layout is hidden again. The placeholder then returns only through loadAlbumDetail's
        // error path or updateStatsAndCheckEmpty.
        album?.let { albumData ->
            tv_photo_detail_title.text = albumData.album_name
            tv_album_detail_name.text = albumData.album_name

            // The description is written here only when counts arrived with the album;
            // increaseStatistics creates them later if they were missing.
            if (albumData.statistics != null) {
                updateDescription()
            }
            // A null cover is passed as an empty string, drawn with 8dp corners.
            img_album_detail_cover.loadCorner(albumData.cover ?: "", dpToPxInt(8))

            // 隐藏空布局
            ll_photo_detail_empty.gone()
            rl_album_detail_root.setBackgroundResource(R.drawable.bg_album_detail)

            loadAlbumDetail()
        }

        // 监听上传结果
        HiDataBus.with<AlbumPhotoListBean>("album_upload_result_forever")
            .observeSticky(this) {
                // usedSpace grows for every successful upload, but the counts, badge and list
                // change only when the upload belongs to this album. If file_size is in KB, as
                // handleForLocalPhotos stores it, dividing by 1024 and truncating gives whole MB:
                // 3500 KB gives 3.418, which becomes 3.
                it?.let { albumPhotoBean ->
                    if (albumPhotoBean.status == 2) {
                        // 上传成功：累加已用空间，更新统计并插入列表
                        usedSpace += (albumPhotoBean.file_size!!.div(1024)).toInt()
                        if (albumPhotoBean.albumId == album?.id) {
                            increaseStatistics(albumPhotoBean)
                            refreshUploadingBadge()
                            insertPhoto(albumPhotoBean)
                        }
                    } else if (albumPhotoBean.status == 4) {
                        // 状态为4时返回并关闭页面
                        if (albumPhotoBean.albumId == album?.id) {
                            // Status 4 for this album closes the screen with RESULT_OK, the same
                            // result as the back paths.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }
            }

        // 监听是否有空间上传
        HiDataBus.with<AlbumPhotoListBean>("album_upload_not_have_space")
            .observe(this) {
                // Status 5 leads to showSpaceLimitDialog, which sends the user to the VIP page.
                it?.let { albumPhotoBean ->
                    if (albumPhotoBean.status == 5) {
                        // 没有空间上传
                        showSpaceLimitDialog()
                    }
                }
            }

        //监听相册图片/视频选中状态变化
        HiDataBus.with<AlbumPhotoListBean>("album_manage_select_change").observeSticky(this) {
            // indexOf relies on the bean's equals to find the item that changed elsewhere, and an
            // unknown item (-1) is ignored. Only the selected flag is copied, so the local bean
            // keeps its group positions.
            val position = photoList.indexOf(it)
            if (position != -1) {
                photoList[position].isSelected = it!!.isSelected
                adapter?.toggleSelect(position, it)
            }
        }

        //监听相册图片/视频加载更多
        HiDataBus.with<List<AlbumPhotoListBean>>("album_manage_load_more").observeSticky(this) {
            // A new page is grouped by itself first and then appended; an empty or null page
            // changes nothing.
            if (!it.isNullOrEmpty()) {
                val list = groupPhotosByDate(it)
                val position = photoList.size
                if (position > 0) {
                    // list[0] is always a head, because groupPhotosByDate starts every non-empty
                    // result with one. For example, if the last loaded item is 05/01 and the page
                    // also starts with 05/01, the page's head is dropped so its items extend the
                    // existing group. That group loses its all-selected mark, since it now holds
                    // unselected items.
                    if (list[0].create_date == photoList[position - 1].create_date) {
                        if (photoList[photoList[position - 1].groupHeadPosition].isGroupAllSelected) {
                            adapter?.selectedGroupHeads?.remove(photoList[photoList[position - 1].groupHeadPosition])
                            photoList[photoList[position - 1].groupHeadPosition].isGroupAllSelected =
                                false
                            adapter?.notifyItemChanged(photoList[position - 1].groupHeadPosition)
                        }

                        //和之前的组数据一样，移除头部数据
                        list.removeAt(0)
                    }

                }
                // Positions set by groupPhotosByDate are relative to the page, so regroupPhotos
                // recomputes them over the whole list. The insert notice starts at the old size
                // and covers the page after any head was removed.
                photoList.addAll(list)
                // 更新组位置信息
                regroupPhotos(photoList)

                adapter?.notifyItemRangeInserted(position, list.size)
            }
        }

        // 监听相册图片/视频点赞更新
        HiDataBus.with<AlbumPhotoListBean>("album_interact_change").observeSticky(this) {
            // The stored bean is replaced by the incoming one and its row is redrawn; beans not in
            // the list are ignored.
            it?.let { albumPhotoBean ->
                val position = photoList.indexOf(albumPhotoBean)
                if (position != -1) {
                    photoList[position] = albumPhotoBean
                    adapter?.notifyItemChanged(position)
                }
            }
        }

    }

    /**
     * Wires up the click targets, the collapsing header, the grid adapter with its three
     * callbacks, and paging on scroll.
     */
    override fun initView() {

        Reporter.trackEventOnce("Album.DetailPage.IM")

        // 监听AppBarLayout滚动
        head_album_detail.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _,
                                                   verticalOffset ->
                when {
                    // verticalOffset is 0 when the header is expanded and grows more negative as
                    // it collapses; past -150 px the title appears in the toolbar.
                    verticalOffset < -150 -> {
                        // 折叠完成
                        tv_photo_detail_title.visible()
                    }

                    // When not collapsed and not in manage mode, and with the empty layout hidden,
                    // the title is hidden but keeps its space. In manage mode, or while the
                    // placeholder shows, nothing changes here, so the title keeps the selection
                    // count or album name written elsewhere.
                    adapter?.manageMode == false && ll_photo_detail_empty.visibility != View.VISIBLE -> {
                        // 默认样式
                        tv_photo_detail_title.invisible()
                    }

                    else -> {

                    }
                }
            }
        )

        album_detail_back.setOnClickListener(this)
        fl_album_detail_delete.setOnClickListener(this)
        tv_album_detail_cancel.setOnClickListener(this)
        fl_photo_detail_edit.setOnClickListener(this)
        fl_photo_detail_manage.setOnClickListener(this)
        // 底部空布局上传按钮
        btn_photo_upload.setOnClickListener(this)
        rl_album_uploading.setOnClickListener(this)
        btn_album_add.setOnClickListener(this)
        //设置粗体
        val paint: TextPaint = tv_photo_detail_title.paint
        paint.isFakeBoldText = true


        // The decoration reads adapter only inside getItemOffsets, so adding it before the adapter
        // is created works.
        setupItemDecoration()

        // The callbacks are, in order: the selected count, which restyles the header and the
        // delete button; an item click, which opens a preview; and a long press, which enters
        // manage mode.
        adapter = AlbumDetailAdapter(
            { selectedCount ->
                // 更新已选数量和删除按钮样式
                tv_photo_detail_title.text = "已选择($selectedCount)"
                // With at least one item selected the delete button gets red text and the active
                // icon; at zero it gets grey text and the inactive icon.
                if (selectedCount > 0) {
                    tv_album_detail_delete.setTextColor(Color.parseColor("#F95969"))
                    tv_album_detail_delete.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            this@PhotoAlbumDetailActivity,
                            R.drawable.btn_album_delete2
                        ), null, null, null
                    )
                } else {
                    tv_album_detail_delete.setTextColor(Color.parseColor("#444444"))
                    tv_album_detail_delete.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            this@PhotoAlbumDetailActivity,
                            R.drawable.btn_album_delete1
                        ), null, null, null
                    )
                }
            },
            { position, view ->
                if (adapter?.manageMode == true) {
                    // 管理模式下打开管理预览
                    val bundle = Bundle()
                    // Both preview paths pass the clicked bean and the album and use
                    // REQUEST_PREVIEW, so onActivityResult can refresh the cover and scroll to the
                    // returned index.
                    bundle.putParcelable("clickIndex", photoList[position])
                    bundle.putParcelable("data", album)
                    val intent = Intent(this@PhotoAlbumDetailActivity, AlbumManagePreviewActivity::class.java)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, REQUEST_PREVIEW)
                } else {
                    // The tapped thumbnail is the shared element named "Scale", so the preview can
                    // animate out of it.
                    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this@PhotoAlbumDetailActivity,
                        view,
                        "Scale"
                    )
                    val intent = Intent(this@PhotoAlbumDetailActivity, AlbumPreviewActivity::class.java)
                    intent.putExtra("clickIndex", photoList[position])
                    intent.putExtra("data", album)
                    startActivityForResult(intent, REQUEST_PREVIEW, options.toBundle())
                }
            },
            { position ->
                // 长按进入管理模式并选中当前项
                adapter?.toggleManageMode()
                // A long press always flips manage mode and restyles the header before marking
                // this item selected, both in photoList and in the adapter.
                updateEditMode()
                photoList[position].isSelected = true
                adapter?.toggleSelect(position, photoList[position])
            }
        )

        // 创建网格布局管理器
        val gridLayoutManager = GridLayoutManager(this, 3)

        // 为适配器设置SpanSizeLookup
        adapter?.setupSpanSizeLookup(gridLayoutManager)

        // Three columns, with span sizes supplied by the adapter before the grid is attached.
        rl_photo_album_content.layoutManager = gridLayoutManager
        rl_photo_album_content.adapter = adapter

        (rl_photo_album_content.itemAnimator)?.run {
            // Zero durations, plus no change animations, let the frequent notifyItemChanged calls
            // during selection redraw rows in place without a cross-fade.
            addDuration = 0
            changeDuration = 0
            moveDuration = 0
            removeDuration = 0
            (this as SimpleItemAnimator).supportsChangeAnimations = false
        }

        rl_photo_album_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)


                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null && layoutManager is GridLayoutManager) {
                    // Paging triggers only while scrolling down. For example, with 60 rows, head
                    // rows included, and row 52 last visible, 8 rows remain, which is under 10, so
                    // the next page is requested. loadNextPage ignores calls while a load is
                    // running.
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    // 距离底部不足10个item时加载更多数据
                    if (dy > 0 && (photoList.size - lastVisibleItem) < 10 && !noMoreData) {
                        loadNextPage()
                    }
                }
            }
        })
    }

    /**
     * Shows the loading dialog and runs loadAlbumDetail(album) through launchIOWithErrorText. On
     * failure the screen falls back to the empty placeholder on a white background and shows a
     * toast.
     */
    private fun loadAlbumDetail() {
        showDefaultLoading()
        album?.let {
            lifecycleScope.launchIOWithErrorText(onError = { error ->
                dismissLoadingDialog()

                btn_album_add.gone()
                ll_photo_detail_empty.visible()
                rl_album_detail_root.setBackgroundColor(Color.parseColor("#FFFFFF"))

                ToastUtil.showToast("获取相册数据失败")
            }) { loadAlbumDetail(it) }
        }
    }

    /**
     * 创建视频缩略图路径
     */
    private fun createVideoThumbnailPath(context: Context, videoUri: Uri): String {
        // Writes a JPEG cover for the video into cacheDir, named thvideo plus the current millis,
        // and returns its absolute path. A path that resolves to an existing file uses
        // ThumbnailUtils' MINI_KIND thumbnail; otherwise a frame is read through
        // MediaMetadataRetriever from the content URI. Any exception leaves result false, and an
        // empty string is returned.
        val videoPath = FileUriHelper.getPath(context, videoUri)
        val fileName =
            File(cacheDir, "thvideo${System.currentTimeMillis()}" + ".jpeg")
        var result = false

        try {
            if (TextUtils.isEmpty(videoPath) || !File(videoPath).exists()) {
                // 没有可用的文件路径，改用MediaMetadataRetriever读取
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(context, videoUri)
                    // 获取第一帧图像的bitmap对象
                    val bitmap = retriever.frameAtTime
                    // 压缩到指定目录中
                    FileOutputStream(fileName).use { outputStream ->
                        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    }
                } finally {
                    // Released in finally, so the retriever is freed even when setDataSource or
                    // compress throws.
                    retriever.release()
                }
                result = true
            } else {

                val outputStream: FileOutputStream = FileOutputStream(fileName)
                // Quality 100 keeps the cover at full JPEG quality.
                ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND)?.compress(
                    Bitmap.CompressFormat.JPEG, 100, outputStream
                )
                outputStream.close()
                result = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return if (result) fileName.absolutePath else ""
    }


    /**
     * 按日期对照片进行分组
     * @param photos 原始照片列表
     * @return 分组后的照片列表
     */
    internal fun groupPhotosByDate(photos: List<AlbumPhotoListBean>?): MutableList<AlbumPhotoListBean> {
        // Returns a flat list in which each run of equal create_date values is preceded by a new
        // head bean. Input order is kept, so only adjacent equal dates share a group. For example,
        // A(05/01), B(05/01), C(04/30) gives [H1, A, B, H2, C]. H1, A and B get groupHeadPosition
        // 0 and H1.groupLastPosition is 2; H2 and C get 3 and H2.groupLastPosition is 4.
        // realPosition is the index in the input list.
        val groupedList = mutableListOf<AlbumPhotoListBean>()
        if (photos.isNullOrEmpty()) return groupedList

        var headItem: AlbumPhotoListBean? = null

        photos.forEachIndexed { index, photo ->
            // 如果创建日期为空，使用创建时间生成日期
            if (photo.create_date.isNullOrEmpty()) {
                // create_time is in seconds, hence the *1000 for Date. The derived date is written
                // back onto the input bean, so later comparisons see it.
                photo.create_date = if (DateUtils.isToday(photo.create_time!! * 1000)) {
                    shortDateFormat.format(Date(photo.create_time!! * 1000))
                } else {
                    fullDateFormat.format(Date(photo.create_time!! * 1000))
                }
            }

            // 如果当前日期与上一组日期不同，添加一个头部元素
            if (photo.create_date != headItem?.create_date) {

                // Closes the previous group at the current end of the list, before the new head is
                // appended.
                headItem?.groupLastPosition = groupedList.lastIndex
                // 创建头部元素
                val newHeadItem = AlbumPhotoListBean()
                newHeadItem.isGroupHead = true
                newHeadItem.create_date = photo.create_date ?: ""
                photo.realPosition = index
                groupedList.add(newHeadItem)
                groupedList.add(photo)
                // The head sits at lastIndex - 1 because the head and then the photo were just
                // appended.
                newHeadItem.groupHeadPosition = groupedList.lastIndex - 1
                photo.groupHeadPosition = groupedList.lastIndex - 1
                headItem = newHeadItem
            } else {
                // 相同日期，直接添加照片
                photo.realPosition = index
                photo.groupHeadPosition = headItem?.groupHeadPosition ?: 0
                groupedList.add(photo)
            }
        }

        // The loop never closes the last group, so it is closed here while its last position is
        // still 0.
        if (headItem?.groupLastPosition == 0) {
            headItem?.groupLastPosition = groupedList.lastIndex
        }

        return groupedList
    }

    /**
     * 处理本地照片
     */
    private fun handleForLocalPhotos(context: Context, data: Intent?) {
        // Runs with the picker's result intent. Each chosen file is turned into an upload bean and
        // queued, then the badge is refreshed on the main thread.
        if (data != null) {
            showDefaultLoading()
            lifecycleScope.launchIOWithErrorText(onError = { error ->
                dismissLoadingDialog()
                ToastUtil.showToast("上传失败")
            }) {

                // The picked items are read before Matisse.clear runs on the same intent.
                val imageUris: MutableList<Item>? = Matisse.obtainResult(data)

                // 埋点：选择数量
                Reporter.trackEvent("Album.Images.Add.CK", "imgnum", "${imageUris?.size}")

                Matisse.clear(data) // 清空数据
                imageUris?.let {

                    it.forEach { item ->
                        when {
                            // GIFs go through the image path. Items that are neither images nor
                            // videos, or whose URI no longer resolves to a file, are skipped
                            // without a message.
                            item.isImage() || item.isGif() -> {
                                if (UriUtils.isFileExistByUri(context, item.contentUri)) {
                                    val albumBean = AlbumPhotoListBean().apply {
                                        file_type = 1//图片
                                        // Sizes are stored in KB, so a 2,097,152-byte file gives
                                        // 2048.0.
                                        file_size =
                                            item.size.toFloat() / 1024//文件大小(KB)
                                        link =
                                            FileUriHelper.getPath(context, item.contentUri)
                                        localPath = link
                                        width = item.width
                                        height = item.height
                                        // The upload key combines the main user id with the
                                        // current millis, with .jpg for images.
                                        key = "closer_album/${UserSession.mainBean?.userId}/${System.currentTimeMillis()}.jpg"
                                        user_id = UserSession.userId
                                    }
                                    uploadAlbumPhoto(albumBean)
                                }
                            }
                            item.isVideo -> {
                                if (UriUtils.isFileExistByUri(context, item.contentUri)) {

                                    val albumBean = AlbumPhotoListBean().apply {
                                        file_type = 2//视频
                                        // The duration is stored in whole seconds, so 15,300 ms
                                        // becomes 15.
                                        file_duration =
                                            item.duration.toInt() / 1000//视频时长
                                        // The cover is generated here, before queuing; an empty
                                        // path means no cover was written.
                                        file_cover = createVideoThumbnailPath(
                                            context,
                                            item.contentUri
                                        )//视频封面
                                        file_size =
                                            item.size.toFloat() / 1024//视频大小
                                        link =
                                            FileUriHelper.getPath(context, item.contentUri)
                                        width = item.width
                                        height = item.height
                                        localPath = link
                                        localCoverPath = file_cover
                                        // The video and cover keys come from separate
                                        // currentTimeMillis calls, with .mp4 and .jpg.
                                        key = "closer_album/${UserSession.mainBean?.userId}/${System.currentTimeMillis()}.mp4"
                                        coverKey = "closer_album/${UserSession.mainBean?.userId}/${System.currentTimeMillis()}.jpg"
                                        user_id = UserSession.userId
                                    }

                                    uploadAlbumPhoto(albumBean)
                                }
                            }
                        }
                    }
                }
                // UI work returns to the main thread, and the badge now counts the items just
                // queued.
                withContext(Dispatchers.Main) {
                    refreshUploadingBadge()
                    dismissLoadingDialog()
                }
            }

        }
    }

    /**
     * Fetches the next page through the loadNextPage(album) overload. Nothing happens while a load
     * is running or when there is no album.
     */
    private fun loadNextPage() {
        if (isLoading) return
        album?.let {
            isLoading = true
            // The page is raised before the request and lowered on error, so a failed page is
            // asked for again on the next qualifying scroll.
            pageIndex++
            lifecycleScope.launchIOWithErrorText(onError = { error ->
                isLoading = false
                pageIndex--
            }) { loadNextPage(it) }
        }

    }

    /**
     * Adds one uploaded bean at the top of the list, the newest-first position, creating a head
     * when its date differs from the first group's.
     */
    private fun insertPhoto(albumPhotoListBean: AlbumPhotoListBean) {
        // 如果创建日期为空，使用创建时间生成日期
        if (albumPhotoListBean.create_date.isNullOrEmpty() && albumPhotoListBean.create_time != null) {
            albumPhotoListBean.create_date =
                shortDateFormat.format(Date(albumPhotoListBean.create_time!! * 1000))
        }


        // This is the first item, or the placeholder was showing. The placeholder is swapped for
        // the card background, and the list is seeded with one head and the item before being
        // handed to the adapter.
        if (photoList.isEmpty() || ll_photo_detail_empty.visibility == View.VISIBLE) {
            ll_photo_detail_empty.gone()
            rl_album_detail_root.setBackgroundResource(R.drawable.bg_album_detail)
            if (album?.album_type == 2) {
                // 桌面传图，隐藏添加相册图片按钮
                btn_album_add.gone()
            } else {
                btn_album_add.visible()
            }
            // 本身就没有数据，是首次插入
            val headItem = AlbumPhotoListBean()
            headItem.isGroupHead = true
            headItem.create_date = albumPhotoListBean.create_date
            photoList.add(headItem)
            photoList.add(albumPhotoListBean)

            adapter?.setItems(photoList)

            // 更新组位置信息
            regroupPhotos(photoList)
        } else {
            // If the date matches the first group, the item goes at index 1, right after the head,
            // and the head's all-selected mark is dropped because the group now has an unselected
            // member. For a new date, the item and then its head are both inserted at 0, leaving
            // the head at 0 and the item at 1.
            if (photoList[0].isGroupHead == true) {
                //与第一组日期相同则插入该组，否则新建一组
                if (photoList[0].create_date == albumPhotoListBean.create_date) {
                    if (photoList.size > 1) {
                        photoList.add(1, albumPhotoListBean)
                    }

                    if (photoList[0].isGroupAllSelected) {
                        adapter?.selectedGroupHeads?.remove(photoList[0])
                        photoList[0].isGroupAllSelected = false
                    }
                } else {
                    photoList.add(0, albumPhotoListBean)
                    // 创建头部元素
                    val headAlbumBean = AlbumPhotoListBean()
                    headAlbumBean.isGroupHead = true
                    headAlbumBean.create_date = albumPhotoListBean.create_date
                    photoList.add(0, headAlbumBean)
                }
            }

            // Every later position shifts, so the whole list is redrawn and then renumbered.
            adapter?.notifyDataSetChanged()

            // 更新组位置信息
            regroupPhotos(photoList)
        }
    }

    // 重新设置组头部位置信息
    internal fun regroupPhotos(items: List<AlbumPhotoListBean>?) {
        // Renumbers a grouped list in place. realPosition counts only non-head items before each
        // entry, heads point at themselves, and items point at their head. For example, [H, A, B,
        // H, C] gives A=0, B=1 and C=3, with the first head's groupLastPosition 2 and the second
        // head's 4.
        if (items.isNullOrEmpty()) return

        var lastHeadItem: AlbumPhotoListBean? = null
        var headCount = 0
        items.forEachIndexed { index, item ->
            if (item.isGroupHead == true) {
                // 更新上一组的结束位置
                lastHeadItem?.groupLastPosition = index - 1
                // 新的头部开始
                item.realPosition = index - headCount
                item.groupHeadPosition = index

                // This reset lets the end check below recognise the final group; without it the
                // last head would keep a stale value from an earlier pass.
                item.groupLastPosition = 0

                headCount++
                lastHeadItem = item
            } else {
                // 普通项目，设置头部位置
                item.realPosition = index - headCount
                item.groupHeadPosition = lastHeadItem?.groupHeadPosition ?: 0
            }
        }

        // The last group is closed at the end of the list.
        if (lastHeadItem?.groupLastPosition == 0) {
            lastHeadItem?.groupLastPosition = items.lastIndex
        }
    }

    /**
     * Requests storage permissions from the top activity. On grant, it opens the Matisse picker
     * for up to 20 items of any type, whose result returns as REQUEST_PICK_PHOTOS and reaches
     * handleForLocalPhotos. On denial, a dialog explains the write-storage permission.
     */
    private fun openPhotoPicker() {
        // 先申请存储权限
        PermissionRequester.init(ActivityStack.getTopActivity())
            .permissions(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .onExplainRequestReason { _, _ -> }
            .onForwardToSettings { _, _ -> }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // vipEnabled hands the picker the current VIP state, and onVideoLimit opens
                    // the VIP page with the album-video popup source.
                    Matisse.from(this@PhotoAlbumDetailActivity)
                        // 条件筛选
                        .choose(MimeType.ofAll(), false)
                        // 界面功能设置
                        .countable(true)
                        .capture(false)                         // 底部拍摄设置
                        .spanCount(4)                           // 展示多列
                        .captureStrategy(
                            CaptureStrategy(
                                true,
                                "com.lansavik.belroto.fileprovider",
                                "my_images"
                            )
                        )
                        .setOnCheckedListener(OriginalImageCheckListener())
                        // 图片操作设置
                        .maxSelectable(20)                      // 选择图片数量
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)                  // 条目缩放比例
                        // 图片显示设置
                        .imageEngine(GlideEngine())       // 图片载入引擎
                        .showSingleMediaType(true)
                        .autoHideToolbarOnSingleTap(true)
                        .maxOriginalSize(20)                    // 原图归档大小
                        .theme(true)
                        .numberTypeface(R.font.din_alternate_bold)
                        .textTypeface(R.font.child_typeface)
                        .vipEnabled(AppUtil.isVipValid())
                        .onVideoLimit {
                            // 非会员选择视频，跳转会员购买页
                            Reporter.trackUiClick("恋爱相册-选择视频限制")
                            VipNavigator.openVip(
                                this@PhotoAlbumDetailActivity,
                                PopupSource.ALBUM_UPLOAD_VIDEO
                            )
                            ToastUtil.showToast("上传视频为会员权益，正在为您跳转会员购买页......")
                        }
                        // 回调
                        .forResult(REQUEST_PICK_PHOTOS)
                } else {
                    PermissionDialog(this@PhotoAlbumDetailActivity, true) {}
                        .showPermissionArray("android.permission.WRITE_EXTERNAL_STORAGE")
                }
            }

    }

    /**
     * Items of view type 0 get no spacing; every other child gets 5dp on each side and 10dp below.
     */
    private fun setupItemDecoration() {
        // 添加边距
        rl_photo_album_content.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                val layoutManager = parent.layoutManager
                if (layoutManager != null) {

                    val position = parent.getChildAdapterPosition(view)

                    if (adapter?.getItemViewType(position) == 0) {
                        return
                    }

                    outRect.set(dpToPxInt(5), 0, dpToPxInt(5), dpToPxInt(10))
                }

            }

        })
    }


    /**
     * Call this after every adapter.toggleManageMode so that the header, delete bar, bottom bar
     * and add button match adapter.manageMode.
     */
    fun updateEditMode() {
        // 当前是否处于管理模式
        val isManageMode = adapter?.manageMode == true
        if (isManageMode) {

            //埋点统计
            Reporter.trackEventOnce("Album.DetailPage.Edit.IM")
            tv_album_detail_cancel.visible()
            album_detail_back.gone()
            tv_photo_detail_title.visible()
            // 显示删除布局
            fl_album_detail_delete.visible()

            //隐藏底部编辑栏
            ll_photo_detail_bottom.invisible()

            // 显示已选数量
            tv_photo_detail_title.text = "已选择(0)"

            //隐藏添加相册图片按钮
            btn_album_add.gone()


        } else {
            //恢复默认标题栏
            tv_photo_detail_title.text = album?.album_name//相册名称
            tv_album_detail_cancel.gone()//取消按钮
            fl_album_detail_delete.gone()//删除布局
            album_detail_back.visible()//返回按钮
            ll_photo_detail_bottom.visible()//底部编辑按钮

            // On leaving manage mode, the add button returns only when the list has items and the
            // album is not a desktop-transfer one.
            if (photoList.size > 0) {
                if (album?.album_type == 2) {
                    // 桌面传图，隐藏添加相册图片按钮
                    btn_album_add.gone()
                } else {
                    btn_album_add.visible()
                }
            }


        }
    }

    // 上传成功后增加对应类型的统计数量
    private fun increaseStatistics(albumPhotoBean: AlbumPhotoListBean) {
        // Adds one to the photo count for file_type 1 and to the video count for any other type,
        // creating the statistics with that single count when they are missing, then rewrites the
        // description.
        album?.let {
            if (it.statistics != null) {
                if (albumPhotoBean.file_type == 1) {
                    it.statistics?.photo_num = it.statistics?.photo_num!! + 1
                } else {
                    it.statistics?.video_num = it.statistics?.video_num!! + 1
                }
            } else {
                val statistics = PhotoAlbumBean.AlbumListBean.Statistics()
                if (albumPhotoBean.file_type == 1) {
                    statistics.photo_num = 1
                } else {
                    statistics.video_num = 1
                }
                it.statistics = statistics
            }
            updateDescription()
        }
    }

    // 更新统计信息并检查是否为空
    private fun updateStatsAndCheckEmpty(): Boolean {
        // Subtracts the deleted items from the album counts and reports whether the album is now
        // empty. The photo count drops by the selected items not counted in selectedImageCount,
        // and the video count by selectedImageCount: 5 selected with selectedImageCount 2 means
        // photos -3 and videos -2. It returns true only when both counts reach 0, after switching
        // to the placeholder.
        album?.let {
            //更新统计数据
            if (it.statistics != null) {
                //更新照片数量
                it.statistics?.photo_num =
                    it.statistics!!.photo_num!! - (adapter!!.selectedItems.size - adapter!!.selectedImageCount)
                //更新视频数量
                it.statistics!!.video_num =
                    it.statistics!!.video_num!! - adapter!!.selectedImageCount
            }


            //更新描述
            it.let {
                updateDescription()

                // 检查是否都已经是0个，如果是则显示空状态
                if ((it.statistics?.photo_num == 0 && it.statistics?.video_num == 0)) {

                    //隐藏添加相册图片按钮显示虚线框
                    btn_album_add.gone()
                    // The empty placeholder replaces the grid on a white background;
                    // desktop-transfer albums also get their own button text and hint.
                    ll_photo_detail_empty.visible()
                    rl_album_detail_root.setBackgroundColor(Color.parseColor("#FFFFFF"))

                    if (it.album_type == 2) {

                        // 桌面传图相册：修改按钮和提示文案
                        btn_photo_upload.text = "桌面传图"
                        tv_empty_content.text = "该相册不支持手动上传图片，\n桌面传图后将自动上传图片"
                    }
                    return true
                }
            }

        }
        return false

    }

    private fun updateDescription() {
        // Negative counts are clamped to 0, both in the album and locally, before the text is
        // built. For example, 3 photos and 0 videos give 3张照片, 0 and 2 give 2个视频, and 2 and 2 give
        // both parts separated by a space.
        var photoCount = album?.statistics?.photo_num
        var videoCount = album?.statistics?.video_num

        //兼容数据异常，负数处理
        if ((photoCount ?: 0) < 0) {
            album?.statistics?.photo_num = 0
            photoCount = 0
        }
        if ((videoCount ?: 0) < 0) {
            album?.statistics?.video_num = 0
            videoCount = 0
        }


        // 更新描述
        tv_album_detail_desc.text = when {
            photoCount == 0 && videoCount == 0 -> "0张照片"
            photoCount == 0 -> "$videoCount" + "个视频"
            videoCount == 0 -> "$photoCount" + "张照片"
            else -> "$photoCount" + "张照片" + " " + "$videoCount" + "个视频"
        }
    }

    // 显示删除确认对话框
    private fun showDeleteConfirmDialog() {
        // The title carries the current selection count. A dialog that already exists gets its
        // title updated, and it is shown only when not already visible; confirming calls
        // deleteAlbumPhotos.
        val deleteNameTips =
            "确认要删除已选中的\n${adapter?.selectedItems?.size}张照片/视频吗"

        if (deleteDialog == null) {
            deleteDialog = AlbumUpdateAlertDialog(
                ctx = this,
                title = deleteNameTips,
                alert = "删除后，将无法被找回",
                onConfirm = {
                    // 实际执行删除操作
                    deleteAlbumPhotos()
                }
            )
        } else {
            deleteDialog?.setAlbumTitle(deleteNameTips)
        }

        deleteDialog?.apply {
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * Deletes the selected items on the server, then updates the counts and the list, and leaves
     * manage mode on success.
     */
    private fun deleteAlbumPhotos() {
        if (album == null) {
            return
        }

        //未选中任何内容时提示
        if (adapter?.selectedItems?.size == 0) {
            ToastUtil.showToast("无图片/视频可以操作")
            return
        }

        showDefaultLoading()

        lifecycleScope.launchIOWithErrorText(onError = { error ->
            dismissLoadingDialog()
            ToastUtil.showToast("删除失败")
        }) {
            // The body has the form {"userid": …, "ids": [selected ids]}, built from the adapter's
            // selectedItems.
            val jsonObject = JSONObject()
            val jsonArray = JSONArray()
            adapter?.selectedItems?.forEach { item ->
                jsonArray.add(item.id)
            }

            jsonObject.put("userid", UserSession.userId)
            jsonObject.put("ids", jsonArray)

            // album was checked for null on entry, so the id is read with !!.
            val result = ApiManager.getApi().deleteAlbumImage(album?.id!!, jsonObject)

            withContext(Dispatchers.Main) {
                dismissLoadingDialog()

                // Success needs status 200 and data true; anything else shows the server message,
                // or an empty one.
                if (result?.status == 200 && result.data == true) {
                    if (adapter?.selectedItems != null) {
                        // updateStatsAndCheckEmpty reads the adapter's selection sizes, so it runs
                        // before the adapter calls that follow. An empty album clears the whole
                        // list.
                        if (updateStatsAndCheckEmpty()) {
                            photoList.clear()
                            adapter?.clearData()
                        } else {
                            // 从数据源中删除选中的项目
                            photoList.removeAll(adapter?.selectedGroupHeads!!)
                            // Selected heads are removed along with the selected items, and
                            // regroupPhotos then renumbers what remains.
                            photoList.removeAll(adapter?.selectedItems!!)
                            adapter?.clearData()
                            // 更新组位置信息
                            regroupPhotos(photoList)
                        }
                        // A finished delete always ends manage mode.
                        adapter?.toggleManageMode()
                        updateEditMode()
                    }
                    Reporter.trackEvent(
                        "photo_op",
                        "action",
                        "删除"
                    )
                } else {
                    ToastUtil.showToast(result?.msg ?: "")
                }

            }
        }
    }


    /**
     * Records the event, shows a toast and opens the VIP page with the source resolved from
     * ReportType.ALBUM_SPACE.
     */
    private fun showSpaceLimitDialog() {
        // 埋点统计 空间不足
        Reporter.trackUiClick("恋爱相册-超出容量限制")
        ToastUtil.showToast("相册空间不足，正在为您跳转会员购买页......")
        VipNavigator.openVip(
            this@PhotoAlbumDetailActivity,
            VipEnterDialog.resolve(ReportType.ALBUM_SPACE.reportText)
        )
    }

    /**
     * Queues the bean in the shared AlbumUploader under this album's id, but only when its link
     * points at an existing file; link must be non-null.
     */
    fun uploadAlbumPhoto(albumPhotoListBean: AlbumPhotoListBean) {
        // 文件存在时加入上传队列
        if (File(albumPhotoListBean.link!!).exists()) {
            AlbumUploader.instance.enqueueUpload(album?.id!!, albumPhotoListBean)
        }
    }

    /**
     * Shows the queue size for this album: hidden at 0, the number from 1 to 99, and 99+ above
     * that, so 150 shows 99+.
     */
    private fun refreshUploadingBadge() {
        album?.let { mAlbum ->
            // 更新上传队列数
            val queueSize = AlbumUploader.instance.getPhotoCount(mAlbum.id ?: 0)
            if (queueSize > 0) {
                if (queueSize <= 99) {
                    tv_album_uploading.text = queueSize.toString()
                } else {
                    tv_album_uploading.text = "99+"
                }

                rl_album_uploading.visible()
            } else {
                rl_album_uploading.gone()
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            REQUEST_PICK_PHOTOS -> {
                // 从本地图库选择照片
                handleForLocalPhotos(this, data)
            }

            REQUEST_EDIT_ALBUM -> {
                // 编辑相册
                if (data != null) {
                    // An isDelete extra means the album was removed, so this screen closes as
                    // well.
                    if (data.hasExtra("isDelete")) {
                        // 删除相册，返回上一页
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else if (data.hasExtra("data")) {
                        // An edited album replaces the local one and refreshes the title, name and
                        // cover.
                        album = data.getParcelableExtra("data")
                        tv_photo_detail_title.text = album?.album_name
                        tv_album_detail_name.text = album?.album_name
                        img_album_detail_cover.loadCorner(album?.cover ?: "", dpToPxInt(8))
                    }
                }
            }

            REQUEST_PREVIEW -> {
                // 预览照片
                if (data != null) {

                    // The preview may return an updated album, whose cover is redrawn.
                    if (data.hasExtra("albumData")) {
                        album = data.getParcelableExtra("albumData")
                        img_album_detail_cover.loadCorner(album?.cover ?: "", dpToPxInt(8))
                    }

                    if (data.hasExtra("curIndex")) {
                        //当前位置
                        val curIndex = data.getIntExtra("curIndex", -1)
                        if (curIndex != -1) {
                            if (rl_photo_album_content.layoutManager is GridLayoutManager) {
                                val layoutManager =
                                    rl_photo_album_content.layoutManager as GridLayoutManager

                                // curIndex is a position in the adapter list; -1 means none was
                                // returned. An offset of 0 puts that row at the top of the grid.
                                layoutManager.scrollToPositionWithOffset(
                                    curIndex,
                                    0
                                )  // 使用带偏移的定位
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every exit path here returns RESULT_OK.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.album_detail_back -> {
                setResult(Activity.RESULT_OK)
                finish()
            }

            R.id.btn_album_add -> {
                // isRapidRepeat drops quick repeated taps before the picker is opened again.
                if (AppUtil.isRapidRepeat()) return
                Reporter.trackEvent("Album.DetailPage.CK", "pt", "上传图片")
                // 从本地图库选择照片
                openPhotoPicker()
            }

            R.id.btn_photo_upload -> {
                //桌面传图处理
                if (album?.album_type == 2) {
                    // Desktop-transfer albums send this button to the desktop home screen, not to
                    // the picker.
                    startActivity(Intent(this, DesktopHomeActivity::class.java))
                } else {
                    if (AppUtil.isRapidRepeat()) return
                    Reporter.trackEvent("Album.DetailPage.CK", "pt", "上传图片")
                    // 从本地图库选择照片
                    openPhotoPicker()
                }
            }

            // Opens the upload queue list for this album; onResume refreshes the badge on return.
            R.id.rl_album_uploading -> {
                val bundle = Bundle()
                bundle.putParcelable("data", album)
                val intent = Intent(this, AlbumUploadListActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // 编辑相册
            R.id.fl_photo_detail_edit -> {
                //埋点统计
                Reporter.trackEvent("Album.DetailPage.CK", "pt", "编辑相册")

                val bundle = Bundle()
                bundle.putParcelable("data", album)
                val intent = Intent(this, PhotoAlbumEditActivity::class.java).apply {
                    putExtras(bundle)
                }
                startActivityForResult(intent, REQUEST_EDIT_ALBUM)
            }

            // 管理相册
            R.id.fl_photo_detail_manage -> {
                //埋点统计
                Reporter.trackEvent("Album.DetailPage.CK", "pt", "批量管理")

                // Manage mode is refused when the list is empty.
                if (photoList.size == 0) {
                    ToastUtil.showToast("无图片/视频可以操作")
                    return
                }
                adapter?.toggleManageMode()
                updateEditMode()
            }


            // 删除相册内容
            R.id.fl_album_detail_delete -> {
                //未选中任何内容时提示
                if (adapter?.selectedItems?.size == 0) {
                    ToastUtil.showToast("无图片/视频可以操作")
                    return
                }

                //埋点统计
                Reporter.trackEvent(
                    "Album.DetailPage.Edit.Delete.CK",
                    "photonum",
                    "${adapter?.selectedItems?.size}"
                )

                showDeleteConfirmDialog()
            }

            // 取消管理模式
            R.id.tv_album_detail_cancel -> {
                adapter?.toggleManageMode()
                updateEditMode()
            }

        }
    }

    /**
     * photoList is shared through the companion, so it is cleared here so that the next detail
     * screen does not start with these items.
     */
    override fun onDestroy() {
        super.onDestroy()
        photoList.clear()
    }

    /**
     * Refreshes the badge whenever the screen returns, for example after the upload list.
     */
    override fun onResume() {
        super.onResume()

        refreshUploadingBadge()
    }
}
