/*
 * Lays out a stacked avatar from layout_head_view: head image, placeholder, SVGA animation,
 * background, background line, avatar frame, online dot and red dot. Sizes and optional resources
 * come from the HeadView styled attributes, which init reads once before calling applyLayoutSizes
 * to push them into the children's layout params. Changing the public size fields later has no
 * effect until applyLayoutSizes runs again. The frame, sign, default-avatar and margin methods
 * read UserSession.mainBean and choose its self or other fields by a flag. With no bean they load
 * nothing, leave the frame hidden, or fall back to zero margins.
 */
package com.lansavik.belroto.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.lansavik.belroto.R
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.UserSession
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.loadCircle
import com.lansavik.belroto.util.loadImage
import com.lansavik.belroto.util.loadWithCache
import com.lansavik.belroto.util.visible
import kotlinx.android.synthetic.main.layout_head_view.view.*

class HeadView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,

) : FrameLayout(ctx, attrs, defStyleAttr) {

    // 基础尺寸
    var headWidth: Int = 55
    var headHeight: Int = 55
    // Zero until init reads it. The default there is 1.375 times the head size, so a 55 px head
    // gets a 75 px frame (75.625 truncated).
    var frameWidth: Int = 0
    var frameHeight: Int = 0
    // Resource ids are read with a default of 0, so after init they are non-null and 0 means
    // absent; applyLayoutSizes skips any that equal 0.
    var bgLine: Int? = null
    var svgaAnim: String? = null
    var bgDrawable: Int? = null

    // 背景参数
    var bgWidth = 0
    var bgHeight = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_head_view, this, true)
        // 获取自定义属性
        val typedArray = ctx.obtainStyledAttributes(attrs, R.styleable.HeadView, defStyleAttr, 0)

        // 获取头像大小
        headWidth = typedArray.getDimensionPixelSize(7, 55)
        // The numeric first arguments are indices into the HeadView styleable array. The 55 and 57
        // fallbacks are returned as raw pixels, not scaled by density.
        headHeight = typedArray.getDimensionPixelSize(6, 55)

        // 获取头像框大小
        frameWidth = typedArray.getDimensionPixelSize(
            5,
            (headWidth * 1.375f).toInt() // 默认为头像的1.375倍
        )
        frameHeight = typedArray.getDimensionPixelSize(
            4,
            (headHeight * 1.375f).toInt()
        )


        // 获取背景相关属性
        bgLine = typedArray.getResourceId(0, 0)
        svgaAnim = typedArray.getString(8)
        bgDrawable = typedArray.getResourceId(3, 0)
        bgWidth = typedArray.getDimensionPixelSize(2, 57)
        bgHeight = typedArray.getDimensionPixelSize(1, 57)


        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used after recycle.
        typedArray.recycle()

        // 应用布局尺寸
        applyLayoutSizes()
    }

    fun hideBackground() {
        iv_bg.gone()
    }

    fun hideVip() {
        iv_vip.gone()
    }

    // Every layer is sized from the head size: the line is 3 dp smaller, the animation 2 dp
    // larger, and the frame takes frameWidth and frameHeight. iv_bg's final size is set by the
    // last block.
    fun applyLayoutSizes() {
        // 设置头像大小
        img_head.apply {
            layoutParams = layoutParams.apply {
                width = headWidth
                height = headHeight
            }
        }
        // 设置占位层尺寸
        red_placeholder_view.apply {
            layoutParams = LayoutParams(headWidth, headHeight)
        }


        // 处理SVGA动画
        svgaAnim?.takeIf { it.isNotEmpty() }?.let {
            // Runs only for a non-empty asset name; with no attribute, getString returned null and
            // this is skipped.
            anim_head.loadAsset(it)
        }

        // 设置背景线
        bgLine?.takeIf { it != 0 }?.let {
            iv_bg_line.setBackgroundResource(it)
        }

        // 设置背景图片
        bgDrawable?.takeIf { it != 0 }?.let { bgResId ->
            iv_bg.visible()
            iv_bg.layoutParams = LayoutParams(bgWidth, bgHeight)
            iv_bg.setImageResource(bgResId)
        }

        // 设置背景线尺寸
        iv_bg_line.apply {
            layoutParams = layoutParams.apply {
                width = headWidth - DimenUtil.dpToPxInt(3)
                height = headHeight - DimenUtil.dpToPxInt(3)
            }
        }

        // 设置头像框尺寸
        iv_vip.apply {
            layoutParams = layoutParams.apply {
                width = frameWidth
                height = frameHeight
            }
        }

        anim_head.apply {
            layoutParams = layoutParams.apply {
                width = headWidth + DimenUtil.dpToPxInt(2)
                height = headHeight + DimenUtil.dpToPxInt(2)
            }
        }
        // With a background drawable, iv_bg keeps bgWidth and bgHeight; otherwise it is head size
        // plus 2dp.
        iv_bg.apply {
            val hasBg = bgDrawable?.takeIf { it != 0 } != null
            layoutParams = layoutParams.apply {
                width = if (hasBg) bgWidth else headWidth + DimenUtil.dpToPxInt(2)
                height = if (hasBg) bgHeight else headHeight + DimenUtil.dpToPxInt(2)
            }
        }
    }

    // Whatever showVisible is, a non-empty img shows and loads the frame and hides the line and
    // background. An empty img hides the frame and shows the line and background.
    fun showAvatarFrame(showVisible: Boolean, img: String) {
        iv_vip.visible()
        iv_vip.loadImage(img)
        if (showVisible) {
            if (img.isNotEmpty()) { // 有头像框
                iv_vip.visible()
                iv_bg_line.gone()
                iv_vip.loadImage(img)
                hideBackground()
            } else {
                iv_vip.gone()
                iv_bg_line.visible()
                showBackground()
            }
        } else {
            if (img.isNotEmpty()) { // 有头像框
                iv_vip.visible()
                iv_bg_line.gone()
                iv_vip.loadImage(img)
                hideBackground()
            } else {
                iv_vip.gone()
                iv_bg_line.visible()
                showBackground()
            }
        }

    }

    fun showBackground() {
        iv_bg.visible()
    }

    /**
     * 更新签名显示
     */
    fun updateSign(isSelfData: Boolean) {
        // When no session bean exists, nothing is loaded.
        UserSession.mainBean?.let { mainBean ->
            val sideBelt = if (isSelfData) mainBean.userSelfSign else mainBean.userOtherSign
            iv_gay_sign.loadCircle(sideBelt)
        }


    }

    fun setHeadResource(resource: Int) {
        img_head.setImageResource(resource)
    }

    fun loadHeadFile(file: Uri, selfData: Boolean) {
        img_head.loadImage(file, head = true, selfData = selfData)
    }

    // A sex of 1 uses default_boy as the fallback image; any other value, including 0, uses
    // default_girl.
    fun loadHeadImage(img: String, sex: Int) {
        img_head.loadWithCache(img,  if (sex == 1) R.drawable.default_boy else R.drawable.default_girl)
    }

    fun loadHeadImageBySex(img: String, selfData: Boolean) {
        UserSession.mainBean?.let { mainBean ->
            val sex = if(selfData)  mainBean.sexSelf else  mainBean.sexOther
            img_head.loadWithCache(img,  if (sex == 1)R.drawable.default_boy else R.drawable.default_girl)
        }
    }

    fun playHeadAnim(selfData: Boolean) {
        if (selfData) {
            anim_head.loadAsset("head_self.svga")
        } else {
            anim_head.loadAsset("head_other.svga")
        }
    }

    /**
     * 根据当前数据，更新头像框
     */
    fun showFrameFromBean(isSelfData: Boolean) {
        // Hidden first so the frame stays hidden when no session bean exists.
        iv_vip.gone()
        UserSession.mainBean?.let { mainBean ->

            if (isSelfData) {
                if (mainBean.avatarFrameSelf.isNotEmpty()) { // 有头像框
                    iv_vip.visible()
                    iv_bg_line.gone()
                    iv_vip.loadImage(mainBean.avatarFrameSelf)
                    hideBackground()
                } else {
                    iv_vip.gone()
                    iv_bg_line.visible()
                    showBackground()
                }
            } else {
                if (mainBean.avatarFrameOther.isNotEmpty()) {
                    iv_vip.visible()
                    iv_bg_line.gone()
                    iv_vip.loadImage(mainBean.avatarFrameOther)

                    hideBackground()
                } else {
                    iv_vip.gone()
                    iv_bg_line.visible()
                    showBackground()
                }
            }
        }
    }

    fun showOnlineStatus() {
        iv_online_status.visible()
        updateStatusMargins()
    }

    // Forces the dot visible before choosing its image, then recomputes margins from the bean's
    // frames.
    fun setOnlineStatus(isOnline: Boolean) {
        iv_online_status.visible()
        iv_online_status.setImageResource(if (isOnline) R.drawable.shape_online else R.drawable.shape_offline)
        updateStatusMargins()
    }

    fun setRedVisible(isVisible: Boolean) {
        if (isVisible) {
            iv_red.visible()
        } else {
            iv_red.gone()
        }
    }

    /**
     * 更新状态小圆点的间距
     */
    fun updateStatusMargins() {
        // The cast requires the dot's parent to supply margin layout params; any other params type
        // throws ClassCastException.
        val statusParams = iv_online_status.layoutParams as MarginLayoutParams

        // A null bean counts as empty here, so the dot's bottom margin becomes 0.
        if (UserSession.mainBean?.avatarFrameOther.isNullOrEmpty()) {
            statusParams.bottomMargin = 0
        } else {
            statusParams.bottomMargin = DensityUtil2.dp2px(context, 3f)
        }
        // 修改layout_root的MarginBottom
        val layoutRootParams = layout_root.layoutParams as MarginLayoutParams


        // The root gets a 7 dp bottom margin only when the other frame is empty and the self frame
        // is not. For example, self frame set with other empty gives dot 0 and root 7 dp. An other
        // frame set, or no bean at all, gives root 0.
        if (UserSession.mainBean?.avatarFrameOther.isNullOrEmpty()) {
            if (!UserSession.mainBean?.avatarFrameSelf.isNullOrEmpty()) {
                layoutRootParams.bottomMargin = DensityUtil2.dp2px(context, 7f)
            } else {
                layoutRootParams.bottomMargin = 0
            }
        } else {
            layoutRootParams.bottomMargin = 0
        }

        // 应用更改
        iv_online_status.layoutParams = statusParams
        layout_root.layoutParams = layoutRootParams
    }
}
