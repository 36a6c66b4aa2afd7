package com.lansavik.belroto.album.ui

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.album.adapter.PreviewPagerAdapter
import app.http.ApiManager
import app.http.HttpResponseUtil
import com.lansavik.belroto.R
import com.lansavik.belroto.album.ui.view.AlbumCommentView
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AlbumComment
import com.lansavik.belroto.bean.AlbumPhotoListBean
import com.lansavik.belroto.bean.PhotoAlbumBean
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.launchIOWithErrorText
import listener.ControllerListener

/**
 * 相册大图预览: the album's photos and videos paged full-screen from the tapped one ("clickIndex"),
 * with the comments of the shown one. On close it hands "curIndex" (its place in the detail list)
 * back to PhotoAlbumDetailActivity.
 */
class AlbumPreviewActivity : BaseActivity(), ControllerListener, AlbumCommentView.CommentPanelListener {
    private var album: PhotoAlbumBean.AlbumListBean? = null
    private val photos = PhotoAlbumDetailActivity.photoList.filter { it.isGroupHead != true }
    private var currentIndex = 0

    override fun getLayoutId(): Int = R.layout.activity_album_preview_layout

    override fun initView() {
        findViewById<ImageView>(R.id.closeButton).setOnClickListener { finish() }
        findViewById<AlbumCommentView>(R.id.comment_view).setOnclickListener(this)
        findViewById<EditText>(R.id.editText).apply {
            visibility = View.GONE
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) sendComment()
                true
            }
        }
    }

    override fun initData() {
        album = intent.getParcelableExtra("data")
        val pager = findViewById<ViewPager2>(R.id.viewPager)
        pager.adapter = PreviewPagerAdapter(this).apply { setData(photos) }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showPhoto(position)
        })
        val clicked = photos.indexOf(intent.getParcelableExtra<AlbumPhotoListBean>("clickIndex"))
        showPhoto(if (clicked == -1) 0 else clicked)
        pager.setCurrentItem(currentIndex, false)
    }

    private fun showPhoto(position: Int) {
        val photo = photos.getOrNull(position) ?: return
        currentIndex = position
        findViewById<TextView>(R.id.textView1).text = "${position + 1}/${photos.size}"
        findViewById<AlbumCommentView>(R.id.comment_view)
            .setAlbumInfo(album?.id ?: 0, photo.id ?: 0, photo.interact_num ?: 0)
    }

    private fun sendComment() {
        val editText = findViewById<EditText>(R.id.editText)
        val content = editText.text.toString().trim()
        val photo = photos.getOrNull(currentIndex) ?: return
        if (content.isEmpty()) {
            ToastUtil.showToast("请输入评论内容")
            return
        }
        lifecycleScope.launchIOWithErrorText(onError = { ToastUtil.showToast("评论失败") }) {
            val result = ApiManager.getApi().addAlbumComment(album?.id ?: 0, photo.id ?: 0, content)
            HttpResponseUtil.executeResponse(result, successBlock = {
                photo.interact_num = (photo.interact_num ?: 0) + 1
                findViewById<AlbumCommentView>(R.id.comment_view).addComment(AlbumComment().apply {
                    this.content = content
                    creator = UserSession.userId
                    create_time = System.currentTimeMillis() / 1000
                })
                editText.setText("")
                editText.visibility = View.GONE
            }, failBlock = { ToastUtil.showToast(it) })
        }
    }

    override fun onExpandChanged(expaned: Boolean) {
        if (!expaned) findViewById<EditText>(R.id.editText).visibility = View.GONE
    }

    override fun onAddCommentClick() {
        findViewById<EditText>(R.id.editText).apply {
            visibility = View.VISIBLE
            requestFocus()
        }
    }

    /** A tap on the photo opens or closes the comments. */
    override fun onClick() {
        val commentView = findViewById<AlbumCommentView>(R.id.comment_view)
        if (commentView.isExpanded()) commentView.hide() else commentView.show()
    }

    override fun showOrHideControler(show: Boolean) {}

    override fun finish() {
        val photo = photos.getOrNull(currentIndex)
        setResult(RESULT_OK, Intent().putExtra("curIndex", PhotoAlbumDetailActivity.photoList.indexOf(photo))
            .putExtra("albumData", album))
        super.finish()
    }
}
