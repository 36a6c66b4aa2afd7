/*
 * Confirms a completed VIP purchase, renewal or trial. onCreate sets the headline by type, reports
 * a purchase or renewal event to Reporter, then starts loadVipLimitTime. That request fetches VIP
 * info in the background, stores it in AppSettings.vipInfo and passes it to showVipInfo, which
 * fills the content line and button text. The confirm button dismisses the dialog and then calls
 * the dissmiss callback.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.dialog2.BaseDialog
import app.http.ApiManager
import app.http.HttpResponseUtil
import app.log.Logger
import com.blankj.utilcode.util.TimeUtils
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.VipInfoBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.CoroutineScopeKtx
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.ToastUtil
import kotlinx.coroutines.GlobalScope

class VipChargeSuccessDialog(
    ctx: Context,
    val type: Int,
    val chargeChannel: Int,
    val saleLabel: String,
    val choice: String,
    val source: String,
    val money: Int = 0,
    val dissmiss: () -> Unit,
) : BaseDialog(ctx) {

    /**
     * These are the values accepted for type; any other value leaves the headline as the layout
     * defines it and tracks nothing.
     */
    companion object {
        const val TYPE_NEW = 0 //新开通vip

        const val TYPE_RENEW = 1 // 续费

        const val TYPE_TRIAL = 2  //试用
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_vip_charge_success)
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        RollTextUtil.setSingleClickListener(tvConfirm) {
            dismiss()
            dissmiss.invoke()
        }

        // Maps chargeChannel to the pay label used in tracking: 1 is WeChat Pay, 2 is Alipay, and
        // anything else leaves it blank.
        var payType = ""
        if (chargeChannel == 1) {
            payType = "微信支付"
        } else if (chargeChannel == 2) {
            payType = "支付宝支付"
        }

        if (type == TYPE_NEW) {
            findViewById<TextView>(R.id.tv_type).text = "恭喜成为"
            // A positive limit time from the main bean adds a timelimit field written in hours, so
            // 3 becomes "3小时"; otherwise that field is left out. Both new-member events carry the
            // user id, which the renewal event does not.
            val limitTime = AppUtil.getLimitTime(AppSettings.mainBean)
            if (limitTime > 0) {
                Reporter.trackEvent("VIP.Purchase.MemberPopup.IM",
                    "type", payType,
                    "salelabel", saleLabel,
                    "choice", choice,
                    "source", source,
                    "timelimit", "${limitTime}小时",
                    "money", money.toString(),
                    "uid", AppSettings.userId,
                )
            } else {
                Reporter.trackEvent("VIP.Purchase.MemberPopup.IM",
                    "type", payType,
                    "salelabel", saleLabel,
                    "choice", choice,
                    "source", source,
                    "money", money.toString(),
                    "uid", AppSettings.userId,
                )
            }
        } else if (type == TYPE_RENEW) {
            findViewById<TextView>(R.id.tv_type).text = "续费成功"
            Reporter.trackEvent("VIP.Purchase.RenewPopup.IM",
                "type", payType,
                "salelabel", saleLabel,
                "choice", choice,
                "source", source,
                "money", money.toString(),
            )
        } else if (type == TYPE_TRIAL) {
            // A trial only changes the headline and reports no event.
            findViewById<TextView>(R.id.tv_type).text = "试用成功"
        }

        loadVipLimitTime()
    }


    override fun onStart() {
        super.onStart()
        val window = getWindow() ?: return
        val params = window.getAttributes()
        val dm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = dm.defaultDisplay.width
        // The dialog takes 85 percent of the display width, truncated: 1080 px gives 918.
        params.width = (width * 0.85f).toInt()
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.6f

        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun showVipInfo(vipInfoBean: VipInfoBean) {
        // vip_type 4 gets fixed text whatever the type is; every other kind shows the expiry date.
        if (vipInfoBean.vip_type == 4) {
            findViewById<TextView>(R.id.tv_content).setText("一起守护全世界最好的TA~")
            findViewById<TextView>(R.id.tv_confirm).setText("开启会员之旅")
        } else {
            if (type == TYPE_RENEW) {
                findViewById<TextView>(R.id.tv_content).text =
                    "会员有效期延长至：" + TimeUtils.millis2String((vipInfoBean.expire_time.toLong() * 1000L), "yyyy.M.d")
                findViewById<TextView>(R.id.tv_confirm).setText("确定")
            } else {
                findViewById<TextView>(R.id.tv_content).text =
                    "有效期至：" + TimeUtils.millis2String((vipInfoBean.expire_time.toLong() * 1000L), "yyyy.M.d")
                findViewById<TextView>(R.id.tv_confirm).setText("确定")
            }
        }
    }

    /**
     * The request is launched with GlobalScope rather than a scope bound to this dialog. Errors
     * passed to onError are toasted, while a failed response is toasted and logged through
     * failBlock.
     */
    fun loadVipLimitTime() {
        CoroutineScopeKtx.launchIO(
            GlobalScope,
            onError = {
                ToastUtil.showToast(it.toString())
            }
        ) {
            val vipInfoBean = ApiManager.getApi().getVipInfo()
            HttpResponseUtil.executeResponse(
                vipInfoBean,
                successBlock = {
                    AppSettings.vipInfo = it
                    showVipInfo(it)
                },
                failBlock = {
                    ToastUtil.showToast(it)
                    Logger.error("个人中心获取会员信息失败 getVipInfo=====$it")
                }
            )
        }
    }

}
