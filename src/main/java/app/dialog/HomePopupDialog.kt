/*
 * Shows a home-screen promotional popup: an image loaded with Glide, an optional join button and
 * an optional close button, with reporting and navigation on click. onCreate wires up tracking, ad
 * impression reporting, the image load and all click handlers, and onStart sizes the window and
 * applies the cancel flags. Reporter.trackUiLaunch in onCreate is paired with trackPageEnd on the
 * image click, the join click, the close click and on back. The constructor flags decide whether
 * outside touches dismiss the dialog, forward to the image click, or stop before navigation.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog2.BaseDialog
import adx.AdxUtil
import adx.ItemTouchListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.AppUtil
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.DimenUtil
import com.lansavik.belroto.util.PopupSource
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.RollTextUtil
import com.lansavik.belroto.util.VipNavigator

/**
 * ctx must be an Activity, because onCreate casts it to one before loading the image. page is sent
 * only with the VIP-discount events.
 */
class HomePopupDialog(
    val ctx: Context,
    val popBean: HomePopBean,
    val outsideClickJump: Boolean = false,
    val outsideCancel: Boolean = true,
    val showCloseBtn: Boolean = false,
    val clickAllDismiss: Boolean = false,
    val page: String = "首页",
    val isVipDiscount: Boolean = false
) : BaseDialog(ctx) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_activity_home)

        // isVipDiscount picks between two impression event names, and only the VIP-discount
        // variant also reports page.
        if (isVipDiscount)
            Reporter.trackEvent("VIPDiscount.IM", "name", popBean.title ?: "", "page", page)
        else
            Reporter.trackEvent("Home.Movablepopup.IM", "name", popBean.title ?: "")
        // This is paired with the trackPageEnd calls made in the click handlers and on back.
        Reporter.trackUiLaunch("首页弹窗-" + popBean.title)

        if (popBean.ad_type == 1 && popBean.adx != null) {
            // post defers the impression report until after layout, so measuredWidth and
            // measuredHeight hold real sizes rather than zero. Action code 1 marks an impression,
            // and the click handlers send 2.
            findViewById<ImageView>(R.id.iv_img).post {
                val width = this@HomePopupDialog.findViewById<ImageView>(R.id.iv_img).measuredWidth
                val height = this@HomePopupDialog.findViewById<ImageView>(R.id.iv_img).measuredHeight
                AdxUtil.reportAction(ctx, popBean.adx, width, height, 1)
                findViewById<ImageView>(R.id.iv_img).setOnTouchListener(ItemTouchListener())
            }
        }

        if (showCloseBtn)
            RollTextUtil.setVisible(findViewById<ImageView>(R.id.iv_close))

        // The load is skipped when the Activity is finishing, so a finishing Activity leaves the
        // image empty and the join button in its layout default state.
        if (!(ctx as Activity).isFinishing)
            Glide.with(ctx).asBitmap().load(popBean.image).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    findViewById<ImageView>(R.id.iv_img).setImageBitmap(resource)
                    val lp = findViewById<ImageView>(R.id.iv_img).layoutParams
                    // The height keeps the bitmap's aspect ratio against the same width onStart
                    // gives the window. For example, on a 1080x1920 screen the ratio is about
                    // 1.78, which is not below 1.2, so the width is 1080*300/375 = 864. A 600x900
                    // image gives scale 0.667 and a height of 864*1.5 = 1296.
                    val scale = 1.0f * resource.getWidth() / resource.getHeight()
                    val width = DensityUtil2.getScreenWidth(context) * 300 / 375
                    lp.height = ((if (AppUtil.getScreenHeight(ctx).toFloat() / AppUtil.getScreenWidth(ctx) < 1.2f) DimenUtil.dpToPxInt(400) else width) / scale).toInt()
                    findViewById<ImageView>(R.id.iv_img).layoutParams = lp

                    // The join button's visibility is decided only once the image arrives, so it
                    // never appears beside a missing image.
                    val btnText = popBean.button_text
                    if (btnText.isNullOrEmpty())
                        RollTextUtil.setGone(findViewById<TextView>(R.id.tv_join))
                    else {
                        RollTextUtil.setVisible(findViewById<TextView>(R.id.tv_join))
                        findViewById<TextView>(R.id.tv_join).text = popBean.button_text
                    }
                }
            })

        // dismiss and the click tracking run before the clickAllDismiss check, so that flag still
        // records the click and ends the page but skips the ad click report and navigation.
        findViewById<ImageView>(R.id.iv_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
                if (isVipDiscount)
                    Reporter.trackEvent("VIPDiscount.CK", "name", popBean.title ?: "", "page", page)
                else
                    Reporter.trackEvent("Home.Movablepopup.CK", "name", popBean.title ?: "")
                Reporter.trackEvent("AD.XDRC.CK", "ad", "首页弹窗广告", "name", popBean.title ?: "")
                Reporter.trackPageEnd("首页弹窗-" + popBean.title)
                if (clickAllDismiss) return

                if (popBean.ad_type == 1 && popBean.adx != null) {
                    val width = this@HomePopupDialog.findViewById<ImageView>(R.id.iv_img).measuredWidth
                    val height = this@HomePopupDialog.findViewById<ImageView>(R.id.iv_img).measuredHeight
                    AdxUtil.reportAction(ctx, popBean.adx, width, height, 2)
                }
                // A target containing the VIP purchase scheme opens the VIP flow, using the
                // red-packet source when isVipDiscount is set. Any other target, including null or
                // empty, goes to VipNavigator.navigate unchanged.
                if (!popBean.target.isNullOrEmpty() && popBean.target.contains("yldear://vipPurchase")) {
                    if (isVipDiscount)
                        VipNavigator.openVip(ctx, PopupSource.HOME_RED_PACKET_POP)
                    else
                        VipNavigator.openVipPage(ctx, popBean.title ?: "")
                } else
                    VipNavigator.navigate(ctx, popBean.target)
            }
        })

        // Behaves identically to the image click handler, so the two must be changed together.
        findViewById<TextView>(R.id.tv_join).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
                if (isVipDiscount)
                    Reporter.trackEvent("VIPDiscount.CK", "name", popBean.title ?: "", "page", page)
                else
                    Reporter.trackEvent("Home.Movablepopup.CK", "name", popBean.title ?: "")
                Reporter.trackEvent("AD.XDRC.CK", "ad", "首页弹窗广告", "name", popBean.title ?: "")
                Reporter.trackPageEnd("首页弹窗-" + popBean.title)
                if (clickAllDismiss) return

                if (popBean.ad_type == 1 && popBean.adx != null) {
                    val width = this@HomePopupDialog.findViewById<ImageView>(R.id.iv_img).measuredWidth
                    val height = this@HomePopupDialog.findViewById<ImageView>(R.id.iv_img).measuredHeight
                    AdxUtil.reportAction(ctx, popBean.adx, width, height, 2)
                }
                if (!popBean.target.isNullOrEmpty() && popBean.target.contains("yldear://vipPurchase")) {
                    if (isVipDiscount)
                        VipNavigator.openVip(ctx, PopupSource.HOME_RED_PACKET_POP)
                    else
                        VipNavigator.openVipPage(ctx, popBean.title ?: "")
                } else
                    VipNavigator.navigate(ctx, popBean.target)
            }
        })

        // When outsideClickJump is set, performClick runs the whole image handler, which includes
        // its own dismiss, tracking and navigation.
        findViewById<LinearLayout>(R.id.layout_root).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (outsideCancel)
                    dismiss()
                if (clickAllDismiss) return
                if (outsideClickJump)
                    findViewById<ImageView>(R.id.iv_img).performClick()
            }
        })

        // Closing ends the tracked page but sends no click events and ignores clickAllDismiss.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
                Reporter.trackPageEnd("首页弹窗-" + popBean.title)
            }
        })
    }

    /**
     * The page is ended only when outsideCancel is true, because onStart makes the dialog
     * non-cancelable otherwise, and back then leaves it open.
     */
    override fun onBackPressed() {
        if (outsideCancel)
            Reporter.trackPageEnd("首页弹窗-" + popBean.title)
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // The window attributes object is modified in place without being set back.
        val attributes = window?.attributes ?: return
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.getDefaultDisplay()
        val width = display.getWidth() * 300 / 375
        // A height-to-width ratio below 1.2 (a short or wide screen) uses a fixed 400dp width. Any
        // other screen gets 300/375 of the display width, which matches the image height
        // calculation in onCreate.
        attributes.width = if (AppUtil.getScreenHeight(ctx).toFloat() / AppUtil.getScreenWidth(ctx) < 1.2f) DimenUtil.dpToPxInt(400) else width
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
        attributes.dimAmount = 0.6f
        // Both cancel flags follow outsideCancel and are reapplied on every start.
        setCancelable(outsideCancel)
        setCanceledOnTouchOutside(outsideCancel)
    }

    // A press outside the root layout (with a small margin) dismisses the dialog
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The bounds allow 10px beyond the left, top and right edges and 20px below the bottom.
        // super.onTouchEvent is never called, and every event returns true, so the default Dialog
        // outside-touch handling never runs from here.
        if (event.action == MotionEvent.ACTION_DOWN &&
            (!(event.x >= -10 && event.y >= -10 && event.x < findViewById<LinearLayout>(R.id.layout_root).width + 10 && event.y < findViewById<LinearLayout>(R.id.layout_root).height + 20))
        ) {
            if (outsideCancel)
                dismiss()
            if (outsideClickJump) {
                if (clickAllDismiss) return true
                findViewById<ImageView>(R.id.iv_img).performClick()
            }
            return true
        }
        return true
    }

}
