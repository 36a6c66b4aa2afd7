/*
 * Shows the chat emoji panel as two eight-column grids: recently used emojis from ChatEmojiHelper,
 * and the full default set from EaseDefaultEmojiconDatas. Taps in either grid go to the listener
 * given through setListener. Only taps in the full grid are recorded as recent, through
 * saveLatestUseEmoji. The delete icon forwards to onDeleteClick, and updateDeleteButton hides it
 * while the input text is empty. The recent section, header included, is hidden when there are no
 * recent emojis.
 */
package com.lansavik.belroto.chat.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listener.ChatEmojiClickListener
import app.chat3.ChatEmojiHelper
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import com.hyphenate.easeui.domain.EaseEmojicon
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseFragment
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.ViewHelper
import decoration.GridSpacingDecoration

class ChatEmojiDefaultFragment : BaseFragment() {

    /**
     * Null until setListener is called, so taps and delete clicks before then are dropped by the
     * safe calls.
     */
    private var clickListener: ChatEmojiClickListener? = null
    /**
     * Both adapters are created with the fragment and reused. Each registers its own
     * EmojiGridAdapter to render EaseEmojicon items.
     */
    private val latestAdapter = CommonAdapter().register(EmojiGridAdapter())
    private val allAdapter = CommonAdapter().register(EmojiGridAdapter())

    fun setListener(listener: ChatEmojiClickListener) {
        clickListener = listener
    }

    /**
     * The parameter list mirrors TextWatcher.onTextChanged. Visibility depends only on whether s
     * is empty, and the call does nothing while the fragment has no view.
     */
    fun updateDeleteButton(s: CharSequence, start: Int, before: Int, count: Int) {
        view?.findViewById<ImageView>(R.id.iv_delete)?.let { deleteBtn ->
            if (s.isEmpty()) {
                ViewHelper.setGone(deleteBtn)
            } else {
                ViewHelper.setVisible(deleteBtn)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_emoji_default

    override fun initData() {
        latestAdapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int) {
                // The cast relies on the data set in initView, which is all EaseEmojicon.
                val emojicon = data as EaseEmojicon
                clickListener?.onEmojiClick(emojicon)
            }
        })
        allAdapter.setOnItemClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int) {
                val emojicon = data as EaseEmojicon
                clickListener?.onEmojiClick(emojicon)
                // Recording happens after the listener has handled the tap. Picks from the recent
                // grid are not recorded again.
                ChatEmojiHelper.instance.saveLatestUseEmoji(emojicon)
            }
        })
        // requireView throws if initData runs before the fragment's view exists.
        requireView().findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            clickListener?.onDeleteClick()
        }
    }

    override fun initView() {
        val latestRv = requireView().findViewById<RecyclerView>(R.id.rv_latest)
        // Eight columns, matched by the span count passed to GridSpacingDecoration below, with 16
        // dp spacing given for both directions.
        latestRv.layoutManager = GridLayoutManager(context, 8)
        latestRv.addItemDecoration(
            GridSpacingDecoration(
                8,
                DensityUtil2.dpToPxInt(16),
                DensityUtil2.dpToPxInt(16),
                includeEdge = true
            )
        )
        val allRv = requireView().findViewById<RecyclerView>(R.id.rv_all)
        allRv.layoutManager = GridLayoutManager(context, 8)
        allRv.addItemDecoration(
            GridSpacingDecoration(
                8,
                DensityUtil2.dpToPxInt(16),
                DensityUtil2.dpToPxInt(16),
                includeEdge = true
            )
        )
        latestRv.adapter = latestAdapter
        allRv.adapter = allAdapter

        val latestEmojis = ChatEmojiHelper.instance.getLatestUseEmojiList()
        // A null or empty list hides both the header and the grid, and leaves this adapter without
        // data.
        if (latestEmojis.isNullOrEmpty()) {
            ViewHelper.setGone(requireView().findViewById<TextView>(R.id.tv_latest))
            ViewHelper.setGone(latestRv)
        } else {
            ViewHelper.setVisible(requireView().findViewById<TextView>(R.id.tv_latest))
            ViewHelper.setVisible(latestRv)
            latestAdapter.setData(ChatEmojiHelper.instance.getLatestUseEmojiList())
            latestAdapter.notifyDataSetChanged()
        }

        // toMutableList gives the adapter its own copy of the default emoji list.
        allAdapter.setData(EaseDefaultEmojiconDatas.getData().toMutableList())
        allAdapter.notifyDataSetChanged()
    }

    class EmojiGridAdapter : BaseItemAdapter<EaseEmojicon>() {

        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_chat_emoji
        }

        override fun bindItem(holder: ViewHolder, data: EaseEmojicon) {
            // The image comes from a lookup by emojiText in EaseDefaultEmojiconDatas.
            holder.itemView.findViewById<ImageView>(R.id.iv_emoji)
                .setImageResource(EaseDefaultEmojiconDatas.getIconByEmojiText(data.emojiText))
        }
    }
}
