/*
 * Drives the mood-diary home screen, which shows three month pages (tagged 0, 1 and 2) and keeps
 * them filled around the month on screen. Month selections from DiaryChooseMonthView arrive in
 * onMonthSelected, which either reloads all three pages or fetches only the neighbour that has
 * just gone stale. The neighbour comes from DiaryHelper's cache when present, otherwise from
 * loadMonth's network request. Every page is bound through bindMonthData into DiaryPresenter.
 * Replies about today's diary set hasDiaryToday and todayDiaryId, which then decide whether the
 * add button opens a new entry, a saved draft or an edit of today's diary. When the screen is
 * opened from the explore flow, a guide overlay and a task-reward dialog are also shown.
 */
package com.lansavik.belroto.diary

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.diary.DiaryHelper
import app.diary.DiaryPresenter
import app.dialog.ExploreRewardDialog
import lovelist.LoveListHelper
import app.message.DataBaseHelper
import app.pay.TaskManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.DiaryListItemContentBean
import com.lansavik.belroto.diary.editDiary.AddOrEditDiaryNewActivity
import com.lansavik.belroto.diary.ui.DiaryDetailActivity
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.RefreshDataUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.view.NewExploreGuideView
import com.lansavik.belroto.view.diary.DiaryChooseMonthView
import com.lansavik.belroto.view.diary.DiaryView
import com.lansavik.belroto.web.WebHelper
import kotlinx.android.synthetic.main.activity_diary_home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.GregorianCalendar

class DiaryHomeActivity : BaseActivity(), DiaryChooseMonthView.OnClickMonthListener, DiaryPresenter.ScrollCallback {

    companion object Launcher {
        const val IS_FROM_EXPLORE_KEY = "INTENT_KEY_IS_FROM_EXPLORE"
        const val GUIDE_ID_KEY = "INTENT_KEY_GUIDE_ID"

        /**
         * Puts both flags into the intent even when null; initView reads them back with false and
         * 0 as defaults.
         */
        fun start(ctx: Context, isFromExplore: Boolean? = false, guideId: Int? = 0) {
            val intent = Intent(ctx, DiaryHomeActivity::class.java)
            intent.putExtra(IS_FROM_EXPLORE_KEY, isFromExplore)
            intent.putExtra(GUIDE_ID_KEY, guideId)
            ctx.startActivity(intent)
        }
    }
    /**
     * Created in initData; until then bindMonthData and onMonthPicked do nothing.
     */
    private var presenter: DiaryPresenter? = null
    /**
     * Set from the "have_diary_today" key of month replies. When true, the add button and the
     * guide highlight offer to edit today's diary instead of creating one.
     */
    private var hasDiaryToday: Boolean = false
    /**
     * Diary id used to fetch today's diary for editing; only meaningful while hasDiaryToday is
     * true.
     */
    private var todayDiaryId = 0
    /**
     * Makes the first onMonthSelected call load all three pages whatever pos it carries.
     */
    private var isFirstLoad: Boolean = true
    /**
     * Selected month formatted by DateUtil.formatDate. It is reused to refetch page 1 and as the
     * year parameter of the month report.
     */
    private var currentDate = ""
    /**
     * Year-month string (dash form) of a month whose data changed while another month was on
     * screen; cleared once that month is refetched.
     */
    private var pendingDate = ""
    /**
     * First assigned in onMonthSelected; the date and delete-refresh observers in initData read it
     * afterwards.
     */
    private lateinit var currentCalendar: GregorianCalendar

    private var isFromExplore: Boolean = false

    private var guideId: Int = 0


    /**
     * Mirrors "have_unread_interact" from the latest month reply and drives the red dot on
     * iv_diary_red.
     */
    private var hasUnreadInteract: Boolean = false
    /**
     * 预加载月份的回调处理
     */
    override fun onMonthSelected(it: GregorianCalendar, pos: Int) {
        // Updates the header text, the chooser highlight and currentDate before deciding which
        // pages to fetch.
        Reporter.trackEvent("Diary.Slide")
        currentCalendar = it
        val year = it.get(Calendar.YEAR)
        val month = it.get(Calendar.MONTH)
        tv_choose_month.text = "$year" + "年" + (month + 1) + "月"
        choose_month_view.selectYearMonth(year, month + 1)
        currentDate = DateUtil.formatDate(it.timeInMillis)
        // A full reload fills page 0 with the previous month, page 1 with the selected month and
        // page 2 with the next one. Selecting March, for example, requests February, March and
        // April.
        if (isFirstLoad || pos == 0) {
            Reporter.trackEventOnce("Diary.IM", "uid", AppSettings.userId)
            val preCalendar = GregorianCalendar()
            preCalendar.timeInMillis = it.timeInMillis
            preCalendar.add(Calendar.MONTH, -1)
            val pre2Calendar = GregorianCalendar()
            pre2Calendar.timeInMillis = it.timeInMillis
            pre2Calendar.add(Calendar.MONTH, 1)
            loadMonth(DateUtil.formatDate(preCalendar.timeInMillis), 0, preCalendar)
            loadMonth(currentDate, 1, it)
            loadMonth(DateUtil.formatDate(pre2Calendar.timeInMillis), 2, pre2Calendar)
            isFirstLoad = false
        } else {
            // A month reported through dateLiveData while another month was on screen is stored in
            // pendingDate. When the selection reaches that month, slot 1 is refetched once
            // and the neighbour refresh is skipped.
            if (pendingDate.isNotEmpty() && pendingDate == DateUtil.formatYearMonthDash(it.timeInMillis)) {
                loadMonth(currentDate, 1, it)
                pendingDate = ""
                return
            }
            // After a swipe only one page is stale. pos 1 refreshes page 2 with the next month;
            // pos 2 refreshes page 0 with the previous month. Any other pos keeps the selected
            // month and targets page 0. For example, pos 1 while on May fetches June into page 2.
            var currentPos = 0
            val realCalendar = GregorianCalendar()
            realCalendar.timeInMillis = it.timeInMillis
            var monthParam = DateUtil.formatDate(realCalendar.timeInMillis)
            if (pos == 1) {
                realCalendar.add(Calendar.MONTH, 1)
                monthParam = DateUtil.formatDate(realCalendar.timeInMillis)
                currentPos = 2
            } else if (pos == 2) {
                realCalendar.add(Calendar.MONTH, -1)
                monthParam = DateUtil.formatDate(realCalendar.timeInMillis)
            }
            // The cache holds month replies as JSON text keyed by the same formatted string. A hit
            // is parsed and bound directly with no request.
            val cached = DiaryHelper.getInstance().getDiaryCache().containsKey(monthParam)
            if (cached) {
                // Stops silently if no page carries this tag.
                val currentMonthView = findMonthView(currentPos) ?: return
                currentMonthView.setCalendar(realCalendar)
                bindMonthData(JSON.parseObject(DiaryHelper.getInstance().getDiaryCache()[monthParam]), currentMonthView, realCalendar)
            } else {
                loadMonth(monthParam, currentPos, realCalendar)
            }
        }
    }

    private fun addDiary() {
        // Looks up a locally stored draft for today on the IO dispatcher. Today's key is midnight
        // in local time, obtained by formatting the current time as yyyy-MM-dd and parsing it
        // back. The UI work then switches to the main thread.
        GlobalScope.launchIO {
            val query = DataBaseHelper.instance.queryDiaryByTime(
                    TimeUtils.string2Millis(
                            TimeUtils.millis2String(
                                    System.currentTimeMillis(),
                                    "yyyy-MM-dd"
                            ),
                            "yyyy-MM-dd"
                    )
            )
            withContext(Dispatchers.Main) {
                if (query == null) {
                    // No draft exists, so the editor opens empty.
                    startActivity(Intent(this@DiaryHomeActivity, AddOrEditDiaryNewActivity::class.java))
                } else {
                    // A draft exists. Continuing opens the editor with the draft converted by
                    // toDiaryListItem and fromDb set. Choosing a new diary first deletes today's
                    // draft on IO and then opens an empty editor.
                    val createDialog = DialogManager.createDialog(
                            this@DiaryHomeActivity,
                            "提示",
                            "该日期有正在编辑的内容尚未保存，是否继续编辑？",
                            "继续编辑",
                            "新建日记",
                            okClick = {
                                val toDiaryListItem = DiaryHelper.getInstance().toDiaryListItem(query)
                                val addDiary =
                                        TimeUtils.string2Millis(
                                                TimeUtils.millis2String(
                                                        System.currentTimeMillis(),
                                                        "yyyy-MM-dd"
                                                ),
                                                "yyyy-MM-dd"
                                        )
                                AddOrEditDiaryNewActivity.start(this@DiaryHomeActivity, addDiary, toDiaryListItem, fromDb = true)
                            },
                            cancelClick = {
                                GlobalScope.launchIO {
                                    val time = TimeUtils.string2Millis(
                                            TimeUtils.millis2String(
                                                    System.currentTimeMillis(),
                                                    "yyyy-MM-dd"
                                            ),
                                            "yyyy-MM-dd"
                                    )
                                    DataBaseHelper.instance.deleteDiaryDataByTime(time)
                                    withContext(Dispatchers.Main) {
                                        startActivity(Intent(this@DiaryHomeActivity, AddOrEditDiaryNewActivity::class.java))
                                    }
                                }
                            }
                    )
                    // Queued on the activity's dialog queue instead of being shown directly.
                    dialogQueue.addDialog(createDialog)
                }
            }
        }
    }

    /**
     * Linear search over the pager's children. It casts each child to DiaryView and its tag to
     * Int, and returns the first child whose tag equals pos, or null when none matches.
     */
    private fun findMonthView(pos: Int): DiaryView? {
        var currentMonthView: DiaryView? = null
        for (i in 0 until diary_home_view.childCount) {
            val view = diary_home_view.getChildAt(i) as DiaryView
            val childPos = view.tag as Int
            if (childPos == pos) {
                currentMonthView = view
                break
            }
        }
        return currentMonthView
    }

    /**
     * The calendar is set on the view before the presenter binds, so the page draws the data
     * against the right month.
     */
    fun bindMonthData(data: JSONObject?, changeMonthView: DiaryView, changeCalendar: GregorianCalendar) {
        changeMonthView.setCalendar(changeCalendar)
        presenter?.bindMonth(data, changeMonthView)
    }

    /**
     * Fetches one month's reply and binds its "diaries" object into the page tagged pos. Nothing
     * is requested when that page does not exist.
     */
    private fun loadMonth(month: String, pos: Int, calendar: GregorianCalendar) {
        val monthView = findMonthView(pos) ?: return
        // While the month that contains today is loading, the add button stays unclickable. This
        // keeps hasDiaryToday from being acted on before the reply sets it. The second callback
        // makes the button clickable again.
        if (month.contains(DateUtil.formatYearMonthDash(System.currentTimeMillis()))) {
            iv_add_diary.isClickable = false
        }
        monthView.setCalendar(calendar)
        DiaryHelper.getInstance().getMonthData(month, {
            // Both today keys are read only when present, so a reply for another month leaves the
            // earlier values in place.
            if (it.containsKey("have_diary_today")) {
                hasDiaryToday = it.getBooleanValue("have_diary_today")
            }
            if (it.containsKey("today_diary_id")) {
                todayDiaryId = it.getIntValue("today_diary_id")
            }

            // fastjson's getBooleanValue yields false for a missing key, so replies without the
            // key hide the red dot.
            hasUnreadInteract = it.getBooleanValue("have_unread_interact")
            iv_diary_red.visibility = if (hasUnreadInteract) View.VISIBLE else View.INVISIBLE
            val data = it.getJSONObject("diaries")
            bindMonthData(data, monthView, calendar)
        }, {
            if (month.contains(DateUtil.formatYearMonthDash(System.currentTimeMillis()))) {
                iv_add_diary.isClickable = true
            }
        })
    }

    /**
     * Builds the explore guide overlay over the add button and attaches it to the window's decor
     * view.
     */
    private fun showExploreGuide() {
        val guideView = NewExploreGuideView(this)
        // Posted so that the button's measured size and its left and top offsets are final before
        // the highlight is placed.
        iv_add_diary.post {
            guideView.configure(guideId,iv_add_diary.measuredWidth, iv_add_diary.measuredHeight, iv_add_diary.left.toFloat(),
                    iv_add_diary.top.toFloat()
            )

            guideView.setOnHighLightClick(object : NewExploreGuideView.OnHighLightClickListener {
                override fun onHighLightClick() {
                    // With a diary already written today, the highlight offers to finish the
                    // explore task. Otherwise it starts the same draft-or-new flow as the add
                    // button.
                    if (hasDiaryToday) {
                        val dialog = DialogManager.createDialog(
                                this@DiaryHomeActivity,
                                "提示",
                                "今天已经写过日记了，点击立即完成吧~",
                                "立即完成",
                                "",
                                okClick = {
                                    TaskManager.instance.requestTaskResult(AppSettings.getFromExploreId()) {
                                        // On the task result, this marks all explore steps
                                        // complete, clears the stored explore flags and id and
                                        // refreshes the main screen. The reward dialog is queued
                                        // only while the activity is alive, and both of its exits
                                        // show guide_view again.
                                        HiDataBus.with<Boolean>("allExploreComplete").setValue(true)
                                        AppSettings.clearFromExplore()
                                        AppSettings.clearFromExploreId()
                                        RefreshDataUtil.refreshMainData(this@DiaryHomeActivity)
                                        val dialogQuest = ExploreRewardDialog(this@DiaryHomeActivity, this@DiaryHomeActivity,
                                                guideId, it,
                                                onDismiss = {
                                                    ViewHelper.setVisible(guide_view)
                                                    Reporter.trackEventOnce("GuideFinish.IM")
                                                },
                                                onClose = {
                                                    ViewHelper.setVisible(guide_view)
                                                    Reporter.trackEventOnce("GuideFinish.IM")
                                                })
                                        if (!isFinishing && !isDestroyed) {
                                            dialogQueue.addDialog(dialogQuest)
                                        }
                                    }
                                })
                        // Shown directly here rather than through dialogQueue.
                        dialog.show()
                    } else {
                        addDiary()
                    }
                }
            })
            guideView.showBubble(R.string.string_guide_diary_tips, 10, 13, highlight = true, topHas = true)
            (window.decorView as ViewGroup).run {
                // Removes an earlier instance first so the decor view never holds the same guide
                // view twice.
                if (indexOfChild(guideView) != -1)
                    removeView(guideView)
                addView(guideView)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_diary_home
    }

    override fun initData() {
        // the diary's tags and moods, which the editor's tag dialog and a resumed draft read
        GlobalScope.launchIO { app.mainpage.DiaryMoodReasonTask().run() }
        // The presenter is built on the month pager and must exist before any month data is bound.
        presenter = DiaryPresenter(diary_home_view)
        presenter?.attach(this)
        // Empty or null values are ignored. A change to the selected month refetches page 1 at
        // once; a change to any other month is kept in pendingDate until onMonthSelected reaches
        // it.
        DiaryHelper.getInstance().getDateLiveData().observe(this, {
            if (it == null || it.isEmpty()) {
                return@observe
            }
            val currentMonth = DateUtil.formatYearMonthDash(DateUtil.parseDate(currentDate))
            if (it == currentMonth) {
                loadMonth(currentDate, 1, currentCalendar)
            } else {
                pendingDate = it
            }
        })
        // Passing pos 0 forces the full three-page reload of the current month after a delete.
        HiDataBus.with("diary_delete_refresh").observe(this, {
            onMonthSelected(currentCalendar, 0)
        })
        // The reward observer is registered only when the app flags an explore session at this
        // point.
        if (AppSettings.isFromExplore) {
            DiaryHelper.getInstance().getCounterLiveData().observe(this, { guideId ->
                if (guideId == 0) {
                    return@observe
                }
                // Same completion sequence as the guide highlight, but it uses the counter's value
                // as the guide id.
                TaskManager.instance.requestTaskResult(AppSettings.getFromExploreId()) {
                    HiDataBus.with<Boolean>("allExploreComplete").setValue(true)
                    AppSettings.clearFromExplore()
                    AppSettings.clearFromExploreId()
                    RefreshDataUtil.refreshMainData(this@DiaryHomeActivity)
                    val dialogQuest =
                            ExploreRewardDialog(this@DiaryHomeActivity, this@DiaryHomeActivity, guideId, it,
                                    onDismiss = {
                                        ViewHelper.setVisible(guide_view)
                                        Reporter.trackEventOnce("GuideFinish.IM")
                                    },
                                    onClose = {
                                        ViewHelper.setVisible(guide_view)
                                        Reporter.trackEventOnce("GuideFinish.IM")
                                    })
                    if (!isFinishing && !isDestroyed) {
                        dialogQueue.addDialog(dialogQuest)
                    }
                }
            })
        }
        HiDataBus.with<Boolean>("diary_have_red_spot").observe(this, Observer<Boolean> { haveRedSpot ->
            if (!isDestroyed && !isFinishing) {
                if (haveRedSpot) {
                    ViewHelper.setVisible(iv_diary_red)
                } else {
                    ViewHelper.setGone(iv_diary_red)
                }
            }
        })
    }

    override fun initView() {
        Reporter.trackUiLaunch("心情日记")
        // Extras are read before the guide is shown because showExploreGuide needs guideId.
        isFromExplore = intent.getBooleanExtra(IS_FROM_EXPLORE_KEY, false)
        guideId = intent.getIntExtra(GUIDE_ID_KEY, 0)
        if (isFromExplore) {
            showExploreGuide()
        }

        choose_month_view.setOnClickMonthListener(this)
        // Closing the chooser turns the arrow back. The arrow is turned by click_year_month when
        // the chooser opens.
        choose_month_view.setOnCloseListener(object : DiaryChooseMonthView.OnCloseListener {
            override fun onClose() {
                LoveListHelper.getInstance().rotateArrow(false, iv_choose_month_arrow)
            }

        })
        iv_back.setOnClickListener {
            onBackPressed()
        }
        click_year_month.setOnClickListener {
            Reporter.trackEvent("Diary.MonthChoose.CK")
            LoveListHelper.getInstance().rotateArrow(true, iv_choose_month_arrow)
            choose_month_view.showChooser()
        }
        iv_add_diary.setOnClickListener {
            Reporter.trackEvent("Diary.CK", "pt", "添加")
            // Without a diary for today, this runs the same draft check as addDiary and returns.
            if (!hasDiaryToday){
                GlobalScope.launchIO {
                    val query = DataBaseHelper.instance.queryDiaryByTime(
                            TimeUtils.string2Millis(
                                    TimeUtils.millis2String(
                                            System.currentTimeMillis(),
                                            "yyyy-MM-dd"
                                    ),
                                    "yyyy-MM-dd"
                            )
                    )
                    withContext(Dispatchers.Main) {
                        if (query == null) {
                            startActivity(Intent(this@DiaryHomeActivity, AddOrEditDiaryNewActivity::class.java))
                        } else {
                            val createDialog = DialogManager.createDialog(
                                    this@DiaryHomeActivity,
                                    "提示",
                                    "该日期有正在编辑的内容尚未保存，是否继续编辑？",
                                    "继续编辑",
                                    "新建日记",
                                    okClick = {
                                        val toDiaryListItem = DiaryHelper.getInstance().toDiaryListItem(query)
                                        val addDiary =
                                                TimeUtils.string2Millis(
                                                        TimeUtils.millis2String(
                                                                System.currentTimeMillis(),
                                                                "yyyy-MM-dd"
                                                        ),
                                                        "yyyy-MM-dd"
                                                )
                                        AddOrEditDiaryNewActivity.start(this@DiaryHomeActivity, addDiary, toDiaryListItem, fromDb = true)
                                    },
                                    cancelClick = {
                                        GlobalScope.launchIO {
                                            val time = TimeUtils.string2Millis(
                                                    TimeUtils.millis2String(
                                                            System.currentTimeMillis(),
                                                            "yyyy-MM-dd"
                                                    ),
                                                    "yyyy-MM-dd"
                                            )
                                            DataBaseHelper.instance.deleteDiaryDataByTime(time)
                                            withContext(Dispatchers.Main) {
                                                startActivity(Intent(this@DiaryHomeActivity, AddOrEditDiaryNewActivity::class.java))
                                            }
                                        }
                                    }
                            )
                            dialogQueue.addDialog(createDialog)
                        }
                    }
                }
                return@setOnClickListener
            }
            Reporter.trackEvent("Diary.AddPopup.IM")
            // A diary already exists today. Confirming fetches its detail by todayDiaryId and
            // opens the editor on it.
            val createDialog = DialogManager.createDialog(
                    this@DiaryHomeActivity,
                    "提示",
                    "今天已经添加了日记，是否编辑该日记？",
                    "去编辑",
                    "取消",
                    okClick = {
                        Reporter.trackEvent("Diary.AddPopup.CK","action","confirm")
                        DiaryHelper.getInstance().getDiaryDetail(todayDiaryId.toString(), {
                            // Copies each non-blank image value into url, presumably so the editor
                            // can show existing images.
                            for (it in it.image_list) {
                                if (!it.image.isNullOrBlank()) {
                                    it.url = it.image
                                }
                            }
                            // Rebuilds the list bean from the detail reply, including author, date
                            // and id, so the editor receives it as an existing entry.
                            val diaryBeans = DiaryListItemContentBean(
                                    it.content,
                                    it.is_private,
                                    it.reasons,
                                    it.emotion,
                                    it.image_list as ArrayList<DiaryListItemContentBean.ImageBean>, it.diary_id
                            )
                            diaryBeans.uid = it.uid
                            diaryBeans.nickName = it.nick_name
                            diaryBeans.avatar = it.avatar
                            diaryBeans.date = it.date
                            diaryBeans.diary_id = it.diary_id.toLong()
                            diaryBeans.is_mine = it.is_mine
                            AddOrEditDiaryNewActivity.start(this@DiaryHomeActivity, System.currentTimeMillis(), diaryBeans)
                        })
                    },
                    cancelClick = {
                        Reporter.trackEvent("Diary.AddPopup.CK", "action", "cancel")
                    }
            )
            dialogQueue.addDialog(createDialog)
        }
        iv_month_report.setOnClickListener {
            Reporter.trackEvent("Diary.CK","pt","月报")
            // Uses the report URL from the app's URL map, or a built-in template when the map has
            // none. Common parameters are replaced again and currentDate is appended as year, so
            // the report follows the month on screen.
            var url = CloserApp.getUrlMapString("diaryReport")
            if (url.isNullOrEmpty()) {
                url = H5UrlParamUtil.replaceCommonParams("https://h5.example/record/diary/#/?userid=[UID]&pairid=[PID]&token=[TOKEN]&fullscreen=true&av=[AV]")
            }
            WebHelper.with(this@DiaryHomeActivity)
                    .load(H5UrlParamUtil.replaceCommonParams(url) + "&year=" + currentDate,
                            "日记报告",
                            false,
                            false,
                            "SHOW_INVISIBLE",
                            true
                    )
                    .start()
        }
        tv_all_diary.setOnClickListener {
            Reporter.trackEvent("Diary.CK","pt","全部")
            startActivity(Intent(this@DiaryHomeActivity, DiaryListActivity::class.java))
        }
        iv_export.setOnClickListener {
            Reporter.trackEvent("Diary.CK","pt","导出")
            // The export action goes through VipNavigator with the URL configured for "日记".
            VipNavigator.navigate(
                this@DiaryHomeActivity,
                UrlConfig.getUrl("日记")
            )
        }
    }

    override fun onBackPressed() {
        // An open month chooser consumes the back press first. Leaving the screen clears
        // DiaryHelper's month cache so the next visit fetches fresh data.
        if (choose_month_view.handleBackPress()) {
            return
        } else {
            DiaryHelper.getInstance().clearCache()
            super.onBackPressed()
        }
    }

    /**
     * 切换月份的回调处理
     */
    override fun onMonthPicked(year: Int, month: Int) {
        // Picking a month from the chooser is handed to the presenter. That pick can in turn lead
        // to onMonthSelected.
        presenter?.onMonthPicked(year, month)
    }
}
