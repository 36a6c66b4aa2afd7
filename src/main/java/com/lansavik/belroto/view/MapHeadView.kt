/*
 * Shows a map head: it inflates a layout, exposes its child views, and switches the strip under
 * the head between an update-time row and a pair-reminder panel whose height can be animated. It
 * also swaps between a small and a big phone-state SVGA, and shows a VIP prompt bubble to
 * non-members. Taps are handled in onClick. Some open a dialog or the VIP page directly, and
 * others go to the MapHeadCallback set through setClickListener. Until that callback is set, those
 * taps do nothing.
 */
package com.lansavik.belroto.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.MapHeadOtherItemBinding as ItemMapHeadOtherBinding
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.lansavik.belroto.view.dialog.LocationDelayDialog
import com.opensource.svgaplayer.SVGAImageView

class MapHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    val ctx: Context get() = context

    /**
     * Inflating with attachToRoot true adds the layout as this FrameLayout's child. It is declared
     * before the init block, so the views exist before bindClickListeners runs.
     */
    private val binding: ItemMapHeadOtherBinding =
        ItemMapHeadOtherBinding.inflate(LayoutInflater.from(context), this, true)

    // 公开绑定视图引用
    val head: ImageView get() = binding.mapImgOther
    val headBg: ImageView get() = binding.bgMapHeadGirl
    val deny: ImageView get() = binding.ivLocationDenyOther
    val updateTime: TextView get() = binding.mapRecentTime
    val signal: ImageView get() = binding.ivLocationSignalOther

    // 配对提醒
    val remindLayout: ConstraintLayout get() = binding.clMapPairRemind
    val remindTitle: TextView get() = binding.tvRemind
    val remindContent: TextView get() = binding.tvRemindContent

    private var callback: MapHeadCallback? = null

    /**
     * Starts at 0, so showSmallPhoneState does nothing until showBigPhoneState has run once.
     */
    private var phoneStateMode = 0 // 0=小, 1=大

    // 内容高度计算相关
    var isRemindExpand = true
    var pairRemindTotalHeight: Int = 0
    var pairRemindTitleHeight: Int = 0

    init {
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.mapRecentTime.setOnClickListener(this)
        binding.ivLocationSignalOther.setOnClickListener(this)
        binding.tvSendRemind.setOnClickListener(this)
        binding.btnTryUse.setOnClickListener(this)
        binding.tvPhoneContent.setOnClickListener(this)
        binding.btnPhoneClose.setOnClickListener(this)
    }

    /**
     * 手机状态提示是否可见
     */
    val isUsePhoneVisible: Boolean
        get() = binding.clMapUsePhone.isVisible

    /**
     * 展示小手机状态SVGA（距离可见时）
     */
    fun showSmallPhoneState() {
        // Loading only on a mode change keeps repeated calls from reloading and restarting the
        // same SVGA.
        if (phoneStateMode == 1) {
            binding.ivUsePhoneState.visible()
            binding.ivUsePhoneState.loadAsset("use_phone_small.svga")
            phoneStateMode = 0
        }
    }

    /**
     * 展开配对提醒区域
     */
    fun showRemindLayout() {
        (binding.mapRecentTime.parent as View).gone()
        binding.llRecentTime.gone()
        binding.clMapPairRemind.visible()
    }

    /**
     * 展示更新时间
     */
    fun showUpdateTime(time: String) {
        binding.mapRecentTime.text = time
        (binding.mapRecentTime.parent as View).visible()
        binding.mapRecentTime.visible()
        binding.clMapPairRemind.gone()
    }

    /**
     * 测量配对提醒区域高度
     */
    fun getRemindHeight() {
        // UNSPECIFIED specs let the panel and title report their natural size, free of any parent
        // limits.
        remindLayout.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        remindTitle.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        pairRemindTotalHeight = remindLayout.measuredHeight
        // Adds 15 dp, converted to pixels by DimenUtil, to the title's height. A caller can use
        // this as the collapsed height.
        pairRemindTitleHeight = remindTitle.measuredHeight + DimenUtil.dpToPxInt(15)

        // Fixing an explicit height here means later frames of animateRemindHeight only replace
        // this value.
        remindLayout.layoutParams.height = pairRemindTotalHeight
        remindLayout.requestLayout()
    }

    /**
     * 展示展开/收起动画
     */
    fun animateRemindHeight(start: Int, end: Int) {
        // The view must be created with an Activity context, because this cast throws for any
        // other context.
        if ((context as Activity).isFinishing || (context as Activity).isDestroyed) return

        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener { valueAnimator ->
            if ((ctx as Activity).isFinishing || (ctx as Activity).isDestroyed) return@addUpdateListener
            val value = valueAnimator.animatedValue as Int
            binding.clMapPairRemind.layoutParams.height = value
            binding.clMapPairRemind.requestLayout()
            // Called on every frame, so the host can follow the panel's changing height.
            callback?.onRemindAnimating()
        }
        animator.duration = 250L
        animator.start()
        // Flipped when the animation starts, not when it ends. So a call from 300 to 85 sets the
        // flag to false while the panel is still shrinking.
        isRemindExpand = !isRemindExpand
    }

    /**
     * 关闭手机状态提示
     */
    fun hideUsePhoneLayout() {
        binding.clMapUsePhone.gone()
    }

    /**
     * 展示大手机状态SVGA
     */
    fun showBigPhoneState() {
        if (phoneStateMode == 0) {
            binding.ivUsePhoneState.visible()
            binding.ivUsePhoneState.loadAsset("use_phone_big.svga")
            phoneStateMode = 1
        }
    }

    /**
     * 非会员时展示手机状态提示气泡
     */
    fun showUsePhonePrompt() {
        // The bubble and its tracking event happen only while AppUtil.isVipValid() returns false.
        if (!AppUtil.isVipValid()) {
            binding.clMapUsePhone.visible()
            Reporter.trackEvent("查看距离-手机状态提示气泡")
        }
    }

    /**
     * 设置事件回调：定位信号、发送提醒、关闭手机状态提示、提醒区域动画
     */
    fun setClickListener(callback: MapHeadCallback) {
        this.callback = callback
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.mapRecentTime.id -> {
                LocationDelayDialog(context).show()
            }

            binding.ivLocationSignalOther.id -> {
                callback?.onSignalClick()
            }

            binding.tvSendRemind.id -> {
                callback?.onSendRemindClick()
            }

            binding.clMapPairRemind.id -> {
            }

            // Both the button and the bubble text report the same click and open the VIP page with
            // the PHONE_STATE source.
            binding.btnTryUse.id, binding.tvPhoneContent.id -> {
                Reporter.trackUiClick("查看距离-手机状态提示气泡-立即体验")
                VipNavigator.openVip(context, PopupSource.PHONE_STATE)
            }

            binding.btnPhoneClose.id -> {
                // Hidden before the callback runs, so the callback already sees isUsePhoneVisible
                // as false.
                binding.clMapUsePhone.gone()
                callback?.onPhoneCloseClick()
            }
        }
    }

    /**
     * Implemented by the host. onRemindAnimating fires once per animation frame, and the others
     * fire once per tap.
     */
    interface MapHeadCallback {
        fun onSignalClick()
        fun onSendRemindClick()
        fun onPhoneCloseClick()
        fun onRemindAnimating()
    }
}
