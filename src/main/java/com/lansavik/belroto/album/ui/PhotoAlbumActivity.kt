package com.lansavik.belroto.album.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoAlbumItemBinding
import app.binding.PhotoAlbumLayoutBinding
import app.dialog.AlbumCreateDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.PhotoAlbumBean
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.loadCorner

/**
 * 心动相册 (yldear://album): the couple's albums, each opening PhotoAlbumDetailActivity, and a
 * first tile that creates one through AlbumCreateDialog.
 */
class PhotoAlbumActivity : BaseActivity() {
    private val binding by lazy { PhotoAlbumLayoutBinding.inflate(layoutInflater) }
    private var albums: List<PhotoAlbumBean.AlbumListBean> = listOf()

    override fun provideTopView(): View = binding.root

    override fun initView() {
        binding.imageView.setOnClickListener { finish() }
        binding.tvAlbumTitle.text = "心动相册"
        binding.rvGalleryList.layoutManager = GridLayoutManager(this, 2)
        binding.rvGalleryList.adapter = AlbumAdapter()
    }

    override fun initData() {}

    override fun onResume() {
        super.onResume()
        loadAlbums()
    }

    private fun loadAlbums() {
        lifecycleScope.launchIOWithErrorText(onError = { ToastUtil.showToast("获取相册失败") }) {
            HttpResponseUtil.executeResponse(ApiManager.getApi().getAlbumList(), successBlock = { bean ->
                albums = bean.list ?: listOf()
                bean.space?.let { binding.tvTipsSelection.text = "已用空间 %.2f/%.0fM".format(it.usage, it.total) }
                binding.rvGalleryList.adapter?.notifyDataSetChanged()
            }, failBlock = { ToastUtil.showToast(it) })
        }
    }

    private fun createAlbum(name: String) {
        lifecycleScope.launchIOWithErrorText(onError = { ToastUtil.showToast("创建相册失败") }) {
            HttpResponseUtil.executeResponse(ApiManager.getApi().addAlbum(name), successBlock = { album ->
                startActivity(Intent(this@PhotoAlbumActivity, PhotoAlbumDetailActivity::class.java)
                    .putExtra("data", album).putExtra("isNewCreate", true))
            }, failBlock = { ToastUtil.showToast(it) })
        }
    }

    private inner class AlbumAdapter : RecyclerView.Adapter<AlbumAdapter.Holder>() {
        inner class Holder(val item: PhotoAlbumItemBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(PhotoAlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = albums.size + 1

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = holder.item
            if (position == 0) {
                item.tvPhotoAlbumName.text = "新建相册"
                item.tvPhotoAlbumCount.text = ""
                Glide.with(item.ivPhotoAlbum).clear(item.ivPhotoAlbum)
                item.ivPhotoAlbum.setImageResource(R.drawable.placeholder_album)
                item.root.setOnClickListener { AlbumCreateDialog(this@PhotoAlbumActivity) { createAlbum(it) }.show() }
                return
            }
            val album = albums[position - 1]
            item.tvPhotoAlbumName.text = album.album_name
            item.tvPhotoAlbumCount.text = "${(album.statistics?.photo_num ?: 0) + (album.statistics?.video_num ?: 0)}"
            item.ivPhotoAlbum.loadCorner(album.cover ?: "", 16)
            item.root.setOnClickListener {
                startActivity(Intent(this@PhotoAlbumActivity, PhotoAlbumDetailActivity::class.java).putExtra("data", album))
            }
        }
    }
}
