/*
 * Binds one answer row of a Q&A list: the asker's avatar, frame, nickname and badge, the question
 * and answer texts with relative times, an audit icon, a reward figure and a three-column grid of
 * question images. The nested image adapter makes each cell square, marks the third cell with a
 * count of the hidden images, and opens the photo preview over the full image list. bind stores
 * the answer that the span lookup and the click handler later read, so clicks only report it after
 * a bind. setListener supplies the callback that receives row taps and more-button taps.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemQaPersonAnswerBinding
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.bean.AnswerBean
import com.lansavik.belroto.bean.ImageObject
import com.lansavik.belroto.qa.adapter.QAPersonAnswerAdapter
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.anniversary.NiceImageView

class AnswerViewHolder(val binding: ItemQaPersonAnswerBinding) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    /**
     * Keeps the full list of image URLs, while the outer adapter is given at most three items to
     * display.
     */
    private val imageAdapter: ImageAdapter = ImageAdapter()
    private val adapter = CommonAdapter().register(imageAdapter)
    private var answer: AnswerBean? = null
    private var listener: QAPersonAnswerAdapter.AnswerActionListener? = null

    /**
     * Items may be plain URL strings or ImageObject entries; images holds every URL for the
     * preview and the hidden count, separately from the displayed items.
     */
    class ImageAdapter : BaseItemAdapter<Any>() {
        /**
         * Zero means not yet computed; once set, the size is reused for every later cell of this
         * adapter.
         */
        private var itemSize = 0
        var images = ArrayList<String>()
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_qa_index_image
        }

        override fun bindData(vh: ViewHolder, data: Any) {
            val view = vh.view
            adjustItemSize(view.findViewById(R.id.iv_image))
            // The third cell shows how many images are hidden beyond the first three
            if (vh.absoluteAdapterPosition == 2 && images.size > 3) {
                val tvMore: TextView = view.findViewById(R.id.tv_more)
                adjustItemSize(tvMore)
                tvMore.visible()
                // For example, seven images show "+4" on the third cell.
                tvMore.text = "+" + (images.size - 3)
            } else {
                view.findViewById<TextView>(R.id.tv_more).invisible()
            }
            if (data is String) {
                view.findViewById<NiceImageView>(R.id.iv_image).loadImage(data)
            } else if (data is ImageObject) {
                view.findViewById<NiceImageView>(R.id.iv_image).loadImage(
                    data.image
                )
            }
            view.setOnClickListener {
                // The preview opens at this cell's position in images, which matches because the
                // displayed items are the first three entries of that same list.
                PhotoPreviewScaleActivity.launch(
                    view.context,
                    images,
                    vh.absoluteAdapterPosition,
                    view.findViewById<NiceImageView>(R.id.iv_image)
                )
            }
        }

        // Makes the cell square, a third of the screen width minus the margins
        fun adjustItemSize(view: View) {
            val layoutParams = view.layoutParams
            if (itemSize == 0) {
                // For example, a 1080 px screen at density 3 gives (1080 - 210) / 3 = 290 px.
                itemSize = (AppUtil.getScreenWidth(view.context) - dpToPxInt(70)) / 3
            }
            layoutParams.width = itemSize
            layoutParams.height = itemSize
            view.layoutParams = layoutParams
        }

    }

    init {
        val context = binding.root.context
        val manager = GridLayoutManager(
            context,
            3
        )
        // A single image takes the whole row
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The answer is read at layout time; only image_objects is checked, so a question
                // with one plain images entry still gets one column per image.
                return if (answer == null || answer!!.question_detail.image_objects == null || answer!!.question_detail.image_objects?.size != 1) 1 else 3
            }
        }
        binding.listImageQuestion.layoutManager = manager
        binding.listImageQuestion.adapter = adapter
        // Forward touches on the image list to the item so that taps still reach it
        binding.listImageQuestion.setOnTouchListener { _, event ->
            this.binding.root.onTouchEvent(event)
            // Returning false lets the RecyclerView handle the same event itself, so scrolling and
            // cell clicks keep working.
            false
        }
        binding.root.setOnClickListener(this)
        binding.ivMoreAnswer.setOnClickListener(this)
    }

    fun bind(
        ctx: Context,
        bean: AnswerBean
    ) {
        // Stored for the span lookup and onClick, which run after bind returns.
        this.answer = bean
        val userInfo = bean.question_detail.user_info
        // With no user info, the header views keep whatever an earlier bind on this recycled
        // holder put there.
        if (userInfo != null) {
            binding.ivHeaderQuestion.loadImage(userInfo.avatar, isHeader = true, crossFade = false)
            if (userInfo.avatar_frame.isNullOrEmpty()) {
                binding.ivHeaderFrameQuestion.gone()
            } else {
                binding.ivHeaderFrameQuestion.visible()
                binding.ivHeaderFrameQuestion.loadImage(userInfo.avatar_frame, crossFade = false)
            }
            binding.tvItemAnswerNickName.text = userInfo.nick_name
            if (userInfo.achievement != null) {
                binding.ivItemAnswerLabel.visible()
                binding.ivItemAnswerLabel.loadImage(userInfo.achievement?.icon)
            } else {
                binding.ivItemAnswerLabel.gone()
            }
        }
        // The address follows the relative time after a single space.
        binding.tvQuestionTime.text = DateUtil.formatTimeAgo(bean.question_detail.create_time) + " " + bean.question_detail?.address
        binding.tvItemAnswerQuestionContent.text = bean.question_detail?.question
        // A missing answer time is formatted as 0.
        binding.tvItemAnswerTime.text = DateUtil.formatTimeAgo(bean.answer_detail.create_time ?: 0)
        binding.tvItemAnswerContent.text = bean.answer_detail?.answer
        // The audit badge is only shown to the author of the answer
        if (bean.answer_detail?.audit_level == 3) {
            val myId: String = AppSettings.userId
            // The answer's user_id is compared with the signed-in user's id.
            if (myId != bean.answer_detail?.user_id) {
                binding.ivAudit.gone()
            } else {
                binding.ivAudit.visible()
            }
        } else {
            binding.ivAudit.gone()
        }
        // Shows four fifths of the question's reward, multiplying before dividing.
        binding.tvReward.text = "" + bean.question_detail.reward * 4 / 5
        // Cleared first so that URLs from a previously bound answer do not stay in the preview
        // list.
        imageAdapter.images.clear()
        // image_objects takes precedence; the plain images list is used only when image_objects is
        // null or empty.
        if (!bean.question_detail?.image_objects.isNullOrEmpty()) {
            binding.listImageQuestion.visible()
            for (dataBean in bean.question_detail.image_objects!!) {
                imageAdapter.images.add(dataBean.image)
            }
            if (bean.question_detail.image_objects!!.size > 3) {
                // Only the first three are shown; the full list stays in imageAdapter.images for
                // the "+N" count and the preview.
                adapter.setData(bean.question_detail.image_objects!!.subList(0, 3))
            } else {
                adapter.setData(bean.question_detail.image_objects)
            }
            adapter.notifyDataSetChanged()
        } else {
            if (!bean.question_detail?.images.isNullOrEmpty()) {
                binding.listImageQuestion.visible()
                bean.question_detail?.images?.let { imageAdapter.images.addAll(it) }
                if (bean.question_detail.images!!.size > 3) {
                    adapter.setData(bean.question_detail.images!!.subList(0, 3))
                } else {
                    adapter.setData(bean.question_detail.images)
                }
                adapter.notifyDataSetChanged()
            } else {
                // With neither list present, the grid is hidden entirely.
                binding.listImageQuestion.gone()
            }
        }
    }

    fun setListener(listener: QAPersonAnswerAdapter.AnswerActionListener?) {
        this.listener = listener
    }

    override fun onClick(view: View?) {
        // Taps on the row report an item action for this position with the stored answer, and are
        // skipped when no answer is bound.
        when (view?.id) {
            binding.listImageQuestion.id,
            binding.root.id -> {
                if (answer != null) {
                    listener?.onItemAction(absoluteAdapterPosition, answer!!, false)
                }
            }

            binding.ivMoreAnswer.id -> {
                // The more button hands the stored answer to onItemClick, so it relies on bind
                // having run first.
                listener?.onItemClick(answer!!)
            }
        }
    }
}
