/*
 * Feeds a RecyclerView with PersonQuestionBean rows: a TYPE_EMPTY placeholder when the list is
 * empty, otherwise one row per question plus an optional footer after the last one. getItemCount
 * and getItemViewType both come from dataList and showFooter, so each position maps to exactly one
 * type. onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills question
 * rows and wires accuse rows to the listener. The two footer toggles send an insert or remove
 * notice only when the footer actually enters or leaves the count. Call setListener before rows
 * are created so it reaches PersonQuestionViewHolder.
 */
package com.lansavik.belroto.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FooterQaPersonEndBinding
import app.binding.ItemQaPersonQuestionEmptyBinding
import app.binding.QaIndexAccuseContentBinding
import app.binding.QuestionItemBinding
import com.lansavik.belroto.bean.PersonQuestionBean
import com.lansavik.belroto.qa.view.PersonQuestionViewHolder

/**
 * 问答单元提问的视图展示
 */
class QAPersonQuestionAdapter(val ctx: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Accuse clicks read this when they fire; question holders receive it only when they are
     * created.
     */
    private var listener: QuestionActionListener? = null
    private var dataList = arrayListOf<PersonQuestionBean>()
    /**
     * When true and questions exist, one extra row is counted after the last question.
     */
    private var showFooter = false

    /** 用户id */
    private var userId: String = ""

    /**
     * The empty test comes first so dataList is never indexed when empty. The footer test runs
     * before audit_level because the footer sits at dataList.size. Example: 5 questions with the
     * footer give itemCount 6, and position 5 is TYPE_FOOTER.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            dataList.isEmpty() -> {
                TYPE_EMPTY
            }
            showFooter && (position == (itemCount - 1)) -> {
                // 应该显示
                TYPE_FOOTER
            }
            // audit_level 1 selects the accuse layout; any other value gives the normal question
            // row.
            dataList.isNotEmpty() && dataList[position].audit_level==1 -> TYPE_ACCUSE
            else -> TYPE_NORMAL
        }
    }

    /**
     * Never 0: the placeholder fills an empty list, and the footer counts only when questions
     * exist.
     */
    override fun getItemCount(): Int {
        if (dataList.isNotEmpty()) {
            return if (showFooter) (dataList.size + 1) else dataList.size
        } else {
            return 1
        }
    }

    /**
     * Skips beans equal to one already present, including repeats within the same batch, and keeps
     * first-seen order.
     */
    private fun addUnique(newDataList: List<PersonQuestionBean>) {
        for (bean in newDataList) {
            if (!dataList.contains(bean)) {
                dataList.add(bean)
            }
        }
    }

    /**
     * Replaces everything, duplicates in the input included, and redraws all rows.
     */
    fun setData(dataList: List<PersonQuestionBean>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * Accuse click lambdas capture the position at bind time, so rows from index onward are
     * refreshed to rebind. Example: with 3 questions and no footer, removing index 0 leaves
     * itemCount 2, so rows 0 and 1 are refreshed. Emptying the list switches to the placeholder,
     * so everything is redrawn instead.
     */
    fun removeItem(item: PersonQuestionBean) {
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
     * Null at or past dataList.size, that is for the footer or placeholder position.
     */
    fun getItem(pos: Int): PersonQuestionBean? {
        return if (dataList.isEmpty() || pos >= dataList.size) {
            null
        } else {
            dataList[pos]
        }
    }

    /**
     * Merges without duplicates, then redraws everything.
     */
    fun addAll(dataList: List<PersonQuestionBean>) {
        addUnique(dataList)
        notifyDataSetChanged()
    }

    fun hideFooter() {
        // Flips the flag and reports the footer row's removal when it was counted.
        val wasCounted = showFooter && dataList.isNotEmpty()
        showFooter = false
        // dataList.size is the row the footer held; for example, with 4 questions row 4 is
        // removed.
        if (wasCounted) notifyItemRemoved(dataList.size)
    }

    fun setListener(listener: QuestionActionListener) {
        this.listener = listener
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    /**
     * wasShown stops repeated calls from announcing a second footer. With no data, the flag is set
     * silently and the footer is counted once questions arrive and the list is redrawn.
     */
    fun showFooter() {
        val wasShown = showFooter
        showFooter = true
        if (!wasShown && dataList.isNotEmpty()) notifyItemInserted(dataList.size)
    }


    /**
     * Footer and placeholder rows get nothing to bind; question rows get their position, context
     * and bean.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PersonQuestionViewHolder -> holder.bind(position, ctx, dataList[position])
            is FooterViewHolder -> {
            }
            is AccuseViewHolder -> {
                holder.itemView.setOnClickListener {
                    // The bean is looked up when the click happens, using the position from the
                    // last bind, and is reported with go false.
                    listener?.onItemAction(position, dataList[position], false)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FOOTER -> {
                val binding = FooterQaPersonEndBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FooterViewHolder(binding)
            }
            TYPE_ACCUSE -> {
                val binding = QaIndexAccuseContentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return AccuseViewHolder(binding)
            }
            TYPE_EMPTY -> {
                val binding = ItemQaPersonQuestionEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // The placeholder uses its own holder, which onBindViewHolder does not match, so
                // the row keeps its inflated content.
                EmptyViewHolder(binding)
            }
            else -> {
                val binding = QuestionItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // TYPE_NORMAL and any other unmatched type get the question layout with the
                // listener held at creation.
                return PersonQuestionViewHolder(binding).apply {
                    setListener(listener)
                }
            }
        }
    }

    class FooterViewHolder(val binding: FooterQaPersonEndBinding) :
        RecyclerView.ViewHolder(binding.root)

    internal class EmptyViewHolder(val binding: ItemQaPersonQuestionEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class AccuseViewHolder(binding: QaIndexAccuseContentBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_ACCUSE = 2
        const val TYPE_FOOTER = 3
        const val TYPE_EMPTY = 4


    }

    /**
     * Inside this adapter, onItemAction is called only from accuse rows, always with go false.
     */
    interface QuestionActionListener {
        fun onItemAction(position: Int, item: PersonQuestionBean, go: Boolean)
        fun onItemClick(item: PersonQuestionBean)
    }

}
