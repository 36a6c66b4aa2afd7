/*
 * Shows a VIP purchase retention popup with a price or trial offer and a "places left" counter
 * that falls while it is open. onCreate picks the offer text from AppSettings.mainBean and reads
 * the optional VIP_Retain_Cfg JSON for the counter range and limit. It then draws a random start
 * count, records the show and renders it. onStart sizes the window and starts a one-second Timer.
 * Each tick moves to the main thread and lowers the count by 1 to 3, closing the dialog at zero or
 * after 30 seconds. Every rendered count is saved to AppSettings.vipRetainPacket with its time.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import app.text.spans.SpanBuilder
import com.alibaba.fastjson.JSONObject
import com.lansavik.belroto.CloserApp
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.VipRetainPacketBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.web.WebActivity
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VipRetainPacketDialog(
    ctx: Context,
    val source: String,
    val laterBuyClick: () -> Unit,
    val buyClick: () -> Unit,
) : BaseDialog(ctx) {
    /**
     * Read in onCreate before the range and limit are applied. While it is null, the defaults
     * below stay in use.
     */
    var config: JSONObject? = null
    val hostContext = ctx

    // 当前剩余数量
    private var remainingSeconds = 0

    // 定义定时器变量
    private var timer: Timer? = null

    // 默认范围
    var minValue = 989
    /**
     * Both bounds are replaced by the config's firstValue when present. They feed randomInRange
     * for the starting count.
     */
    var maxValue = 323

    // 默认数量
    var limitCount = 1000

    // 开始定时器方法
    fun startTimer() {
        val startTime = System.currentTimeMillis() // 记录开始时间

        timer = Timer()
        // With delay 0 and a 1000 ms period, the first decrement comes right after start, then one
        // follows each second.
        timer!!.schedule(CountdownTask(startTime), 0, 1000)
    }

    // 定时任务类
    private inner class CountdownTask(private val startTime: Long) : TimerTask() {
        override fun run() {
            // The TimerTask runs on the Timer's own thread, so the work is posted to the main
            // dispatcher, where views may be touched and dismiss called.
            GlobalScope.launch(Dispatchers.Main) {
                val currentTime = System.currentTimeMillis()

                // 检查是否超过30秒（30000毫秒）
                if (currentTime - startTime >= 30 * 1000) {
                    // Cancelling before dismiss stops further ticks from being scheduled.
                    cancelTimer()
                    this@VipRetainPacketDialog.dismiss()
                    return@launch
                }

                // 随机减少当前剩余数量 1-3
                val randomDecrement = randomInRange(1, 3)
                remainingSeconds -= randomDecrement

                // A start of 40 that falls by 2 each tick reaches 0 after 20 ticks and closes
                // before the 30 second cap.
                if (remainingSeconds <= 0) {
                    cancelTimer()
                    // 关闭弹窗
                    this@VipRetainPacketDialog.dismiss()
                } else {
                    showRetainCount(remainingSeconds)
                }
            }
        }
    }

    // 结束定时器方法
    private fun cancelTimer() {
        // Nulling the field makes a second call, such as from onDetachedFromWindow after a tick,
        // do nothing.
        timer?.cancel()
        timer = null
    }

    private fun randomInRange(minValue: Int, maxValue: Int): Int {
        // Both bounds are inclusive. For 1 and 3, the range is 3, Math.random()*3+1 lies in [1,4),
        // and toInt truncates it to 1, 2 or 3.
        val range = maxValue - minValue + 1
        return (Math.random() * range + minValue).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_retain_packet)
        Reporter.trackEvent(
            "VIP.Purchase.Retain.IM",
            "source", source,
            "salelabel", AppSettings.mainBean?.memberDescrible ?: ""
        )

        Reporter.trackUiLaunch("会员购买页-挽留弹窗", "正常购买")

         // 获取配置
    config = CloserApp.getJsonByKey("VIP_Retain_Cfg")

       // 判断是否免费或者试用弹窗
        val value = AppSettings.mainBean
        // The trial layout is used only for a trial plan whose sign status is neither 2 nor 3.
        // Otherwise the discount layout is shown.
        if (value != null && value.memberTryoutPlan == 1 && value.tryoutSignStatus != 2 && value.tryoutSignStatus != 3) {//试用
            // 试用
            if (value.tryoutPrice > 0) {
                // 试用

                val discountText = AppUtil.formatFloat((value.tryoutPrice.toFloat() / 100), "0.##")
                // The trial price is divided by 100, so 990 becomes 9.9, and the same text goes
                // into the button label.
                findViewById<TextView>(R.id.tv_discount).text = SpanBuilder()
                    .append(discountText, fontSize = 30)
                    .build()
                findViewById<TextView>(R.id.tv_discount_describe).text = SpanBuilder()
                    .append("元", fontSize = 20)
                    .build()

                findViewById<TextView>(R.id.tv_buy).text = discountText+"元试用"+value.tryoutDays+"天"

                // 动态调整margin
                val params = findViewById<TextView>(R.id.tv_discount_describe).layoutParams as ViewGroup.MarginLayoutParams
                // Only the paid-trial case gives the unit label a 3 dp bottom margin.
                params.bottomMargin = DensityUtil2.dp2px(hostContext, 3f)
            }else{
                findViewById<TextView>(R.id.tv_discount).text = "" // 免费试用
                findViewById<TextView>(R.id.tv_discount_describe).text =  "免费"

                // 根据意图设置按钮文案
                findViewById<TextView>(R.id.tv_buy).text = "免费试用"+ value.tryoutDays + "天"
            }

            findViewById<TextView>(R.id.tv_title).text = "试用会员" + value.tryoutDays + "天"
        }else{
            // Without mainBean, the discount and title are left empty.
            findViewById<TextView>(R.id.tv_discount).text = AppSettings.mainBean?.memberDiscount?.toString() ?: ""
            findViewById<TextView>(R.id.tv_discount_describe).text = "折"
            
            // 设置标题
            findViewById<TextView>(R.id.tv_title).text = AppSettings.mainBean?.memberDescrible
            
            findViewById<TextView>(R.id.tv_buy).text = "特价购买"

        }

        findViewById<TextView>(R.id.tv_buy).setOnClickListener {
            Reporter.trackEvent(
                "VIP.Purchase.Retain.CK",
                "source", source,
                "salelabel", AppSettings.mainBean?.memberDescrible ?: "",
                "pt","特价购买"
            )
            Reporter.trackUiClick("会员购买页-挽留弹窗-解锁全部权益", "正常购买")
            buyClick.invoke()
            // The flag is set on every buy tap, after buyClick has run and before the dialog
            // closes.
            WebActivity.pendingVipResume = true
            dismiss()
        }

        findViewById<TextView>(R.id.tv_later_buy).setOnClickListener {
            Reporter.trackEvent(
                "VIP.Purchase.Retain.CK",
                "source", source,
                "salelabel", AppSettings.mainBean?.memberDescrible ?: "",
                "pt","以后原价买"
            )
            // This button does not close the dialog. That is left to laterBuyClick or the timer.
            laterBuyClick.invoke()
        }

        // 判断是否有firstValue字段

        config?.let {
            // firstValue is read as "min-max", so "20-40" gives 20 and 40. A value without a dash
            // or with non-numeric parts makes the parsing throw.
            if (it.containsKey("firstValue")){
                // 取 - 前后的数据
                minValue = it.getString("firstValue").split("-")[0].toInt()
                maxValue = it.getString("firstValue").split("-")[1].toInt()
            }
        }

        // The count is drawn after the config is applied, so a configured range replaces the
        // defaults.
        remainingSeconds = randomInRange(minValue, maxValue)

        // 每次弹出弹窗就算是一次展示
        recordShow()
        // The starting count is shown and saved before the first tick lowers it.
        showRetainCount(remainingSeconds)

        // 改版文案
        if (!AppUtil.isVipLimitConfigEnabled()) {
            // With the limit config off, the counter view is passed to RollTextUtil.setInvisible,
            // yet ticks still update its text and the saved record.
            findViewById<TextView>(R.id.tv_sub_title).text = "低折扣超划算"
            // 不显示限量的文案
            RollTextUtil.setInvisible(findViewById<TextView>(R.id.tv_content))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ticks stop whenever the window is detached, whether through dismiss or otherwise.
        cancelTimer()
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val params = it.attributes
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // On a 1080 px display, the width is 1080*318/375 = 915 px after integer division.
            val screenWidth = windowManager.defaultDisplay.width

            // 设置为屏幕宽度的318/375
            params.width = screenWidth * 318 / 375
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f

            setCancelable(false)
            setCanceledOnTouchOutside(false)

            // The timer starts after onCreate has set remainingSeconds, so the first tick works on
            // the drawn count.
            startTimer()
        }
    }

    // 每次进入记录展示次数
    fun recordShow(){
        // Runs before showRetainCount, so on the first show it stores the new record with count 1.
        val packet = AppSettings.vipRetainPacket
        if (packet == null){
            AppSettings.saveVipRetainPacket(VipRetainPacketBean(System.currentTimeMillis(), 1, remainingSeconds))
        } else {
            // An existing record only has showTimes raised here. showRetainCount then updates its
            // time and count.
            AppSettings.saveVipRetainPacket(packet.apply {
                showTimes += 1
            })
        }
    }

    // 显示的数字
     fun showRetainCount(count:Int){

         config?.let {
             if (it.containsKey("limitCount")){
                 // limitCount is re-read from the config on every render.
                 limitCount = it.getIntValue("limitCount")
             }
         }

         findViewById<TextView>(R.id.tv_content).text = SpanBuilder()
             .append("限量")
             .append(limitCount.toString(), foregroundColor = Color.parseColor("#FF5A52BD"))
             .append("份，今日仅剩")
             .append(count.toString(),foregroundColor = Color.parseColor("#FF5A52BD"))
             .append("个名额")
             .build()


         val packet = AppSettings.vipRetainPacket
         // Each rendered count is saved with the current time, so retainNumber always holds the
         // last value shown.
         AppSettings.saveVipRetainPacket(if (packet == null){
             VipRetainPacketBean(System.currentTimeMillis(), 1, count)
         } else {
            packet.apply {
                showTime = System.currentTimeMillis()
                retainNumber = count
            }
        })
    }
}
