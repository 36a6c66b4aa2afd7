/*
 * Emoji keyboard view that builds one pager page per emoji category, binds the category tabs to
 * that pager, and relays every click from the pages to one outside listener. The category list is
 * fixed "emoji" and "collect" entries plus the categories held by ChatEmojiHelper, and
 * classifyBeans and fragments are rebuilt together so that index i in one matches index i in the
 * other and the tab at position i. Styled attributes are read before the first build because
 * showCollect decides which categories appear. The host context is cast to FragmentActivity
 * throughout, and text changes from the input box reach the pages through dispatchTextChange.
 */
package com.lansavik.belroto.chat.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hyphenate.easeui.domain.EaseEmojicon
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.ChatActivityBean
import com.lansavik.belroto.bean.ChatEmojiClassifyBean
import com.lansavik.belroto.bean.ChatMoreIconBean
import com.lansavik.belroto.bean.ChatMoreReportBean
import com.lansavik.belroto.chat.ui.ChatEmojiClassifyFragment
import com.lansavik.belroto.chat.ui.ChatEmojiCollectFragment
import com.lansavik.belroto.chat.ui.ChatEmojiCustomFragment
import com.lansavik.belroto.chat.ui.ChatEmojiDefaultFragment
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage
import app.chat3.ChatEmojiHelper
import kotlinx.android.synthetic.main.item_chat_emoji_tab.view.*
import kotlinx.android.synthetic.main.layout_chat_emoji.view.*
import listener.ChatEmojiClickListener

/**
 * 表情键盘组件
 *
 */
class ChatEmojiView @JvmOverloads constructor(val ctx: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(ctx, attributeSet, defStyleAttr), ChatEmojiClickListener {

    /**
     * Outer receiver of all relayed clicks; while it is null, clicks from the pages are dropped.
     */
    private var clickListener: ChatEmojiClickListener? = null
    /**
     * Index-aligned with fragments, and the tab mediator and tab view builder look up beans by
     * pager position.
     */
    private val classifyBeans: MutableList<ChatEmojiClassifyBean> = mutableListOf()
    private val fragments: MutableList<Fragment> = mutableListOf()
    private var showCollect = true
    private var storeTitle = "甜言蜜语"
    /**
     * Passed to the emoji store when the store icon is tapped; it comes from attribute index 0 or
     * from setAddMoreType.
     */
    private var addMoreType = 0
    private var tabMediator: TabLayoutMediator? = null

    init {
        View.inflate(ctx, R.layout.layout_chat_emoji, this)

        val ta = ctx.obtainStyledAttributes(attributeSet,
                R.styleable.ChatEmojiView, defStyleAttr, 0)
        // Attributes are read by index within the ChatEmojiView styleable; without them the
        // collect tab is shown, the default title is kept and the type is 0.
        showCollect = ta.getBoolean(2, true)
        storeTitle = ta.getString(1) ?: "甜言蜜语"
        addMoreType = ta.getInt(0, 0)
        ta.recycle()

        // Must follow the attribute reads, since showCollect filters the tab list; the
        // emoji_refresh observer set up in bindListeners calls this again later.
        loadEmojiTabs()
        bindListeners()
        // An activity that is recreated restores the pager's pages instead of asking
        // createFragment, so the pages it restored get this view as their listener as well.
        (ctx as FragmentActivity).supportFragmentManager.fragments.forEach {
            when (it) {
                is ChatEmojiDefaultFragment -> it.setListener(this)
                is ChatEmojiCollectFragment -> it.setChatEmojiClickListener(this)
                is ChatEmojiCustomFragment -> it.setChatEmojiClickListener(this)
                is ChatEmojiClassifyFragment -> it.setChatEmojiClickListener(this)
            }
        }
    }

    override fun onEmojiClick(emoji: EaseEmojicon) {
        // A big expression that a page reports as an ordinary emoji is rerouted to
        // onExpressionClick, so the outer listener sees it as an expression.
        if (emoji.type == EaseEmojicon.Type.BIG_EXPRESSION) {
            clickListener?.onExpressionClick(emoji)
        } else {
            clickListener?.onEmojiClick(emoji)
        }
    }

    override fun onDeleteClick() {
        clickListener?.onDeleteClick()
    }

    override fun onExpressionClick(emoji: EaseEmojicon) {
        clickListener?.onExpressionClick(emoji)
    }

    override fun onMoreIconClick(chatMoreIconBean: ChatMoreIconBean) {
        clickListener?.onMoreIconClick(chatMoreIconBean)
    }

    override fun onActivityClick(activityBean: ChatActivityBean) {
        clickListener?.onActivityClick(activityBean)
    }

    override fun onReportClick(reportBean: ChatMoreReportBean) {
        clickListener?.onReportClick(reportBean)
    }

    private fun loadEmojiTabs() {
        // With showCollect false, the collect tab is dropped and only emoji_type 1 categories are
        // kept; for example, 3 helper categories with one of type 1 give 5 tabs with showCollect
        // and 2 without.
        val tabsData = ChatEmojiHelper.instance.getEmojiClassifyList() as MutableList<ChatEmojiClassifyBean>
        classifyBeans.clear()
        if (showCollect) {
            classifyBeans.add(ChatEmojiClassifyBean(R.drawable.lt_bq_emoji_icon, "emoji"))
            classifyBeans.add(ChatEmojiClassifyBean(R.drawable.lt_bq_sc_icon, "collect"))
            classifyBeans.addAll(tabsData)
        } else {
            classifyBeans.add(ChatEmojiClassifyBean(R.drawable.lt_bq_emoji_icon, "emoji"))
            classifyBeans.addAll(tabsData.filter { it.emoji_type == 1 })
        }

        fragments.clear()

        // Page type is picked per bean: "emoji" gives the default page, "collect" the collect
        // page, emoji_type 1 a custom page keyed by package name, and anything else a classify
        // page keyed by id and animation effect.
        classifyBeans.forEach { tabData ->
            when (tabData.classify_name) {
                "emoji" -> {
                    val bd = ChatEmojiDefaultFragment()
                    bd.setListener(this)
                    fragments.add(bd)
                }
                "collect" -> {
                    val collect = ChatEmojiCollectFragment()
                    collect.setChatEmojiClickListener(this)
                    fragments.add(collect)
                }
                else -> {
                    if (tabData.emoji_type == 1) { // 自定义表情包分组
                        val ef = ChatEmojiCustomFragment()
                        val bundle = Bundle()
                        bundle.putString("packageName", tabData.package_name)
                        ef.arguments = bundle
                        ef.setChatEmojiClickListener(this)
                        fragments.add(ef)
                    } else {
                        val ef = ChatEmojiClassifyFragment()
                        val bundle = Bundle()
                        bundle.putInt("classifyId", tabData.id)
                        bundle.putInt("animateEffect", tabData.animate_effect)
                        ef.arguments = bundle
                        ef.setChatEmojiClickListener(this)
                        fragments.add(ef)
                    }
                }
            }
        }

        vp_content.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        vp_content.adapter = ChatEmojiPagerAdapter(ctx as FragmentActivity, fragments)

        // The previous mediator is detached first, so that on a rebuild only the new one
        // configures tabs for the new adapter.
        tabMediator?.detach()
        val mediator = TabLayoutMediator(tab_sort, vp_content, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                // Tab position is used directly as an index into classifyBeans, which holds
                // because it was filled in the same order as the adapter's pages.
                tab.customView = buildTabView(classifyBeans[position])
            }
        })
        mediator.attach()
        tabMediator = mediator
    }

    /**
     * A remote image wins over the drawable resource; with neither, the tab keeps whatever image
     * its layout sets. The bean is stored as the tag for ChatEmojiTabListener.
     */
    private fun buildTabView(classifyBean: ChatEmojiClassifyBean): View {
        val view = View.inflate(ctx, R.layout.item_chat_emoji_tab, null)
        if (!classifyBean.classify_image.isNullOrEmpty()) {
            view.findViewById<ImageView>(R.id.iv_image).loadImage(classifyBean.classify_image)
        } else if (classifyBean.classifyImageRes > 0) {
            view.findViewById<ImageView>(R.id.iv_image).setImageResource(classifyBean.classifyImageRes)
        }
        view.tag = classifyBean
        return view
    }

    /***
     * 处理输入框内容变化
     *
     */
    fun dispatchTextChange(s: CharSequence, start: Int, before: Int, count: Int) {
        // Only default and custom pages react to input text; the default page updates its delete
        // button, and the custom page treats the text as a search.
        fragments.forEach {
            if (it is ChatEmojiDefaultFragment) {
                it.updateDeleteButton(s, start, before, count)
            } else if (it is ChatEmojiCustomFragment) {
                it.onSearchTextChanged(s, start, before, count)
            }
        }
    }

    fun setAddMoreType(addMoreType: Int) {
        this.addMoreType = addMoreType
    }

    fun setChatEmojiClickListener(mChatEmojiClickListener: ChatEmojiClickListener) {
        this.clickListener = mChatEmojiClickListener
    }

    private class ChatEmojiPagerAdapter(private val activity: FragmentActivity, val fragmentList: List<Fragment>)
        : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = fragmentList.size
        /**
         * Returns the instance built in loadEmojiTabs, so the click listener set there stays
         * attached. Pages restored with a recreated activity are not made here (see init).
         */
        override fun createFragment(position: Int): Fragment = fragmentList[position]
    }

    /**
     * Sends a tracking event with the selected category's name, which it reads from the tag that
     * buildTabView placed on the tab's custom view.
     */
    class ChatEmojiTabListener : TabLayout.OnTabSelectedListener {

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val classifyBean = tab?.customView?.tag as ChatEmojiClassifyBean
            Reporter.trackEvent("Chat.Brow.Classification.CK",
                    "name", classifyBean.classify_name)
        }
    }

    private fun bindListeners() {
        tab_sort.addOnTabSelectedListener(ChatEmojiTabListener())

        // Opens the store with the title from the attributes and the current addMoreType, so calls
        // to setAddMoreType affect only later taps.
        iv_emoji_store.setOnClickListener {
            // 跳到更多表情包
            VipNavigator.openEmojiStore(ctx, storeTitle, 0, addMoreType)
        }

        // 购买表情包成功，刷新
        HiDataBus.with<Boolean>("H5_THIRD_PAY_EMOJI")
                .observe(ctx as FragmentActivity, Observer { isBuySucess ->
                    if (!ctx.isDestroyed && !ctx.isFinishing && isBuySucess) {
                        // 主动刷新表情包数据
                        ChatEmojiHelper.instance.loadChatInitData()
                    }
                })
        // 刷新tab列表
        HiDataBus.with<Boolean>("emoji_refresh")
                .observe(ctx, Observer { refresh ->
                    if (!ctx.isDestroyed && !ctx.isFinishing && refresh) {
                        // This builds a new adapter and fresh page instances from the helper's
                        // current category list.
                        loadEmojiTabs()
                    }
                })
    }
}
