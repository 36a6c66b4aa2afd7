/*
 * A horizontally scrolling header that shows two vertical lists of HotTopBean items, topics and
 * notices, each backed by a CommonAdapter with a TopicAdapter item binder. The init block inflates
 * the layout, hides the scroll bar and calls setupRecyclers, which creates the adapters and wires
 * the header views to onClick. bindData must come after that, because it uses the lateinit
 * adapters. Header taps open QATopicActivity or QANoticeBoardActivity and report an XDQ.CK event,
 * while each row's taps go through its own ItemClickListener. Every touch asks the parent not to
 * intercept, so the horizontal scroll keeps its gestures.
 */
package com.lansavik.belroto.qa.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.HotTopLayoutBinding
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import app.pager.ViewHolder
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.HotTopBean
import com.lansavik.belroto.qa.ui.QANoticeBoardActivity
import com.lansavik.belroto.qa.ui.QATopicActivity
import com.lansavik.belroto.qa.ui.TopicDetailActivity
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage

class HotTopView(ctx: Context, attributeSet: AttributeSet) :
    HorizontalScrollView(ctx, attributeSet), View.OnClickListener {
    /**
     * Kept from the constructor and used by onClick to start activities. getCtx returns the same
     * object.
     */
    private val hostContext: Context = ctx
    fun getCtx(): Context {
        return hostContext
    }

    lateinit var binding: HotTopLayoutBinding
    /**
     * The topic adapter's binder instance, kept so bindData can turn on its label-icon flag.
     */
    lateinit var topicItemListener: TopicAdapter
    lateinit var topicAdapter: CommonAdapter
    lateinit var noticeAdapter: CommonAdapter
    private var viewCache: HashMap<Int, View>? = null
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache!![i] = view
        }
        return view
    }

    /**
     * The nested checks route by id. tvTopic and btnTopicMore skip to the end and open
     * QATopicActivity. btnNoticeMore and tvHotTopicLabel fall into the inner block and open
     * QANoticeBoardActivity. Any other id, or a null view, returns with nothing done.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        val topicViewId = binding.tvTopic.id
        if (id == null || id != topicViewId) {
            val topicMoreViewId = binding.btnTopicMore.id
            if (id == null || id != topicMoreViewId) {
                val noticeMoreViewId = binding.btnNoticeMore.id
                if (id == null || id != noticeMoreViewId) {
                    val topicLabelViewId = binding.tvHotTopicLabel.id
                    if (id == null || id != topicLabelViewId) {
                        return
                    }
                }
                val con = hostContext!!
                con.startActivity(Intent(con, QANoticeBoardActivity::class.java))
                Reporter.trackEvent("XDQ.CK", "type", "日常", "pt", "公示栏")
                // This return keeps the topic branch below from also running.
                return
            }
        }
        val con = hostContext!!
        con.startActivity(Intent(con, QATopicActivity::class.java))
        Reporter.trackEvent("XDQ.CK", "type", "日常", "pt", "精选话题")
    }

    fun setupRecyclers() {
        topicItemListener = TopicAdapter()
        // Only this binder is flagged for topic mode. The notice adapter is registered by class
        // instead of with a configured instance, so isTopicMode is not set for it here.
        topicItemListener.isTopicMode = true
        topicAdapter = CommonAdapter().register(topicItemListener)
        noticeAdapter = CommonAdapter().register(TopicAdapter::class.java)
        val rv = binding.listTopic
        rv.layoutManager =
            LinearLayoutManager(rv.context)
        rv.adapter = topicAdapter
        val noticeRv = binding.listNotice
        noticeRv.layoutManager =
            LinearLayoutManager(noticeRv.context)
        noticeRv.adapter = noticeAdapter
        // onClick expects exactly these four views as sources.
        binding.btnTopicMore.setOnClickListener(this)
        binding.tvTopic.setOnClickListener(this)
        binding.btnNoticeMore.setOnClickListener(this)
        binding.tvHotTopicLabel.setOnClickListener(this)
    }

    fun bindData(topicData: List<HotTopBean>, noticeData: List<HotTopBean>) {
        // The flag turns on if at least one topic has a label image. Once true, it stays true for
        // later bindData calls on this view.
        for (item in topicData) {
            if (item.label_img.isNullOrEmpty()) continue
            topicItemListener.isLabelIconEnabled = true
        }
        // Both lists are replaced whole and fully redrawn.
        topicAdapter!!.setData(topicData)
        topicAdapter!!.notifyDataSetChanged()
        noticeAdapter!!.setData(noticeData)
        noticeAdapter!!.notifyDataSetChanged()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This is sent on every event before the scroll view handles it, so scrolling ancestors do
        // not take over a horizontal drag.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    // Topic mode shows an optional label icon; notice mode shows a pinned or date label.
    class TopicAdapter : BaseItemAdapter<HotTopBean>() {
        var isTopicMode = false
        var isLabelIconEnabled = false
        override fun getItemLayout(viewType: Int): Int {
            return R.layout.item_hot_top_layout
        }

        override fun onBindItem(vh: ViewHolder, data: HotTopBean) {
            val itemView = vh.view
            val parentLayout = itemView.findViewById<RelativeLayout>(R.id.rl_parent)
            val lp = parentLayout.layoutParams as RecyclerView.LayoutParams
            val pos = vh.absoluteAdapterPosition
            val adapter = commonAdapter
            // The row count is read through commonAdapter, which must already be attached to this
            // binder.
            val listSize = adapter!!.listData.size
            // The last row gets no bottom margin and every other row gets 6 dp. For example, with
            // three items, positions 0 and 1 get 6 dp and position 2 gets 0.
            if (pos == listSize - 1) lp.bottomMargin = 0 else lp.bottomMargin =
                DimenUtil.dpToPxInt(6)
            val contentTv = itemView.findViewById<TextView>(R.id.tv_content)
            contentTv.text = data.title
            // In topic mode the text label is always hidden and only the image label can show.
            if (isTopicMode) {
                val originText = itemView.findViewById<TextView>(R.id.tv_label)
                RollTextUtil.setGone(originText)
                val imageView = itemView.findViewById<ImageView>(R.id.img_label)
                if (data.label_img.isNullOrEmpty()) {
                    // A row without an image keeps the icon's space as invisible when any topic
                    // has an image, so titles line up. When no topic has one, the icon is gone.
                    if (isLabelIconEnabled) {
                        RollTextUtil.setInvisible(imageView)
                    } else {
                        RollTextUtil.setGone(imageView)
                    }
                } else {
                    RollTextUtil.setVisible(imageView)
                    imageView.loadImage(data.label_img)
                }
            } else {
                // Notice mode always hides the image and shows the text label, styled by is_top.
                val originText = itemView.findViewById<TextView>(R.id.tv_label)
                RollTextUtil.setVisible(originText)
                val imageView = itemView.findViewById<ImageView>(R.id.img_label)
                RollTextUtil.setGone(imageView)
                // Pinned items get the fixed tag text on the shape_fb6e6e_4 background. Other
                // items show their creation date on shape_7da618_4.
                if (data.is_top) {
                    itemView.findViewById<TextView>(R.id.tv_label)
                        .setBackgroundResource(R.drawable.shape_fb6e6e_4)
                    val tv = itemView.findViewById<TextView>(R.id.tv_label)
                    tv.text = "置顶"
                } else {
                    itemView.findViewById<TextView>(R.id.tv_label)
                        .setBackgroundResource(R.drawable.shape_7da618_4)
                    val tv = itemView.findViewById<TextView>(R.id.tv_label)
                    // create_time is multiplied by 1000 as a Long before formatting, so it is read
                    // as seconds. The Long product cannot overflow an Int range.
                    tv.text = DateUtils.formatMonthDot(data.create_time * 1000L)
                }
            }
            // A new listener is set on every bind, so a recycled row acts on its current data.
            itemView.setOnClickListener(ItemClickListener(itemView, this, vh, data))
        }

        internal class ItemClickListener(
            private val itemView: View, private val adapter: TopicAdapter,
            private val holder: ViewHolder, private val data: HotTopBean
        ) : View.OnClickListener {
            override fun onClick(view: View?) {
                // The mode is read from the adapter at click time, not at bind time.
                if (adapter.isTopicMode) {
                    // Topics open their detail screen by id. Notices go to their target_link
                    // through VipNavigator.
                    TopicDetailActivity.start(itemView.context, data.id)
                    Reporter.trackEvent("XDQ.CK", "type", "日常", "pt", "精选话题")
                } else {
                    VipNavigator.navigate(itemView.context, data.target_link)
                    Reporter.trackEvent("XDQ.CK", "type", "日常", "pt", "公示栏")
                }
            }
        }
    }

    init {
        val from = LayoutInflater.from(ctx)
        // The layout is inflated straight into this view. setupRecyclers runs after this line
        // because it reads binding.
        binding = HotTopLayoutBinding.inflate(from, this, true)
        isHorizontalScrollBarEnabled = false
        setupRecyclers()
    }
}
