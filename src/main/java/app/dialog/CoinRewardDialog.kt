/*
 * Shows a reward popup with a coin bean's title, content and gold amount, playing a spinning light
 * and a pulsing star behind them. The layout is set once in onCreate, while onStart sizes the
 * window, restarts the animations and fills the texts each time the dialog starts. Clicking the
 * button reports an event, shows a LoadingDialog and requests the user reward through launchIO. A
 * status of 200 closes the popup, 500 shows the server message and closes it, and any other result
 * only shows the message so the user can tap again.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import app.http.ApiManager
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.NewYearCoinBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.launchIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext

class CoinRewardDialog(
    ctx: Context,
    private val coinBean: NewYearCoinBean
) : BaseDialog(ctx, R.style.DialogTheme2) {

    private fun startAnimations() {
        // The rotation from anim_rote gets a linear interpolator so the light turns at a steady
        // speed instead of easing at each cycle.
        val anim = AnimationUtils.loadAnimation(context, R.anim.anim_rote)
        val lin = LinearInterpolator()
        anim.interpolator = lin
        findViewById<ImageView>(R.id.acquire_light).startAnimation(anim)
        // The star fades from 10% to full opacity over one second, then reverses, repeating until
        // the view is cleared.
        val alphaAnimation = AlphaAnimation(0.1f, 1.0f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        findViewById<ImageView>(R.id.acquire_star).startAnimation(alphaAnimation)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_year_coin)
        // Outside touches are ignored, so only the reward response paths close the popup.
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        window.attributes.apply {
            // The width is 318/375 of the display width with integer division, e.g. 1080 px gives
            // 1080 * 318 / 375 = 915 px.
            width = ((context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.width * 318 / 375)
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
            dimAmount = 0.6f
        }

        startAnimations()

        findViewById<TextView>(R.id.tv_title).apply {
            text = coinBean.title
        }

        findViewById<TextView>(R.id.new_year_text).apply {
            text = coinBean.content
        }

        findViewById<TextView>(R.id.new_year_give_coin).apply {
            text = buildString {
                append("+")
                append(coinBean.gold)
            }
        }

        findViewById<TextView>(R.id.new_year_btn).setOnClickListener {
            Reporter.trackEvent("Home.GoldPopup.Get.CK")
            LoadingDialog(context).apply {
                show()
                // The first lambda shows a failure toast and closes the loading dialog; the
                // trailing block performs the request.
                GlobalScope.launchIO(
                    {
                        ToastUtil.showToast("领取失败")
                        dismiss()
                    }
                ) {
                    // Without a user id, only the loading dialog closes; no request is sent and
                    // the reward popup stays open.
                    if (AppSettings.userId.isNullOrEmpty()) {
                        dismiss()
                        return@launchIO
                    }
                    val result = ApiManager.getApi().getUserReward()
                    // The loading dialog is closed before branching, so it goes away whatever
                    // status comes back.
                    dismiss()
                    when {
                        result?.status == 200 -> {
                            withContext(Dispatchers.Main) {
                                // The qualified receiver is needed because a bare dismiss() here
                                // resolves to the LoadingDialog from the apply block.
                                this@CoinRewardDialog.dismiss()
                            }
                        }
                        result?.status == 500 -> {
                            withContext(Dispatchers.Main) {
                                ToastUtil.showToast("${result?.msg}")
                                this@CoinRewardDialog.dismiss()
                            }
                        }
                        else -> {
                            // Any other status, including a null result, keeps the popup open
                            // after showing the message.
                            withContext(Dispatchers.Main) {
                                ToastUtil.showToast("${result?.msg}")
                            }
                        }
                    }
                }
            }
        }
    }
}
