/*
 * Shows both partners' plan-sharing state and lets the user claim a reward once both have shared.
 * onCreate only sets the layout and outside-tap cancelling. All images, animations and click
 * handlers are set up in onStart, so they are applied again whenever the dialog starts. A claim
 * runs through HomeViewModel.showProgressAndRun. On code 200 it queues a LovePlanPackageDialog on
 * the owning BaseActivity and reloads home and shop data. The redo button opens linkUrl through
 * VipNavigator.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialog2.BaseDialog
import app.mainpage.HomeViewModel
import com.lansavik.belroto.R
import com.lansavik.belroto.base.BaseActivity
import com.lansavik.belroto.bean.NewYearPlanStatusBean
import com.lansavik.belroto.util.AppSettings
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.ToastUtil
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.view.dialog.LovePlanPackageDialog
import shop.ShopDataHelper

/**
 * statusBean must carry non-null activitySelfShare and activityOtherShare, because onStart and the
 * claim handler unwrap both with !!.
 */
class LovePlanDialog(private val dialogContext: Context, private val statusBean: NewYearPlanStatusBean, private val linkUrl: String) : BaseDialog(dialogContext, R.style.DialogTheme2) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_love_plan)
        setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        val lp = window.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 默认大小
        val display = wm.defaultDisplay
        // This is integer arithmetic. On a 1080 px display, 1080 * 318 = 343440, and dividing by
        // 375 gives 915 because the .84 fraction is dropped.
        lp.width = display.width * 318 / 375
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.6f
        // If layout_root's params are not FrameLayout.LayoutParams, the cast throws and the catch
        // discards it, leaving the margin unchanged.
        try {
            // 根布局底部留出 50dp 边距
            val layoutRoot = findViewById<RelativeLayout>(R.id.layout_root)
            val layoutParams = layoutRoot.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin = DimenUtil.dpToPxInt(50)
        } catch (e: Throwable) {
            // no op
        }
        //动画
        showAcquireAnimations()
        // Each placeholder avatar follows that side's stored sex. A value of 1 picks the boy
        // image; any other value, or a missing mainBean, picks the girl image.
        findViewById<ImageView>(R.id.iv_self_head).loadImage(statusBean.avatarSelf, if (AppSettings.mainBean?.sexSelf == 1) R.drawable.default_boy else R.drawable.default_girl, isCircle = true)
        findViewById<ImageView>(R.id.iv_other_head).loadImage(statusBean.avatarOther, if (AppSettings.mainBean?.sexOther == 1) R.drawable.default_boy else R.drawable.default_girl, isCircle = true)
        //显示双方计划状态
        findViewById<ImageView>(R.id.iv_self_share_state).setImageResource(if (statusBean.activitySelfShare!!) R.drawable.lbtc_yfx_img else R.drawable.lbtc_dgx_img)
        findViewById<ImageView>(R.id.iv_other_share_state).setImageResource(if (statusBean.activityOtherShare!!) R.drawable.lbtc_yfx_img else R.drawable.lbtc_dgx_img)

        findViewById<TextView>(R.id.tv_get).setOnClickListener {
            Reporter.trackEvent("Home.LovePlanPopup.Get.CK")
            // There are three outcomes. If only self has shared, a toast is shown and the dialog
            // closes. If both have shared, the claim runs. If self has not shared, the dialog just
            // closes.
            if ((statusBean.activitySelfShare!! && !statusBean.activityOtherShare!!)) {
                ToastUtil.showToast("对方还未生成计划并分享，快去叫他完成吧")
                dismiss()
            } else if (statusBean.activitySelfShare!! && statusBean.activityOtherShare!!) {
                // The callback's code decides the result. 200 closes the dialog, queues the
                // package dialog and reloads home and shop data. 500 closes it and shows the
                // returned message. Any other code leaves the dialog open with a retry toast, so
                // the user can tap again.
                HomeViewModel.instance.showProgressAndRun(dialogContext) { code, msg ->
                    when (code) {
                        200 -> {
                            Reporter.trackEvent("Home.LovePlanGainPopup.IM")
                            dismiss()
                            //领取成功
                            if (dialogContext is BaseActivity && !dialogContext.isFinishing) {
                                dialogContext.dialogQueue.addDialog(LovePlanPackageDialog(dialogContext))
                            }
                            HomeViewModel.instance.refreshHomeData()
                            ShopDataHelper.instance.loadData()
                        }
                        500 -> {
                            dismiss()
                            ToastUtil.showToast(msg)
                        }
                        else -> {
                            ToastUtil.showToast("领取失败，请重试")
                        }
                    }
                }
            } else {
                dismiss()
            }

        }

        findViewById<TextView>(R.id.tv_redo).setOnClickListener {
            VipNavigator.navigate(dialogContext, linkUrl)
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Starts two endless animations. acquire_light spins with the anim_rote resource at constant
     * speed. acquire_star fades between 10% and full opacity over 1 s each way, reversing on every
     * repeat. Each onStart calls this, so both restart whenever the dialog starts.
     */
    fun showAcquireAnimations() {
        val rotate = AnimationUtils.loadAnimation(dialogContext, R.anim.anim_rote)
        val linear = LinearInterpolator()
        rotate.interpolator = linear
        findViewById<ImageView>(R.id.acquire_light).startAnimation(rotate)

        val alphaAnimation = AlphaAnimation(0.1f, 1.0f)
        alphaAnimation.duration = 1000
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatMode = Animation.REVERSE
        findViewById<ImageView>(R.id.acquire_star).startAnimation(alphaAnimation)
    }
}
