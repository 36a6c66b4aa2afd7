/*
 * Lists the photos still waiting to upload for one album in a three-column grid and keeps each
 * cell in step with upload events. initData uses viewHolder and mAdapter, which initView creates,
 * so initView has to run first. initData reads the album from the intent's "data" extra, fetches
 * its pending photos from AlbumUploader and hands them to the adapter. Events on the
 * "album_upload_result" bus channel then edit uploadList in place by status and redraw the
 * matching cell, remove finished photos, close the screen, or send the user to the membership page
 * when space runs out. UploadItemBinder draws each cell from its status and can requeue a failed
 * photo.
 */
package com.lansavik.belroto.album.ui

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.album.AlbumUploader
import app.dialog.VipEnterDialog
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AlbumPhotoListBean
import com.lansavik.belroto.bean.PhotoAlbumBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ReportType
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.view.anniversary.NiceImageView

// 恋爱相册/上传照片列表页
class AlbumUploadListActivity : BaseActivity() {
    private lateinit var mAdapter: CommonAdapter
    /**
     * Binder for the grid cells; it also holds the album id used when a failed photo is requeued.
     */
    private lateinit var viewHolder: UploadItemBinder
    /**
     * Pending photos for this album; the same list is handed to mAdapter, and the upload observer
     * edits it in place before each notify.
     */
    private var uploadList: MutableList<AlbumPhotoListBean>? = null
    private var album: PhotoAlbumBean.AlbumListBean? = null
    private var membershipHelper: VipEnterDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_album_upload_layout

    override fun initData() {
        val b: Bundle? = intent.extras
        // Without a "data" extra, album stays null, so no photos load and only the bus observer is
        // registered.
        if (b != null && b.containsKey("data")) {
            album = b.getParcelable<Parcelable>("data") as PhotoAlbumBean.AlbumListBean?
        }
        if (album != null) {
            viewHolder.setAlbumId(album!!.id!!)
            uploadList = AlbumUploader.instance.getPendingPhotos(album!!.id!!)
            // A null or empty pending list leaves the adapter without data.
            if (uploadList != null && uploadList!!.isNotEmpty()) {
                mAdapter.setData(uploadList)
                mAdapter.notifyDataSetChanged()
            }
        }
        // Observed with this activity as lifecycle owner. Each event's bean is found in uploadList
        // by equals, and status and progress are written onto the list's own element, so it stays
        // correct even when the delivered bean is only an equal copy.
        HiDataBus.with<AlbumPhotoListBean>("album_upload_result").observe(this, object : Observer<AlbumPhotoListBean?> {
            override fun onChanged(bean: AlbumPhotoListBean?) {
                if (bean == null) {
                    return
                }
                // Status 2: the photo leaves the list and the whole grid is refreshed because
                // later positions shift; when the last photo goes, the screen closes.
                if (bean.status == 2) {
                    uploadList?.remove(bean)
                    mAdapter.notifyDataSetChanged()
                    if (uploadList != null && uploadList!!.size == 0) {
                        finish()
                    }
                    return
                }
                // Status 3 marks the cell as failed; events for photos that are not in this list
                // are ignored.
                if (bean.status == 3) {
                    val index = if (uploadList != null) uploadList!!.indexOf(bean) else null
                    if (index == null || index == -1) {
                        return
                    }
                    if (uploadList != null) {
                        uploadList!![index!!]?.status = 3
                    }
                    mAdapter.notifyItemChanged(index!!)
                } else if (bean.status == 1) {
                    val index = if (uploadList != null) uploadList!!.indexOf(bean) else null
                    if (index == null || index == -1) {
                        return
                    }
                    if (uploadList != null) {
                        uploadList!![index!!]?.status = 1
                    }
                    if (uploadList != null) {
                        uploadList!![index!!]?.progress = bean.progress
                    }
                    mAdapter.notifyItemChanged(index!!)
                } else if (bean.status == 4) {
                    finish()
                } else if (bean.status == 5) {
                    val index = if (uploadList != null) uploadList!!.indexOf(bean) else null
                    if (index != null && index != -1) {
                        if (uploadList != null) {
                            uploadList!![index!!]?.status = 3
                        }
                        mAdapter.notifyItemChanged(index!!)
                    }
                    showSpaceFullAndRedirect()
                }
            }
        })
    }

    override fun initView() {
        val layoutManager = GridLayoutManager(this, 3)
        viewHolder = UploadItemBinder()
        mAdapter = CommonAdapter().register(viewHolder)
        setupItemDecoration()
        findViewById<RecyclerView>(R.id.rv_album_upload_list).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_album_upload_list).setAdapter(mAdapter)
        findViewById<RecyclerView>(R.id.rv_album_upload_list).setLayoutManager(layoutManager)
        val itemAnimator: RecyclerView.ItemAnimator? =
            findViewById<RecyclerView>(R.id.rv_album_upload_list).getItemAnimator()
        if (itemAnimator != null) {
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
        findViewById<ImageView>(R.id.album_upload_back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                }
            })
    }

    private fun setupItemDecoration() {
        findViewById<RecyclerView>(R.id.rv_album_upload_list).addItemDecoration(UploadItemDecoration())
    }

    private fun showSpaceFullAndRedirect() {
        Reporter.trackEvent("恋爱相册-超出容量限制")
        ToastUtil.showToast("相册空间不足，正在为您跳转会员购买页......")
        VipNavigator.openVip(
            this,
            VipEnterDialog.resolve(ReportType.ALBUM_SPACE.reportText)
        )
    }

    // 照片Item Binder
    class UploadItemBinder : BaseItemAdapter<AlbumPhotoListBean>() {
        /**
         * Cell edge in pixels, computed on first use and then reused for every cell.
         */
        private var itemSize = 0
        private var albumId = 0

        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_album_upload_list
        }

        fun getAlbumId(): Int {
            return albumId
        }


        fun setAlbumId(albumId: Int) {
            this.albumId = albumId
        }

        override fun convert(holder: ViewHolder, bean: AlbumPhotoListBean) {
            val itemLayout: View = holder.itemView

            // 图
            applySquareSize(
                itemLayout.context,
                itemLayout.findViewById<NiceImageView>(R.id.img_album_upload_list)
            )
            applySquareSize(
                itemLayout.context,
                itemLayout.findViewById<View>(R.id.bg_album_upload_item)
            )
            itemLayout.findViewById<NiceImageView>(R.id.img_album_upload_list).loadImage(bean.localPath)

            // 上传状态
            if (bean.status == 0) { // 等待上传
                RollTextUtil.setGone(itemLayout.findViewById<ProgressBar>(R.id.progressbar_upload_list))
                RollTextUtil.setGone(itemLayout.findViewById<ImageView>(R.id.img_album_upload_retry))
                RollTextUtil.setVisible(itemLayout.findViewById<TextView>(R.id.tv_album_upload_status))
                (itemLayout.findViewById<TextView>(R.id.tv_album_upload_status)).text = "等待上传"
            } else if (bean.status == 1) { // 上传中
                RollTextUtil.setGone(itemLayout.findViewById<ImageView>(R.id.img_album_upload_retry))
                RollTextUtil.setGone(itemLayout.findViewById<TextView>(R.id.tv_album_upload_status))
                RollTextUtil.setVisible(itemLayout.findViewById<ProgressBar>(R.id.progressbar_upload_list))
                (itemLayout.findViewById<ProgressBar>(R.id.progressbar_upload_list)).setProgress(bean.progress)
            } else if (bean.status == 3 || bean.status == 5) { // 失败
                RollTextUtil.setGone(itemLayout.findViewById<ProgressBar>(R.id.progressbar_upload_list))
                RollTextUtil.setVisible(itemLayout.findViewById<ImageView>(R.id.img_album_upload_retry))
                RollTextUtil.setVisible(itemLayout.findViewById<TextView>(R.id.tv_album_upload_status))
                (itemLayout.findViewById<TextView>(R.id.tv_album_upload_status)).text = "上传失败"
                (itemLayout.findViewById<ImageView>(R.id.img_album_upload_retry)).setOnClickListener(
                    object : View.OnClickListener {
                        // Retry first redraws the cell as waiting (status 0) and then hands the
                        // photo back to AlbumUploader under the binder's album id.
                        override fun onClick(view: View?) {
                            bean.status = 0
                            commonAdapter.notifyItemChanged(holder.bindingAdapterPosition)
                            AlbumUploader.instance.requeueFailedPhoto(getAlbumId(), bean)
                        }
                    })
            }
            // file_type 2 shows the video badge; a null or any other type hides it.
            if (null == bean.file_type || bean.file_type != 2) {
                 RollTextUtil.setGone(itemLayout.findViewById<ImageView>(R.id.img_album_upload_video))
            }else{
                RollTextUtil.setVisible(itemLayout.findViewById<ImageView>(R.id.img_album_upload_video))
            }
        }



        private fun applySquareSize(context: Context, view: View) {
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            if (itemSize == 0) {
                // Three columns share the screen width minus 28dp. For example, a 1080px screen at
                // 3x density loses 84px, giving (1080 - 84) / 3 = 332px per cell.
                itemSize = (AppUtil.getScreenWidth(context) - DimenUtil.dpToPxInt(28)) / 3
            }
            layoutParams.height = itemSize
            layoutParams.width = itemSize
            view.layoutParams = layoutParams
        }
    }

    /**
     * Adds a 2dp margin on every side of each grid cell.
     */
    class UploadItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // With no layout manager, the offsets left by super are kept and no margin is added.
            val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager ?: return
            val divider = DimenUtil.dpToPxInt(2)
            outRect.set(divider, divider, divider, divider)
        }
    }
}
