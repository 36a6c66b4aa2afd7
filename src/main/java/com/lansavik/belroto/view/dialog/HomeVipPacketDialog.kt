/*
 * Shows a full-screen red-packet popup that counts down five minutes and then turns into a VIP
 * discount offer once discount data comes back. onCreate plays the first SVGA animation, fixes the
 * deadline and starts a 100 ms timer that redraws the remaining time on the main thread. Tapping
 * the layer, or the countdown running out, calls fetchRedPacketInfo. That call stores the member
 * data and either dismisses the popup (discount 0) or switches the views to the claimed state. The
 * claimed flag decides whether tapping the packet opens the VIP page. The timer is stopped on
 * claim and on detach.
 */
package com.lansavik.belroto.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.lansavik.belroto.R
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DateUtils
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.opensource.svgaplayer.SVGAImageView
import app.dialog2.BaseDialog
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.mainpage.HomeViewModel
import app.text.spans.SpanBuilder

class HomeVipPacketDialog(ctx: Context) : BaseDialog(ctx) {

    //剩余时间毫秒
    private val countdownMillis = 60 * 5 * 1000

    //是否已经领取
    private var claimed = false

    //会员折扣
    private var discount : Int = 0

    //倒计时计时器
    private var countdownTimer: Timer? = null

    //截止时间戳毫秒
    private var deadline = 0L

    //会员描述
    private var memberDescription = ""

    private val context = ctx

    /**
     * Exposes the constructor context; used as the context for opening the VIP page.
     */
    val ownerContext: Context get() = context

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_home_vip_red_packet)

        // Impression event sent through trackEventOnce. The click events below use trackEvent and
        // fire on every tap.
        Reporter.trackEventOnce("Home.NotopenRedPacket.Popup.IM")
        val bg = findViewById<SVGAImageView>(R.id.iv_bg)
        bg.loadAsset("home_packet_dialog_01.svga")
        deadline = System.currentTimeMillis() + countdownMillis
        startCountdown()
        RollTextUtil.setVisible(findViewById(R.id.layer_view))
        // Before a claim, a tap reports a click and requests the packet data. After a claim, only
        // the ad event is sent.
        findViewById<View>(R.id.layer_view).setOnClickListener {
            if(!claimed) {
                Reporter.trackEvent("Home.NotopenRedPacket.Popup.CK")
                fetchRedPacketInfo()
            }
            Reporter.trackEvent("AD.XDRC.CK", "ad", "首页弹窗广告", "name", "")
        }
        findViewById<View>(R.id.bg_red).setOnClickListener {
            Reporter.trackEvent("AD.XDRC.CK", "ad", "首页弹窗广告", "name", "")
            // Does nothing until claimed. The sale label joins the description and discount, e.g.
            // "" + 8 + "折" gives "8折".
            if(claimed){
                Reporter.trackEvent("Home.RedPacket.Popup.CK", "salelabel", "$memberDescription${discount}折")
                VipNavigator.openVip(ownerContext, PopupSource.HOME_RED_PACKET_POP)
                // Posted before dismiss, as the close button also does, so HomeViewModel.popLive
                // observers see that the popup finished.
                HomeViewModel.instance.popLive.postValue(true)
                dismiss()
            }

        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            HomeViewModel.instance.popLive.postValue(true)
            dismiss()
        }
    }

    /**
     * Cancels the timer so ticks stop touching this dialog's views once it leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountdown()
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            val params = window.attributes
            val wm = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Full screen, centered, 60% dim. Not cancelable by back or outside tap, so only the
            // close button, the claimed packet or a zero discount dismisses it.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            params.dimAmount =  0.6f
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    /**
     * The callback's object supplies expiry, discount, description and ext, and all four go to
     * AppSettings before the discount is checked.
     */
    fun fetchRedPacketInfo() {
        HomeViewModel.instance.requestDressData(context) {
            val expireTime = it.getLongValue("expire_time")
            discount = it.getIntValue("member_discount")
            memberDescription = it.getString("memberDescrible") ?: ""
            val ext = it.getString("ext") ?: ""
            AppSettings.updateMemberInfo(expireTime, discount, memberDescription, ext)
            // A zero discount means no offer: a toast is shown and the popup closes without
            // entering the claimed state.
            if (discount == 0) {
                ToastUtil.showToast("该红包已经被使用啦~")
                dismiss()
                return@requestDressData
            }else{
                claimed = true
                stopCountdown()
                RollTextUtil.setGone(findViewById(R.id.layer_view))
                // The second animation is set to play a single loop, after which the title image
                // swaps and the subtitle and close button are shown.
                findViewById<SVGAImageView>(R.id.iv_bg).setAnimLoops(1)
                findViewById<SVGAImageView>(R.id.iv_bg).loadAsset("home_packet_dialog_02.svga")
                findViewById<ImageView>(R.id.iv_title).setImageResource(R.drawable.hytc_title_02_img)
                RollTextUtil.setVisible(findViewById<TextView>(R.id.tv_sub_title))
                RollTextUtil.setVisible(findViewById<ImageView>(R.id.iv_close))
                // The subtitle shows the discount at text size 38, between two normal-size spans;
                // a discount of 8 shows "会员8折红包".
                findViewById<TextView>(R.id.tv_sub_title).setText(SpanBuilder()
                    .append("会员")
                    .append(discount.toString()+"折", textSize = 38)
                    .append("红包")
                    .build())

                findViewById<TextView>(R.id.tv_countdown_time).setText("限时2天 每天限量1000份")

            }
        }
    }

    fun startCountdown() {
        // Stopping first keeps at most one timer alive per dialog.
        stopCountdown()
        countdownTimer = Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on a background thread, so each tick moves to
                    // Dispatchers.Main before reading or updating views.
                    GlobalScope.launch(Dispatchers.Main) {
                        if (System.currentTimeMillis() > deadline) {
                            fetchRedPacketInfo()
                            return@launch
                        }
                        // Remaining milliseconds, e.g. a deadline 90500 ms away passes 90500 to
                        // the formatter.
                        val time = DateUtils.formatMinuteSecondMillis(deadline - System.currentTimeMillis())
                        findViewById<TextView>(R.id.tv_countdown_time).setText("请在$time" +"内领取")
                    }
                }
            }, 0, 100)
        }
    }

    fun stopCountdown() {
        // With no timer running this does nothing, so it can be called repeatedly.
        countdownTimer?.cancel()
        countdownTimer = null
    }
}
