/*
 * Shows a promotional popup built from a HomePopBean. It reports an impression once and loads the
 * bean's image with Glide. It then resizes the image view to keep the picture's aspect ratio and
 * shows the action button only when the bean has button text. Tapping the image or the button
 * reports a click, dismisses and opens the VIP screen with the bean's title. The close button
 * reports a different value and only dismisses. onStart sizes the window and turns off cancelling,
 * so these three views are the only ways to close it.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.dialog2.BaseDialog
import com.bumptech.glide.Glide
import com.lansavik.belroto.R
import com.lansavik.belroto.bean.HomePopBean
import com.lansavik.belroto.util.DensityUtil2
import com.lansavik.belroto.util.Reporter
import com.lansavik.belroto.util.VipNavigator
import com.lansavik.belroto.util.gone
import com.lansavik.belroto.util.visible
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class HomePopDialog(ctx: Context, val popBean: HomePopBean) : BaseDialog(ctx) {

    val hostContext = ctx

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_activity_home)

        Reporter.trackEventOnce(
            "VIPDiscount.IM",
            "name", popBean.title ?: ""
        )

        findViewById<ImageView>(R.id.iv_close).visible()

        // The host context must be an Activity, because the cast throws otherwise. When that
        // activity is finishing, no image is loaded and tv_join keeps its layout state.
        if (!(hostContext as Activity).isFinishing) {
            Glide.with(hostContext)
                .asBitmap()
                .load(popBean.image)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        findViewById<ImageView>(R.id.iv_img).setImageBitmap(resource)
                        val params = findViewById<ImageView>(R.id.iv_img).layoutParams
                        val widthScale = resource.width * 1.0f / resource.height
                        // Height keeps the image's aspect ratio at 300/375 of screen width. On a
                        // 1080-pixel screen with a 600 by 400 image, 1080 * 300 / 375 = 864 and
                        // 864 / 1.5 = 576.
                        params.height = (DensityUtil2.getScreenWidth(context) * 300 / 375 / widthScale).toInt()
                        findViewById<ImageView>(R.id.iv_img).layoutParams = params
                        if (popBean.button_text.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.tv_join).gone()
                        } else {
                            findViewById<TextView>(R.id.tv_join).visible()
                            findViewById<TextView>(R.id.tv_join).text = popBean.button_text
                        }
                    }
                })
        }

        // These listeners are set at once, so the image and button react to taps even before the
        // bitmap arrives.
        findViewById<ImageView>(R.id.iv_img).setOnClickListener {
            Reporter.trackEvent("VIPDiscount.CK", "pt", "查看")
            dismiss()
            VipNavigator.jumpVip(hostContext, popBean.title ?: "")
        }
        findViewById<TextView>(R.id.tv_join).setOnClickListener {
            Reporter.trackEvent("VIPDiscount.CK", "pt", "查看")
            dismiss()
            VipNavigator.jumpVip(hostContext, popBean.title ?: "")
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            Reporter.trackEvent("VIPDiscount.CK", "pt", "关闭")
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            val params = window.attributes
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val disp = wm.defaultDisplay
            val widthScale = disp.width
            params.width = widthScale * 300 / 375
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.6f
            // With cancelling disabled, neither the back key nor an outside tap dismisses the
            // popup.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

}
