/*
 * Shows diary chat messages as RecyclerView rows, with one placeholder row when the list is empty.
 * onCreateViewHolder inflates the item binding, and MessageViewHolder keeps its views.
 * onBindViewHolder picks the placeholder or the main layout, then fills in the avatar, the name,
 * either an image or emoji-converted text, the delete button and a timestamp. Callers fill the
 * public messages list directly and register, through setOnMessageClickListener, the listener that
 * receives delete taps.
 */
package com.lansavik.belroto.diary

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.hyphenate.easeui.utils.EmojiUtil
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.bean.DiaryMessage
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.loadCircle
import com.lansavik.belroto.util.loadImage
import app.binding.DiaryChatItemBinding
class DiaryChatAdapter(val ctx: Context) : RecyclerView.Adapter<DiaryChatAdapter.MessageViewHolder>() {
    /**
     * Nothing in this adapter sends notify calls when this list changes, so callers must send them
     * after editing it.
     */
    val messages = ArrayList<DiaryMessage>()

    private var listener: OnMessageClickListener? = null

    // An empty list still shows one placeholder row
    override fun getItemCount(): Int {
        return if (messages.size == 0) 1 else messages.size
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // For an empty list getItemCount returns 1, so position 0 arrives here and shows the
        // placeholder instead of indexing messages.
        if (messages.size <= position) {
            ViewHelper.setVisible(holder.emptyLayout)
            ViewHelper.setGone(holder.mainLayout)
            return
        }
        ViewHelper.setGone(holder.emptyLayout)
        ViewHelper.setVisible(holder.mainLayout)

        val message = messages[position]
        holder.avatarView.loadCircle(message.avatar)
        holder.nameView.text = "${message.nick_name}:"

        // A non-blank image replaces the text. image_type 2 is cropped and opens a preview of a
        // one-item list at index 0, while other types are shown whole and centered.
        if (!message.image.isBlank()) {
            ViewHelper.setVisible(holder.emojiView)
            if (message.image_type == 2) {
                holder.emojiView.scaleType = ImageView.ScaleType.CENTER_CROP
                holder.emojiView.setOnClickListener {
                    PhotoPreviewScaleActivity.launch(ctx, arrayListOf(message.image), 0, holder.emojiView)
                }
            } else {
                holder.emojiView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                // The empty listener replaces any preview click left on a recycled view by an
                // earlier type-2 row.
                holder.emojiView.setOnClickListener {  }
            }
            holder.emojiView.loadImage(message.image)
            ViewHelper.setGone(holder.contentView)
        } else {
            ViewHelper.setGone(holder.emojiView)
            ViewHelper.setVisible(holder.contentView)

            val smiledText = EmojiUtil.instance.getSmiledText( ctx, message.content )
            holder.contentView.text = smiledText
        }
        // The delete button is shown only on messages whose user_id matches UserSession.userId.
        if (message.user_id == UserSession.userId) {
            ViewHelper.setVisible(holder.deleteView)
        } else {
            ViewHelper.setGone(holder.deleteView)
        }
        // The click reports the position and message captured at bind time, and only reaches a
        // listener that has been set.
        holder.deleteView.setOnClickListener {
            if (listener != null) {
                listener?.onMessageClick(position, message)
            }
        }
        // create_time is in seconds and is scaled to milliseconds, so 1,700 becomes 1,700,000.
        // Dates in the current year leave out the year.
        if (DateUtil.isCurrentYear(message.create_time*1000.toLong())) {
            holder.timeView.text = TimeUtils.millis2String(message.create_time*1000.toLong(), "MM.dd HH:mm");
        } else {
            holder.timeView.text = TimeUtils.millis2String(message.create_time*1000.toLong(), "yyyy.MM.dd HH:mm");
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = DiaryChatItemBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return MessageViewHolder(binding)
    }

    fun setOnMessageClickListener(listener: OnMessageClickListener) {
        this.listener = listener
    }

    interface OnMessageClickListener {
        fun onMessageClick(position: Int, message: DiaryMessage)
    }

    inner class MessageViewHolder(binding: DiaryChatItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val avatarView: ImageView = binding.ivHead
        val nameView: TextView = binding.tvName
        val contentView: TextView = binding.tvContent
        val timeView: TextView = binding.tvTime
        val deleteView: TextView = binding.tvDelete
        val emojiView: ImageView = binding.ivEmoji
        /**
         * mainLayout and emptyLayout are shown one at a time, and every bind sets both.
         */
        val mainLayout: ConstraintLayout = binding.clMain
        val emptyLayout: ConstraintLayout = binding.clEmpty
    }
}
