/*
 * Shows a full-screen, non-cancellable reward dialog after an explore step. onCreate fills the
 * button label, picks the reward image and analytics label from guideId, starts the light and star
 * animations, then wires the two buttons. Closing dismisses and then calls onClose. The continue
 * button calls onDismiss, asks ExploreGuideHelper to fetch the explore task list with ctx, then
 * dismisses. Neither callback runs on any other path, because back and outside taps are disabled.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import app.pay.ExploreGuideHelper
import com.lansavik.belroto.R
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.loadImage

/**
 * guideId selects both the per-id drawable and the tracked type, and guideIcon is the image loaded
 * for ids 8 to 14. The default label applies only when textString is omitted; passing null
 * explicitly leaves the button text empty.
 */
class ExploreRewardDialog(
    val ctx: Activity,
    val activty: Activity,
    val guideId: Int,
    val guideIcon: String,
    val textString: String? = "继续探索",
    val onDismiss: () -> Unit,
    val onClose: () -> Unit
) :
    BaseDialog(ctx) {
    /**
     * setContentView must come before the three helper calls, since each looks up views with
     * findViewById and would get no view if the layout were not yet set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_explore_reward)
        findViewById<TextView>(R.id.tv_acquire_get).text = textString
        showAcquireCat(guideId)
        startAnimations()
        bindClickListeners()
    }


    /**
     * Stretches the window to fill the screen with a 60% dim behind it and blocks both the back
     * key and outside taps, so only the two buttons can close the dialog.
     */
    override fun onStart() {
        super.onStart()
        window?.let { w ->
            val lp = w.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val width = wm.defaultDisplay.width
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            lp.dimAmount = 0.6f
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }


    /**
     * Ids 8 through 14 each load guideIcon into the reward image, passing their own drawable as
     * the second argument, and record a one-time ExploreFinish impression with a type label. For
     * example, guideId 10 uses challenge_dz.
     */
    fun showAcquireCat(mIconName: Int) {
        when (mIconName) {
            8 -> {
                findViewById<ImageView>(R.id.iv_acquire_cat).loadImage(guideIcon, R.drawable.icon_cat_guide)
                Reporter.trackEventOnce("Task.ExploreFinish.IM", "type", "猫")
            }

            9 -> {
                findViewById<ImageView>(R.id.iv_acquire_cat).loadImage(guideIcon, R.drawable.home_md_01_img)
                Reporter.trackEventOnce("Task.ExploreFinish.IM", "type", "猫窝")
            }

            10 -> {
                findViewById<ImageView>(R.id.iv_acquire_cat).loadImage(guideIcon, R.drawable.challenge_dz)//默契
                Reporter.trackEventOnce("Task.ExploreFinish.IM", "type", "默契")
            }

            11 -> {
                findViewById<ImageView>(R.id.iv_acquire_cat).loadImage(guideIcon, R.drawable.sticky_dz)//便签
                Reporter.trackEventOnce("Task.ExploreFinish.IM", "type", "便签")
            }

            12 -> {
                findViewById<ImageView>(R.id.iv_acquire_cat).loadImage(guideIcon, R.drawable.air_dz)//距离
                Reporter.trackEventOnce("Task.ExploreFinish.IM", "type", "距离")
            }

            13 -> {
                findViewById<ImageView>(R.id.iv_acquire_cat).loadImage(guideIcon, R.drawable.moive_dz)//电影
                Reporter.trackEventOnce("Task.ExploreFinish.IM", "type", "电影")
            }

            14 -> {
                findViewById<ImageView>(R.id.iv_acquire_cat).loadImage(guideIcon, R.drawable.diary_dz)//日记
                Reporter.trackEventOnce("Task.ExploreFinish.IM", "type", "日记")
            }

            else -> {
                // Any id outside 8 to 14 shows the default cat drawable directly, ignores
                // guideIcon and records no impression.
                findViewById<ImageView>(R.id.iv_acquire_cat)
                    .setImageResource(R.drawable.icon_cat_guide)//默认猫
            }
        }
    }

    /**
     * The light spins with a linear interpolator so each turn runs at constant speed. The star
     * fades from 0.1 to 1.0 alpha over 1000 ms and reverses endlessly, so one full blink takes 2
     * s. The blur layer only gets a static image.
     */
    fun startAnimations() {
        val rotateAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_rote)
        rotateAnim.interpolator = LinearInterpolator() //不停顿
        findViewById<ImageView>(R.id.acquire_light).startAnimation(rotateAnim)
        //透明动画
        val animation: Animation = AlphaAnimation(0.1f, 1.0f)
        animation.duration = 1000  //闪烁频率
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        findViewById<ImageView>(R.id.acquire_star).startAnimation(animation)
        findViewById<ImageView>(R.id.acquire_alpha).setImageResource(R.drawable.fast_blur)
    }

    /**
     * Both buttons track a click with their own type label. The close button dismisses before
     * calling onClose, while the continue button calls onDismiss before dismissing.
     */
    fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            Reporter.trackEvent("ExploreFinish.CK", "type", "关闭")
            dismiss()
            this.onClose()
        }
        findViewById<TextView>(R.id.tv_acquire_get).setOnClickListener {
            Reporter.trackEvent("ExploreFinish.CK", "type", "继续探索")
            onDismiss()
            // Requests the explore task list with the Activity passed in as ctx, before the dialog
            // is dismissed.
            ExploreGuideHelper.instance.getExploreTaskList(ctx)
            dismiss()

        }



    }


}
