/*
 * Feeds a RecyclerView from a list of PersonQuestionBean, showing one placeholder row when the
 * list is empty and an optional footer row after the items. Items with audit_level 1 get an accuse
 * row that only forwards clicks to the listener, while the rest are bound by PersonQuestionHolder.
 * The listener is copied into each PersonQuestionHolder when it is created, so setListener should
 * run before the list first lays out. The footer counts only while dataList is non-empty.
 */
package com.lansavik.belroto.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FooterQaPersonEndBinding
import app.binding.QaIndexAccuseContentBinding as ItemQaIndexAccuseContentBinding
import app.binding.ItemQaNormalLayoutBinding as ItemQaPersonThumbQuestionBinding
import app.binding.ItemQaPersonThumbQuestionEmptyBinding
import com.lansavik.belroto.bean.PersonQuestionBean
import com.lansavik.belroto.qa.view.PersonQuestionHolder

class QAPersonThumbQuestionAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
/**
 * Backing list; adapter positions 0 to size-1 map straight onto it, and the footer, when present,
 * sits at position size.
 */
private var dataList: ArrayList<PersonQuestionBean> = ArrayList()
    /**
     * Ignored while dataList is empty, where itemCount stays 1 for the placeholder.
     */
    private var footerVisible = false
    private var listener: OnQuestionActionListener? = null
    private var userId: String = ""


    /**
     * The empty placeholder uses the literal type 4, outside these constants.
     */
    companion object {
        const val TYPE_ITEM: Int = 1
        const val TYPE_ACCUSE: Int = 2
        const val TYPE_FOOTER: Int = 3
    }



    fun setData(list: List<PersonQuestionBean>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun appendData(list: List<PersonQuestionBean>) {
        addUniqueData(list)
        notifyDataSetChanged()
    }

    /**
     * Skips any item already equal to one in dataList, including repeats within the incoming list
     * itself, since contains checks the growing list; it does not notify, so callers must.
     */
    fun addUniqueData(list: List<PersonQuestionBean>) {
        list.forEach {
            if (!dataList.contains(it)) {
                dataList.add(it)
            }
        }
    }

    /**
     * Removing the last item swaps the rows for the single placeholder, which needs a full refresh
     * rather than a removal.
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
            // Rebinds every later row, footer included, so their captured positions shift down;
            // with 5 items plus footer, removing index 2 refreshes positions 2 to 4.
            notifyItemRangeChanged(index, itemCount - index)
        }
    }

    fun setListener(listener: OnQuestionActionListener) {
        this.listener = listener
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    /**
     * 隐藏尾部View
     */
    fun hideFooter() {
        // The footer row existed only if it was visible and the list was non-empty, and it sat at
        // position dataList.size.
        val wasShown = footerVisible && dataList.isNotEmpty()
        footerVisible = false
        if (wasShown) notifyItemRemoved(dataList.size)
    }

    /**
     * 显示尾部View
     */
    fun showFooter() {
        // With an empty list only the placeholder is shown, so no row is inserted.
        val wasShown = footerVisible || dataList.isEmpty()
        footerVisible = true
        if (!wasShown) notifyItemInserted(dataList.size)
    }
    class EmptyViewHolder(val binding: ItemQaPersonThumbQuestionEmptyBinding) : RecyclerView.ViewHolder(binding.root)
   inner class AccuseViewHolder(binding: ItemQaIndexAccuseContentBinding) : RecyclerView.ViewHolder(binding.root)
    class FooterViewHolder(val binding: FooterQaPersonEndBinding) : RecyclerView.ViewHolder(binding.root)


    override fun getItemViewType(position: Int): Int {
        if (dataList.isEmpty()){
            // empty placeholder view
            return 4
        }
        /**
         * The footer check must come first, because position dataList.size would index past the
         * end of dataList.
         */
        return if (footerVisible&&position==itemCount-1){
            TYPE_FOOTER
        } else if (dataList[position].audit_level ==1){
            TYPE_ACCUSE
        } else{
            TYPE_ITEM
        }
    }
    override fun getItemCount(): Int {
        return if (dataList.isNotEmpty()){
            if (footerVisible) dataList.size+1 else dataList.size
        } else 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            4 -> {
                val binding =
                    ItemQaPersonThumbQuestionEmptyBinding.inflate(LayoutInflater.from(
                        parent.context
                    ), parent, false)
                EmptyViewHolder(binding)
            }
            TYPE_ITEM -> {
                val binding =
                    ItemQaPersonThumbQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                return PersonQuestionHolder(binding).also {
                    it.adapterListener = this.listener
                }
            }
            TYPE_ACCUSE -> {
                val binding = ItemQaIndexAccuseContentBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return AccuseViewHolder(binding)
            }
            TYPE_FOOTER -> {
                val binding =
                    FooterQaPersonEndBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                FooterViewHolder(binding)
            }
            else -> {
                val binding =
                    ItemQaPersonThumbQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PersonQuestionHolder(binding).also {
                    it.adapterListener = this.listener
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is PersonQuestionHolder -> {
                // userId is read at bind time, so setUserId only affects rows bound afterwards.
                holder.bind(position,context,dataList[position],userId)
            }
            is AccuseViewHolder ->{
                // position is captured at bind, so clicks stay correct only because removeItem
                // rebinds shifted rows.
                holder.itemView.setOnClickListener(  object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        listener?.onItemClick(position, dataList[position],false)
                    }
                })
            }
            is FooterViewHolder -> {

            }

        }




    }

    /**
     * Returns null for the placeholder and footer positions, for example pos equal to
     * dataList.size.
     */
    fun getItem(pos: Int): PersonQuestionBean? {
        return if (dataList.isEmpty() || pos >= dataList.size) null else dataList[pos]
    }

    interface OnQuestionActionListener {
        /**
         * Accuse rows always pass isBlock as false.
         */
        fun onItemClick(position: Int, question: PersonQuestionBean, isBlock: Boolean)

        fun onAccuse(question: PersonQuestionBean)

        fun onDelete(question: PersonQuestionBean)
    }

}
