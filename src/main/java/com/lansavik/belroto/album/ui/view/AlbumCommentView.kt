/*
 * A comment panel slides up from below its own height to show comments for an album item, and
 * slides back down to hide them. setAlbumInfo stores the ids and count, clearing loaded comments
 * when the target changes. show fetches one page of up to 50 comments only while the list is
 * empty, and applies the reply on the main thread only if it still matches the latest request.
 * addComment puts a new comment first and raises the count locally. The listener hears every
 * expand change and the add-comment tap.
 */
package com.lansavik.belroto.album.ui.view

import android.animation.ObjectAnimator
import com.lansavik.belroto.util.CoroutineScopeKtx
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.http.ApiManager
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.AlbumComment
import com.lansavik.belroto.util.loadWithCache
import com.lansavik.belroto.view.anniversary.NiceImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

/**
 * 相册评论列表
 */
class AlbumCommentView : RelativeLayout {

    private var expanded = false        // 是否展开
    private var hiddenOffset = 0f
    private var albumId = 0
    private var targetId = 0
    private var commentCount = 0
    private lateinit var mAdapter: CommonAdapter

    private var comments = mutableListOf<AlbumComment>()

    private var animator: ObjectAnimator? = null

    private var fetchSeq = 0

    private var listener: CommentPanelListener? = null

    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_album_comment_layout, this, true)
        initView()
    }

    private fun getAlbumCommentList() {
        // Each fetch takes a new sequence number, so a reply from an older fetch is dropped at the
        // check below. For example, if a fetch with seq 1 is still running when one with seq 2
        // starts, the seq 1 reply no longer matches fetchSeq 2 and is ignored.
        val seq = ++fetchSeq
        // The ids are captured before the coroutine starts, so the request and the later target
        // check use the values from the moment of the call.
        val requestAlbumId = albumId
        val requestTargetId = targetId
        CoroutineScopeKtx.launchIO(GlobalScope) {
            val response = ApiManager.getApi().getAlbumCommentList(requestAlbumId, requestTargetId, 1, 50)
            withContext(Dispatchers.Main) {
                // Ignore the reply unless it is the newest fetch, the target is unchanged and the
                // status is 200 with data. An empty or null list leaves the panel as it is.
                if (seq == fetchSeq && requestTargetId == targetId && response?.status == 200 && response.data != null) {
                    val albumCommentList = response.data
                    albumCommentList.list?.let {
                        if (it.isNotEmpty()) {
                            comments.addAll(it)
                            mAdapter.notifyDataSetChanged()

                        }
                    }
                }
            }
        }
    }

    /**
     * 添加一个评论
     */
    fun addComment(albumComment: AlbumComment) {
        // The count is raised locally and not fetched again, so the header stays in step with the
        // comments added here.
        commentCount++
        findViewById<TextView>(R.id.tv_album_comment_list_num).text = "互动(${commentCount})"
        // Either branch leaves the new comment at index 0, at the top of the list.
        if (comments.size > 0) {
            comments.add(0, albumComment)
        } else {
            comments.add(albumComment)
        }
        mAdapter.notifyDataSetChanged()
    }

    fun animateTranslation(from:Float, to:Float) {
        animator = ObjectAnimator.ofFloat(this, "translationY", from, to)
        animator?.start()
    }

    /**
     * 显示评论view
     */
    fun show() {
        expanded = true
        // An empty list triggers a fetch, so reopening the panel for the same target reuses the
        // comments already loaded.
        if (comments.size == 0) {
            getAlbumCommentList()
        }
        findViewById<TextView>(R.id.tv_album_comment_list_num).text = "互动(${commentCount})"
        // Slides from the hidden offset, which is the panel's own measured height, up to its
        // resting position.
        animateTranslation(hiddenOffset, 0f)
        listener?.onExpandChanged(expanded)
    }

    /**
     * 隐藏评论
     */
    fun hide() {
        expanded = false
        // Reverses show, moving the panel down by its full height so it sits out of view.
        animateTranslation(0f, hiddenOffset)
        listener?.onExpandChanged(expanded)
    }

    fun initView() {
        findViewById<ImageView>(R.id.img_album_comment_down).setOnClickListener {
            hide()
        }
        findViewById<TextView>(R.id.tv_album_comment_add2).setOnClickListener {
            hide()
            listener?.onAddCommentClick()
        }
        findViewById<RecyclerView>(R.id.rv_album_comment_list).apply {
            hasFixedSize()
            mAdapter = CommonAdapter().register(AlbumCommentAdapter::class.java)
        }
        mAdapter.setData(comments)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_album_comment_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_album_comment_list).adapter = mAdapter
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The offset is taken once, from the first layout that gives a positive height. A zero
        // height leaves it at 0, so the next layout tries again, and the panel starts hidden below
        // its slot.
        if (hiddenOffset <= 0) {
            hiddenOffset = measuredHeight.toFloat()
            translationY = hiddenOffset
        }
    }

    /**
     * 评论列表是否展开
     */
    fun isExpanded() = expanded

    /**
     *  设置相册信息
     */
    fun setAlbumInfo(album_id:Int, target_id:Int, comment_count:Int) {
        albumId = album_id
        // Comments are cleared only when the target changes, so a new album id with the same
        // target keeps the current list.
        if (targetId != target_id) {
            comments.clear()
            mAdapter.notifyDataSetChanged()
        }
        targetId = target_id
        commentCount = comment_count
        findViewById<TextView>(R.id.tv_album_comment_list_num).text = "互动(${comment_count})"
    }

    /**
     * 设置评论窗口监听
     */
    fun setOnclickListener(listener: CommentPanelListener) {
        this.listener = listener
    }

    class AlbumCommentAdapter : BaseItemAdapter<AlbumComment>() {
        private val dateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_album_comment_list
        }

        override fun bindData(holder: ViewHolder, data: AlbumComment) {
            val itemView = holder.itemView
            itemView.findViewById<NiceImageView>(R.id.img_album_comment_head).loadWithCache(data.avatar!!)
            itemView.findViewById<TextView>(R.id.tv_album_comment_nick).text = data.nick_name
            itemView.findViewById<TextView>(R.id.tv_album_comment_content).text = data.content
            // create_time is taken as seconds and multiplied by 1000 into the milliseconds that
            // Date expects, so 1 becomes 1000 ms.
            itemView.findViewById<TextView>(R.id.tv_album_comment_time).text = dateFormat.format(Date(data.create_time * 1000))
        }
    }

    /**
     * The panel reports its state here. onExpandChanged gets the new expanded flag, and
     * onAddCommentClick fires after the panel hides.
     */
    interface CommentPanelListener {
        fun onExpandChanged(expaned:Boolean)
        fun onAddCommentClick()
    }
}
