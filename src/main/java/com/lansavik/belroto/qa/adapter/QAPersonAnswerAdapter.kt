/*
 * Feeds a RecyclerView with AnswerBean rows, showing one placeholder row when the list is empty
 * and an optional footer row after the last answer. getItemCount and getItemViewType both read
 * dataList and showFooter, so the row count and the type picked for each position agree.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills only answer
 * rows. Set the listener before rows are created, because it is handed to each AnswerViewHolder
 * only when that holder is made.
 */
package com.lansavik.belroto.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FooterQaPersonEndBinding
import app.binding.ItemQaPersonAnswerBinding
import app.binding.ItemQaPersonAnswerEmptyBinding
import app.binding.QaIndexAccuseContentBinding
import com.lansavik.belroto.bean.AnswerBean
import com.lansavik.belroto.qa.view.AnswerViewHolder

/**
 * 问答单元回答的视图展示
 */
class QAPersonAnswerAdapter(val ctx: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to each AnswerViewHolder in onCreateViewHolder; a holder made before setListener
     * keeps null.
     */
    private var listener: AnswerActionListener? = null
    private var dataList = arrayListOf<AnswerBean>()
    /**
     * When true and answers exist, one extra row is counted after the last answer.
     */
    private var showFooter = false

    /**
     * The empty test comes first so dataList is never indexed when empty. The footer test runs
     * before audit_level is read because the footer position equals dataList.size. Example: 3
     * answers with the footer shown give itemCount 4, so position 3 is the footer and positions 0
     * to 2 are checked for audit_level 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            dataList.isEmpty() -> {
                // View type 4 marks the lone placeholder row; onCreateViewHolder matches the same
                // literal.
                4
            }
            showFooter && (position == (itemCount - 1)) -> {
                TYPE_FOOTER
            }
            // A null question_detail makes the test false, so that answer gets the normal layout.
            dataList.isNotEmpty() && dataList[position].question_detail?.audit_level == 1 -> TYPE_ACCUSE
            else -> TYPE_NORMAL
        }
    }

    /**
     * Never returns 0: an empty list still yields one placeholder row, and the footer counts only
     * alongside data.
     */
    override fun getItemCount(): Int {
        if (dataList.isNotEmpty()) {
            return if (showFooter) (dataList.size + 1) else dataList.size
        } else {
            return 1
        }
    }

    /**
     * Membership uses equals through contains, so repeats inside newDataList are dropped too, and
     * first-seen order is kept.
     */
    private fun addUnique(newDataList: List<AnswerBean>) {
        for (bean in newDataList) {
            if (!dataList.contains(bean)) {
                dataList.add(bean)
            }
        }
    }

    /**
     * Replaces the whole list, keeping any duplicates in the input, and redraws every row.
     */
    fun setData(dataList: List<AnswerBean>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * Emptying the list turns the rows into the placeholder, a type change one removal notice
     * cannot express, so everything is redrawn. Otherwise rows from index to the end, footer
     * included, rebind with their new positions. Example: removing index 1 of 4 answers with the
     * footer leaves itemCount 4, so rows 1 to 3 are refreshed.
     */
    fun removeItem(item: AnswerBean) {
        val index = dataList.indexOf(item)
        if (index != -1) {
            dataList.removeAt(index)
            if (dataList.isEmpty()) {
                notifyDataSetChanged()
                return
            }
            notifyItemRemoved(index)
            notifyItemRangeChanged(index, itemCount - index)
        }
    }

    /**
     * Gives null for the placeholder and footer positions, which lie at or past dataList.size.
     */
    fun getItem(pos: Int): AnswerBean? {
        return if (dataList.isEmpty() || pos >= dataList.size) {
            null
        } else {
            dataList[pos]
        }
    }

    /**
     * Merges new beans without duplicates, then redraws all rows.
     */
    fun addAll(dataList: List<AnswerBean>) {
        addUnique(dataList)
        notifyDataSetChanged()
    }

    /**
     * Only clears the flag; no change notice is sent here.
     */
    fun hideFooter() {
        showFooter = false
    }

    fun setListener(listener: AnswerActionListener) {
        this.listener = listener
    }

    /**
     * The insertion at dataList.size is reported only when the flag first turns on and answers
     * exist; with an empty list the footer is not counted, so nothing is announced.
     */
    fun showFooter() {
        val wasShown = showFooter
        showFooter = true
        if (!wasShown && dataList.isNotEmpty()) notifyItemInserted(dataList.size)
    }


    /**
     * Footer, placeholder and accuse rows keep their inflated content; only answer rows receive a
     * bean.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AnswerViewHolder -> {
                holder.bind(ctx, dataList[position])
            }
            is FooterViewHolder -> {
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
            4 -> {
                val binding = ItemQaPersonAnswerEmptyBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                EmptyViewHolder(binding)
            }
            else -> {
                // Any type not matched above, TYPE_NORMAL included, gets the answer layout.
                val binding = ItemQaPersonAnswerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return AnswerViewHolder(binding).apply {
                    setListener(listener)
                }
            }
        }
    }

    class FooterViewHolder(val binding: FooterQaPersonEndBinding) :
        RecyclerView.ViewHolder(binding.root)

    internal class EmptyViewHolder(val binding: ItemQaPersonAnswerEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class AccuseViewHolder(binding: QaIndexAccuseContentBinding) :
        RecyclerView.ViewHolder(binding.root) {}

    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_ACCUSE = 2
        const val TYPE_FOOTER = 3

    }

    /**
     * This adapter never calls these itself; it only hands the listener to each AnswerViewHolder.
     */
    interface AnswerActionListener {
        fun onItemAction(position: Int, item: AnswerBean, go: Boolean)
        fun onItemClick(item: AnswerBean)
    }

}
