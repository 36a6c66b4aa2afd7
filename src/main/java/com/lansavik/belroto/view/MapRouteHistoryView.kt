/*
 * Shows a bottom-sheet panel with a strip of the last seven days and a non-swipeable pager holding
 * one track list per day, plus two avatar toggles choosing whose tracks are shown. Picking a day
 * or an avatar pushes the current track type into that day's cached list fragment and notifies the
 * host through DataChangeListener. The list reports its loaded tracks back, and only the selected
 * day's data is forwarded. The host must call setSheetState before the arrows, addSheetCallback,
 * expandSheet or collapseSheet have any effect, because the sheet behavior stays null until then.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.MapRouteWeekBean
import com.lansavik.belroto.bean.TrackUser
import com.lansavik.belroto.fragment.TrackListFragment
import com.lansavik.belroto.util.Analytics
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.singleClick
import com.lansavik.belroto.util.visible
import adapter.MapRouteWeekAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 *描述：地图历史轨迹 View
 */
class MapRouteHistoryView : RelativeLayout, TrackListFragment.TrackItemClickListener {

    /**
     * Null until setSheetState attaches it, so every `?.state` write before that call does
     * nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<MapRouteHistoryView>? = null
    private var arrowDown: ImageView
    private var arrowUp: ImageView
    private var weekListLayout: RecyclerView
    private var selfImageView: ImageView
    private var otherImageView: ImageView
    private var viewPager: ViewPager2
    /**
     * Initial selection is the other person only; the avatar click guards keep at least one of the
     * two heads selected.
     */
    private var selfSelected = false
    private var otherSelected = true
    private var sheetExpanded = false
    /**
     * Track type handed to fragments: 1 or 2, set from whichever head was toggled last, and read
     * when each fragment is created.
     */
    private var type = 2
    /**
     * Position of the chosen day in weekList, 0 being six days ago and 6 being today; it starts at
     * 6 in initViewPager.
     */
    var selectIndex = 0
    private var clickListener: OnTrackClickListener? = null
    private var changeListener: DataChangeListener? = null
    private lateinit var mAdapter: MapRouteWeekAdapter
    private val weekList = arrayListOf<MapRouteWeekBean>()
    /**
     * Holds the most recently created page fragment; per-position lookups go through fragments
     * instead.
     */
    private lateinit var mFragment: TrackListFragment
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * One slot per day, filled lazily by createFragment; a slot stays null until the pager builds
     * that page.
     */
    private var fragments = arrayOfNulls<TrackListFragment?>(7)

    private lateinit var tvFlipUp: TextView

    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet) {
        View.inflate(ctx, R.layout.layout_map_route_history_view, this)
        arrowDown = findViewById<ImageView>(R.id.iv_arrow_down)
        arrowUp = findViewById<ImageView>(R.id.iv_arrow_up)
        tvFlipUp = findViewById<TextView>(R.id.tv_flip_tips)
        weekListLayout = findViewById<RecyclerView>(R.id.rv_week)
        selfImageView = findViewById<ImageView>(R.id.iv_root_self_head)
        otherImageView = findViewById<ImageView>(R.id.iv_root_other_head)
        viewPager = findViewById<ViewPager2>(R.id.vp_root_history)
        // Order matters: initWeekList creates mAdapter, which loadWeekDays fills, and weekList
        // must be filled before initViewPager sizes the pager and picks the last page.
        initWeekList()
        bindArrowClicks()
        updateHeadBackgrounds()
        updateAvatars()
        loadWeekDays()
        initViewPager()
    }

    /**
     * 更新头像（如果用户信息可用）
     */
    fun updateAvatars() {
        val sessionUser = UserSession.mainBean
        // Without a session user the avatars keep whatever the layout shows.
        if (sessionUser == null) return
        // The placeholder follows sexSelf, with the opposite one used for the other person's
        // avatar.
        findViewById<ImageView>(R.id.iv_root_self_head).loadImage(
            sessionUser.avatarSelf,
            if (sessionUser.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl,
            isCircle = true
        )
        findViewById<ImageView>(R.id.iv_root_other_head).loadImage(
            sessionUser.avatarOther,
            if (sessionUser.sexSelf == 1) R.drawable.default_girl else R.drawable.default_boy,
            isCircle = true
        )
    }

    /**
     *  绑定箭头点击事件
     */
    fun bindArrowClicks() {
        // Arrows only request a state; the layout changes in showExpandedLayout and
        // showCollapsedLayout.
        arrowDown.singleClick {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        arrowUp.singleClick {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // 头像点击逻辑
        selfImageView.singleClick {
            // Ignore a tap that would unselect self while other is already unselected. From (self
            // off, other on), a tap gives (on, on) and type 1.
            if (selfSelected && !otherSelected) return@singleClick
            toggleSelfSelected()
            // Reports which head was tapped, not the resulting selection.
            changeListener?.onPanelChanged(true, false)
        }
        otherImageView.singleClick {
            // Mirror of the self guard: other cannot be unselected while self is unselected.
            if (otherSelected && !selfSelected) return@singleClick
            toggleOtherSelected()
            changeListener?.onPanelChanged(false, true)
        }
    }

    /**
     * 初始化 week item
     */
    fun initWeekList() {
        weekListLayout.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_week).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item gets a 10dp left gap, and the last item, today, also gets 10dp on the
                // right.
                if (parent.getChildAdapterPosition(view) == weekList.size - 1)
                    outRect.set(dpToPxInt(10), 0, dpToPxInt(10), 0)
                else outRect.set(dpToPxInt(10), 0, 0, 0)
            }
        })
        mAdapter = MapRouteWeekAdapter(1)
        findViewById<RecyclerView>(R.id.rv_week).adapter = mAdapter
        mAdapter.registerItemClickListener(object : MapRouteWeekAdapter.OnItemClickListener {
            override fun onItemClick(index: Int) {
                // Tapping the day already shown does nothing and sends no callback.
                if (selectIndex == index) return
                selectIndex = index
                // The fragment exists only if the pager has built that page, so the type is
                // applied only then; a page built later reads type from its arguments.
                if (index < fragments.size) fragments[index]?.setTrackType(type)
                // No animation, and swiping is disabled, so the strip is the only way to change
                // day.
                viewPager.setCurrentItem(index, false)
                if (index != -1) {
                    mAdapter.mData[index].isSelect = true
                    mAdapter.notifyDataSetChanged()
                }
                // Tells the host to drop the previous day's tracks; new data arrives later via
                // onDataChanged.
                changeListener?.onDataCleared()
            }
        })
    }

    /**
     * 添加 BottomSheet 状态回调
     */
    fun addSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        bottomSheetBehavior?.addBottomSheetCallback(callback)
    }

    /**
     * 设置 view 展开收起方式
     * @param wantExpanded  true - 展开； false - 折叠（收起）
     */
    fun setSheetState(wantExpanded: Boolean) {
        // Attaches the behavior on every call; the view must be a child of a CoordinatorLayout for
        // from() to succeed.
        bottomSheetBehavior = BottomSheetBehavior.from(this)
        if (wantExpanded) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            showExpandedLayout()
        } else bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * 展开状态下布局显示
     */
    fun showExpandedLayout() {
        // The flag makes repeated expanded notifications run this, and its analytics event, once
        // per transition.
        if (sheetExpanded) return
        sheetExpanded = true
        ViewHelper.setVisible(selfImageView)
        ViewHelper.setVisible(otherImageView)
        ViewHelper.setVisible(arrowDown)
        ViewHelper.setVisible(viewPager)
        ViewHelper.setGone(arrowUp)
        ViewHelper.setGone(tvFlipUp)
        Analytics.trackEvent("Trajectory.Content.IM")
    }

    /**
     * 关闭状态下布局显示
     */
    fun showCollapsedLayout() {
        if (!sheetExpanded) return
        sheetExpanded = false
        ViewHelper.setGone(selfImageView)
        ViewHelper.setGone(otherImageView)
        // The pager is made invisible rather than gone, so it keeps its laid-out size while
        // collapsed.
        ViewHelper.setInvisible(viewPager)
        ViewHelper.setGone(arrowDown)
        ViewHelper.setVisible(arrowUp)
        ViewHelper.setVisible(tvFlipUp)
    }

    /**
     * 初始化 ViewPager
     */
    fun initViewPager() {
        // Days can only be changed from the week strip.
        viewPager.isUserInputEnabled = false
        viewPager.adapter =
            object : FragmentStateAdapter(context as FragmentActivity) {
                override fun createFragment(position: Int): Fragment {
                    mFragment = TrackListFragment()
                    val bundle = Bundle()
                    bundle.putInt("type", type)
                    // The date argument is the combined "yyyy-MM-dd+label" string built in
                    // loadWeekDays.
                    bundle.putString("date", weekList[position].weekAndDay)
                    mFragment.arguments = bundle
                    mFragment.setListener(object: TrackListFragment.TrackDataListener{
                        override fun onTrackDataLoaded(
                            selfTrackList: List<TrackUser>?,
                            otherTrackList: List<TrackUser>?
                        ) {
                            // The hint shows "no tracks for this date" when both lists are null or
                            // empty, otherwise "swipe up for details".
                            if (selfTrackList.isNullOrEmpty() && otherTrackList.isNullOrEmpty()) findViewById<TextView>(R.id.tv_flip_tips).text = "当前日期无轨迹记录"
                            else findViewById<TextView>(R.id.tv_flip_tips).text = "上滑查看轨迹详情"
                            // Pages the pager builds ahead or keeps off screen also load; only the
                            // selected day's result reaches the host.
                            if (position == selectIndex) changeListener?.onDataChanged(selfTrackList, otherTrackList)
                        }
                    })
                    mFragment.setItemClickListener(object : TrackListFragment.TrackItemClickListener {
                        override fun onItemSelected(data: TrackUser) {
                            clickListener?.onTrackClick(data)
                        }
                    })
                    // Caches the page so day and avatar changes can reach it; a recreated page
                    // overwrites its slot.
                    fragments[position] = mFragment
                    return mFragment
                }

                override fun getItemCount(): Int {
                    return weekList.size
                }
            }
        // Opens on today, the last entry after loadWeekDays reverses the list.
        selectIndex = weekList.size - 1
        viewPager.setCurrentItem(weekList.size - 1, false)
    }

    /**
     * 切换 type - 轮播列表显示类型
     */
    fun toggleOtherSelected() {
        otherSelected = !otherSelected
        // Type comes from the other head: unselected gives 1, selected gives 2.
        type = if (!otherSelected) 1 else 2
        // 获取当前选中的 Fragment 并调用其 setTrackType 方法
        if (selectIndex in fragments.indices) fragments[selectIndex]?.setTrackType(type)
        updateHeadBackgrounds()
    }

    fun toggleSelfSelected() {
        selfSelected = !selfSelected
        // Type comes from the self head: selected gives 1, unselected gives 2.
        type = if (!selfSelected) 2 else 1
        // 获取当前选中的 Fragment 并调用其 setTrackType 方法
        if (selectIndex in fragments.indices) fragments[selectIndex]?.setTrackType(type)
        updateHeadBackgrounds()
    }

    fun setDataChange(listener: DataChangeListener) {
        changeListener = listener
    }

    fun setOnTrackClickListener(listener: OnTrackClickListener) {
        clickListener = listener
    }

    /**
     * 生成最近 7 天的日期列表
     */
    fun loadWeekDays() {
        // Starts at today and steps back one day per loop, giving seven entries from today to six
        // days ago.
        val calendar = Calendar.getInstance()
        for (i in 0..6) {
            val dateStr = DateUtil.formatCalendar(calendar, dateFormat)
            var dayStr = DateUtil.weekdayName(calendar)
            // The first three days get the labels "today", "yesterday" and "the day before
            // yesterday"; older days keep the weekday name.
            dayStr = when (i) {
                0 -> "今天"
                1 -> "昨天"
                2 -> "前天"
                else -> dayStr
            }
            val bean = MapRouteWeekBean()
            bean.weekAndDay = dateStr + "+" + dayStr
            // Today is marked selected; since it ends up last, that matches selectIndex = 6.
            bean.isSelect = i == 0
            weekList.add(bean)
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        // Reversed so the oldest day is at index 0 and today at index 6, matching the pager
        // positions.
        weekList.reverse()
        mAdapter.addData(weekList)
        weekListLayout.scrollToPosition(weekList.size - 1)
    }

    /**
     *  子 Fragment 中的 TrackItemClickListener 操作
     */
    override fun onItemSelected(data: TrackUser) {
        // Same forwarding as the listener each page gets in createFragment.
        clickListener?.onTrackClick(data)
    }

    /**
     * 获取当前滑动的 Fragment 并调用其 loadTrackList 方法
     */
    fun getCurrentSelectedData() {
        // Reloads only the selected day's list if its fragment has been created.
        if (selectIndex in fragments.indices) fragments[selectIndex]?.loadTrackList()
    }

    /**
     * 刷新当前 Fragment 数据
     */
    fun refreshSelectedFragment() {
        if (selectIndex in fragments.indices) fragments[selectIndex]?.refreshTrackViews()
    }

    /**
     * 清除当前 Fragment 的选中状态
     */
    fun reloadSelectedFragment() {
        // Unlike the methods above, this indexes without a range check.
        fragments[selectIndex]?.clearSelection()
    }

    /**
     * 设置底部列表选中样式
     */
    fun setSelectedItem(data: TrackUser) {
        // Highlights the track in the selected day's list, then opens the sheet so it is visible.
        fragments[selectIndex]?.selectItem(data)
        expandSheet()
    }

    fun expandSheet() {
        // The guard depends on sheetExpanded, which changes only in showExpandedLayout and
        // showCollapsedLayout.
        if (sheetExpanded) return
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun collapseSheet() {
        if (!sheetExpanded) return
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     *  替换设定背景
     */
    fun updateHeadBackgrounds() {
        // Unselected heads are gray. Selected colors depend on sexSelf: 2 gives self red and other
        // blue, any other value the reverse.
        val sessionUser = UserSession.mainBean
        if (sessionUser == null) return
        findViewById<ImageView>(R.id.iv_root_self_head)
            .setBackgroundResource(
                if (!selfSelected) R.drawable.bg_trail_head_gray else
                    if (sessionUser.sexSelf == 2) R.drawable.bg_trail_head_red else R.drawable.bg_trail_head_blue
            )
        findViewById<ImageView>(R.id.iv_root_other_head)
            .setBackgroundResource(
                if (!otherSelected) R.drawable.bg_trail_head_gray else
                    if (sessionUser.sexSelf == 2) R.drawable.bg_trail_head_blue else R.drawable.bg_trail_head_red
            )
    }

    /**
     * Consuming every touch keeps taps and drags on the panel from reaching views beneath it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = true


    /**
     * 轨迹点击回调接口
     */
    fun interface OnTrackClickListener {
        /**
         * Called with the track the user tapped in any day's list.
         */
        fun onTrackClick(trackUser: TrackUser)
    }

    /**
     * 回调当前 Fragment 的轨迹数据及切换事件
     */
    interface DataChangeListener {
        /**
         * Called only for the currently selected day; either list may be null.
         */
        fun onDataChanged(selfList: List<TrackUser>?, otherList: List<TrackUser>?)
        /**
         * 切换日期时回调
         */
        fun onDataCleared()

        /**
         * 切换头像时，回调切换轨迹
         * @param self  显示自己的轨迹
         * @param other 显示他人的轨迹
         */
        fun onPanelChanged(self: Boolean, other: Boolean)
    }

}
