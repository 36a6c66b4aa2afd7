/*
 * Shows a list of answer beans in a RecyclerView. Each row is either a full answer view, a
 * collapsed report view for heavily reported answers, or, when footerVisible is set, a trailing
 * footer row. replaceData fills the list and appends an empty bean as the footer, and
 * onBindViewHolder picks which child views to show at each position. ItemListener receives row
 * actions from the answer view and forwards each one to whichever of the AnswerActionListener and
 * OnAnswerActionListener are set. For deletes, likes and replies it also edits the list and
 * refreshes rows. footerVisible should be set before replaceData, since the footer bean is only
 * added there.
 */
package com.lansavik.belroto.qa.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailAnswerItemBinding
import com.lansavik.belroto.bean.QAAnswerDetailBean
import com.lansavik.belroto.bean.QAReplayBean
import com.lansavik.belroto.bean.QAUserInfo
import com.lansavik.belroto.qa.ui.QAAnswerDetailActivity
import com.lansavik.belroto.qa.view.QAAnswerDetailView
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.ViewHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import qa.QaType

class QAAnswerDetailAdapter(ctx: Context) :
    RecyclerView.Adapter<QAAnswerDetailAdapter.AnswerViewHolder>() {
    val context = ctx
    private var listener: AnswerActionListener? = null
    /**
     * Backing list for all rows; when footerVisible is on, its last entry is the empty footer bean
     * added by replaceData.
     */
    private var dataList = ArrayList<QAAnswerDetailBean>()
    /**
     * Handed to each answer view on bind; stays null until setQuestionerInfo is called.
     */
    private var questionerInfo: QAUserInfo? = null

    /**
     * Read both by replaceData, to append the footer bean, and by onBindViewHolder, to treat the
     * last row as the footer; changing it between the two makes the last row be drawn as the other
     * kind.
     */
    var footerVisible = false
    /**
     * Chooses the audit layout over the empty prompt when the footer is the only row.
     */
    var auditing = false
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Inserts at index 0 without notifying the adapter, so the caller must trigger a refresh; rows
     * bound earlier keep their captured positions until they are rebound.
     */
    fun prependItem(data: QAAnswerDetailBean) {
        dataList.add(0, data)
    }

    fun setListener(listener: AnswerActionListener) {
        this.listener = listener
    }

    private var onAnswerActionListener: OnAnswerActionListener? = null

    fun setOnAnswerActionListener(listener: OnAnswerActionListener) {
        onAnswerActionListener = listener
    }

    fun setQuestionerInfo(info: QAUserInfo) {
        questionerInfo = info
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        // The last item is the footer placeholder when the footer is enabled
        if (position == dataList.size - 1 && footerVisible) {
            // A size of 1 means the footer is the only row and there are no answers: show the
            // audit notice while auditing, otherwise an empty prompt whose text depends on
            // isQuestionMode. With answers present, the footer shows only the end image.
            if (dataList.size == 1) {
                ViewHelper.setGone(holder.endImage)
                ViewHelper.setGone(holder.answerView)
                ViewHelper.setGone(holder.reportView)
                if (auditing) {
                    ViewHelper.setVisible(holder.auditLayout)
                    ViewHelper.setGone(holder.emptyLayout)
                } else {
                    ViewHelper.setGone(holder.auditLayout)
                    ViewHelper.setVisible(holder.emptyLayout)
                    if (QAAnswerDetailActivity.isQuestionMode) {
                        holder.emptyText.text = "快添加回答给题主暖暖场吧~"
                    } else {
                        holder.emptyText.text = "快添加评论暖暖场吧~"
                    }
                }
            } else {
                ViewHelper.setVisible(holder.endImage)
                ViewHelper.setGone(holder.answerView)
                ViewHelper.setGone(holder.reportView)
                ViewHelper.setGone(holder.emptyLayout)
                ViewHelper.setGone(holder.auditLayout)
            }
        } else {
            ViewHelper.setGone(holder.emptyLayout)
            ViewHelper.setGone(holder.endImage)
            // An answer with five or more reports, say accuse_num 5, collapses into reportView
            // unless the user chose to ignore reports on it; a null count is treated as 0.
            if ((dataList[position].accuse_num ?: 0) >= 5 && !dataList[position].ignore_accuse) {
                ViewHelper.setGone(holder.answerView)
                ViewHelper.setVisible(holder.reportView)
                // The first callback marks the answer as ignored and rebinds this row so it shows
                // as a normal answer; the second removes it, rebinds every row and reports -1 as
                // the position.
                holder.reportView.showAnswerDetail(dataList[position], {
                    dataList[position].ignore_accuse = true
                    notifyItemChanged(position)
                }, {
                    dataList.removeAt(position)
                    notifyDataSetChanged()
                    listener?.onItemDeleted(-1)
                })
            } else {
                ViewHelper.setGone(holder.reportView)
                ViewHelper.setVisible(holder.answerView)
                // Set before bind so the view has it when it binds the bean.
                holder.answerView.questionerInfo = questionerInfo
                holder.answerView.bind(dataList[position], false)
                // A new ItemListener per bind captures this row's index for the list edits it
                // makes later.
                holder.answerView.setListener(ItemListener(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val binding = DetailAnswerItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return AnswerViewHolder(binding)
    }

    /**
     * Copies the items into the adapter's own list, so later adds or removes on the caller's list
     * do not change the rows.
     */
    fun replaceData(list: ArrayList<QAAnswerDetailBean>) {
        dataList.clear()
        dataList.addAll(list)
        if (footerVisible) {
            // Empty bean used as the footer row
            dataList.add(QAAnswerDetailBean())
        }
        notifyDataSetChanged()
    }

    inner class AnswerViewHolder(binding: DetailAnswerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val answerView = binding.answerView
        val endImage = binding.ivEnd
        val reportView = binding.reportView
        val emptyLayout = binding.clEmpty
        val auditLayout = binding.clAudit
        val emptyText = binding.tvEmpty
    }

    /**
     * itemPosition is the index at bind time and is used to edit dataList; the position arguments
     * coming from the view are passed on unchanged to the listeners.
     */
    inner class ItemListener(private val itemPosition: Int) : QAAnswerDetailView.ReplyActionListener {
        override fun onReport(position: Int) {
            listener?.onItemClicked(position)
            onAnswerActionListener?.acceptAnswer(position)
        }

        override fun onReplyDeleted(position: Int) {
            // Rebinding all rows gives the remaining rows new ItemListeners with shifted indices.
            dataList.removeAt(itemPosition)
            notifyDataSetChanged()
            listener?.onItemDeleted(position)
            onAnswerActionListener?.onAnswerDeleted(position)
            if (QAAnswerDetailActivity.sourceType == QaType.QUESTION.status) {
                HiDataBus.with<Boolean>("qa_answer_delete").postValue(true)
            }
        }

        /**
         * Only rebinds all rows; the position is not used.
         */
        override fun onAnswerTapped(position: Int) {
            notifyDataSetChanged()
        }

        override fun onDelete(position: Int) {
            listener?.onItemAccused(position)
            onAnswerActionListener?.cancelTop(position)
        }

        override fun onTop(position: Int) {
            listener?.onItemAvatarClicked(position)
            onAnswerActionListener?.setTop(position)
        }

        override fun onThumbClick(
            answerId: Int,
            isThumbUp: Boolean,
            refresh: Boolean,
            onSuccess: () -> Unit,
            onFail: (code: Int) -> Unit
        ) {
            // Both listeners get the request. Only the AnswerActionListener's success path is
            // wrapped to run on the main thread and, when refresh is true, to rebind all rows;
            // onAnswerActionListener gets the raw callbacks.
            onAnswerActionListener?.onLike(answerId, isThumbUp, itemPosition, onSuccess, onFail)
            listener?.clickThumb(answerId, isThumbUp, itemPosition, {
                GlobalScope.launch(Dispatchers.Main) {
                    onSuccess()
                    if (refresh) {
                        notifyDataSetChanged()
                    }
                }
            }, onFail)
        }

        override fun clickReply(
            answerId: Int,
            content: String,
            isAnonymous: Boolean,
            onSuccess: (QAReplayBean) -> Unit,
            replyId: Int?
        ) {
            onAnswerActionListener?.onReply(answerId, content, itemPosition, isAnonymous, onSuccess, replyId)
            listener?.clickReply(
                answerId,
                content,
                itemPosition,
                isAnonymous,
                {
                    // Ensures the bean has a reply list before onSuccess runs, so that callback
                    // never sees a null list here; then only this row is rebound.
                    if (dataList[itemPosition].recently_reply_list == null) {
                        dataList[itemPosition].recently_reply_list = ArrayList()
                    }

                    onSuccess(it)
                    notifyItemChanged(itemPosition)
                },
                replyId
            )
        }
    }

    /** The answer actions a row hands on: adopt, delete, report, pin, unpin, like and reply. */
    interface OnAnswerActionListener {
        fun acceptAnswer(t: Int)
        fun onAnswerDeleted(t: Int)
        fun onReport(t: Int)
        fun cancelTop(t: Int)
        fun setTop(t: Int)
        fun onLike(t: Int, isZan: Boolean, position: Int, onSuccess: () -> Unit, onFail: (Int) -> Unit)
        fun onReply(answerId: Int, content: String, id1: Int, isAnonymous: Boolean, onSuccess: (QAReplayBean) -> Unit, answerid: Int?)
    }

    /**
     * Position-based row callbacks; the adapter wraps the success callback of clickThumb and
     * clickReply to refresh rows.
     */
    interface AnswerActionListener {
        fun onItemClicked(position: Int)
        fun onItemDeleted(position: Int)
        fun onItemChanged(position: Int)
        fun onItemAccused(position: Int)
        fun onItemAvatarClicked(position: Int)
        fun clickThumb(
            answerId: Int,
            isThumbUp: Boolean,
            position: Int,
            onSuccess: () -> Unit,
            onFail: (code: Int) -> Unit
        )

        /**
         * replyId defaults to null, but the adapter always passes the value it received from the
         * row.
         */
        fun clickReply(
            answerId: Int, content: String,
            position: Int, isAnonymous: Boolean,
            onSuccess: (QAReplayBean) -> Unit, replyId: Int? = null
        )
    }
}
