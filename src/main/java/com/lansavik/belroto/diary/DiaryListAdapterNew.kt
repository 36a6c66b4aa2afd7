package com.lansavik.belroto.diary

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.util.DensityUtil
import dialog.DiaryViewHolder
import app.binding.FooterDiaryBinding
import app.binding.ItemDiaryListBinding as ItemDiaryListLayoutBinding
import app.binding.ItemPersonEmptyBinding

class DiaryListAdapterNew(val ctx: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: MutableList<DiaryListItemContentBean> = ArrayList()
    fun addData(data: List<DiaryListItemContentBean>) {
        items.addAll(data)
        // The appended block starts at the old size. For example, 10 existing items plus 5 new
        // ones are inserted at index 10. A list that was empty showed the placeholder row instead,
        // so it is redrawn whole.
        if (items.size == data.size) notifyDataSetChanged() else notifyItemRangeInserted(items.size - data.size, data.size)
    }

    override fun getItemCount(): Int {
        // An empty list gives only the placeholder row, even when the footer flag is set.
        // Otherwise a visible footer adds one trailing row.
        return if (items.isEmpty()) 1 else if (footerVisible) items.size + 1 else items.size
    }

    // 0: empty placeholder, 1: diary item, 2: footer
    override fun getItemViewType(position: Int): Int {
        // The footer can only take the last position, so every diary row's position equals its
        // index in items.
        return if (items.isEmpty()) 0 else if (footerVisible && position == itemCount - 1) 2 else 1
    }

    private var footerVisible = false
    fun hideFooter() {
        // The footer row's removal is reported only when it was counted.
        val wasCounted = footerVisible && items.isNotEmpty()
        footerVisible = false
        if (wasCounted) notifyItemRemoved(items.size)
    }

    fun showFooter() {
        // The footer row takes position items.size, and its insertion is reported only when it
        // was not counted already.
        val wasCounted = footerVisible || items.isEmpty()
        footerVisible = true
        if (!wasCounted) notifyItemInserted(items.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DiaryViewHolder) {
            holder.bind(position, items[position])
        } else if (holder is EmptyViewHolder) {
            holder.binding.emptyText.text = "暂无日记内容，快去添加吧~"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val binding = ItemDiaryListLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = DiaryViewHolder(binding)
            // The listener is handed over when the holder is created. Holders made before
            // setOnDiaryActionListener keep the earlier value, which may be null.
            holder.setListener(listener)
            return holder
        } else if (viewType == 2) {

            val binding = FooterDiaryBinding.inflate( LayoutInflater.from(parent.context), parent, false)

            return FooterViewHolder(binding)
        } else {
            val binding = ItemPersonEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = EmptyViewHolder(binding)
            val params = holder.binding.container
            // Adds 60dp of bottom padding to the placeholder's container.
            params.setPadding(0, 0, 0, DensityUtil.dpToPxInt(60))
            return holder
        }
    }

    private var listener: OnDiaryActionListener? = null

    fun setOnDiaryActionListener(listener: OnDiaryActionListener) {
        this.listener = listener
    }

    class EmptyViewHolder(val binding: ItemPersonEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FooterViewHolder(val binding: FooterDiaryBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnDiaryActionListener {
        fun onItemClick(position: Int, itemId: Long)
        fun onRangeChanged(start: Int, end: Int)
        fun onLoadMore()
    }
}
