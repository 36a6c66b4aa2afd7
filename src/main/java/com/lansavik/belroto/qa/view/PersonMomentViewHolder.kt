/*
 * Renders one moment row: relative time, an audit badge, a topic tag, the text, an image grid of
 * at most three cells, and an action menu whose like, reply and share actions call back into this
 * holder. bind stores the bean, and the grid's span lookup and the click handlers read that stored
 * bean later, so bind must run before any of them. The nested image adapter shows at most three
 * ImageObjects but keeps every image URL, which it uses for the "+N" label and the photo preview.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemQaPersonMomentNormalBinding
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.bean.ImageObject
import com.lansavik.belroto.bean.MomentBean
import com.lansavik.belroto.qa.adapter.QAPersonMomentAdapter
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.SpannableStringUtils
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.setQaImageSize
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.anniversary.NiceImageView
import qa.QAManager
import qa.QaType

class PersonMomentViewHolder(val binding: ItemQaPersonMomentNormalBinding) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {

    /**
     * Null until the first bind; each bind replaces it, so clicks always act on the most recently
     * bound moment.
     */
    private var bean: MomentBean? = null
    var listener: QAPersonMomentAdapter.MomentActionListener? = null
    /**
     * The same instance is registered in the CommonAdapter below, so URLs that bind writes into
     * its images list are what the cells and the preview see.
     */
    private var imageAdapter = MomentImageAdapter()
    private val adapter = CommonAdapter()
        .register(imageAdapter)

    init {
        val context = binding.root.context

        val gridLayoutManager = GridLayoutManager(context, 3)
        // Span count depends on the bound bean rather than the position: a lone image fills all 3
        // columns, and otherwise every cell takes 1. For example, 1 image gives span 3, and 2 or
        // more images give span 1 each.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                bean?.let {
                    if (it.image_objects?.size == 1) {
                        return 3
                    }
                }
                return 1
            }
        }
        binding.listImageMoment.layoutManager = gridLayoutManager

        binding.listImageMoment.adapter = adapter

        binding.listImageMoment.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                //把事件给父view,处理点击
                binding.root.onTouchEvent(event)
                // Returning false leaves the event unconsumed, so the grid and its image cells
                // still handle the touch after the root has seen it.
                return false
            }
        })

        // The root and the more button share onClick, which tells them apart by view id.
        binding.root.setOnClickListener(this)
        binding.ivMoreMoment.setOnClickListener(this)
    }

    fun share(context: Context, bean: MomentBean) {
        val nothing = "心动恋爱动态聚集地"
        val content = bean.content
        // A null or empty content falls back to the fixed Chinese description.
        val desc = if (content.isNullOrEmpty()) nothing else content

        // A null image_objects counts as size 0, so the image URL is an empty string rather than
        // null whenever there are no images.
        val imgUrl = if ((bean.image_objects?.size ?: 0) != 0) bean.image_objects?.get(0)?.image else ""
        val shareTitle = "快点击打开看一看大家恋爱问题和回答吧，说不定对你有帮助哦~"

        QAManager.getInstance().shareQa(
            context, desc, shareTitle, imgUrl, 2, bean.id,
            bean.user_info?.avatar ?: "", bean.user_info?.nick_name ?: ""
        )
    }

    fun bind(position: Int, ctx: Context, bean: MomentBean) {
        this.bean = bean

        binding.tvTimeMoment.text = "${DateUtil.formatTimeAgo(bean.create_time)}"

        // The badge shows only when audit_level is 3 and the current user owns the moment; the
        // action menu is hidden in that case.
        if (bean.audit_level == 3 &&
            AppSettings.userId == bean.user_id
        ) {
            //审核未通过
            binding.ivAudit.visible()
            binding.answerMenuMoment.gone()
        } else {
            binding.ivAudit.gone()
            binding.answerMenuMoment.visible()
        }

        //相关话题
        val topic = bean.topic_detail?.title
        if (topic != null) {
            binding.tvTopicMoment.visible()

            val topicText = "# ${bean.topic_detail?.title}"
            val builder = SpannableStringUtils(ctx, topicText)
            // Only the range 0..1, the leading "#", gets the topic colour; the title keeps the
            // default colour.
            builder.setTextColor(R.color.moment_topic, 0, 1)
                .let { binding.tvTopicMoment.text = builder.spannable }
        } else {
            binding.tvTopicMoment.gone()
        }

        //文本内容
        binding.tvContentMoment.text = bean.content

        //图片九宫格
        imageAdapter.images.clear()
        // images was cleared just above and now gets every URL, while the grid data is capped at
        // 3. For example, 5 images give 5 entries in images, 3 cells in the grid, and "+2" on the
        // third cell.
        val imageData = bean.image_objects

        if (!imageData.isNullOrEmpty()) {
            binding.listImageMoment.visible()
            imageData.forEach {
                imageAdapter.images.add(it.image)
            }
            if (imageData.size > 3) {
                adapter.setData(imageData.subList(0, 3))
            } else {
                adapter.setData(bean.image_objects)
            }
            adapter.notifyDataSetChanged()
        } else {
            binding.listImageMoment.gone()
        }

        binding.answerMenuMoment.setData(
            bean.is_thumbed,
            bean.thumb_num,
            bean.comment_num,
            false,
            true,
            true,
            QaType.MOMENT,
            listener = object : QAAnswerMenu.MenuListener {
                // Sends the opposite of the current state. Only on success is the local bean
                // flipped and the count moved by one, before onSuccess() refreshes the menu. For
                // example, thumbed=false with 4 likes gives true with 5.
                override fun requestLike(thumbed: Boolean, onSuccess: () -> Unit, onFail: (error: Int) -> Unit) {
                    val map = mutableMapOf<String, Any>()
                    map["id"] = bean.id
                    map["type"] = 1
                    map["is_thumbed"] = !thumbed
                    QAManager.getInstance().updateMomentState(map, {
                        bean.let {
                            it.is_thumbed = !thumbed
                            it.thumb_num = if (!thumbed) it.thumb_num + 1 else it.thumb_num - 1
                        }
                        onSuccess()
                    }, {
                        onFail(it)
                    })
                }

                override fun onAdoptClick() {
                }

                override fun openReplyEditor(onSuccess: () -> Unit) {
                    // This reads the holder's stored bean and reports the position captured at
                    // bind time, with true as the third argument; the row and grid click in
                    // onClick passes false.
                    this@PersonMomentViewHolder.bean?.let {
                        listener?.onItemAction(position, it, true)
                    }
                }

                override fun onShareClick() {
                    share(ctx, bean)
                }
            }
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.listImageMoment.id,
            binding.root.id -> {
                bean?.let {
                    // This uses absoluteAdapterPosition at click time, not the position from bind.
                    listener?.onItemAction(absoluteAdapterPosition, it, false)
                }
            }
            binding.ivMoreMoment.id -> {
                // The !! throws if the more button is tapped before any bind.
                listener?.onItemClick(bean!!)
            }
        }
    }

    class MomentImageAdapter : BaseItemAdapter<ImageObject>() {
        var images = arrayListOf<String>()
        /**
         * 0 means the square cell size has not been computed yet; see setSquareSize.
         */
        var itemSize = 0

        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_qa_index_image
        }

        override fun convert(vh: ViewHolder, data: ImageObject) {
            val view = vh.view

            // When there are several images, each cell is a fixed square. A single image is sized
            // from its own width and height.
            if (images.size > 1) {
                setSquareSize(view.findViewById<NiceImageView>(R.id.iv_image))
            } else {
                setQaImageSize(
                    view.findViewById<NiceImageView>(R.id.iv_image),
                    data.width,
                    data.height
                )
            }

            // Only the third cell (position 2) gets the overlay, and only when there are more than
            // 3 images. For example, 7 images give "+4". Otherwise the label is made invisible,
            // which keeps its layout space.
            if (vh.absoluteAdapterPosition == 2
                && images.size > 3
            ) {
                setSquareSize(view.findViewById<TextView>(R.id.tv_more))
                view.findViewById<TextView>(R.id.tv_more).visible()
                view.findViewById<TextView>(R.id.tv_more).text = "+${images.size - 3}"
            } else {
                view.findViewById<TextView>(R.id.tv_more).invisible()
            }

            view.findViewById<NiceImageView>(R.id.iv_image).loadImage(data.image)
            view.setOnClickListener {
                // The preview gets the full URL list. The cell position matches an index in images
                // because the grid shows the first images in order.
                PhotoPreviewScaleActivity.launch(
                    view.context,
                    images,
                    vh.absoluteAdapterPosition,
                    view.findViewById<NiceImageView>(R.id.iv_image)
                )
            }
        }

        fun setSquareSize(view: View) {
            val layoutParams = view.layoutParams
            if (itemSize == 0) {
                // Three cells share the screen width minus 50dp, using integer division. For
                // example, a 1080px screen at density 3 gives (1080 - 150) / 3 = 310px. The value
                // is cached for the life of this adapter instance.
                itemSize = (AppUtil.getScreenWidth(view.context) - DimenUtil.dpToPxInt(50)) / 3
            }
            layoutParams.height = itemSize
            layoutParams.width = itemSize
            view.layoutParams = layoutParams
        }
    }

}
