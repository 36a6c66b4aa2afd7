/*
 * Shows the user's collected emoji in a five-column grid and hands a tapped emoji to the
 * registered ChatEmojiClickListener as a big-expression EaseEmojicon. The first cell is a fixed
 * tile that opens ChatManageEmojiActivity. loadCollectEmoji fetches the list from the server into
 * collectList, the same list given to the adapter, and rebuilds it in place. While each cell
 * binds, CollectEmojiAdapter shows the thumbnail and also loads the full image into an
 * EmojiSizeTarget, which writes width, height and alpha back onto the bean. dispatchCollectEmoji
 * only sends beans whose size has been filled in, and a result from the manage screen either
 * triggers a reload or dispatches the beans it selected.
 */
package com.lansavik.belroto.chat.ui

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.hyphenate.easeui.domain.EaseEmojicon
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.bean.ChatEmojiCollectBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.launchIOWithErrorText
import com.lansavik.belroto.util.loadImage
import decoration.GridSpacingDecoration
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.android.synthetic.main.fragment_emoji_collect.*
import kotlinx.android.synthetic.main.item_chat_emoji_collect.view.*
import listener.ChatEmojiClickListener
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder

/**
 * 功能模块:
 *
 * 微聊的收藏表情的Fragment
 *
 */
class ChatEmojiCollectFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_emoji_collect

    /**
     * Single-type adapter: the placeholder tile and the real emoji both use CollectEmojiAdapter,
     * which tells them apart only by position.
     */
    private val adapter = CommonAdapter().register(CollectEmojiAdapter())
    /**
     * After any load, index 0 holds an empty placeholder bean and real entries start at index 1;
     * the list is changed in place and never reassigned.
     */
    private var collectList: MutableList<ChatEmojiCollectBean> = mutableListOf()

    /**
     * Null until setChatEmojiClickListener is called, and taps are silently dropped while it is
     * null.
     */
    private var clickListener: ChatEmojiClickListener? = null


    override fun initView() {
        rv_list.layoutManager = GridLayoutManager(context, 5)
        rv_list.addItemDecoration(
            GridSpacingDecoration(
                5,
                dpToPxInt(14),
                dpToPxInt(14),
                dpToPxInt(14),
                true
            )
        )
        rv_list.adapter = adapter
        adapter.setData(collectList)

        adapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(item: Any?, position: Int) {
                // Position 0 is the placeholder that every load path adds, so it opens the manage
                // screen instead of being sent.
                if (position == 0) {
                    Analytics.trackEvent("Chat.ManagementBrow.CK")
                    val toManage = Intent(activity, ChatManageEmojiActivity::class.java)
                    // Started from the fragment so the result comes back to this fragment's
                    // onActivityResult under REQUEST_CODE_MANAGE.
                    startActivityForResult(toManage, REQUEST_CODE_MANAGE)
                } else {
                    val bean: ChatEmojiCollectBean = item as ChatEmojiCollectBean

                    dispatchCollectEmoji(bean)
                }
            }
        })


    }

    companion object {
        const val REQUEST_CODE_MANAGE = 101
    }

    override fun initData() {

        loadCollectEmoji()

    }

    fun setChatEmojiClickListener(mChatEmojiClickListener: ChatEmojiClickListener) {
        clickListener = mChatEmojiClickListener
    }

    /**
     * 加载表情收藏列表
     *
     */
    fun loadCollectEmoji() {
        // All three outcomes (the first lambda, the success callback and the failure-message
        // callback) clear the list and re-add the empty placeholder, so the manage tile survives a
        // failed request and an empty result shows only that tile.
        lifecycleScope.launchIOWithErrorText({
            ToastUtil.showToast("网络请求失败，请重试")
            collectList.clear()
            collectList.add(ChatEmojiCollectBean())
            adapter.notifyDataSetChanged()
        }) {
            val bean = ApiManager.getApi().getEnshrineList()

            HttpResponseUtil.executeResponse(bean, { data: List<ChatEmojiCollectBean> ->
                collectList.clear()
                collectList.add(ChatEmojiCollectBean())
                // Server items follow the placeholder; for example, three returned emoji give a
                // list of four, with the first emoji at index 1.
                collectList.addAll(data)
                adapter.notifyDataSetChanged()
            }, { message: String ->
                ToastUtil.showToast(message)
                collectList.clear()
                collectList.add(ChatEmojiCollectBean())
                adapter.notifyDataSetChanged()
            })
        }
    }

    fun dispatchCollectEmoji(collectBean: ChatEmojiCollectBean) {
        // width and height stay 0 until EmojiSizeTarget has loaded the full image, so a tap before
        // then, or on the placeholder bean, sends nothing.
        if (collectBean.width != 0 && collectBean.height != 0) {
            val emojicon = EaseEmojicon()
            emojicon.type = EaseEmojicon.Type.BIG_EXPRESSION
            emojicon.identityCode = collectBean.image
            emojicon.em_emotion_id = collectBean.id
            emojicon.em_emotion_type = "em_emotion_type_GIF"
            emojicon.em_emotion_title = "表情"
            emojicon.em_emotion_thumbnail_url = collectBean.image_thumb
            // The full image URL serves as both the identity code and the emotion URL, while the
            // thumbnail URL is kept separately.
            emojicon.em_emotion_url = collectBean.image
            emojicon.hasAlpha = collectBean.hasAlpha
            emojicon.em_emotion_animate = false

            emojicon.width = collectBean.width
            emojicon.height = collectBean.height

            clickListener?.onEmojiClick(emojicon)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_MANAGE && resultCode == Activity.RESULT_OK) {
            // 收藏有变动时重新加载列表
            if (data?.getBooleanExtra("isChanged", false) == true) {
                loadCollectEmoji()
                // The return skips selectList, so a result that both changed the collection and
                // carried selections only reloads.
                return
            }
            val bundle = data?.getBundleExtra("selectList")
            if (bundle != null) {
                // Each selected bean goes through dispatchCollectEmoji in list order, so only
                // beans with a nonzero width and height reach the listener.
                val selectList = bundle.getSerializable("data") as ArrayList<ChatEmojiCollectBean>
                for (bean in selectList) {
                    dispatchCollectEmoji(bean)
                }
            }
        }
    }


    class CollectEmojiAdapter : BaseItemAdapter<ChatEmojiCollectBean>() {
        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_chat_emoji_collect
        }

        override fun convertItem(vh: ViewHolder, data: ChatEmojiCollectBean) {
            vh.apply {
                val view = itemView
                val lp = view.iv_emoji?.layoutParams as FrameLayout.LayoutParams?

                //动态计算大小
                lp?.width = (DensityUtil2.getScreenWidth(mContext) - dpToPxInt(96)) / 5
                // Worked example: on a 1080 px screen where dpToPxInt(96) gives 288, each cell is
                // (1080 - 288) / 5 = 158 px; width and height share the formula, so cells stay
                // square.
                lp?.height = (DensityUtil2.getScreenWidth(mContext) - dpToPxInt(96)) / 5
                view.iv_emoji.layoutParams = lp

                // Checks the bound position rather than the bean's contents, matching the click
                // handler's position 0 check.
                if (bindingAdapterPosition == 0) {
                    view.iv_emoji.setImageResource(R.drawable.lt_bq_sc_tj_icon)
                } else {
                    view.iv_emoji.loadImage(data.image_thumb, isGif = true)

                    // This second load displays nothing; its target stores the full image's
                    // intrinsic size and alpha on the same bean that dispatchCollectEmoji later
                    // reads.
                    Glide.with(view.context)
                        .asDrawable()
                        .load(data.image)
                        .transform(CenterCrop())
                        .into(
                            EmojiSizeTarget(
                                vh,
                                data
                            )
                        )
                }
            }
        }
    }


}
