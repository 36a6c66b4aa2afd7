/*
 * Shows the device's JPEG and PNG images in a four-column grid, lets the user pick up to a maximum
 * count, and returns the chosen file paths to the caller. The companion's start functions store
 * the limit, the preselected images and the nine-limit flag in shared static fields before
 * launching, so these must be set before the activity loads its first page. Each page load
 * re-queries MediaStore for the first loadedCount + pageSize images, newest first, and appends the
 * slice past what the adapter already holds. Taps are checked against VIP state and the count
 * limit before the adapter toggles selection, and confirming packs the selected paths into the
 * result intent under IMAGES_KEY.
 */
package com.lansavik.belroto.activity

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog.VipEnterDialog
import adapter.PhotoSelectAdapter
import result.ActivityResultRequester
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.ImageRes
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.ReportType
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import decoration.GridSpacingDecoration
import kotlinx.android.synthetic.main.activity_photo_select.*
import kotlin.math.roundToInt

/**
 *  图片选择界面
 */
class PhotoChooseActivity : BaseActivity() {
    /**
     * Static state shared between the caller and the activity instance; each start function
     * overwrites all three fields, so only the latest launch's settings apply.
     */
    companion object {
        // 已选择的照片
        var selectedImages: List<ImageRes>? = null
        // 是否是9张照片上限
        var nineLimit = false
        // 照片最多可选数量
        var maxCount = 1

        const val IMAGES_KEY = "images"

        /**
         * @param context 活动
         * @param count 最多可选数量
         * @param images 已选择的照片
         */
        fun start(
            context: FragmentActivity,
            count: Int = 1,
            images: List<ImageRes>? = null,
            onResult: (ArrayList<String>) -> Unit
        ) {
            selectedImages = images
            maxCount = count
            nineLimit = false
            // The callback ignores the result code and forwards only a non-null path list;
            // finishing without setResult leaves the intent null, so onResult is not called.
            ActivityResultRequester(context, 101, 201).startForResult(PhotoChooseActivity::class.java) { code, intent ->
                intent ?: return@startForResult
                intent.getStringArrayListExtra(IMAGES_KEY)?.let { res ->
                    onResult(res)
                }
            }
        }

        /**
         * @param context 活动
         * @param count 最多可选数量
         * @param images 已选择的照片
         * @param nineLimit 是否是9张照片上限
         */
        fun startWithNineLimit(
            context: FragmentActivity,
            count: Int = 1,
            images: List<ImageRes>? = null,
            nineLimit: Boolean,
            onResult: (ArrayList<String>) -> Unit
        ) {
            selectedImages = images
            maxCount = count
            // this.nineLimit refers to the companion field, because the parameter of the same name
            // shadows it.
            this.nineLimit = nineLimit
            ActivityResultRequester(context, 101, 201).startForResult(PhotoChooseActivity::class.java) { code, intent ->
                intent ?: return@startForResult
                intent.getStringArrayListExtra(IMAGES_KEY)?.let { res ->
                    onResult(res)
                }
            }
        }
    }

    // 照片列表适配器
    val adapter = PhotoSelectAdapter()

    // 是否还有更多图片
    var hasMore = true
    // 每页加载数量
    var pageSize = 60
    // 加载的位置
    var loadedCount = 0

    override fun getLayoutId(): Int = R.layout.activity_photo_select

    override fun initData() {
        setSwipeBackEnable(false)
    }

    override fun initView() {
        fresh_layout.setEnableRefresh(false)
        // 上拉加载
        fresh_layout.setOnLoadMoreListener {
            loadNextPage()
            // finishLoadMore can run right away because loadNextPage queries and appends
            // synchronously.
            fresh_layout.finishLoadMore()
        }
        // 返回
        iv_back_arrow.setOnClickListener {
            Analytics.trackEvent("Photo.Choose.CK", "type", "back")
            finish()
        }
        // 点击照片
        adapter.setOnPhotoSelectListener(object : PhotoSelectAdapter.PhotoSelectListener {
            override fun onPhotoClick(position: Int, imageRes: ImageRes, Holder: RecyclerView.ViewHolder) {
                onItemClick(position)
            }
        })

        rv_photo_select.run {
            layoutManager = GridLayoutManager(this@PhotoChooseActivity.asContext, 4)
            addItemDecoration(
                GridSpacingDecoration(
                    4, DensityUtil2.dpToPxInt(2), DensityUtil2.dpToPxInt(2)
                )
            )
            // Zeroing every animator duration and disabling change animations keeps grid cells
            // from animating when selection toggles update them.
            itemAnimator?.changeDuration = 0
            itemAnimator?.addDuration = 0
            itemAnimator?.removeDuration = 0
            itemAnimator?.moveDuration = 0
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
            adapter = this@PhotoChooseActivity.adapter
        }
        // 选择图片结束
        iv_sure.setOnClickListener {
            Analytics.trackEvent("Photo.Choose.CK", "type", "confirm")
            confirmSelection()
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading runs on every resume, not only the first, so returning to the screen appends
        // another page when more images exist.
        loadNextPage()
    }

    // 确认图片选择
    fun confirmSelection() {
        val res = ArrayList(getSelectedItems())
        // Still checked even though the confirm button is made unclickable with no selection.
        if (res.size == 0) {
            ToastUtil.showToast("请至少选择1张照片")
            return
        }
        returnResult(res)
    }

    /**
     * Only each image's path is returned, in the adapter's display order, with RESULT_OK.
     */
    fun returnResult(result: ArrayList<ImageRes>) {
        val data = Intent()
        val images = arrayListOf<String>()
        for (item in result) {
            images.add(item.path)
        }
        data.putStringArrayListExtra(IMAGES_KEY, images)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * 加载下一页
     */
    fun loadNextPage() {
        // With pageSize 60 and loadedCount 60 the query asks for 120; if only 100 images exist,
        // the first branch appends items 60 to 99 and sets loadedCount to 100, and later calls
        // append an empty slice and keep it at 100.
        val images = queryImages(loadedCount + pageSize)
        if (images.size < loadedCount + pageSize) {
            // Guards subList, which throws if the gallery shrank below what was already loaded.
            if (loadedCount <= images.size) {
                adapter.addData(
                    images.subList(
                        loadedCount, images.size
                    )
                )
            }
            loadedCount = images.size
        } else {
            adapter.addData(
                images.subList(
                    loadedCount, loadedCount + pageSize
                )
            )
            loadedCount += pageSize
        }
        // The count is recomputed from all adapter photos because newly appended items may carry
        // preselected flags.
        adapter.setSelectedCount(getSelectedItems().size)
        updateConfirmButton()
    }


    /*
     *  加载本地图片
     */
    fun queryImages(maxSize: Int): MutableList<ImageRes> {
        // A LinkedHashMap keyed by path keeps the newest-first cursor order and collapses
        // duplicate paths into one entry, keeping its first position but the last row's values.
        val items: MutableMap<String, ImageRes> = LinkedHashMap()
        val images: MutableList<ImageRes> = ArrayList()
        // The query matches three MIME types, sorts by modification time descending and has no row
        // limit, so every matching row is read and maxSize is applied only afterwards.
        val cursor = contentResolver?.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT
            ),
            MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=?",
            arrayOf("image/jpeg", "image/png", "image/jpg"),
            MediaStore.Images.Media.DATE_MODIFIED + " desc "
        )
        // 遍历图片
        cursor?.let {
            while (cursor.moveToNext()) {
                val path = cursor.getString(
                    cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                )
                val time = cursor.getLong(
                    cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
                )
                val width = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
                val height = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
                // Rows without a path are skipped since the path is both the map key and the
                // returned value.
                if (path.isNullOrEmpty()) {
                    continue
                }
                val item = ImageRes(path)
                item.type = 0
                item.time = time
                // Width and height are read as Long and converted to Int through a Float round.
                item.videoWidth = (width * 1.0f).roundToInt()
                item.videoHeight = (height * 1.0f).roundToInt()
                items[path] = item
            }
            cursor.close()
        }
        // 遍历已经选择的项目，标记为选中
        selectedImages?.let {
            for (res in it) {
                // Only preselected images still present in the query result get marked; the rest
                // drop out of the selection.
                items[res.path]?.run {
                    this.isSelected = true
                }
            }
        }
        run {
            items.entries.iterator().run {
                // Stops at maxSize, so callers get at most loadedCount + pageSize items.
                while (hasNext() && images.size < maxSize) {
                    images.add(next().value)
                }
            }
        }
        return images
    }

    // 获取已经选择的照片
    fun getSelectedItems(): MutableList<ImageRes> {
        val selectedItems: MutableList<ImageRes> = ArrayList()
        // Scans only photos already loaded into the adapter, so preselected images on pages not
        // yet loaded are not counted.
        for (photo in adapter.getPhotos()) {
            if (photo.isSelected) selectedItems.add(photo)
        }
        return selectedItems
    }

    fun onItemClick(position: Int) {
        // For non-VIP users with nineLimit set, once one photo is selected (or maxCount is below
        // 1), tapping any unselected photo opens the VIP purchase page instead; tapping a selected
        // photo falls through so it can be deselected.
        if (!AppUtil.isVipValid() && (getSelectedItems().isNotEmpty() || maxCount < 1)) {
            if (!adapter.getPhotos()[position].isSelected && nineLimit) {
                // 9张限制
                Analytics.trackEvent("Diary.TOVIP.Popup.IM")
                Analytics.trackEvent("心情日记-图片选择-超出限制")
                // 展示会员购买
                VipNavigator.openVip(
                    this,
                    VipEnterDialog.resolve(ReportType.DIARY_VIP_POP.reportText)
                )
                ToastUtil.showToast("上传多张照片为会员权益，正在为您跳转会员购买页......")
                return
            }
        }

        // 检查照片选择数量
        if (getSelectedItems().size == maxCount && !adapter.getPhotos()[position].isSelected) {
            if (nineLimit) {
                ToastUtil.showToast("照片数量不能超过9张")
            } else {
                ToastUtil.showToast("照片数量不能超过${maxCount}张")
            }
            return
        }
        // 更新选中状态
        adapter.toggleSelection(position)
        updateConfirmButton()
    }

    fun updateConfirmButton() {
        // Reads the adapter's own count, which loadNextPage seeds through setSelectedCount, to dim
        // and disable the confirm button when nothing is selected.
        if (adapter.getSelectedCount() == 0) {
            iv_sure.alpha = 0.6f
            iv_sure.isClickable = false
        } else {
            iv_sure.alpha = 1.0f
            iv_sure.isClickable = true
        }
    }
}
