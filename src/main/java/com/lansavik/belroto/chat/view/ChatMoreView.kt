/*
 * Builds the chat "more" panel: a horizontally paged grid of feature icons, eight per page in four
 * columns, with one indicator dot per page and two inline sub-panels for reports and activities.
 * The constructor runs a fixed order: fill iconItems, cut them into pageItems, bind those pages to
 * a ViewPager2 through an outer adapter that nests one RecyclerView grid per page, then build the
 * dots and hook up the sub-panels. Icon clicks climb from the inner adapter to the outer one and
 * then to this view, which either handles them locally or forwards them to the optional
 * ChatEmojiClickListener.
 */
package com.lansavik.belroto.chat.view

import listener.ChatEmojiClickListener
import listener.ChatMoreReportClickListener
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.pager.BaseItemAdapter
import app.pager.CommonAdapter
import pager.ItemBinding
import app.pager.ItemClickListener
import app.pager.ViewHolder
import app.pay.ProgressState
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ChatActivityBean
import com.lansavik.belroto.bean.ChatMoreIconBean
import com.lansavik.belroto.bean.ChatMoreReportBean
import com.lansavik.belroto.bean.ChatMoreVpBean
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.visible
import decoration.GridSpacingDecoration

class ChatMoreView(val ctx: Context) : FrameLayout(ctx),
    ChatMoreReportClickListener {
    /**
     * Master list of icons in display order; its label text doubles as the click key in
     * initViewPager, so it must not hold two entries with the same text.
     */
    private val iconItems: ArrayList<ChatMoreIconBean> = ArrayList()
    /**
     * One entry per ViewPager2 page, derived from iconItems by splitIconsIntoPages; it must be
     * cleared before re-splitting or pages would repeat.
     */
    private val pageItems: ArrayList<ChatMoreVpBean> = ArrayList()
    /**
     * Indicator dots indexed by page position, filled once by initPoints.
     */
    private val pointViews = ArrayList<ImageView>()

    /**
     * Created only in initViewPager; the loading observer checks isInitialized because it can run
     * before that step.
     */
    lateinit var mAdapter: CommonAdapter


    /**
     * The order matters: pages need icons, the pager needs pages, and initPoints needs the page
     * count.
     */
    init {
        inflate(ctx, R.layout.layout_chat_more_view, this)
        initIconItems()

        splitIconsIntoPages()
        initViewPager()
        initPoints()
        initReportListeners()
    }

    /**
     * Optional; while null, every forwarded click is silently dropped.
     */
    private var chatEmojiClickListener: ChatEmojiClickListener? = null

    fun setChatEmojiClickListener(mChatEmojiClickListener: ChatEmojiClickListener) {
        chatEmojiClickListener = mChatEmojiClickListener
    }


    /**
     * Reached from the report sub-panel, which initReportListeners registers this view with.
     */
    override fun onReportSelected(reportBean: ChatMoreReportBean) {
        chatEmojiClickListener?.onReportClick(reportBean)
    }

    override fun onActivitySelected(activityBean: ChatActivityBean) {
        chatEmojiClickListener?.onActivityClick(activityBean)
    }

    /**
     * Adds one dot per page, sized 16 by 16 raw pixels with 4dp side margins, all starting
     * unselected.
     */
    fun initPoints() {
        for (item in pageItems) {
            val itemView = ImageView(context)
            itemView.setImageResource(R.drawable.item_unselect_dolls)
            val param = LinearLayout.LayoutParams(16, 16)
            param.setMargins(4.dpToPxInt(), 0, 4.dpToPxInt(), 0)
            itemView.layoutParams = param
            findViewById<LinearLayout>(R.id.layout_points).addView(itemView)
            pointViews.add(itemView)
        }

        // With zero or one page the dots are hidden; invisible keeps their layout space.
        if (pageItems.size <= 1) {
            val layoutPoints = findViewById<LinearLayout>(R.id.layout_points)
            layoutPoints.invisible()
        }

    }

    fun initReportListeners() {
        findViewById<ChatMoreReportView>(R.id.view_report).setChatMoreReportClickListener(this)
        findViewById<ChatMoreActivityView>(R.id.view_activity).setChatMoreReportClickListener(this)
    }

    /**
     * Six fixed icons are added; at eight per page they fit a single page.
     */
    fun initIconItems() {
        iconItems.add(ChatMoreIconBean(R.drawable.lt_jtym_icon, MENU_CALL_CAT))
        iconItems.add(ChatMoreIconBean(R.drawable.lt_fswz_icon, MENU_SEND_LOCATION))
        iconItems.add(ChatMoreIconBean(R.drawable.lt_hb_icon, MENU_REPORT))
        iconItems.add(ChatMoreIconBean(R.drawable.lt_cq_icon, MENU_FINGER_GUESSING))
        iconItems.add(ChatMoreIconBean(R.drawable.lt_hd_icon, MENU_JOIN_ACTIVITY))
        iconItems.add(ChatMoreIconBean(R.drawable.lt_slw_icon, MENU_SEND_GIFT))

        // The context must be a LifecycleOwner, or this cast throws ClassCastException. Every true
        // value appends the puzzle-battle icon once; null and false are ignored.
        ProgressState.instance.loading.observe(context as LifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isShow: Boolean) {
                // The none check keeps repeated true values from adding a duplicate icon. If this
                // runs before initViewPager, the icon is only appended and the later split
                // includes it.
                if (isShow != null && isShow && iconItems.none { it.text == MENU_PUZZLE_BATTLE }) {
                    iconItems.add(ChatMoreIconBean(R.drawable.lt_pt_icon, MENU_PUZZLE_BATTLE))
                    // Rebuilds the pages from scratch and rebinds them. Seven icons still make one
                    // page.
                    if (::mAdapter.isInitialized) {
                        pageItems.clear()
                        splitIconsIntoPages()
                        mAdapter.setData(pageItems)
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        })

    }


    fun initViewPager() {
        val vpAdapter = ChatMoreVpAdapter().apply {
            setListener(object : ChatMoreVpAdapter.OnItemClickListener {
                override fun onItemClick(chatMoreIconBean: ChatMoreIconBean) {
                    // Dispatch is by label text. MENU_REPORT and MENU_JOIN_ACTIVITY track an event
                    // and open an inline sub-panel, MENU_SEND_GIFT opens a deep link,
                    // MENU_TACIT_CHALLENGE does nothing, and the rest go to the external listener.
                    when (chatMoreIconBean.text) {
                        MENU_TACIT_CHALLENGE -> {                                       //默契挑战
                        }
                        MENU_SEND_LOCATION -> {                                       //发送位置
                            chatEmojiClickListener?.onMoreIconClick(chatMoreIconBean)
                        }
                        MENU_REPORT -> {                                       //汇报
                            Analytics.trackEvent("Chat.MoreOperating.CK", "pt", "汇报")
                            showReportView()

                        }
                        MENU_FINGER_GUESSING -> {                                       //猜拳
                            chatEmojiClickListener?.onMoreIconClick(chatMoreIconBean)

                        }
                        MENU_JOIN_ACTIVITY -> {                                       //参加活动
                            Analytics.trackEvent("Chat.MoreOperating.CK", "pt", "参加活动")
                            showActivityView()

                        }
                        MENU_SEND_GIFT -> {                                       //送礼物
                            VipNavigator.navigate(context, "yldear://giftsShop")

                        }
                        MENU_WATCH_MOVIE -> {                                       //看电影
                            chatEmojiClickListener?.onMoreIconClick(chatMoreIconBean)

                        }
                        MENU_CALL_CAT -> {                                       //叫Ta养猫
                            chatEmojiClickListener?.onMoreIconClick(chatMoreIconBean)

                        }
                        MENU_PUZZLE_BATTLE-> {                                       //拼图Battle
                            Analytics.trackEvent("Chat.MoreOperating.CK", "pt", "拼图battle")
                            chatEmojiClickListener?.onMoreIconClick(chatMoreIconBean)

                        }
                    }

                }
            })
        }
        // The pager adapter shares pageItems, the same list the loading observer later clears and
        // refills.
        mAdapter = CommonAdapter()
            .register(vpAdapter)

        findViewById<ViewPager2>(R.id.vp_more).setAdapter(mAdapter)

        findViewById<ViewPager2>(R.id.vp_more).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        mAdapter.setData(pageItems)
        mAdapter.notifyDataSetChanged()

        findViewById<ViewPager2>(R.id.vp_more).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Resets every dot, then highlights the one at the selected page. The size check skips
            // this when no dots were built.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                if (pointViews.size > 0) {
                    deselectAllPoints()
                    pointViews[position].setImageResource(R.drawable.item_select_dolls)
                }

            }
        })
    }

    /**
     * Ceiling division by 8. For example, 6 icons give 1 page, 8 give 1, and 9 give 2: the first
     * page holds indices 0 to 7 and the second holds index 8.
     */
    fun splitIconsIntoPages() {
        val pageCount = if (iconItems.size % 8 == 0) {
            iconItems.size / 8
        } else {
            iconItems.size / 8 + 1
        }
        for (i in 0 until pageCount) {
            val pageItem = ArrayList<ChatMoreIconBean>()
            for (m in 0..7) {    //每页安排8个item
                // Stops filling the last, partial page once the index runs past the final icon.
                if (iconItems.size - 1 < i * 8 + m) {
                    break
                }
                pageItem.add(iconItems[i * 8 + m])
            }
            pageItems.add(ChatMoreVpBean(pageItem))
        }

    }

    /**
     * Used before highlighting so that only one dot appears selected.
     */
    private fun deselectAllPoints() {
        for (item in pointViews) {
            item.setImageResource(R.drawable.item_unselect_dolls)
        }
    }

    /**
     * Only shows the sub-panel; nothing in this class hides it again.
     */
    fun showActivityView() {
        findViewById<ChatMoreActivityView>(R.id.view_activity).visible()
    }

    fun showReportView() {
        findViewById<ChatMoreReportView>(R.id.view_report).visible()
    }

    /**
     * 外围adapter
     */
    @ItemBinding(Any::class)
    class ChatMoreVpAdapter : BaseItemAdapter<ChatMoreVpBean>() {
        override fun getLayoutRes(viewType: Int): Int = R.layout.item_vp_chat_more

        private var listener: OnItemClickListener? = null

        /**
         * Each bind creates a fresh inner adapter and grid manager, so a recycled page shows only
         * its new icons.
         */
        override fun onBindItem(vh: ViewHolder, data: ChatMoreVpBean) {
            val itemView = vh.itemView
            val rvAdapter = CommonAdapter()
                .register(ChatMoreIconAdapter::class.java)

            itemView.findViewById<RecyclerView>(R.id.rv_item_vp).layoutManager = GridLayoutManager(vh.mContext, 4)
            // The decoration is added only on the first bind of a recycled RecyclerView; adding it
            // on every bind would stack the spacing.
            if (itemView.findViewById<RecyclerView>(R.id.rv_item_vp).itemDecorationCount == 0) {
                itemView.findViewById<RecyclerView>(R.id.rv_item_vp).addItemDecoration(
                    GridSpacingDecoration(4,
                        32.dpToPxInt(),
                        20.dpToPxInt(),
                        16.dpToPxInt(),
                        true
                    )
                )
            }
            itemView.findViewById<RecyclerView>(R.id.rv_item_vp).adapter = rvAdapter
            rvAdapter.setData(data.data)
            rvAdapter.notifyDataSetChanged()
            rvAdapter.setOnItemClickListener(object : ItemClickListener<Any?> {
                override fun onItemClick(item: Any?, position: Int) {
                    // The inner adapter reports items untyped, so the item is cast back to
                    // ChatMoreIconBean before it is handed to the outer listener.
                    val bean = item as ChatMoreIconBean
                    getListener()?.onItemClick(bean)
                }
            })
        }

        fun setListener(mClickItemListener: OnItemClickListener) {
            listener = mClickItemListener
        }

        /**
         * Unlike setListener, this accepts null, which clears the listener.
         */
        fun setOptionalListener(clickListener: OnItemClickListener?) {
            listener = clickListener
        }

        interface OnItemClickListener {
            fun onItemClick(chatMoreIconBean: ChatMoreIconBean)
        }

        fun getListener(): OnItemClickListener? {
            return listener
        }

    }

    /**
     * These labels are shown as icon text and also matched in the click dispatch, so changing one
     * changes both.
     */
    companion object {
        const val MENU_TACIT_CHALLENGE = "默契挑战"
        const val MENU_CALL_CAT = "叫Ta养猫"
        const val MENU_SEND_LOCATION = "发送位置"
        const val MENU_REPORT = "汇报"
        const val MENU_FINGER_GUESSING = "猜拳"
        const val MENU_JOIN_ACTIVITY = "参加活动"
        const val MENU_PUZZLE_BATTLE = "拼图Battle"
        const val MENU_SEND_GIFT = "送礼物"
        const val MENU_WATCH_MOVIE = "看电影"

    }

    /**
     * 内圈adapter
     */
    @ItemBinding(Any::class)
    class ChatMoreIconAdapter : BaseItemAdapter<ChatMoreIconBean>() {
        override fun getLayoutRes(viewType: Int): Int = R.layout.item_chat_more_icon

        /**
         * Binds the icon drawable and its label text, which is the same string the click dispatch
         * matches.
         */
        override fun onBindItem(vh: ViewHolder, data: ChatMoreIconBean) {
            val itemView = vh.itemView
            itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(data.res)
            itemView.findViewById<TextView>(R.id.tv_text).text = data.text
        }
    }
}
