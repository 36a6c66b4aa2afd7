/*
 * Shows one emoji category as a four-column grid and turns a tapped item into an EaseEmojicon for
 * the registered ChatEmojiClickListener. initData reads classifyId and animateEffect from the
 * arguments and starts loadClassifyData, which fetches the category's items and hands them to the
 * shared adapter. Each cell shows a small thumbnail, while a separate Glide request loads the full
 * image and writes its width, height and alpha back onto that cell's bean. A tap only produces an
 * emoji once that request has filled in a non-zero size, and only reaches anyone if
 * setChatEmojiClickListener was called first.
 */
package com.lansavik.belroto.chat.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.hyphenate.easeui.domain.EaseEmojicon
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.bean.ChatEmojiClassifyContentBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.launchIO
import decoration.GridSpacingDecoration
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.android.synthetic.main.fragment_emoji_collect.*
import kotlinx.android.synthetic.main.item_chat_more_report_icon.view.*
import com.bumptech.glide.load.resource.gif.GifDrawable
import listener.ChatEmojiClickListener
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class ChatEmojiClassifyFragment : BaseFragment() {
    /**
     * Category id passed to getTalkEmoji; Bundle.getInt gives 0 when the argument is missing.
     */
    var classifyId = 0
    /**
     * Only the value 1 marks the sent emoji as animated.
     */
    var animateEffect = 0
    private var clickListener: ChatEmojiClickListener? = null
    private val adapter = CommonAdapter().register(EmojiAdapter())

    //表情列表点击了
    fun dispatchEmojiClick(gifBean: ChatEmojiClassifyContentBean) {
        // Both sizes stay 0 until EmojiDrawableTarget has loaded the full image, so taps on items
        // still loading are dropped.
        if (gifBean.width != 0 && gifBean.height != 0) {
            val emojicon = EaseEmojicon()
            emojicon.type = EaseEmojicon.Type.BIG_EXPRESSION
            emojicon.identityCode = gifBean.image_url //发送的名字是图片的url
            emojicon.em_emotion_id = gifBean.id
            emojicon.em_emotion_type = "em_emotion_type_system"
            emojicon.em_emotion_title = gifBean.image_name
            emojicon.em_emotion_thumbnail_url = gifBean.tiny_image_url
            emojicon.em_emotion_url = gifBean.image_url
            emojicon.hasAlpha = gifBean.hasAlpha
            emojicon.em_emotion_animate = animateEffect == 1
            emojicon.width = gifBean.width
            emojicon.height = gifBean.height
            clickListener?.onEmojiClick(emojicon)
        }
    }

    fun setChatEmojiClickListener(mChatEmojiClickListener: ChatEmojiClickListener) {
        clickListener = mChatEmojiClickListener
    }

    override fun initData() {
        // With no arguments nothing is read and no request is made.
        arguments?.run {
            classifyId = getInt("classifyId")
            animateEffect = getInt("animateEffect")
            loadClassifyData()
        }
    }

    fun loadClassifyData() {
        // The first lambda runs when the request fails; the second makes the call and handles its
        // result.
        lifecycleScope.launchIO({
            //失败
            ToastUtil.showToast("网络请求失败，请重试")
        }, {
            val bean = ApiManager.getApi().getTalkEmoji(classifyId)
            // On success the returned list goes to the adapter and every row is redrawn; otherwise
            // the error text is shown as a toast.
            HttpResponseUtil.executeResponse(bean, {
                adapter.setData(it)
                adapter.notifyDataSetChanged()
            }, {
                ToastUtil.showToast(it)
            })
        })
    }

    override fun initView() {
        // Four columns; the decoration below gets the same count of 4 so its spacing matches the
        // grid.
        rv_list.layoutManager = GridLayoutManager(context, 4)
        rv_list.addItemDecoration(
            GridSpacingDecoration(
                4,
                16.dpToPxInt(),
                16.dpToPxInt(),
                16.dpToPxInt(),
                true
            )
        )
        rv_list.adapter = adapter
        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int) {
                (data as ChatEmojiClassifyContentBean).run {
                    dispatchEmojiClick(this)
                    // Logged with the item's name even when dispatchEmojiClick dropped the tap for
                    // lack of a size.
                    Analytics.trackEvent("Chat.Brow.Content.CK", "name", image_name)
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_emoji_collect

    class EmojiAdapter : BaseItemAdapter<ChatEmojiClassifyContentBean>() {
        // Records the loaded image's size and alpha on the bean
        private class EmojiDrawableTarget(private val bean: ChatEmojiClassifyContentBean) :
            SimpleTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                bean.width = resource.intrinsicWidth
                bean.height = resource.intrinsicHeight
                // A GIF is drawn into a bitmap to read its alpha; any other drawable is read as a
                // BitmapDrawable.
                if (resource is GifDrawable) {
                    bean.hasAlpha = resource.toBitmap().hasAlpha()
                } else {
                    bean.hasAlpha = (resource as BitmapDrawable).bitmap.hasAlpha()
                }
            }
        }

        override fun getItemLayoutId(viewType: Int): Int = R.layout.item_chat_more_report_icon

        override fun convert(vh: ViewHolder, data: ChatEmojiClassifyContentBean) {
            val context = vh.itemView.context
            vh.itemView.tv_text.text = data.image_name
            // The thumbnail is what the cell displays; the full image loaded below is only
            // measured, never shown.
            ImageLoadUtil.loadImage(vh.itemView.iv_icon, data.tiny_image_url)

            // The target writes onto this row's bean, so the measured size stays with the data
            // even after the view is recycled.
            Glide.with(context).asDrawable().load(data.image_url)
                .transform(CenterCrop())
                .into(EmojiDrawableTarget(data))
        }
    }
}
