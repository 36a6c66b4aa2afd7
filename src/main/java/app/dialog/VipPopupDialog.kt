/*
 * Shows a membership popup whose title, text and button label depend on type. It reports
 * impression and click events and calls onResult after the confirm button closes it. onCreate
 * fills the texts per type, and onStart sizes and styles the window. show clears the matching
 * popup flag on the stored main data and saves it.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import app.dialog2.BaseDialog
import app.mainpage.HomeViewModel
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.Reporter
import kotlinx.android.synthetic.main.dialog_vip_gone.*

class VipPopupDialog(
    ctx: Context,
    private val type: Int,
    private val popBean: HomePopBean? = null,
    private val onResult: () -> Unit
) : BaseDialog(ctx) {
    

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_gone)
        // Only the expired, temporary and trial-expired types change the texts. TYPE_NEAR_EXPIRE,
        // TYPE_GENERIC and any other value keep the layout's texts and log the temporary-popup
        // impression here.
        when (type) {
            TYPE_EXPIRED -> {
                tv_title.text = "糟糕！恋恋会员到期了"
                Reporter.trackEvent("VIP.ExpirePopup.IM")
                tv_content.text = "会员已到期，无法体验会员特权了"
            }

            TYPE_TEMPORARY -> {
                tv_title.text = "特别提示"
                tv_content.text = "会员试用期即将结束，1折开通会员即可享受全部权益"
                tv_confirm.text = "立即开通"
            }

            TYPE_TRIAL_EXPIRED -> {
                tv_title.text = "糟糕！会员试用到期了"
                tv_confirm.text = "立即开通"
                tv_content.text = "会员试用已结束，现在1折开通即可恢复所有全部权益"
            }

            else -> {
                Reporter.trackEvent("VIP.TemporaryPopup.IM")
            }
        }
        setCancelable(true)
        // Each type in this chain logs its own click event, and types not listed log none. The
        // dialog is dismissed before onResult runs.
        tv_confirm.setOnClickListener {
            if (type == TYPE_EXPIRED) {
                Reporter.trackEvent("VIP.ExpirePopup.Buy.CK")
            } else if (type == TYPE_NEAR_EXPIRE) {
                Reporter.trackEvent("VIP.TemporaryPopup.Buy.CK")
            } else if (type == TYPE_TEMPORARY) {
                Reporter.trackEvent("Home.Movablepopup.CK", "name", popBean?.title ?: "试用临期")
            } else if (type == TYPE_TRIAL_EXPIRED) {
                Reporter.trackEvent("Home.Movablepopup.CK", "name", popBean?.title ?: "试用到期")
            }
            dismiss()
            onResult()
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val layoutParams = it.attributes
            val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Integer arithmetic scales the width to 318/375 of the screen. For example, 1080 px
            // gives 343440 / 375 = 915 px, with the remainder dropped.
            val screenW = windowManager.defaultDisplay.width * 318 / 375
            layoutParams.width = screenW
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.dimAmount = 0.6f
            it.setWindowAnimations(R.style.CustomDialogAnimation)
            // Replaces the window background with a transparent colour so only the layout's views
            // are drawn.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun show() {
        super.show()
        // Runs only when stored main data exists. The two expiry types clear their pop flag and
        // call requestMission with the type, and the trial types log through trackEventOnce. The
        // bean is saved for every type.
        AppSettings.mainBean?.let { bean ->
            if (type == TYPE_EXPIRED) {
                bean.vipExpirePop = false
                HomeViewModel.instance.requestMission(TYPE_EXPIRED, bean)
            } else if (type == TYPE_NEAR_EXPIRE) {
                bean.vipNearExpirePop = false
                HomeViewModel.instance.requestMission(TYPE_NEAR_EXPIRE, bean)
            } else if (type == TYPE_TRIAL_EXPIRED) {
                Reporter.trackEventOnce("Home.Movablepopup.IM", "name", "试用到期")
            } else if (type == TYPE_TEMPORARY) {
                Reporter.trackEventOnce("Home.Movablepopup.IM", "name", "试用临期")
            }
            AppSettings.saveMainData(bean)
        }
    }

    companion object {
        const val TYPE_GENERIC = 1
        const val TYPE_NEAR_EXPIRE = 2
        const val TYPE_EXPIRED = 3
        const val TYPE_TEMPORARY = 9
        const val TYPE_TRIAL_EXPIRED = 10

    }


}
