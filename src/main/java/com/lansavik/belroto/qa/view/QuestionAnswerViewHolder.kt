/*
 * Binds one question-and-answer row in a list: the asker's avatar, frame, badge, name, question
 * text, reward, time and address, up to three image cells, a like/share/reply menu and the
 * accepted answer if there is one. bind stores the row's data and passes the question part to
 * bindContent, which fills the views and the nested image grid. The nested ImageAdapter holds
 * every image URL for counting and full-screen preview, while the grid is given at most the first
 * three items. Taps are sent back to the list through the listener set by setListener, which must
 * be set before any tap can reach the list.
 */
package com.lansavik.belroto.qa.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemQaNormalLayoutBinding
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder

import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.bean.ImageObject
import com.lansavik.belroto.bean.QuestionAndAnswer
import com.lansavik.belroto.bean.QuestionDetail
import com.lansavik.belroto.bean.UserInfo
import com.lansavik.belroto.qa.adapter.QAIndexDataAdapter
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.ImageLoadUtil
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.view.anniversary.NiceImageView

import qa.QAManager
import qa.QaType
import com.lansavik.belroto.util.handleQaImageSize

@SuppressLint("ClickableViewAccessibility")
class QuestionAnswerViewHolder(val binding: ItemQaNormalLayoutBinding) :
    RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {

    /**
     * Set from outside through setListener; while it is null, every tap and menu callback that
     * reports to the list does nothing.
     */
    private var listener: QAIndexDataAdapter.Listener? = null
    /**
     * The row last passed to bind; click handlers read it at tap time, so they always act on the
     * current row.
     */
    private var questionAnswer: QuestionAndAnswer? = null
    /**
     * Shared with the span lookup in init and filled in bindContent, so the grid's column layout
     * follows the image count of the current row.
     */
    private var imageAdapter: ImageAdapter? = ImageAdapter()
    /**
     * The grid adapter that renders each cell through imageAdapter.
     */
    private var adapter = CommonAdapter().register(imageAdapter!!)

    init {
        val layoutManager = GridLayoutManager(binding.root.context, 3)
        // The span size is read from imageAdapter.images, which bindContent fills before calling
        // setData, so the counts are ready when the grid lays out.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // a single image takes the whole row
                if (imageAdapter?.images?.size == 1) {
                    // With one image, the cell spans all three columns; with two or more, each
                    // cell takes one column.
                    return 3
                }
                return 1
            }
        }
        binding.listImage.layoutManager = layoutManager
        binding.listImage.adapter = adapter
        // Passes each touch on the grid to the root so the row's own touch handling also sees it,
        // and returns false so the grid still handles the touch itself.
        binding.listImage.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                binding.root.onTouchEvent(event)
                return false
            }
        })
        // Every view in this list reports to the single onClick below, which tells them apart by
        // view id.
        binding.root.setOnClickListener(this)
        binding.ivHeader.setOnClickListener(this)
        binding.ivHeaderFrame.setOnClickListener(this)
        binding.ivLabel.setOnClickListener(this)
        binding.tvNickName.setOnClickListener(this)
        binding.tvTimeAddress.setOnClickListener(this)
        binding.ivMore.setOnClickListener(this)
    }

    fun setListener(listener: QAIndexDataAdapter.Listener?) {
        this.listener = listener
    }

    /**
     * Builds the share card. If the question text is empty, a fixed title is used. If there is an
     * accepted answer, its text is used, or "" when that text is null. If there is no accepted
     * answer, a fixed prompt is used instead.
     */
    private fun shareQuestion(context: Context, detail: QuestionDetail) {
        var title = detail.question
        if (title.isEmpty()) title = "心动恋爱动态聚集地"
        val answer = questionAnswer?.accept_answer_detail?.let {
            questionAnswer?.accept_answer_detail?.answer ?: ""
        } ?: "快点击打开看一看大家恋爱问题和回答吧，说不定对你有帮助哦~"
        // The picture is the first image_objects entry, else the first images entry, else "". For
        // example, no image_objects and images of [a, b] gives a.
        val img = if ((detail.image_objects?.size ?: 0) != 0) {
            detail.image_objects?.get(0)?.image
        } else if ((detail.images?.size ?: 0) == 0) {
            ""
        } else {
            detail.images?.get(0)
        }
        QAManager.getInstance().shareQa(
            context,
            title,
            answer,
            img,
            1,
            detail.id,
            detail.user_info?.avatar ?: "",
            detail.user_info?.nick_name ?: "",
            12
        )
    }

    /**
     * i is the list position that bindContent captures for the reply callback, and ctx is used to
     * build the styled answer text.
     */
    fun bind(
        ctx: Context,
        i: Int,
        bean: QuestionAndAnswer
    ) {
        questionAnswer = bean
        // The question views are bound only when both question_detail and its user_info are
        // present.
        bean.question_detail?.let {
            it.user_info?.let { u ->
                bindContent(i, u, it)
            }
        }
        bean.accept_answer_detail?.let {
            if (it.is_del) {
                ViewHelper.setGone(binding.clAcceptAnswer)
            } else {
                ViewHelper.setVisible(binding.clAcceptAnswer)
                val headText = it.user_info?.nick_name
                // With a nickname, the text is the name, a full-width colon, then the answer. The
                // colour range 0 to length+1 covers the name and the colon, so "Ann" colours the
                // first four characters.
                val sb = SpannableStringUtils(ctx, headText + "：" + it.answer)
                if (null != headText) {
                    sb.setTextColor(R.color.color4D4C54, 0, headText.length + 1)
                    binding.tvAcceptAnswer.text = sb.getSpannable()
                } else {
                    binding.tvAcceptAnswer.text = it.answer
                }
            }
        } ?: ViewHelper.setGone(binding.clAcceptAnswer)
    }

    private fun bindContent(
        position: Int,
        info: UserInfo,
        detail: QuestionDetail
    ) {
        ImageLoadUtil.loadImage(
            binding.ivHeader, info.avatar,
            if (info.sex == 1) R.drawable.default_boy else R.drawable.default_girl,
            corner = true,
            crossFade = false
        )
        ImageLoadUtil.loadImage(binding.ivHeader, info.avatar, corner = true, crossFade = false)
        // The frame is hidden when avatar_frame is null or empty, and shown only when it has
        // content.
        if (info.avatar_frame?.isEmpty() != false) {
            ViewHelper.setGone(binding.ivHeaderFrame)
        } else {
            ViewHelper.setVisible(binding.ivHeaderFrame)
            ImageLoadUtil.loadImage(binding.ivHeaderFrame, info.avatar_frame, crossFade = false)
        }
        binding.tvNickName.text = info.nick_name
        if (info.achievement != null) {
            ViewHelper.setVisible(binding.ivLabel)
            ImageLoadUtil.loadImage(binding.ivLabel, info.achievement?.icon)
        } else {
            ViewHelper.setGone(binding.ivLabel)
        }
        binding.tvContent.text = detail.question
        // Shows four fifths of the reward; for example, a reward of 100 shows 80.
        binding.tvReward.text = (detail.reward * 4 / 5).toString()
        binding.tvTimeAddress.text =
            DateUtil.formatTimeAgo(detail.create_time) + " " + detail.address
        // The list is cleared first because the holder is reused between rows; otherwise URLs from
        // an earlier row would add to the count.
        imageAdapter?.images?.clear()
        // image_objects take priority over plain images. All URLs go into images for the "+N"
        // count and the preview, while the grid data is cut to three. For example, five images
        // show three cells, and the third shows "+2".
        if (!detail.image_objects.isNullOrEmpty()) {
            ViewHelper.setVisible(binding.listImage)
            detail.image_objects?.forEach {
                imageAdapter?.images?.add(it.image)
            }
            if (detail.image_objects!!.size > 3) {
                adapter.setData(detail.image_objects!!.subList(0, 3))
            } else {
                adapter.setData(detail.image_objects)
            }
            adapter.notifyDataSetChanged()
        } else if (!detail.images.isNullOrEmpty()) {
            ViewHelper.setVisible(binding.listImage)
            detail.images?.forEach {
                imageAdapter?.images?.add(it)
            }
            if (detail.images!!.size > 3) {
                adapter.setData(detail.images!!.subList(0, 3))
            } else {
                adapter.setData(detail.images)
            }
            adapter.notifyDataSetChanged()
        } else {
            ViewHelper.setGone(binding.listImage)
        }

        binding.answerMenu.setData(
            detail.is_thumbed,
            detail.thumb_num,
            detail.answer_num,
            showShare = true,
            showAdopt = true,
            showReply = true,
            replyType = QaType.QUESTION,
            adopted = false,
            listener = object : QAAnswerMenu.MenuListener {
                override fun onAdoptClick() {

                }

                // Opens the reply flow by reporting an item click with the flag set to true.
                // onSuccess is not called here.
                override fun openReplyEditor(onSuccess: () -> Unit) {
                    if (null != questionAnswer) {
                        listener?.onItemClick(position, questionAnswer!!, true)
                    }
                }

                // On success, the local detail is flipped to the new state and its count changes
                // by one before the menu is told. On failure, the error code is passed through.
                // The analytics event is sent on every request, whatever the result.
                override fun requestLike(thumbed: Boolean, onSuccess: () -> Unit, onFail: (Int) -> Unit) {
                    QAManager.getInstance().updateCommentState(detail.id, !thumbed, {
                        detail.let {
                            it.is_thumbed = !thumbed
                            it.thumb_num =
                                if (!thumbed) it.thumb_num + 1 else it.thumb_num - 1
                        }
                        onSuccess()
                    }, {
                        onFail(it)
                    })
                    Analytics.trackEvent("XDQ.CK", "type", "问答", "pt", "点赞")
                }

                override fun onShareClick() {
                    shareQuestion(binding.root.context, detail)
                }
            }
        )

        // The high-reward mark appears only when corner_mark is 2. Otherwise it is made invisible,
        // not gone, so it keeps its space.
        if (detail.corner_mark == 2) {
            ViewHelper.setVisible(binding.ivHighReward)
        } else {
            ViewHelper.setInvisible(binding.ivHighReward)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The row click is ignored during rapid repeat taps. The position is read when the tap
            // happens, so it reflects any moves in the list since binding.
            binding.listImage.id, binding.root.id -> {
                if (AppUtil.isRapidRepeat()) return
                if (questionAnswer != null) {
                    listener?.onItemClick(absoluteAdapterPosition, questionAnswer!!, false)
                }
            }
            // Taps on the avatar, frame, badge, name or time line all report onItemDeleted with
            // the current row.
            binding.ivHeader.id,
            binding.ivHeaderFrame.id,
            binding.ivLabel.id,
            binding.tvNickName.id,
            binding.tvTimeAddress.id -> {
                if (null != questionAnswer) {
                    listener?.onItemDeleted(questionAnswer!!)
                }
            }
            binding.ivMore.id -> {
                if (null != questionAnswer) {
                    listener?.onItemLongClick(questionAnswer!!)
                }
            }
        }
    }

    /**
     * Draws one grid cell from each item, which is either an ImageObject or a URL String. images
     * is set by the holder and holds the row's full URL list, which can be longer than the three
     * items shown.
     */
    class ImageAdapter : BaseItemAdapter<Any>() {
        var images: ArrayList<String> = ArrayList()
        private var cellSize = 0

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_qa_index_image
        }

        override fun bindView(
            vh: ViewHolder,
            data: Any
        ) {
            val itemView = vh.view
            // With several images, every cell is a fixed square. A single ImageObject is sized
            // from its own width and height, and a single URL String is passed 0 and 0.
            if (images.size > 1) {
                val imgView = itemView.findViewById<NiceImageView>(R.id.iv_image)
                resizeView(imgView)
            } else if (data is ImageObject) {
                val imgView = itemView.findViewById<NiceImageView>(R.id.iv_image)
                imgView.handleQaImageSize(data.width, data.height)
            } else {
                val imgView = itemView.findViewById<NiceImageView>(R.id.iv_image)
                imgView.handleQaImageSize(0, 0)
            }
            // the third cell shows how many images are hidden
            if (vh.absoluteAdapterPosition == 2 && images.size > 3) {
                val tvMore = itemView.findViewById<TextView>(R.id.tv_more)
                resizeView(tvMore)
                ViewHelper.setVisible(itemView.findViewById<TextView>(R.id.tv_more))
                itemView.findViewById<TextView>(R.id.tv_more).text =
                    "+" + (images.size - 3)
            } else {
                ViewHelper.setInvisible(itemView.findViewById<TextView>(R.id.tv_more))
            }

            val img = if (data is String) data else (data as ImageObject).image
            // The image is requested at half the cell's layout width and height.
            Glide.with(itemView.context).load(img)
                .override(
                    itemView.findViewById<NiceImageView>(R.id.iv_image).layoutParams.width.div(2),
                    itemView.findViewById<NiceImageView>(R.id.iv_image)
                        .findViewById<ImageView>(R.id.iv_image).layoutParams.height.div(2)
                )
                .placeholder(R.drawable.xdq_loading_img)
                .into(itemView.findViewById<NiceImageView>(R.id.iv_image))
            // The preview opens with the full list of images, starting at this cell's position, so
            // it can page through the images that are not shown in the grid.
            itemView.setOnClickListener {
                PhotoPreviewScaleActivity.launch(
                    itemView.context,
                    images,
                    vh.absoluteAdapterPosition,
                    itemView.findViewById<NiceImageView>(R.id.iv_image)
                )
            }
        }

        /**
         * Gives the view a square whose side is (screen width minus 50dp) divided by three. For
         * example, a 1080px screen where 50dp is 150px gives 310px.
         */
        fun resizeView(view: View) {
            val lp = view.layoutParams
            // The size is worked out once and then reused for every later cell.
            if (cellSize == 0) {
                cellSize = (AppUtil.getScreenWidth(view.context) - DimenUtil.dpToPxInt(50)) / 3
            }
            lp.width = cellSize
            lp.height = cellSize
            view.layoutParams = lp
        }

    }
}
