/*
 * Runs the app's home screen: a draggable dress-up scene (MainDressView wired to
 * MainPressDragLayout and MainMenuView), a header with both partners' avatars, gold, heart value
 * and online dots, and a column of server-driven activity buttons. initView wires views and click
 * handlers. initData defers observeLiveData, which subscribes to LiveDataBean.mainData, the home
 * view model, HiDataBus channels, push and task LiveData, starts the IM login and then dispatches
 * the launch intent's operation. Activity-button fetches set hasSignTaskButton and signTaskIndex,
 * which popup gating and the task guide later read. Share images need two Glide callbacks, tracked
 * by viewsLoaded and avatarsLoaded. AppUtil.isSupportedDevice() switches between a concise header
 * and the full layout, and isMemberLastState records which one was last applied.
 */
package com.lansavik.belroto.activity

import adx.AdxUtil
import adx.ItemTouchListener
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.config.ShareConfig
import chat.ChatConfig
import click.ClickUtil
import com.lansavik.belroto.util.ImageUtil
import app.mainpage.SharePreviewAction
import app.dialog.BulletinDialog
import app.dialog.PermissionDialog
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.hyphenate.EMCallBack
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.manager.EasePreferenceManager
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.movie.MovieChatActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AdvertiseGameBean
import com.lansavik.belroto.bean.AdvertisePage
import com.lansavik.belroto.bean.AdvertisePosition
import com.lansavik.belroto.bean.AdxReportBean
import com.lansavik.belroto.bean.CheckBean
import com.lansavik.belroto.bean.DressBean
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.bean.LiveDataBean
import com.lansavik.belroto.bean.MainBean
import com.lansavik.belroto.bean.PopPage
import com.lansavik.belroto.bean.TaskBeanV2
import com.lansavik.belroto.bean.TaskNewBean
import com.lansavik.belroto.cat.PetInfoActivity
import com.lansavik.belroto.service.BackgroundMusicService
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.AvatarHelper
import com.lansavik.belroto.util.BadgeUtil
import com.lansavik.belroto.util.ButtonSoundPlayer
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DensityUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.FileUtil
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.LogUtil
import com.lansavik.belroto.util.QrCodeUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.Router
import com.lansavik.belroto.util.ShareHelper
import com.lansavik.belroto.util.showHeadFrame
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.UpdateUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.ViewHelper
import com.lansavik.belroto.util.WidgetHelper
import com.lansavik.belroto.view.MainDressView
import com.lansavik.belroto.view.MainExploreGuideView
import com.lansavik.belroto.view.MainHeartView
import com.lansavik.belroto.view.MainPressDragLayout
import com.solnevik.core.widget.StatusBarLayout
import com.lansavik.belroto.view.anniversary.NiceImageView
import com.lansavik.belroto.view.dialog.PuzzleInviteDialog
import com.lansavik.belroto.view.main.FunctionBagView
import com.lansavik.belroto.view.main.HomeFloatingAdView
import com.lansavik.belroto.view.main.MainMenuView
import com.lansavik.belroto.view.main.MenuItemView
import app.mainpage.HomeViewModel as MainViewModel
import com.lansavik.belroto.web.WebActivity
import com.lansavik.belroto.web.WebPuzzleActivity
import com.lansavik.belroto.web.XMWebActivity
import com.orhanobut.hawk.Hawk
import app.dialog.SignInDialog
import app.dialog.ExploreHomeDialog
import event.ChallengeEvent
import event.ShareLovePlanEvent
import com.lansavik.belroto.bean.HeartGiftDataBean
import im.HxIMHelper
import kotlinx.coroutines.GlobalScope
import app.log.Logger
import app.pay.AdvertiseHelper
import app.pay.ChatMessageHelper
import app.pay.TaskManager
import plan365.MissionManager
import plan365.ActionCode
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.chat3.ChatHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.pet.handle.PetHandleHelper
import com.lansavik.belroto.util.DialogQueue
import push.PushManager

/**
 * Views are looked up by id on each use rather than cached, so every method needs the layout from
 * getLayoutId to be set and is meant to run on the main thread, where findViewById and the
 * animators belong.
 */
class MainActivity : BaseActivity() {
    companion object {
        /**
         * onActivityResult passes an OK result under this code to handleFirstEnter, so the started
         * screen can hand back an operation intent; REQUEST_CODE_REFRESH only triggers an
         * unread-count refresh.
         */
        const val REQUEST_CODE_ACTIVITY = 1000
        const val REQUEST_CODE_REFRESH = 1001
        const val OPERATION_SHARE = "OPERATION_SHARE"
        const val OPERATION_SHARE_SCREEN = "OPERATION_SHARE_SCREEN"
        /**
         * Extra name whose string value picks the branch in handleFirstEnter; the OPERATION_*
         * constants and FEED_FOOD_OPERATION are the values it handles.
         */
        const val OPERATION_KEY = "OPERATION"

        /** Whether a house home screen is open (a push then only brings the app forward). */
        @JvmStatic
        fun isRunning(): Boolean = com.lansavik.belroto.util.ActivityStack.activities.any { it is MainActivity && !it.isFinishing }
        const val OPERATION_OPEN_DRESS_SHOP = "OPERATION_OPEN_DRESS_SHOP"
        const val OPERATION_OPEN_PERSON_SHOP = "OPERATION_OPEN_PERSON_SHOP"
        const val FEED_FOOD_OPERATION = "OPERATION_OPEN_FEED_FOOD" // 执行投喂操作
        /**
         * Also used as a HiDataBus channel name, and observeLiveData reacts only when the posted
         * value equals this same string.
         */
        const val CAT_CONTROL_OPERATION = "OPERATION_CAT_CONTROL"
        const val SHARE_LOVE_PLAN_OPERATION = "OPERATION_SHARE_LOVE_PLAN" // 分享情侣计划
        const val PUT_CODE_OPERATION = "OPERATION_PUT_CODE"
        /**
         * The category and check-type extras must both be present before handleFirstEnter selects
         * a shop item; a check type of 1 is passed on as true and any other value as false.
         */
        const val SHOP_CATEGORY_ID_KEY = "SHOP_CATEGORY_ID"
        const val SHOP_GOODS_ID_KEY = "SHOP_GOODS_ID"
        const val SHOP_CHECK_TYPE_KEY = "SHOP_CHECK_TYPE"
        const val FIRST_ACQUIRE_KEY = "FIRST_ACQUIRE"
        const val TYPE_KEY = "type"
        /**
         * Process-wide flag that checkFirstEnter sets to true the first time a pair/user key is
         * seen for an account with initSelf false; nothing in this class sets it back.
         */
        var isNewUserFlow = false

        /**
         * True from initView until onDestroy, so other code can tell whether this screen has been
         * created and not yet destroyed.
         */
        var isMainPageShowing = false
    }

    /**
     * Last avatar URLs given to AvatarHelper; the mainData observer compares against them so an
     * unchanged URL does not reload both avatar views.
     */
    private var avatarSelfUrl = ""
    private var avatarOtherUrl = ""
    private var isActive = true
    private var isActiveFlag = true
    /**
     * Created in initView with the activity lifecycle, and emptied by clearDialogs and by the
     * returning-user branch of checkFirstEnter.
     */
    var dialogHelper: DialogQueue? = null
    var popupWindow: PopupWindow? = null
    var inviteDialog: PuzzleInviteDialog? = null
    var shopIndex: Int = 0
    /**
     * Stays null until prepareFloatingAd inflates the stub, which is why every use goes through a
     * null-safe call.
     */
    private var floatingAdView: HomeFloatingAdView? = null
    /**
     * buildShareImage resets both flags. The self-avatar callback sets viewsLoaded and the
     * partner-avatar callback sets avatarsLoaded. createShareBitmap draws only once both are true.
     */
    var viewsLoaded = false
    var avatarsLoaded = false
    /**
     * onResume refreshes the partner's online state only while this is true, because that call
     * needs an IM session.
     */
    private var imLoggedIn = false      // IM 是否已登录
    /**
     * Once either task observer queues a sign-in dialog, both observers skip later values. Nothing
     * resets it, so each activity instance queues the dialog at most once.
     */
    private var checkInDialogShown = false

    // 签到类活动按钮在按钮列表中的索引
    private var signTaskIndex: Int = 0
    /**
     * getHomeActivityButton sets this to true when any fetched button has activity_sign 3. A later
     * fetch does not clear it. checkHomePopups and the clearDialogList observer read it.
     */
    private var hasSignTaskButton = false

    /**
     * Main-looper handler for the IM login retry. onDestroy removes its pending messages, which
     * ends the 5-second retry loop started in onMainBeanReady.
     */
    private val uiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // 1002: IM 登录失败后重试
            if (msg.what == 1002) {
                // Re-reads UserSession.mainBean rather than a captured value, so a retry uses
                // whatever account data has arrived since the failed attempt.
                onMainBeanReady(UserSession.mainBean)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main_page_layout

    override fun initData() {
        // Posting to the decor view runs observeLiveData in a later main-thread message. The
        // observers, IM login and intent operations therefore start only after initView has wired
        // every view they touch.
        window.decorView.post {
            observeLiveData()
        }
    }

    override fun initView() {
        Reporter.trackUiLaunch("首页")
        isMainPageShowing = true
        // The three views keep references to each other: the dress view drives the drag layout and
        // menu, and the drag layout reads back the dress view. All three must be set before the
        // user can drag.
        findViewById<MainDressView>(R.id.bg_view)
            .dragLayout = findViewById(R.id.bg_drag_view)
        findViewById<MainPressDragLayout>(R.id.bg_drag_view)
            .dressView = findViewById(R.id.bg_view)
        findViewById<MainDressView>(R.id.bg_view)
            .menuView = findViewById(R.id.menu_view)
        MainViewModel.instance
            .initDress()
        findViewById<MenuItemView>(R.id.mv_task)
            .setOnClickListener {
                // Both tracking events fire before the fast-click guard, so rapid taps are all
                // reported while only one opens TaskActivity. The red-dot state is read at tap
                // time.
                Reporter.trackEvent("Home.Task.CK", "remind", findViewById<MenuItemView>(R.id.mv_task).isRedDotVisible().toString())
                Reporter.trackEvent("Home.Function.CK", "pt", "任务")
                if (ClickUtil.isFastClick()) return@setOnClickListener
                val intent = Intent(this@MainActivity, TaskActivity::class.java)
                // The task screen's OK result comes back through onActivityResult and is handled
                // as an operation intent.
                startActivityForResult(intent, REQUEST_CODE_ACTIVITY)
            }
        // The self avatar, partner avatar and concise header all open LoveInfoActivity. Each plays
        // the click sound only when the user's button-sound setting is on.
        findViewById<NiceImageView>(R.id.main_head_self)
            .setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                if (UserSession.isBtnMusic()) {
                    ButtonSoundPlayer.getInstance().playClickSound(this@MainActivity)
                }
                startActivity(Intent(this@MainActivity, LoveInfoActivity::class.java))
            }

        findViewById<NiceImageView>(R.id.main_head_other)
            .setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                if (UserSession.isBtnMusic()) {
                    ButtonSoundPlayer.getInstance().playClickSound(this@MainActivity)
                }
                startActivity(Intent(this@MainActivity, LoveInfoActivity::class.java))
            }

        findViewById<ConstraintLayout>(R.id.cl_head_concise)
            .setOnClickListener {
                if (ClickUtil.isFastClick()) return@setOnClickListener
                if (UserSession.isBtnMusic()) {
                    ButtonSoundPlayer.getInstance().playClickSound(this@MainActivity)
                }
                startActivity(Intent(this@MainActivity, LoveInfoActivity::class.java))
            }

        // Sound and tracking run before the fast-click guard, so a double tap still plays and
        // reports twice but opens the charge screen once.
        findViewById<RelativeLayout>(R.id.layout_gold)
            .setOnClickListener {
                if (UserSession.isBtnMusic()) {
                    ButtonSoundPlayer.getInstance().playClickSound(this@MainActivity)
                }
                Reporter.trackEvent("Home.Top.CK", "type", "金币")
                if (ClickUtil.isFastClick()) return@setOnClickListener
                startActivity(Intent(this@MainActivity, GoldChargeActivity::class.java))
            }

        findViewById<ImageView>(R.id.bg_pet_status)
            .setOnClickListener {
                Reporter.trackEvent("Home.Top.CK", "type", "宠物状态")
                PetInfoActivity.start(this@MainActivity)
            }

        // the notice board shows the bulletins the house loads with its head info
        findViewById<MenuItemView>(R.id.iv_notice_board)
            .setOnClickListener {
                // Notice ads are loaded on every tap, and the dialog is built from the list that
                // the load returns.
                BulletinClickListener.onClick(it)
                AdvertiseHelper.instance.loadAdvertise(this, AdvertisePage.NOTICE.page, AdvertisePosition.NOTICE.pos) { list ->
                    BulletinDialog(this, list).show()
                }
            }

        ViewHelper.setSingleClickListener(findViewById<MainHeartView>(R.id.heart_view)) { }

        //我的铺子
        ViewHelper.setSingleClickListener(findViewById<ImageView>(R.id.iv_my_shop_design)) {
            // Opening the shop designer also closes the slide-out menu, so the menu is closed when
            // the user comes back.
            startActivity(Intent(this@MainActivity, ShopDesignActivity::class.java))
            findViewById<MainMenuView>(R.id.menu_view)
                .closeMenu()
        }

        //购买金币入口
        findViewById<FrameLayout>(R.id.layout_shop_gold)
            .setOnClickListener {
                startActivity(Intent(this@MainActivity, GoldChargeActivity::class.java))
            }

        dialogHelper = DialogQueue(lifecycle)
        // The initial dot color comes from ChatHelper's cached status. Later changes arrive on the
        // pair_online_status_change channel. Both expressions map online to shape_online; the
        // second only writes the condition the other way round.
        findViewById<ImageView>(R.id.iv_online_status)
            .setImageResource(
                if (ChatHelper.instance
                        .onlineStatus
                ) R.drawable.shape_online
                else R.drawable.shape_offline
            )
        findViewById<ImageView>(R.id.iv_online_status_concise)
            .setImageResource(
                if (!ChatHelper.instance
                        .onlineStatus
                ) R.drawable.shape_offline
                else R.drawable.shape_online
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun shareHomeImage() {
        // Only after the storage permission is granted is the dress view's talraVexView hidden, so
        // it stays out of the snapshot. It is shown again only inside the build callback, so if
        // that callback never runs the view stays invisible.
        PermissionDialog(this, true) {
            findViewById<MainDressView>(R.id.bg_view).talraVexView?.visibility = View.INVISIBLE
            buildShareImage(true) {
                // The built bitmap is passed as both arguments of SharePreviewAction's invoke.
                SharePreviewAction(this)(it, it)
                findViewById<MainDressView>(R.id.bg_view).talraVexView?.visibility = View.VISIBLE
            }
        }.showPermissionArray("android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /**
     * Binds one server JSON entry to an already-added MenuItemView. It picks the tag image from
     * noticeType and the saved last-bind time, records this bind, sends impression reports, and
     * installs a click handler chosen by activity_sign. The button is made visible only when both
     * the image and link URLs are present.
     */
    private fun bindActivityButton(item: JSONObject, itemView: MenuItemView) {
        Reporter.trackEvent("AD.XDRC.IM", "ad", "首页活动入口", "name", "")
        val noticeType = item.getIntValue("noticeType")
        val noticeIcon = item.getString("noticeIcon")
        val id = item.getIntValue("id")
        val adManager = AdvertiseHelper.instance
        // Returns the time saved for this id by an earlier bind, or 0 when none is saved; the type
        // 3 branch relies on that 0.
        val lastShowTime = adManager.getActivityLastShowTime(id)
        // With noticeType 1 the tag loads when the last bind fell on an earlier calendar day: a
        // button last bound yesterday shows it, and one bound earlier today does not. Type 2
        // always loads the tag. Type 3 loads it only when no record exists for this id. Other
        // types load no tag.
        when (noticeType) {
            1 -> if (!DateUtil.isSameDay(lastShowTime, System.currentTimeMillis())) {
                itemView.loadNoticeImage(noticeIcon)
            }

            2 -> itemView.loadNoticeImage(noticeIcon)
            3 -> if (lastShowTime == 0L) {
                itemView.loadNoticeImage(noticeIcon)
            }
        }
        // This id's record is saved with the current time on every bind, whether or not a tag was
        // shown. lastShowTime therefore means "last bound", and a type 1 button bound twice in one
        // day shows its tag only the first time.
        val record = JSONObject()
        record.put("id", id)
        record.put("noticeType", noticeType)
        record.put("noticeIcon", noticeIcon)
        record.put("lastShowTime", System.currentTimeMillis())
        adManager.saveActivityNotice(record)
        val activitySign = item.getIntValue("activity_sign")
        var appKey = ""
        var placeId = ""
        var materialId = ""
        var placeMaterialId = ""
        // Only sign 2 entries carry the android block. Its four ids feed the impression report
        // here and are captured for the click report below, so a missing block leaves them empty.
        if (activitySign == 2) {
            val extra = item.getJSONObject("extra")
            if (extra.containsKey("android")) {
                val android = extra.getJSONObject("android")
                if (android != null) {
                    appKey = android.getString("appKey")
                    placeId = android.getString("placeId")
                    materialId = android.getString("materialId")
                    placeMaterialId = android.getString("placeMaterialId")
                    adManager.reportThirdAdEvent(this, appKey, placeId, placeMaterialId, materialId, false)
                }
            }
        }
        // Null fields become empty strings, so a missing image or link fails the visibility check
        // below instead of throwing.
        val imgUrl = item.getString("activityImgUrl") ?: ""
        val linkUrl = item.getString("activityLinkUrl") ?: ""
        val name = item.getString("name") ?: ""
        if (imgUrl.isNotEmpty() && linkUrl.isNotEmpty()) {
            ViewHelper.setVisible(itemView)
            itemView.loadIcon(imgUrl)
            itemView.setOnClickListener { view ->
                Reporter.trackEvent("Home.Activity.CK", "name", name)
                Reporter.trackEvent("AD.XDRC.CK", "ad", "首页活动入口", "name", "")
                // Any exception from parsing or reporting the adx payload is swallowed, so a bad
                // payload never blocks the navigation that follows. The last argument 2 marks this
                // report as the click; the bind-time call passes 1.
                try {
                    val adType = item.getIntValue("ad_type")
                    val adx = item.getJSONObject("adx")
                    if (adType == 1 && adx != null) {
                        val reportBean = Gson().fromJson(adx.toJSONString(), AdxReportBean::class.java)
                        AdxUtil.reportAction(this, reportBean, itemView.width, itemView.height, 2)
                    }
                } catch (e: Exception) {
                }
                // Clicking clears both the tag image and the red dot on this button.
                itemView.hideNotice()
                itemView.hideRedDot()
                // Sign 1 opens the puzzle web view with common parameters filled into the link.
                // Sign 2 reports the third-party click, opens the raw link in XMWebActivity and
                // reports the mission action. Every other sign goes through the explore check and
                // then Router.
                when (activitySign) {
                    1 -> WebPuzzleActivity.start(this, H5UrlParamUtil.replaceCommonParams(linkUrl))
                    2 -> {
                        AdvertiseHelper.instance
                            .reportThirdAdEvent(this, appKey, placeId, placeMaterialId, materialId, true)
                        XMWebActivity.start(this, linkUrl)
                        Logger.debug("Mission365", "complete mission click_xiaoman")
                        MissionManager.instance.reportMission(this, ActionCode.XM_AD.code)
                    }

                    else -> {
                        // 探索入口
                        if (linkUrl.startsWith("yldear://")) {
                            val uri = Uri.parse(linkUrl)
                            if (uri.host == "explore") {
                                Reporter.trackEvent("ExploreIcon.CK")
                                val exploreDialog = ExploreHomeDialog(this)
                                exploreDialog.show()
                                if (!UserSession.getShowMainExploreDialogGuide()) {
                                    MainViewModel.instance.bindDialogDismiss(exploreDialog, this) { }
                                }
                                return@setOnClickListener
                            }
                        }
                        Router.open(this, H5UrlParamUtil.replaceCommonParams(linkUrl))
                    }
                }
            }
        }
        // Runs at bind time for every entry, including ones whose URLs left the button hidden. The
        // sizes reported are whatever the newly added view reports at that moment, and exceptions
        // are swallowed as in the click path.
        try {
            itemView.setOnTouchListener(ItemTouchListener())
            val adType = item.getIntValue("ad_type")
            val adx = item.getJSONObject("adx")
            if (adType == 1 && adx != null) {
                val reportBean = Gson().fromJson(adx.toJSONString(), AdxReportBean::class.java)
                AdxUtil.reportAction(this, reportBean, itemView.width, itemView.height, 1)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Looks up the conversation with the partner's user id; a missing conversation counts as 0.
     * The menu's chat badge is always set. The launcher badge and ChatConfig are updated only for
     * a non-zero count, so a drop to zero leaves them at their previous value.
     */
    private fun refreshUnreadCount() {
        val mainBean = UserSession.mainBean
        val conversation =
            EMClient.getInstance().chatManager().getConversation(mainBean?.userIdOther)
        val unreadMsgCount = conversation?.unreadMsgCount ?: 0
        findViewById<MainMenuView>(R.id.menu_view).menuHelper
            .setChatBadge(unreadMsgCount)
        if (unreadMsgCount != 0) {
            BadgeUtil.instance.setBadgeCount(this, unreadMsgCount)
            ChatConfig.instance
                .setUnreadCount(unreadMsgCount)
        }
    }

    /**
     * For alertType 1 popups show when the first-home-popup flag is true, or otherwise when no
     * sign-task button was found. For example, flag false and hasSignTaskButton true shows
     * nothing. Other types always show popups. hasSignTaskButton is set by an async fetch, so the
     * result depends on whether that fetch has finished.
     */
    fun checkHomePopups(alertType: Int) {
        if (alertType == 1) {
            if (UserSession.isHomePopupFirst()) {
                showHomePopups()
            } else if (!hasSignTaskButton) {
                showHomePopups()
            }
        } else {
            showHomePopups()
        }
    }

    fun showHomePopups() {
        val mainViewModel = MainViewModel.instance
        // Pops are queued only for a non-empty list, but home dialogs are queued on every
        // callback, and the notification tip is added when system notifications are off for the
        // app.
        mainViewModel.loadPopList(this, PopPage.HOME) { list: List<HomePopBean>? ->
            if (!list.isNullOrEmpty()) {
                MainViewModel.instance.showHomePops(this, list.toMutableList())
            }
            MainViewModel.instance.showHomeDialogs(this)
            if (!AppUtil.isNotificationEnabled(this)) {
                MainViewModel.instance.showNotificationTip(this)
            }
        }
        // The opening ad and the task load start at once, without waiting for the pop list
        // callback.
        mainViewModel.showOpeningAd(this)
        TaskManager.instance.loadTaskV2(this)
    }

    fun checkHomePopupFlag() {
        UserSession.isHomePopupFirst()
    }

    /**
     * Shows the floating ad only for a non-VIP user, when either no mainBean is loaded or its
     * memberDiscount is non-zero, and only in the full layout. The expiry is multiplied by 1000
     * before being passed to show, so 60 becomes 60000, and a missing bean gives 0.
     */
    fun showFloatingAd() {
        if (!AppUtil.isVipValid()) {
            val mainBean = UserSession.mainBean
            if ((mainBean == null || mainBean.memberDiscount != 0) && !AppUtil.isSupportedDevice()) {
                Reporter.trackEvent("Home.FloatingWindowAD.IM")
                Reporter.trackEvent("AD.XDRC.IM", "ad", "首页浮窗广告", "name", "")
                prepareFloatingAd()
                floatingAdView?.let { ViewHelper.setVisible(it) }
                floatingAdView?.show(
                    (UserSession.mainBean?.memberPopExpireTime ?: 0L) * 1000,
                    UserSession.mainBean?.memberDiscount ?: 0
                )
            }
        }
    }

    /**
     * Uses the given status, or the view model's cat status when none is passed. The listed codes
     * each pick a drawable and any other code falls back to home_mzt_zc_img. A status of 99 hides
     * both indicator views instead of showing an image.
     */
    fun updatePetStatus(petStatus: Int? = null) {
        val status = petStatus ?: MainViewModel.instance.getCatStatus()
        val imageRes = when (status) {
            0 -> R.drawable.home_mzt_sw_img
            3 -> R.drawable.home_mzt_je_img
            2 -> R.drawable.home_mzt_sb_img
            1 -> R.drawable.home_mzt_bw_img
            4 -> R.drawable.home_mzt_yy_img
            else -> R.drawable.home_mzt_zc_img
        }
        if (status != 99) {
            findViewById<ImageView>(R.id.iv_pet_status).setImageResource(imageRes)
            ViewHelper.setVisible(findViewById<ImageView>(R.id.iv_pet_status))
            ViewHelper.setVisible(findViewById<ImageView>(R.id.bg_pet_status))
        } else {
            ViewHelper.setInvisible(findViewById<ImageView>(R.id.iv_pet_status))
            ViewHelper.setInvisible(findViewById<ImageView>(R.id.bg_pet_status))
        }
    }

    /**
     * The title fades to full alpha over 200 ms and gets VISIBLE when the fade ends. The design
     * button is shown or removed at once.
     */
    fun showShopTitle(showDesign: Boolean) {
        val layoutShopTitle = findViewById<StatusBarLayout>(R.id.layout_shop_title)
        layoutShopTitle.animate().alpha(1.0f).setDuration(200L)
            .setListener(VisibilityAnimListener(layoutShopTitle, View.VISIBLE)).start()
        if (showDesign) {
            ViewHelper.setVisible(findViewById<ImageView>(R.id.iv_my_shop_design))
        } else {
            ViewHelper.setGone(findViewById<ImageView>(R.id.iv_my_shop_design))
        }
    }

    /**
     * Moves the dress view vertically from one offset to another over 340 ms. The animator is not
     * stored, so nothing here cancels it, and a second call runs alongside the first.
     */
    fun animateDressView(from: Float, to: Float) {
        val valueAnimation = ValueAnimator.ofFloat(from, to)
        valueAnimation.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            findViewById<MainDressView>(R.id.bg_view).translationY = value
        }
        valueAnimation.duration = 340L
        valueAnimation.start()
    }

    /**
     * Clears any drag in progress, then redraws the dress view unless the menu's state is 5.
     */
    fun resumeDressView() {
        findViewById<MainDressView>(R.id.bg_view).resetDragState()
        if (findViewById<MainMenuView>(R.id.menu_view).state != 5) {
            findViewById<MainDressView>(R.id.bg_view).invalidate()
        }
    }

    /**
     * Each view fades out over 200 ms and becomes GONE when its fade ends. The floating ad fades
     * only for non-VIP users. The avatar, task, ad-button and heart views fade only in the full
     * layout, because updateMemberLayout already removes them in the concise one.
     */
    fun hideHomeViews() {
        val layoutHead = findViewById<StatusBarLayout>(R.id.layout_head)
        layoutHead.animate().alpha(0.0f).setDuration(200L)
            .setListener(VisibilityAnimListener(layoutHead, View.GONE)).start()
        val moneyText = findViewById<TextView>(R.id.main_money_text)
        moneyText.animate().alpha(0.0f).setDuration(200L)
            .setListener(VisibilityAnimListener(moneyText, View.GONE)).start()
        val menuView = findViewById<MainMenuView>(R.id.menu_view)
        menuView.animate().alpha(0.0f).setDuration(200L)
            .setListener(VisibilityAnimListener(menuView, View.GONE)).start()
        if (!AppUtil.isVipValid()) {
            val adView = floatingAdView
            if (adView != null) {
                adView.animate().alpha(0.0f).setDuration(200L)
                    .setListener(VisibilityAnimListener(adView, View.GONE)).start()
            }
        }
        if (!AppUtil.isSupportedDevice()) {
            val layoutAvatar = findViewById<ConstraintLayout>(R.id.layout_avatar)
            layoutAvatar.animate().alpha(0.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(layoutAvatar, View.GONE)).start()
            val mvTask = findViewById<MenuItemView>(R.id.mv_task)
            mvTask.animate().alpha(0.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(mvTask, View.GONE)).start()
            val layoutAdButton = findViewById<LinearLayout>(R.id.layout_ad_button)
            layoutAdButton.animate().alpha(0.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(layoutAdButton, View.GONE)).start()
            val heartView = findViewById<MainHeartView>(R.id.heart_view)
            heartView.animate().alpha(0.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(heartView, View.GONE)).start()
        }
    }

    fun clearDialogs() {
        dialogHelper?.clearAll()
    }

    /**
     * Same fades as hideHomeViews but leaves the menu and the floating ad alone, so only the
     * header area disappears.
     */
    fun hideHeadViews() {
        val layoutHead = findViewById<StatusBarLayout>(R.id.layout_head)
        layoutHead.animate().alpha(0.0f).setDuration(200L)
            .setListener(VisibilityAnimListener(layoutHead, View.GONE)).start()
        val moneyText = findViewById<TextView>(R.id.main_money_text)
        moneyText.animate().alpha(0.0f).setDuration(200L)
            .setListener(VisibilityAnimListener(moneyText, View.GONE)).start()
        if (!AppUtil.isSupportedDevice()) {
            val layoutAvatar = findViewById<ConstraintLayout>(R.id.layout_avatar)
            layoutAvatar.animate().alpha(0.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(layoutAvatar, View.GONE)).start()
            val mvTask = findViewById<MenuItemView>(R.id.mv_task)
            mvTask.animate().alpha(0.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(mvTask, View.GONE)).start()
            val layoutAdButton = findViewById<LinearLayout>(R.id.layout_ad_button)
            layoutAdButton.animate().alpha(0.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(layoutAdButton, View.GONE)).start()
            val heartView = findViewById<MainHeartView>(R.id.heart_view)
            heartView.animate().alpha(0.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(heartView, View.GONE)).start()
        }
    }

    fun resetDressView() {
        findViewById<MainDressView>(R.id.bg_view).resetDragState()
    }

    /**
     * Fades each view in and then sets VISIBLE when the fade ends. The floating ad returns only
     * for non-VIP users whose popLive is true in the full layout; a null popLive value is treated
     * as not visible.
     */
    fun showHomeViews() {
        val layoutHead = findViewById<StatusBarLayout>(R.id.layout_head)
        layoutHead.animate().alpha(1.0f).setDuration(200L)
            .setListener(VisibilityAnimListener(layoutHead, View.VISIBLE)).start()
        val moneyText = findViewById<TextView>(R.id.main_money_text)
        moneyText.animate().alpha(1.0f).setDuration(200L)
            .setListener(VisibilityAnimListener(moneyText, View.VISIBLE)).start()
        val menuView = findViewById<MainMenuView>(R.id.menu_view)
        menuView.animate().alpha(1.0f).setDuration(200L)
            .setListener(VisibilityAnimListener(menuView, View.VISIBLE)).start()
        if (!AppUtil.isVipValid()) {
            val adVisible = MainViewModel.instance.popLive.value
            if (adVisible != null) {
                if (adVisible && !AppUtil.isSupportedDevice()) {
                    val adView = floatingAdView
                    if (adView != null) {
                        adView.animate().alpha(1.0f).setDuration(200L)
                            .setListener(VisibilityAnimListener(adView, View.VISIBLE)).start()
                    }
                }
            }
        }
        if (!AppUtil.isSupportedDevice()) {
            val layoutAvatar = findViewById<ConstraintLayout>(R.id.layout_avatar)
            layoutAvatar.animate().alpha(1.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(layoutAvatar, View.VISIBLE)).start()
            val layoutAdButton = findViewById<LinearLayout>(R.id.layout_ad_button)
            layoutAdButton.animate().alpha(1.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(layoutAdButton, View.VISIBLE)).start()
            val mvTask = findViewById<MenuItemView>(R.id.mv_task)
            mvTask.animate().alpha(1.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(mvTask, View.VISIBLE)).start()
            val heartView = findViewById<MainHeartView>(R.id.heart_view)
            heartView.animate().alpha(1.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(heartView, View.VISIBLE)).start()
        }
    }

    fun refreshMainData() {
        MainViewModel.instance.loadData()
    }

    /**
     * The menu becomes VISIBLE before the fade starts. Passing a null listener means no
     * VisibilityAnimListener changes its visibility when this fade ends.
     */
    fun showMenuView() {
        val menuView = findViewById<MainMenuView>(R.id.menu_view)
        menuView.visibility = View.VISIBLE
        findViewById<MainMenuView>(R.id.menu_view).animate().alpha(1.0f).setDuration(200L).setListener(null)
            .start()
    }

    /**
     * Below API 26 this returns false. On 26 and later it returns true only when the named channel
     * exists and its importance is not 0.
     */
    fun isChatNotificationEnabled(): Boolean {
        val manager = getSystemService("notification") as NotificationManager
        var enabled = false
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = manager.getNotificationChannel("hyphenate_chatuidemo_notification")
            if (channel != null && channel.importance != 0) {
                enabled = true
            }
            if (enabled) {
                channel.importance = 4
            }
        }
        return enabled
    }

    /**
     * Mirror of hideHeadViews: fades the header views back in, leaving the menu and floating ad
     * unchanged.
     */
    fun showHeadViews() {
        val layoutHead = findViewById<StatusBarLayout>(R.id.layout_head)
        layoutHead.animate().alpha(1.0f).setDuration(200L)
            .setListener(VisibilityAnimListener(layoutHead, View.VISIBLE)).start()
        val moneyText = findViewById<TextView>(R.id.main_money_text)
        moneyText.animate().alpha(1.0f).setDuration(200L)
            .setListener(VisibilityAnimListener(moneyText, View.VISIBLE)).start()
        if (!AppUtil.isSupportedDevice()) {
            val layoutAvatar = findViewById<ConstraintLayout>(R.id.layout_avatar)
            layoutAvatar.animate().alpha(1.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(layoutAvatar, View.VISIBLE)).start()
            val mvTask = findViewById<MenuItemView>(R.id.mv_task)
            mvTask.animate().alpha(1.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(mvTask, View.VISIBLE)).start()
            val layoutAdButton = findViewById<LinearLayout>(R.id.layout_ad_button)
            layoutAdButton.animate().alpha(1.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(layoutAdButton, View.VISIBLE)).start()
            val heartView = findViewById<MainHeartView>(R.id.heart_view)
            heartView.animate().alpha(1.0f).setDuration(200L)
                .setListener(VisibilityAnimListener(heartView, View.VISIBLE)).start()
        }
    }

    // 两个头像都加载完成后，把装扮页和分享视图绘制成一张图片
    fun createShareBitmap(view: View, result: (Bitmap) -> Unit) {
        // Runs from each avatar callback and draws only when both flags are set, so the second
        // callback to arrive does the drawing. Full drawing is switched on for the dress view
        // during the snapshot and off again afterwards.
        if (avatarsLoaded && viewsLoaded) {
            val bgView = findViewById<MainDressView>(R.id.bg_view)
            bgView.setIsDrawAll(true)
            bgView.postInvalidate()
            // RGB_565 uses 2 bytes per pixel and no alpha channel. A 1080×2340 view needs 1080 ×
            // 2340 × 2 = 5,054,400 bytes.
            val bitmap = Bitmap.createBitmap(bgView.width, bgView.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            bgView.draw(canvas)
            bgView.setIsDrawAll(false)
            bgView.postInvalidate()
            // The inflated share overlay was never attached to a window, so it is measured to
            // exactly the dress view's size and laid out by hand before being drawn on top of the
            // same canvas.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(bgView.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bgView.height, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, bgView.measuredWidth, bgView.measuredHeight)
            view.draw(canvas)
            result(bitmap)
        }
    }

    /**
     * Same path as showFloatingAd but also requires popLive to be true, and sends no tracking
     * events, for redisplaying an ad after the views were hidden.
     */
    fun resumeFloatingAd() {
        if (!AppUtil.isVipValid()) {
            val mainBean = UserSession.mainBean
            if ((mainBean == null || mainBean.memberDiscount != 0)
                && MainViewModel.instance.popLive.value == true && !AppUtil.isSupportedDevice()
            ) {
                prepareFloatingAd()
                floatingAdView?.let { ViewHelper.setVisible(it) }
                floatingAdView?.show(
                    (UserSession.mainBean?.memberPopExpireTime ?: 0L) * 1000,
                    UserSession.mainBean?.memberDiscount ?: 0
                )
            }
        }
    }

    fun showHeadInfo() {
        // Fetches the activity buttons, then refreshes the bag view's list on its next frame once
        // the box icon loads. The notice ads are loaded with an empty success callback, so the
        // results are discarded here.
        getHomeActivityButton()
        MainViewModel.instance.loadBoxAdxIcon(this) { _: AdvertiseGameBean ->
            val menuView = findViewById<MainMenuView>(R.id.menu_view)
            menuView.findViewById<FunctionBagView>(R.id.bag_view).post {
                val menu = findViewById<MainMenuView>(R.id.menu_view)
                menu.findViewById<FunctionBagView>(R.id.bag_view).refreshAmuseList()
            }
        }
        AdvertiseHelper.instance.loadAdvertise(
            this,
            AdvertisePage.NOTICE.page,
            AdvertisePosition.NOTICE.pos,
            successInvoke = { }
        )
    }

    fun getHomeActivityButton() {
        // Runs the request on the IO scope tied to this activity's lifecycle. It builds the button
        // column in two passes. The first pass clears the container and adds one 48dp MenuItemView
        // per entry, with a 12dp top margin. The second binds entry i to child i, which holds only
        // because the container was emptied first.
        CoroutineScopeKtx.launchIO(lifecycleScope) {
            val params = AdxUtil.buildDeviceParams(this@MainActivity)
            val result = ApiManager.getApi().getActivityButtons(params)
            HttpResponseUtil.executeResponse(result, { data: JSONArray ->
                if (!data.isEmpty()) {
                    ViewHelper.setVisible(findViewById<LinearLayout>(R.id.layout_ad_button))
                    findViewById<LinearLayout>(R.id.layout_ad_button).removeAllViews()
                    val ids = ArrayList<Int>()
                    data.forEachIndexed { index, _ ->
                        val obj = data.getJSONObject(index)
                        ids.add(obj.getIntValue("id"))
                        // When several entries have activity_sign 3 the last one wins. With three
                        // entries and sign 3 at index 1, signTaskIndex becomes 1.
                        if (obj.getIntValue("activity_sign") == 3) {
                            signTaskIndex = index
                            hasSignTaskButton = true
                        }
                        val itemView = MenuItemView(this@MainActivity, null)
                        val itemParams = LinearLayout.LayoutParams(DimenUtil.dpToPxInt(48), DimenUtil.dpToPxInt(48))
                        itemParams.topMargin = DimenUtil.dpToPxInt(12)
                        itemView.layoutParams = itemParams
                        itemView.setClipChildren(false)
                        itemView.setClipToPadding(false)
                        findViewById<LinearLayout>(R.id.layout_ad_button).addView(itemView)
                    }
                    data.forEachIndexed { index, _ ->
                        val obj = data.getJSONObject(index)
                        val itemView = findViewById<LinearLayout>(R.id.layout_ad_button)
                            .getChildAt(index) as MenuItemView
                        bindActivityButton(obj, itemView)
                    }
                } else {
                    // An empty list hides the container as INVISIBLE, so it keeps its space. The
                    // failure callback does nothing, which leaves any earlier buttons in place.
                    ViewHelper.setInvisible(findViewById<LinearLayout>(R.id.layout_ad_button))
                }
            }, { })
        }
    }

    @Subscribe
    fun challenge(challengeEvent: ChallengeEvent) {
    }

    fun syncMainBean() {
        val mainBean = UserSession.mainBean
        if (mainBean != null) {
            CoroutineScopeKtx.launchIO(GlobalScope, { }) { }
        }
    }

    /**
     * Starts both avatar loads and fills the share layout. The result callback runs only through
     * createShareBitmap after both loads finish. If either avatar URL is empty, that load never
     * starts and result is never invoked.
     */
    fun buildShareImage(isShare: Boolean = false, result: (Bitmap) -> Unit) {
        viewsLoaded = false
        avatarsLoaded = false
        val view = View.inflate(this, R.layout.layout_share_main_page, null)
        val mainBean = UserSession.mainBean
        if (!mainBean?.avatarSelf.isNullOrEmpty()) {
            Glide.with(this).asBitmap().load(mainBean?.avatarSelf)
                .placeholder(if (mainBean != null && mainBean.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        view.findViewById<ImageView>(R.id.main_head_self).setImageBitmap(resource)
                        viewsLoaded = true
                        createShareBitmap(view, result)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
        if (!mainBean?.avatarOther.isNullOrEmpty()) {
            Glide.with(this).asBitmap().load(mainBean?.avatarOther)
                .placeholder(if (mainBean == null || mainBean.sexOther != 1) R.drawable.default_girl else R.drawable.default_boy)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        view.findViewById<ImageView>(R.id.main_head_other).setImageBitmap(resource)
                        avatarsLoaded = true
                        createShareBitmap(view, result)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
        view.findViewById<MainHeartView>(R.id.heart_view).setHeartValue(mainBean?.heat ?: 0)
        // Share mode shows the share block with an 80dp square QR code of the app's share URL.
        // Save mode removes the block, so the saved image has no QR code.
        if (isShare) {
            ViewHelper.setVisible(view.findViewById<ConstraintLayout>(R.id.layout_share))
            val shareUrl = CloserApp.getUrlMapString("share")
            val qrBitmap = QrCodeUtil.createQrCode(
                shareUrl,
                DensityUtil.dp2px(this, 80.0f),
                DensityUtil.dp2px(this, 80.0f)
            )
            view.findViewById<ImageView>(R.id.iv_qr).setImageBitmap(qrBitmap)
        } else {
            ViewHelper.setGone(view.findViewById<ConstraintLayout>(R.id.layout_share))
        }
    }

    fun stopFloatingAd() {
        floatingAdView?.dismiss()
    }

    fun hideShopTitle() {
        val layoutShopTitle = findViewById<StatusBarLayout>(R.id.layout_shop_title)
        layoutShopTitle.animate().alpha(0.0f).setDuration(200L)
            .setListener(VisibilityAnimListener(layoutShopTitle, View.GONE)).start()
    }

    /**
     * Acts only when the intent carries KEY_MAIN_PAGE_GUIDE_SHOW true. It then builds a new
     * MainExploreGuideView from the intent's position, size, type and image, and adds it on top of
     * the decor view. A missing image is passed as an empty string.
     */
    fun registerImListeners() {
        if (intent.getBooleanExtra("KEY_MAIN_PAGE_GUIDE_SHOW", false)) {
            val type = intent.getIntExtra("KEY_MAIN_PAGE_GUIDE_TYPE", 0)
            val x = intent.getFloatExtra("KEY_MAIN_PAGE_GUIDE_X", 0.0f)
            val y = intent.getFloatExtra("KEY_MAIN_PAGE_GUIDE_Y", 0.0f)
            val height = intent.getIntExtra("KEY_MAIN_PAGE_GUIDE_HEIGHT", 0)
            val width = intent.getIntExtra("KEY_MAIN_PAGE_GUIDE_WIDTH", 0)
            val img = intent.getStringExtra("KEY_MAIN_PAGE_GUIDE_IMG")
            val guideView = MainExploreGuideView(this)
            guideView.configure(type, width, height, y, x)
            guideView.showGuide(img ?: "")
            val decorView = window.decorView as ViewGroup
            if (decorView.indexOfChild(guideView) != -1) {
                decorView.removeView(guideView)
            }
            decorView.addView(guideView)
        }
    }

    /**
     * Dispatches on the intent's OPERATION_KEY value, and a null or empty value does nothing. It
     * runs for the launch intent from observeLiveData, for each new intent and for task-screen
     * results. Values with no branch here, such as SHARE_LOVE_PLAN_OPERATION, are ignored.
     */
    fun handleFirstEnter(intent: Intent?) {
        if (intent != null) {
            val operation = intent.getStringExtra(OPERATION_KEY)
            if (operation.isNullOrEmpty()) return
            when (operation) {
                OPERATION_SHARE_SCREEN -> {
                    showDefaultLoading()
                    // The screen share starts 500 ms after the loading indicator appears, on a
                    // plain main-looper handler, so it is not cancelled with this activity.
                    Handler(Looper.getMainLooper()).postDelayed({
                        Router.shareScreen(this)
                    }, 500L)
                }

                OPERATION_OPEN_PERSON_SHOP -> {
                    openPersonShop(true)
                    // A category is selected only when both the category and check-type extras are
                    // present. In the concise layout any open WebActivity that is not already
                    // finishing is then finished, so the shop comes to the front.
                    if (intent.hasExtra(SHOP_CATEGORY_ID_KEY) && intent.hasExtra(SHOP_CHECK_TYPE_KEY)) {
                        val categoryId = intent.getIntExtra(SHOP_CATEGORY_ID_KEY, 0)
                        val checkType = intent.getIntExtra(SHOP_CHECK_TYPE_KEY, 0)
                        findViewById<MainMenuView>(R.id.menu_view)
                            .selectShopItem(categoryId, checkType == 1)
                        if (AppUtil.isSupportedDevice()) {
                            for (activity in ActivityUtils.getActivityList()) {
                                if (activity is WebActivity) {
                                    if (!activity.isFinishing && !activity.isDestroyed) {
                                        activity.finish()
                                    }
                                }
                            }
                        }
                    }
                }

                OPERATION_OPEN_DRESS_SHOP -> {
                    openDressShop()
                    if (intent.hasExtra(SHOP_CATEGORY_ID_KEY) && intent.hasExtra(SHOP_CHECK_TYPE_KEY)) {
                        val categoryId = intent.getIntExtra(SHOP_CATEGORY_ID_KEY, 0)
                        val checkType = intent.getIntExtra(SHOP_CHECK_TYPE_KEY, 0)
                        // The goods id is optional and defaults to 0; only the category and
                        // check-type extras gate the selection.
                        val goodsId = intent.getIntExtra(SHOP_GOODS_ID_KEY, 0)
                        findViewById<MainMenuView>(R.id.menu_view)
                            .selectDressItem(categoryId, goodsId, checkType == 1)
                        if (AppUtil.isSupportedDevice()) {
                            for (activity in ActivityUtils.getActivityList()) {
                                if (activity is WebActivity) {
                                    if (!activity.isFinishing && !activity.isDestroyed) {
                                        activity.finish()
                                    }
                                }
                            }
                        }
                    }
                }

                OPERATION_SHARE -> {
                    val shareIntent = Intent(this, PersonCenterNewActivity::class.java)
                    shareIntent.putExtra(OPERATION_KEY, "OPEN_SHARE")
                    startActivity(shareIntent)
                }

                FEED_FOOD_OPERATION -> PetHandleHelper.instance.getPetGoods(this, 2)
            }
        }
    }

    fun loadMainBeanPost() {
        // Pending routes are consumed once: the target is opened and then cleared, so a later call
        // does nothing until a new target is stored.
        val mainViewModel = MainViewModel.instance
        if (mainViewModel.pendingTarget.isNullOrEmpty()) return
        Router.open(this, mainViewModel.pendingTarget)
        mainViewModel.pendingTarget = null
    }

    fun checkFirstEnter() {
        val mainBean = UserSession.mainBean
        if (mainBean != null) {
            // The Hawk key is pairId followed directly by userId, so pairId 12 with userId 345
            // gives "12345". When the key is missing and initSelf is false, the key is stored and
            // the new-user flow runs. When initSelf is true, data loads without storing the key,
            // so this branch repeats on every entry.
            if (!Hawk.get("${mainBean.pairId}${mainBean.userId}", false)) {
                if (!mainBean.initSelf) {
                    val key = "${mainBean.pairId}${mainBean.userId}"
                    Hawk.put(key, true)
                    val mainViewModel = MainViewModel.instance
                    mainViewModel.showHomeDialogs(this)
                    mainViewModel.loadData()
                    UpdateUtil.checkShouldUpdate()
                    isNewUserFlow = true
                } else {
                    MainViewModel.instance.loadData()
                    UpdateUtil.checkShouldUpdate()
                }
            } else {
                // Returning users get home dialogs queued and then the activity's DialogQueue
                // cleared, before the update check and data reload.
                val mainViewModel = MainViewModel.instance
                mainViewModel.showHomeDialogs(this)
                dialogHelper?.clearAll()
                UpdateUtil.checkShouldUpdate()
                mainViewModel.loadData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ACTIVITY && resultCode == RESULT_OK) {
            // An OK result from the task screen must carry an intent, because the non-null
            // assertion throws when data is null.
            handleFirstEnter(data!!)
        } else if (requestCode == REQUEST_CODE_REFRESH && resultCode == RESULT_OK) {
            refreshUnreadCount()
        }
    }

    /**
     * On each return this clears the unsent-message info saved for the partner, recounts unread
     * messages and refreshes the shop item. It queries the partner's online state only after IM
     * login. It starts the music service when a track id is set and the service is not running,
     * ignoring any start failure.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        EasePreferenceManager.getInstance()
            .saveUnSendMsgInfo(UserSession.mainBean?.userIdOther, "")
        refreshUnreadCount()
        if (imLoggedIn) {
            ChatHelper.instance
                .refreshOnlineState()
        }
        findViewById<MainMenuView>(R.id.menu_view).menuHelper.refreshShopItem()
        if (UserSession.bgMusicType != null) {
            if (!UserSession.bgMusicType?.id.isNullOrEmpty() && !BackgroundMusicService.isRunning) {
                try {
                    startService(Intent(this, BackgroundMusicService::class.java))
                } catch (e: Exception) {
                    // 忽略启动失败
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Declared here but used by onResume, onPause and onStop, and read by the clearDialogList
     * observer. It starts true, so that observer can act before the first onResume.
     */
    private var isResumed: Boolean = true

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
    }

    /**
     * If the IM client already has a session, it just marks the login and attaches listeners.
     * Otherwise it logs in only when the bean has a non-empty userId and imPassword; a null bean
     * or empty field leaves IM logged out with no retry scheduled.
     */
    private fun onMainBeanReady(mainBean: MainBean?) {
        if (EMClient.getInstance().isLoggedIn) {
            imLoggedIn = true
            onImLoggedIn()
            return
        }
        if (mainBean != null && !TextUtils.isEmpty(mainBean.userId) && !TextUtils.isEmpty(mainBean.imPassword)) {
            LogUtil.logError("EMPush", "user id :" + mainBean.userId)
            HxIMHelper.getInstance().login(mainBean.userId, mainBean.imPassword, false, object : EMCallBack {
                override fun onSuccess() {
                    // SDK callbacks arrive off the main thread, so both outcomes hop to the UI
                    // thread before touching state or views.
                    runOnUiThread {
                        Logger.info("Hx im login success")
                        imLoggedIn = true
                        onImLoggedIn()
                    }
                }

                override fun onError(code: Int, error: String) {
                    runOnUiThread {
                        Logger.info("main Hx im login error")
                        // Error code 200 is handled as success: the helper is marked logged in and
                        // the success path runs. Any other error schedules message 1002 after 5000
                        // ms, so a failing login repeats every 5 seconds until it succeeds or
                        // onDestroy removes the message.
                        if (code == 200) {
                            HxIMHelper.getInstance().setLoggedIn(true)
                            onSuccess()
                            return@runOnUiThread
                        }
                        uiHandler.sendEmptyMessageDelayed(1002, 5000L)
                        imLoggedIn = false
                    }
                }

                override fun onProgress(progress: Int, status: String) {
                }
            })
        }
    }

    fun prepareFloatingAd() {
        // 浮窗只从 stub_floating_ad 展开一次
        if (floatingAdView == null) {
            // A ViewStub can be inflated only once because inflating replaces it in its parent.
            // The null check makes every later call reuse the first inflated view.
            floatingAdView = findViewById<ViewStub>(R.id.stub_floating_ad).inflate() as HomeFloatingAdView
        }
    }

    private fun observeLiveData() {
        HiDataBus.with<String>(CAT_CONTROL_OPERATION).observe(this) { value: String? ->
            if (value == null) return@observe
            // Fills a two-element array with the cat's location from the dress view when the
            // posted value equals the channel's own name.
            if (value == CAT_CONTROL_OPERATION) {
                val location = IntArray(2)
                findViewById<MainDressView>(R.id.bg_view).findCatLocation(location)
            }
        }
        // Every emission refreshes gold (shown through ViewHelper.setNumber), shop gold, the heart
        // value, both nicknames, the home widget and all four head frames.
        LiveDataBean.mainData.observe(this) { mainBean: MainBean? ->
            if (mainBean != null) {
                ViewHelper.setNumber(findViewById<TextView>(R.id.main_money_text), mainBean.gold)
                findViewById<TextView>(R.id.tv_shop_gold).text = mainBean.gold.toString()
                findViewById<MainHeartView>(R.id.heart_view).setHeartValue(mainBean.heat)
                if (avatarSelfUrl != mainBean.avatarSelf) {
                    AvatarHelper.loadAvatar(findViewById<NiceImageView>(R.id.main_head_self), mainBean.avatarSelf, true)
                    AvatarHelper.loadAvatar(findViewById<NiceImageView>(R.id.main_head_self_concise), mainBean.avatarSelf, true)
                    avatarSelfUrl = mainBean.avatarSelf
                }
                if (avatarOtherUrl != mainBean.avatarOther) {
                    AvatarHelper.loadAvatar(findViewById<NiceImageView>(R.id.main_head_other), mainBean.avatarOther, false)
                    AvatarHelper.loadAvatar(findViewById<NiceImageView>(R.id.main_head_other_concise), mainBean.avatarOther, false)
                    avatarOtherUrl = mainBean.avatarOther
                }
                val mvTask = findViewById<MenuItemView>(R.id.mv_task)
                // A mission tag image takes the place of the red dot. Without one, the dot shows
                // when (checkInType is 2 and not yet checked) or when rewards are unclaimed,
                // because && binds tighter than ||. For example, checkInType 1 with
                // missionUnrewardFlag true still shows the dot.
                if (mainBean.missionTag.isNotEmpty()) {
                    mvTask.hideRedDot()
                    mvTask.loadNoticeImage(mainBean.missionTag)
                } else {
                    mvTask.hideNotice()
                    if (mainBean.checkInType == 2 && !mainBean.checked || mainBean.missionUnrewardFlag) {
                        mvTask.showRedDot()
                    } else {
                        mvTask.hideRedDot()
                    }
                }
                findViewById<MainMenuView>(R.id.menu_view).menuHelper.refreshShopItem()
                WidgetHelper.instance.refreshWidget(this, mainBean)
                val chatConfig = ChatConfig.instance
                chatConfig.setSelfNickname(mainBean.nickNameSelf)
                chatConfig.setOtherNickname(mainBean.nickNameOther)
                HxIMHelper.getInstance().setOtherNickname(mainBean.nickNameOther)
                findViewById<ImageView>(R.id.iv_frame_self_concise).showHeadFrame(true, findViewById<ImageView>(R.id.iv_line_self_concise), findViewById<ImageView>(R.id.bg_self_concise))
                findViewById<ImageView>(R.id.iv_frame_other_concise).showHeadFrame(false, findViewById<ImageView>(R.id.iv_line_other_concise), findViewById<ImageView>(R.id.bg_other_concise))
                findViewById<ImageView>(R.id.iv_frame_self).showHeadFrame(true, findViewById<ImageView>(R.id.iv_line_self), findViewById<ImageView>(R.id.bg_self))
                findViewById<ImageView>(R.id.iv_frame_other).showHeadFrame(false, findViewById<ImageView>(R.id.iv_line_other), findViewById<ImageView>(R.id.bg_other))
                // For a non-VIP user whose partner's vipTypeOther is 0, the pair VIP state is
                // cleared. For a VIP user, the floating ad is dismissed.
                if (!AppUtil.isVipValid()) {
                    if (mainBean.vipTypeOther == 0) {
                        AppUtil.clearPairVip()
                    }
                } else {
                    stopFloatingAd()
                }
            }
        }
        val mainViewModel = MainViewModel.instance
        mainViewModel
            .dressListLiveData
            .observe(this) { list: ArrayList<DressBean>? ->
                if (list != null) {
                    findViewById<MainDressView>(R.id.bg_view).loadDressList(list)
                }
                if (MainViewModel.instance.getCatStatus() == 99) {
                    ViewHelper.setInvisible(findViewById<ImageView>(R.id.bg_pet_status))
                    ViewHelper.setInvisible(findViewById<ImageView>(R.id.iv_pet_status))
                    return@observe
                }
                if (list != null) {
                    // 分类 5 为宠物装扮
                    val pets = list.filter { it.categoryId == 5 }
                    if (pets.isEmpty()) {
                        val mainBean = UserSession.mainBean
                        if (mainBean == null || !mainBean.guideTaskFlag) {
                            ViewHelper.setInvisible(findViewById<ImageView>(R.id.iv_pet_status))
                            ViewHelper.setInvisible(findViewById<ImageView>(R.id.bg_pet_status))
                            return@observe
                        }
                    }
                    updatePetStatus()
                }
            }
        mainViewModel
            .popLive
            .observe(this) { visible: Boolean? ->
                if (visible == true) {
                    showFloatingAd()
                } else {
                    stopFloatingAd()
                }
            }
        // IM login starts only after the observers above are registered.
        onMainBeanReady(UserSession.mainBean)
        ChatHelper.instance.onlineLiveData.observe(this) {
            uiHandler.postDelayed({ }, 100L)
        }
        // Only the full layout loads the home and box config, registers the chat message listener
        // and runs the background-location check.
        if (!AppUtil.isSupportedDevice()) {
            mainViewModel.loadHomeAndBoxConfig { }
            ChatHelper.instance.registerMessageListener()
            mainViewModel.checkBackgroundLocation(this)
        }
        // The launch intent's operation runs first, then any pending route, then the first-enter
        // check that loads data and queues dialogs.
        handleFirstEnter(intent)
        loadMainBeanPost()
        checkFirstEnter()
        // Unlike onResume, this start does not check whether the service is already running.
        if (UserSession.bgMusicType != null) {
            if (!UserSession.bgMusicType?.id.isNullOrEmpty()) {
                try {
                    startService(Intent(this, BackgroundMusicService::class.java))
                } catch (e: Exception) {
                }
            }
        }
        val pushManager = PushManager.getInstance()
        pushManager.getPushType().observe(this) {
            // Only positive push types, plus the single value -10, are routed; 0 and other
            // negative values are ignored.
            if (it > 0 || it == -10) {
                Router.openByType(this, it)
            }
        }
        // After opening a link the value is reset to an empty string. Re-observing this LiveData
        // therefore does not reopen it, because the blank check skips that reset value.
        pushManager.getPushLink().observe(this) { link: String? ->
            if (!link.isNullOrBlank()) {
                Router.open(this, link)
                PushManager.getInstance().setPushLink("")
            }
        }
        initChatConfig()
        // After a successful VIP payment, the menu adapters are rebuilt and popLive is set to
        // false, which dismisses the floating ad through the popLive observer.
        HiDataBus.with<Boolean>("VIP_PAY_SUCCESS").observe(this) { success: Boolean ->
            if (success && AppUtil.isVipValid()) {
                findViewById<MainMenuView>(R.id.menu_view).refreshAdapters()
                MainViewModel.instance.popLive.postValue(false)
            }
        }
        // When all explore steps finish in the full layout, the activity buttons are fetched
        // again. With movieType 1 it also shows home pops, dialogs and the opening ad, without the
        // notification tip or task load that showHomePopups adds.
        HiDataBus.with<Boolean>("allExploreComplete").observe(this) { complete: Boolean? ->
            if (complete != null && complete && !AppUtil.isSupportedDevice()) {
                getHomeActivityButton()
                val movieType = UserSession.mainBean?.movieType
                if (movieType != null && movieType == 1) {
                    val viewModel = MainViewModel.instance
                    viewModel.loadPopList(this, PopPage.HOME) { list: List<HomePopBean>? ->
                        if (!list.isNullOrEmpty()) {
                            MainViewModel.instance.showHomePops(this, list.toMutableList())
                        }
                        MainViewModel.instance.showHomeDialogs(this)
                    }
                    viewModel.showOpeningAd(this)
                }
            }
        }
        HiDataBus.with<Boolean>("clearDialogList").observe(this) { isDialogListClear: Boolean? ->
            // only the house's own list, cleared while it is in front: one cleared on another screen (the explore
            // tour's reward on the cat's page) reaches it as it comes back, before it resumes, under the tour's guide
            if (isDialogListClear != null && isDialogListClear && isResumed && !AppUtil.isSupportedDevice() && !UserSession.isHomePopupFirst()) {
                // the task guide over the house's sign-task button, once no dialog is left
                if (hasSignTaskButton) MainViewModel.instance.showGuideHighlight(this, signTaskIndex, findViewById(R.id.layout_ad_button), {}, {})
            }
        }
        val taskManager = TaskManager.instance
        // The ad settings are saved for every delivered bean that reaches this point. The sign-in
        // dialog is queued at priority 59 only for checkType 1 when the last sign dialog was not
        // shown today. Posting null afterwards keeps the same bean from being delivered again.
        taskManager.taskNewLiveData.observe(this) { taskBean: TaskNewBean? ->
            if (!checkInDialogShown && taskBean != null && !AppUtil.isSupportedDevice()) {
                UserSession.setCheckAdPosId(taskBean.adSetting?.pos_id)
                UserSession.setCheckAdPlatform(taskBean.adSetting?.platform)
                val checkType = taskBean.checkType
                if (checkType != null && checkType == 1
                    && !DateUtil.isSameDay(UserSession.signDialogShowTime, System.currentTimeMillis())
                ) {
                    val checkList = taskBean.checkList
                    if (checkList != null) {
                        TaskManager.instance.markCurrentCheck(checkList) { listData: List<CheckBean> ->
                            val checkInDialog = SignInDialog(this, listData)
                            dialogQueue.addPrioritizedDialog(59, checkInDialog)
                            checkInDialogShown = true
                            TaskManager.instance.taskNewLiveData.postValue(null)
                        }
                    }
                }
            }
        }
        // Same logic as the observer above but for the V2 bean. checkInDialogShown is shared, so
        // whichever observer queues first stops the other.
        taskManager.taskV2Data.observe(this) { taskBean: TaskBeanV2? ->
            if (!checkInDialogShown && taskBean != null && !AppUtil.isSupportedDevice()) {
                UserSession.setCheckAdPosId(taskBean.adSetting?.pos_id)
                UserSession.setCheckAdPlatform(taskBean.adSetting?.platform)
                val checkType = taskBean.checkType
                if (checkType != null && checkType == 1
                    && !DateUtil.isSameDay(UserSession.signDialogShowTime, System.currentTimeMillis())
                ) {
                    val checkList = taskBean.checkList
                    if (checkList != null) {
                        TaskManager.instance.markCurrentCheck(checkList) { listData: List<CheckBean> ->
                            val checkInDialog = SignInDialog(this, listData)
                            dialogQueue.addPrioritizedDialog(59, checkInDialog)
                            checkInDialogShown = true
                            TaskManager.instance.taskV2Data.postValue(null)
                        }
                    }
                }
            }
        }
        val alertConfig = CloserApp.getVipAlertConfig()
        // Home popups are checked only when the VIP alert config exists, carries alertType, and
        // the full layout is active; otherwise no popups are shown from here.
        if (alertConfig != null && alertConfig.containsKey("alertType") && !AppUtil.isSupportedDevice()) {
            checkHomePopups(alertConfig.getIntValue("alertType"))
        }
        HiDataBus.with<Boolean>("pair_online_status_change").observe(this) { online: Boolean ->
            findViewById<ImageView>(R.id.iv_online_status)
                .setImageResource(if (online) R.drawable.shape_online else R.drawable.shape_offline)
            findViewById<ImageView>(R.id.iv_online_status_concise)
                .setImageResource(if (!online) R.drawable.shape_offline else R.drawable.shape_online)
            // When the partner goes offline, the category 20 dress takes the view model's
            // background image and the list is posted again, which re-runs the dress-list
            // observer. The comparison avoids reposting when the image already matches.
            if (!online) {
                val viewModel = MainViewModel.instance
                // 分类 20 的装扮在对方离线时换成离线图
                val dress = viewModel.findDressByCategory2(20)
                if (dress != null && dress.img != viewModel.backgroundImg) {
                    dress.img = viewModel.backgroundImg
                    viewModel.dressListLiveData.postValue(viewModel.dressList)
                }
            }
        }
        mainViewModel.frameUpdated.observe(this) { changed: Boolean? ->
            if (changed == true) {
                findViewById<ImageView>(R.id.iv_frame_self).showHeadFrame(true, findViewById<ImageView>(R.id.iv_line_self), findViewById<ImageView>(R.id.bg_self))
                findViewById<ImageView>(R.id.iv_frame_self_concise).showHeadFrame(true, findViewById<ImageView>(R.id.iv_line_self_concise), findViewById<ImageView>(R.id.bg_self_concise))
            }
        }
        // Applies the concise or full layout. In the full layout this also calls showHeadInfo,
        // which starts the activity-button fetch.
        updateMemberLayout()
        HiDataBus.with<Any>("pay_pair_vip").observe(this) { }
        HiDataBus.with<HeartGiftDataBean?>("pay_pair_gift").observeSticky(this, PayPairGiftObserver())
    }

    /**
     * Adds the IM message listener, which onDestroy removes. It counts unread messages now that
     * the session exists, and queries online state only when ChatHelper is not yet subscribed.
     */
    fun onImLoggedIn() {
        EMClient.getInstance().chatManager().addMessageListener(imMessageListener)
        refreshUnreadCount()
        val onlineStatusManager = ChatHelper.instance
        if (!onlineStatusManager.subscribed) {
            onlineStatusManager.refreshOnlineState()
        }
    }

    @Subscribe
    fun shareLovePlanSuccess(event: ShareLovePlanEvent) {
    }

    fun initChatConfig() {
        // The chat intent captures the partner id at call time, so a partner id that changes later
        // is not reflected until this runs again.
        val chatIntent = Intent(this, MovieChatActivity::class.java)
        chatIntent.putExtra("conversationId", UserSession.mainBean?.userIdOther)
        chatIntent.putExtra("chatType", 1)
        chatIntent.putExtra("theme_type", 0)
        val chatConfig = ChatConfig.instance
        chatConfig.setChatIntent(chatIntent)
        chatConfig.setNotifyIcon(R.mipmap.ic_launcher)
        val mainBean = UserSession.mainBean
        if (mainBean != null) {
            // Same sexes give BOY_BOY when sexSelf is 1 and GIRL_GIRL otherwise, and different
            // sexes give BOY_GIRL. For example, 2 and 2 give GIRL_GIRL. A null bean leaves the
            // couple type unset.
            if (mainBean.sexSelf == mainBean.sexOther) {
                if (mainBean.sexSelf == 1) {
                    chatConfig.setCoupleType(ShareConfig.CoupleType.BOY_BOY)
                } else {
                    chatConfig.setCoupleType(ShareConfig.CoupleType.GIRL_GIRL)
                }
            } else {
                chatConfig.setCoupleType(ShareConfig.CoupleType.BOY_GIRL)
            }
        }
    }

    fun hideFloatingAd() {
        // Hides the ad view without dismissing it, unlike stopFloatingAd.
        floatingAdView?.let { ViewHelper.setInvisible(it) }
    }

    /**
     * Switches between the concise header and the full layout, and stores the mode so onNewIntent
     * relayouts only when the mode has changed. The concise mode hides the full-layout views, adds
     * a 16dp top margin and makes the status bar transparent. The full mode restores the views and
     * refetches head info.
     */
    fun updateMemberLayout() {
        findViewById<MainMenuView>(R.id.menu_view)
            .updateMenuVisibility()
        if (AppUtil.isSupportedDevice()) {
            ViewHelper.setGone(findViewById<ConstraintLayout>(R.id.layout_avatar))
            ViewHelper.setGone(findViewById<MenuItemView>(R.id.mv_task))
            ViewHelper.setGone(findViewById<MenuItemView>(R.id.iv_notice_board))
            ViewHelper.setGone(findViewById<LinearLayout>(R.id.layout_ad_button))
            ViewHelper.setGone(findViewById<MainHeartView>(R.id.heart_view))
            ViewHelper.setVisible(findViewById<ConstraintLayout>(R.id.cl_head_concise))
            val layoutHead = findViewById<StatusBarLayout>(R.id.layout_head)
            val params = layoutHead.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(0, DimenUtil.dpToPxInt(16), 0, 0)
            layoutHead.layoutParams = params
            applyTransparentStatusBar()
            isMemberLastState = true
        } else {
            ViewHelper.setVisible(findViewById<ConstraintLayout>(R.id.layout_avatar))
            ViewHelper.setVisible(findViewById<MenuItemView>(R.id.mv_task))
            ViewHelper.setVisible(findViewById<LinearLayout>(R.id.layout_ad_button))
            ViewHelper.setVisible(findViewById<MainHeartView>(R.id.heart_view))
            ViewHelper.setGone(findViewById<ConstraintLayout>(R.id.cl_head_concise))
            showHeadInfo()
            val layoutHead = findViewById<StatusBarLayout>(R.id.layout_head)
            val params = layoutHead.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            layoutHead.layoutParams = params
            updateStatusBar(false)
            isMemberLastState = false
        }
    }

    private var isMemberLastState = false

    fun openDressShop() {
        findViewById<MainMenuView>(R.id.menu_view).openDressShop()
    }

    fun openPersonShop(fromOperation: Boolean = false) {
        // fromOperation is true only when an operation intent opens the shop, letting the menu
        // tell that case apart from a user tap.
        findViewById<MainMenuView>(R.id.menu_view).requestHomeShop(fromOperation)
    }

    fun saveShareImage() {
        // Builds the image without a QR code, saves it, adds the file to the media store and shows
        // a toast. talraVexView is restored only when the callback runs. The catch covers
        // exceptions thrown while the build starts, not ones raised later in the Glide callbacks.
        PermissionDialog(this, true) {
            findViewById<MainDressView>(R.id.bg_view).talraVexView?.visibility = View.INVISIBLE
            try {
                buildShareImage { bitmap ->
                    if (viewsLoaded && avatarsLoaded) {
                        val file = FileUtil.saveBitmap(bitmap)
                        findViewById<MainDressView>(R.id.bg_view).talraVexView?.visibility = View.VISIBLE
                        file?.let { ImageUtil.addToMediaStore(it) }
                        ToastUtil.showToast("图片已生成至相册")
                    }
                }
            } catch (e: Exception) {
                findViewById<MainDressView>(R.id.bg_view).talraVexView?.visibility = View.VISIBLE
            }
        }.showPermissionArray("android.permission.WRITE_EXTERNAL_STORAGE")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the gold counter animation, drops pending login retries and detaches the IM
        // listener, printing any exception from the listener removal. When no activities remain,
        // backgroundTime is reset and the online-state subscription ends.
        ViewHelper.cancelAnim(findViewById<TextView>(R.id.main_money_text))
        uiHandler.removeCallbacksAndMessages(null)
        try {
            EMClient.getInstance().chatManager().removeMessageListener(imMessageListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isMainPageShowing = false
        val app = CloserApp.getAppInstance()
        if (app != null && app.activityCount == 0) {
            CloserApp.getAppInstance()?.backgroundTime = 0L
            ChatHelper.instance
                .unsubscribeOnlineState()
        }
    }

    /**
     * Time of the last back press that only showed the exit toast; 0 means none yet.
     */
    var lastBackPressTime: Long = 0
    override fun onBackPressed() {
        // A non-zero drag state blocks leaving until the user saves, and the menu may consume the
        // press first. In the full layout exit needs two presses at most 2000 ms apart. A press at
        // 10000 then one at 11500 exits, while one at 12500 shows the toast again.
        if (findViewById<MainPressDragLayout>(R.id.bg_drag_view).state != 0) {
            ToastUtil.showToast("请保存您的操作")
            return
        }
        if (findViewById<MainMenuView>(R.id.menu_view).handleBackPress()) return

        if (!AppUtil.isSupportedDevice()) {
            // 如果两次按键时间间隔大于2000毫秒，则不退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showToast("再按一次退出程序")
                // 更新lastBackPressTime
                lastBackPressTime = System.currentTimeMillis()
                return
            }
        }
        //关闭背景音乐service
        if (!AppUtil.isSupportedDevice() || !UserSession.isConciseBgMusicChooseMode()) {
            stopService(
                Intent(
                    this,
                    BackgroundMusicService::class.java
                )
            )
        }
        super.onBackPressed()
    }

    /**
     * IM callbacks arrive on an SDK thread, so each handler hops to the UI thread before touching
     * views or shared state.
     */
    private val imMessageListener: EMMessageListener = object : EMMessageListener {
        override fun onMessageReceived(list: MutableList<EMMessage>?) {
            runOnUiThread {
                refreshUnreadCount()
            }
        }

        override fun onCmdMessageReceived(list: MutableList<EMMessage>?) {
            runOnUiThread {
                list?.forEach { message ->
                    val body = message.body as EMCmdMessageBody
                    val action: String? = body.action()

                    when (action) {
                        "movie" -> {
                            val bean = JSON.parseObject(message.getStringAttribute("value"))
                            // Command types 8 and 9 set MovieChatActivity.isInMovie to true and
                            // false. Type 10 sends command 11 back, but only while the chat screen
                            // is showing with themeType 1.
                            when (bean
                                .getJSONObject("data")
                                .getIntValue("type")) {
                                8 -> MovieChatActivity.isInMovie = true

                                9 -> MovieChatActivity.isInMovie = false

                                10 -> {
                                    if (MovieChatActivity.isShowing() && MovieChatActivity.themeType == 1) {
                                        ChatMessageHelper.instance.sendMovieCommand("", 11)
                                    }
                                }
                            }
                        }

                        "remark" -> {
                            val json = JSON.parseObject(message.getStringAttribute("value"))
                            val remarkName = json.getJSONObject("data").getString("remark")
                            ChatConfig.instance
                                .setRemark(remarkName)
                        }

                        "customizeTail" -> {
                        }

                        "vippurchase" -> {
                            // Hides the floating ad only when this user is now VIP, but always
                            // rebuilds the menu adapters.
                            if (AppUtil.isVipValid()) {
                                MainViewModel.instance
                                    .popLive
                                    .postValue(false)
                            }
                            findViewById<MainMenuView>(R.id.menu_view).refreshAdapters()
                        }

                        "desktop" -> {
                            val path = message.getStringAttribute("url")
                            WidgetHelper.instance.sendDesktopImage(this@MainActivity, path)
                        }
                    }
                }
            }
        }

        override fun onMessageRead(list: MutableList<EMMessage>?) {
        }

        override fun onMessageDelivered(list: MutableList<EMMessage>?) {
        }

        override fun onMessageRecalled(list: MutableList<EMMessage>?) {
        }

        override fun onMessageChanged(message: EMMessage?, change: Any?) {
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent reads see the new intent. The guide, the operation, the
        // pending route and a layout-mode change are then handled in the same order as at launch.
        setIntent(intent)
        registerImListeners()
        handleFirstEnter(intent)
        loadMainBeanPost()
        val newState = AppUtil.isSupportedDevice()
        if (newState != isMemberLastState) {
            updateMemberLayout()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationArrive(event: String) {
        // Only the notify_badge_icon string event changes anything: it refreshes the launcher
        // badge. Other string events are ignored.
        if (event == "notify_badge_icon") {
            BadgeUtil.instance.setBadgeCount(this)
        }
    }

    // 动画结束后把视图设为指定的可见性
    inner class VisibilityAnimListener(val view: View, val visibility: Int) : Animator.AnimatorListener {
        /**
         * Visibility changes only when a fade runs to its end; a cancelled fade leaves the view's
         * visibility as it was.
         */
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = visibility
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
}
