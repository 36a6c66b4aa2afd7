/*
 * Shows a four-column grid of GIF stickers fetched page by page from the server, and turns a
 * tapped sticker into a big-expression EaseEmojicon passed to the registered
 * ChatEmojiClickListener. The first page is cached through ChatEmojiHelper with a timestamp and
 * reused for an hour. The page counter is shared by loadGifs and getGifList: it is raised before
 * each request and lowered again on either failure path. GifAdapter's image target writes each
 * bean's decoded width, height and alpha flag back into the bean, and sendGifEmoji ignores beans
 * whose width or height is still zero.
 */
package com.lansavik.belroto.chat.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.hyphenate.easeui.domain.EaseEmojicon
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ChatGifBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.launchIO
import decoration.GridSpacingDecoration
import app.chat3.ChatEmojiHelper
import com.bumptech.glide.load.resource.gif.GifDrawable
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.android.synthetic.main.item_chat_gif.view.*
import kotlinx.android.synthetic.main.layout_chat_gif_view.view.*
import kotlinx.coroutines.GlobalScope
import listener.ChatEmojiClickListener
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 聊天页表情
 */
class ChatGifView(val ctx: Context) : FrameLayout(ctx) {

    /**
     * Number of the last page added to the grid; 0 means none yet.
     */
    private var page = 0
    private val adapter = CommonAdapter().register(GifAdapter())

    /**
     * Stays null until setChatEmojiClickListener is called, so taps before then are dropped.
     */
    private var chatEmojiClickListener: ChatEmojiClickListener? = null

    /**
     * The layout is inflated first because the synthetic view references used by setupViews look
     * up views inside it; loadGifs runs after the adapter is attached.
     */
    init {
        View.inflate(ctx, R.layout.layout_chat_gif_view, this)
        setupViews()
        loadGifs()
    }

    private fun loadGifs() {
        // 缓存保存不足一小时且不为空时直接使用缓存
        val lastSaveTime = ChatEmojiHelper.instance.getGifSaveTime()
        // 60 * 60 * 1000 = 3,600,000 ms, so a cache saved 59 minutes ago is reused and one saved
        // 61 minutes ago is refetched.
        if (System.currentTimeMillis() - lastSaveTime < 60 * 60 * 1000) {
            val list = ChatEmojiHelper.instance.getGifList()
            if (list == null || list.isEmpty()) {
                getGifList()
            } else {
                // The cached list counts as page 1, so the next load-more requests page 2.
                page = 1
                adapter.listData.addAll(list)
                adapter.notifyDataSetChanged()
            }
        } else {
            getGifList()
        }
    }

    private fun setupViews() {
        // Four columns, matching the span of the decoration below and the divide-by-four cell size
        // in GifAdapter.
        rv_gif.layoutManager = GridLayoutManager(ctx, 4)
        rv_gif.addItemDecoration(
          GridSpacingDecoration(4, DimenUtil.dpToPxInt(1), DimenUtil.dpToPxInt(1))
        )
        rv_gif.adapter = adapter

        // Pull-to-refresh is off, so more pages are requested only through load-more.
        layout_refresh.setEnableRefresh(false)
        layout_refresh.setOnLoadMoreListener { getGifList() }

        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(item: Any?, position: Int) {
                Analytics.trackEvent("Chat.Gif.CK")
                // The cast relies on the adapter holding only ChatGifBean items.
                sendGifEmoji(item as ChatGifBean)
            }
        })

        // After a failed first page the counter is back at 0, so retrying asks for page 1 again.
        iv_reload.setOnClickListener { getGifList() }
    }

    fun getGifList() {
        // Raised before the request so the call uses the new page number; both failure branches
        // lower it, so page again names the last page that loaded.
        page++
        GlobalScope.launchIO(onError = {
            if (page == 1) {
                // The error layout is shown only when the grid has nothing yet; a failed later
                // page only shows a toast.
                ViewHelper.setVisible(layout_error)
            }
            ToastUtil.showToast("网络请求失败，请重试")
            layout_refresh.finishLoadMore()
            page--
        }) {
            val resp = ApiManager.getApi().getGifList(page)
            HttpResponseUtil.executeResponse(resp, {
                ViewHelper.setGone(layout_error)
                layout_refresh.finishLoadMore()
                adapter.listData.addAll(it)
                adapter.notifyDataSetChanged()
                // A page with fewer than 20 items is taken as the last one. For example, 13 items
                // turns load-more off for the rest of this view's life.
                if (it.size < 20) {
                    layout_refresh.setEnableLoadMore(false)
                }

                // Only page 1 is cached, together with the time that loadGifs compares against.
                if (page == 1) {
                    ChatEmojiHelper.instance.saveGifList(it)
                    ChatEmojiHelper.instance.saveGifSaveTime(System.currentTimeMillis())
                }

            }, {
                // Failure reported in the response: same rollback as the exception path, but
                // without a toast.
                if (page == 1) {
                    ViewHelper.setVisible(layout_error)
                }
                layout_refresh.finishLoadMore()
                page--
            })
        }
    }

    fun sendGifEmoji(gifBean: ChatGifBean) {
        // Zero width or height means the size was never recorded, for example because the item's
        // image has not finished loading into the grid.
        if (gifBean.width == 0 || gifBean.height == 0) return
        val emojicon = EaseEmojicon().apply {
            type = EaseEmojicon.Type.BIG_EXPRESSION
            identityCode = gifBean.image_url
            em_emotion_id = gifBean.id
            em_emotion_type = "em_emotion_type_GIF"
            em_emotion_title = "表情"
            em_emotion_thumbnail_url = ""
            em_emotion_url = gifBean.image_url
            hasAlpha = gifBean.hasAlpha
            em_emotion_animate = false
            width = gifBean.width
            height = gifBean.height
        }

        chatEmojiClickListener?.onExpressionClick(emojicon)
    }

    fun setChatEmojiClickListener(mChatEmojiClickListener: ChatEmojiClickListener) {
        chatEmojiClickListener = mChatEmojiClickListener
    }

    class GifAdapter : BaseItemAdapter<ChatGifBean>() {
        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_chat_gif
        }

        override fun convert(holder: ViewHolder, data: ChatGifBean) {
            holder.itemView.apply {
                // Each cell is square with side (screen width − 5dp) / 4 in integer pixels; on a
                // 1080px screen at 3x density that gives (1080 − 15) / 4 = 266px.
                val layoutParams = iv_emoji?.layoutParams as FrameLayout.LayoutParams?
                layoutParams?.width =
                  (DensityUtil2.getScreenWidth(holder.mContext) - DimenUtil.dpToPxInt(5)) / 4
                layoutParams?.height =
                  (DensityUtil2.getScreenWidth(holder.mContext) - DimenUtil.dpToPxInt(5)) / 4

                iv_emoji.layoutParams = layoutParams

                // The custom target both shows the image and stores its size in the bean that
                // sendGifEmoji later reads.
                Glide.with(context).load(data.image_url)
                  .into(EmojiSizeTarget(this, iv_emoji, holder, data))

            }
        }

        class EmojiSizeTarget(
          val itemView: View,
          view: ImageView,
          val holder: ViewHolder,
          val data: ChatGifBean
        ) : DrawableImageViewTarget(view) {
            override fun onResourceReady(
              resource: Drawable,
              transition: Transition<in Drawable>?
            ) {
                // The drawable is displayed first, then its dimensions are copied into the bean.
                super.onResourceReady(resource, transition)
                // A GIF is drawn into a bitmap to read its size and alpha; every other resource is
                // cast to BitmapDrawable.
                if (resource is GifDrawable) {
                    val bitmap = resource.toBitmap()
                    data.width = bitmap.width
                    data.height = bitmap.height
                    data.hasAlpha = bitmap.hasAlpha()
                } else {
                    data.width = (resource as BitmapDrawable).bitmap.width
                    data.height = resource.bitmap.height
                    data.hasAlpha = resource.bitmap.hasAlpha()
                }

            }


        }
    }
}
