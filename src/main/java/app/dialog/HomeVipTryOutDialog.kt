/*
 * Shows a membership trial popup built from a HomePopBean, with a countdown of 3 or 7 days chosen
 * by bean.type_id. onCreate fills the views, reports an impression and starts a java.util.Timer
 * whose ticks run on a background thread and hand each update to the main thread through a
 * coroutine. The join button reports a click, opens the payment page and dismisses. The timer is
 * cancelled both in dismiss and when the window detaches, and startTimer cancels any earlier timer
 * first, so at most one timer runs per dialog.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.binding.VipTryOutBinding
import app.dialog2.BaseDialog
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.H5UrlParamUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RefreshDataUtil
import com.lansavik.belroto.util.UrlConfig
import com.lansavik.belroto.util.VipNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

class HomeVipTryOutDialog constructor(
    val ctx: Context,
    val bean: HomePopBean
) : BaseDialog(ctx) {
    private val binding by lazy { VipTryOutBinding.inflate(layoutInflater) }


    private fun openVipPayment() {
        // Maps type_id to a popup source: 6 is the 3-day trial, 7 the 7-day trial, and any other
        // value is treated as a plain payment popup.
        val source = when (bean.type_id) {
            6 -> PopupSource.VIP_TRY_OUT_3
            7 -> PopupSource.VIP_TRY_OUT_7
            else -> PopupSource.VIP_TRY_OUT_PAY
        }
        // A null target falls back to the default payment URL, and the shared URL parameters are
        // substituted before navigation.
        VipNavigator.open(ctx, H5UrlParamUtil.replaceCommonParams(bean.target ?: UrlConfig.vipPaymentUrl()), source = source.source)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        RefreshDataUtil.refreshMainDataOnly()
        // Uses the bean title as the reported name, or a fixed trial label when the title is null.
        Reporter.trackEvent("Home.Movablepopup.IM", "name", bean.title ?: "会员试用")

        // Only type_id 7 shows 7, and every other value shows 3, the same rule startTimer uses for
        // dayNum.
        binding.tvVipTryDay.text = if (bean.type_id==7) "7" else "3"
        startTimer()

        binding.ivClose.setOnClickListener {
              dismiss()
        }
        binding.tvJoin.setOnClickListener {
            Reporter.trackEvent("Home.Movablepopup.CK", "name", "会员试用")
            openVipPayment()
            dismiss()
        }

        binding.tvJoin.text = bean.button_text ?: "查看权益"
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            attributes.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                dimAmount = 0.6f
            }

            // Neither the back key nor outside touches close the dialog, so it closes only through
            // the close icon or the join button.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

    }

    override fun dismiss() {
        // Stopping first keeps queued ticks from writing to the views after dismissal.
        stopTimer()
        super.dismiss()
    }

    override fun onDetachedFromWindow() {
        // Stops the ticks when the window goes away without dismiss, such as when the host is destroyed.
        stopTimer()
        super.onDetachedFromWindow()
    }

    private var timer: Timer? = null
    /**
     * Incremented on each tick and reset to 0 by stopTimer.
     */
    private var time = 0
    private fun startTimer() {
        stopTimer()
        timer = Timer()
        var dayNum = 3
        if (bean.type_id == 7) dayNum = 7
        // The extra second is used up by the first tick, which fires at once, so the first display
        // is exactly dayNum days. For 3 days, 259,201,000 becomes 259,200,000 ms, which shows 3
        // days 00:00:00. The Int product reaches at most 604,800,000 and fits.
        var times: Long = 24 * 3600 * 1000 * dayNum + 1000L
        // Delay 0 and period 1000 ms give one tick per second on the Timer's own thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // Views may only be changed on the main thread. Each tick's coroutine runs there,
                // and these coroutines also share the captured times variable.
                GlobalScope.launch (Dispatchers.Main) {
                    time++
                    times-=1000
                    var hour: Int
                    var min: Int
                    var sec: Int
                    val data = times/1000
                    // data is whole seconds left. For 90061 this gives 1 day, then 1 hour, 1
                    // minute and 1 second below.
                    hour = (data/3600/24).toInt()
                    binding.tvDayNum.text = hour.toString()
                    hour = (data/3600%24).toInt()
                    // Pads single digits to two characters, so 5 shows as "05".
                    if (hour<10){
                        binding.tvHourNum.text = "0$hour"
                    }else{
                        binding.tvHourNum.text = hour.toString()
                    }
                    min = (data/60%60).toInt()
                    if (min<10){
                        binding.tvMinNum.text = "0$min"
                    }else{
                        binding.tvMinNum.text = min.toString()
                    }
                    sec = (data%60).toInt()
                    if (sec<10){
                        binding.tvSecondNum.text = "0$sec"
                    }else{
                        binding.tvSecondNum.text = sec.toString()
                    }

                }
            }

        }, 0, 1000)
    }

    /**
     * If no timer exists, the null-safe cancel does nothing, so dismiss and detach can both call
     * this.
     */
    private fun stopTimer() {
        time = 0
        timer?.cancel()
        timer = null
    }
}
