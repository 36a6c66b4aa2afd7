/*
 * Binds one question item in a list: time, text, reward, audit badge, an image grid of up to three
 * thumbnails, and an action menu for like, reply and share. The view holder owns a single
 * QuestionImageHolder that is registered in its own CommonAdapter, so every bind refills that
 * holder's full URL list before the grid adapter gets its trimmed data. Taps on the item, the
 * image grid and the more button are all routed to the QuestionActionListener, which must be set
 * through setListener for clicks to reach anyone.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lansavik.belroto.R
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.bean.ImageObject
import com.lansavik.belroto.bean.PersonQuestionBean
import com.lansavik.belroto.qa.adapter.QAPersonQuestionAdapter
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.anniversary.NiceImageView

import app.binding.QuestionItemBinding
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import qa.QAManager
import qa.QaType

class PersonQuestionViewHolder(val binding: QuestionItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    /**
     * Set from outside; while null, item, more and menu clicks do nothing.
     */
    private var listener: QAPersonQuestionAdapter.QuestionActionListener? = null
    /**
     * Kept so onClick and the menu callbacks act on the bean from the latest bind.
     */
    private var currentBean: PersonQuestionBean? = null

    /**
     * One instance per view holder, shared by every grid cell, so its URL list always describes
     * the whole current question.
     */
    private var imageHolder: QuestionImageHolder? = QuestionImageHolder()

    private var adapter = CommonAdapter().register(imageHolder!!)


    init {
        binding.questionImageList.layoutManager = GridLayoutManager(binding.root.context, 3)
        binding.questionImageList.adapter = adapter
        // Passes grid touches on to the item root so taps on the images also reach the root's
        // click handling; returning false leaves the grid free to handle the same touch.
        binding.questionImageList.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                binding.root.onTouchEvent(event)
                return false
            }
        })
        binding.root.setOnClickListener(this)
        binding.moreImage.setOnClickListener(this)
    }

    fun setListener(listener: QAPersonQuestionAdapter.QuestionActionListener?) {
        this.listener = listener
    }

    /**
     * Uses only the first entry of image_objects as the share image, or an empty string when there
     * are none; an empty question falls back to a fixed title.
     */
    private fun share(context: Context, bean: PersonQuestionBean) {
        val question = bean.question
        val imageUrl = if ((bean.image_objects?.size ?: 0) != 0) {
            bean.image_objects?.get(0)?.image
        } else ""
        QAManager.getInstance().shareQa(context, if (question.isEmpty()) "心动恋爱动态聚集地" else question, "快点击打开看一看大家恋爱问题和回答吧，说不定对你有帮助哦~", imageUrl, 1, bean.id, bean.user_info?.avatar ?: "", bean.user_info?.nick_name ?: "")
    }

    fun bind(position: Int, ctx: Context, bean: PersonQuestionBean) {
        currentBean = bean
        binding.timeText.text = DateUtil.formatTimeAgo(bean.create_time).toString()
        binding.contentText.text = bean.question
        // A question at audit level 3 hides the action menu and shows the audit badge, but only
        // for its own author; everyone else sees the menu.
        if (bean.audit_level == 3 && AppSettings.userId == bean.user_id) {
            binding.answerMenu.gone()
            binding.auditImage.visible()
        } else {
            binding.answerMenu.visible()
            binding.auditImage.gone()
        }
        // Shows four fifths of the reward, e.g. a reward of 10 is shown as 8.
        binding.rewardText.text = (bean.reward * 4 / 5).toString()
        //图片
        imageHolder?.imageUrls?.clear()
        val imageList = bean.image_objects
        // image_objects takes priority; images is read only when image_objects is null or empty.
        if (!imageList.isNullOrEmpty()) {
            binding.questionImageList.visible()
            for (item in bean.image_objects!!) {
                imageHolder?.imageUrls?.add(item.image)
            }
            val items = bean.image_objects!!
            // At most three thumbnails reach the grid, while imageUrls keeps all of them for the
            // +N label and the preview. With 5 images, the grid shows 3 and the third cell reads
            // +2.
            if (items.size > 3) {
                adapter.setData(bean.image_objects!!.subList(0, 3))
            } else {
                adapter.setData(bean.image_objects)
            }
            adapter.notifyDataSetChanged()
        } else {
            val imageList = bean.images
            if (!imageList.isNullOrEmpty()) {
                binding.questionImageList.visible()
                bean.images?.let { images ->
                    for (item in images) {
                        imageHolder?.imageUrls?.add(item)
                    }
                }
                val items = bean.images!!
                if (items.size > 3) {
                    adapter.setData(bean.images.subList(0, 3))
                } else {
                    adapter.setData(bean.images)
                }
                adapter.notifyDataSetChanged()
            } else {
                binding.questionImageList.gone()
            }
        }
        //状态
        binding.answerMenu.setData(bean.is_thumbed, bean.thumb_num, bean.answer_num, false, true, true, QaType.QUESTION, listener = object : QAAnswerMenu.MenuListener {
            override fun onAdoptClick() {
            }

            // Opens the reply path with the position captured at bind time and the flag true,
            // unlike a plain item tap, which passes false.
            override fun openReplyEditor(onSuccess: () -> Unit) {
                currentBean?.let { listener?.onItemAction(position, it, true) }
            }

            // Requests the opposite of the current state. On success the bean is updated locally,
            // e.g. liked false with 4 thumbs becomes thumbed with 5.
            override fun requestLike(liked: Boolean, onSuccess: () -> Unit, onFail: (Int) -> Unit) {
                QAManager.getInstance().updateCommentState(bean.id, !liked, {
                    bean.let {
                        it.is_thumbed = !liked
                        it.thumb_num = if (!liked) it.thumb_num + 1 else it.thumb_num - 1
                    }
                    onSuccess.invoke()
                }, onFail)
            }

            override fun onShareClick() {
                share(ctx, bean)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Item taps use the adapter position at click time, not the one given to bind.
            binding.questionImageList.id, binding.root.id -> {
                if (currentBean != null) {
                    listener?.onItemAction(absoluteAdapterPosition, currentBean!!, false)
                }
            }
            binding.moreImage.id -> {
                listener?.onItemClick(currentBean!!)
            }
        }
    }

    /**
     * Grid cell binder whose data may be a plain URL string or an ImageObject; other data types
     * leave the image unloaded.
     */
    class QuestionImageHolder : BaseItemAdapter<Any>() {

        /**
         * All URLs of the current question, filled by the outer bind and used for the +N count and
         * the preview list.
         */
        var imageUrls: ArrayList<String> = arrayListOf()

        /**
         * Zero means not yet measured; afterwards it stays fixed for this holder's lifetime.
         */
        private var cachedSize = 0

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_qa_index_image
        }

        override fun bindData(vh: ViewHolder, data: Any) {
            val itemView = vh.view
            val imageView = itemView.findViewById<NiceImageView>(R.id.iv_image)
            applySize(imageView)

            // Only the third cell, position 2, shows the overflow label, and only when there are
            // more than three images.
            if (vh.absoluteAdapterPosition == 2 && imageUrls.size > 3) {
                val moreTextView = itemView.findViewById<TextView>(R.id.tv_more)
                applySize(moreTextView)
                itemView.findViewById<TextView>(R.id.tv_more).visible()
                itemView.findViewById<TextView>(R.id.tv_more).text = "+${imageUrls.size - 3}"
            } else {
                itemView.findViewById<TextView>(R.id.tv_more).invisible()
            }
            if (data is String) {
                itemView.findViewById<NiceImageView>(R.id.iv_image).loadImage(data)
            } else if (data is ImageObject) {
                itemView.findViewById<NiceImageView>(R.id.iv_image).loadImage(data.image)
            }
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Opens the preview on the full URL list at the tapped cell's position, so the
                    // third cell opens the third image even when it shows the +N label.
                    PhotoPreviewScaleActivity.launch(itemView.context, imageUrls, vh.absoluteAdapterPosition, itemView.findViewById<NiceImageView>(R.id.iv_image))
                }
            })
        }

        private fun applySize(view: View) {
            val lp = view.layoutParams
            if (cachedSize == 0) {
                // Three equal square cells fill the screen width less 70dp, e.g. a 1080px screen
                // at 3x density gives (1080 - 210) / 3 = 290px.
                cachedSize = (AppUtil.getScreenWidth(view.context) - DimenUtil.dpToPxInt(70)) / 3
            }
            lp.width = cachedSize
            lp.height = cachedSize
            view.layoutParams = lp
        }
    }
}
