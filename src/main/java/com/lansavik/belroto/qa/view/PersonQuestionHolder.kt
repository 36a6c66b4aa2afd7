/*
 * Shows one question in a list: the author's avatar, frame, nickname and badge, the time, the
 * text, a reward figure, up to three image thumbnails, and a bottom menu for like, reply and
 * share. The init block sets up the image grid and the click listeners once. bind runs for each
 * item and stores it in question, which the span lookup and onClick read later. The grid is a
 * CommonAdapter with the nested ImageGridAdapter registered in it. Item clicks, reply requests and
 * reports go out through adapterListener.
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
import com.lansavik.belroto.qa.adapter.QAPersonThumbQuestionAdapter
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.view.anniversary.NiceImageView
import app.binding.ItemQaNormalLayoutBinding as QaPersonThumbQuestionBinding
import qa.QAManager
import qa.QaType
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder as CommonViewHolder

class PersonQuestionHolder(val binding: QaPersonThumbQuestionBinding) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    /**
     * Holds the item from the latest bind and is null before the first one; the span lookup and
     * onClick read it.
     */
    var question: PersonQuestionBean? = null
    val adapter = CommonAdapter()
    /**
     * One instance per holder. Its imageUrls holds every URL of the bound item, while the
     * CommonAdapter gets at most three entries.
     */
    var imageAdapter = ImageGridAdapter()
    var adapterListener: QAPersonThumbQuestionAdapter.OnQuestionActionListener? = null

    init {
        val gridLayoutManager = GridLayoutManager(binding.root.context, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A single image takes all three spans and fills the row; with two or more, each cell
            // takes one span, giving three columns.
            override fun getSpanSize(position: Int): Int =
                if (question?.image_objects?.size == 1) 3 else 1
        }
        binding.listImage.layoutManager = gridLayoutManager
        adapter.register(imageAdapter)
        binding.listImage.adapter = adapter

        // Each touch on the grid is also passed to the root view's touch handling, so a tap on the
        // images area behaves like a tap on the item. Returning false leaves the event with the
        // RecyclerView and its cells, so thumbnail clicks still work.
        binding.listImage.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                binding.root.onTouchEvent(event)
                return false
            }
        })

        binding.root.setOnClickListener(this)
        binding.ivMore.setOnClickListener(this)
    }

    fun bind(pos:Int,context: Context, item: PersonQuestionBean, userId: String) {
        question = item
        // The more button is hidden only when the item's author is userId and the listed userId
        // is someone else.
        if (item.user_id == AppSettings.userId && userId != AppSettings.userId) {
            RollTextUtil.setGone(binding.ivMore)
        } else {
            RollTextUtil.setVisible(binding.ivMore)
        }

        item.user_info?.let {
            binding.ivHeader.loadImage(
                it.avatar, isAvatar = true,
                isBitmap = false
            )

            if (it.avatar_frame.isNullOrEmpty()) {
                RollTextUtil.setGone(binding.ivHeaderFrame)
            } else {
                RollTextUtil.setVisible(binding.ivHeaderFrame)
                binding.ivHeaderFrame.loadImage(
                    it.avatar_frame, isBitmap = false
                )
            }

            binding.tvNickName.text = it.nick_name

            if (it.achievement != null) {
                RollTextUtil.setVisible(binding.ivLabel)
                binding.ivLabel.loadImage(it.achievement?.icon)
            } else {
                RollTextUtil.setGone(binding.ivLabel)
            }
        }

        binding.tvTimeAddress.text =
            DateUtil.formatTimeAgo(item.create_time) + " " + "赞过"
        binding.tvContent.text = item.question
        // Shows four fifths of the stored reward.
        binding.tvReward.text = (item.reward * 4 / 5).toString()

        // Holders are reused, so the URLs from the previous item are removed before new ones are
        // added.
        imageAdapter.imageUrls.clear()
        // image_objects wins over images; the plain images list is read only when image_objects is
        // null or empty.
        if (!item.image_objects.isNullOrEmpty()) {
            RollTextUtil.setVisible(binding.listImage)
            item.image_objects!!.forEach {
                imageAdapter.imageUrls.add(it.image)
            }
            // For example, with five images all five URLs stay in imageUrls for the preview, and
            // only the first three reach the grid, where the third cell shows "+2".
            if (item.image_objects!!.size > 3) {
                adapter.setData(item.image_objects!!.subList(0, 3))
            } else {
                adapter.setData(item.image_objects)
            }
            adapter.notifyDataSetChanged()
        } else if (!item.images.isNullOrEmpty()) {
            RollTextUtil.setVisible(binding.listImage)
            item.images?.forEach {
                imageAdapter.imageUrls.add(it)
            }
            if (item.images!!.size > 3) {
                adapter.setData(item.images!!.subList(0, 3))
            } else {
                adapter.setData(item.images)
            }
            adapter.notifyDataSetChanged()
        } else {
            RollTextUtil.setGone(binding.listImage)
        }

        // 底部菜单
        binding.answerMenu.setData(
            liked = item.is_thumbed(),
            thumbNumber = item.thumb_num,
            replyNum = item.answer_num,
            showAdopt = false,
            showReply = true,
            showShare = true,
            replyType = QaType.QUESTION,
            listener = object : QAAnswerMenu.MenuListener {
                // Uses the pos captured at bind time and passes true, while a plain tap in onClick
                // passes false and the holder's current position.
                override fun openReplyEditor(onSuccess: () -> Unit) {
                    if (question != null) {
                        adapterListener?.onItemClick(pos, question!!, true)
                    }
                }

                override fun requestLike(
                    stampState: Boolean,
                    likeSuccess: () -> Unit,
                    onFail: (Int) -> Unit
                ) {
                    // stampState is the state before the tap, so the request asks for the
                    // opposite. On success the bound item is changed in place: a like raises
                    // thumb_num by one and an unlike lowers it, so a later rebind of the same
                    // object shows the new count.
                    QAManager.getInstance().updateCommentState(
                        item.id,
                        !stampState,
                        {
                            item.let { bean ->
                                bean.set_thumbed(!stampState)
                                bean.thumb_num = if (!stampState){
                                    bean.thumb_num + 1
                                } else {
                                    bean.thumb_num - 1
                                }
                            }
                            likeSuccess.invoke()
                        },
                        onFail
                    )
                }

                override fun onShareClick() {
                    shareQuestion(context, item)
                }

                override fun onAdoptClick() {
                }
            }
        )
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.listImage.id,
            binding.root.id -> {
                question?.let { adapterListener?.onItemClick(absoluteAdapterPosition,it, false) }
            }

            binding.ivMore.id -> {
                // Relies on bind having run before the button can be tapped.
                adapterListener?.onAccuse(question!!)
            }
        }
    }

    /**
     * Items are typed Any because the grid gets either ImageObject entries or plain String URLs.
     */
    class ImageGridAdapter : BaseItemAdapter<Any>() {
        var imageUrls = arrayListOf<String>()
        private var itemSize = 0

        override fun getLayoutId(viewType: Int): Int = R.layout.item_qa_index_image
        override fun bindItem(vh: CommonViewHolder, data: Any) {
            sizeItemView(vh.itemView.findViewById<NiceImageView>(R.id.iv_image))
            // The "+N" overlay shows only on the third cell and only when there are more than
            // three URLs, with N being the number of hidden images.
            if (vh.absoluteAdapterPosition == 2 && imageUrls.size > 3) {
                sizeItemView(vh.itemView.findViewById<TextView>(R.id.tv_more))
                RollTextUtil.setVisible(vh.itemView.findViewById(R.id.tv_more))
                vh.itemView.findViewById<TextView>(R.id.tv_more).text = "+${imageUrls.size - 3}"
            } else {
                RollTextUtil.setInvisible(vh.itemView.findViewById(R.id.tv_more))
            }

            if (data is String) {
                vh.itemView.findViewById<NiceImageView>(R.id.iv_image).loadImage(data)
            } else if (data is ImageObject) {
                vh.itemView.findViewById<NiceImageView>(R.id.iv_image).loadImage(data.image)
            }
            // The preview gets the full URL list and this cell's position as the starting index.
            vh.itemView.setOnClickListener {
                PhotoPreviewScaleActivity.launch(
                    vh.itemView.context,
                    imageUrls, vh.absoluteAdapterPosition, vh.itemView.findViewById(R.id.iv_image)
                )
            }
        }

        /**
         * The side is worked out once per adapter and then reused: the screen width minus 70dp,
         * split three ways. For example, a 1080px screen at density 3 gives (1080 − 210) / 3 =
         * 290px, and every cell is set to 290 × 290.
         */
        private fun sizeItemView(iv: View) {
            val params = iv.layoutParams
            if (itemSize == 0) {
                val screenWidth = AppUtil.getScreenWidth(iv.context)
                itemSize = ((screenWidth - DimenUtil.dpToPxInt(70)) / 3)
            }
            params.height = itemSize
            params.width = itemSize
            iv.layoutParams = params
        }
    }

    /**
     * An empty question is replaced by fallback text. The share image is the first image_objects
     * URL, or an empty string when there are none, and avatar and nickname fall back to empty
     * strings.
     */
    private fun shareQuestion(context: Context, bean: PersonQuestionBean) {
        val nick = bean.user_info?.nick_name ?: ""
        QAManager.getInstance().shareQa(
            context,
            bean.question.ifEmpty { "心动恋爱动态聚集地" },
            title = "快点击打开看一看大家恋爱问题和回答吧，说不定对你有帮助哦~",
            image = if (bean.image_objects.isNullOrEmpty()) "" else bean.image_objects?.get(
                0
            )?.image,
            type = 1,
            id = bean.id,
            avatar = bean.user_info?.avatar ?: "",
            nickName = nick
        )
    }
}
