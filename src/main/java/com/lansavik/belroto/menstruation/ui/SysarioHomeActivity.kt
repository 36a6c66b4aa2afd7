/*
 * Drives a menstruation calendar screen: a calendar view on top and a RecyclerView list of
 * sections below it, for either the signed-in user or the partner. initView wires click, calendar
 * and scroll listeners and creates the list adapter, then initData builds the brief items, loads
 * month records and observes the view model's LiveData. The `items` list is the single source for
 * the list; after each change it is pushed into hiAdapter with clearItems and addItems.
 * tipsPosition, classPosition and nonePosition index into `items` and must be shifted on every
 * insert or removal above them, because tab highlighting and tab scrolling read them. Selecting a
 * day updates the view model's selected day, swaps the brief block for a placeholder on days after
 * today, and drops the tips and classroom sections on days other than the current one.
 */
package com.lansavik.belroto.menstruation.ui

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.McHomeBinding
import app.dialog.YearMonthPickerDialog
import app.hi.data.HiDataItem
import app.sysario.care.SysarioSettingDialog
import app.pay.ChatMessageHelper
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarUtil
import com.haibin.calendarview.CalendarView
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.menstruation.model.SysarioMonthRecordBean
import com.lansavik.belroto.menstruation.model.SysarioRecordItemBean
import com.lansavik.belroto.menstruation.model.SysarioSettingBean
import com.lansavik.belroto.menstruation.model.SysarioStateEnum
import com.lansavik.belroto.menstruation.model.MenstruationModel
import com.lansavik.belroto.menstruation.view.SysarioTeachDialog
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadWithCache
import com.lansavik.belroto.util.visible
import sysario.SysarioAllclassAdapter
import sysario.SysarioClassAdapter
import sysario.SysarioDividerAdapter
import sysario.SysarioFutureAdapter
import sysario.SysarioTipsAdapter
import sysario.SysarioTodayBriefAdapter
import sysario.SexAdapter
import sysario.TodayBriefTopAdapter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import org.devio.hi.ui.item.HiAdapter
import java.util.GregorianCalendar

/**
 * Listens to its own clicks, to calendar day selection and to month swipes, so every listener
 * registered in initView and initAvatars points back at this instance.
 */
class SysarioHomeActivity : BaseActivity(),
    View.OnClickListener, CalendarView.OnCalendarSelectListener,
    CalendarView.OnMonthScrollDirectionListener {
    /**
     * Assigned from the binding in initView and exposed through the accessors below; the rest of
     * the class reads the binding's calendar directly.
     */
    private var calendarView: CalendarView? = null
    /**
     * Set in initData from the current date through parseCalendar; updateLoveRecord and
     * onCalendarSelect each compute their own local today value rather than reading this field.
     */
    private var todayCalendar: Calendar? = null
    fun getCalendarView(): CalendarView? {
        return calendarView
    }

    fun setCalendarView(calendarView: CalendarView?) {
        this.calendarView = calendarView
    }

    /**
     * The binding is inflated on first access and reused, so provideTopView and all view lookups
     * share one view tree.
     */
    private val mBinding by lazy { McHomeBinding.inflate(layoutInflater) }
    private fun getBinding(): McHomeBinding {
        return mBinding
    }

    override fun provideTopView(): View {
        return getBinding().root
    }

    /**
     * The viewModels delegate scopes this model to the activity, so it outlives configuration
     * changes and holds the selected day and the helper's month data.
     */
    private val mViewModel: MenstruationModel by viewModels<MenstruationModel>()
    private fun getViewModel(): MenstruationModel {
        return mViewModel
    }

    /** 是否copy 选择天的默认值 */
    private var schemeCopied: Boolean = false
    /**
     * Ordered list of list sections; the position fields index into it, and it is reassigned to a
     * subList when tips are truncated.
     */
    private var items: MutableList<HiDataItem<*, out RecyclerView.ViewHolder>> = mutableListOf()
    private lateinit var hiAdapter: HiAdapter

    /**
     * -1 means the section is absent; shiftPositions skips -1 values so absent sections stay
     * absent. When there are no tips, tipsPosition can take the class divider's index.
     */
    private var tipsPosition: Int = -1
    private var classPosition: Int = -1
    private var nonePosition: Int = -1

    /**
     * Created lazily once and reused whenever the classroom section is replaced by this single
     * item, so the same instance is found again by contains checks.
     */
    private var allClassAdapter: SysarioAllclassAdapter? = null

    /**
     * Chooses whose user id the month preloads in onScrollDirection request; it changes only
     * through the avatar clicks in onClick.
     */
    private var isSelfSelected: Boolean = true
    private var avatarSwitching: Boolean = false
    /**
     * Shown at the top of the list in place of the brief block while the selected day is after
     * today.
     */
    private val placeholderItem = SysarioFutureAdapter()
    private lateinit var todayBriefDivider: SysarioDividerAdapter
    private lateinit var todayBriefItem: SysarioTodayBriefAdapter
    private lateinit var topItem: TodayBriefTopAdapter
    /**
     * Set by scrollToItem when the target lies below the visible rows; the scroll listener's idle
     * branch then calls scrollToItem once more with pendingPosition so the target can be aligned
     * to the top.
     */
    private var scrollPending = false
    private var pendingPosition: Int = 0

    fun getCurrentCalendar(): Calendar? {
        return todayCalendar
    }

    fun setCurrentCalendar(currentCalendar: Calendar?) {
        todayCalendar = currentCalendar
    }

    /**
     * 生成Calendar
     */
    fun buildSchemeCalendar(record: SysarioRecordItemBean): Calendar {
        // Builds a library Calendar for the record's day and attaches a scheme bean, reusing the
        // bean already stored for that day when there is one.
        val calendar = Calendar()
        val cal = GregorianCalendar()
        // A null date falls back to a fixed literal date, so the parse always receives a
        // yyyy-MM-dd string.
        cal.timeInMillis = DateUtil.parseMillis(record.date ?: "2022-02-01", "yyyy-MM-dd")
        calendar.year = cal.get(java.util.Calendar.YEAR)
        // java.util.Calendar months are zero based while the library Calendar expects 1 to 12; for
        // example "2023-03-15" gives MONTH 2 and stores month 3.
        calendar.month = cal.get(java.util.Calendar.MONTH) + 1
        calendar.day = cal.get(java.util.Calendar.DAY_OF_MONTH)

        //查询已经生成的Scheme 是否存在
        val calendarOld = getBinding().sysarioCalendarView.getSchemeDataByKey(calendar.toString())
        // Schemes are keyed by calendar.toString(). When that day already holds a bean, the same
        // object is updated in place, so anything still holding it sees the new love and sysario
        // records.
        if (calendarOld == null) {
            calendar.schemeObj = record
        } else {
            // A stored scheme may carry no bean, in which case the incoming record is attached as
            // is.
            val oldBean = calendarOld.schemeObj as SysarioRecordItemBean?
            if (oldBean == null) {
                calendar.schemeObj = record
            } else {
                //把新的 scheme 赋值给oldBean
                oldBean.love_record = record.love_record
                oldBean.sysario_record = record.sysario_record
                oldBean.date = record.date
                calendar.schemeObj = oldBean
            }

        }

        return calendar
    }

    /**
     * Inserts the top item, divider and brief item at indexes 0 to 2 only when neither the divider
     * nor the brief item is already in the list.
     */
    fun addTodayBrief() {
        if (!items.contains(todayBriefDivider)) {
            if (!items.contains(todayBriefItem)) {
                this.items.remove(placeholderItem)
                this.items.add(0, topItem)
                this.items.add(1, todayBriefDivider)
                this.items.add(2, todayBriefItem)
                // Net change above the stored sections: the placeholder removed (-1) plus three
                // items inserted (+3) gives +2; for example tipsPosition 4, with the placeholder
                // at 0, becomes 6.
                shiftPositions(2)
                val settings: SysarioSettingBean? = getViewModel().sysarioHelper.settings
                // Runs after the brief item is in place, because addLoveRecordItem places the sex
                // item right after it.
                updateLoveRecord(settings?.love_record)
                hiAdapter.clearItems()
                hiAdapter.addItems(items, true)
            }
        }

        // Runs on every call, including when nothing was inserted, so bound rows refresh after a
        // day change.
        hiAdapter.notifyDataSetChanged()

    }

    /**
     * Reverses addTodayBrief only when the brief item is present: three items out (-3), then the
     * sex item out through updateLoveRecord(false) (-1 if present), then the placeholder in at
     * index 0 (+1).
     */
    fun removeTodayBrief() {
        if (this.items.contains(todayBriefItem)) {
            this.items.remove(topItem)
            this.items.remove(todayBriefDivider)
            this.items.remove(todayBriefItem)
            shiftPositions(-3)
            updateLoveRecord(false)

            if (!this.items.contains(placeholderItem)) {
                this.items.add(0, placeholderItem)
                shiftPositions(1)
            }

            hiAdapter.clearItems()
            hiAdapter.addItems(items, true)
        }
    }

    /**
     * Locks on the activity instance. A null or false showSex removes the sex item, and so does a
     * selected day later than today, whatever the setting.
     */
    @Synchronized
    fun updateLoveRecord(showSex: Boolean?) {
        val todayCalendar = getViewModel().sysarioHelper.parseCalendar(DateUtil.formatDate(System.currentTimeMillis()))
        // A negative differ result of today against the selected day is treated here as the
        // selected day being after today.
        if (todayCalendar.differ(getBinding().sysarioCalendarView.selectedCalendar) < 0) {
            removeLoveRecordItem()
            return
        }
        if (showSex == true) {
            //判断是否存在性生活item
            addLoveRecordItem()
        } else {
            //删除
            removeLoveRecordItem()
        }

    }

    /**
     * Finds the last SexAdapter in the list; when none is present the list and adapter are left
     * untouched.
     */
    private fun removeLoveRecordItem() {
        var sexAdapter: SexAdapter? = null
        items.forEach {
            if (it is SexAdapter) {
                sexAdapter = it
            }
        }
        if (null != sexAdapter) {
            // Every stored position is moved back by one, on the basis that the sex item sits
            // above the tips and classroom sections.
            shiftPositions(-1)
            items.remove(sexAdapter!!)

            hiAdapter.clearItems()
            hiAdapter.addItems(items, true)
        }
    }

    /**
     * Adds at most one SexAdapter, placed right after the brief item; if the brief item is absent
     * it goes to index 0.
     */
    private fun addLoveRecordItem() {
        var isExists = false
        var statusIndex = 0
        items.forEachIndexed { index, hiDataItem ->
            if (hiDataItem is SexAdapter) {
                isExists = true
                // Inside forEachIndexed this label only skips the rest of the current element, so
                // the scan continues through the whole list.
                return@forEachIndexed
            } else if (hiDataItem is SysarioTodayBriefAdapter) {
                // For example with [top, divider, brief, ...] the brief item is at 2, so the sex
                // item is inserted at 3.
                statusIndex = index + 1
            }
        }
        //不存在的话增加
        if (!isExists) {
            items.add(statusIndex, SexAdapter())
            shiftPositions(1)
            hiAdapter.clearItems()
            hiAdapter.addItems(items, true)
        }
    }

    /**
     * Adjusts each section index that is present by the same amount after an insert or removal
     * above them.
     */
    private fun shiftPositions(by: Int) {
        if (tipsPosition != -1) {
            tipsPosition += by
        }
        if (classPosition != -1) {
            classPosition += by
        }
        if (nonePosition != -1) {
            nonePosition += by
        }
    }

    /**
     * A null bean changes nothing; otherwise the tips and classroom sections are rebuilt from
     * scratch at the end of the list.
     */
    fun setTipsAndClassData(tipData: SysarioMonthRecordBean?) {
        LogUtil.logDebug(tag, "setTipsAndClassData")
        if (tipData != null) {
            //如果已添加tip
            if (tipsPosition >= 0 && items.size > tipsPosition) {
                // Cuts the list back to just before the earlier tips divider, dropping the old
                // tips and classroom rows; a none item in that tail is forgotten with it.
                items = items.subList(0, tipsPosition)
                if (nonePosition >= tipsPosition) nonePosition = -1
            }
            // A none item that survived the cut is removed separately so it is not duplicated
            // below.
            if (nonePosition in 0 until items.size) {
                items.removeAt(nonePosition)
                nonePosition = -1
            }
            if (tipData.tip_list?.isNotEmpty() == true) {
                getBinding().tabSysarioTips.visible()
                getBinding().tabSysarioNone.gone()
                //分割线
                tipsPosition = items.size
                items.add(SysarioDividerAdapter("Tips"))
                tipData.tip_list?.forEach {
                    items.add(SysarioTipsAdapter(it))
                }
            } else {
                getBinding().tabSysarioTips.gone()
                getBinding().tabSysarioNone.invisible()
            }
            if (tipData.class_list?.isNotEmpty() == true) {
                getBinding().tabSysarioClassroom.visible()
                classPosition = items.size
                // With no tips, tipsPosition points at the class divider so the next rebuild still
                // cuts the classroom rows away.
                if (tipsPosition == -1) tipsPosition = classPosition
                items.add(SysarioDividerAdapter("课堂"))
                // Lists of five or more are cut to the first five and the fifth is flagged to show
                // more; for example 8 classes give 5 rows with index 4 flagged. This also changes
                // tipData's own list.
                if ((tipData.class_list?.size ?: 0) >= 5) {
                    tipData.class_list = tipData.class_list?.subList(0, 5)
                    tipData.class_list?.get(4)?.isShowMore = true
                }
                tipData.class_list?.forEach {
                    items.add(SysarioClassAdapter(it))
                }
            } else {
                // With no classes the reused all-class item is appended once, and nonePosition
                // records where it sits.
                classPosition = -1
                getBinding().tabSysarioClassroom.invisible()
                if (nonePosition == -1) {
                    nonePosition = items.size
                    if (allClassAdapter == null) {
                        allClassAdapter = SysarioAllclassAdapter("")
                    }
                    items.add(allClassAdapter!!)
                }
            }
            hiAdapter.clearItems()
            hiAdapter.addItems(items, true)
        }
    }

    override fun initView() {
        // his first visit goes through the partner's side's introduction (PreviewBoyActivity), which sets him up and comes back here
        if (UserSession.mainBean?.let { it.sexSelf == 1 && !it.sysarioInit } == true) {
            // Forwards this activity's extras to the next screen and closes this one; returning
            // stops the setup below from running.
            startActivity(Intent(this, PreviewBoyActivity::class.java).putExtras(intent))
            finish()
            return
        }
        intent?.extras?.let {
            // The flag is applied only when the extra is present; a missing value inside the
            // bundle defaults to true.
            if (it.containsKey("showFloat")) { // 是否显示悬浮窗
                resetMatchEnabled(it.getBoolean("showFloat", true))
            }
        }
        calendarView = getBinding().sysarioCalendarView
        initAvatars()
        getBinding().btnMcBack.setOnClickListener(this)
        getBinding().btnMcToday.setOnClickListener(this)
        getBinding().sysarioCalendarView.setOnCalendarSelectListener(this)
        getBinding().sysarioCalendarView.setOnMonthScrollDirectionListener(this)
        getBinding().tvSysarioHomeTeach.setOnClickListener(this)
        getBinding().tabSysarioStatus.setOnClickListener(this)
        getBinding().tabSysarioTips.setOnClickListener(this)
        getBinding().tabSysarioClassroom.setOnClickListener(this)
        getBinding().btnSysarioSetting.setOnClickListener(this)
        getBinding().tvCyclesDay.setOnClickListener(this)
        getBinding().sysarioCalendarView.setWeekStarWithMon()
        getBinding().sysarioCalendarView.setWeekTextColor(
            ContextCompat.getColor(this, R.color.sysario_week_work_color),
            ContextCompat.getColor(this, R.color.sysario_week_weekend_color),
            getBinding().sysarioCalendarView.weekStart
        )
        // The month title starts from the calendar's current year and month and is rewritten on
        // day selection and month picking.
        getBinding().tvCyclesDay.text =
            StringBuilder().append(getBinding().sysarioCalendarView.curYear).append("年")
                .append(getBinding().sysarioCalendarView.curMonth).append("月")
        getBinding().sysarioCalendarView.setWeekTextColor(
            Color.parseColor("#333333"),
            Color.parseColor("#80535353"),
            getBinding().sysarioCalendarView.weekStart
        )

        // 设置滚动监听器
        getBinding().rvSysarioContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // While the user drags, the first visible row picks the tab: before tipsPosition
                // gives status, before classPosition gives tips, otherwise classroom; for example
                // tipsPosition 4, classPosition 9, first row 6 gives tab 2.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 监听某个 item 是否进入了屏幕
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    if (firstVisibleItemPosition < tipsPosition) {
                        selectTab(1)
                    } else if (firstVisibleItemPosition < classPosition) {
                        selectTab(2)
                    } else {
                        selectTab(3)
                    }

                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // At rest, a scroll left pending by scrollToItem runs once and is cleared; only
                // when none is pending is the tab recomputed from the first visible row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollPending) {
                        scrollPending = false
                        scrollToItem(recyclerView, pendingPosition)
                    } else {
                        // 监听某个 item 是否进入了屏幕
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                        if (firstVisibleItemPosition < tipsPosition) {
                            selectTab(1)
                        } else if (firstVisibleItemPosition < classPosition) {
                            selectTab(2)
                        } else {
                            selectTab(3)
                        }

                    }
                }
            }
        })

        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // hiAdapter is lateinit and first assigned here; initData and every list rebuild use it,
        // so they depend on this having run.
        hiAdapter = HiAdapter(this)
        getBinding().rvSysarioContent.layoutManager = manager
        getBinding().rvSysarioContent.adapter = hiAdapter

    }

    fun scrollToItem(recyclerView: RecyclerView, position: Int) {
        // 确保索引在有效范围内
        if (position >= 0 && position < items.size) {

            // 获取当前第一个可见项和最后一个可见项的位置
            val firstVisibleItemPosition =
                recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
            val lastVisibleItemPosition =
                recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))

            // 如果目标位置在视图之上，向上滚动到目标位置
            if (position < firstVisibleItemPosition) {
                // Targets above the view are already at the top when smoothScrollToPosition stops
                // there, so no second pass is needed.
                recyclerView.smoothScrollToPosition(position)
            } else if (position > lastVisibleItemPosition) {
                // 如果目标位置在视图之下，直接滚动到目标位置
                recyclerView.smoothScrollToPosition(position)
                // Targets below usually end at the bottom edge, so the position is kept and
                // scrolled again when the list goes idle, which then reaches the visible branch.
                pendingPosition = position
                scrollPending = true
            } else {
                // 计算目标位置在可见区域内的偏移量
                val offset = position - firstVisibleItemPosition
                if (offset >= 0 && offset < recyclerView.childCount) {
                    // 获取目标项的视图
                    val targetView = recyclerView.getChildAt(offset)

                    // 滚动到目标项的视图
                    recyclerView.smoothScrollBy(0, targetView!!.top)
                }
            }
        }
    }

    /**
     * 1 selects status; 2 selects tips only when tips exist; any other value selects classroom
     * only when it exists. Otherwise the checked tabs stay as they were.
     */
    private fun selectTab(i: Int) {
        if (i == 1) {
            getBinding().tabSysarioStatus.isChecked = true
            getBinding().tabSysarioTips.isChecked = false
            getBinding().tabSysarioClassroom.isChecked = false
        } else if (i == 2) {
            if (tipsPosition >= 0) {
                getBinding().tabSysarioTips.isChecked = true
                getBinding().tabSysarioStatus.isChecked = false
                getBinding().tabSysarioClassroom.isChecked = false
            }
        } else {
            if (classPosition >= 0) {
                getBinding().tabSysarioClassroom.isChecked = true
                getBinding().tabSysarioStatus.isChecked = false
                getBinding().tabSysarioTips.isChecked = false
            }
        }
    }

    private fun loadMonthData(self: String) {
        // Loads the current and the previous month for the given user id; the callback receives
        // both month beans.
        getViewModel().sysarioHelper.loadCurAndPreMonthRecord(
            getBinding().sysarioCalendarView.curCalendar,
            self,
            getViewModel()
        ) { preMonthData, monthData ->

            getViewModel().sysarioHelper.fillMonthRecords(
                getBinding().sysarioCalendarView,
                CalendarUtil.getLastMonthCalendar(getBinding().sysarioCalendarView.curCalendar).year,
                CalendarUtil.getLastMonthCalendar(getBinding().sysarioCalendarView.curCalendar).month,
                preMonthData.month_record
            )

            getViewModel().sysarioHelper.fillMonthRecords(
                getBinding().sysarioCalendarView,
                getBinding().sysarioCalendarView.curCalendar.year,
                getBinding().sysarioCalendarView.curCalendar.month,
                monthData.month_record
            )

            getViewModel().sysarioHelper.refreshMonths(
                getBinding().sysarioCalendarView,
                getBinding().sysarioCalendarView.curCalendar
            )

            // Points the view model's selected day at the current month's own entry equal to
            // curCalendar.
            getBinding().sysarioCalendarView.currentMonthCalendars.forEach {
                if (it == getBinding().sysarioCalendarView.curCalendar) {
                    getViewModel().selectDayCalendar = it
                }
            }

            hiAdapter.notifyDataSetChanged()

            reportImPoint(monthData)

            val settings: SysarioSettingBean? = getViewModel().sysarioHelper.settings

            // Re-evaluated here because the settings may only be known once this load completes.
            updateLoveRecord(settings?.love_record)

            //筛选当天
            monthData.month_record.forEach { item ->
                val curCalendar = getBinding().sysarioCalendarView.selectedCalendar
                // Dates are read as yyyy-MM-dd by position: chars 0 to 4 for the year, 5 to 7 for
                // the month, 8 to 10 for the day; "2024-03-07" gives 2024, 3 and 7.
                if (!item.date.isNullOrEmpty() && curCalendar.year == item.date!!.subSequence(0, 4).toString().toInt() &&
                    curCalendar.month == item.date!!.subSequence(5, 7).toString().toInt() &&
                    curCalendar.day == item.date!!.subSequence(8, 10).toString()
                        .toInt()
                ) {
                    getViewModel().setSysarioRecordItem(item)
                    getViewModel().selectDayCalendar = curCalendar
                }
            }
        }
    }

    fun reportImPoint(u: SysarioMonthRecordBean) {

        // Reports once per call after a 300 ms pause, and exits if the calendar has moved off the
        // queried month in the meantime.
        GlobalScope.launchIO {
            delay(300)

            val curCalendar = getBinding().sysarioCalendarView.curCalendar
            if (u.queryYear != curCalendar.year ||
                u.queryMonth != curCalendar.month) {
                return@launchIO
            }

            // Only a month that contains the current day reports; otherwise firstOrNull gives null
            // and nothing is sent.
            val state = getBinding().sysarioCalendarView.currentMonthCalendars.filter { it.isCurrentDay }

            val selectCalendar = state.firstOrNull() ?: return@launchIO

            if (u.queryMonth != selectCalendar.month ||
                u.queryYear != selectCalendar.year
            ) {
                return@launchIO
            }
            val currentDayData = selectCalendar.schemeObj as SysarioRecordItemBean?
            val dayState = if (currentDayData != null) {
                // Sysario state 1..3 counts as a period. A PRE day counts as predicted when it has
                // no record or its record state is 0. Everything else, including a day with no
                // scheme, counts as not started.
                when {
                    (currentDayData.sysario_record?.sysario_state ?: -1) in 1..3 -> {
                        "经期"
                    }

                    currentDayData.sysario_state_enum == SysarioStateEnum.PRE -> {
                        if (currentDayData.sysario_record != null) {
                            if (currentDayData.sysario_record?.sysario_state == 0) {
                                "预测期"
                            } else {
                                "没来"
                            }
                        } else {
                            "预测期"
                        }
                    }

                    else -> {
                        "没来"
                    }
                }
            } else {
                "没来"
            }

            // The tips flag is one of three values: no tips, tips without a button, or a button
            // when any tip has love_type 3.
            val list = getViewModel().tipClassList.value?.tip_list
            var hasTipsFlag =
                if ((list?.size ?: 0) < 1) "无tips" else "无按钮"
            if (list?.filter { it.love_type == 3 }?.size ?: 0 > 0) {
                hasTipsFlag = "有按钮"
            }
            var hasClassFlag = "无"
            if ((getViewModel().tipClassList.value?.class_list?.size ?: 0) > 0) {
                hasClassFlag = "有"
            }
            var loveRecordEnable = "未开启"
            // The sex flag follows the loaded month bean's settings, not the helper's settings.
            if (u.settings?.love_record == true) {
                loveRecordEnable = "开启"
            }
            Reporter.trackEventOnce("Menstruation.IM",
                "tips",
                hasTipsFlag,
                "class",
                hasClassFlag,
                "sex",
                loveRecordEnable,
                "state",
                dayState,
                "uid",
                UserSession.userId)
        }

    }

    override fun initData() {
        // Guards against initView having already finished the activity for the partner redirect.
        if (isFinishing) return
        todayBriefDivider = SysarioDividerAdapter("简况")
        // Both adapters get the calendar view, so they can read the selected day themselves.
        todayBriefItem = SysarioTodayBriefAdapter(this, getBinding().sysarioCalendarView)
        topItem = TodayBriefTopAdapter(this, getBinding().sysarioCalendarView)
        todayCalendar =
            getViewModel().sysarioHelper.parseCalendar(DateUtil.formatDate(System.currentTimeMillis()))
        getViewModel().selectDayCalendar = getBinding().sysarioCalendarView.curCalendar
        // Loads the signed-in user's records; the avatar switch later reloads through refreshMonth
        // for another id.
        loadMonthData(UserSession.userId)

        //监听tips和课堂事件
        getViewModel().tipClassList.observe(this) {
            //如果不是现在时间则不刷新tips和课堂
            val selectCalendar = getViewModel().selectDayCalendar
            // Tips and classroom rows are shown only while the selected day is the current day;
            // other days keep what updateStatusTab left.
            if (selectCalendar != null && selectCalendar.isCurrentDay) {
                setTipsAndClassData(it)
            }
        }

        // Each new record bean re-adds the selected day as a scheme so the calendar cell redraws
        // with it.
        getViewModel().sysarioRecordItemBean.observe(this) {
            val schemeDate = getViewModel().selectDayCalendar
            getBinding().sysarioCalendarView.addSchemeDate(schemeDate)
            getBinding().sysarioCalendarView.update()
        }

        // Initial order is top item, divider, brief item, with the footer held by the adapter
        // below them.
        items.add(topItem)
        items.add(todayBriefDivider)
        items.add(todayBriefItem)
        val footerView = LayoutInflater.from(this).inflate(R.layout.footer_sysario_item, null)
        hiAdapter.addFooterView(footerView)

        hiAdapter.addItems(items, true)
    }

    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        Reporter.trackEvent("Menstruation.CK", "pt", "日历")
        // Looks the day up in the month's own list; a null result means the tap was on a day from
        // a neighbouring month.
        var curCalendar = getBinding().sysarioCalendarView.currentMonthCalendars?.lastOrNull {
            it.year == calendar.year &&
                    it.month == calendar.month &&
                    it.day == calendar.day
        }

        // 如果当月的返回为null，则这次是点击了月跳转之前月和之后月的事件
        if (curCalendar != null) {
            getViewModel().selectDayCalendar = calendar
            getBinding().tvCyclesDay.text =
                StringBuilder().append(curCalendar.year).append("年").append(curCalendar.month)
                    .append("月")

            //首次点击是当前天，添加copy
            if (getBinding().sysarioCalendarView.curCalendar.year == curCalendar.year &&
                getBinding().sysarioCalendarView.curCalendar.month == curCalendar.month &&
                getBinding().sysarioCalendarView.curCalendar.day == curCalendar.day
            ) {
                if (getBinding().sysarioCalendarView.curCalendar.schemeObj != null && !schemeCopied) {
                    curCalendar.schemeObj = getBinding().sysarioCalendarView.curCalendar.schemeObj
                }
                schemeCopied = true
            }
            //刷新具体选中项

            if (curCalendar.schemeObj != null) {
                val dataItem = curCalendar.schemeObj as SysarioRecordItemBean
                // The bean's date is rewritten from the selected day before being handed to the
                // view model.
                dataItem.date = TimeUtils.millis2String(curCalendar.timeInMillis, "yyyy-MM-dd")
                getViewModel().setSysarioRecordItem(dataItem)
            } else {
                // Days with no bean clear the record state for that day in the view model.
                getViewModel().setSexListEmpty(curCalendar)
            }

            if (curCalendar.isCurrentDay) {
                getBinding().btnMcToday.invisible()
            } else {
                getBinding().btnMcToday.visible()
            }

            //更新时间tab
            updateStatusTab(curCalendar)

            // Each selection resets the list to its top.
            getBinding().rvSysarioContent.smoothScrollToPosition(0)
        }

        //是否显示房事记录
        val todayCalendar =
            getViewModel().sysarioHelper.parseCalendar(DateUtil.formatDate(System.currentTimeMillis()))
        // This runs even for neighbouring-month taps, so the brief block always follows whether
        // the tapped day is after today.
        if (todayCalendar.differ(calendar) < 0) {
            removeTodayBrief()
        } else {
            addTodayBrief()
        }
    }

    private fun updateStatusTab(curCalendar: Calendar) {
        //更新时间tab
        if (curCalendar.isCurrentDay) {
            getBinding().tabSysarioStatus.text = "今日简况"
            if (tipsPosition == -1) {
                selectTab(1)
                setTipsAndClassData(getViewModel().tipClassList.value)
            }
        } else {
            getBinding().tabSysarioStatus.text = "当日简况"
            //删除tips
            if (tipsPosition >= 0 && items.size > tipsPosition) {
                // Cuts the tips and classroom rows away and appends the single all-class item in
                // their place, clearing tipsPosition.
                items = items.subList(0, tipsPosition)
                getBinding().tabSysarioTips.invisible()
                getBinding().tabSysarioNone.gone()
                getBinding().tabSysarioClassroom.invisible()
                nonePosition = items.size
                if (allClassAdapter == null) {
                    allClassAdapter = SysarioAllclassAdapter("")
                }
                items.add(allClassAdapter!!)
                tipsPosition = -1

                hiAdapter.clearItems()
                hiAdapter.addItems(items, true)
            }
        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar) {
    }

    override fun onScrollDirection(previous: Boolean) {
        // Without a selected day nothing is preloaded.
        var calendar = getViewModel().selectDayCalendar
        if (calendar != null) {
            if (previous) {
                calendar = CalendarUtil.getLastMonthCalendar(calendar)
                // The partner id falls back to an empty string when no partner data is present.
                val uid = if (isSelfSelected) {
                    UserSession.userId
                } else {
                    UserSession.mainBean?.userIdOther ?: ""
                }
                // 预加载上一个月数据
                getViewModel().sysarioHelper.loadPreMonthRecord(
                    getBinding().sysarioCalendarView.curCalendar,
                    calendar,
                    uid,
                ) { data ->
                    if (!data.isNullOrEmpty()) {
                        // Non-empty data fills the month before the selected day; the month is
                        // recomputed from selectDayCalendar when the callback runs.
                        getViewModel().sysarioHelper.fillMonthRecords(
                            getBinding().sysarioCalendarView,
                            CalendarUtil.getLastMonthCalendar(getViewModel().selectDayCalendar).year,
                            CalendarUtil.getLastMonthCalendar(getViewModel().selectDayCalendar).month,
                            data
                        )
                    }

                    // States are recalculated for that month even when no records came back.
                    getViewModel().sysarioHelper.fillCalendarStates(
                        getBinding().sysarioCalendarView,
                        CalendarUtil.getLastMonthCalendar(getViewModel().selectDayCalendar).year,
                        CalendarUtil.getLastMonthCalendar(getViewModel().selectDayCalendar).month,
                    )
                }
            } else {
                var nextCalendar = calendar
                nextCalendar = CalendarUtil.getNextMonthCalendar(nextCalendar)
                val uid = if (isSelfSelected) {
                    UserSession.userId
                } else {
                    UserSession.mainBean?.userIdOther ?: ""
                }
                // 预加载下一个月数据
                getViewModel().sysarioHelper.loadPreMonthRecord(
                    getBinding().sysarioCalendarView.curCalendar,
                    nextCalendar,
                    uid,
                ) { data ->
                    if (!data.isNullOrEmpty()) {
                        getViewModel().sysarioHelper.fillMonthRecords(
                            getBinding().sysarioCalendarView,
                            CalendarUtil.getNextMonthCalendar(getViewModel().selectDayCalendar).year,
                            CalendarUtil.getNextMonthCalendar(getViewModel().selectDayCalendar).month,
                            data
                        )
                    }

                    getViewModel().sysarioHelper.fillCalendarStates(
                        getBinding().sysarioCalendarView,
                        CalendarUtil.getNextMonthCalendar(getViewModel().selectDayCalendar).year,
                        CalendarUtil.getNextMonthCalendar(getViewModel().selectDayCalendar).month,
                    )
                }

            }
        }
    }

    private var datePickerDialog: YearMonthPickerDialog? = null
    override fun onClick(v: View?) {
        when (v?.id) {
            //退出页面
            R.id.btn_mc_back -> {
                onBackPressed()
            }
            //跳转回今日
            R.id.btn_mc_today -> {
                // Scrolls the calendar to the current day, then recomputes months around the view
                // model's selected day.
                getBinding().sysarioCalendarView.scrollToCurrent()
                getViewModel().sysarioHelper.refreshMonths(
                    getBinding().sysarioCalendarView,
                    getViewModel().selectDayCalendar
                )
            }
            //指导
            R.id.tv_sysario_home_teach -> {
                val dialog = SysarioTeachDialog(this)
                dialog.show()
                Reporter.trackEvent("Menstruation.CK", "pt", "帮助")
            }
            R.id.tab_sysario_status -> {
                // A tab that is already checked does nothing, so tapping the active tab does not
                // rescroll.
                if (!mBinding.tabSysarioStatus.isChecked) {
                    selectTab(1)
                    scrollToItem(mBinding.rvSysarioContent, 0)
                }
            }

            R.id.tab_sysario_tips -> {
                if (!mBinding.tabSysarioTips.isChecked) {
                    selectTab(2)
                    scrollToItem(mBinding.rvSysarioContent, tipsPosition)
                }
            }

            R.id.tab_sysario_classroom -> {
                if (!mBinding.tabSysarioClassroom.isChecked) {
                    selectTab(3)
                    scrollToItem(mBinding.rvSysarioContent, classPosition)
                }
            }

            R.id.btn_sysario_home_setting -> {
                //设置历史信息
                if (AppUtil.isRapidRepeat()) return
                val settings: SysarioSettingBean? = getViewModel().sysarioHelper.settings
                if (settings != null) {
                    // After saving, the love-record choice is reapplied and the cycle interval and
                    // length are copied into the calculator; a true updateCalendar also recomputes
                    // the calendar's states.
                    SysarioSettingDialog(this, settings) { updateCalendar ->
                        //更新房事记录
                        updateLoveRecord(getViewModel().sysarioHelper.settings?.love_record)
                        getViewModel().sysarioHelper.calculator?.cycleLength =
                            getViewModel().sysarioHelper.settings!!.sysario_interval
                        getViewModel().sysarioHelper.calculator?.lastDays =
                            getViewModel().sysarioHelper.settings!!.sysario_last
                        // 重新计算数据
                        if (updateCalendar == true) {
                            getViewModel().sysarioHelper.refreshSchemeStates(
                                getBinding().sysarioCalendarView,
                                getViewModel()
                            )
                        }

                    }.show()
                    Reporter.trackEvent("Menstruation.CK", "pt", "设置")
                } else if (getViewModel().sysarioHelper.loadState == 1) {
                    ToastUtil.showToast("数据正在加载中，请稍等~")
                } else if (getViewModel().sysarioHelper.loadState == 3) {
                    ToastUtil.showToast("数据加载失败，请重新进入页面获取数据~")
                } else if (getViewModel().sysarioHelper.self == false) {
                    ChatMessageHelper.instance
                        .sendCustomMessageWithType("sysario", "亲爱的，快来设置你的经期信息，让我关心你吧~", 4)
                    ToastUtil.showToast("另一半暂未设置她的经期信息，待会再来看看吧~")
                }


            }

            R.id.tv_mc_date -> {

                //打开时间选择器
                if (datePickerDialog == null) {

                    datePickerDialog = YearMonthPickerDialog(
                        this,
                        getBinding().sysarioCalendarView.selectedCalendar.year,
                        getBinding().sysarioCalendarView.selectedCalendar.month
                    ) { dateStr: String ->
                        if (dateStr.length >= 7) {
                            var monthStr = dateStr.subSequence(5, 7).toString().toInt()
                            val year = dateStr.subSequence(0, 4).toString().toInt()

                            // 选择日期不跳转，不刷新
                            if (getViewModel().selectDayCalendar?.year == year &&
                                getViewModel().selectDayCalendar?.month == monthStr
                            ) {
                                // Picking the month already selected leaves the calendar and data
                                // untouched.
                                return@YearMonthPickerDialog
                            }

                            getBinding().tvCyclesDay.text =
                                StringBuilder().append(dateStr.subSequence(0, 4))
                                    .append("年")
                                    .append(monthStr)
                                    .append("月")

                            // Jumps to day 1 of the picked month. Records for that month are then
                            // loaded for whichever user sysarioHelper reports.
                            getBinding().sysarioCalendarView.scrollToCalendar(
                                year,
                                monthStr,
                                1,
                                true
                            )
                            // The target is day 1 of the picked month, matching the scroll above.
                            val currentCal = Calendar()
                            currentCal.year = year
                            currentCal.month = monthStr
                            currentCal.day = 1

                            if (getViewModel().sysarioHelper.self == true) {
                                getViewModel().sysarioHelper.loadSelectedRelativeRecord(
                                    getBinding().sysarioCalendarView.curCalendar,
                                    currentCal,
                                    UserSession.userId,
                                    getBinding().sysarioCalendarView
                                )
                            } else {
                                getViewModel().sysarioHelper.loadSelectedRelativeRecord(
                                    getBinding().sysarioCalendarView.curCalendar,
                                    currentCal,
                                    UserSession.mainBean?.userIdOther ?: "",
                                    getBinding().sysarioCalendarView
                                )
                            }
                        }

                    }
                    // The dialog is built once; later opens only reset its year and month to the
                    // calendar's selected day.
                    datePickerDialog!!.setCancelText("关闭")

                } else {
                    datePickerDialog!!.setSelectedYearMonth(
                        getBinding().sysarioCalendarView.selectedCalendar.year,
                        getBinding().sysarioCalendarView.selectedCalendar.month
                    )
                }
                // Showing is skipped while the dialog is already visible.
                if (datePickerDialog?.isShowing == false) {
                    datePickerDialog?.show()
                }
            }

            R.id.img_head_sysario_self -> {
                // The selected avatar is drawn in front at full size with the highlight
                // background, and the other one is drawn behind at 0.8 scale; the settings button
                // shows only for the user's own calendar.
                if (!isSelfSelected) {
                    avatarSwitching = false
                    if (!isSelfSelected) {
                        isSelfSelected = true
                        getBinding().imgHeadSysarioPair.z = 0f
                        getBinding().imgHeadSysarioSelf.z = 5f
                        getBinding().btnSysarioSetting.visible()
                        getBinding().imgHeadSysarioSelf.scaleX = 1f
                        getBinding().imgHeadSysarioSelf.scaleY = 1f
                        getBinding().imgHeadSysarioPair.scaleX = 0.8f
                        getBinding().imgHeadSysarioPair.scaleY = 0.8f
                        getBinding().imgHeadSysarioSelf.setBackgroundResource(R.drawable.bg_sysario_head)
                        getBinding().imgHeadSysarioPair.setBackgroundResource(R.drawable.ttdownloader_bg_transparent)
                    }

                    // 加载自己数据
                    refreshMonth(UserSession.userId)

                }

            }

            R.id.img_head_sysario_pair -> {
                if (isSelfSelected) {
                    Reporter.trackEvent("Menstruation.CK", "pt", "切换对方")

                    avatarSwitching = false
                    if (isSelfSelected) {
                        isSelfSelected = false
                        getBinding().imgHeadSysarioPair.z = 5f
                        getBinding().imgHeadSysarioSelf.z = 0f
                        getBinding().btnSysarioSetting.invisible()
                        getBinding().imgHeadSysarioSelf.scaleX = 0.8f
                        getBinding().imgHeadSysarioSelf.scaleY = 0.8f
                        getBinding().imgHeadSysarioPair.scaleX = 1f
                        getBinding().imgHeadSysarioPair.scaleY = 1f
                        getBinding().imgHeadSysarioPair.setBackgroundResource(R.drawable.bg_sysario_head)
                        getBinding().imgHeadSysarioSelf.setBackgroundResource(R.drawable.ttdownloader_bg_transparent)
                    }

                    // Reloads with the partner id, or an empty string when none is known.
                    refreshMonth(
                        UserSession.mainBean?.userIdOther ?: ""
                    )


                }
            }
        }
    }

    fun refreshMonth(uid: String) {
        // Old schemes, calculator data and cached month records are cleared before loading, so
        // nothing from the previous user stays on the calendar.
        getBinding().sysarioCalendarView.clearSchemeDate()
        // 清空计算器数据
        getViewModel().sysarioHelper.calculator?.clearData()
        getViewModel().sysarioHelper.monthRecords.clear()
        getBinding().sysarioCalendarView.scrollToCurrent()

        loadMonthData(uid)
    }

    /**
     * 初始化性别头像
     */
    private fun initAvatars() {
        // Avatars are shown and made clickable only for a same-sex pair with sexSelf 2; otherwise
        // no avatar listener is set and isSelfSelected stays true.
        val sexEnum = UserSession.isSameSex()

        if (sexEnum && UserSession.mainBean?.sexSelf == 2) {
            getBinding().statusBar.setBackgroundResource(R.drawable.bg_sysario_gg)
            UserSession.mainBean?.apply {
                getBinding().imgHeadSysarioSelf.loadWithCache(
                    avatarSelf, R.drawable.default_girl
                )
                getBinding().imgHeadSysarioPair.loadWithCache(avatarOther, R.drawable.default_girl)
            }
            getBinding().imgHeadSysarioSelf.visible()
            getBinding().imgHeadSysarioPair.visible()
            getBinding().imgHeadSysarioSelf.setOnClickListener(this)
            getBinding().imgHeadSysarioPair.setOnClickListener(this)
        }
    }

    /**
     * No layout resource id is given; the view comes from the binding root returned by
     * provideTopView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun onBackPressed() {
        // Cached month records are cleared before the default back handling runs.
        getViewModel().sysarioHelper.monthRecords.clear()
        super.onBackPressed()
    }

}
