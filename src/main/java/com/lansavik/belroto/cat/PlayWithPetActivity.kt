/*
 * Runs a pet-petting screen where dragging on a touch view produces scores, and those scores pick
 * which segment of an SVGA cat animation plays. When the touch ends, the result code goes to
 * PetHandleHelper.feed, and the success, failure or explore callbacks fill a result panel with
 * text and attribute effects. Users without a valid VIP get a server-supplied play count. It drops
 * by one per play, and at zero a one-second Timer counts down to the server's refresh time and
 * then refetches. A rewarded-ad flow (PetAdDialog, preLoadAd, loadPetAd, getAdReward) can add more
 * plays. The listeners, coroutine callbacks and timer all share catState, playCount, the time
 * fields and pendingAd, and initView must run bindViews before initListener.
 */
package com.lansavik.belroto.cat

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.PetAdBean
import com.lansavik.belroto.bean.PetHandleEffectsBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DateUtil
import com.lansavik.belroto.util.DialogManager
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.HiDataBus
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.SHA256Util
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.invisible
import com.lansavik.belroto.util.launchIO
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.dialog.PlayCatTeachDialog
import com.lansavik.belroto.web.WebHelper
import com.opensource.svgaplayer.ISVGALoadedListener
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.utils.SVGARange
import kotlinx.android.synthetic.main.activity_play_with_cat.*
import app.text.spans.SpanBuilder
import app.dialog.ExploreRewardDialog
import app.dialog.PetAdDialog
import app.pay.TaskManager
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.pet.handle.PetHandleHelper
import app.pet.handle.PetState
import app.pet.handle.PetRankDialog
import ads.AdRewardManager
import ad.core.RewardCallback
import plan365.MissionManager
import plan365.ActionCode
import app.log.Logger
import touch.PetTouchResultListener
import click.ClickUtil
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayWithPetActivity : BaseActivity() {
    /**
     * Current animation state. playStateAnimation restarts a frame range only when this changes.
     * The values 96–98 match the touch result codes, 8 marks the limited (tired) state and 7 the
     * idle state.
     */
    private var catState: Int = 7
    /**
     * Set by the loaded listener when an asset finishes loading, and cleared when the user cancels
     * the last result.
     */
    private var videoItem: SVGAVideoEntity? = null
    /**
     * Parallel lists filled in bindViews: the same index in the name, value and tag lists forms
     * one effect row for showPetEffects.
     */
    private val effectNameViews: MutableList<TextView> = ArrayList()
    private val effectValueViews: MutableList<TextView> = ArrayList()
    private val effectTagViews: MutableList<ImageView> = ArrayList()
    /**
     * Gates onProgress so that score-driven frame ranges start only after onLoaded has delivered
     * the current asset. It is reset when the user cancels the last result.
     */
    private var svgaLoaded: Boolean = false
    /**
     * Timer behind the refresh countdown. loadPlayCount (when plays remain), resetPlayCountView
     * and onDestroy cancel it and null it out.
     */
    private var countdownTimer: Timer? = null
    /**
     * The touch start and end times give the petting duration in milliseconds. lastDuration holds
     * the previous one so that a repeated duration is sent as 0.
     */
    private var touchStartTime: Long = 0
    private var touchEndTime: Long = 0
    private var lastDuration: Long = 0
    /**
     * Read from the intent in initView. It switches on the confirm-before-exit dialogs and the
     * explore reward dialog, and the reward dialog's onDismiss clears it.
     */
    private var fromExplore = false
    private var guideId = 0
    private var guideActive = false
    /**
     * Remaining plays for users without VIP. It is loaded from the server, decremented locally
     * after each play, and clamped to 0 when the server reports zero or less.
     */
    private var playCount = 0
    private var adSize = 0
    /**
     * Free refresh interval in milliseconds, converted from the server's free_time seconds.
     * Together with lastPlayTime and refreshStartTime it sets the countdown length.
     */
    private var freeTime = 0L
    private var lastPlayTime = 0L
    private var refreshStartTime = 0L
    /**
     * Ad object delivered by onAdLoaded. onAdCleared and onDestroy reset it to null, and
     * onPurchaseClicked checks it with AdRewardManager.isAdValid before showing.
     */
    private var pendingAd: Any? = null
    /**
     * Latest score from onProgress. onLoaded replays it so that a touch already under way gets the
     * right segment once the full asset has loaded.
     */
    private var motionValue: Int = 7

    override fun getLayoutId() = R.layout.activity_play_with_cat

    /**
     * Reads guideId and starts the idle asset for state 7 before any listener exists.
     */
    override fun initData() {
        guideId = intent.getIntExtra("guideId", 0)
        iv_svga_cat.loadAsset(PetState.instance.resolveAnimation(7))
    }

    /**
     * Wires every view and animation listener. It runs at the end of initView, after fromExplore
     * is read and the effect lists are bound.
     */
    fun initListener() {
        iv_back_arrow.setOnClickListener {
            Reporter.trackEvent("Pet.PettingCat.Return.CK")
            // Clears the stored guide-bubble flag before leaving, so updateGuideBubble keeps the
            // bubble hidden on the next visit.
            PetHandleHelper.instance.setShowGuideBubble(false)
            // In explore mode, leaving needs confirmation: okClick does nothing and only the
            // trailing lambda finishes the activity.
            if (fromExplore) {
                DialogManager.createDialog(
                    this,
                    "提示",
                    resources.getString(R.string.string_next_guide_tips),
                    "继续",
                    "退出",
                    okClick = {}
                ) { finish() }.show()
            } else finish()
        }
        // Undo after a result. It returns the cat to idle or tired, empties the progress bar,
        // re-enables the touch view that onTouchEnd disabled, and hides this button again.
        v_cancel_last.setOnClickListener {
            catState = 7
            if (layout_content.visibility != View.VISIBLE) {
                val animationBack = AnimationUtils.loadAnimation(this, R.anim.play_with_pet_anim_out)
                layout_content.startAnimation(animationBack)
            }
            // Reloads the idle or tired asset, depending on isPlayLimited, in place of the full
            // play asset loaded in onTouchStart.
            updateCatAnimation()
            videoItem = null
            pmb_view.setProgress(0)
            v_cancel_last.visibility = View.INVISIBLE
            ptv_view.isEnabled = true
            // Stops onProgress from starting frame ranges until onLoaded sets this again.
            svgaLoaded = false
            showGuideRank()
            // A user without VIP and with no plays left sees the bubble and the animated hand as a
            // prompt.
            if (!AppUtil.isVipValid() && playCount <= 0) {
                iv_guide_bubble.visible()
                iv_hand.visible()
                iv_guide_bubble.setImageResource(R.drawable.xryd_qp_cat_img)
                val animationHand = AnimationUtils.loadAnimation(this, R.anim.cat_hand_anim)
                iv_hand.startAnimation(animationHand)
            }
        }
        // A tap anywhere hides the rank hint, because showGuideRank only makes it invisible.
        layout_root.setOnClickListener {
            if (iv_guide_rank.isVisible) showGuideRank()
        }
        iv_ranking_list.setOnClickListener {
            if (ClickUtil.isFastClick()) return@setOnClickListener
            Reporter.trackEvent("PettingCat.RankingList.CK")
            // Uses the configured URL when one exists, or else a built-in template with bracketed
            // placeholders. The chosen URL then goes through replaceCommonParams before it is
            // opened full-screen.
            val stringRaw = CloserApp.getUrlMapString("catStrokeRank")
            val url =
                if (stringRaw.isNullOrEmpty()) H5UrlParamUtil.replaceCommonParams("https://app.example/catStrokeRank/#/?userid=[UID]&pairid=[PID]&ov=[OV]&av=[AV]&lng=[LNG]&lat=[LAT]&client=[CLIENT]&token=[TOKEN]&fullscreen=true&backButtonStyle=1&isBounces=false") else stringRaw
            val h5Info = H5UrlParamUtil.replaceCommonParams(url)
            WebHelper.with(this).load(h5Info, " ", R.drawable.pp_cpdd_back_icon, "").setImmersive(true).start()
        }
        iv_teach.setOnClickListener {
            Reporter.trackEvent("Pet.PettingCat.Help.CK")
            PlayCatTeachDialog(this).show()
        }
        // Fires when an asset finishes loading. When limited, it records state 8 without starting
        // a range. Otherwise it plays the range at frame 0 with length 38 and records 98, so a
        // replayed score of 98 does not restart it.
        iv_svga_cat.setISVGALoadedListener(object : ISVGALoadedListener {
            override fun onLoaded(videoItem: SVGAVideoEntity) {
                this@PlayWithPetActivity.videoItem = videoItem
                if (isPlayLimited()) {
                    catState = 8
                } else {
                    iv_svga_cat.startAnimation(SVGARange(0, 38), true)
                    catState = 98
                }
                svgaLoaded = true

                // Catches up with the score reported while the asset was still loading.
                playStateAnimation(motionValue)
            }
        })

        // Only users without VIP get the ad purchase dialog from the play-count area or the add
        // button; for VIP users these taps do nothing.
        ll_play_count.setOnClickListener {
            if (!AppUtil.isVipValid()) onPurchaseClicked()
        }

        iv_add_gold.setOnClickListener {
            if (!AppUtil.isVipValid()) onPurchaseClicked()
        }
        // The bubble opens the purchase dialog only while plays are exhausted.
        iv_guide_bubble.setOnClickListener {
            if (isPlayLimited()) {
                onPurchaseClicked()
            }
        }

        ptv_view.setIPetTouchResultListener(object : PetTouchResultListener {
            override fun onTouchEnd(result: Int) {
                // cat_view is shown only in explore mode, and the first completed touch hides it.
                if (cat_view.isVisible) {
                    cat_view.gone()
                }
                touchEndTime = System.currentTimeMillis()
                reportPettingResult(result)
                v_cancel_last.visibility = View.VISIBLE
                ptv_view.isEnabled = false
                // Measured from onTouchStart; for example, 3000 to 5400 ms gives 2400.
                val duration: Long = touchEndTime - touchStartTime
                // 与上次时长相同时传0
                val startTime: Long = if (duration == lastDuration) 0 else duration
                lastDuration = duration
                // Success path passed to feed. It animates the result panel in, fills the effect
                // rows and, for users without VIP, spends one play.
                val callback: (PetHandleEffectsBean) -> Unit = { effectsBean ->
                    val animationCont = AnimationUtils.loadAnimation(this@PlayWithPetActivity, R.anim.play_with_pet_anim_in)
                    layout_content.startAnimation(animationCont)
                    showPetEffects(effectsBean)
                    if (!AppUtil.isVipValid()) {
                        // Marks when the play was spent; startRefreshCountdown uses this as its
                        // reference point instead of the current time.
                        refreshStartTime = System.currentTimeMillis()
                        playCount--
                        tv_play_count.text = playCount.toString()
                        // The last play just went, e.g. 1 becomes 0, so the refresh countdown
                        // starts at once, without a refetch.
                        if (playCount == 0) startRefreshCountdown()
                    }
                    Logger.debug("Mission365", "complete mission lu_cat")
                    MissionManager.instance.reportMission(
                        this@PlayWithPetActivity,
                        ActionCode.CAT_LU.code
                    )
                    when (result) {
                        // Code 96, which reportPettingResult reports as "uncomfortable": a failure
                        // message, the success-or-failure row shown, the no-feel line hidden.
                        96 -> {
                            tv_title.text = "铲屎官～按摩技术太\n菜了～差评差评"
                            ll_success_or_failed.visibility = View.VISIBLE
                            tv_no_feel.visibility = View.GONE
                        }

                        // Code 97 ("comfortable"): the text shows the duration and the share of
                        // players beaten, both highlighted in the bold font.
                        97 -> {
                            val levelRank = effectsBean.rank
                            // Duration in seconds, e.g. 2345 ms becomes 2.345f before formatting.
                            val duration2Str = DateUtil.formatFloatThreeDecimal((touchEndTime - touchStartTime) / 1000f)
                            // rank is read as a fraction and scaled to a percent, e.g. 0.85 gives
                            // 85 before trimming.
                            val percentStr = DateUtil.formatFloatTrimmed(levelRank * 100)
                            val spanStr = SpanBuilder()
                                .append("按摩得不错，五星好评\n用时")
                                .append(
                                    source = "${duration2Str}s",
                                    color = Color.parseColor("#F45B01"),
                                    typeface = ResourcesCompat.getFont(
                                        this@PlayWithPetActivity,
                                        R.font.din_alternate_bold
                                    )
                                )
                                .append("，战胜了")
                                .append(
                                    source = "${percentStr}%",
                                    color = Color.parseColor("#F45B01"),
                                    typeface = ResourcesCompat.getFont(
                                        this@PlayWithPetActivity,
                                        R.font.din_alternate_bold
                                    )
                                )
                                .append("的铲屎官")
                                .build()
                            tv_title.text = spanStr
                            ll_success_or_failed.visibility = View.VISIBLE
                            tv_no_feel.visibility = View.GONE

                            // The rank hint is shown at most while the helper's flag is set, and
                            // the flag is cleared right after.
                            if (PetHandleHelper.instance.isShowRankTip()) {
                                iv_guide_rank.visible()
                                PetHandleHelper.instance.setShowGuideRank(false)
                            }
                        }

                        // Code 98 ("no sense"): the prompt to try again, with the no-feel line
                        // shown instead of the result row.
                        98 -> {
                            tv_title.text = "铲屎官～你在干什么\n快撸我呀"
                            tv_no_feel.visibility = View.VISIBLE
                            tv_no_feel.text = "毫无感觉，再来一次嘛"
                            ll_success_or_failed.visibility = View.GONE
                        }
                    }
                }
                // Failure path. It switches to Main before touching views and shows the supplied
                // reason in the no-feel line.
                val failureCallback: (String) -> Unit = { failReason ->
                    GlobalScope.launch(Dispatchers.Main) {
                        tv_title.text = "铲屎官～你在干什么\n快撸我呀"
                        tv_no_feel.visibility = View.VISIBLE
                        tv_no_feel.text = failReason
                        ll_success_or_failed.visibility = View.GONE
                        val animationCont = AnimationUtils.loadAnimation(this@PlayWithPetActivity, R.anim.play_with_pet_anim_in)
                        layout_content.startAnimation(animationCont)
                    }
                }
                // Sends the result code and duration (0 when equal to the last one) together with
                // both callbacks and the explore flag. The trailing lambda handles the explore
                // case.
                PetHandleHelper.instance.feed(
                    1,
                    result,
                    startTime,
                    callback,
                    fromExplore,
                    failureCallback
                ) {
                    // Has an effect only in explore mode: it spends a play for users without VIP
                    // and shows the completion message in place of a result.
                    GlobalScope.launch(Dispatchers.Main) {
                        if (fromExplore) {
                            if (!AppUtil.isVipValid()) {
                                playCount--
                                tv_play_count.text = playCount.toString()
                            }
                            tv_title.text = "\"铲屎官，你已经学会怎么撸猫了,记得常来看看我哟~"
                            tv_no_feel.visibility = View.GONE
                            ll_success_or_failed.visibility = View.GONE
                            val animationCont = AnimationUtils.loadAnimation(
                                this@PlayWithPetActivity, R.anim.play_with_pet_anim_in
                            )
                            layout_content.startAnimation(animationCont)
                        }
                    }
                }
                // In explore mode, the task result for guideId builds a reward dialog, which is
                // queued only if the activity is still alive.
                if (fromExplore) {
                    TaskManager.instance.requestTaskResult(guideId) { rawString ->
                        val dialog = ExploreRewardDialog(
                            this@PlayWithPetActivity,
                            this@PlayWithPetActivity,
                            guideId,
                            rawString,
                            onClose = {},
                            onDismiss = {
                            fromExplore = false
                        })
                        if (!isFinishing && !isDestroyed) {
                            dialogQueue.addDialog(dialog)
                        }
                    }
                }
            }

            // Asked before a touch may begin. When plays are exhausted, the touch is refused, the
            // bubble is shown and the purchase dialog opens. guideActive records that the bubble
            // came from here.
            override fun onTouchCheck(canStart: (Boolean) -> Unit) {
                if (isPlayLimited()) {
                    canStart.invoke(false)
                    iv_guide_bubble.setImageResource(R.drawable.xryd_qp_cat_img)
                    iv_guide_bubble.visible()
                    guideActive = true
                    canStart.invoke(false)
                    onPurchaseClicked()
                } else {
                    canStart.invoke(true)
                }
            }

            // originScore fills the progress bar, and score picks the animation segment, but only
            // once the full asset has loaded.
            override fun onProgress(originScore: Int, score: Int) {
                pmb_view.setProgress(originScore)
                motionValue = score
                if (svgaLoaded) playStateAnimation(score)
            }

            // Hides the result panel, loads the full play asset without autoplay (onLoaded then
            // chooses ranges), fades the hand, hides the hints and starts the timing.
            override fun onTouchStart() {
                layout_content.visibility = View.INVISIBLE
                iv_svga_cat.setAutoPlay(false)
                iv_svga_cat.loadAsset("cat_play_full.svga")
                onStartClicked()
                hideGuideViews()
                touchStartTime = System.currentTimeMillis()
            }
        })
        iv_svga_cat.setCallback(object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onRepeat() {
            }

            // When a range ends and plays remain, the player jumps to frame 10 and continues from
            // there; in the limited state it stays on the last frame.
            override fun onFinished() {
                if (!isPlayLimited()) iv_svga_cat.stepToFrame(10, true)
            }

            override fun onPause() {
            }
        })
    }

    /**
     * Reads fromExplore first because the listeners and dialogs depend on it. It then fetches the
     * play count, binds the effect rows and only afterwards installs the listeners.
     */
    override fun initView() {
        fromExplore = intent.getBooleanExtra("isFromExplore", false)
        if (fromExplore) {
            iv_ranking_list.gone()
            iv_teach.gone()
            cat_view.visible()
        } else {
            iv_ranking_list.visible()
            iv_teach.visible()
            cat_view.gone()
        }
        loadPlayCount()
        Reporter.trackEventOnce("Pet.PettingCat.IM")
        val animationHand = AnimationUtils.loadAnimation(this, R.anim.cat_hand_anim)
        iv_hand.startAnimation(animationHand)
        // A successful VIP payment posted on the bus switches the count area to its unlimited look
        // without a refetch.
        HiDataBus.with<Boolean>("VIP_PAY_SUCCESS").observe(this, Observer {
            if (it) resetPlayCountView()
        })
        updateGuideBubble()
        bindViews()
        initListener()
    }
    /**
     * Row 0 pairs tv_second with the motion value and tag, and row 1 pairs tv_first with the
     * friendliness value and tag.
     */
    private fun bindViews() {
        effectNameViews.add(tv_second)
        effectNameViews.add(tv_first)

        effectValueViews.add(tv_score_motion)
        effectValueViews.add(tv_score_friendliness)

        effectTagViews.add(iv_motion_tag)
        effectTagViews.add(iv_friendliness_tag)
    }

    companion object {
        /**
         * Puts the arguments as intent extras. Null values for the optional ones are passed
         * through as they are, so a reader falls back to its own default.
         */
        fun start(
            context: Context,
            petMotion: Int,
            fromExplore: Boolean? = false,
            guideId: Int? = 0,
            guideIcon: String? = ""
        ) {
            Intent(context, PlayWithPetActivity::class.java)
                .putExtra("petMotion", petMotion)
                .putExtra("isFromExplore", fromExplore)
                .putExtra("guideId", guideId)
                .putExtra("guideIcon", guideIcon)
                .also { context.startActivity(it) }
        }
    }

    /**
     * Mirrors the back arrow: in explore mode the system back runs only from the dialog's exit
     * button. The bubble flag is cleared in both cases.
     */
    override fun onBackPressed() {
        if (fromExplore) {
            DialogManager.createDialog(
                this,
                "提示",
                resources.getString(R.string.string_next_guide_tips),
                "继续",
                "退出",
                okClick = {}
            ) { super.onBackPressed() }.show()
        } else super.onBackPressed()
        PetHandleHelper.instance.setShowGuideBubble(false)
    }

    /**
     * Cancelling the timer stops its TimerTask from posting view updates after destruction, and
     * the ad reference is dropped.
     */
    override fun onDestroy() {
        countdownTimer?.cancel()
        countdownTimer = null
        pendingAd = null
        super.onDestroy()
    }

    /**
     * A valid VIP is never limited; anyone else is limited once playCount reaches 0 or less.
     */
    private fun isPlayLimited() = !AppUtil.isVipValid() && playCount <= 0

    /**
     * Claims an ad reward. The request runs on IO and is signed with SHA-256 over
     * "type_userId_createTime_android", e.g. type "a", user "42", time "1000" gives
     * "a_42_1000_android".
     */
    private fun getAdReward(type: String, createTime: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                val user = AppSettings
                // Without a main user bean the block yields null, and the same failure toast as a
                // thrown request follows.
                user.mainBean ?: return@withContext null
                runCatching {
                    ApiManager.getApi().getPetAdReward(mutableMapOf<String, Any>().apply {
                        put("type", type)
                        put("user_id", user.mainBean?.userId ?: "")
                        // createTime must be a numeric string; loadPetAd passes the current time
                        // in seconds.
                        put("create_time", createTime.toLong())
                        put("client", "android")
                        put(
                            "sign",
                            SHA256Util.getSHA256("${type}_${user.mainBean?.userId ?: ""}_${createTime}_android")
                        )
                    })
                }.getOrNull()
            }
            if (result == null) {
                ToastUtil.showToast("获取失败，请稍后再试")
                return@launch
            }
            dismissLoadingDialog()
            runCatching {
                // Only status 200 with data counts as success, and the count is then reloaded from
                // the server. Otherwise the server's msg is shown.
                if (result.status == 200 && result.data != null) {
                    ToastUtil.showToast("领取成功")
                    loadPlayCount()
                } else ToastUtil.showToast(result.msg)
            }
        }
    }

    /**
     * Users without VIP fetch their limits on IO with a loading dialog, and the results are
     * applied on Main. VIP users only get the unlimited view.
     */
    private fun loadPlayCount() {
        if (!AppUtil.isVipValid()) {
            showDefaultLoading()
            GlobalScope.launchIO(
                {
                    dismissLoadingDialog()
                    tv_play_count.text = playCount.toString()
                },
                {
                    val resObj = ApiManager.getApi().getPetOpLimit()!!
                    withContext(Dispatchers.Main) {
                        dismissLoadingDialog()
                        if (resObj.containsKey("status")) {
                            if (resObj.getIntValue("status") == 200) {
                                // A successful fetch resets the countdown reference, so the
                                // refresh interval runs from the moment of this fetch.
                                lastPlayTime = System.currentTimeMillis()
                                // Seconds to milliseconds, e.g. 300 becomes 300000.
                                if (resObj.containsKey("free_time")) freeTime =
                                    resObj.getIntValue("free_time") * 1000L
                                if (resObj.containsKey("count")) {
                                    playCount = resObj.getIntValue("count")
                                    // Zero or negative counts are stored as 0, the bubble is shown
                                    // and the refresh countdown starts.
                                    if (playCount <= 0) {
                                        playCount = 0
                                        iv_guide_bubble.visible()
                                        iv_guide_bubble.setImageResource(R.drawable.xryd_qp_cat_img)
                                        startRefreshCountdown()
                                    } else {
                                        iv_guide_bubble.invisible()
                                        countdownTimer?.cancel()
                                        countdownTimer = null
                                        tv_count_refresh.text = ""
                                        tv_count_refresh.invisible()
                                    }
                                    tv_play_count.text = playCount.toString()
                                    // Swaps between the idle and tired assets to match the new
                                    // count.
                                    updateCatAnimation()
                                }
                                // ad_size is read as a string and parsed; PetAdDialog receives it.
                                if (resObj.containsKey("ad_size")) adSize =
                                    Integer.valueOf(resObj.getString("ad_size"))
                            } else if (resObj.containsKey("msg")) {
                                ToastUtil.showToast(resObj.getString("msg"))
                            }
                        }
                    }
                }
            )
        } else resetPlayCountView()
    }

    /**
     * Unlimited look: no countdown and an empty count over the infinite background. The bubble is
     * hidden only if onTouchCheck showed it.
     */
    private fun resetPlayCountView() {
        if (guideActive) iv_guide_bubble.gone()
        countdownTimer?.cancel()
        countdownTimer = null
        tv_count_refresh.gone()
        tv_play_count.text = ""
        ll_play_count.setBackgroundResource(R.drawable.infinite_icon)
    }

    private fun updateGuideBubble() {
        if (PetHandleHelper.instance.isShowGuideBubble()) iv_guide_bubble.visible() else iv_guide_bubble.invisible()
    }

    /**
     * Fades the hand out when it is visible and leaves it INVISIBLE, so it keeps its layout space.
     */
    private fun onStartClicked() {
        Reporter.trackEvent("Pet.PettingCat.Start.CK")
        val view = iv_hand
        if (view.isVisible) {
            val fadeOut = AnimationUtils.loadAnimation(this@PlayWithPetActivity, R.anim.fade_out)
            fadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    iv_hand.visibility = View.INVISIBLE
                }
            })
            view.startAnimation(fadeOut)
        }
    }

    /**
     * Remaining time = freeTime - (refreshStartTime - lastPlayTime). For example, freeTime 300000
     * with plays used up 60000 ms after the last fetch leaves 240000. The task ticks every 1000 ms
     * on the Timer thread and posts text updates to Main. At 0 or less it refetches the count and
     * cancels itself.
     */
    private fun startRefreshCountdown() {
        // Keeps a reference set by the success callback. Only when none exists does the countdown
        // start from now.
        if (refreshStartTime == 0L) refreshStartTime = System.currentTimeMillis()
        var countdown: Long = freeTime - (refreshStartTime - lastPlayTime)
        Timer().also { countdownTimer = it }.schedule(object : TimerTask() {
            override fun run() {
                if (countdown <= 0) {
                    lifecycleScope.launchIO {
                        withContext(Dispatchers.Main) {
                            tv_count_refresh.text = ""
                            loadPlayCount()
                        }
                    }
                    countdownTimer?.cancel()
                    countdownTimer = null
                    return
                }
                lifecycleScope.launchIO {
                    withContext(Dispatchers.Main) {
                        tv_count_refresh.visible()
                        tv_count_refresh.text = "${DateUtil.formatDurationSmart(countdown)} 后刷新体力"
                    }
                }
                countdown -= 1000
            }
        }, 0, 1000)
    }

    /**
     * Turns autoplay back on and records state 8 with the tired asset when limited, or state 7
     * with the idle asset otherwise.
     */
    private fun updateCatAnimation() {
        iv_svga_cat.setAutoPlay(true)
        val animationToPlay = if (isPlayLimited()) {
            catState = 8
            PetState.instance.getTiredAnimation()
        } else {
            catState = 7
            PetState.instance.resolveAnimation(7)
        }
        iv_svga_cat.loadAsset(animationToPlay)
    }

    /**
     * Maps a score to a frame range given as start frame and length, starting it only on a state
     * change. For example, two successive scores of 97 start the range at frame 39 with length 54
     * once. Scores not listed are ignored.
     */
    private fun playStateAnimation(score: Int) {
        when (score) {
            96 -> {
                if (catState != 96) {
                    iv_svga_cat.startAnimation(SVGARange(103, 32), true)
                    catState = 96
                }
            }

            97 -> {
                if (catState != 97) {
                    iv_svga_cat.startAnimation(SVGARange(39, 54), true)
                    catState = 97
                }
            }

            98 -> {
                if (catState != 98) {
                    iv_svga_cat.startAnimation(SVGARange(10, 28), true)
                    catState = 98
                }
            }

            8 -> {
                if (catState != 8) {
                    iv_svga_cat.startAnimation(SVGARange(5, 51), true)
                    catState = 8
                }
            }

            else -> {

            }
        }
    }

    /**
     * Starts an ad preload every time the dialog opens. On confirm it shows the loaded ad if
     * pendingAd is still valid, or else loads one with showWhenLoaded set.
     */
    private fun onPurchaseClicked() {
        preLoadAd()
        val purchaseDialog = PetAdDialog(this, adSize) {
            // 调用广告平台api，播放广告
            if (AdRewardManager.isAdValid(pendingAd)) {
                AdRewardManager.showRewardVideo(this, pendingAd)
            } else preLoadAd(true)
            it.dismiss()
        }
        purchaseDialog.show()
    }

    /**
     * Fetches the ad config on IO. On success the data field is parsed into PetAdBean and handed,
     * with its type, to loadPetAd; failures are ignored.
     */
    private fun preLoadAd(showWhenLoaded: Boolean = false) {
        lifecycleScope.launchIO({}) {
            val resObj = ApiManager.getApi().getPetAd()
            HttpResponseUtil.handle(resObj, {
                dismissLoadingDialog()
                val type = it.getString("type")
                val ad = Gson().fromJson(it.getString("data"), PetAdBean::class.java)
                loadPetAd(type, ad, showWhenLoaded)
            }, {})
        }
    }

    /**
     * Loads a rewarded video for the bean's platform and position. Its callbacks keep pendingAd
     * current, log a successful show, and request the reward under the condition below.
     */
    private fun loadPetAd(type: String, bean: PetAdBean, showWhenLoaded: Boolean = false) {
        val ext = JSONObject()
        ext.put("adCode", bean.adCode + "_android")
        AdRewardManager.loadRewardVideo(this, bean.posId, ext, bean.platform, object :
            RewardCallback() {
            override fun onShowSuccess(
                isCanceled: Boolean,
                isReceiveReward: Boolean,
                extraInfo: JSONObject?
            ) {
                super.onShowSuccess(isCanceled, isReceiveReward, extraInfo)
                Reporter.trackEvent("PettingCat.AD.SUC", "adprovider", bean.platform, "adid", bean.posId)
            }

            override fun onAdCleared() {
                super.onAdCleared()
                pendingAd = null
            }

            override fun <T> onAdLoaded(o: T?) {
                super.onAdLoaded(o)
                pendingAd = o
            }

            override fun onRewardResult(canceled: Boolean, isPlayEnd: Boolean, extraInfo: JSONObject?) {
                // Only the combination canceled && isPlayEnd requests a reward, with type from the
                // ad config.
                if (canceled && isPlayEnd) {
                    if (!bean.adCode.isNullOrEmpty() && bean.adCode.contains("_")) {
                        val parts = bean.adCode.split("_")
                        if (parts.isNotEmpty()) {
                            // 广告码末段，当前未使用
                            val suffix = parts[parts.size - 1]
                        }
                    }
                    // The time in whole seconds as a string, the format getAdReward converts with
                    // toLong.
                    getAdReward(type, "${System.currentTimeMillis() / 1000}")
                }
            }
        }, isShowDialog = showWhenLoaded)
    }

    /**
     * Queues the rank dialog once while the helper allows it, then clears the helper's dialog
     * flag.
     */
    private fun showRankingGuide() {
        if (PetHandleHelper.instance.isShowGuideRank()) {
            val petRankDialog = PetRankDialog(this, iv_ranking_list)
            dialogQueue.addDialog(petRankDialog)
            PetHandleHelper.instance.setPetRankDialog(false)
        }
    }

    /**
     * Only hides the rank hint, whatever its name suggests.
     */
    fun showGuideRank() {
        iv_guide_rank.invisible()
    }

    /**
     * Clearing guideActive means resetPlayCountView leaves the bubble alone afterwards.
     */
    fun hideGuideViews() {
        iv_guide_bubble.invisible()
        tv_count_refresh.invisible()
        guideActive = false
    }

    /**
     * Fills at most the two bound rows. A null or empty list, or one with more than two effects,
     * leaves the previous rows unchanged.
     */
    private fun showPetEffects(effectBean: PetHandleEffectsBean) {
        val effects = effectBean.effects
        if (effects == null || effects.isEmpty() || effects.size > 2) {
            return
        }
        effects.forEachIndexed { index, effect ->
            // 设置属性名称
            effectNameViews[index].text = PetHandleHelper.instance.attrNames[effect.column]

            // 设置属性值
            val value = effect.value.toString()
            // Zero and positive values get a "+", green text and the up arrow, e.g. 5 becomes
            // "+5"; negative values keep their own minus, e.g. "-3" in red with the down arrow.
            val prefix = if (effect.value >= 0) "+" else ""
            effectValueViews[index].text = "$prefix$value"
            effectValueViews[index].setTextColor(if (effect.value >= 0)Color.parseColor("#54B363")else Color.parseColor("#FF6C5B"))
            effectTagViews[index].setImageResource(
                if (effect.value >= 0) R.drawable.lm_jt_up else R.drawable.cwxq_jt_down
            )
        }
    }

    private fun onDialogDismissed(dialog: Dialog) {
    }
    /**
     * Reports only the three known result codes, with the user id; any other code sends nothing.
     */
    private fun reportPettingResult(result: Int) {
        val value = when (result) {
            96 -> "uncomfortable"
            97 -> "comfortable"
            98 -> "no sense"
            else -> ""
        }
        if (value.isNotEmpty()) Reporter.trackEvent(
            "Pet.PettingCat.Result.IM",
            "result",
            value,
            "uid",
            AppSettings.userId
        )
    }
}
