/*
 * Shows a non-cancelable dialog that offers to make up a missed daily check-in. When
 * AppUtil.isVipValid() holds, the button spends reSignCoinCost gold through TaskManager. Otherwise
 * onCreate preloads a rewarded video into adResult, and the click either shows that ad or starts a
 * fresh load. A completed reward from either load reaches recordReward, which posts the reward on
 * the IO dispatcher and, if it succeeds, runs onAdFinish one second later. Every click dismisses
 * the dialog, and dismiss clears adResult, so reward callbacks and the request finish after the
 * dialog is gone.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import app.http.ApiManager
import app.pay.TaskManager
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.R
import com.lansavik.belroto.activity.GoldChargeActivity
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.CheckBean
import com.lansavik.belroto.util.ActivityStack
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.SHA256Util
import com.lansavik.belroto.util.ToastUtil
import ad.core.RewardCallback
import ads.AdRewardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReSignDialog : BaseDialog {
    val ctx: Context
    /**
     * Gold price of a make-up check-in. It is shown in the VIP prompt and compared with
     * mainBean.gold before checking in.
     */
    val reSignCoinCost: Int
    val activity: BaseActivity
    /**
     * Passed to TaskManager.checkIn. The delayed reward toast also reads its reward_type and
     * reward_real_num.
     */
    val checkBean: CheckBean

    /**
     * Check-in id, passed to TaskManager.checkIn on the gold path.
     */
    val id: Int
    val name: String?
    val type: Int
    val url: String?
    val adCode: String?
    val adPositionId: String
    val adPlatform: String?
    val num: Int
    /**
     * Runs on the main thread one second after the server accepts an ad reward.
     */
    val onAdFinish: () -> Unit

    // 已加载的激励视频广告
    private var adResult: Any? = null

    /**
     * Parameter names differ from the fields: signId goes to id, pos_id to adPositionId, platform
     * to adPlatform, and rewardNum to num. The dialog is built non-cancelable.
     */
    constructor(
        ctx: Context,
        activty: BaseActivity,
        bean: CheckBean,
        reSignCoinCost: Int,
        signId: Int,
        name: String?,
        rewardType: Int,
        imgUrl: String?,
        adCode: String?,
        pos_id: String,
        platform: String?,
        rewardNum: Int,
        onAdFinish: () -> Unit
    ) : super(ctx, cancelable = false) {
        this.ctx = ctx
        this.activity = activty
        this.checkBean = bean
        this.reSignCoinCost = reSignCoinCost
        this.id = signId
        this.name = name
        this.type = rewardType
        this.url = imgUrl
        this.adCode = adCode
        this.adPositionId = pos_id
        this.adPlatform = platform
        this.num = rewardNum
        this.onAdFinish = onAdFinish

    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_resign)

        // 花费金币补签，否则看视频补签
        if (AppUtil.isVipValid()) {
            // The VIP and non-VIP branches reuse the same two views and differ only in prompt text
            // and button icon.
            findViewById<TextView>(R.id.tv_content).text =
                "当天未签到,是否花费" + reSignCoinCost + "金币补签领取?"
            findViewById<TextView>(R.id.iv_resign_get).setCompoundDrawablesWithIntrinsicBounds(
                ctx.getResources()
                    .getDrawable(R.drawable.ndjp_jb_img), null, null, null
            )
            findViewById<TextView>(R.id.iv_resign_get).setCompoundDrawablePadding(7)
        } else {
            findViewById<TextView>(R.id.tv_content).text = "当天未签到,是否看视频补签领取?"
            findViewById<TextView>(R.id.iv_resign_get).setCompoundDrawablesWithIntrinsicBounds(
                ctx.getResources()
                    .getDrawable(R.drawable.xrqd_sp_img), null, null, null
            )
            findViewById<TextView>(R.id.iv_resign_get).setCompoundDrawablePadding(7)
            // The video is preloaded only for non-VIP users, so a click can often show it at once
            // without waiting for a load.
            showVideoAd()
        }
        bindClickListener()
    }

    protected override fun onStart() {
        super.onStart()
        val win = getWindow()
        // The width, height, gravity and dim values are written into the window's attribute
        // object.
        if (win != null) {
            val lp = win.getAttributes()
            val ws = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dis = ws.getDefaultDisplay()
            dis.getWidth()
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0.6f
            setCancelable(false)
            setCanceledOnTouchOutside(true)
        }
    }

    private fun bindClickListener() {
        findViewById<TextView>(R.id.iv_resign_get).setOnClickListener(
            View.OnClickListener {
                // VIP status is checked again at click time, so it can differ from the branch
                // chosen in onCreate.
                if (AppUtil.isVipValid()) {
                    val mainBean = AppSettings.mainBean
                    // If mainBean is null, nothing happens, but the dialog is still dismissed
                    // below.
                    if (mainBean != null) {
                        if (mainBean.gold >= reSignCoinCost) {
                            checkBean.let { it1 ->
                                TaskManager.instance.checkIn(
                                    id,
                                    ctx, it1
                                )
                            }
                        } else {
                            ToastUtil.showToast("当前金币不足")
                            // When gold is short, the user is sent to the top-up screen instead of
                            // checking in.
                            ctx.startActivity(Intent(ctx, GoldChargeActivity::class.java))
                        }
                    }
                } else {
                    // A valid preloaded ad is shown on the current top activity. If there is no
                    // top activity, nothing is shown.
                    if (AdRewardManager.isAdValid(adResult)) {
                        ActivityStack.getTopActivity()?.let { it1 ->
                            AdRewardManager.showRewardVideo(
                                it1,
                                adResult
                            )
                        }
                    } else {
                        // No usable preloaded ad, so the video is requested again through the
                        // loader's dialog-showing path.
                        showRewardAd()
                    }
                }

                // Runs on every path, so ad and network results are always handled after the
                // dialog closes.
                dismiss()
            })
    }

    private fun showVideoAd() {
        val extra = JSONObject()
        // For example, an adCode of "x" is sent to the loader as "x_android".
        extra.put("adCode", this.adCode + "_android")
        Reporter.trackEvent(
            "Task.buka.ADC.video.REQ",
            "adprovider",
            AppSettings.getCheckAdPlatform(),
            "adid",
            adPositionId
        )
        AdRewardManager.loadRewardVideo(
            activity,
            adPositionId,
            extra,
            adPlatform,
            object : RewardCallback() {
                override fun onAdClose() {
                    super.onAdClose()
                    // Clearing the ad on close or error makes a later click fall back to
                    // showRewardAd instead of reusing a spent or broken ad.
                    adResult = null
                }

                override fun <T : Any?> onAdLoaded(ad: T) {
                    super.onAdLoaded(ad)
                    // Stores the loaded ad so the button click can show it.
                    adResult = ad
                }

                override fun onLoadResult(load: Boolean, fail: Boolean, obj: JSONObject?) {
                    super.onLoadResult(load, fail, obj)
                }

                override fun onReward(have: Boolean, play: Boolean, obj: JSONObject?) {
                    // Only a reward that was both granted and played is recorded.
                    if (have && play) {
                        var channel = ""
                        // The channel is the text before the first underscore. For "a_b_c" it is
                        // "a", and it stays empty when adCode is null, empty or has no underscore.
                        if (!this@ReSignDialog.adCode.isNullOrEmpty() && this@ReSignDialog.adCode!!.contains(
                                "_"
                            )
                        ) {
                            channel =
                                this@ReSignDialog.adCode!!.split("_")[0]
                        }
                        // The second argument is the current Unix time in seconds, such as "1000".
                        recordReward(
                            channel,
                            (System.currentTimeMillis() / 1000).toString()
                        )

                        Reporter.trackEvent(
                            "Task.buka.ADC.video.SUC",
                            "adprovider",
                            AppSettings.getCheckAdPlatform(),
                            "adid",
                            adPositionId
                        )
                    }
                }

                override fun onAdError() {
                    super.onAdError()
                    adResult = null
                }

            }, false, false
        )
    }

    private fun showRewardAd() {
        val extra = JSONObject()
        extra.put("adCode", this.adCode + "_android")
        Reporter.trackEvent(
            "Task.buka.ADC.video.REQ",
            "adprovider",
            AppSettings.getCheckAdPlatform(),
            "adid",
            adPositionId
        )
        // Same request event and reward handling as showVideoAd, but nothing is stored in
        // adResult.
        AdRewardManager.loadRewardVideo(
            activity,
            adPositionId,
            extra,
            adPlatform,
            object : RewardCallback() {
                override fun onAdClose() {
                    super.onAdClose()
                }

                override fun <T : Any?> onAdLoaded(ad: T) {
                    super.onAdLoaded(ad)
                }

                override fun onAdShow() {
                    super.onAdShow()
                }

                override fun onAdClick() {
                    super.onAdClick()
                }

                override fun onLoadResult(load: Boolean, fail: Boolean, obj: JSONObject?) {
                    super.onLoadResult(load, fail, obj)
                }

                override fun onAdError() {
                    super.onAdError()
                }

                override fun onReward(have: Boolean, play: Boolean, obj: JSONObject?) {
                    if (have && play) {
                        var rewardAdName = ""
                        var channel = ""

                        if (!this@ReSignDialog.adCode.isNullOrEmpty() && this@ReSignDialog.adCode!!.contains(
                                "_"
                            )
                        ) {
                            // For "a_b_c", channel becomes "a" and rewardAdName becomes "c".
                            val adArr =
                                this@ReSignDialog.adCode!!.split("_")
                            if (adArr.isNotEmpty()) {
                                channel = adArr[0]
                                rewardAdName = adArr[adArr.size - 1]
                            }
                        }
                        recordReward(channel, (System.currentTimeMillis() / 1000).toString())


                        Reporter.trackEvent(
                            "Task.buka.ADC.video.SUC",
                            "adprovider",
                            AppSettings.getCheckAdPlatform(),
                            "adid",
                            adPositionId
                        )
                    }
                }
            }, isShowDialog = true
        )
    }

    override fun dismiss() {
        // Drops the preloaded ad so it is not held after the dialog closes.
        adResult = null
        super.dismiss()
    }

    private fun recordReward(channel: String, rewardAdName: String) {
        // GlobalScope keeps this coroutine alive after the dialog is dismissed. The network call
        // runs on IO, and the result is handled on Main.
        GlobalScope.launch(Dispatchers.Main) {
            val checkBean = withContext(Dispatchers.IO) {
                // A null mainBean or any exception in the block yields null, which shows the
                // failure toast below.
                val requestDialogBean = AppSettings.mainBean

                if (requestDialogBean != null) {
                    try {
                        val param: MutableMap<String, Any> = LinkedHashMap()
                        param.put("type", channel)
                        param.put("user_id", requestDialogBean.userId ?: "")
                        // rewardAdName holds a seconds timestamp here. Non-numeric text would
                        // throw, be caught, and end as the failure toast.
                        param.put("create_time", rewardAdName.toLong())
                        param.put("client", "android")
                        param.put(
                            "sign",
                            SHA256Util.getSHA256(channel + '_' + (requestDialogBean.userId ?: "") + '_' + rewardAdName + "_android")
                        )
                        ApiManager.getApi().postAdReward(param)
                    } catch (e: Throwable) {
                        null
                    }
                } else {
                    null
                }
            }

            if (checkBean == null) {
                ToastUtil.showToast("获取失败，请稍后再试")
                return@launch
            }
            try {
                // Success needs status 200 and non-null data. Any other response shows the server
                // message.
                if (checkBean.status == 200 && checkBean.data != null) {
                    val handle = Handler()
                    // The response is also named checkBean, so the toast reads the dialog's own
                    // field through this@ReSignDialog, not the server result.
                    val t = Runnable {
                        onAdFinish.invoke()

                        // The gold-change toast is shown only when the dialog's bean has
                        // reward_type 1.
                        if (this@ReSignDialog.checkBean.reward_type == 1) {
                            //金币奖励
                            ToastUtil.showGoldChangeToast(
                                "金币",
                                0,
                                this@ReSignDialog.checkBean.reward_real_num
                            )
                        }
                    }
                    // Waits 1000 ms before running onAdFinish and the toast.
                    handle.postDelayed(t, 1000)


                } else {
                    ToastUtil.showToast(checkBean.msg)
                }
            } catch (e: Throwable) {
            }
        }


    }
}
