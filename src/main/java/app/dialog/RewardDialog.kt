/*
 * Shows a reward popup for a finished task or achievement and pays out gold either through a plain
 * claim or after a rewarded video. onCreate fills in the amounts and the header variant, wires the
 * buttons, logs an impression and preloads a video through loadAd. The claim button asks
 * TaskManager for the mission or achievement reward. The extra button plays the preloaded video if
 * AdRewardManager still reports it valid, or loads and shows a new one through showRewardAd. Both
 * video paths credit the same total after a verified reward and save it one second later. For
 * tasks they also notify ChatMessageHelper and reload task info.
 */
package app.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import ads.AdRewardManager
import ad.core.RewardCallback
import talravex.TalraVexHelper
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.AdConfig
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import app.binding.DialogGoldHeartUpdateNewBinding
import app.log.Logger
import plan365.ActionCode
import plan365.MissionManager
import app.pay.ChatMessageHelper
import app.pay.TaskManager
import app.pay.loadTaskInfoCoroutine
import app.dialog2.BaseDialog

/**
 * isFromAchieve chooses between the achievement and mission reward paths and their event names,
 * while isShowAchive only chooses which extra row is shown. type picks the header. A null adConfig
 * disables both video paths.
 */
class RewardDialog(
    val ctx: BaseActivity,
    val isShowAchive: Boolean = false,
    val achiveValue: Int = 0,
    val achiveId: Int = 0,
    val isFromAchieve: Boolean = false,
    val type: Int = TYPE_SPECIAL,
    val name: String? = "",
    val normalGold: Int = 0,
    val vipGold: Int = 0,
    val adGold: Int = 0,
    val missionCode: String? = "",
    private val adConfig: AdConfig?,
    private val onSuccess: () -> Unit = {},
) : BaseDialog(ctx) {

    private val binding by lazy { DialogGoldHeartUpdateNewBinding.inflate(layoutInflater) }

    // Holds the video object that loadAd preloads. It is cleared when that video closes or the
    // dialog is dismissed, and it is checked with AdRewardManager.isAdValid before reuse.
    private var loadedAd: Any? = null

    companion object {
        const val TYPE_TASK = 0
        const val TYPE_SPECIAL = 1
    }


    // Every close clears the preloaded video, including the closes done by the claim, extra and
    // close buttons and by cancel, since Dialog.cancel ends in dismiss.
    override fun dismiss() {
        loadedAd = null
        super.dismiss()
    }

    // Setting a listener on btnCancel makes taps there get consumed without doing anything.
    private object NoOpClickListener : android.view.View.OnClickListener {
        override fun onClick(v: android.view.View?) {
            // no-op
        }
    }

    // Adds gold to the cached main data and persists it. When AppSettings.mainBean is null the
    // credit is dropped, not queued. loadAd's payout posts this runnable.
    class AddGoldRunnable(private val gold: Int) : Runnable {
        override fun run() {
            val mainData = AppSettings.mainBean
            if (mainData != null) {
                mainData.gold += gold
                AppSettings.saveMainData(mainData)
            }
        }
    }

    // Loads a new video on demand and shows it as soon as it loads. The extra button uses this
    // when no valid preloaded video exists. With no adConfig it only shows a toast.
    private fun showRewardAd() {
        if (adConfig == null) {
            ToastUtil.showToast("任务数据出了点问题~~")
            return
        } else {
            val adObject = JSONObject()
            // The platform receives the configured code with "_android" appended, so "task_gold"
            // is sent as "task_gold_android".
            adObject.put("adCode", adConfig!!.adCode + "_android")
            AdRewardManager.loadRewardVideo(
                ctx,
                adConfig!!.posId,
                adObject,
                adConfig!!.platform,
                object : RewardCallback() {
                    override fun <T : Any?> onAdLoaded(data: T) {
                        super.onAdLoaded(data)
                        // The video is shown on whatever activity is on top when loading finishes.
                        // If there is none, the loaded video is never shown and nothing is kept
                        // for later.
                        ActivityStack.getTopActivity()
                            ?.let { AdRewardManager.showRewardVideo(it, data) }
                    }

                    override fun onReward(
                        isValid: Boolean,
                        isVerified: Boolean,
                        data: JSONObject?,
                    ) {
                        // Only a reward that is both valid and verified pays out. Any other
                        // onReward leaves gold untouched.
                        if (isValid && isVerified) {
                            Reporter.trackEvent(
                                if (isFromAchieve) "Achievement.Rewardpopup.AD.SUC" else "Taskpopup.AD.SUC",
                                "adprovider",
                                adConfig!!.platform
                            )
                            var adType = ""
                            var adSuffix = ""
                            val adCode = adConfig!!.adCode
                            // adType is the text before the first underscore and adSuffix the text
                            // after the last one, so "a_b_c" gives "a" and "c". A code without an
                            // underscore leaves both empty.
                            if (!adCode.isNullOrEmpty() && adCode.contains("_")) {
                                val splitList =
                                    adCode.split("_")
                                if (splitList.isNotEmpty()) {
                                    adType = splitList.get(0)
                                    adSuffix = splitList.get(splitList.size - 1)
                                }
                            }
                            // The payout steps run in the callback handed to getAdReward, not
                            // directly in onReward.
                            TalraVexHelper.getInstance().getAdReward(
                                ctx,
                                adType,
                                adSuffix
                            ) {
                                val goldReward: Int
                                // VIP users get vipGold on top: with normalGold 10, adGold 20 and
                                // vipGold 5, a VIP gets 35 and other users get 30.
                                if (AppUtil.isVipValid()) {
                                    goldReward = normalGold + adGold + vipGold
                                } else {
                                    goldReward = normalGold + adGold
                                }
                                // Set the gold update to appear 1 second after showing immediately
                                Handler(Looper.getMainLooper()).postDelayed(
                                    AddGoldAfterAdRunnable(goldReward),
                                    1000
                                )
                                // onSuccess and the toast run at once, while the saved gold
                                // changes only when the posted runnable runs a second later.
                                onSuccess.invoke()
                                ToastUtil.showGoldChangeToast(
                                    "恭喜获得",
                                    0,
                                    goldReward,
                                    achiveValue
                                )
                                // Achievement rewards skip the mission notification and the task
                                // reload. For tasks the payload looks like
                                // {"goldAdd":30,"name":...}.
                                if (!isFromAchieve) {
                                    val jsonData = JSONObject()
                                    jsonData.put("goldAdd", goldReward)
                                    jsonData.put("name", name)
                                    val data = jsonData.toJSONString()
                                    ChatMessageHelper.instance
                                        .sendCmdWithData("missionUpdateGold", true, data)
                                    TaskManager.instance.loadTaskInfoCoroutine(ctx, true)
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    // Must run after setContentView has attached the binding. The claim and extra buttons both
    // start their work and then dismiss without waiting for it to finish.
    fun bindClicks() {
        this.binding.btnGet.setOnClickListener {
            if (isFromAchieve) {
                Reporter.trackEvent("Achievement.Rewardpopup.CK", "pt", "领取")
            } else {
                Reporter.trackEvent("Taskpopup.CK", "pt", "领取")
            }

            if (isFromAchieve) {
                // The onSuccess passed here is run by TaskManager's callback. It is not tied to
                // the dialog still being open, because dismiss follows right away.
                TaskManager.instance.achievementReward(
                    ctx, achiveId
                ) {
                    onSuccess.invoke()
                }
            } else {
                // A null missionCode or name is sent as an empty string. After a successful
                // mission reward, SUPER_TASK_COIN is also reported to MissionManager.
                TaskManager.instance.missionReward(
                    ctx, missionCode.orEmpty(), name.orEmpty()
                ) {
                    onSuccess.invoke()

                    Logger.info("Mission365", "complete mission ad_reward_gold")
                    MissionManager.instance.reportMission(
                        ctx, ActionCode.SUPER_TASK_COIN.code
                    )
                }
            }
            dismiss()
        }

        this.binding.btnExtra.setOnClickListener {
            if (isFromAchieve) {
                Reporter.trackEvent(
                    "Achievement.Rewardpopup.CK", "pt", "额外领取"
                )
            } else {
                Reporter.trackEvent("Taskpopup.CK", "pt", "额外领取")
            }
            // A reused preloaded video pays out through loadAd's callback. A freshly loaded one
            // pays out through showRewardAd's callback.
            if (AdRewardManager.isAdValid(loadedAd)) {
                ActivityStack.getTopActivity()
                    ?.let { AdRewardManager.showRewardVideo(it, loadedAd) }
            } else {
                showRewardAd()
            }
            // Dismissing here also clears loadedAd. The reward callbacks above do not check
            // whether the dialog is showing, so they still credit gold after it closes.
            dismiss()
        }

        binding.btnCancel.setOnClickListener(NoOpClickListener)
        this.binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    // The ad row shows normalGold plus adGold, which is what a non-VIP viewer receives from a
    // video.
    @SuppressLint("SetTextI18n")
    fun bindViews() {
        binding.tvNormalGoldNum.text = "+$normalGold" //显示基础奖励
        binding.tvAdGoldNum.text = "+${adGold + normalGold}" //显示基础+广告奖励

        // A type other than the two constants leaves the header image and title as the layout
        // defines them.
        when (type) {
            TYPE_TASK -> {
                binding.ivHead.setImageResource(R.drawable.rwlqtc_head_img)
                binding.tvRewardTitle.text = "完成了$name"
                RollTextUtil.setVisible(binding.tvRewardTitle)

            }

            TYPE_SPECIAL -> {
                binding.ivHead.setImageResource(R.drawable.cqlqtc_head_img)
                RollTextUtil.setGone(binding.tvRewardTitle)
            }
        }

        // The achievement row replaces the VIP row, so when isShowAchive is set, vipGold is never
        // displayed even though a VIP video payout still includes it.
        if (isShowAchive) {
            RollTextUtil.setGone(binding.clExtraGold)
            RollTextUtil.setVisible(binding.clExtraAchive)
            binding.tvAchive.text = "+$achiveValue"
        } else {
            RollTextUtil.setVisible(binding.clExtraGold)
            RollTextUtil.setGone(binding.clExtraAchive)
            binding.tvVipGoldNum.text = "+$vipGold"
        }


        // This is adGold as a whole percentage of normalGold, and a normalGold of 0 gives 0
        // instead of dividing by zero. With normalGold 10, adGold 150 gives 1500, shown as a
        // multiple of 15, while adGold 25 gives 250, shown as a percentage.
        var adExtra = if (normalGold != 0) adGold * 100 / normalGold else 0
        if (adExtra >= 1000) {
            binding.tvExtraNum.text = "金币+${adExtra / 100}倍"//转为倍数
        } else {
            binding.tvExtraNum.text = "金币+${adExtra}%"//转为百分数 -->超过1000%即10倍才会显示 “+多少倍”
        }
    }

    // Runnable class for adding gold after ad reward is received
    private class AddGoldAfterAdRunnable(private val goldAdd: Int) : Runnable {
        /**
         * Performs the same credit-and-save as AddGoldRunnable, with the same drop when mainBean
         * is null. showRewardAd's payout posts this one.
         */
        override fun run() {
            val mainData = AppSettings.mainBean
            if (mainData != null) {
                mainData.gold += goldAdd
                AppSettings.saveMainData(mainData)
            }
        }
    }

    // Preloads a video without showing it and keeps it in loadedAd for the extra button. Returns
    // silently when adConfig is null, so the extra button then falls back to showRewardAd and its
    // toast.
    fun loadAd() {
        if (adConfig == null) {
            return
        }
        val adObject = JSONObject()
        adObject.put("adCode", adConfig!!.adCode + "_android")
        AdRewardManager.loadRewardVideo(
            ctx,
            adConfig!!.posId,
            adObject,
            adConfig!!.platform,
            object : RewardCallback() {
                override fun <T : Any?> onAdLoaded(data: T) {
                    super.onAdLoaded(data)
                    loadedAd = data
                }

                // Clearing the reference on close means a video that has already been played is
                // never offered to isAdValid again.
                override fun onAdClosed() {
                    super.onAdClosed()
                    loadedAd = null
                }

                override fun onReward(
                    isValid: Boolean,
                    isVerified: Boolean,
                    data: JSONObject?,
                ) {
                    if (isValid && isVerified) {
                        Reporter.trackEvent(
                            if (isFromAchieve) "Achievement.Rewardpopup.AD.SUC" else "Taskpopup.AD.SUC",
                            "adprovider",
                            adConfig!!.platform
                        )

                        // Only the part before the first underscore is used here. The other
                        // getAdReward argument is the current time instead of the code's last
                        // part.
                        var adType = ""
                        val adCode = adConfig!!.adCode
                        if (!adCode.isNullOrEmpty() && adCode.contains("_")) {
                            val splitList =
                                adCode.split("_")
                            if (splitList.isNotEmpty()) {
                                adType = splitList.get(0)
                            }
                        }
                        // The time is whole Unix seconds as text: 12345678 milliseconds becomes
                        // "12345".
                        val time = (System.currentTimeMillis() / 1000).toString()

                        TalraVexHelper.getInstance().getAdReward(ctx, adType, time
                        ) {
                            var goldReward: Int
                            if (AppUtil.isVipValid()) {
                                goldReward = normalGold + adGold + vipGold
                            } else {
                                goldReward = normalGold + adGold
                            }

                            // Set the gold update to appear 1 second after showing immediately
                            Handler(Looper.getMainLooper()).postDelayed(
                                AddGoldRunnable(goldReward), 1000
                            )

                            // Ensure the success callback is called
                            onSuccess.invoke()

                            ToastUtil.showGoldChangeToast("恭喜获得", 0, goldReward, achiveValue)

                            // Unlike showRewardAd's payout, this path also logs and reports
                            // SUPER_TASK_COIN for tasks.
                            if (!isFromAchieve) {
                                val jsonData = JSONObject()
                                jsonData.put("goldAdd", goldReward)
                                jsonData.put("name", name)
                                val data = jsonData.toJSONString()

                                ChatMessageHelper.instance
                                    .sendCmdWithData("missionUpdateGold", true, data)

                                Logger.info("Mission365", "complete mission ad_reward_gold")
                                TaskManager.instance.loadTaskInfoCoroutine(ctx, true)
                                MissionManager.instance.reportMission(
                                    ctx, ActionCode.SUPER_TASK_COIN.code
                                )
                            }
                        }

                    }
                }

            }
        )
    }

    // setContentView must come before bindViews and bindClicks, which touch the bound views.
    // Preloading starts only on creation, so a quick tap on the extra button may find no valid
    // video and load a new one.
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        bindViews()
        bindClicks()
        Reporter.trackEvent(if (isFromAchieve) "Achievement.Rewardpopup.IM" else "Taskpopup.IM")
        loadAd()
    }

    // These settings are applied only when a window exists. They dim the background and let a back
    // press or an outside touch close the dialog through the overridden dismiss.
    override fun onStart() {
        super.onStart()
        window?.let {
            val attributes = it.attributes
            attributes.dimAmount = 0.6f
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
