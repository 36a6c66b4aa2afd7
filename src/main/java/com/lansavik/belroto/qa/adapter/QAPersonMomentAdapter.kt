/*
 * Feeds a RecyclerView with MomentBean rows: a placeholder row when the list is empty, otherwise
 * one row per moment plus an optional footer after the last one. Count and view type both come
 * from dataList and showFooter, with view type 5 marking the placeholder. Normal rows go to
 * PersonMomentViewHolder, which gets the listener once at creation and its position on each bind.
 * Accuse rows get a click handler here that reports the item through onItemAction. Rows are
 * replaced with setData, merged with addAll and dropped with removeItem.
 */
package com.lansavik.belroto.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FooterQaPersonEndBinding
import app.binding.ItemQaPersonMomentNormalBinding
import app.binding.QaIndexAccuseContentBinding
import app.binding.QaPersonDailyEmptyItemBinding
import com.lansavik.belroto.bean.MomentBean
import com.lansavik.belroto.qa.view.PersonMomentViewHolder

/**
 * 问答单元的视图展示
 */
class QAPersonMomentAdapter(val ctx: Context)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backs every row except the placeholder and footer; it is private, so every change goes
     * through the methods below.
     */
    private var dataList = mutableListOf<MomentBean>()
    private var showFooter = false

    /**
     * Accuse clicks read this when they fire, but normal holders receive it only when created, so
     * a later setListener reaches accuse rows and not existing normal rows.
     */
    private var listener: MomentActionListener? = null

    /**
     * An empty list still returns 1 for the placeholder; the footer adds a row only when data
     * exists.
     */
    override fun getItemCount(): Int {
        if (dataList.isNotEmpty()) {
            return if (showFooter) (dataList.size + 1) else dataList.size
        } else {
            return 1
        }
    }

    /**
     * Order matters: the empty test guards indexing, and the footer test runs before audit_level
     * is read because the footer position equals dataList.size. Example: 2 moments with the footer
     * shown means positions 0 and 1 are checked for audit_level 1, and position 2 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataList.isEmpty()) {
            // 5 is the placeholder type, matched by the same literal in onCreateViewHolder.
            5
        } else if (showFooter && (position == (itemCount - 1))) {
            // 应该显示
            TYPE_FOOTER
        } else if (dataList.isNotEmpty() && dataList[position].audit_level==1) {
            TYPE_ACCUSE
        } else {
            TYPE_NORMAL
        }
    }

    /**
     * 新添加的数据去重
     */
    private fun addUnique(newDataList: List<MomentBean>) {
        // contains compares with equals, so repeats inside the new batch also collapse, and
        // first-seen order is kept.
        for (bean in newDataList) {
            if (!dataList.contains(bean)) {
                dataList.add(bean)
            }
        }
    }

    /**
     * Redraws every row, since appended data may also replace the placeholder.
     */
    fun addAll(dataList: List<MomentBean>) {
        addUnique(dataList)
        notifyDataSetChanged()
    }

    /**
     * Only the first equal bean is removed. If the list becomes empty, the placeholder takes its
     * place, so the whole set is redrawn rather than one removal being reported.
     */
    fun removeItem(item: MomentBean) {
        val index = dataList.indexOf(item)
        if (index != -1) {
            dataList.removeAt(index)
            if (dataList.isEmpty()) {
                notifyDataSetChanged()
            } else {
                notifyItemRemoved(index)
                // Rebinds the rows from the removed index onward, since accuse click handlers hold the
                // position from their last bind.
                notifyItemRangeChanged(index, itemCount - index)
            }
        }
    }

    /**
     * Null for positions at or past the data, which means the footer or the placeholder.
     */
    fun getItem(pos: Int): MomentBean? {
        return if (dataList.isEmpty() || pos >= dataList.size) {
            null
        } else {
            dataList[pos]
        }
    }

    /**
     * Only clears the flag; no change notice is sent here.
     */
    fun hideFooter() {
        showFooter = false
    }

    /**
     * The footer is counted only when data exists, so its insertion at position dataList.size is
     * reported only then.
     */
    fun showFooter() {
        showFooter = true
        if (dataList.isNotEmpty()) {
            notifyItemInserted(dataList.size)
        }
    }

    /**
     * Placeholder and footer holders match neither branch and stay unbound. A
     * PersonMomentViewHolder gets its position, context and bean on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PersonMomentViewHolder){
            holder.bind(position, ctx, dataList[position])
        } else if (holder is AccuseViewHolder) {
            holder.itemView.setOnClickListener {
                // The bean is read from dataList when the click happens, at the position captured
                // at the last bind, and is reported with go false.
                listener?.onItemAction(position, dataList[position], false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ACCUSE -> {
                val binding = QaIndexAccuseContentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AccuseViewHolder(binding)
            }
            TYPE_FOOTER -> {
                val binding = FooterQaPersonEndBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FooterViewHolder(binding)
            }
            5 -> {
                val binding = QaPersonDailyEmptyItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return EmptyViewHolder(binding)
            }
            else -> {
                val binding = ItemQaPersonMomentNormalBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // Sets the holder's listener to whatever this adapter holds at creation time.
                return PersonMomentViewHolder(binding).apply {
                    this.listener = this@QAPersonMomentAdapter.listener
                }
            }
        }
    }

    fun setListener(listener: MomentActionListener) {
        this.listener = listener
    }

    fun setData(dataList: List<MomentBean>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }

    class FooterViewHolder(val binding: FooterQaPersonEndBinding) :
        RecyclerView.ViewHolder(binding.root)

    internal class EmptyViewHolder(val binding: QaPersonDailyEmptyItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class AccuseViewHolder(binding: QaIndexAccuseContentBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_ACCUSE = 2
        const val TYPE_FOOTER = 3
    }

    /**
     * Inside this adapter, onItemAction is called only from accuse rows, and always with go false.
     */
    interface MomentActionListener {
        fun onItemAction(position: Int, item: MomentBean, go: Boolean)
        fun onItemClick(item: MomentBean)
    }

}
