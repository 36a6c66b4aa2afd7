/*
 * Shows a four-column grid of items, each an icon and a title from a ReasonBean, and passes taps
 * to one registered listener. On construction the view inflates its layout, wires a CommonAdapter
 * backed by the nested EmojiAdapter, and fills it from the DiaryHelper interact list. That list is
 * loaded only when the cached copy is null or empty. Each tap is logged through Reporter before it
 * reaches the OnEmojiClickListener with its adapter position.
 */
package com.lansavik.belroto.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diary.DiaryHelper
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ItemClickListener
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ReasonBean
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.loadImage
import decoration.GridSpacingDecoration

class EmojiListView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet),
    ItemClickListener<Any> {

    /**
     * Kept as a field so that loadEmojis and the asynchronous load callback fill the same adapter
     * that the RecyclerView shows.
     */
    private var adapter: CommonAdapter? = null
    private var selectedPosition = -1

    private var onEmojiClickListener: OnEmojiClickListener? = null

    init {

        LayoutInflater.from(context).inflate(R.layout.view_emoji, this, true)

        findViewById<RecyclerView>(R.id.rv_emoji_list).apply {
            layoutManager = GridLayoutManager(context, 4)
            val gridSpacing = 4
            addItemDecoration(GridSpacingDecoration(gridSpacing, DimenUtil.dpToPxInt(26), DimenUtil.dpToPxInt(18)))
            // The field is assigned here, before loadEmojis runs at the end of init, so the
            // null-safe calls there reach a real adapter.
            this@EmojiListView.adapter = CommonAdapter().register(EmojiAdapter::class.java)
            this@EmojiListView.adapter?.setOnItemClickListener(this@EmojiListView)
            adapter = this@EmojiListView.adapter
        }

        loadEmojis()
    }

    private fun loadEmojis() {
        // Reuses the list DiaryHelper already holds; only a null or empty list triggers a load,
        // and its callback fills the grid later.
        var data = DiaryHelper.getInstance().interactList
        if (data.isNullOrEmpty()) {
            DiaryHelper.getInstance().loadInteractList {
                adapter?.setData(it)
                adapter?.notifyDataSetChanged()
            }
        } else {
            adapter?.setData(data)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onItemClick(item: Any?, position: Int) {
        // A null item is ignored, while a non-null item that is not a ReasonBean throws
        // ClassCastException here.
        val data = item as ReasonBean?
        data?.let {
            // A null title is logged as an empty string.
            Reporter.trackEvent("Movie.Emoji.Content.CK", "type", data.title ?: "")
            onEmojiClickListener?.onEmojiClick(it, position)
        }

    }

    /**
     * Only one listener is held, so a later call replaces the earlier one; with none set, taps are
     * still logged.
     */
    fun setOnEmojiClickListener(listener: OnEmojiClickListener) {
        onEmojiClickListener = listener
    }

    interface OnEmojiClickListener {
        fun onEmojiClick(data: ReasonBean?, position: Int)
    }

    class EmojiAdapter : BaseItemAdapter<ReasonBean>() {
        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_im_interact_list
        }

        override fun bindItem(holder: ViewHolder, data: ReasonBean) {
            holder.itemView.apply {
                findViewById<ImageView>(R.id.iv_interact).apply {
                    loadImage(data.icon)
                }
                findViewById<TextView>(R.id.tv_name).apply {
                    text = data.title
                }
            }
        }
    }

}
