package dialog

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDiaryListBinding
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.bumptech.glide.Glide
import com.hyphenate.easeui.utils.EmojiUtil
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.PhotoPreviewScaleActivity
import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.bean.DiaryListItemContentBean.ImageBean
import com.lansavik.belroto.diary.DiaryListAdapterNew
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.view.anniversary.NiceImageView

/**
 * 日记列表项视图持有者
 */
@SuppressLint("ClickableViewAccessibility")
class DiaryViewHolder(val binding: ItemDiaryListBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    private var imageHolder: ImageAdapter?
    private lateinit var adapter: CommonAdapter
    private var currentItem: DiaryListItemContentBean? = null
    private var listener: DiaryListAdapterNew.OnDiaryActionListener? = null

    init {
        imageHolder = ImageAdapter()
        adapter = CommonAdapter().register(imageHolder!!)

        // 配置RecyclerView布局
        val context = binding.root.context
        // Six spans let one image fill the row (6), two images take half each (3) and three take a
        // third each (2). Six is the smallest count that 1, 2 and 3 all divide.
        val gridLayoutManager = GridLayoutManager(context, 6)
        gridLayoutManager.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // Spans are read from currentItem at layout time, so bind must set currentItem
                    // before the image adapter is notified. Otherwise the grid would use the
                    // previous item's image count.
                    override fun getSpanSize(position: Int): Int {
                        val item = currentItem
                        if (item != null) {
                            if (item.image_list?.size == 1) {
                                return 6
                            } else if (item.image_list?.size == 2) {
                                return 3
                            }
                        }
                        return 2
                    }
                }
        binding.rvDiaryImages.addItemDecoration(ItemSpacingDecoration())
        binding.rvDiaryImages.layoutManager = gridLayoutManager
        binding.rvDiaryImages.adapter = adapter

        // 设置点击监听
        binding.ivDiaryMsgCount.setOnClickListener(this)
        binding.tvDiaryMsgCount.setOnClickListener(this)
        binding.root.setOnClickListener { handleItemClick() }
        // Touches on the image grid are also passed to the root row. Returning false leaves the
        // grid to handle the event itself, so taps on single images still reach
        // ImageClickListener.
        binding.rvDiaryImages.setOnTouchListener { _, event ->
            binding.root.onTouchEvent(event)
            false
        }

        // 新留言提示点击事件
        binding.tvDiaryMsgNew.setOnClickListener(this)
    }

    fun bind(position: Int, item: DiaryListItemContentBean) {
        val oldItem = currentItem
        val contentUnchanged = oldItem?.content == item.content
        currentItem = item

        // 设置用户头像
        val mainBean = UserSession.mainBean
        if (mainBean != null) {
            val sexSelf = if (item.is_mine) mainBean.sexSelf else mainBean.sexOther
            binding.ivHeaderDiary.loadImage(
                    item.avatar,
                    if (sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl,
                    isCircle = true,
                    isCrossFade = false
            )
        }

        // 设置日期
        binding.tvDiaryDay.text = ""
        binding.tvDiaryMonth.text = ""
        if (!item.date.isNullOrEmpty() && item.date?.length == 10) {
            // A ten-character date is read by position: characters 8-9 are the day and 5-6 the
            // month. With any other length, the day and month views stay empty.
            binding.tvDiaryDay.text = item.date!!.substring(8, 10)
            val date = DateUtil.parseDate(item.date!!)
            if (date != null) {
                if (DateUtil.isCurrentYear(date.time)) {
                    binding.tvDiaryMonth.text = "/" + item.date!!.substring(5, 7)
                } else {
                    binding.tvDiaryMonth.text = "/" + DateUtil.formatYearMonth(date)
                }
            }
        }

        // 设置留言数量
        if (item.message_num > 0) {
            binding.tvDiaryMsgCount.text = item.message_num.toString()
        } else {
            // Clearing the text stops a recycled row from showing the previous diary's count.
            binding.tvDiaryMsgCount.text = ""
        }

        // 设置心情图标
        binding.ivDiaryMood.loadImage(item.emotion?.icon)

        // 设置标签图标
        if (item.reasons?.size == 1) {
            ViewHelper.setVisible(binding.ivDiaryReason1)
            ViewHelper.setGone(binding.ivDiaryReason2)
            ViewHelper.setGone(binding.ivDiaryReason3)
            binding.ivDiaryReason1.loadImage(item.reasons?.get(0)?.icon)
        } else if (item.reasons?.size == 2) {
            ViewHelper.setVisible(binding.ivDiaryReason1)
            ViewHelper.setVisible(binding.ivDiaryReason2)
            ViewHelper.setGone(binding.ivDiaryReason3)
            binding.ivDiaryReason1.loadImage(item.reasons?.get(0)?.icon)
            binding.ivDiaryReason2.loadImage(item.reasons?.get(1)?.icon)
        } else if (item.reasons?.size == 3) {
            ViewHelper.setVisible(binding.ivDiaryReason1)
            ViewHelper.setVisible(binding.ivDiaryReason2)
            ViewHelper.setVisible(binding.ivDiaryReason3)
            binding.ivDiaryReason1.loadImage(item.reasons?.get(0)?.icon)
            binding.ivDiaryReason2.loadImage(item.reasons?.get(1)?.icon)
            binding.ivDiaryReason3.loadImage(item.reasons?.get(2)?.icon)
        } else {
            ViewHelper.setGone(binding.ivDiaryReason1)
            ViewHelper.setGone(binding.ivDiaryReason2)
            ViewHelper.setGone(binding.ivDiaryReason3)
        }

        // 设置图片列表
        imageHolder?.imageUrls?.clear()
        if (!item.image_list.isNullOrEmpty()) {
            ViewHelper.setVisible(binding.rvDiaryImages)
            // imageUrls holds every image, not only the three shown, so the preview can page
            // through all of them and the "+N" badge can count the rest. A null image becomes an
            // empty string so indices stay aligned with image_list.
            item.image_list!!.forEach { data ->
                val imgUrl = data.image ?: ""
                imageHolder?.imageUrls?.add(imgUrl)
            }
            if ((item.image_list?.size ?: 0) > 3) {
                // At most three thumbnails are shown; five images show three, with "+2" on the
                // third.
                adapter.setData(item.image_list!!.subList(0, 3))
            } else {
                adapter.setData(item.image_list)
            }
            adapter.notifyDataSetChanged()
        } else {
            ViewHelper.setGone(binding.rvDiaryImages)
        }

        // 设置互动内容
        when {
            !item.interactContent.isNullOrEmpty() -> {
                ViewHelper.setVisible(binding.tvDiaryMessage)
                binding.tvDiaryMessage.text =
                        EmojiUtil.instance
                                .getSmiledText(binding.root.context, "我：" + item.interactContent)
            }
            !item.interactImage.isNullOrEmpty() -> {
                ViewHelper.setVisible(binding.tvDiaryMessage)
                binding.tvDiaryMessage.text = "我：[动画表情]"
            }
            else -> {
                ViewHelper.setInvisible(binding.tvDiaryMessage)
            }
        }

        // 设置内容
        if (item.is_private && !item.is_mine) {
            // This must run after the image block above, which may already have made the grid
            // visible. It hides images and text for another user's private diary.
            ViewHelper.setGone(binding.rvDiaryImages)
            ViewHelper.setGone(binding.tvDiaryContent)
        } else {
            if (!item.image_list.isNullOrEmpty()) {
                ViewHelper.setVisible(binding.rvDiaryImages)
            }
            if (!item.content.isNullOrEmpty()) {
                ViewHelper.setVisible(binding.tvDiaryContent)
                binding.tvDiaryContent.setText(
                        EmojiUtil.instance.getSmiledText(binding.root.context, item.content))

                binding.tvDiaryContent.setIClickNormalText { handleItemClick() }
            } else {
                ViewHelper.setGone(binding.tvDiaryContent)
            }
        }

        // 设置私密标识
        if (item.is_private) {
            ViewHelper.setVisible(binding.ivDiaryListPrivate)
        } else {
            ViewHelper.setGone(binding.ivDiaryListPrivate)
        }

        // 设置未读标识
        if (item.have_unread_interact) {
            ViewHelper.setVisible(binding.viewDiaryListUnread)
        } else {
            ViewHelper.setGone(binding.viewDiaryListUnread)
        }

        // 处理新消息提示显示
        if (item.new_message_num > 0) {
            binding.tvDiaryMsgNew.text = item.new_message_num.toString() + "条新留言"
            ViewHelper.setVisible(binding.tvDiaryMsgNew)
        } else {
            ViewHelper.setGone(binding.tvDiaryMsgNew)
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == binding.ivDiaryMsgCount.id || id == binding.tvDiaryMsgCount.id) {
            // 互动点击
            if (currentItem != null) {
                val swipeXY = IntArray(2)
                // The screen Y of the message icon tells the listener where this row sits on
                // screen.
                binding.ivDiaryMsgCount.getLocationOnScreen(swipeXY)
                Analytics.trackEvent("Diary.All.CK", "pt", "互动按钮")
                if (listener != null) {
                    // absoluteAdapterPosition is NO_POSITION (-1) if the holder is no longer bound
                    // to an adapter item.
                    listener!!.onRangeChanged(absoluteAdapterPosition, swipeXY[1])
                }
            }
        } else if (id == binding.tvDiaryMsgNew.id) {
            // 新消息按钮点击
            currentItem?.let { item ->
                item.have_unread_interact = false
                // Clearing the unread state on the item itself and hiding the indicators keeps the
                // row correct without a rebind.
                item.new_message_num = 0
                ViewHelper.setGone(binding.viewDiaryListUnread)
                ViewHelper.setGone(binding.tvDiaryMsgNew)
                Analytics.trackEvent("Diary.All.CK", "pt", "互动按钮")
                if (listener != null) {
                    listener!!.onItemClick(absoluteAdapterPosition, item.diary_id)
                }
            }
        }
    }

    /** 处理项点击 */
    private fun handleItemClick() {
        currentItem?.let { item ->
            item.have_unread_interact = false
            item.new_message_num = 0
            ViewHelper.setGone(binding.viewDiaryListUnread)
            ViewHelper.setGone(binding.tvDiaryMsgNew)
            Analytics.trackEvent("Diary.All.CK", "pt", "日记内容")
            if (listener != null) {
                listener!!.onItemClick(absoluteAdapterPosition, item.diary_id)
            }
        }
    }

    /** 设置日记操作监听器 */
    fun setListener(listener: DiaryListAdapterNew.OnDiaryActionListener?) {
        this.listener = listener
    }

    /** 图片适配器 */
    class ImageAdapter : BaseItemAdapter<ImageBean>() {
        var imageUrls: ArrayList<String> = ArrayList()
        private var itemSize = 0

        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_qa_index_image
        }

        override fun bindItem(holder: ViewHolder, item: ImageBean) {
            val itemView = holder.view
            // Cell size follows the full image count, not the number shown: three or more images
            // give thirds, two give halves, and one gets a fixed size.
            if (imageUrls.size > 2) {
                applySize(
                        itemView.findViewById<NiceImageView>(R.id.iv_image),
                        3
                )
            } else if (imageUrls.size == 2) {
                applySize(
                        itemView.findViewById<NiceImageView>(R.id.iv_image),
                        2
                )
            } else {
                applySize(
                        itemView.findViewById<NiceImageView>(R.id.iv_image),
                        1,
                        true
                )
            }
            // Only the third cell carries the "+N" overlay, and only when there are more than
            // three images. For example, seven images show "+4".
            if (holder.absoluteAdapterPosition == 2 && imageUrls.size > 3) {
                applySize(itemView.findViewById<TextView>(R.id.tv_more), 3)
                ViewHelper.setVisible(itemView.findViewById<TextView>(R.id.tv_more))
                itemView.findViewById<TextView>(R.id.tv_more).text =
                        "+" + (imageUrls.size - 3)
            } else {
                ViewHelper.setInvisible(itemView.findViewById<TextView>(R.id.tv_more))
            }
            // The image is loaded at half the size that applySize just set on the view.
            Glide.with(itemView.context)
                    .load(item.image)
                    .override(
                            itemView.findViewById<NiceImageView>(R.id.iv_image)
                                    .layoutParams
                                    .width / 2,
                            (itemView.findViewById<NiceImageView>(R.id.iv_image))
                                    .layoutParams
                                    .height / 2
                    )
                    .placeholder(R.drawable.xdq_loading_img)
                    .into(itemView.findViewById<NiceImageView>(R.id.iv_image))
            itemView.setOnClickListener(
                    ImageClickListener(itemView, this, holder, item)
            )
        }

        private fun applySize(view: View, size: Int, isAll: Boolean = false) {
            val layoutParams = view.layoutParams
            if (!isAll) {
                // Each cell is the screen width minus 30dp and 10dp per gap, divided by the cell
                // count. For example, three cells on a 1080px screen at density 3 give (1080 -
                // 150) / 3 = 310px.
                itemSize =
                        (AppUtil.getScreenWidth(view.context) -
                                DensityUtil2.dpToPxInt(30 + 10 * (size - 1))) / size
            } else {
                // A single image is a fixed 182dp square rather than a share of the screen width.
                itemSize = DensityUtil2.dpToPxInt(182)
            }
            layoutParams.height = itemSize
            layoutParams.width = itemSize
            view.layoutParams = layoutParams
        }

        /** 图片点击监听器 */
        private class ImageClickListener(
                private val root: View,
                private val imageAdapter: ImageAdapter,
                private val holder: ViewHolder,
                private val data: ImageBean
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                val view = root
                PhotoPreviewScaleActivity.launch(
                        view.context,
                        imageAdapter.imageUrls,
                        holder.absoluteAdapterPosition,
                        view.findViewById<NiceImageView>(R.id.iv_image)
                )
            }
        }
    }

    /** 间距装饰器 */
    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            // Five dp on each side puts 10dp between neighbouring cells, which matches the 10dp
            // per gap subtracted in applySize.
            outRect.left = DensityUtil2.dpToPxInt(5)
            outRect.right = DensityUtil2.dpToPxInt(5)
        }
    }
}
