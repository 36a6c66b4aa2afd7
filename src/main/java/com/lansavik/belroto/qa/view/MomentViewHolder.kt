/*
 * Binds one feed moment row: the author header, time and address, topic tag, text, up to three
 * image thumbnails and a like/reply/share menu. bind fills the views from a MomentBean and stores
 * it in moment, which the grid's span lookup, onClick and the menu callbacks read later. Taps on
 * the row and its header parts go to the MomentActionListener in listener, and topic taps open
 * TopicDetailActivity. The nested MomentImageAdapter keeps every image URL for preview, while the
 * grid shows only the first three and marks the third with the count of the rest.
 */
package com.lansavik.belroto.qa.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemMomentNormalLayoutBinding
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.bean.ImageObject
import com.lansavik.belroto.bean.MomentBean
import com.lansavik.belroto.qa.adapter.MomentDataAdapter
import com.lansavik.belroto.qa.ui.TopicDetailActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.setQaImageSize
import com.lansavik.belroto.view.anniversary.NiceImageView
import qa.QAManager
import qa.QaType

@SuppressLint("ClickableViewAccessibility")
class MomentViewHolder constructor(val binding: ItemMomentNormalLayoutBinding):
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    /**
     * Set on each bind and null before the first one; while it is null, clicks and reply requests
     * do nothing.
     */
    var moment: MomentBean? = null
    /**
     * Assigned from outside this class; while it is null, row, report, delete and reply taps are
     * ignored.
     */
    var listener: MomentDataAdapter.MomentActionListener? = null

    private val imageAdapter = MomentImageAdapter()
    /**
     * Built once per holder and reused across binds; bind refills its data each time.
     */
    private val adapter = CommonAdapter().register(imageAdapter)

    init {
        val context = binding.root.context
        val manager = GridLayoutManager(context, 3)
        // Span rule for the 3-column grid: a lone image takes all 3 spans, and otherwise each
        // image takes 1. For example, 2 images fill 2 of the 3 columns. It reads moment at layout
        // time, so it follows the latest bind.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                if ((moment?.image_objects?.size ?: 0) == 1) 3 else 1
        }
        binding.listImageMoment.layoutManager = manager
        binding.listImageMoment.adapter = adapter
        // 图片列表的触摸事件同时交给整个条目处理
        binding.listImageMoment.setOnTouchListener { view, motionEvent ->
            binding.root.onTouchEvent(motionEvent)
            // The row root gets the same touch event, and returning false still lets the grid
            // handle it itself.
            false
        }

        // All of these views share the single onClick, which dispatches on view id.
        binding.root.setOnClickListener(this)
        binding.ivHeaderMoment.setOnClickListener(this)
        binding.ivHeaderFrameMoment.setOnClickListener(this)
        binding.ivLabelMoment.setOnClickListener(this)
        binding.tvNickNameMoment.setOnClickListener(this)
        binding.tvTimeAddressMoment.setOnClickListener(this)
        binding.ivMoreMoment.setOnClickListener(this)
        binding.tvTopicMoment.setOnClickListener(this)
    }

    fun bind(ctx: Context, position: Int, bean: MomentBean,
             isPersonal: Boolean, userId: String) {
        moment = bean

        val user = bean.user_info
        if (user != null) {
            if(isPersonal) {
                // In a personal list, the more button is hidden when the moment is the signed-in
                // user's own but the list belongs to another userId.
                if(bean.user_id == AppSettings.userId && userId != AppSettings.userId) {
                    ViewHelper.setGone(binding.ivMoreMoment)
                } else {
                    ViewHelper.setVisible(binding.ivMoreMoment)
                }
            } else {
                ViewHelper.setVisible(binding.ivMoreMoment)
            }

            // A sex of 1 falls back to the boy default, and any other value falls back to the girl
            // default.
            binding.ivHeaderMoment.loadImage(user.avatar,
                if (user.sex == 1) R.drawable.default_boy else R.drawable.default_girl,
                header = true, animate = false)
            if (!user.avatar_frame.isNullOrEmpty()) {
                ViewHelper.setVisible(binding.ivHeaderFrameMoment)
                binding.ivHeaderFrameMoment.loadImage(user.avatar_frame, animate = false)
            } else {
                ViewHelper.setGone(binding.ivHeaderFrameMoment)
            }
            binding.tvNickNameMoment.text = user.nick_name
            if (user.achievement != null) {
                ViewHelper.setVisible(binding.ivLabelMoment)
                binding.ivLabelMoment.loadImage(user.achievement?.icon)
            } else {
                ViewHelper.setGone(binding.ivLabelMoment)
            }
        }

        binding.tvTimeAddressMoment.text = DateUtils.formatTimeAgo(bean.create_time) + " " + bean.address

        if (bean.topic_detail?.title != null) {
            ViewHelper.setVisible(binding.tvTopicMoment)
            // The text is "# " plus the title, and only the range 0..1, the "#", gets the topic
            // color. For example, "# Dating" shows a colored "#".
            val spUtils = SpannableStringUtils(ctx, "# " + bean.topic_detail?.title)
            spUtils.setTextColor(R.color.moment_topic, 0, 1)
            binding.tvTopicMoment.text = spUtils.spannable
        } else {
            ViewHelper.setGone(binding.tvTopicMoment)
        }

        binding.tvContentMoment.text = bean.content

        // Cleared first because the adapter is reused. imageUrls then holds every image, while the
        // grid gets at most the first three.
        imageAdapter.imageUrls.clear()
        val objects = bean.image_objects
        if(objects.isNullOrEmpty()) {
            ViewHelper.setGone(binding.listImageMoment)
        } else {
            ViewHelper.setVisible(binding.listImageMoment)
            for(i in objects) {
                imageAdapter.imageUrls.add(i.image)
            }
            // For example, with 5 images imageUrls holds 5, the grid shows 3, and the third cell
            // shows "+2".
            if(objects.size > 3) {
                adapter.setData(objects.subList(0, 3))
            } else {
                adapter.setData(objects)
            }
            adapter.notifyDataSetChanged()
        }

        binding.answerMenu.setData(bean.is_thumbed,
            bean.thumb_num, bean.comment_num,
            showAdopt = false, showReply = true, showShare = true,
            replyType = QaType.MOMENT,
            listener = object: QAAnswerMenu.MenuListener {
                override fun onAdoptClick() = Unit

                // Opens the item like a row tap, but passes true as the third argument where a row
                // tap passes false, and uses the position given to bind.
                override fun openReplyEditor(onSuccess: () -> Unit) {
                    if(moment != null && listener != null) {
                        listener!!.onItemClick(position, moment!!, true)
                    }
                }

                override fun requestLike(cancel: Boolean, onSuccess: () -> Unit,
                                         onFail: (Int) -> Unit) {
                    // The request body carries the moment id, type 1 and the new thumbed state,
                    // which is the inverse of cancel.
                    val map = mutableMapOf<String, Any>()
                    map["id"] = bean.id
                    map["type"] = 1
                    map["is_thumbed"] = !cancel
                    QAManager.getInstance().updateMomentState(map, {
                        // On success the bean's like flag and count move by one in the requested
                        // direction before onSuccess lets the menu refresh. A failure code goes to
                        // onFail and leaves the bean unchanged.
                        if(moment != null) {
                            bean.is_thumbed = !cancel
                            if (!cancel) {
                                bean.thumb_num++
                            } else {
                                bean.thumb_num--
                            }
                        }
                        onSuccess.invoke()
                    }, { onFail(it) })

                    // Tracked each time a like or unlike is requested.
                    Reporter.trackEvent("XDQ.CK", "type", "日常", "pt", "点赞")
                }

                override fun onShareClick() {
                    share(ctx, bean)
                }
            })
    }

    /**
     * Empty content is replaced by the fixed share text. The image is the first image's URL, or an
     * empty string when there are no images.
     */
    fun share(context: Context, bean: MomentBean) {
        var content = bean.content
        if(content.isEmpty()) {
            content = "心动恋爱动态聚集地"
        }
        var image = if(bean.image_objects.orEmpty().size == 0) "" else bean.image_objects?.get(0)?.image
        QAManager.getInstance().shareQa(context, content,
            "快点击打开看一看大家恋爱问题和回答吧，说不定对你有帮助哦~",
            image, 2, bean.id, bean.user_info?.avatar ?: "",
            bean.user_info?.nick_name ?: "", 13)
    }

    override fun onClick(view: View?) {
        val id = view?.id
        // Row taps are debounced by AppUtil.isRapidRepeat and report absoluteAdapterPosition, not
        // the position captured in bind.
        if(id == binding.listImageMoment.id || id == binding.root.id) {
            if(AppUtil.isRapidRepeat()) return
            if(moment != null && listener != null) {
                listener!!.onItemClick(absoluteAdapterPosition, moment!!, false)
            }
        } else if(id == binding.ivHeaderMoment.id || id == binding.ivHeaderFrameMoment.id
            || id == binding.ivLabelMoment.id || id == binding.tvNickNameMoment.id
            || id == binding.tvTimeAddressMoment.id) {
            // Taps on the avatar, frame, label, nickname or time/address all go to onItemReport.
            if(moment != null && listener != null) {
                listener!!.onItemReport(moment!!)
            }
        } else if(id == binding.ivMoreMoment.id) {
            if(moment != null && listener != null) {
                // The more button goes to onItemDelete.
                listener!!.onItemDelete(moment!!)
            }
        } else if(id == binding.tvTopicMoment.id) {
            if(moment != null) {
                // No new topic page starts when the row already sits inside a TopicDetailActivity.
                // A missing topic id is passed as 0.
                if(binding.root.context !is TopicDetailActivity) {
                    TopicDetailActivity.start(binding.root.context, moment!!.topic_detail?.id ?: 0)
                }
            }
        }
    }

    /**
     * Renders one thumbnail per ImageObject and sizes it by how many images the moment has. It
     * shows the overflow count on position 2 and opens a full-screen preview over every URL in
     * imageUrls.
     */
    class MomentImageAdapter: BaseItemAdapter<ImageObject>() {
        /**
         * Every image URL of the bound moment, filled by bind. It drives the square-or-free
         * sizing, the "+N" count and the preview list.
         */
        var imageUrls = arrayListOf<String>()
        /**
         * Square cell size in px, computed on first use and then cached for this adapter.
         */
        var itemSize = 0

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_qa_index_image
        }

        override fun onBind(vh: ViewHolder, data: ImageObject) {
            val view = vh.view
            // With several images each cell is square; a single image is sized from its own width
            // and height by setQaImageSize.
            if (imageUrls.size > 1) {
                val imageView = view.findViewById<NiceImageView>(R.id.iv_image)
                setSquareSize(imageView)
            } else {
                val imageView = view.findViewById<NiceImageView>(R.id.iv_image)

                setQaImageSize(imageView, data.width, data.height)
            }

            // 超过3张时在第3张上显示剩余数量
            if (vh.absoluteAdapterPosition == 2 && imageUrls.size > 3) {
                val moreImg = view.findViewById<TextView>(R.id.tv_more)
                setSquareSize(moreImg)
                ViewHelper.setVisible(moreImg)
                moreImg.text = "+" + (imageUrls.size - 3)
            } else {
                val moreImg = view.findViewById<TextView>(R.id.tv_more)

                ViewHelper.setInvisible(moreImg)
            }

            val imageView = view.findViewById<NiceImageView>(R.id.iv_image)
            // Glide decodes at half of the cell's layout size. For example, a 310px cell is
            // decoded at 155×155.
            val width = imageView.layoutParams.width / 2
            val height = imageView.layoutParams.height / 2
            Glide.with(view.context).load(data.image)
                .override(width, height).placeholder(R.drawable.xdq_loading_img)
                .into(view.findViewById<NiceImageView>(R.id.iv_image))
            // The preview gets the full URL list, the tapped index and the image view for the
            // transition.
            view.setOnClickListener {
                PhotoPreviewScaleActivity.launch(view.context, imageUrls,
                    vh.absoluteAdapterPosition, view.findViewById(R.id.iv_image))
            }
        }

        private fun setSquareSize(view: View) {
            val layoutParams = view.layoutParams
            if (itemSize == 0) {
                // Three equal cells after 50dp is taken from the screen width. For example, a
                // 1080px screen at 3x density gives (1080 − 150) / 3 = 310px.
                itemSize =
                    (AppUtil.getScreenWidth(view.context) - DimenUtil.dpToPxInt(50)) / 3
            }
            layoutParams.width = itemSize
            layoutParams.height = itemSize
            view.layoutParams = layoutParams
        }
    }
}
