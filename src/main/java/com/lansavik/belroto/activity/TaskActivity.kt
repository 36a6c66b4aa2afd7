/*
 * Hosts the task screen: a daily check-in grid, a list of missions, a list of activity tasks, an
 * optional ad banner and the user's gold count, all filled from LiveData published by TaskManager.
 * initView wires the RecyclerViews, then initData reads the guide flag, requests task info and
 * observes taskV2Data, taskNewLiveData, completeTaskLiveData and mainData, so each emission
 * rebinds the check-in adapters and task rows. A click on a task goes through onTaskInfoClick or
 * onMissionClick into handleTaskAction, which dispatches on the task code to scrolling, invite
 * flows, reward video ads, third-party pages, the location map or plain navigation. Before most
 * actions resumeRefresh is set, so onResume reloads task info once the user comes back. adObject
 * and adPosId keep a reward video loaded by the observer so a later watch_ad click can show it
 * without a new request.
 */
package com.lansavik.belroto.activity

import adapter.CheckInAdapter
import ads.AdRewardManager
import adx.AdxUtil
import adx.ItemTouchListener
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.core.RewardCallback
import com.alibaba.fastjson.JSONObject
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions
import com.lansavik.belroto.R
import com.lansavik.belroto.adapter.ExploreInfoAdapter
import com.lansavik.belroto.adapter.SignInfoAdapter
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AdvertiseBean
import com.lansavik.belroto.bean.AdvertisePage
import com.lansavik.belroto.bean.AdvertisePosition
import com.lansavik.belroto.bean.GuideBean
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MissionInfoBean
import com.lansavik.belroto.bean.TaskInfoBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.SHA256Util
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.onDestroy
import com.lansavik.belroto.util.dpToPxInt
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.setRollText
import com.lansavik.belroto.util.singleClick
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.ExploreGuideView
import com.lansavik.belroto.web.XMWebActivity
import com.opensource.svgaplayer.SVGAImageView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import app.binding.ItemNewTaskInfoBinding
import decoration.GridSpacingDecoration
import app.dialog.HeartUpgradeDialog
import app.dialog.InviteCodeDialog
import app.dialog.RewardDialog
import app.dialog.SignInRewardDialog
import app.mainpage.HomeViewModel
import app.http.ApiManager
import app.http.HttpResponseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.pay.AdvertiseHelper
import app.pay.LocationHelper
import app.pay.TaskManager
import app.pay.loadTaskInfoCoroutine
import app.pager.CommonAdapter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Screen for daily tasks; layout comes from getLayoutId, and BaseActivity supplies the loading
 * dialog, dialogQueue and the initView/initData hooks used here.
 */
class TaskActivity : BaseActivity() {

    companion object {
        /**
         * Read as a boolean intent extra by initGuideFlag; a true value marks the screen as opened
         * outside the newcomer guide flow.
         */
        const val NEW_GUIDE_KEY = "kEY_MAIN_PAGE_NEW_GUIDE"
        const val GUIDE_SHOW_KEY = "KEY_MAIN_PAGE_GUIDE_SHOW"
        const val GUIDE_TYPE_KEY = "KEY_MAIN_PAGE_GUIDE_TYPE"
        const val GUIDE_X_KEY = "KEY_MAIN_PAGE_GUIDE_X"
        const val GUIDE_Y_KEY = "KEY_MAIN_PAGE_GUIDE_Y"
        const val GUIDE_HEIGHT_KEY = "KEY_MAIN_PAGE_GUIDE_HEIGHT"
        const val GUIDE_WIDTH_KEY = "KEY_MAIN_PAGE_GUIDE_WIDTH"
        const val GUIDE_IMG_KEY = "KEY_MAIN_PAGE_GUIDE_IMG"
    }


    /**
     * Set by handleTaskAction before it leaves for another action; onResume reloads task info when
     * it is true and then resets it, so each return triggers at most one reload.
     */
    var resumeRefresh = false
    private var guideIndex = 0
    private var guideList: List<GuideBean> = ArrayList()
    /**
     * Copied from the NEW_GUIDE_KEY extra; when true the task banner ad is not requested in
     * initData.
     */
    private var notNewGuide = false

    /**
     * posId of the last reward video that loaded in showAdVideo; the taskV2Data observer compares
     * against it so the same watch_ad posId is not requested again on every emission.
     */
    private var adPosId = ""
    /**
     * Loaded reward video handed to AdRewardManager.showRewardVideo; showAdVideo's callbacks clear
     * it on close, skip and request failure, and onDestroy drops it, so a consumed ad is not shown
     * twice.
     */
    private var adObject: Any? = null
    /**
     * Lazy holder behind the taskAdapter delegate declared further down; the adapter is created on
     * first access in initView.
     */
    private val taskAdapterLazy = lazy { TaskAdapter() }
    /**
     * Adapter for the regular check-in grid (rv_sign_info), fed by the observers when checkType is
     * not 1.
     */
    val signInfoAdapter = CommonAdapter().register(SignInfoAdapter(this))
    /**
     * Assigned in initSignRecyclers, so initView must run before anything reads it.
     */
    private lateinit var exploreAdapter: ExploreInfoAdapter
    /**
     * Adapter for the newcomer check-in grid (rv_new_sign_task), fed when checkType is 1.
     */
    val newSignInfoAdapter = CommonAdapter().register(CheckInAdapter(this, 0))

    override fun getLayoutId() = R.layout.activity_task

    /**
     * Builds the static parts of the screen; initSignRecyclers also decides whether the gold
     * counter is visible at all.
     */
    override fun initView() {
        // 任务列表
        val taskRecyclerView = findViewById<RecyclerView>(R.id.rv_task_info)
        // Reading taskAdapter here creates the single TaskAdapter instance whose missionList
        // setMissionList later replaces.
        taskRecyclerView.adapter = taskAdapter
        taskRecyclerView.layoutManager = LinearLayoutManager(this)

        initSignRecyclers()

        val scrollView = findViewById<NestedScrollView>(R.id.scroll_layout)
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
        val ivCat = findViewById<ImageView>(R.id.iv_cat)
        // VIP holders go to the VIP center; everyone else is sent to the VIP offer with the
        // VIP_SIGN_DOUBLE popup source.
        ivCat.singleClick {
            if (AppUtil.isVipValid()) {
                VipNavigator.openVipCenter(this)
            } else {
                VipNavigator.openVip(this, PopupSource.VIP_SIGN_DOUBLE)
            }
        }
    }

    /**
     * initGuideFlag must run first because notNewGuide decides whether the banner ad is loaded
     * below.
     */
    override fun initData() {
        initGuideFlag()
        // Starts the task load; results arrive through the LiveData observers registered later in
        // this method, and LiveData hands the latest value to an observer when it starts
        // observing.
        TaskManager.instance.loadTaskInfoCoroutine(this, true)
        if (!notNewGuide) {
            // Banner ads load only when notNewGuide is false; the callback receives the ad list
            // for the TASK page and position.
            AdvertiseHelper.instance.loadAdvertise(
                this,
                AdvertisePage.TASK.page,
                AdvertisePosition.TASK.pos
            ) { list: List<AdvertiseBean.ListBean>? ->
                if (list.isNullOrEmpty()) {
                    // A null or empty list returns before layout_banner is made visible.
                    return@loadAdvertise
                }
                Reporter.trackEvent("AD.XDRC.IM", "ad", "任务页banner", "name", "")
                // Resets the exposure flag on every item of this list so the adx exposure report
                // in onPageScrolled fires once per item.
                for (item in list) {
                    item.hasReport = false
                }
                findViewById<ConstraintLayout>(R.id.layout_banner).visible()
                val banner = findViewById<Banner<AdvertiseBean.ListBean, BannerImageAdapter<AdvertiseBean.ListBean>>>(R.id.view_banner)
                    .addBannerLifecycleObserver(this)
                    .setAdapter(object : BannerImageAdapter<AdvertiseBean.ListBean>(list) {
                        override fun onBindView(
                            holder: BannerImageHolder,
                            data: AdvertiseBean.ListBean,
                            position: Int,
                            size: Int,
                        ) {
                            holder.imageView.setOnTouchListener(ItemTouchListener())
                            holder.imageView.loadImage(data.image)
                            holder.imageView.setOnClickListener {
                                Reporter.trackEvent("AD.XDRC.CK", "ad", "任务页banner", "name", data.main_title ?: "")
                                Reporter.trackEvent("Gold.Banner.CK", "name", data.main_title ?: "")
                                // Only ads with an adx payload report the click; the click path
                                // passes 2 and the exposure path below passes 1, both with a
                                // 350x90 dp size.
                                if (data.adx != null) {
                                    AdxUtil.reportAction(this@TaskActivity, data.adx, 350.dpToPxInt(), 90.dpToPxInt(), 2)
                                }
                                // Without a target the click is still tracked but nothing is
                                // opened.
                                if (data.target.isNullOrEmpty()) {
                                    return@setOnClickListener
                                }
                                // Common placeholders in the target are filled by H5UrlParamUtil
                                // before navigating.
                                VipNavigator.navigate(
                                    this@TaskActivity,
                                    data.target?.let { target -> H5UrlParamUtil.replaceCommonParams(target) }
                                )
                            }
                        }
                    })
                banner.setIndicator(CircleIndicator(this))
                // Looks up the same banner view again to attach the page listener.
                findViewById<Banner<AdvertiseBean.ListBean, BannerImageAdapter<AdvertiseBean.ListBean>>>(R.id.view_banner)
                    .addOnPageChangeListener(object : OnPageChangeListener {
                        // onPageScrolled fires many times per swipe; hasReport keeps the adx
                        // exposure report to one per item. position is used as an index into list.
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            LogUtil.logError("banner", "banner onPageScrolled====$position")
                            val bean = list[position]
                            if (bean.adx != null && !bean.hasReport) {
                                AdxUtil.reportAction(this@TaskActivity, bean.adx, 350.dpToPxInt(), 90.dpToPxInt(), 1)
                                bean.hasReport = true
                            }
                        }

                        override fun onPageSelected(position: Int) {}

                        override fun onPageScrollStateChanged(state: Int) {}
                    })
            }
        }
        // Handles the mission-style payload: stores the check-in ad setting in UserSession, shows
        // the missions, preloads a watch_ad video and picks which check-in grid to show.
        TaskManager.instance.taskV2Data.observe(this) { taskV2Bean ->
            if (taskV2Bean != null) {
                UserSession.setCheckAdPosId(taskV2Bean.adSetting?.pos_id)
                UserSession.setCheckAdPlatform(taskV2Bean.adSetting?.platform)
                taskV2Bean.missions?.let {
                    setMissionList(it)

                    for (mission in it) {
                        if (mission.code == "watch_ad") {
                            // Example: adPosId starts empty, so the first emission with a
                            // non-blank adCode and posId p1 loads a video; after onRequestSuccess
                            // sets adPosId to p1, later emissions with p1 skip the load. The
                            // observer passes preloadOnly false, while the click path passes true.
                            if (!mission.extra?.adCode.isNullOrBlank() && adPosId != mission.extra?.posId) {
                                showAdVideo(mission.extra, preloadOnly = false)
                            }
                        }
                    }
                }
                val checkType = taskV2Bean.checkType
                // checkType 1 shows the newcomer grid; any other value shows the regular one. The
                // hidden grid uses invisible, so it keeps its space in the layout.
                if (checkType == 1) {
                    Reporter.trackEventOnce("Gold.IM", "pt", "新人福利")
                    findViewById<FrameLayout>(R.id.layout_new_sign).visible()
                    findViewById<ConstraintLayout>(R.id.layout_sign).invisible()
                    taskV2Bean.checkList?.let {
                        // markCurrentCheck hands back the list to display, which fully replaces
                        // the adapter's data.
                        TaskManager.instance.markCurrentCheck(it) { checkList ->
                            newSignInfoAdapter.setData(checkList)
                            newSignInfoAdapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    Reporter.trackEventOnce("Gold.IM", "pt", "普通")
                    findViewById<FrameLayout>(R.id.layout_new_sign).invisible()
                    findViewById<ConstraintLayout>(R.id.layout_sign).visible()
                    taskV2Bean.checkList?.let {
                        TaskManager.instance.markCurrentCheck(it) { checkList ->
                            signInfoAdapter.setData(checkList)
                            signInfoAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        // Handles the activity-style payload: the same check-in logic as taskV2Data, plus the
        // activity task rows and the explore section.
        TaskManager.instance.taskNewLiveData.observe(this) { taskNewBean ->
            if (taskNewBean != null) {
                UserSession.setCheckAdPosId(taskNewBean.adSetting?.pos_id)
                UserSession.setCheckAdPlatform(taskNewBean.adSetting?.platform)
                val checkType = taskNewBean.checkType
                if (checkType == 1) {
                    Reporter.trackEventOnce("Gold.IM", "pt", "新人福利")
                    findViewById<FrameLayout>(R.id.layout_new_sign).visible()
                    findViewById<ConstraintLayout>(R.id.layout_sign).invisible()
                    taskNewBean.checkList?.let {
                        TaskManager.instance.markCurrentCheck(it) { checkList ->
                            newSignInfoAdapter.setData(checkList)
                            newSignInfoAdapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    Reporter.trackEventOnce("Gold.IM", "pt", "普通")
                    findViewById<FrameLayout>(R.id.layout_new_sign).invisible()
                    findViewById<ConstraintLayout>(R.id.layout_sign).visible()
                    taskNewBean.checkList?.let {
                        TaskManager.instance.markCurrentCheck(it) { checkList ->
                            signInfoAdapter.setData(checkList)
                            signInfoAdapter.notifyDataSetChanged()
                        }
                    }
                }

                taskNewBean.activities?.let {
                    setTaskInfos(it)
                }

                // When complete_status is true the explore block is hidden; handleGuide runs only
                // if guide_list is non-null and empty, and since guideFlag is true there, only its
                // ExploreGuideView branch can run from here.
                if (taskNewBean.complete_status) {
                    findViewById<RelativeLayout>(R.id.fl_explore).gone()
                    val guides = taskNewBean.guide_list
                    if (guides != null && guides.isEmpty()) {
                        handleGuide(taskNewBean.complete_status, checkType == 1) {}
                    }
                }
            }
        }

        // Fires after a task completion; a reload is scheduled only when the completed task has no
        // remaining times.
        TaskManager.instance.completeTaskLiveData.observe(this) {
            it?.let { taskBean ->
                if (taskBean.remainTimes == 0) {
                    val code = taskBean.code
                    // Codes containing checkin are matched by substring, so any check-in variant
                    // marks today as checked.
                    if (!code.isNullOrEmpty() && code.contains("checkin")) {
                        // 如果是签到任务，设置签到状态
                        UserSession.saveChecked(true)
                    }
                    // Reloads task info 500 ms later on the main thread through an RxJava timer.
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { TaskManager.instance.loadTaskInfoCoroutine(this@TaskActivity, true) }
                }
            }
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            Reporter.trackEvent("Gold.Return.CK")
            finish()
        }
        // Keeps the gold counter in step with the shared main data; on unsupported devices the
        // counter stays hidden, matching initSignRecyclers.
        LiveDataBean.mainData.observe(this@TaskActivity) {
            it?.let { mainBean ->
                if (AppUtil.isSupportedDevice()) {
                    findViewById<TextView>(R.id.tv_gold_count).setRollText(mainBean.gold)
                }
            }
        }
    }

    /**
     * 显示任务信息
     */
    private fun setTaskInfos(list: List<TaskInfoBean>?) {
        // Null or empty input returns before the container is cleared, so the previous rows stay
        // on screen.
        if (list.isNullOrEmpty()) return
        // Clears the container first, so the rows shown always match the new list's length.
        findViewById<LinearLayout>(R.id.layout_task_info).removeAllViews()
        for (index in list.indices) {
            val taskInfoItem: TaskViewHolder
            if (findViewById<LinearLayout>(R.id.layout_task_info).childCount > index) {
                val view = findViewById<LinearLayout>(R.id.layout_task_info).getChildAt(index)
                taskInfoItem = view.tag as TaskViewHolder
            } else {
                // A new holder tags its root view with itself so the tag cast above can recover
                // it; rows are appended in list order.
                taskInfoItem = TaskViewHolder(this)
                taskInfoItem.itemView.tag = taskInfoItem
                findViewById<LinearLayout>(R.id.layout_task_info).addView(taskInfoItem.itemView)
            }
            taskInfoItem.bind(list[index])
        }
    }

    /**
     * 显示任务信息
     */
    private fun setMissionList(list: List<MissionInfoBean>?) {
        // Null or empty input keeps the old missions visible, since it returns before the list is
        // cleared.
        if (list.isNullOrEmpty()) {
            return
        }
        // Replaces the adapter's own list in place and redraws every row.
        taskAdapter.missionList.clear()
        taskAdapter.missionList.addAll(list)
        taskAdapter.notifyDataSetChanged()
    }

    /**
     * 处理新手引导
     */
    private fun handleGuide(guideFlag: Boolean, signUp: Boolean, task: () -> Unit) {
        // guideFlag true means the tasks are complete: sign-up users get the ExploreGuideView
        // once. Otherwise the highlight overlay is shown once and the explore guide is hidden;
        // UserSession.isTaskPageGuide gates both branches.
        if (guideFlag) {
            if (signUp && !UserSession.isTaskPageGuide()) {
                val guideView = findViewById<ExploreGuideView>(R.id.explore_guide_view)
                guideView.visible()
                // Records the guide as seen so later emissions do not show it again.
                UserSession.updateTaskPageGuide()
                Reporter.trackEventOnce("Guide.Task.IM", "type", "完成")
            }
        } else {
            if (!UserSession.isTaskPageGuide()) {
                // showGuideOverlay writes the same seen flag before showing, so the overlay also
                // appears once.
                showGuideOverlay(task)
                findViewById<ExploreGuideView>(R.id.explore_guide_view).gone()
            }
        }
    }

    /**
     * Opens the invite code dialog; its callback submits the entered code.
     */
    private fun showFillInviteCodeDialog() {
        val inviteDialog = InviteCodeDialog(this) { code ->
            if (!AppUtil.isNetworkAvailable(this@TaskActivity)) {
                ToastUtil.showToast("网络连接不可用，请检查网络")
                return@InviteCodeDialog
            }
            showDefaultLoading()
            // The error handler dismisses the loading dialog and toasts the exception message, or
            // a fallback text when the message is null.
            GlobalScope.launchIO({ e ->
                dismissLoadingDialog()
                ToastUtil.showToast(e.message ?: "网络连接失败，请稍后重试")
            }) {
                val bean = ApiManager.getApi().fillInviteCode(code)
                // On success the loading dialog closes, a HeartUpgradeDialog with the returned
                // type (empty when null) and gold is queued, and task info is reloaded so the
                // invite task's state updates.
                HttpResponseUtil.executeResponse(bean, {
                    dismissLoadingDialog()
                    val upgradeDialog =
                        HeartUpgradeDialog(this@TaskActivity, it.type ?: "", it.goldAdd)
                    dialogQueue.addDialog(upgradeDialog)
                    Reporter.trackEvent("Task.WriteInvitationCode.FinishPopup.IM")
                    TaskManager.instance.loadTaskInfoCoroutine(this@TaskActivity, true)
                }, { errorMsg ->
                    dismissLoadingDialog()
                    ToastUtil.showToast(errorMsg)
                })
            }
        }
        inviteDialog.show()
    }


    /**
     * Claims the reward after a watched video: posId is sent as type and createTime must parse as
     * a Long. The sign is SHA-256 over posId_userId_createTime_android; for example posId a, user
     * 7 and time 100 give the input a_7_100_android.
     */
    private fun getAdReward(posId: String, createTime: String) {
        GlobalScope.launch(Dispatchers.Main) {
            showDefaultLoading()
            val bean = withContext(Dispatchers.IO) {
                // With no signed-in main data the block yields null, which ends in the failure
                // toast below.
                UserSession.mainBean ?: kotlin.run {
                    dismissLoadingDialog()
                    return@withContext null
                }

                // runCatching covers building the map, the toLong parse and the request, so a
                // non-numeric createTime or a network exception also yields null.
                kotlin.runCatching {
                    val map: MutableMap<String, Any> = mutableMapOf()
                    map["type"] = posId
                    map["user_id"] = UserSession.mainBean?.userId ?: ""
                    map["create_time"] = createTime.toLong()
                    map["client"] = "android"

                    val sign =
                        SHA256Util.getSHA256("${posId}_${UserSession.mainBean?.userId ?: ""}_${createTime}_android")

                    map["sign"] = sign
                    ApiManager.getApi().getPetAdReward(map)
                }.getOrNull()

            }
            // A null bean covers a missing session, a bad timestamp and a failed request alike.
            if (bean == null) {
                dismissLoadingDialog()
                ToastUtil.showToast("获取失败，请稍后再试")
                return@launch
            }

            dismissLoadingDialog()
            kotlin.runCatching {
                // Only status 200 with non-null data counts as success; any other response shows
                // the server's msg.
                if (bean.status == 200 && bean.data != null) {
                    ToastUtil.showToast("任务完成")
                } else {
                    ToastUtil.showToast(bean.msg)
                }
            }

        }


    }

    /**
     * VIP path for watch_ad: claims gold directly without a video. It runs on lifecycleScope, so
     * the request is cancelled when the screen is destroyed.
     */
    private fun getGoldWithoutAd() {
        showDefaultLoading()
        lifecycleScope.launchIO({
            dismissLoadingDialog()
            ToastUtil.showToast("网络连接失败，请稍后重试")
        }) {
            // Without session data the loading dialog is closed and nothing else happens.
            if (UserSession.mainBean == null) {
                dismissLoadingDialog()
                return@launchIO
            }
            val resp = ApiManager.getApi().getLoveGold()
            dismissLoadingDialog()
            HttpResponseUtil.executeResponse(resp, { resobj ->
                if (resobj.containsKey("gold_add") && resobj.containsKey("gold")) {
                    val rewardDialog = SignInRewardDialog(
                        this@TaskActivity,
                        resobj.getIntValue("gold_add"),
                        "金币",
                        false, "会员免广告特权"
                    )
                    rewardDialog.show()
                    UserSession.mainBean?.let { mainBean ->
                        mainBean.gold += resobj.getIntValue("gold_add")
                        UserSession.saveMainData(mainBean)
                    }
                    TaskManager.instance.loadTaskInfoCoroutine(this@TaskActivity, true)
                } else {
                    ToastUtil.showToast("领取失败，请稍后重试")
                }
            }, { errorMsg ->
                ToastUtil.showToast(errorMsg)
                // A server error also reloads task info so the list reflects the server's state.
                TaskManager.instance.loadTaskInfoCoroutine(this@TaskActivity, true)
            })
        }
    }
    /**
     * Caches the views of one mission row from its view binding; ivGetCoin holds the binding's
     * tvGetCoin view.
     */
    private inner class MissionViewHolder(binding: ItemNewTaskInfoBinding) : RecyclerView.ViewHolder(binding.root){
        val ivGoDone = binding.ivGoDone
        val ivGetCoin = binding.tvGetCoin
        val tvTaskContent = binding.tvTaskContent
        val tvCoinNum = binding.tvCoinNum
        val tvTaskName = binding.tvTaskName
        val ivHasDone = binding.ivHasDone
        val clTaskItemRoot = binding.clTaskItemRoot
    }

    /**
     * RecyclerView adapter for missions; missionList is owned here and replaced by setMissionList.
     */
    private inner class TaskAdapter : RecyclerView.Adapter<MissionViewHolder>() {

        val missionList = arrayListOf<MissionInfoBean>()
        override fun getItemCount(): Int = missionList.size

        override fun onBindViewHolder(holder: MissionViewHolder, position: Int) {
            val taskInfo = missionList[position]
            holder.tvTaskContent.text = taskInfo.content
            holder.tvCoinNum.text = "+${taskInfo.gold}"
            // Repeatable missions show progress; for example frequency 3 with 1 completed gives
            // Name(1/3), while frequency 1 or less shows the bare name.
            val taskName = if (taskInfo.frequency>1){
                "${taskInfo.name}(${taskInfo.completedTimes}/${taskInfo.frequency})"
            }else{
                taskInfo.name
            }
            holder.tvTaskName.text =taskName
            // isRapidRepeat drops quick double taps; onMissionClick acts only when btn_status is
            // 0.
            holder.ivGoDone.setOnClickListener {
                if (AppUtil.isRapidRepeat()) return@setOnClickListener
                onMissionClick(taskInfo)
                Reporter.trackEvent("Gold.Go.CK", "type", taskInfo.name)
            }
            holder.ivGetCoin.setOnClickListener {
                if (AppUtil.isRapidRepeat()) return@setOnClickListener
                // Builds the claim dialog from the mission's gold, vip_gold (0 when null),
                // ad_gold, code and ad_config.
                val rewardDialog = RewardDialog(
                    this@TaskActivity, false,0,0,false,1,taskInfo.name, taskInfo.gold ?:0, taskInfo.vip_gold?:0, taskInfo.ad_gold,taskInfo.code,taskInfo.ad_config
                )

                // Queues the dialog only while the activity is alive, so no dialog is attached to
                // a finishing window.
                if (!isFinishing && !isDestroyed) {
                    dialogQueue.addDialog(rewardDialog)
                }
            }

            // 1 可领取 0 未达成  2 已完成
            when(taskInfo.btn_status){
                0->{
                    holder.ivGoDone.visible()
                    holder.ivGetCoin.invisible()
                    holder.ivHasDone.invisible()
                    holder.clTaskItemRoot.setBackgroundResource(R.drawable.bg_item_task_info)

                }

                1->{
                    holder.ivGoDone.invisible()
                    holder.ivGetCoin.visible()
                    holder.ivHasDone.invisible()
                    holder.clTaskItemRoot.setBackgroundResource(R.drawable.bg_task_item_reward)

                }

                2->{
                    holder.ivGoDone.invisible()
                    holder.ivGetCoin.invisible()
                    holder.ivHasDone.visible()
                    holder.clTaskItemRoot.setBackgroundResource(R.drawable.bg_item_task_info)

                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {

            val binding = ItemNewTaskInfoBinding.inflate(LayoutInflater.from(this@TaskActivity),parent,false)
            return MissionViewHolder(binding)

        }

    }
    /**
     * Delegates to taskAdapterLazy, so every access returns the same adapter instance.
     */
    private val taskAdapter: TaskAdapter by taskAdapterLazy

    /**
     * Plain holder for a row in layout_task_info; the row's root view carries this holder as its
     * tag.
     */
    private inner class TaskViewHolder(val context: Context) {
        var taskInfo: TaskInfoBean? = null
        val itemView: View = View.inflate(context, R.layout.item_task_info, null)

        init {
            val ivGoDone = itemView.findViewById<ImageView>(R.id.iv_go_done)
            // The listener reads taskInfo with !!, so bind must run before the row can be clicked;
            // setTaskInfos binds every holder right after creating it.
            ivGoDone.setOnClickListener {
                if (AppUtil.isRapidRepeat()) return@setOnClickListener
                onTaskInfoClick(taskInfo!!)
                Reporter.trackEvent("Gold.Go.CK", "type", taskInfo!!.name.toString())
            }
        }

        fun bind(taskInfo: TaskInfoBean) {
            this.taskInfo = taskInfo
            itemView.findViewById<TextView>(R.id.tv_task_content).text = taskInfo.content
            itemView.findViewById<TextView>(R.id.tv_coin_num).text = "+${taskInfo.gold}"
            // Total runs are completed plus remaining; a total of exactly 1 shows the bare name,
            // otherwise progress, e.g. 2 completed and 1 remaining gives Name(2/3).
            val taskName = if (taskInfo.completedTimes + taskInfo.remainTimes == 1) {
                taskInfo.name
            } else {
                "${taskInfo.name}(${taskInfo.completedTimes}/${(taskInfo.completedTimes + taskInfo.remainTimes)})"
            }
            itemView.findViewById<TextView>(R.id.tv_task_name).text = taskName
            // No remaining runs swaps the go button for the done mark.
            if (taskInfo.remainTimes == 0) {
                itemView.findViewById<ImageView>(R.id.iv_go_done)
                    .invisible()
                itemView.findViewById<ImageView>(R.id.iv_has_done).visible()
            } else {
                itemView.findViewById<ImageView>(R.id.iv_go_done)
                    .visible()
                itemView.findViewById<ImageView>(R.id.iv_has_done)
                    .invisible()
            }
        }
    }

    /**
     * Sets up the two check-in grids (4 columns, 10 dp spacing), the horizontal explore list and
     * the gold counter.
     */
    private fun initSignRecyclers() {
        findViewById<RecyclerView>(R.id.rv_sign_info).run {
            layoutManager = GridLayoutManager(this@TaskActivity, 4)
            adapter = signInfoAdapter
            addItemDecoration(GridSpacingDecoration(4, 10.dpToPxInt(), 10.dpToPxInt()))
        }
        findViewById<RecyclerView>(R.id.rv_new_sign_task).run {
            layoutManager = GridLayoutManager(this@TaskActivity, 4)
            adapter = newSignInfoAdapter
            addItemDecoration(GridSpacingDecoration(4, 10.dpToPxInt(), 10.dpToPxInt()))
        }

        // Initializes the lateinit exploreAdapter before it is attached below.
        exploreAdapter = ExploreInfoAdapter(this)
        findViewById<RecyclerView>(R.id.rv_explore_task).run {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // Adds 10 dp after every explore item, including the last one.
                    outRect.right = 10.dpToPxInt()
                }
            })
            layoutManager = LinearLayoutManager(this@TaskActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = exploreAdapter
        }

        // Unsupported devices hide the gold counter and return before it is filled.
        if (!AppUtil.isSupportedDevice()) {
            findViewById<TextView>(R.id.tv_gold_count).gone()
            return
        } else {
            findViewById<TextView>(R.id.tv_gold_count).visible()
        }
        // 初始化金币数量
        UserSession.mainBean?.let {
            // Shows the cached gold right away, before mainData emits.
            findViewById<TextView>(R.id.tv_gold_count).setRollText(it.gold)
        }
    }

    /**
     * 请求邀请码
     */
    private fun requestInviteCode() {
        // Fetches the user's invite code, renders it into the hidden include_invite card, captures
        // the card as a bitmap and shares it.
        GlobalScope.launchIO({ ToastUtil.showToast("网络连接失败，请稍后重试") }) {
            val resp = ApiManager.getApi().getInviteCode()
            HttpResponseUtil.executeResponse(resp, {

                val indcl = findViewById<ConstraintLayout>(R.id.include_invite)
                indcl.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_code).run {
                    text = it.code
                }
                // The 10 ms delay lets the now-visible card be laid out with the new code before
                // its drawing cache is built.
                Handler().postDelayed({
                    // 设置需要截屏的控件
                    findViewById<ConstraintLayout>(R.id.include_invite).isDrawingCacheEnabled =
                        true
                    findViewById<ConstraintLayout>(R.id.include_invite).buildDrawingCache()
                    val bmp = Bitmap.createBitmap(
                        findViewById<ConstraintLayout>(R.id.include_invite).drawingCache
                    )

                    findViewById<ConstraintLayout>(R.id.include_invite).isDrawingCacheEnabled =
                        false
                    // Shares the captured bitmap, with permission handling inside ShareHelper, and
                    // reports the share target under Task.Invite.ShareTarget.CK.
                    ShareHelper.shareWithPermission(
                        this@TaskActivity,
                        shareBitmap = bmp,
                        showShareImage = true,
                        shareTrackPoint = "Task.Invite.ShareTarget.CK"
                    )
                    // Hides the card again once the share call has been made.
                    findViewById<ConstraintLayout>(R.id.include_invite).visibility = View.GONE
                }, 10)
            }, { ToastUtil.showToast(it) })
        }
    }

    /**
     * Compares against the current time in seconds with both bounds inclusive; for example begtime
     * 100, endtime 200 and now 200 returns true.
     */
    fun isInTimeRange(begtime: Int, endtime: Int): Boolean {
        val now = System.currentTimeMillis() / 1000
        return begtime <= now && endtime >= now
    }

    /**
     * 处理任务信息点击
     * @param taskInfo 任务信息
     */
    fun onTaskInfoClick(taskInfo: TaskInfoBean) {
        // Activity rows with a blank code or no remaining runs do nothing.
        if (taskInfo.code.isNullOrEmpty()) {
            return
        }
        if (taskInfo.remainTimes == 0) {
            return
        }
        handleTaskAction(taskInfo.code, taskInfo.btnUrl, taskInfo.extra)
    }

    /**
     * 处理任务信息点击
     * @param taskInfo 任务信息
     */
    fun onMissionClick(taskInfo: MissionInfoBean) {
        // Missions act only in btn_status 0 (not yet achieved); claimable and done rows use other
        // buttons.
        if (taskInfo.code.isNullOrEmpty()) {
            return
        }
        if (taskInfo.btn_status != 0) {
            return
        }
        handleTaskAction(taskInfo.code, taskInfo.btnUrl, taskInfo.extra)
    }

    /**
     * Routes a task action by code and falls back to btnUrl; both click paths end here.
     */
    private fun handleTaskAction(
        code: String, btnUrl: String,
        extra: TaskInfoBean.ExtraBean? = null,
    ) {
        // Check-in codes are matched by substring and only scroll to the top, where the check-in
        // grid sits; resumeRefresh stays unchanged for them.
        if (code.contains("checkin")) {
            // 如果是签到任务，滚动到顶部
            findViewById<NestedScrollView>(R.id.scroll_layout).scrollTo(0, 0)
            return
        }
        // Any other action marks the screen for a reload when it resumes.
        resumeRefresh = true
        when (code) {
            "login_one_day" -> {
                // Completes login_one_day at once through TaskManager and shows a toast; no page
                // is opened.
                TaskManager.instance.completeTask("login_one_day", this)
                ToastUtil.showToast("已派出信使提醒对方啦，对方很快就会上线")
                return
            }

            "invite_friend", "first_invite_friend" -> {
                Reporter.trackEvent("Task.Invite.CK")
                // 邀请好友，生成邀请码
                requestInviteCode()
                return
            }

            "fill_invite_code" -> {
                Reporter.trackEvent("Task.WriteInvitationCode.CK")
                // 填写邀请码，弹出填写邀请码弹窗
                showFillInviteCodeDialog()
                return
            }

            "watch_ad" -> {
                resumeRefresh = true
                // 观看广告，展示广告
                Reporter.trackEvent("Gold.WatchADC.CK")
                // VIP users claim directly; others see the preloaded video if AdRewardManager
                // still considers it valid, otherwise a new request is made with preloadOnly true.
                if (AppUtil.isVipValid()) {
                    getGoldWithoutAd()
                } else {
                    if (AdRewardManager.isAdValid(adObject)) {
                        AdRewardManager.showRewardVideo(this, adObject)
                    } else {
                        showAdVideo(extra, preloadOnly = true)
                    }
                }
                return
            }

            "third_party_mission" -> {
                // Third-party missions report the ad event from extra.android's appKey, placeId,
                // materialId and placeMaterialId (missing keys become empty) with isShow false,
                // then open btnUrl in XMWebActivity.
                extra?.let {
                    extra.android?.let {

                        AdvertiseHelper.instance.reportThirdAdEvent(
                            this,
                            it.getString("appKey") ?: "",
                            it.getString("placeId") ?: "",
                            it.getString("materialId") ?: "",
                            it.getString("placeMaterialId") ?: "", isShow = false
                        )
                    }
                }

                // 第三方任务
                XMWebActivity.start(this, btnUrl)
                return
            }
        }
        // Codes not handled above fall through here: a btnUrl containing location starts locating,
        // opens the map and saves main data; everything else navigates by btnUrl.
        if (btnUrl.contains("location")) {
            LocationHelper.instance.startLocation()
            HomeViewModel.instance.openLocationMap(this, fromTask = true)
            UserSession.saveMainData(UserSession.mainBean)
            return
        } else {
            // 其余任务，跳转对应路由页面
            VipNavigator.navigate(this, btnUrl)
        }
    }


    /**
     * 展示广告视频
     * @param extra 任务信息
     */
    private fun showAdVideo(extra: TaskInfoBean.ExtraBean?, preloadOnly: Boolean) {
        // A null extra does nothing. The adCode is sent with _android appended, and the callbacks
        // keep adObject and adPosId in step with the ad's state.
        extra?.let {
            Reporter.trackEvent("Gold.ADC.video.REQ", "adprovider", extra.platform, "adid", extra.posId)
            val rewardJson = JSONObject()
            rewardJson.put("adCode", extra.adCode + "_" + "android")
            AdRewardManager.loadRewardVideo(
                this@TaskActivity,
                extra.posId,
                rewardJson,
                extra.platform,
                object : RewardCallback() {
                    override fun onAdClose() {
                        super.onAdClose()
                        Reporter.trackEvent("Gold.ADC.video.OFF", "adprovider", extra.platform, "adid", extra.posId)
                        // Clearing here makes the next watch_ad click request a fresh video.
                        adObject = null
                    }

                    override fun onRequestFailed() {
                        super.onRequestFailed()
                        Reporter.trackEvent("Gold.ADC.video.REQF", "adprovider", extra.platform, "adid", extra.posId)
                        adObject = null

                    }

                    override fun <T> onRequestSuccess(obj: T) {
                        super.onRequestSuccess(obj)
                        // Stores the loaded ad for the watch_ad click and records its posId for
                        // the observer's duplicate check.
                        adObject = obj
                        adPosId = extra.posId
                        Reporter.trackEvent("Gold.ADC.video.REQS", "adprovider", extra.platform, "adid", extra.posId)

                    }

                    override fun onRewarded(
                        isRewardValid: Boolean,
                        verify: Boolean,
                        extraJson: JSONObject?,
                    ) {
                        // Only a reward that is both valid and verified is claimed; the timestamp
                        // is in seconds.
                        if (isRewardValid && verify) {
                            val timestamp = (System.currentTimeMillis() / 1000).toString()
                            // The reward type is the part of adCode before the first underscore;
                            // for example adCode coin_video gives coin, and an adCode without an
                            // underscore gives an empty type.
                            val ad_type = extra.adCode?.let { adCode ->
                                if (!adCode.isNullOrEmpty() && adCode.contains("_")) {
                                    val split =
                                        adCode.split("_".toRegex(), limit = 0).toTypedArray()
                                    split
                                } else {
                                    null
                                }
                            }

                            var adPram = ""
                            ad_type?.let {
                                if (it.isNotEmpty()) {
                                    adPram = it[0]
                                }
                            }

                            getAdReward(adPram, timestamp)
                            Reporter.trackEvent("Gold.ADC.video.SUC", "adprovider", extra.platform, "adid", extra.posId)
                        }
                    }

                    override fun onImpression() {
                        super.onImpression()
                        Reporter.trackEvent("Gold.ADC.video.IM", "adprovider", extra.platform, "adid", extra.posId)
                    }

                    override fun onSkip() {
                        super.onSkip()
                        Reporter.trackEvent("Gold.ADC.video.SKIP", "adprovider", extra.platform, "adid", extra.posId)

                        adObject = null
                    }

                    override fun onError() {
                        super.onError()
                        ToastUtil.showToast("on video error")
                    }
                }, preloadOnly, preloadOnly
            )
        }
    }

    /**
     * Loads a reward video like showAdVideo, but toasts when extra or posId is missing and does
     * not keep the loaded ad in adObject.
     */
    private fun showAdPlacement(extra: TaskInfoBean.ExtraBean?) {
        extra?.let {


            if (extra.posId.isNullOrEmpty()) {
                ToastUtil.showToast("任务数据出了点问题~~")
                return
            }

            val rewardJson = JSONObject()
            rewardJson.put("adCode", extra.adCode + "_" + "android")
            AdRewardManager.loadRewardVideo(
                this@TaskActivity,
                extra.posId,
                rewardJson,
                extra.platform,
                object : RewardCallback() {
                    override fun onAdClose() {
                        super.onAdClose()
                        Reporter.trackEvent("Gold.ADC.video.OFF", "adprovider", extra.platform, "adid", extra.posId)
                    }

                    override fun onRequestFailed() {
                        super.onRequestFailed()
                        Reporter.trackEvent("Gold.ADC.video.REQF", "adprovider", extra.platform, "adid", extra.posId)
                        adObject = null
                    }

                    override fun <T> onRequestSuccess(obj: T) {
                        super.onRequestSuccess(obj)
                        Reporter.trackEvent("Gold.ADC.video.REQS", "adprovider", extra.platform, "adid", extra.posId)

                    }

                    override fun onRewarded(
                        isRewardValid: Boolean,
                        verify: Boolean,
                        extraJson: JSONObject?,
                    ) {
                        if (isRewardValid && verify) {
                            var clientType = ""
                            var taskAdd = ""
                            // adCode is split on underscores: the first part becomes clientType
                            // and the last part is passed as createTime, e.g. a_b_c gives
                            // getAdReward(a, c).
                            val splits = extra.adCode.let { adCode ->
                                if (!adCode.isNullOrEmpty() && adCode.contains("_")) {
                                    val split =
                                        adCode.split("_".toRegex(), limit = 0).toTypedArray()
                                    split
                                } else {
                                    null
                                }
                            }
                            splits?.let {
                                if (splits.isNotEmpty()) {
                                    clientType = splits[0]
                                    taskAdd  = splits[splits.size-1]

                                }
                            }
                            getAdReward(clientType, taskAdd)
                            Reporter.trackEvent(
                                "Gold.ADC.video.SUC",
                                "adprovider",
                                extra.platform,
                                "adid",
                                extra.posId
                            )
                        }
                    }

                    override fun onImpression() {
                        super.onImpression()
                        Reporter.trackEvent("Gold.ADC.video.IM", "adprovider", extra.platform, "adid", extra.posId)
                    }

                    override fun onSkip() {
                        super.onSkip()
                        Reporter.trackEvent("Gold.ADC.video.SKIP", "adprovider", extra.platform, "adid", extra.posId)
                    }

                    override fun onError() {
                        super.onError()
                    }
                }, true, true
            )
        } ?: kotlin.run {
            ToastUtil.showToast("任务数据出了点问题~~")
            return
        }
    }

    /**
     * 初始化新手引导标记
     */
    private fun initGuideFlag() {
        // Reads the flag with a false default; resetMatchEnabled receives its inverse.
        notNewGuide = intent.getBooleanExtra(NEW_GUIDE_KEY, false)
        resetMatchEnabled(!notNewGuide)
    }

    /**
     * 展示任务引导
     */
    private fun showGuideOverlay(task: () -> Unit) {
        // Marks the guide as seen before showing it, so it appears once; task runs when the
        // highlight, the guide layout or the guide's removal fires.
        UserSession.updateTaskPageGuide()
        val configuration = HighlightOptions.Builder().setOnClickListener {
            task.invoke()
        }.build()
        NewbieGuide.with(this)
            .setLabel("首页引导")
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLightWithOptions(findViewById<ConstraintLayout>(R.id.cl_guide), configuration)
                    .setLayoutRes(R.layout.view_guide_task)
                    .setEverywhereCancelable(true)
                    .setOnLayoutInflatedListener { view, _ ->
                        val iv = view.findViewById<SVGAImageView>(R.id.iv_explore_hand)
                        iv.loadAsset("long_click_guide.svga")
                        // Positions the hand animation after cl_guide is laid out: x is its
                        // measured width minus 50 px and y is its on-screen top plus 30 px.
                        findViewById<ConstraintLayout>(R.id.cl_guide).post {
                            iv.x =
                                findViewById<ConstraintLayout>(R.id.cl_guide).measuredWidth - 50f

                            val location = IntArray(2)
                            findViewById<ConstraintLayout>(R.id.cl_guide).getLocationOnScreen(location)
                            iv.y = location[1] + 30f

                        }
                        view.setOnClickListener { task.invoke() }
                    }
            )
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller?) {}

                override fun onRemoved(controller: Controller?) {
                    task.invoke()
                }
            })
            .show()
        Reporter.trackEventOnce("Guide.Task.IM", "type", "未完成")
    }

    /**
     * Stops the gold counter's roll animation and drops the loaded ad when the screen is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<TextView>(R.id.tv_gold_count) != null) {
            findViewById<TextView>(R.id.tv_gold_count).onDestroy()
        }
        adObject = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads only after an action set the flag; the flag is reset either way.
        if (resumeRefresh) {
            TaskManager.instance.loadTaskInfoCoroutine(this, true)
        }
        resumeRefresh = false
        // A pending heart and gold change is queued as a dialog once, then cleared so it is not
        // shown again on the next resume.
        TaskManager.instance.heartGoldChange?.let {
            val upgradeDialog =
                HeartUpgradeDialog(
                    this,
                    it.type ?: "",
                    it.goldAdd,
                    it.heatAdd,
                    it.mission
                )
            dialogQueue.addDialog(upgradeDialog)
            TaskManager.instance.heartGoldChange = null
        }
    }

}
